/*
 * Shows a user's profile, found by a string id passed in the intent, and offers follow or
 * unfollow, chat, rating list, gallery, dates and dynamics entries. onCreate reads the id, binds
 * views and listeners, then asks the presenter to load the user. The presenter answers through
 * updateUser, updateUserFail or updateRelationShip. updateUser stores the loaded detail, the
 * numeric id and the relationship label, and the click handlers read these later, so most actions
 * depend on a successful load. The relationship label decides whether the bottom action bar shows
 * and what its button says.
 */
package com.valvotra.xiaoxiao.view.people;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.holder.MineHolder;
import com.valvotra.xiaoxiao.model.Photo;
import com.valvotra.xiaoxiao.model.UserDetail;
import com.valvotra.xiaoxiao.model.UserInfo;
import com.valvotra.xiaoxiao.util.ChatLauncher;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.edit.PersonEditActivity;
import com.valvotra.xiaoxiao.view.list.MyDateActivity;
import com.valvotra.xiaoxiao.view.list.MyListActivity;
import com.valvotra.xiaoxiao.view.rate.RateListActivity;

import java.util.ArrayList;
import java.util.Locale;

public class PersonalActivity extends ActionBarMvpActivity<PersonalMvpView, PersonalPresenter> implements View.OnClickListener, PersonalMvpView {
    /**
     * Extra key whose value must be a String, because onCreate reads it with getStringExtra; both
     * showPeopleInfo overloads store a String.
     */
    public static final String INTENT_TAG = "userId";

    private MineHolder personalHolder;

    /**
     * Stays 0 until updateUser runs; onResume and several click targets read it, so before a load
     * they see 0.
     */
    private int userId;
    private String userIdString;
    /**
     * Relationship label from the loaded user; null until the first successful load, which
     * actionClick checks for.
     */
    private String relationShip;
    private UserDetail userDetail;

