/*
 * Maps a payment side code, "0" for pay and "1" for income, to a label and to view styling.
 * getDateType builds text from a gender pronoun, and getIcon sets a text color and an icon on the
 * views it is given. The color is looked up through the application instance on every call.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.util.GenderUtil;

public class PaymentSide {

    @StringDef({
            INCOME,PAY
    })
    public @interface Type {
    }

    public final static String INCOME = "1";
    public final static  String PAY = "0";

    /**
     * Result is the pronoun from GenderUtil.getGenderPronoun(gender) followed by a side suffix;
     * e.g. type "1" yields the pronoun plus the income suffix. Any other code returns the dash
     * placeholder.
     */
    public static String getDateType(String type,String gender){
        String saleStatus = "-------------" ;
        String  pronoun = GenderUtil.getGenderPronoun(gender);
        // A null type throws NullPointerException here, because Java switches on Strings call
        // hashCode.
        switch (type) {
            case PAY:
                saleStatus = pronoun+"愿支付";
                break;
            case INCOME:
                saleStatus = pronoun+"想获得";
                break;
        }
        return saleStatus ;
    }


    /**
     * 根据类型设置文字颜色和图标
     */
    public static void getIcon(String type, TextView contentItem, ImageView iconImage){
        // A code other than INCOME or PAY matches no case and leaves both views unchanged. A null
        // type throws NullPointerException, as in getDateType.
        switch (type) {
            case INCOME: {
                contentItem.setTextColor(YTApplication.getInstance().getBaseContext().getResources()
                        .getColor(R.color.text_color_51c));
                iconImage.setImageResource(R.drawable.icon_amount_blue);
            }
            break;
            case PAY: {
                contentItem.setTextColor(YTApplication.getInstance().getBaseContext().getResources()
                        .getColor(R.color.background_color_f08));
                iconImage.setImageResource(R.drawable.icon_amount_pink);
            }
            break;
        }
    }
}
