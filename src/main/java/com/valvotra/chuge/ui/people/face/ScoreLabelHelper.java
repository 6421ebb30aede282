/*
 * Sets the text of a score item: the score, which is the position plus one, followed by the
 * character 分.
 */
package com.valvotra.chuge.ui.people.face;

import android.widget.TextView;

import com.valvotra.chuge.R;

public class ScoreLabelHelper {



    private static int[] backgroundRes = {
            R.drawable.btn_hobby_color_6eb_corner_6, R.drawable.btn_hobby_color_66d_corner_6, R.drawable
            .btn_hobby_color_b4e_corner_6,
            R.drawable.btn_hobby_color_d4e_corner_6, R.drawable.btn_hobby_color_f6d_corner_6, R.drawable
            .btn_hobby_color_f6e_corner_6,
            R.drawable.btn_hobby_color_ebc_corner_6, R.drawable.btn_hobby_color_eb9_corner_6, R.drawable
            .btn_hobby_color_eb7_corner_6,
            R.drawable.btn_hobby_color_eb5_corner_6
    };

    public static void setScoreText(int position, TextView textView) {


        // Example: position 0 shows as 1分 and position 9 as 10分.
        textView.setText((position+1)+"分");
    }
}
