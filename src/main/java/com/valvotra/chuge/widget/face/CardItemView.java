/*
 * Shows one person as a swipeable card. It inflates the card layout and fills it from a UserMDB
 * with fillData. Two rebound springs drive the card's left and top edges. Each spring step moves
 * the card and reports to the owning CardSlidePanel. setParentView must be called before any
 * spring moves or any touch-down arrives, because both paths dereference parentView. On touch-down
 * inside the content area, the card stops ancestors of the panel from intercepting the gesture.
 */
package com.valvotra.chuge.widget.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.people.PeopleInfo;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.HobbiesLayout;
import com.valvotra.chuge.widget.SexAgeView;

import java.util.Locale;

/**
 * 滑动卡片item的View
 *
 */
@SuppressLint("NewApi")
public class CardItemView extends FrameLayout {
    public LinearLayout main;
    public SimpleDraweeView userHeaderImg;
    public SexAgeView sexAgeView;
    public GenderRatingBar genderRatingBar;
    public HobbiesLayout hobbiesLayout;
    public TextView tv_score;
    public RelativeLayout ll_score;
    public TextView tv_youScore;
    public TextView tv_averageScore;
    public Button btn_seeDetail;
    private TextView nickName;
    /**
     * Set through setParentView. It is used by both spring listeners and by dispatchTouchEvent.
     */
    private CardSlidePanel parentView;
    /**
     * Spring values are the card's left and top positions in pixels.
     */
    private Spring springX, springY;
    private View topLayout, bottomLayout;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.fragment_face_card_item, this);
        main = (LinearLayout) findViewById(R.id.card_main);
        userHeaderImg = (SimpleDraweeView) findViewById(R.id.card_image_view);
        nickName = (TextView) findViewById(R.id.card_user_name);
        sexAgeView = (SexAgeView) findViewById(R.id.card_user_sav_gender);
        genderRatingBar = (GenderRatingBar) findViewById(R.id.card_user_grb_rate);
        hobbiesLayout = (HobbiesLayout) findViewById(R.id.card_user_hobbies);
        tv_score = (TextView) findViewById(R.id.card_user_tv_score);
        ll_score = (RelativeLayout) findViewById(R.id.card_user_ll_scored);
        tv_youScore = (TextView) findViewById(R.id.card_user_tv_you_score);
        tv_averageScore = (TextView) findViewById(R.id.card_user_tv_average_score);
        btn_seeDetail = (Button) findViewById(R.id.card_user_btn_see_detail);
        topLayout = findViewById(R.id.card_top_layout);
        bottomLayout = findViewById(R.id.card_bottom_layout);

        initSpring();
    }

    private void initSpring() {
        SpringConfig springConfig = SpringConfig
                .fromBouncinessAndSpeed(15, 20);
        SpringSystem springSystem = SpringSystem.create();

        springX = springSystem.createSpring().setSpringConfig(springConfig);
        springY = springSystem.createSpring().setSpringConfig(springConfig);

        springX.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Truncates the spring value to whole pixels and moves the card's left edge there.
                // It then notifies the panel on every animation frame.
                int xp = (int) spring.getCurrentValue();
                setScreenX(xp);
                parentView.onViewPosChanged(CardItemView.this);
            }
        });

        springY.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                int yp = (int) spring.getCurrentValue();
                setScreenY(yp);
                parentView.onViewPosChanged(CardItemView.this);
            }
        });
    }

    public void fillData(PeopleList.UserMDB data) {
        PeopleInfo info = data.getPeopleInfo();
        userHeaderImg.setImageURI(info.getHeadPhoto());
        nickName.setText(info.getNickName());
        // The age is the number of years since the birth date. The gender is turned into an index
        // for the gender-and-age badge.
        sexAgeView.setGenderAge(GenderUtil.getGenderIndex(info.getGender()), DateUtil.getYearsSince(info.getBirth()));
        genderRatingBar.setGenderRating(info.getGender(), info.getPersonalCredit());
        // Hobbies arrive as one comma-separated string. An empty string still yields one empty
        // entry.
        hobbiesLayout.showHobbies(info.getHobbies().split(","));
        // The Chinese template's %s is filled with the gender pronoun, so the button names that
        // person's profile.
        btn_seeDetail.setText(String.format(Locale.CHINA, "查看%s的主页", GenderUtil.getGenderPronoun(info.getGender())));
        // If the user has already scored this person, it shows their own score and the average to
        // one decimal place. Otherwise the plain score view is shown instead.
        if (data.isMarking()) {
            ll_score.setVisibility(VISIBLE);
            tv_score.setVisibility(GONE);
            tv_youScore.setText(String.valueOf(data.getMarkingScore()));
            tv_averageScore.setText(FormatUtil.formatOneDecimal(data.getScore()));
        } else {
            ll_score.setVisibility(GONE);
            tv_score.setVisibility(VISIBLE);
        }
    }

    public void animTo(int x, int y) {
        // Seeds both springs with the card's current position before setting the targets. The
        // animation then starts where the card actually is, for example after a drag. If left is
        // 40, animTo(0, y) runs springX from 40 down to 0.
        setCurrentSpringPos(getLeft(), getTop());
        springX.setEndValue(x);
        springY.setEndValue(y);
    }

    private void setCurrentSpringPos(int x, int y) {
        springX.setCurrentValue(x);
        springY.setCurrentValue(y);
    }

    public void setScreenX(int xp) {
        // Moves by the difference without a layout pass. With left at 40 and xp at 25, the card
        // shifts by -15 and ends with left at 25.
        offsetLeftAndRight(xp - getLeft());
    }

    public void setScreenY(int yp) {
        offsetTopAndBottom(yp - getTop());
    }

    public void setParentView(CardSlidePanel parentView) {
        this.parentView = parentView;
    }

    public void onStartDragging() {
        // Halts both springs so an animation still running does not keep moving the card while the
        // finger drags it.
        springX.setAtRest();
        springY.setAtRest();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only touch-down is checked. If it lands on the content, the panel's parent is told
            // not to intercept, so an enclosing scroller cannot take over the swipe. The event is
            // still dispatched normally either way.
            case MotionEvent.ACTION_DOWN:
                if (shouldCapture((int) event.getX(), (int) event.getY()))
                    parentView.getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 触摸点是否落在卡片内容区域（顶部布局左上角到底部布局右下角，去掉内边距）之内
     *
     * @param x 坐标
     * @param y 坐标
     * @return true if accept the gesture
     */
    public boolean shouldCapture(int x, int y) {
        // Bounds run from the top layout's padded top-left corner to the bottom layout's padded
        // bottom-right corner. Each corner uses that child's position as reported by its own
        // parent.
        int l = topLayout.getLeft() + topLayout.getPaddingLeft();
        int t = topLayout.getTop() + topLayout.getPaddingTop();
        int r = bottomLayout.getRight() - bottomLayout.getPaddingRight();
        int b = bottomLayout.getBottom() - bottomLayout.getPaddingBottom();
        // The comparisons are strict, so the edges do not count: with l = 10 and r = 300, x = 10
        // is rejected and x = 11 is accepted.
        return x > l && x < r && y > t && y < b;
    }
}
