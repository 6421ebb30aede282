/*
 * Builds a three-level province, city and district picker from the bundled city.json asset.
 * Parsing and list building run on an IO thread, and the OptionsPickerView is created afterwards
 * on the main thread, so showPicker() and dismiss() do nothing until loading has finished. A
 * selection joins the three chosen names and hands the string to the registered PickCityListener.
 */
package com.valvotra.chuge.ui.account.edit;

import android.content.Context;
import android.util.Log;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.bean.CityJson;
import com.valvotra.chuge.bean.PickerViewData;
import com.valvotra.chuge.bean.ProvinceBean;
import com.valvotra.chuge.util.user.FileUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

public class PickCityDialog {


  private Context context;
  private OptionsPickerView pickerView;
  /**
   * Three parallel lists: index i in each belongs to the same province, and in districts the
   * second index matches the city's position in cityNames.get(i).
   */
  private ArrayList<ProvinceBean> provinces = new ArrayList<>();
  private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
  private ArrayList<ArrayList<ArrayList<IPickerViewData>>> districts = new ArrayList<>();
  private ArrayList<CityJson> cityJsons;
  private PickCityListener listener;

  public PickCityDialog(Context context) {
    this.context = context;
    loadCityData();
  }

  public void setListener(PickCityListener listener) {
    this.listener = listener;
  }

  /**
   * After buildCityData the chain carries only a null Void; its arrival is the signal to create
   * the picker on the main thread.
   */
  private void loadCityData() {
    Observable.just("city.json")

        .map(fileName -> parseCityJson(fileName))

        .map(strings -> buildCityData(strings))

        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aVoid -> showPicker(aVoid));
  }

  /**
   * The local districts shadows the field and collects one province's district lists before being
   * appended. For a province with two cities of three counties each, cityNames gains [c1, c2] and
   * districts gains [[d1, d2, d3], [d4, d5, d6]].
   */
  private Void buildCityData(ArrayList<CityJson> strings) {
    Log.d("22222222", "initView: --------------------start");
    for (CityJson city : strings) {
      // Area ids must be numeric text, since Long.valueOf throws on anything else.
      provinces.add(new ProvinceBean(Long.valueOf(city.getAreaId()), city.getAreaName()));
      ArrayList<String> citys = new ArrayList<>();
      ArrayList<ArrayList<IPickerViewData>> districts = new ArrayList<>();
      for (CityJson.CitiesBean c : city.getCities()) {
        citys.add(c.getAreaName());
        ArrayList<IPickerViewData> district = new ArrayList<>();
        for (CityJson.CitiesBean.CountiesBean d : c.getCounties()) {
          district.add(new PickerViewData(d.getAreaName()));
        }
        districts.add(district);
      }
      this.districts.add(districts);
      cityNames.add(citys);
    }
    Log.d("22222222", "initView: --------------------end");
    return null;
  }

  /**
   * The TypeToken keeps the generic element type so Gson builds CityJson objects instead of
   * untyped maps.
   */
  private ArrayList parseCityJson(String s) {
    String cityJson;
    try {
      cityJson = FileUtil.readStreamToString(
          YTApplication.getInstance().getAssets().open("city.json"));
      Type cityType = new TypeToken<ArrayList<CityJson>>() {
      }.getType();
      cityJsons = new Gson().fromJson(cityJson, cityType);
      Log.d("2222222222", "call: ------" + cityJsons);
      return cityJsons;
    } catch (IOException e) {
      e.printStackTrace();
      throw Exceptions.propagate(e);
    }
  }

  private void showPicker(Void aVoid) {
    pickerView = new OptionsPickerView<>(context);
    pickerView.setPicker(provinces, cityNames, districts, true);
    pickerView.setTitle("选择城市");
    pickerView.setCyclic(false);
    // Opens on the first entry of every wheel.
    pickerView.setSelectOptions(0, 0, 0);
    pickerView.setOnoptionsSelectListener((option1, option2, option3) -> onCitySelected(option1, option2, option3));
  }

  /**
   * The names are joined with no separator: options (2, 1, 0) give provinces[2] + cityNames[2][1]
   * + districts[2][1][0].
   */
  final void onCitySelected(int option1, int option2, int option3) {
    String result = provinces.get(option1).getPickerViewText()
        + cityNames.get(option1).get(option2)
        + districts.get(option1).get(option2).get(option3).getPickerViewText();
    Log.d("22222222", "onOptionsSelect: ----------------result:" + result);

    if (listener != null) {
      listener.citySelect(result);
    }
  }

  public void showPicker() {
    if (pickerView != null) {
      pickerView.show();
    }
  }

  public void dismiss() {
    if (pickerView != null) {
      pickerView.dismiss();
    }
  }

  public interface PickCityListener {

    void citySelect(String city);
  }
}
