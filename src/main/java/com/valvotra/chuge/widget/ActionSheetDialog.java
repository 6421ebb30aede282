/*
 * Builds a bottom sheet in code. builder creates a white column for the items and a separate
 * cancel row 8 dp below it. addSheetItem then appends rows, and show stretches the window to full
 * width. builder must run before addSheetItem, because it creates the items container. Each item
 * row dismisses the dialog and then calls its listener with the row's 1-based position.
 */
package com.valvotra.chuge.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.BaseDialog;

/**
 * Sheet of actions at the bottom of the screen with a 取消 row under them:
 * {@code new ActionSheetDialog(context).builder().addSheetItem(...).show()}.
 */
public class ActionSheetDialog extends BaseDialog {
    private LinearLayout items;

    /**
     * Text colors for item rows; addSheetItem uses BLACK when given a null color.
     */
    public enum SheetItemColor {
        BLACK(Color.BLACK), Red(Color.RED);
        final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        super(context, R.style.dialog);
    }

    public ActionSheetDialog builder() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        items = new LinearLayout(getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        content.addView(items);
        TextView cancel = row("取消", Color.BLACK);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        content.addView(cancel, lp);
        cancel.setOnClickListener(v -> dismiss());
        setContentView(content);
        setGravity(GRAVITY_BOTTOM);
        setCanceledOnTouchOutside(true);
        return this;
    }

    public ActionSheetDialog addSheetItem(String title, SheetItemColor color, OnSheetItemClickListener listener) {
        // Set when the row is added: the first item gets 1, the second 2, and so on. The cancel
        // row lives outside this container, so it is never counted.
        final int which = items.getChildCount() + 1;
        TextView item = row(title, (color == null ? SheetItemColor.BLACK : color).color);
        item.setOnClickListener(v -> {
            // The sheet is dismissed whether or not a listener was given.
            dismiss();
            if (listener != null) listener.onClick(which);
        });
        items.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(getContext());
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setBackgroundColor(Color.WHITE);
        tv.setText(text);
        return tv;
    }

    @Override
    public void show() {
        super.show();
        // The layout is set after super.show, once the window exists, so the sheet spans the
        // screen's width instead of wrapping its content.
        if (getWindow() != null) getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
