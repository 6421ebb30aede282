/*
 * Shows another user's profile, identified by a string user id passed in the launching Intent
 * under INTENT_TAG; without that extra the screen closes at once. onCreate binds views and
 * listeners and asks PersonalPresenter to load the detail, and the presenter answers through the
 * PersonalMvpView callbacks (updateUser, updateUserFail, updateRelationShip, manageBlackSuccess
 * and others). updateUser stores the loaded UserDetail, the numeric user id, the relationship
 * string and the IM blacklist flag, which the click handlers and the MoreOperationDialog actions
 * (unsubscribe, removeFollower, manageBlackList, report, remark) then read. After a blacklist
 * change on the server, upYWBlackContact brings the IM-side blacklist in line, and iWxCallback
 * reloads the detail once the IM call finishes.
 */
package com.valvotra.chuge.ui.people.detail;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.ReportType;
import com.valvotra.chuge.model.complain.ReportModel;
import com.valvotra.chuge.model.people.RemoveFansBody;
import com.valvotra.chuge.model.people.UserDetail;
import com.valvotra.chuge.model.people.UserInfo;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.account.authen.PayAuthenticationActivity;
import com.valvotra.chuge.ui.account.edit.PersonEditActivity;
import com.valvotra.chuge.ui.account.wallet.CertificationInfoActivity;
import com.valvotra.chuge.ui.complain.report.ReportDialog;
import com.valvotra.chuge.ui.date.personal.MyDateActivity;
import com.valvotra.chuge.ui.features.ShowPhotoActivity;
import com.valvotra.chuge.ui.people.MoreOperationDialog;
import com.valvotra.chuge.ui.people.face.scoredetails.FaceScoreActivity;
import com.valvotra.chuge.ui.people.timeline.MyListActivity;
import com.valvotra.chuge.ui.rate.RateListActivity;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.IMUtil;
import com.valvotra.chuge.util.ImManager;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 他人详情页
 */

