package com.valvotra.chuge.widget.face;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.valvotra.chuge.model.people.PeopleList;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of face cards. The top card follows the finger; let go far or fast enough it flies out to
 * the left (vanish type 0) or right (type 1) and the card under it comes up, otherwise it springs
 * back. The cards under the top one sit smaller and lower, and grow as the top card leaves.
 * Four card views are reused for the whole list.
 */
public class CardSlidePanel extends FrameLayout {
    private static final int VIEW_COUNT = 4;
    private static final float SCALE_STEP = 0.08f;
    /** Top card first; it is the last child, drawn over the others. */
    private final List<CardItemView> views = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private final int yStep;
    private final int flingVelocity;
    private List<PeopleList.UserMDB> dataList = new ArrayList<>();
    /** Data index of the top card. */
    private int showIndex;
    private boolean flying;
    private CardSwitchListener cardSwitchListener;

    public interface CardSwitchListener {
        void onShow(int index);

        void onCardVanish(int index, int type);

        void onFaceScoreClick(View view, int index);

        void onSeeDetailClick(int index);

        void onOtherClick(int index);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        yStep = (int) (12 * getResources().getDisplayMetrics().density);
        flingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 8;
        for (int i = 0; i < VIEW_COUNT; i++) {
            final CardItemView card = new CardItemView(context);
            card.setParentView(this);
            card.setVisibility(INVISIBLE);
            card.tv_score.setOnClickListener(v -> cardSwitchListener.onFaceScoreClick(v, indexOf(card)));
            card.btn_seeDetail.setOnClickListener(v -> {
                int index = indexOf(card);
                if (dataList.get(index).isMarking()) cardSwitchListener.onSeeDetailClick(index);
                else cardSwitchListener.onOtherClick(index);
            });
            card.setOnClickListener(v -> cardSwitchListener.onOtherClick(indexOf(card)));
            views.add(card);
            addView(card, 0);
        }
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == views.get(0) && child.getVisibility() == VISIBLE && !flying;
            }

            @Override
            public void onViewCaptured(View child, int pointerId) {
                ((CardItemView) child).onStartDragging();
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                onViewPosChanged((CardItemView) child);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return top;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                CardItemView card = (CardItemView) child;
                int dx = card.getLeft() - originLeft();
                if (Math.abs(xvel) > flingVelocity) flyOut(card, xvel > 0 ? 1 : 0);
                else if (Math.abs(dx) > getWidth() / 4) flyOut(card, dx > 0 ? 1 : 0);
                else card.animTo(originLeft(), originTop());
            }
        });
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
    }

    /**
     * Shows the list from its first card when reset is set, else from the current one. A refresh only
     * redraws the cards shown; otherwise onShow reports the top card when it is newly shown.
     */
    public void fillData(List<PeopleList.UserMDB> list, boolean reset, boolean refresh) {
        boolean wasShowing = views.get(0).getVisibility() == VISIBLE;
        dataList = list;
        if (reset) showIndex = 0;
        bindCards();
        if (!refresh && (reset || !wasShowing) && showIndex < dataList.size()) cardSwitchListener.onShow(showIndex);
    }

    /** Called as the top card moves: the cards under it grow towards their next place. */
    public void onViewPosChanged(CardItemView card) {
        if (card != views.get(0) || getWidth() == 0) return;
        float distance = Math.abs(card.getLeft() - originLeft()) + Math.abs(card.getTop() - originTop());
        arrange(Math.min(1f, distance / (getWidth() / 2f)));
    }

    private int indexOf(CardItemView card) {
        return showIndex + views.indexOf(card);
    }

    private int originLeft() {
        return views.get(VIEW_COUNT - 1).getLeft();
    }

    private int originTop() {
        return views.get(VIEW_COUNT - 1).getTop();
    }

    private void bindCards() {
        for (int i = 0; i < VIEW_COUNT; i++) {
            int index = showIndex + i;
            views.get(i).setVisibility(index < dataList.size() ? VISIBLE : INVISIBLE);
            if (index < dataList.size()) views.get(i).fillData(dataList.get(index));
        }
        arrange(0);
    }

    /** progress 0: top card in place; 1: it is gone and each card under it has taken its place. */
    private void arrange(float progress) {
        for (int i = 0; i < VIEW_COUNT; i++) {
            float level = Math.max(0, Math.min(i - progress, VIEW_COUNT - 2));
            View card = views.get(i);
            card.setScaleX(1 - SCALE_STEP * level);
            card.setScaleY(1 - SCALE_STEP * level);
            card.setTranslationY(yStep * level);
        }
    }

    private void flyOut(final CardItemView card, final int type) {
        flying = true;
        final int fromLeft = card.getLeft(), fromTop = card.getTop();
        final int toLeft = type == 1 ? getWidth() : -card.getWidth(), toTop = fromTop + (fromTop - originTop());
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        animator.addUpdateListener(a -> {
            float f = a.getAnimatedFraction();
            card.setScreenX(fromLeft + (int) (f * (toLeft - fromLeft)));
            card.setScreenY(fromTop + (int) (f * (toTop - fromTop)));
            onViewPosChanged(card);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                vanish(card, type);
            }
        });
        animator.start();
    }

    /** The gone card goes to the bottom of the stack with the next data. */
    private void vanish(CardItemView card, int type) {
        card.setScreenX(originLeft());
        card.setScreenY(originTop());
        views.remove(card);
        views.add(card);
        removeView(card);
        addView(card, 0);
        int index = showIndex++;
        bindCards();
        flying = false;
        cardSwitchListener.onCardVanish(index, type);
        if (showIndex < dataList.size()) cardSwitchListener.onShow(showIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View topCard = views.get(0);
        int dx = topCard.getLeft() - originLeft(), dy = topCard.getTop() - originTop();
        super.onLayout(changed, left, top, right, bottom);
        topCard.offsetLeftAndRight(dx);
        topCard.offsetTopAndBottom(dy);
        for (View card : views) {
            card.setPivotX(card.getWidth() / 2f);
            card.setPivotY(card.getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }
}
