/*
 * Shows a list of wishes as a stack of four reusable cards that the user drags off to the left or
 * right. ViewDragHelper moves the top card; on release, onViewReleased chooses between a fling, a
 * far drag and a return, and slide animates the card to the chosen place. While the top card
 * moves, onViewPosChanged turns its distance from the rest position into a progress value that
 * arrange uses to scale and lower the cards beneath it. When a card leaves, vanish puts it back at
 * the rest position, rotates it to the bottom of both the views list and the child order, advances
 * showIndex and rebinds every card from dataList. cardSwitchListener has to be set before data is
 * filled or cards are clicked or thrown out.
 */
package com.valvotra.chuge.widget.wish;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.people.PeopleInfo;
import com.valvotra.chuge.model.wish.WishInfo;
import com.valvotra.chuge.model.wish.WishMDB;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.SexAgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stack of wish cards. The top card follows the finger; let go far or fast enough it flies out to
 * the left (vanish type 0, skip) or right (type 1, like) and the card under it comes up, otherwise
 * it slides back. The cards under the top one sit smaller and lower, and grow as the top card
 * leaves. Four card views are reused for the whole list.
 */
public class WishCardSlidePanel extends FrameLayout {
    private static final int VIEW_COUNT = 4;
    /**
     * Each level below the top shrinks a card by 8%, so level 2 is drawn at 84%.
     */
    private static final float SCALE_STEP = 0.08f;
    /** Top card first; it is the last child, drawn over the others. */
    private final List<View> views = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    /**
     * Each level below the top also moves a card 12 dp lower.
     */
    private final int yStep;
    /**
     * A release counts as a fling above eight times the platform's minimum fling velocity.
     */
    private final int flingVelocity;
    private List<WishInfo> dataList = new ArrayList<>();
    /** Data index of the top card. */
    private int showIndex;
    /**
     * Set while a card animates, so no card can be picked up mid-slide.
     */
    private boolean sliding;
    private CardSwitchListener cardSwitchListener;

    public interface CardSwitchListener {
        void onShow(int index);

        void onCardVanish(int index, int type);

        void onSeeDetailClick(int index);
    }

    public WishCardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        yStep = (int) (12 * getResources().getDisplayMetrics().density);
        flingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 8;
        for (int i = 0; i < VIEW_COUNT; i++) {
            // Each new card is added at child index 0, beneath the earlier ones, so the first card
            // created ends as the last child, on top, matching views.get(0).
            final View card = LayoutInflater.from(context).inflate(R.layout.wish_card_item, this, false);
            card.setVisibility(INVISIBLE);
            // The index is worked out at click time, because a card's place in views changes every
            // time a card vanishes.
            card.findViewById(R.id.card_user_header).setOnClickListener(v -> cardSwitchListener.onSeeDetailClick(showIndex + views.indexOf(card)));
            views.add(card);
            addView(card, 0);
        }
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == views.get(0) && child.getVisibility() == VISIBLE && !sliding;
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                onViewPosChanged(child);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // No clamping: the card may go anywhere, including off screen.
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return top;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // Non-zero ranges let ViewDragHelper treat moves along both axes as drags of the
                // card.
                return getWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // type -1 marks a release that sends the card back.
                int dx = child.getLeft() - originLeft(), type = -1;
                // Speed is checked before distance; failing that, the card must be more than a
                // quarter of the width from rest, e.g. 270 px on a 1080 px panel.
                if (Math.abs(xvel) > flingVelocity) type = xvel > 0 ? 1 : 0;
                else if (Math.abs(dx) > getWidth() / 4) type = dx > 0 ? 1 : 0;
                if (type == -1) {
                    slide(child, originLeft(), originTop(), null);
                } else {
                    final int vanishType = type;
                    int top = child.getTop();
                    // The card leaves past the panel's right edge or its own width past the left
                    // edge, and carries on vertically: released 40 px below rest, it ends 80 px
                    // below.
                    slide(child, type == 1 ? getWidth() : -child.getWidth(), top + (top - originTop()), () -> vanish(child, vanishType));
                }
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
    public void fillData(List<WishInfo> list, boolean reset, boolean refresh) {
        // Read before rebinding, to tell whether the top card was already on show.
        boolean wasShowing = views.get(0).getVisibility() == VISIBLE;
        dataList = list;
        if (reset) showIndex = 0;
        bindCards();
        // onShow is skipped on refresh, on an empty remainder, and when the same top card simply
        // stays on show.
        if (!refresh && (reset || !wasShowing) && showIndex < dataList.size()) cardSwitchListener.onShow(showIndex);
    }

    private void onViewPosChanged(View card) {
        // Only the top card drives the stack; before layout the width is 0 and would give no
        // usable ratio.
        if (card != views.get(0) || getWidth() == 0) return;
        // Horizontal plus vertical distance, full progress at half the width: 300 px across and
        // 100 px down on a 1000 px panel gives 400 / 500 = 0.8.
        float distance = Math.abs(card.getLeft() - originLeft()) + Math.abs(card.getTop() - originTop());
        arrange(Math.min(1f, distance / (getWidth() / 2f)));
    }

    /**
     * The bottom card is never dragged, so its laid-out position serves as the rest position.
     */
    private int originLeft() {
        return views.get(VIEW_COUNT - 1).getLeft();
    }

