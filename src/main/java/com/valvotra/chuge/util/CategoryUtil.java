/*
 * Shows category names on TextViews with a background picked from a rotating palette, loading the
 * category data from AppGlobals lazily on the first bind. categoryMap and categoryCodes are static
 * and shared, and the order of AppGlobals.dateCategoryList decides which color each code gets.
 */
package com.valvotra.chuge.util;

import android.widget.TextView;

import com.valvotra.chuge.AppGlobals;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryUtil {

    /**
     * Stays null until a load succeeds; while it is null, every bind attempts another load.
     */
    public static HashMap<String, DateCategory> categoryMap;

    /**
     * Codes in dateCategoryList order; a code's position here picks its color.
     */
    public static List<String> categoryCodes;

    /**
     * Ten backgrounds used in rotation; index 0 also serves as the fallback for unknown codes.
     */
    private static int[] hobbyColors = new int[]{
            R.drawable.btn_hobby_color_f88,
            R.drawable.btn_hobby_color_c48,
            R.drawable.btn_hobby_color_f1d,
            R.drawable.btn_hobby_color_6dd,

            R.drawable.btn_hobby_color_1fe,
            R.drawable.btn_hobby_color_f16,
            R.drawable.btn_hobby_color_afe,
            R.drawable.btn_hobby_color_fe9,

            R.drawable.btn_hobby_color_6eb,
            R.drawable.btn_hobby_color_d8d,
    };

    /**
     * Loads only while categoryMap is null; if getDateCategoryMap throws, the field stays null, so
     * the next call tries again.
     */
    public static void initCategories() {
        if (categoryMap == null) {
            try {
                categoryMap = AppGlobals.getDateCategoryMap();
                categoryCodes = new ArrayList<>();
                for (DateCategory category : AppGlobals.dateCategoryList) {
                    categoryCodes.add(category.getCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void bindCategoryView(String categoryCode, TextView categoryName) {
        if (categoryMap == null) {
            initCategories();
        }
        if (categoryMap != null) {
            if (categoryMap.containsKey(categoryCode)) {
                categoryName.setText(categoryMap.get(categoryCode).getCategoryName());
                // The color index is the code's list position modulo the palette size, so the code
                // at position 11 reuses color 1.
                categoryName.setBackgroundResource(hobbyColors[categoryCodes.indexOf(categoryCode) % hobbyColors.length]);
            } else {
                // Codes missing from the map, and any bind after a failed load, show the raw code
                // on the first color.
                categoryName.setText(categoryCode);
                categoryName.setBackgroundResource(hobbyColors[0]);
            }
        } else {
            categoryName.setText(categoryCode);
            categoryName.setBackgroundResource(hobbyColors[0]);
        }
    }
}
