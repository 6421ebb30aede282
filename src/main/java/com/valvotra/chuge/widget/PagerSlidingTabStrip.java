/*
 * Draws a tab strip bound to a ViewPager. setViewPager registers a page-change listener that
 * records the current page index and scroll fraction, scrolls the strip to follow, and forwards
 * every event to the optional delegate. It then builds one equal-width TextView per adapter page,
 * so the pager needs its adapter before this call. onDraw uses the recorded index and fraction to
 * slide the indicator between two tabs, then paints the full-width underline and the dividers. The
 * style setters change a field and then restyle the tabs or just redraw.
 */
package com.valvotra.chuge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of page titles over a ViewPager: an indicator under the current tab follows the paging, a
 * line runs under the whole strip, thin dividers part the tabs. Tapping a title turns to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The scroll view's only child; it holds the tab views in page order, so child i is page i.
     */
    private final LinearLayout tabs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private int position;
    /**
     * How far, from 0 to 1, the pager has moved from tab position toward the next tab, as reported
     * by onPageScrolled.
     */
    private float offset;
    private int textColor = 0xFF666666, indicatorColor = 0xFF666666, underlineColor = 0x1A000000, dividerColor = 0x1A000000;
    private int textSize, indicatorHeight, underlineHeight, dividerWidth, tabPadding;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With fill viewport the tab row stretches to at least the strip's width, so the weighted
        // tabs share that width evenly.
        setFillViewport(true);
        // Without this onDraw would not run, because a view group skips its own drawing by
        // default.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Text size uses scaledDensity, so it follows the user's font scale, unlike the other
        // sizes, which use density.
        textSize = (int) (12 * getResources().getDisplayMetrics().scaledDensity);
        indicatorHeight = (int) (8 * density);
        underlineHeight = (int) (2 * density);
        dividerWidth = Math.max(1, (int) density);
        tabPadding = (int) (12 * density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                PagerSlidingTabStrip.this.position = position;
                offset = positionOffset;
                View tab = tabs.getChildAt(position);
                // Keeps the followed point about a third of the way in from the strip's left edge:
                // tab left 300, width 200, offset 0.5 and strip width 900 scroll to
                // 300+100-300=100.
                if (tab != null) smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
                invalidate();
                if (delegate != null) delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Only forwarded; position is updated by onPageScrolled.
                if (delegate != null) delegate.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) delegate.onPageScrollStateChanged(state);
            }
        });
        addTabs();
    }

    private void addTabs() {
        tabs.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, tabPadding, tabPadding, tabPadding);
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            // Width 0 with weight 1 gives every tab an equal share of the row; a height of -1 is
            // MATCH_PARENT.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, -1, 1));
        }
        // Places the indicator on the pager's current page before any scroll event arrives.
        position = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(textColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabs.getChildCount();
        if (count == 0) return;
        int height = getHeight();
        View current = tabs.getChildAt(position);
        float left = current.getLeft(), right = current.getRight();
        // Between pages both edges move toward the next tab: a left edge of 0, a next left of 200
        // and an offset of 0.25 give a left edge of 50.
        if (offset > 0 && position < count - 1) {
            View next = tabs.getChildAt(position + 1);
            left += offset * (next.getLeft() - left);
            right += offset * (next.getRight() - right);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(underlineColor);
        // The underline spans the whole tab row, which is wider than the visible strip when the
        // tabs overflow.
        canvas.drawRect(0, height - underlineHeight, tabs.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // Draws a divider after every tab except the last, covering the middle half of the strip's
        // height.
        for (int i = 0; i < count - 1; i++) {
            int x = tabs.getChildAt(i).getRight();
            canvas.drawRect(x, height / 4f, x + dividerWidth, height * 3 / 4f, paint);
        }
    }

    /**
     * Receives each page event after the strip has handled it; setting it again replaces the
     * earlier listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    /** In px. */
    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        updateTabStyles();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        updateTabStyles();
    }
}
