/*
 * A LinearLayout badge that inflates user_sex_age_layout into itself and shows a gender icon, a
 * matching background and an age number. parseAttrs must run before init, because init reads the
 * gender, age and both text sizes that parseAttrs fills in. After construction, setGenderAge
 * replaces the two values and repeats the same drawing steps. An age of 100 or more switches the
 * number to the smaller text size.
 */
package com.valvotra.chuge.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.Locale;

/**
 * user_sex_age_layout 表示的性别和年龄
 */

public class SexAgeView extends LinearLayout {
    public static final int MALE = 0;
    public static final int FEMALE = 1;

    @IntDef({MALE, FEMALE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gender {
    }

    private ImageView iv_gender;
    private TextView tv_age;

    private float textSizeSmall;
    private float textSizeNormal;

    /**
     * The boxed defaults of 0 mean a view without attributes shows the MALE look with age 0.
     */
    private Integer age = 0;
    private Integer gender = 0;

    public SexAgeView(Context context) {
        this(context, null);
    }

    public SexAgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SexAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SexAgeView(Context context, AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttrs(context, attrs);
        init();
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Styleable index 1 is read as the age and index 0 as the gender, and both fall back
            // to 0 when not set.
            TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SexAgeView, 0, 0);
            age = t.getInteger(1, 0);
            gender = t.getInteger(0, 0);
            t.recycle();
        }
        // Pixel sizes are stored as floats and later applied with COMPLEX_UNIT_PX, so they are not
        // scaled a second time.
        textSizeSmall = getResources().getDimensionPixelSize(R.dimen.text_size_7);
        textSizeNormal = getResources().getDimensionPixelSize(R.dimen.text_size_6);
    }

    private void init() {
        // With attachToRoot true, inflate returns this view itself, so the two lookups search the
        // inflated children.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.user_sex_age_layout, this, true);
        iv_gender = (ImageView) contentView.findViewById(R.id.user_sex_age_sex);
        tv_age = (TextView) contentView.findViewById(R.id.user_sex_age_age);
        // Any gender value other than MALE, not only FEMALE, gets the female icon and background.
        if (gender == MALE) {
            iv_gender.setImageResource(R.drawable.icon_male);
            setBackgroundResource(R.drawable.user_sex_age_male_bg);
        } else {
            iv_gender.setImageResource(R.drawable.icon_female);
            setBackgroundResource(R.drawable.user_sex_age_female_bg);
        }
        // Three-digit ages get the smaller size, so 100 is drawn small and 99 normal.
        if (age >= 100) {
            tv_age.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
        } else {
            tv_age.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
        }
        // A fixed locale keeps the digit formatting independent of the device's default locale.
        tv_age.setText(String.format(Locale.CHINA, "%d", age));
        invalidate();
    }

    /**
     * Stores the new values first and then applies the same icon, background and size rules as
     * init; a negative age is shown as given.
     */
    public void setGenderAge(@Gender int gender, int age) {
        this.gender = gender;
        this.age = age;
        if (gender == MALE) {
            iv_gender.setImageResource(R.drawable.icon_male);
            setBackgroundResource(R.drawable.user_sex_age_male_bg);
        } else {
            iv_gender.setImageResource(R.drawable.icon_female);
            setBackgroundResource(R.drawable.user_sex_age_female_bg);
        }
        if (age >= 100) {
            tv_age.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
        } else {
            tv_age.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
        }
        tv_age.setText(String.format(Locale.CHINA, "%d", age));
        invalidate();
    }

    /**
     * The age is counted in whole years of 365 days from the birth date; a date in the future gives 0.
     */
    public void setGenderAge(@Gender int gender, Date birth) {
        // The millisecond difference is divided in long arithmetic and truncated before the cast:
        // a birth 3,652 days ago gives 3652 / 365 = 10. Leap days are not subtracted, so the count
        // can turn over a few days before the real birthday.
        setGenderAge(gender, (int) Math.max(0, (System.currentTimeMillis() - birth.getTime()) / 1000 / 3600 / 24 / 365));
    }
}
