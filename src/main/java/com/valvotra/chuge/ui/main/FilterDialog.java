/*
 * Lets the user set filter choices for a query (payment side, expected gender and a time limit)
 * and returns them through a listener. The caller passes a BaseQueryParam and a QueryParamListener
 * with setQueryParam, shows the dialog, and then calls setShowType to relabel the shared views for
 * meet or people filtering. setShowType needs the dialog to be created first, because its views
 * are only bound in onCreate. Tapping done copies the checked radio buttons into the query object
 * according to its concrete type, passes that same object to the listener and dismisses.
 */
package com.valvotra.chuge.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringDef;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.TimeLimit;
import com.valvotra.chuge.model.BaseQueryParam;
import com.valvotra.chuge.model.date.DateQueryParam;
import com.valvotra.chuge.model.people.PeopleQueryParam;
import com.valvotra.chuge.ui.BaseDialog;

/**
 * 筛选条件设置
 */

public class FilterDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Lint-only constraint that checks setShowType's String argument against TYPE_MEET and
     * TYPE_PEOPLE.
     */
    @StringDef(value = {
            TYPE_MEET,
            TYPE_PEOPLE
    })
    @interface Type{}

    public static final String TYPE_MEET = "meet";
    public static final String TYPE_PEOPLE = "people";

    /**
     * Group for choosing who pays. It is only shown in meet mode, but it is read whenever the
     * query is a DateQueryParam.
     */
    private RadioGroup paymentSide;
    private TextView genderPrompt;
    private TextView timePrompt;
    private RadioGroup gender;
    private RadioGroup timeLimit;
    /**
     * Bound to filter_rb_time24. getTimeLimit maps it to "4" no matter which label setShowType
     * gives it.
     */
    private RadioButton rb_time4;
    /**
     * Bound to filter_rb_time_48. getTimeLimit maps it to TimeLimit.NO_LIMIT regardless of its
     * label.
     */
    private RadioButton rb_time5;

    /**
     * Stores the object that the done button will change in place, and the listener that receives
     * it. If queryParam is null or of another type, neither branch in doneFilter runs and the
     * listener gets it unchanged.
     */
    public void setQueryParam(BaseQueryParam queryParam, QueryParamListener queryParamListener) {
        this.queryParam = queryParam;
        this.queryParamListener = queryParamListener;
    }

    private BaseQueryParam queryParam;
    private QueryParamListener queryParamListener;


    public FilterDialog(Context context) {
        super(context);
    }

    /**
     * Inflates the layout and caches the views. Cancel only dismisses and done runs doneFilter.
     * The base class's setFullScreen is called once the content view exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter_layout);
        TextView cancelView = (TextView) findViewById(R.id.filter_tv_cancel);
        TextView doneView = (TextView) findViewById(R.id.filter_tv_done);
        paymentSide = (RadioGroup) findViewById(R.id.filter_rg_date_type);
        gender = (RadioGroup) findViewById(R.id.filter_rg_gender);
        timeLimit = (RadioGroup) findViewById(R.id.filter_rg_time);
        rb_time4 = (RadioButton) findViewById(R.id.filter_rb_time24);
        rb_time5 = (RadioButton) findViewById(R.id.filter_rb_time_48);
        genderPrompt = (TextView) findViewById(R.id.filter_tv_gender_prompt);
        timePrompt = (TextView) findViewById(R.id.filter_tv_time_prompt);

        cancelView.setOnClickListener(this);
        doneView.setOnClickListener(this);
        setFullScreen();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filter_tv_cancel:
                dismiss();
                break;
            case R.id.filter_tv_done:
                doneFilter();
                break;
            default:
                break;
        }
    }

    /**
     * 根据显示的类型的发生变化
     * @param type 类型
     */
    public void setShowType(@Type String type){
        // Any other string leaves the views as they are, and a null type throws on the string
        // switch.
        switch (type){
            case TYPE_MEET:
                paymentSide.setVisibility(View.VISIBLE);
                rb_time4.setText(R.string._24);
                rb_time5.setText(R.string._48);
                genderPrompt.setText(R.string.dialog_filter_meet_exp_gender);
                timePrompt.setText(R.string.dialog_filter_meet_limittime_prompt);
                break;
            case TYPE_PEOPLE:
                // People filtering hides the payment-side group entirely, so the group takes no
                // space.
                paymentSide.setVisibility(View.GONE);
                rb_time4.setText(R.string._48);
                rb_time5.setText(R.string.no_limit);
                genderPrompt.setText(R.string.dialog_filter_people_exp_gender);
                timePrompt.setText(R.string.dialog_filter_people_limittime_prompt);
                break;
        }
    }

    /**
     * 完成筛选
     */
    private void doneFilter() {
        //设置QueryParam
        if (queryParam instanceof DateQueryParam){
            ((DateQueryParam) queryParam).setPaymentSide(getPaySide());
            ((DateQueryParam) queryParam).setExpectGender(getGender());
            ((DateQueryParam) queryParam).setTimeLimit(getTimeLimit());
        } else if (queryParam instanceof PeopleQueryParam){
            ((PeopleQueryParam) queryParam).setGender(getGender());
            ((PeopleQueryParam) queryParam).setTimeLimit(getTimeLimit());
        }
        // The listener gets the same instance that was passed to setQueryParam, now updated.
        if (queryParamListener != null){
            queryParamListener.filterOver(queryParam);
        }
        dismiss();
    }

    private String getPaySide(){
        // Any other state, including no button checked (-1), yields "0".
        return (paymentSide.getCheckedRadioButtonId()==R.id.filter_rb_appointment_pay)?"1":"0";
    }
    private String getGender(){
        // Starts as "A", so an unchecked group or an unknown id falls back to all genders.
        String prefer = "A";
        switch (gender.getCheckedRadioButtonId()){
            case R.id.filter_rb_gender_all:
                prefer = "A";
                break;
            case R.id.filter_rb_gender_male:
                prefer = "M";
                break;
            case R.id.filter_rb_gender_female:
                prefer = "F";
                break;
            default:
                break;
        }
        return prefer;
    }
    private String getTimeLimit(){
        int checkId = timeLimit.getCheckedRadioButtonId();
        // Defaults to NO_LIMIT. For example, filter_rb_time15 gives "1", filter_rb_time12 gives
        // "3", and an unchecked group gives NO_LIMIT.
        String limit = TimeLimit.NO_LIMIT;
        switch (checkId){
            case R.id.filter_rb_time_48:
                limit = TimeLimit.NO_LIMIT;
                break;
            case R.id.filter_rb_time15:
                limit = "1";
                break;
            case R.id.filter_rb_time2:
                limit = "2";
                break;
            case R.id.filter_rb_time12:
                limit = "3";
                break;
            case R.id.filter_rb_time24:
                limit = "4";
                break;
            default:
                break;
        }
        return limit;
    }


    /**
     * Called once per done tap, before the dialog dismisses.
     */
    public interface QueryParamListener{
        void filterOver(BaseQueryParam queryParam);
    }
}
