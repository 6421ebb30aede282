/*
 * Loads the current user's detail and sends the logout request through Network.INSTANT, with
 * RxJava Action1 callbacks for success and error. For the detail, only state "20020" is passed on
 * to the view. Any other state shows the description as a toast and reports failure, and a network
 * error reports failure from the error handler's onFinish. Every view call is guarded by mvpView
 * != null, so a response that arrives while no view is attached is dropped. Logout results are
 * only toasted.
 */
package com.valvotra.chuge.ui.main.mine;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.people.UserDetail;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import rx.functions.Action1;

public class MinePresenter extends BasePresenter<MineMvpView> {

    //获取个人信息
    public void loadUserDetail() {
        //成功调用处理
        Action1<UserDetail> callResp = new Action1<UserDetail>() {
            @Override
            public void call(UserDetail response) {
                handleUserDetail(response);
            }
        };
        //失败调用处理
        Action1<Throwable> errResp = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Failure is reported from onFinish, so the view's spinner stops however the error
                // handler finishes.
                if ((mvpView != null)) {
                    mvpView.updateUserInfoFail();
                }
            }
        });

        // The request uses the user id stored in preferences, not one taken from the view.
        Network.INSTANT.getUserDetail("getUserDetail", SharedPreferenceUtil.getUserId(), callResp, errResp);
    }


    private void handleUserDetail(UserDetail response) {
        if (mvpView != null) {
            // "20020" is the only state treated as success for this call.
            if (response.getState().equals("20020")) {
                mvpView.updateUserInfo(response);
            } else {
                ToastUtil.showShortToast(response.getDescription());
                mvpView.updateUserInfoFail();
            }
        }
    }


    //退出登录
    public void logout() {
        //成功调用处理
        Action1<BaseResp> callResp = new Action1<BaseResp>() {
            @Override
            public void call(BaseResp response) {
                handleLogoutResponse(response);
            }
        };
        //失败调用处理
        Action1<Throwable> errResp = new HttpErrorHandler().createErrorHandler(null);

        Network.INSTANT.logout("logout", callResp, errResp);
    }

    /**
     * Static, and it never touches the view: a toast is shown only for state "20000", and other
     * states are silent.
     */
    static void handleLogoutResponse(BaseResp response) {
        if (response.getState().equals("20000")) {
            ToastUtil.showShortToast(response.getDescription());
        }
    }

}
