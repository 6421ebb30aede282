/*
 * Shows one user's face score: how many people rated and tipped them, their profile, the raters'
 * head photos and the billboard entries they appeared on. onCreate reads the user id from the
 * launch intent, binds the views and asks FaceScorePresenter to load the detail. The presenter
 * answers through getSuccess, which fills the views and builds the billboard grid, or through
 * getFail, which offers a retry dialog. The loaded detail is kept in a field so the raters row can
 * open the full score list. Billboard taps come back through the adapter's listener and open that
 * board.
 */
package com.valvotra.chuge.ui.people.face.scoredetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.face.FaceScoreBoy;
import com.valvotra.chuge.model.face.FaceScoreDetail;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.effect.NoAlphaItemAnimator;
import com.valvotra.chuge.ui.effect.PhotoItemDecoration;
import com.valvotra.chuge.ui.emoji.EmojiTextView;
import com.valvotra.chuge.ui.main.discover.faceset.FaceBoardActivity;
import com.valvotra.chuge.ui.score.ScoreListActivity;
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.HobbiesLayout;
import com.valvotra.chuge.widget.LinearImages;
import com.valvotra.chuge.widget.SexAgeView;

import java.util.Locale;

public class FaceScoreActivity extends ActionBarMvpActivity<FaceScoreMvpView, FaceScorePresenter>
        implements View.OnClickListener, FaceScoreMvpView, OnTheListAdapter.ScoreListener {

    public static final String TAG = "FaceScoreActivity";
    public static final String USER_ID = "userId";
    /**
     * Taken from the USER_ID extra; without it the activity sends no request.
     */
    private String userId;
    /**
     * Request body used for the first load and reused by every retry.
     */
    private FaceScoreBoy faceScoreBoy;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private SimpleDraweeView iv_head;
    private TextView tv_reward;
    private TextView tv_score;
    private EmojiTextView etv_nickname;
    private SexAgeView sav_age;
    private GenderRatingBar grb_num;
    private HobbiesLayout hl_hobby;
    private LinearImages li_score_head;
    private TextView tv_face_score;
    private RelativeLayout rl_on_the_list;
    /**
     * Null until the first successful load; clicks on the raters row are ignored while it is null.
     */
    private FaceScoreDetail faceScoreDetail;
    private RelativeLayout rl_score;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置toolbar
        setCustomToolbar(null);
        setTitle("详情");

        // 处理extra数据
        if (doIntent()) {
            // init view
            initView();
            // init data
            faceScoreBoy = new FaceScoreBoy();
            faceScoreBoy.setUserId(userId);
            presenter.loadFaceScore(faceScoreBoy);
        } else {
            onBackPressed();
            Log.d(TAG, "onCreate: intent extra data error !");
        }
    }

    private void initView() {
        // 获取视图
        iv_head = (SimpleDraweeView) findViewById(R.id.face_personal_iv_head);
        tv_reward = (TextView) findViewById(R.id.face_personal_tv_reward_num);
        tv_face_score = (TextView) findViewById(R.id.face_personal_tv_face_score);
        tv_score = (TextView) findViewById(R.id.face_personal_tv_score_num);
        etv_nickname = (EmojiTextView) findViewById(R.id.face_personal_etv_nickname);
        sav_age = (SexAgeView) findViewById(R.id.face_personal_sav_age);
        grb_num = (GenderRatingBar) findViewById(R.id.face_personal_grb_num);
        hl_hobby = (HobbiesLayout) findViewById(R.id.face_personal_hobby);
        li_score_head = (LinearImages) findViewById(R.id.face_personal_li_score_list);
        recyclerView = (RecyclerView) findViewById(R.id.face_personal_recyclerView);
        rl_on_the_list = (RelativeLayout) findViewById(R.id.face_personal_rl_on_the_list);
        rl_score = (RelativeLayout) findViewById(R.id.face_personal_rl_score);


        recyclerView.setNestedScrollingEnabled(false);
        // 设置监听
        iv_head.setOnClickListener(this);
        li_score_head.setOnClickListener(this);
        // Created here but only attached to the grid in getSuccess, once an adapter exists.
        layoutManager = new GridLayoutManager(context, 2);
    }


    /**
     * Returns true only when the intent carries USER_ID, and then stores it. An extra that is
     * present but holds null still counts as found.
     */
    private boolean doIntent() {
        boolean flag = false;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(USER_ID)) {
            flag = true;
            userId = intent.getStringExtra(USER_ID);
        }
        return flag;
    }

    /**
     * 跳转到该页面
     *
     * @param context 上下文
     * @param userId  用户id
     */
    public static void intentScoreDetail(Context context, String userId) {
        Intent intent = new Intent(context, FaceScoreActivity.class);
        intent.putExtra(USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    public FaceScorePresenter initPresenter() {
        return new FaceScorePresenter();
    }

    @Override
    public void setContentView() {
        this.setContentView(R.layout.activity_face_score);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.face_personal_li_score_list:
                if (faceScoreDetail == null) {
                    break;
                }
                Intent intent = new Intent(getContext(), ScoreListActivity.class);
                // Passes the loaded user's id, as a string, under the key "id".
                intent.putExtra("id", String.valueOf(faceScoreDetail.getUserMDB().getUserId()));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void getSuccess(FaceScoreDetail faceScoreDetail) {
        this.faceScoreDetail = faceScoreDetail;
        if (faceScoreDetail != null) {
            // Counts above 99 are capped in the label: 150 raters show "99+人打分", while 42 shows
            // "42人打分". Tips use the same rule.
            if (faceScoreDetail.getGradeCount() > 99) {
                tv_score.setText("99+人打分");
            } else {
                tv_score.setText(String.format(Locale.CANADA, "%s人打分", faceScoreDetail.getGradeCount()));
            }
            if (faceScoreDetail.getTipsCount() > 99) {
                tv_reward.setText("99+人打赏");
            } else {
                tv_reward.setText(String.format(Locale.CANADA, "%s人打赏", faceScoreDetail.getTipsCount()));
            }
            // 被评分人的信息
            etv_nickname.setText(faceScoreDetail.getUserMDB().getNickName());
            sav_age.setGenderAge(GenderUtil.getGenderIndex(faceScoreDetail.getUserMDB().getGender()),
                    DateUtil.getYearsSince(faceScoreDetail.getUserMDB().getBirth()));
            grb_num.setGenderRating(faceScoreDetail.getUserMDB().getGender(),
                    faceScoreDetail.getUserMDB().getPersonalCredit());
            // The hobbies arrive as one comma-separated string, so "a,b" becomes two entries.
            hl_hobby.showHobbies(faceScoreDetail.getUserMDB().getHobbies().split(","));
            // 设置头像
            iv_head.setImageURI(faceScoreDetail.getUserMDB().getHeadPhoto());

            // The raters row is shown only when at least one head photo exists; a null or empty
            // list hides it.
            if (faceScoreDetail.getJudgeUserHeadPhotos() != null && faceScoreDetail.getJudgeUserHeadPhotos().size() > 0) {
                rl_score.setVisibility(View.VISIBLE);
                li_score_head.setImages(faceScoreDetail.getJudgeUserHeadPhotos());
            } else {
                rl_score.setVisibility(View.GONE);
            }

            tv_face_score.setText(String.format(Locale.CANADA, "颜值: %s分", FormatUtil.formatOneDecimal(faceScoreDetail.getScore())));

            // init list
            if (faceScoreDetail.getFaceBillboardHisInfos() != null && faceScoreDetail.getFaceBillboardHisInfos().size() > 0) {
                rl_on_the_list.setVisibility(View.VISIBLE);
            } else {
                rl_on_the_list.setVisibility(View.GONE);
            }
            // init list
            OnTheListAdapter adapter = new OnTheListAdapter(faceScoreDetail.getFaceBillboardHisInfos(), context);
            adapter.setListener(this);
            // The grid uses the two-column manager from initView and a PhotoItemDecoration given
            // 11dp converted to pixels.
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new NoAlphaItemAnimator());
            recyclerView.addItemDecoration(new PhotoItemDecoration(AppUtil.dip2px(context, 11), 2));
            recyclerView.setAdapter(adapter);
        }
    }


    @Override
    public void getFail() {
        retry();
    }

    /**
     * Cancel closes the dialog and finishes the activity. Retry closes it and repeats the load
     * with the same faceScoreBoy, so repeated failures keep reopening the dialog.
     */
    private void retry() {
        showDialog2(R.string.cancel, R.string.retry,
                R.string.update_faceScore_info_fail,
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                },
                (dialog, which) -> {
                    dialog.dismiss();
                    presenter.loadFaceScore(faceScoreBoy);
                });
    }

    @Override
    public void selectClick(String billboardType, String title, String titleNot) {
        FaceBoardActivity.intentBoard(getContext(),billboardType,title,titleNot);
    }
}