    private int originTop() {
        return views.get(VIEW_COUNT - 1).getTop();
    }

    private void bindCards() {
        for (int i = 0; i < VIEW_COUNT; i++) {
            int index = showIndex + i;
            // Cards past the end of the list are hidden but kept for reuse.
            views.get(i).setVisibility(index < dataList.size() ? VISIBLE : INVISIBLE);
            if (index < dataList.size()) bind(views.get(i), dataList.get(index));
        }
        arrange(0);
    }

    private void bind(View card, WishInfo info) {
        WishMDB wish = info.getWishCardMDB();
        PeopleInfo user = info.getPeopleInfo();
        // Without a photo of its own the wish shows its owner's head photo.
        String photo = TextUtils.isEmpty(wish.getRealFirstPhoto()) ? user.getHeadPhoto() : wish.getRealFirstPhoto();
        GlideUtil.loadImageWithPlaceholder(getContext(), photo, (ImageView) card.findViewById(R.id.card_item_wish_img), R.drawable.placeholder_loading);
        GlideUtil.loadAvatar(getContext(), user.getHeadPhoto(), (ImageView) card.findViewById(R.id.card_user_header), true);
        ((TextView) card.findViewById(R.id.card_item_wish_content)).setText(wish.getContent());
        ((TextView) card.findViewById(R.id.card_user_tv_address)).setText(TextUtils.isEmpty(wish.getAddress()) ? "未知"
                : String.format(Locale.CHINA, "来自%s的%s", wish.getAddress(), GenderUtil.getGenderNickname(user.getGender())));
        ((TextView) card.findViewById(R.id.card_user_tv_time)).setText(FormatUtil.formatRelativeTime(wish.getCreateTime()));
        ((SexAgeView) card.findViewById(R.id.card_user_sav_gender)).setGenderAge(GenderUtil.getGenderIndex(user.getGender()), DateUtil.getYearsSince(user.getBirth()));
        ((GenderRatingBar) card.findViewById(R.id.card_user_grb_rate)).setGenderRating(user.getGender(), user.getPersonalCredit());
    }

    /** progress 0: top card in place; 1: it is gone and each card under it has taken its place. */
    private void arrange(float progress) {
        for (int i = 0; i < VIEW_COUNT; i++) {
            // level is i minus progress, kept within 0 to VIEW_COUNT − 2; at progress 0.5, card 1
            // sits at level 0.5 (scale 0.96, 6 dp down) and card 3 stays at level 2, hidden behind
            // card 2.
            float level = Math.max(0, Math.min(i - progress, VIEW_COUNT - 2));
            View card = views.get(i);
            card.setScaleX(1 - SCALE_STEP * level);
            card.setScaleY(1 - SCALE_STEP * level);
            card.setTranslationY(yStep * level);
        }
    }

    private void slide(final View card, final int toLeft, final int toTop, final Runnable end) {
        sliding = true;
        final int fromLeft = card.getLeft(), fromTop = card.getTop();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        animator.addUpdateListener(a -> {
            float f = a.getAnimatedFraction();
            // The card is moved by offsets, not by layout, so the interpolated absolute position
            // minus the current left gives the step: from 100 towards −500, at f 0.5 the target is
            // −200.
            card.offsetLeftAndRight(fromLeft + (int) (f * (toLeft - fromLeft)) - card.getLeft());
            card.offsetTopAndBottom(fromTop + (int) (f * (toTop - fromTop)) - card.getTop());
            onViewPosChanged(card);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the end action runs, so the stack rebuilt by vanish can be
                // dragged at once.
                sliding = false;
                if (end != null) end.run();
            }
        });
        animator.start();
    }

    /** The gone card goes to the bottom of the stack with the next data. */
    private void vanish(View card, int type) {
        // The card goes back to rest before it becomes the bottom card, since originLeft and
        // originTop are read from the bottom card.
        card.offsetLeftAndRight(originLeft() - card.getLeft());
        card.offsetTopAndBottom(originTop() - card.getTop());
        // Moved to the end of views and to child index 0, so list order and drawing order still
        // agree, top card last drawn.
        views.remove(card);
        views.add(card);
        removeView(card);
        addView(card, 0);
        // index keeps the data index of the card that left, and showIndex moves on to the next
        // one.
        int index = showIndex++;
        // arrange(0) here causes no jump, since at progress 1 each card under the top was already
        // drawn at its new level.
        bindCards();
        cardSwitchListener.onCardVanish(index, type);
        // onShow only while data remains.
        if (showIndex < dataList.size()) cardSwitchListener.onShow(showIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View topCard = views.get(0);
        // super.onLayout puts a dragged top card back at rest, so its offset from rest is saved
        // first and reapplied after.
        int dx = topCard.getLeft() - originLeft(), dy = topCard.getTop() - originTop();
        super.onLayout(changed, left, top, right, bottom);
        topCard.offsetLeftAndRight(dx);
        topCard.offsetTopAndBottom(dy);
        for (View card : views) {
            // Pivot at bottom centre, so a smaller card keeps its bottom edge in place and, with
            // its downward shift, peeks out below the card above.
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
        // Returning true keeps the rest of the gesture coming to the drag helper.
        dragHelper.processTouchEvent(event);
        return true;
    }
}
