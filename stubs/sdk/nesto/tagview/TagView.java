// Stand-in for nesto's TagView: rounded labels laid out in rows that wrap at the view's width. Sizes are dp
// (text sp); the style set before addTags applies to the tags it adds. A tap reports the tag's text.
package nesto.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collection;

public class TagView extends ViewGroup {
    private int padding, margin, textSize = 14, corner, itemHeight = 30, dividerHeight;
    private OnTagClickListener listener;

    public TagView(Context context) {
        super(context);
    }

    public TagView padding(int dp) {
        padding = dp;
        return this;
    }

    public TagView margin(int dp) {
        margin = dp;
        return this;
    }

    public TagView textSize(int sp) {
        textSize = sp;
        return this;
    }

    public TagView corner(int dp) {
        corner = dp;
        return this;
    }

    public TagView itemHeight(int dp) {
        itemHeight = dp;
        return this;
    }

    public TagView dividerHeight(int dp) {
        dividerHeight = dp;
        return this;
    }

    public TagView setListener(OnTagClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TagView addTags(Collection<Tag> tags) {
        for (final Tag tag : tags) {
            TextView label = new TextView(getContext());
            label.setText(tag.tag);
            label.setTextColor(tag.textColor);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            label.setGravity(Gravity.CENTER);
            label.setPadding(px(padding), 0, px(padding), 0);
            GradientDrawable background = new GradientDrawable();
            background.setColor(tag.backgroundColor);
            background.setCornerRadius(px(corner));
            label.setBackground(background);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.tagClicked(tag.tag);
                }
            });
            addView(label);
        }
        return this;
    }

    private int px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Places (or, with layout false, only measures) the tags; returns the height they take. */
    private int flow(int width, boolean layout) {
        int x = 0, y = 0, h = px(itemHeight);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > width) {
                x = 0;
                y += h + px(dividerHeight);
            }
            if (layout) child.layout(x, y, x + w, y + h);
            x += w + px(margin);
        }
        return getChildCount() == 0 ? 0 : y + h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(px(itemHeight), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }
}
