/*
 * Shows date categories in a three-column grid and reports the tapped one to an optional
 * CategorySelectListener, then closes. The cancel button closes the dialog without reporting
 * anything.
 */
package com.valvotra.chuge.ui.date.send;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateCategory;

import java.util.ArrayList;
import java.util.List;

public class DateCategoryDialog extends Dialog implements DateCategoryDialogAdapter.ItemClickListener {
    /**
     * Starts empty. setCategories must be called before the dialog is first shown, because
     * onCreate gives this list to the adapter, and a later replacement would not reach it.
     */
    private List<DateCategory> categories;
    private ImageButton dialog_cancel;
    private Context context;
    private CategorySelectListener selectListener;

    public DateCategoryDialog(Context context, int resId) {
        super(context, resId);
        categories = new ArrayList<>();
        this.context = context;
    }

    public DateCategoryDialog(Context context) {
        // Delegates to the styled constructor with commonDialog, which already sets both fields.
        this(context, R.style.commonDialog);
        categories = new ArrayList<>();
        this.context = context;

    }

    public void setSelectListener(CategorySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Returns this so the call can be chained before show.
     */
    public DateCategoryDialog setCategories(List<DateCategory> categories) {
        this.categories = categories;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_category_fu);

        RecyclerView rv_category = (RecyclerView) this.findViewById(R.id.dialog_date_category_recycleView);
        DateCategoryDialogAdapter categoryAdapter = new DateCategoryDialogAdapter(this.getContext(), categories);
        categoryAdapter.setItemClickListener(this);
        rv_category.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_category.setAdapter(categoryAdapter);
        dialog_cancel = (ImageButton) this.findViewById(R.id.dialog_img_cancel);
        dialog_cancel.setOnClickListener(v -> dismiss());


    }

    @Override
    public void categoryClick(int position) {
        // The listener is optional; the dialog is dismissed whether or not one is set.
        if (selectListener != null){
            // position indexes the same list the adapter displays, so the two must not diverge.
            selectListener.categorySelect(categories.get(position));
        }
        this.dismiss();
    }

    public interface CategorySelectListener{
        void categorySelect(DateCategory category);
    }
}
