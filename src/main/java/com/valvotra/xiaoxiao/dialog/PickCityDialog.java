/*
 * Builds a three-level province, city and county picker from the bundled city.json asset. The
 * constructor starts loading at once: on an IO thread the JSON is parsed with Gson and flattened
 * into three parallel lists. Then, on the main thread, showPicker(Void) creates the
 * OptionsPickerView from those lists. The lists line up by index, so provinces.get(i),
 * cityNames.get(i) and countyNames.get(i) describe the same province. countyNames.get(i).get(j)
 * holds the counties of cityNames.get(i).get(j). A selection joins the three names into one string
 * for PickCityListener.
 */
package com.valvotra.xiaoxiao.dialog;

import android.content.Context;
import android.util.Log;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvotra.xiaoxiao.base.YTApplication;
import com.valvotra.xiaoxiao.bean.CityJson;
import com.valvotra.xiaoxiao.bean.PickerViewData;
import com.valvotra.xiaoxiao.bean.ProvinceBean;
import com.valvotra.xiaoxiao.util.ImageSaver;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PickCityDialog {

    private Context context;
    private OptionsPickerView cityPickerView;
    private PickCityListener pickCityListener;

    private ArrayList<ProvinceBean> provinces = new ArrayList<>();
    /**
     * Index i in each list belongs to the same province; the loop below adds one entry per
     * province to each.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> countyNames = new ArrayList<>();

    private ArrayList<CityJson> cityJsonList;

    public PickCityDialog(Context context) {
        this.context = context;
        loadCityData();
    }

    public void setPickCityListener(PickCityListener pickCityListener) {
        this.pickCityListener = pickCityListener;
    }

    private void loadCityData() {
        // subscribeOn moves reading and parsing onto the IO scheduler; observeOn brings completion
        // back to the main thread, where the view is built.
        Observable.just("city.json")
                .map(this::loadCityJson)
                .map(new Func1() {

                    @Override
                    public Object call(Object o) {
                        // Unchecked cast: loadCityJson returns a raw ArrayList that Gson fills
                        // with CityJson items.
                        return parseCityList((ArrayList<CityJson>) o);
                    }

                    // Adds to the field lists directly and returns null; the Void value only tells
                    // the subscriber that parsing is done.
                    public Void parseCityList(ArrayList<CityJson> cityJsons) {
                        Log.d("22222222", "initView: --------------------start");
                        for (CityJson cityJson : cityJsons) {
                            provinces.add(new ProvinceBean(Long.valueOf(cityJson.getAreaId()), cityJson.getAreaName()));

                            ArrayList<String> city = new ArrayList<>();
                            ArrayList<ArrayList<IPickerViewData>> county = new ArrayList<>();

                            for (CityJson.CitiesBean cityData : cityJson.getCities()) {
                                city.add(cityData.getAreaName());

                                ArrayList<IPickerViewData> data = new ArrayList<>();
                                // Each city gets its own county list, added in the same order as
                                // its name, so city index j maps to county list j.
                                for (CityJson.CitiesBean.CountiesBean countiesBean : cityData.getCounties()) {
                                    data.add(new PickerViewData(countiesBean.getAreaName()));
                                }
                                county.add(data);
                            }
                            countyNames.add(county);
                            cityNames.add(city);
                        }
                        Log.d("22222222", "initView: --------------------end");
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showPicker((Void) result));

    }

    private ArrayList loadCityJson(String cityName) {
        try {
            String json = ImageSaver.streamToString(YTApplication.getInstance().getAssets().open("city.json"));
            // The anonymous TypeToken subclass keeps the generic type ArrayList<CityJson> so Gson
            // builds CityJson items.
            Type type = new TypeToken<ArrayList<CityJson>>() {
            }.getType();
            cityJsonList = new Gson().fromJson(json, type);
            Log.d("2222222222", "call: ------" + cityJsonList);
            return cityJsonList;
        } catch (IOException e) {
            e.printStackTrace();
            // Wraps the checked IOException so it can leave the map function; it then travels
            // downstream as an error.
            throw Exceptions.propagate(e);
        }
    }

    private void showPicker(Void nothing){
        cityPickerView = new OptionsPickerView(context);
        cityPickerView.setPicker(provinces, cityNames, countyNames, true);
        cityPickerView.setTitle("选择城市");
        cityPickerView.a(false);
        // Starts on the first province, that province's first city and that city's first county.
        cityPickerView.setSelectOptions(0, 0, 0);
        cityPickerView.a(this::onOptionsSelected);

    }

    final void onOptionsSelected(int province, int city, int county) {
        // Indices come from the picker; for example (1, 2, 0) joins province 1's name, its city 2
        // and that city's county 0 with no separator.
        String result = provinces.get(province).getPickerViewText() + cityNames.get(province).get(city) + countyNames.get(province).get(city).get(county).getPickerViewText();
        Log.d("22222222", "onOptionsSelect: ----------------result:" + result);
        if (pickCityListener != null) {
            pickCityListener.citySelect(result);
        }

    }

    /**
     * Before loading finishes showPicker and dismissPicker do nothing, because the picker does not
     * exist yet.
     */
    public void showPicker(){
        if (cityPickerView != null){
            cityPickerView.show();
        }
    }

    public void dismissPicker(){
        if (cityPickerView != null){
            cityPickerView.d();
        }
    }

    public interface PickCityListener {
        void citySelect(String info);
    }

}