public class PersonalActivity extends ActionBarMvpActivity<PersonalMvpView, PersonalPresenter> implements
        View.OnClickListener,
        ReportDialog.ReportDialogListener,
        MoreOperationDialog.MoreOperationClickListener,
        PersonalMvpView {
    /**
     * 向其他activity传用户ID的key值
     */
    public static final String INTENT_TAG = "userId";

    /**
     * String id taken from the Intent extra; used to load the detail and to set the remark.
     */
    private String imUserId;
    private PersonalInfoHolder personalHolder;

    private TextView more_tv;
    private LinearLayout ll_bottom;

    private LinearLayout ll_action, ll_chat, ll_credit;

    private TextView tv_action;
    private MoreOperationDialog moreOperationDialog;

    private ReportDialog reportDialog;
    /**
     * Null until the first successful updateUser; chat, header, edit, face score, photo and
     * authentication clicks check for null, but the more-menu actions read it directly.
     */
    private UserDetail userDetail;


    /*记录当前和本人的关系*/
    private String relationShip;

    /**
     * Numeric user id from the loaded detail; stays 0 until updateUser runs, which onResume uses
     * to tell whether a first load has happened.
     */
    private int xiaoxiaoUserId;
    /**
     * Whether this user is on the IM blacklist, as read in updateUser and then reset by
     * initActionData for fan, friend and followed relations; it picks the add or remove text and
     * request in the blacklist actions.
     */
    private boolean isBlackContact = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_personal);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomToolbar(null);

        Intent intent = getIntent();
        // onCreate reads the id with getStringExtra, so the extra must be a String; the int
        // overload of showPeopleInfo converts to a String for this reason.
        if (intent != null && intent.hasExtra(INTENT_TAG) && intent.getStringExtra(INTENT_TAG) != null) {
            imUserId = intent.getStringExtra(INTENT_TAG);
        } else {
            finish();
            return;
        }


        // Views must be found before listeners are set on them, and both before the load, whose
        // callback writes into these views.
        initView();
        setListener();
        refreshDetail();
    }

    private void initView() {
        personalHolder = new PersonalInfoHolder(findViewById(android.R.id.content));
        more_tv = (TextView) findViewById(R.id.activity_personal_more_tv);

        ll_bottom = (LinearLayout) findViewById(R.id.personal_bottom);
        ll_action = (LinearLayout) findViewById(R.id.personal_info_ll_action);
        ll_chat = (LinearLayout) findViewById(R.id.personal_info_ll_chat);
        tv_action = (TextView) findViewById(R.id.personal_info_tv_action);
        ll_credit = (LinearLayout) findViewById(R.id.personal_info_ll_credit);
    }

    private void setListener() {
        more_tv.setOnClickListener(this);
        ll_action.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
        ll_credit.setOnClickListener(this);

        personalHolder.photoLayout.setOnClickListener(this);
        personalHolder.dateLayout.setOnClickListener(this);
        personalHolder.dynamicLayout.setOnClickListener(this);
        personalHolder.soundLayout.setOnClickListener(this);

        personalHolder.editText.setOnClickListener(this);
        personalHolder.headerImage.setOnClickListener(this);
        personalHolder.authenticateLayout.setOnClickListener(this);
        personalHolder.faceScoreText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already starts a load, so a 0 id (nothing loaded yet) skips a second request;
        // once a detail is loaded, coming back from another screen reloads it to pick up changes
        // made there.
        if (xiaoxiaoUserId != 0) {
            refreshDetail();
        }
    }

    /**
     * Each refresh reloads by the Intent's string id, not by the numeric id from the detail.
     */
    private void refreshDetail() {
        presenter.loadUserDetail(imUserId);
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

    /**
     * 刷新界面数据
     */
    @Override
    public void updateUser(UserDetail userDetail) {
        // A detail without user info is ignored, so none of the fields or views change.
        if (null != userDetail.getUserInfo()) {
            this.userDetail = userDetail;
            xiaoxiaoUserId = userDetail.getUserInfo().getUserId();
            UserInfo userInfo = userDetail.getUserInfo();

            // The owner visibility is chosen from the numeric user id in the loaded detail.
            personalHolder.setOwnerVisibility(String.valueOf(xiaoxiaoUserId));
            tv_title.setText(userInfo.getNickName());
            relationShip = userInfo.getRelationship();
            GlideUtil.loadAvatar(getContext(), userInfo.getUserHeadPhoto(),
                    personalHolder.headerImage, true);
            personalHolder.bindUserInfo(userInfo);
            // An empty or null remark shows the placeholder text instead of an empty label.
            if (TextUtils.isEmpty(userDetail.getUserInfo().getRemark())) {
                personalHolder.remarkText.setText("备注：（未设置）");
            } else {
                personalHolder.remarkText.setText("备注：" + userDetail.getUserInfo().getRemark());
            }
            // This flag may be overwritten next: initActionData sets it false for the fan, friend
            // and followed relations and keeps it only for a stranger.
            isBlackContact = IMUtil.Instant.isBlackContact(userDetail.getUserInfo().getOpenimUserId());

            Log.d("okhttp", "updateUser:isBlackContact " + userDetail.isBlack() + "--" + IMUtil.Instant.isBlackContact(userDetail.getUserInfo().getOpenimUserId()));
            // Runs last so that its reset of isBlackContact wins over the IM check above.
            initActionData(relationShip);
        }
    }

    /**
     * Sets the follow button, the bottom bar, the remark label and the more button for the
     * relation string the server returned; a value matching no case leaves the views as they were.
     */
    private void initActionData(String relation) {
        switch (relation) {
            // A fan is not yet followed back, so the button offers to follow and the remark is
            // hidden.
            case "粉丝":
                isBlackContact = false;
                tv_action.setText("关注");
                ll_action.setClickable(true);
                ll_bottom.setVisibility(View.VISIBLE);
                personalHolder.remarkText.setVisibility(View.GONE);
                break;
            case "好友":
                isBlackContact = false;
                tv_action.setText("已关注");
                ll_action.setClickable(false);
                ll_bottom.setVisibility(View.VISIBLE);
                personalHolder.remarkText.setVisibility(View.VISIBLE);
                break;
            case "关注":
                isBlackContact = false;
                tv_action.setText("已关注");
                ll_action.setClickable(false);
                ll_bottom.setVisibility(View.VISIBLE);
                personalHolder.remarkText.setVisibility(View.VISIBLE);
                break;
            // A stranger keeps the IM blacklist flag, so the more menu can offer to remove the
            // block.
            case "陌生人":
                tv_action.setText("关注");
                ll_action.setClickable(true);
                ll_bottom.setVisibility(View.VISIBLE);
                personalHolder.remarkText.setVisibility(View.GONE);
                break;
            // On one's own profile the bottom bar, the remark and the more menu are all hidden.
            case "自己":
                ll_bottom.setVisibility(View.GONE);
                personalHolder.remarkText.setVisibility(View.GONE);
                more_tv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Cancel closes the screen, since without a loaded detail it has nothing to show. Retry loads
     * again by imUserId.
     */
    @Override
    public void updateUserFail() {
        showDialog2(R.string.cancel, R.string.retry, R.string.update_user_info_fail,
                this::onUpdateUserFailCancel,
                this::onUpdateUserFailRetry);
    }

    void onUpdateUserFailCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    void onUpdateUserFailRetry(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.loadUserDetail(imUserId);
    }

    /**
     * 更新关注关系成功
     */
    @Override
    public void updateRelationShip(boolean refresh) {
        // When refresh is false and the IM still lists the user as blocked, the IM block is
        // removed first, and iWxCallback reloads once that finishes; otherwise the detail reloads
        // at once.
        if (refresh) {
            refreshDetail();
        } else {
            if (IMUtil.Instant.isBlackContact(userDetail.getUserInfo().getOpenimUserId())) {
                String openimUserId = userDetail.getUserInfo().getOpenimUserId();
                IMUtil.Instant.removeBlackContact(openimUserId, iWxCallback);
            } else {
                refreshDetail();
            }
        }

    }

    /**
     * 设置备注成功
     */
    @Override
    public void setRemarkNameSuccess() {
        // A reload follows so the remark label shows the saved value.
        ToastUtil.showShortToast("修改备注成功");
        refreshDetail();
    }

    /**
     * 设置备注失败
     */

    @Override
    public void setRemarkNameFailed() {
        ToastUtil.showShortToast("修改备注失败");
    }

    /**
     * 移除粉丝成功
     */
    @Override
    public void removeFansSuccess() {
        refreshDetail();
    }

    @Override
    public void manageBlackSuccess() {
        // The server-side blacklist changed; the IM-side blacklist is updated next.
        upYWBlackContact();
    }

    /**
     * Called after checkCanChat passes; opens the IM conversation by the user's IM id.
     */
    @Override
    public void openChat() {
        if (userDetail != null) {
            ImManager.openChat(context, userDetail.getUserInfo().getOpenimUserId());
        }
    }

    /**
     * Shows the server's message with a button that leads to payment authentication.
     */
    @Override
    public void chatFail(String message) {
        showSinglePromptDialog2(R.drawable.icon_authen_prompt, "现在去认证", message,
                this::onChatFailConfirm);
    }

    void onChatFailConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(context,
                PayAuthenticationActivity.class));
    }

    /**
     * 更新云旺黑名单
     */
    private void upYWBlackContact() {
        // isBlackContact still holds the state from before the server change, so an IM state equal
        // to it means the IM side has not changed yet and gets flipped: for example, flag false
        // and IM false, so the user is added to the IM blacklist. If the two already differ, only
        // a reload is needed.
        if (IMUtil.Instant.isBlackContact(userDetail.getUserInfo().getOpenimUserId()) == isBlackContact) {
            String openimUserId = userDetail.getUserInfo().getOpenimUserId();
            if (isBlackContact) {
                IMUtil.Instant.removeBlackContact(openimUserId, iWxCallback);
            } else {
                IMUtil.Instant.addBlackContact(openimUserId, iWxCallback);
            }
        } else {
            refreshDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_personal_more_tv://更多
                // Created once and reused; each showing passes the current relation so the dialog
                // can pick its options.
                if (moreOperationDialog == null) {
                    moreOperationDialog = new MoreOperationDialog(context, this);
                    moreOperationDialog.setMoreOperationClickListener(this);
                }
                moreOperationDialog.showDialog(relationShip);
                break;

            case R.id.personal_info_ll_action://关注
                actionClick();
                break;

            case R.id.personal_info_ll_chat://聊天
                // Chat is gated by the presenter; openChat or chatFail is called back with the
                // result.
                if (userDetail != null) {
                    presenter.checkCanChat(String.valueOf(userDetail.getUserInfo().getUserId()));
                }
                break;

            case R.id.personal_info_riv_header://头像
                if (userDetail != null) {
                    ShowPhotoActivity.showPhoto(this, userDetail.getUserInfo().getUserHeadPhoto());
                }
                break;

            case R.id.personal_info_tv_edit://编辑资料
                if (userDetail != null) {
                    PersonEditActivity.intentEdit(getContext(), userDetail.getUserInfo());
                }
                break;
            case R.id.personal_info_tv_face_score:
                if (userDetail != null) {
                    FaceScoreActivity.intentScoreDetail(getContext(), String.valueOf(userDetail.getUserInfo().getUserId()));
                }
                break;
            case R.id.personal_info_ll_photo://相册
                if (userDetail != null) {
                    // Compares the stored own id with this profile's id, so the gallery knows
                    // whether it shows the viewer's own photos.
                    boolean isSelf = SharedPreferenceUtil.getUserId().equals(String.valueOf(userDetail.getUserInfo().getUserId()));
                    PersonalGalleryActivity.intentGallery(context, (ArrayList) userDetail.getUserInfo().getUserPhotos(),
                            isSelf);
                }
                break;

            case R.id.personal_info_ll_date://约会
                // On one's own profile the date entry opens the personal date screen; for others
                // it opens their date list.
                if (SharedPreferenceUtil.getUserId().equals(String.valueOf(xiaoxiaoUserId))) {
                    MyDateActivity.Intent(getContext(), null);
                } else {
                    MyListActivity.intentList(getContext(), "myDateList", String.valueOf(xiaoxiaoUserId));
                }
                break;

            case R.id.personal_info_ll_dynamic://动态
                MyListActivity.intentList(getContext(), "myDynamicList", String.valueOf(xiaoxiaoUserId));
                break;

            case R.id.personal_info_ll_sound://语音
                MyListActivity.intentList(getContext(), "mySoundList", String.valueOf(xiaoxiaoUserId));
                break;

            case R.id.personal_info_ll_authenticate://认证
                if (userDetail != null) {
                    // Each certification counts only when its field is exactly "1"; null or any
                    // other value means not certified.
                    boolean isCertified = false;
                    if (userDetail.getUserInfo().getCertify() != null) {
                        if (userDetail.getUserInfo().getCertify().equals("1")) {
                            isCertified = true;
                        }
                    }
                    boolean isWechatPayCertified = false;
                    if (userDetail.getUserInfo().getCertifyWechatPay() != null) {
                        if (userDetail.getUserInfo().getCertifyWechatPay().equals("1")) {
                            isWechatPayCertified = true;
                        }
                    }
                    CertificationInfoActivity.intentCertificationInfo(getContext(),
                            String.valueOf(userDetail.getUserInfo().getUserId()), isCertified, isWechatPayCertified);
                }
                break;

            case R.id.personal_info_ll_credit:
                //信用--评价列表
                RateListActivity.intentRateList(getContext(), String.valueOf(xiaoxiaoUserId));
                break;

            default:
                break;
        }
    }

    /**
     * 显示设置备注对话框
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showRemarkDialog() {
        // Builds the remark dialog around a bare, transparent EditText; the confirm lambda
        // captures that field to read the typed text.
        final EditText remarkEditText = new EditText(context);
        remarkEditText.setBackgroundColor(Color.TRANSPARENT);
        remarkEditText.setGravity(Gravity.CENTER);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The nickname is put into HTML and shown in red by Html.fromHtml.
        builder.setMessage(Html.fromHtml(String.format("为用户<font color=\"red\">%s</font>设置备注", userDetail.getUserInfo().getNickName())));
        builder.setView(remarkEditText);
        builder.setCancelable(false);
        builder.setNegativeButton("取消", this::onRemarkCancel);
        builder.setPositiveButton("确定", (dialog, which) -> onRemarkConfirm(remarkEditText, dialog, which));
        final AlertDialog remarkDialog = builder.create();
        remarkDialog.show();
    }

    void onRemarkCancel(DialogInterface dialog, int which) {
        hideSoftInput((Dialog) dialog);
        dialog.dismiss();
    }

    void onRemarkConfirm(EditText remarkEditText, DialogInterface dialog, int which) {
        hideSoftInput((Dialog) dialog);
        // An empty remark is not sent and only a toast is shown.
        if (TextUtils.isEmpty(remarkEditText.getText().toString())) {
            ToastUtil.showShortToast("备注不能为空");
        } else {
            dialog.dismiss();
            // The request carries the new remark, the numeric user id and the Intent's string id;
            // setRemarkNameSuccess or setRemarkNameFailed reports the result.
            presenter.setRemarkName(remarkEditText.getText().toString(), String.valueOf(xiaoxiaoUserId), imUserId);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(Dialog dialog) {
        // The keyboard is hidden through the dialog window's token, since the EditText sits in
        // that window and not in the activity's.
        if (dialog.getWindow() == null) {
            hintInputWindows();
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
    }

    /*
     根据用户和本人的关系来判断进行什么行为
    */
    private void actionClick() {
        // Friend and followed lead to an unfollow prompt, stranger and fan lead to a follow
        // prompt; a null or other relation does nothing.
        if (relationShip != null) {
            switch (relationShip) {
                case "好友"://取关
                case "关注":
                    showDialog2(R.string.cancel, R.string.confirm,
                            Html.fromHtml(String.format(Locale.CHINA, getString(R.string.action_prompt_remove_attention), userDetail.getUserInfo().getNickName())),
                            null,
                            this::onUnfollowConfirm);
                    break;
                case "陌生人"://关注（单项）
                case "粉丝":
                    showDialog2(R.string.cancel, R.string.confirm,
                            Html.fromHtml(String.format(Locale.CHINA, getString(R.string.action_prompt_attention), userDetail.getUserInfo().getNickName())),
                            null,
                            this::onFollowConfirm);
                    break;
            }
        }
    }

    /**
     * The flag passed to setAttention is false for following; onUnfollowConfirm passes true.
     */
    void onFollowConfirm(DialogInterface dialog, int which) {
        presenter.setAttention(xiaoxiaoUserId + "", false);
    }

    void onUnfollowConfirm(DialogInterface dialog, int which) {
        presenter.setAttention(xiaoxiaoUserId + "", true);
    }

    /**
     * 跳转到用户详情页
     */
    public static void showPeopleInfo(Context context, int userId) {
        // The int id is turned into a String because onCreate reads the extra with getStringExtra.
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra(PersonalActivity.INTENT_TAG, "" + userId);
        context.startActivity(intent);

    }

    public static void showPeopleInfo(Context context, String userId) {
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra(PersonalActivity.INTENT_TAG, userId);
        context.startActivity(intent);
    }


    @Override
    public void unsubscribe() {
        // Unfollowing from the more menu reuses the same prompts as the follow button.
        actionClick();
    }

    @Override
    public void removeFollower() {
        showDialog2(R.string.cancel, R.string.done,
                Html.fromHtml(String.format(Locale.CANADA, getString(R.string.more_move_fans_dialog), userDetail.getUserInfo().getNickName())),
                PersonalActivity::onRemoveFollowerCancel,
                this::onRemoveFollowerConfirm);
    }

    static void onRemoveFollowerCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    void onRemoveFollowerConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The request pairs the viewer's own id with the id of the fan being removed.
        RemoveFansBody body = new RemoveFansBody();
        body.setUserId(SharedPreferenceUtil.getUserId());
        body.setFansUserId(String.valueOf(userDetail.getUserInfo().getUserId()));
        presenter.removeFans(body);
    }

    @Override
    public void manageBlackList() {
        final String openimUserId = userDetail.getUserInfo().getOpenimUserId();
        // With no stored IM credentials no dialog is shown; otherwise the first credential goes
        // along with the request.
        final String[] credentials = SharedPreferenceUtil.getImCredentials();
        if (credentials != null) {
            showDialog2(R.string.cancel, R.string.done,
                    Html.fromHtml(String.format(Locale.CANADA, isBlackContact ? getString(R.string.more_outmove_black_dialog) : getString(R.string.more_move_black_dialog), userDetail.getUserInfo().getNickName())),
                    PersonalActivity::onManageBlackCancel,
                    (dialog, which) -> onManageBlackConfirm(credentials, openimUserId, dialog, which));
        }
    }

    static void onManageBlackCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Uses isBlackContact to choose between removing and adding the block, matching the message
     * shown in the dialog.
     */
    final void onManageBlackConfirm(String credentials[], String openimUserId, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (isBlackContact) {
            presenter.manageBlackList(credentials[0], openimUserId, "REMOVEBLACK");
        } else {
            presenter.manageBlackList(credentials[0], openimUserId, "ADDBLACK");
        }
    }

    @Override
    public void report() {
        showDialog2(R.string.cancel,
                R.string.done,
                Html.fromHtml(String.format(Locale.CANADA, getString(R.string.more_report_dialog), userDetail.getUserInfo().getNickName())),
                PersonalActivity::onReportCancel,
                this::onReportConfirm);
    }

    static void onReportCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    final void onReportConfirm(DialogInterface dialog, int which) {
        //举报用户
        dialog.dismiss();
        // The report dialog is set up before it is shown; its chosen reason comes back through
        // reportEvent.
        initReportDialog("reportUser");
        reportDialog.show();
    }

    /**
     * The dialog is created once and reused, but its type and title are set again on each call.
     */
    private void initReportDialog(@ReportType.Type String reportType) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog(context);
            reportDialog.setDialogListener(this);
        }
        reportDialog.setReportType(reportType);
        reportDialog.setReportTitle("举报");
    }

    @Override
    public void remark() {
        showRemarkDialog();
    }

    public boolean isBlackContact() {
        return isBlackContact;
    }

    @Override
    public void reportEvent(String reason) {
        // Builds a report naming the viewer as reporter and this profile's numeric id as the
        // reported user.
        ReportModel reportModel = new ReportModel();
        reportModel.setReason(reason);
        reportModel.setReportUserId(SharedPreferenceUtil.getUserId());
        reportModel.setReportedUserId(String.valueOf(userDetail.getUserInfo().getUserId()));
        reportModel.setReportType("userInfo");
        presenter.submitReport(reportModel);
    }

    /**
     * Success and error both reload the detail so the screen follows the server state whether the
     * IM blacklist change worked or not; progress is ignored.
     */
    private IWxCallback iWxCallback = new IWxCallback() {
        @Override
        public void onSuccess(Object... objects) {
            refreshDetail();
        }

        @Override
        public void onProgress(int i) {
        }

        @Override
        public void onError(int i, String s) {
            refreshDetail();
        }
    };
}
