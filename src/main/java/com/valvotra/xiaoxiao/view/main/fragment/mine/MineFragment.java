/*
 * Shows the signed-in user's profile page and sends its taps to other screens. When the view is
 * created it binds the session's stored user info and asks the presenter to load fresh details,
 * which come back through updateUserInfo or updateUserInfoFail. Swipe-to-refresh and onResume
 * repeat that load. The loaded UserDetail gates the photo and edit actions. Logout clears
 * presenter, session and chat state, then tells the hosting container through CancelLoginListener.
 */
package com.valvotra.xiaoxiao.view.main.fragment.mine;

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

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.BaseMvpFragment;
import com.valvotra.xiaoxiao.holder.MineHolder;
import com.valvotra.xiaoxiao.model.UserDetail;
import com.valvotra.xiaoxiao.model.UserInfo;
import com.valvotra.xiaoxiao.util.ChatLauncher;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.common.ShowPhotoActivity;
import com.valvotra.xiaoxiao.view.edit.PersonEditActivity;
import com.valvotra.xiaoxiao.view.list.MyDateActivity;
import com.valvotra.xiaoxiao.view.list.MyListActivity;
import com.valvotra.xiaoxiao.view.main.fragment.mine.settings.SettingsActivity;
import com.valvotra.xiaoxiao.view.people.PersonalGalleryActivity;
import com.valvotra.xiaoxiao.view.rate.RateListActivity;
import com.valvotra.xiaoxiao.view.wallet.MyWalletActivity;
import com.valvotra.xiaoxiao.widget.LinearImages;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料页
 */
public class MineFragment extends BaseMvpFragment<MineMvpView,MinePresenter> implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,MineMvpView, LinearImages.LinearImageClickListener {

    /**
     * Request code for the settings screen; onActivityResult branches on the result code only, not
     * on this value.
     */
    static final int SETTING_LOG_OUT = 0x0102;
    /**
     * Inflated once and kept, so a later onCreateView returns the same view and its state instead
     * of inflating again.
     */
    private View view;
    private MineHolder holder;
    private TextView tv_title;
    /**
     * Set only by updateUserInfo when the details carry user info; until then it is null and photo
     * and edit taps do nothing.
     */
    private UserDetail userDetail;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set by the hosting container; every use checks for null, so the fragment still works without
     * one.
     */
    private CancelLoginListener cancelLoginListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view == null){
            view = inflater.inflate(R.layout.fragment_mine,container,false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.personal_info_refresh);
        holder = new MineHolder(view);
        tv_title = (TextView) view.findViewById(R.id.mine_title);
        ImageView tv_setting = (ImageView) view.findViewById(R.id.mine_setting);
        holder.editButton.setOnClickListener(this);
        holder.photoLayout.setOnClickListener(this);
        holder.visitorsLayout.setOnClickListener(this);
        holder.dateLayout.setOnClickListener(this);
        holder.dynamicLayout.setOnClickListener(this);
        holder.walletLayout.setOnClickListener(this);
        holder.creditLayout.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Starts a fresh load, then shows the session's stored info at once; updateUserInfo
        // rebinds the views when the loaded details arrive.
        presenter.loadUserInfo();//加载用户信息
        holder.bindUserInfo(UserSession.getUserInfo());// 用户信息绑定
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
        // Each tap target is matched by view id; an id without a case is ignored.
        switch (v.getId()) {
            case R.id.personal_info_tv_edit: // 编辑资料
                editInfo();
                break;
            case R.id.personal_info_ll_photo: // 相册
                // The gallery needs the loaded photo list, so nothing opens before userDetail is
                // set.
                if (userDetail != null)
                    PersonalGalleryActivity.intentGallery(getContext(), (ArrayList) userDetail.getUserInfo().getUserPhotos(), true);
                break;
            case R.id.personal_info_ll_visitors: // 来访者
                MyListActivity.intentList(getContext(), "myUserList", UserSession.getUserInfo());
                break;
            case R.id.personal_info_ll_date: // 约会
                MyDateActivity.Intent(getContext(), null);
                break;
            case R.id.personal_info_ll_dynamic: // 动态
                MyListActivity.intentList(getContext(), "myDynamicList", UserSession.getUserInfo());
                break;
            case R.id.personal_info_ll_wallet: // 我的钱包
                startActivity(new Intent(getContext(), MyWalletActivity.class));
                break;
            case R.id.personal_info_ll_credit: // 信用详情
                RateListActivity.intentRateList(getContext(), null);
                break;
            case R.id.mine_setting: // 设置
                // Opened for a result so that settings can ask this fragment to close everything
                // or to log out.
                startActivityForResult(new Intent(getContext(), SettingsActivity.class), SETTING_LOG_OUT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code alone: 4112 asks the container to finish everything, 4128
        // logs out, and any other code does nothing.
        switch (resultCode){
            case 4112:
                if(cancelLoginListener != null) {
                    cancelLoginListener.allFinish();
                }
                break;
            case 4128:
                performLogout();
                break;
        }
    }

    /**
     * 编辑个人资料
     */
    private void editInfo() {
        if (userDetail != null)
            PersonEditActivity.intentEdit(getContext(), userDetail.getUserInfo());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume unless the fragment is hidden, so the profile is current after
        // returning from other screens.
        if(!isHidden()){
            presenter.loadUserInfo();
            Log.d("ttt", "onResume: -----");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("ttt", "setUserVisibleHint: "+isVisibleToUser);
    }

    @Override
    public void updateUserInfo(UserDetail userDetail) {
        // Stops the refresh spinner first, so it ends even when the response carries no user info.
        refreshLayout.setRefreshing(false);
        // Details without user info are ignored, and the previous userDetail and bound views stay
        // as they were.
        if(userDetail.getUserInfo() != null){
            this.userDetail = userDetail;
            UserInfo userInfo = userDetail.getUserInfo();
            tv_title.setText(userInfo.getNickName());
            ImageLoader2.load(getContext(),userInfo.getUserHeadPhoto(),holder.headImage,true);
            holder.bindUserInfo(userInfo);
        }
    }

    @Override
    public void updateUserInfoFail() {
        // Only ends the spinner; the info already shown stays.
        refreshLayout.setRefreshing(false);
    }

    public void setCancelLoginListener(CancelLoginListener cancelLoginListener) {
        this.cancelLoginListener = cancelLoginListener;
    }

    @Override
    public void onRefresh() {
        // Swipe trigger; the spinner keeps running until updateUserInfo or updateUserInfoFail ends
        // it.
        presenter.loadUserInfo();
    }

    /**
     * 图片点击事件
     */
    @Override
    public void linearImgClick(int index, List<String> links) {
        // Hands the tapped index and the whole link list to the photo viewer so it opens on that
        // image.
        ShowPhotoActivity.showPhoto(getActivity(),index, (ArrayList<String>) links);
    }

    /**
     * Clears state in order: presenter data, stored session, chat login. The container is told
     * last, once all local state is gone.
     */
    public void performLogout(){
        // 退出登录
        presenter.clearUserInfo();
        UserSession.clearSession(); // session清除
        ChatLauncher.getInstance().logout();
        if(cancelLoginListener != null) cancelLoginListener.cancelLogin(); // 容器处理
    }

    /**
     * Implemented by the hosting container: allFinish answers settings result 4112, and
     * cancelLogin runs at the end of performLogout.
     */
    public interface CancelLoginListener{
        void allFinish();
        void cancelLogin();
    }
}
