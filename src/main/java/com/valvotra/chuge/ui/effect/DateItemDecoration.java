/*
 * getItemOffsets leaves a one-pixel gap under each row that hasLine allows, and onDraw paints that
 * gap. Subclasses change which rows get a line by overriding hasLine, which both steps use.
 */
package com.valvotra.chuge.ui.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvotra.chuge.R;

/**
 * One-pixel line (line_color_e1e) between the rows of a vertical list; none under the last row.
 */
public class DateItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public DateItemDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.line_color_e1e));
    }

    /** Whether the row gets a line under it. */
    protected boolean hasLine(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        // A row being removed has NO_POSITION and gets no line. Example: with 5 items, positions 0
        // to 3 get a line and position 4 does not.
        return position != RecyclerView.NO_POSITION && position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(parent, view) ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(parent, child)) continue;
            // Adding translationY keeps the line under a row while it slides.
            int top = child.getBottom() + (int) child.getTranslationY();
            // The line spans the list width inside its side padding.
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + 1, paint);
        }
    }
}
