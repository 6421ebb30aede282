/*
 * Shows the signed-in user's own profile screen. The layout is inflated once and reused, and every
 * tappable row is routed to this fragment's onClick. The user detail is requested from
 * MinePresenter when the view is created, on resume while the fragment is not hidden, and on
 * swipe-to-refresh. The presenter answers through updateUserInfo or updateUserInfoFail, and both
 * stop the refresh spinner. A successful answer is kept in userDetail, which several click
 * handlers need and skip while it is still null. Logout and close requests come back from the
 * settings screen as result codes, and the host is told through CancelLoginListener.
 */
package com.valvotra.chuge.ui.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.people.UserDetail;
import com.valvotra.chuge.model.people.UserInfo;
import com.valvotra.chuge.ui.BaseActivity;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.account.edit.PersonEditActivity;
import com.valvotra.chuge.ui.account.wallet.CertificationInfoActivity;
import com.valvotra.chuge.ui.account.wallet.MyWalletActivity;
import com.valvotra.chuge.ui.date.personal.MyDateActivity;
import com.valvotra.chuge.ui.features.ShowPhotoActivity;
import com.valvotra.chuge.ui.main.mine.settings.SettingsActivity;
import com.valvotra.chuge.ui.people.contacts.ContactsActivity;
import com.valvotra.chuge.ui.people.detail.PersonalGalleryActivity;
import com.valvotra.chuge.ui.people.detail.PersonalInfoHolder;
import com.valvotra.chuge.ui.people.face.scoredetails.FaceScoreActivity;
import com.valvotra.chuge.ui.people.firendround.FriendRoundActivity;
import com.valvotra.chuge.ui.people.timeline.MyListActivity;
import com.valvotra.chuge.ui.rate.RateListActivity;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ImManager;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.LinearImages;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MineFragment extends BaseMvpFragment<MineMvpView, MinePresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MineMvpView, LinearImages.LinearImageClickListener {

    /**
     * Request code for the settings screen. onActivityResult switches on the result code only and
     * never checks this value.
     */
    static final int SETTING_LOG_OUT = 0x102;

    /**
     * Cached root view: onCreateView inflates it on the first call and returns the same instance
     * on every later call.
     */
    private View view;
    private SwipeRefreshLayout refreshLayout;
    private PersonalInfoHolder holder;
    private TextView tv_title;
    /**
     * Last detail that arrived with user info. It is null until the first such response, and later
     * failed loads leave it unchanged.
     */
    private UserDetail userDetail;
    /**
     * Host callback set from outside; while it is null, the logout and close results still run
     * their local steps but the host is not told.
     */
    private CancelLoginListener cancelLoginListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.personal_info_refresh);
        holder = new PersonalInfoHolder(view);
        tv_title = (TextView) view.findViewById(R.id.mine_title);
        ImageView iv_setting = (ImageView) view.findViewById(R.id.mine_setting);

        holder.headerImage.setOnClickListener(this);
        holder.editText.setOnClickListener(this);
        holder.photoLayout.setOnClickListener(this);
        holder.dynamicLayout.setOnClickListener(this);
        holder.visitorsLayout.setOnClickListener(this);
        holder.soundLayout.setOnClickListener(this);
        holder.wishLayout.setOnClickListener(this);
        holder.dateLayout.setOnClickListener(this);
        holder.walletLayout.setOnClickListener(this);
        holder.creditLayout.setOnClickListener(this);
        holder.authenticateLayout.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Loads asynchronously; the result arrives through updateUserInfo. Together with onResume,
        // the first display sends two requests.
        presenter.loadUserDetail();
        holder.setOwnerVisibility(SharedPreferenceUtil.getUserId());
        holder.contactsView.setOnClickListener(this);
        holder.walletView.setOnClickListener(this);
        holder.friendRoundView.setOnClickListener(this);
        holder.faceScoreText.setOnClickListener(this);
    }

    @Override
    public MinePresenter initPresenter() {
        return new MinePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The header, edit, face score, photo and authentication taps need userDetail and do
        // nothing before the first successful load. The list rows use the stored user id and work
        // at once.
        switch (v.getId()) {
            //头像
            case R.id.personal_info_riv_header:
                if (userDetail != null) {
                    ShowPhotoActivity.showPhoto(getActivity(), userDetail.getUserInfo().getUserHeadPhoto());
                }
                break;
            //编辑资料
            case R.id.personal_info_tv_edit:
                editInfo();
                break;
            //人脸评分
            case R.id.personal_info_tv_face_score:
                if (userDetail != null) {
                    FaceScoreActivity.intentScoreDetail(getContext(), String.valueOf(userDetail.getUserInfo().getUserId()));
                }
                break;

            //好友动态
            case R.id.personal_tv_friend_round:
                Intent intentFriend = new Intent(getContext(), FriendRoundActivity.class);
                // The friend screen always opens; the tipsDate extra is added only once the detail
                // is loaded.
                if (userDetail != null) {
                    intentFriend.putExtra("tipsDate", userDetail.getUserInfo().isFriendSendDate());
                }
                startActivity(intentFriend);
                break;
            //钱包
            case R.id.personal_tv_wallet:
                startActivity(new Intent(getContext(), MyWalletActivity.class));
                break;
            case R.id.personal_tv_contacts:
                startActivity(new Intent(getContext(), ContactsActivity.class));
                break;

            case R.id.personal_info_ll_photo:
                if (userDetail != null) {
                    // The cast requires the user's photo list to be an ArrayList at runtime.
                    PersonalGalleryActivity.intentGallery(getContext(), (ArrayList<Photo>) userDetail.getUserInfo().getUserPhotos(), true);
                }
                break;
            //谁看过我
            case R.id.personal_info_ll_visitors:
                // The string key selects which of the user's lists MyListActivity shows; the
                // dynamic, wish and sound rows pass other keys to the same screen.
                MyListActivity.intentList(getContext(), "myUserList", SharedPreferenceUtil.getUserId());
                break;
            case R.id.personal_info_ll_date:
                MyDateActivity.Intent(getContext(), null);
                break;
            //我的动态
            case R.id.personal_info_ll_dynamic:
                MyListActivity.intentList(getContext(), "myDynamicList", SharedPreferenceUtil.getUserId());

                break;
            //我的心愿
            case R.id.personal_info_ll_wish:
                MyListActivity.intentList(getContext(), "myWishList", SharedPreferenceUtil.getUserId());
                break;
            //我的声音
            case R.id.personal_info_ll_sound:
                MyListActivity.intentList(getContext(), "mySoundList", SharedPreferenceUtil.getUserId());
                break;
            //身份认证
            case R.id.personal_info_ll_authenticate:
                if (userDetail != null) {
                    // Each certification flag is true only for exactly "1"; null or any other
                    // value counts as not certified.
                    boolean realName = userDetail.getUserInfo().getCertify() != null && userDetail.getUserInfo().getCertify().equals("1");
                    boolean wechat = userDetail.getUserInfo().getCertifyWechatPay() != null && userDetail.getUserInfo().getCertifyWechatPay().equals("1");
                    CertificationInfoActivity.intentCertificationInfo(getContext(), SharedPreferenceUtil.getUserId(), realName, wechat);
                }
                break;
            //钱包
            case R.id.personal_info_ll_wallet:
                startActivity(new Intent(getContext(), MyWalletActivity.class));
                break;
            //个人信誉
            case R.id.personal_info_ll_credit:
                RateListActivity.intentRateList(getContext(), null);
                break;
            //设置
            case R.id.mine_setting:
                // Started for a result so that onActivityResult can react to logout or close
                // requests.
                startActivityForResult(new Intent(getContext(), SettingsActivity.class), SETTING_LOG_OUT);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_LOG_OUT runs the full logout here. RESULT_OUT only asks the host to finish
        // everything and clears nothing itself.
        switch (resultCode) {
            case SettingsActivity.RESULT_LOG_OUT:
                performLogout();
                break;
            case SettingsActivity.RESULT_OUT:
                if (cancelLoginListener != null) {
                    cancelLoginListener.allFinish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Public way for the host to open the editor; like the edit row, it does nothing until the
     * detail is loaded.
     */
    public void intentEdit() {
        editInfo();
    }

    private void editInfo() {
        if (userDetail != null) {
            PersonEditActivity.intentEdit(getContext(), userDetail.getUserInfo());
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while the fragment is hidden, so only a visible profile page refreshes
        // on resume.
        if (!isHidden()) {
            presenter.loadUserDetail();
            Log.d("ttt", "onResume: -----");

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("ttt", "setUserVisibleHint: " + isVisibleToUser);
    }


    @Override
    public void updateUserInfo(UserDetail userDetail) {
        // The spinner is stopped first, so it also stops for a response that carries no user info.
        refreshLayout.setRefreshing(false);
        // A response without user info is ignored and leaves the previous detail and views as they
        // were.
        if (userDetail.getUserInfo() != null) {
            this.userDetail = userDetail;

            //检查新功能
            checkFaceNewFun();

            UserInfo user = userDetail.getUserInfo();
            // The first photo's URL is saved as the header image, so this needs at least one photo
            // in the list or get(0) throws.
            SharedPreferenceUtil.setHeaderUrlAndGender(user.getUserPhotos().get(0).getRealPhotoUrl(), user.getGender());
            tv_title.setText(user.getNickName());
            GlideUtil.loadAvatar(getContext(), user.getUserHeadPhoto(), holder.headerImage, true);
            holder.bindUserInfo(user);
        }
    }

    @Override
    public void updateUserInfoFail() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        presenter.loadUserDetail();
    }

    @Override
    public void linearImgClick(int whichOne, List<String> img_url_list) {
        // The cast requires the URL list handed over by LinearImages to be an ArrayList.
        ShowPhotoActivity.showPhoto(getActivity(), whichOne, (ArrayList<String>) img_url_list);
    }

    /**
     * Host callbacks: cancelLogin runs after a local logout, and allFinish runs when settings asks
     * to close everything.
     */
    public interface CancelLoginListener {
        void cancelLogin();

        void allFinish();
    }

    public void setCancelLoginListener(CancelLoginListener cancelLoginListener) {
        this.cancelLoginListener = cancelLoginListener;
    }

    /**
     * The server logout is only sent here, and the stored user data is cleared right away without
     * waiting for its answer. The IM session is then logged out and the host is notified last.
     */
    public void performLogout() {
        presenter.logout();
        SharedPreferenceUtil.resetUserInfo();
        //退出IM登录
        ImManager.getInstance().logoutWithDefaultCallback();
        if (cancelLoginListener != null) {
            cancelLoginListener.cancelLogin();
        }
    }

    private void checkFaceNewFun() {
        // One-time prompt: the flag is set right after the dialog is shown, so it appears at most
        // once even if the button is never tapped.
        if (!SharedPreferenceUtil.isFaceFunctionPrompted()) {
            // The cast requires the host activity to be a BaseActivity.
            BaseActivity baseActivity = (BaseActivity) getActivity();
            String title = getString(R.string.editInfo);
            // Gender "F" fills the prompt with 他; any other value fills it with 她.
            String content = String.format(Locale.CHINA, getString(R.string.newFunPrompt), userDetail.getUserInfo().getGender().equals("F") ? "他" : "她");
            baseActivity.showSinglePromptDialog(title, content, (dialog, which) -> {
                dialog.dismiss();
                intentEdit();
            });
            SharedPreferenceUtil.setFaceFunctionPrompted();
        }
    }
}
