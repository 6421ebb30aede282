/*
 * Shows a grid of date categories, three per row, and reports the tapped category to a listener
 * before closing. The cancel button just closes. The list must be supplied with setCategories
 * before the first show(), because onCreate hands it to the adapter once.
 */
package com.valvotra.xiaoxiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.model.DateCategory;
import com.valvotra.xiaoxiao.view.common.DateCategoryDialogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *约会类型选着提示框
 */
public class DateCategoryDialog extends Dialog implements DateCategoryDialogAdapter.ItemClickListener {

    private ImageButton dialog_cancel;
    private Context context;
    /**
     * Starts empty, so the adapter always gets a list even if setCategories is never called.
     */
    private List<DateCategory> categories = new ArrayList<>();//约会类型列表
    private CategorySelectListener selectListener;

    public DateCategoryDialog(Context context,  int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Uses the commonDialog theme. The delegated constructor has already stored the context.
     */
    public DateCategoryDialog(Context context) {
        this(context,R.style.commonDialog);
        this.context = context;
    }

    public void setSelectListener(CategorySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public DateCategoryDialog setCategories(List<DateCategory> categories) {
        this.categories = categories;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_category_fu);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dialog_date_category_recycleView);
        DateCategoryDialogAdapter adapter = new DateCategoryDialogAdapter(getContext(), categories);
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        //取消按钮点击事件
        dialog_cancel = (ImageButton) findViewById(R.id.dialog_img_cancel);
        dialog_cancel.setOnClickListener(this::dismissClick);
    }

    final void dismissClick(final View v){
        dismiss();
    }

    @Override
    public void categoryClick(int position) {
        if (selectListener != null) {
            selectListener.categorySelect(categories.get(position));
        }
        dismiss();
    }

    public interface CategorySelectListener {

        void categorySelect(DateCategory category);

    }
}
