/*
 * Maps the gender codes M, F and A to Chinese labels, pronouns, nicknames, icons, backgrounds and
 * an index. Every method switches on the string or calls equals on it, so a null code throws
 * NullPointerException.
 */
package com.valvotra.chuge.util;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.widget.SexAgeView;

public class GenderUtil {

    /**
     * A maps to the no-restriction label, and any unknown code falls back to the none label.
     */
    public static String getGenderLabel(String gender) {
        String label;
        switch (gender) {
            case "M":
                label = "男生";
                break;
            case "F":
                label = "女生";
                break;
            case "A":
                label = "不限";
                break;
            default:
                label = "无";
                break;
        }
        return label;
    }

    /**
     * A gives uppercase TA, and any other unknown code gives lowercase ta.
     */
    public static String getGenderPronoun(String gender) {
        String pronoun;
        switch (gender) {
            case "M":
                pronoun = "他";
                break;
            case "F":
                pronoun = "她";
                break;
            case "A":
                pronoun = "TA";
                break;
            default:
                pronoun = "ta";
                break;
        }
        return pronoun;
    }

    /**
     * Only M maps to 0; F, A and any other code map to 1.
     */
    @SexAgeView.Gender
    public static int getGenderIndex(String gender) {
        if (gender.equals("M")) {
            return 0;
        }
        return 1;
    }

    /**
     * Codes other than F, M and A leave the view's current image untouched.
     */
    public static void setGenderIcon(String gender, ImageView imageView) {
        switch (gender) {
            case "F":
                imageView.setImageResource(R.drawable.icon_female_big);
                break;
            case "M":
                imageView.setImageResource(R.drawable.icon_male_big);
                break;
            case "A":
                imageView.setImageResource(R.drawable.icon_neutral_big);
                break;
        }
    }

    /**
     * As with the icon, an unknown code leaves the existing background in place.
     */
    public static void setGenderBackground(String gender, TextView textView) {
        switch (gender) {
            case "F":
                textView.setBackgroundResource(R.drawable.user_sex_age_female_bg);
                break;
            case "M":
                textView.setBackgroundResource(R.drawable.user_sex_age_male_bg);
                break;
            case "A":
                textView.setBackgroundResource(R.drawable.user_sex_age_all_bg);
                break;
        }
    }

    /**
     * Uses the same fallback as the pronoun: A gives TA, and unknown codes give ta.
     */
    public static String getGenderNickname(String gender) {
        String nickname;
        switch (gender) {
            case "M":
                nickname = "帅哥";
                break;
            case "F":
                nickname = "美女";
                break;
            case "A":
                nickname = "TA";
                break;
            default:
                nickname = "ta";
                break;
        }
        return nickname;
    }
}
