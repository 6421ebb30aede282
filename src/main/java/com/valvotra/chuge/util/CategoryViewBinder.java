/*
 * Fills a category icon and name from a snapshot of the category map taken when the binder is
 * constructed, and uses a placeholder for unknown codes.
 */
package com.valvotra.chuge.util;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.AppGlobals;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateCategory;

import java.util.HashMap;

public class CategoryViewBinder {

    /**
     * Null if loading failed in the constructor; it is never reloaded, so such a binder always
     * shows the placeholder.
     */
    private HashMap<String, DateCategory> categoryMap;

    public CategoryViewBinder() {
        try {
            categoryMap = AppGlobals.getDateCategoryMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindCategory(String categoryCode, ImageView imageView, TextView textView) {
        if (categoryMap != null) {
            if (categoryMap.containsKey(categoryCode)) {
                textView.setText(categoryMap.get(categoryCode).getCategoryName());
                // The category's image name is handed to GlideUtil to load into the view.
                GlideUtil.loadImage(null, categoryMap.get(categoryCode).getImageName(), imageView);
            } else {
                // Unknown codes get a dash placeholder and a solid color resource in place of the
                // icon.
                textView.setText("--");
                imageView.setImageResource(R.color.background_color_e8e);
            }
        } else {
            textView.setText("--");
            imageView.setImageResource(R.color.background_color_e8e);
        }
    }
}