    private LinearLayout ll_action;
    private LinearLayout ll_chat;
    private LinearLayout ll_bottom;
    private LinearLayout ll_credit;
    private ImageView iv_action;
    private TextView tv_action;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_personal);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        Intent intent = getIntent();
        // An extra stored under this key as another type fails the string check, so the screen
        // closes instead of loading.
        if (intent != null && intent.hasExtra(INTENT_TAG) && intent.getStringExtra(INTENT_TAG) != null) {
            userIdString = intent.getStringExtra(INTENT_TAG);
        } else {
            // Returning right after finish keeps initView and the load from running with no id.
            finish();
            return;
        }
        initView();
        setListener();
        refreshDetail();
    }

    private void initView() {
        personalHolder = new MineHolder(findViewById(android.R.id.content));
        ll_bottom = (LinearLayout) findViewById(R.id.personal_bottom);
        ll_action = (LinearLayout) findViewById(R.id.personal_info_ll_action);
        ll_chat = (LinearLayout) findViewById(R.id.personal_info_ll_chat);
        iv_action = (ImageView) findViewById(R.id.personal_info_iv_action);
        tv_action = (TextView) findViewById(R.id.personal_info_tv_action);
        ll_credit = (LinearLayout) findViewById(R.id.personal_info_ll_credit);
    }

    private void setListener() {
        ll_action.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
        ll_credit.setOnClickListener(this);
        personalHolder.llDynamic.setOnClickListener(this);
        personalHolder.llPhoto.setOnClickListener(this);
        personalHolder.llDate.setOnClickListener(this);
        personalHolder.tvEdit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs just after onCreate, while userId is still 0, so this skips a second
        // load on first start; later resumes reload the profile.
        if (userId != 0) {
            refreshDetail();
        }
    }

    private void refreshDetail() {
        // Always loads by the string id from the intent, not by the numeric id taken from the
        // loaded detail.
        presenter.loadUser(userIdString);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在加载", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public PersonalPresenter initPresenter() {
        return new PersonalPresenter();
    }

    @Override
    public void updateUser(UserDetail userDetail) {
        // A detail with no user info is ignored, leaving the previous fields and views as they
        // were.
        if (userDetail.getUserInfo() != null) {
            this.userDetail = userDetail;
            this.userId = this.userDetail.getUserInfo().getUserId();
            UserInfo userInfo = userDetail.getUserInfo();
            personalHolder.setUserId(String.valueOf(userId));
            tv_title.setText(userInfo.getNickName());
            relationShip = userInfo.getRelationship();
            ImageLoader2.display(getContext(), userInfo.getUserHeadPhoto(), personalHolder.ivHead, true);
            personalHolder.bindUserInfo(userInfo);
            initActionData(relationShip);
        }
    }

    private void initActionData(String relationShip) {
        // A label matching no case leaves the bar and button text as they were; "自己" hides the
        // bar, "关注" and "好友" offer unfollow, "粉丝" and "陌生人" offer follow.
        switch (relationShip) {
            case "自己":
                ll_bottom.setVisibility(View.GONE);
                break;
            case "关注":
                tv_action.setText("取消关注");
                ll_bottom.setVisibility(View.VISIBLE);
                break;
            case "粉丝":
                tv_action.setText("关注");
                ll_bottom.setVisibility(View.VISIBLE);
                break;
            case "好友":
                tv_action.setText("取消关注");
                ll_bottom.setVisibility(View.VISIBLE);
                break;
            case "陌生人":
                tv_action.setText("关注");
                ll_bottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void updateUserFail() {
        // Cancel closes the screen, and retry loads again by the string id from the intent.
        showDialog2(R.string.cancel, R.string.retry, R.string.update_user_info_fail,
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                },
                (dialog, which) -> {
                    dialog.dismiss();
                    refreshDetail();
                });
    }

    @Override
    public void updateRelationShip() {
        // After a follow change the whole user is reloaded, so the relationship label and the
        // button text come back from the server.
        refreshDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_info_ll_action:
                actionClick();
                break;
            case R.id.personal_info_ll_credit:
                // Passes the numeric id as a string, which is "0" if no load has finished yet.
                RateListActivity.intentRateList(getContext(),String.valueOf(userId));
                break;
            case R.id.personal_info_ll_chat:
                if (userDetail != null) {
                    ChatLauncher.launchChat(context, userDetail.getUserInfo().getOpenimUserId());
                }
                break;
            case R.id.personal_info_tv_edit:
                if (userDetail != null) {
                    PersonEditActivity.intentEdit(getContext(), userDetail.getUserInfo());
                }
                break;
            case R.id.personal_info_ll_photo:
                if (userDetail != null) {
                    // Compares the session id string with the loaded id as a string; for example,
                    // session "42" and user id 42 give true, which opens the gallery as the
                    // owner's.
                    boolean isMyGallery = UserSession.getUserId().equals(String.valueOf(userDetail.getUserInfo().getUserId()));
                    PersonalGalleryActivity.intentGallery(context, (ArrayList<Photo>) userDetail.getUserInfo().getUserPhotos(), isMyGallery);
                }
                break;
            case R.id.personal_info_ll_date:
                // The own-profile case opens MyDateActivity; any other user opens the shared list
                // screen with type "myDateList" and that user's id.
                if (UserSession.getUserId().equals(String.valueOf(userId))) {  //访问自己的约会
                    MyDateActivity.Intent(getContext(), null);
                } else {
                    MyListActivity.intentList(getContext(), "myDateList", String.valueOf(userId));   //访问好友
                }
                break;
            case R.id.personal_info_ll_dynamic:
                MyListActivity.intentList(getContext(), "myDynamicList", String.valueOf(userId));
                break;
        }
    }

    /**
     * Shows a confirm dialog naming the user. Confirming calls setFollow with false from the
     * follow prompt and with true from the remove-follow prompt. A non-null relationShip means
     * updateUser ran, so userDetail is set here.
     */
    private void actionClick() {
        if (relationShip != null) {
            switch (relationShip) {
                case "粉丝":
                case "陌生人":
                    // Cancel gets a null listener; only confirm calls the presenter.
                    showDialog2(R.string.cancel, R.string.confirm, Html.fromHtml(String.format(Locale.CHINA, getString(R.string.action_prompt_attention), userDetail.getUserInfo().getNickName())),
                            null,
                            (dialog, which) -> {
                                presenter.setFollow("" + userId, false);
                            });
                    break;
                case "好友":
                case "关注":
                    showDialog2(R.string.cancel, R.string.confirm, Html.fromHtml(String.format(Locale.CHINA, getString(R.string.action_prompt_remove_attention), userDetail.getUserInfo().getNickName())),
                            null,
                            (dialog, which) -> {
                                presenter.setFollow("" + userId, true);
                            });
                    break;

            }
        }
    }

    /**
     * Converts the int id to a String so onCreate's getStringExtra check passes.
     */
    public static void showPeopleInfo(Context context, int userId) {
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra(INTENT_TAG, "" + userId);
        context.startActivity(intent);
    }

    /**
     * Stores the given id as is; a null id makes onCreate close the screen.
     */
    public static void showPeopleInfo(Context context, String userId) {
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra(INTENT_TAG, userId);
        context.startActivity(intent);
    }
}
