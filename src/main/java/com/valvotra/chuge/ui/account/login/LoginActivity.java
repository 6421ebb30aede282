/*
 * Runs the whole login flow in one activity by swapping fragments in R.id.login_contain: login
 * home, forget password, reset password, not registered and reset done. The fragments call back
 * into this activity through their listener interfaces. Each screen change replaces the container,
 * then sets the toolbar visibility, title, back button and background to match. Every screen
 * except home is also added to the back stack. onBackStackChanged restores those settings when the
 * user goes back. Registration and binding run in RegisterActivity, and a RESULT_OK from it
 * finishes this activity.
 */
package com.valvotra.chuge.ui.account.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.account.OtherLoginInfo;
import com.valvotra.chuge.ui.ActionBarActivity;
import com.valvotra.chuge.ui.account.login.forget.ForgetFragment;
import com.valvotra.chuge.ui.account.login.home.LoginFragment;
import com.valvotra.chuge.ui.account.login.over.OverFragment;
import com.valvotra.chuge.ui.account.login.register.NotRegisterFragment;
import com.valvotra.chuge.ui.account.login.reset.ResetFragment;
import com.valvotra.chuge.ui.account.register.RegisterActivity;

/**
 * 登录
 * <p>
 * use LoginHelper
 */
public class LoginActivity extends ActionBarActivity implements FragmentManager.OnBackStackChangedListener, ForgetFragment.ForgetNextListener, LoginFragment.HomeClickListener, OverFragment.ResetOkListener, NotRegisterFragment.NotRegisterListener, ResetFragment.ResetNextListener {


    private static final String TAG = LoginActivity.class.getSimpleName();

    // 外部调用时，传递当前加载的fragment 类型
    public static final String FRAGMENT_TYPE = "fragmentType";
    /**
     * These strings are also the fragment tags used in every transaction, so onBackStackChanged
     * can find the visible screen. Only FRAGMENT_RESET is read from the intent in onCreate.
     */
    public static final String FRAGMENT_FORGET = "forget";
    public static final String FRAGMENT_NOT_REGISTER = "notRegister";
    public static final String FRAGMENT_RESET = "reset";
    public static final String FRAGMENT_RESET_OK = "resetOk";
    public static final String FRAGMENT_HOME = "home";

    // onNewIntent 中使用，跳转到忘记密码
    public static final String INTENT_EXTRA_FORGET = "intent_forget";

    /**
     * One request code is shared by every RegisterActivity launch, so any registration or binding
     * that ends in RESULT_OK closes this screen.
     */
    public static final int register_request_code = 0x11;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        //为管理器的事件添加回退栈改变监听
        fragmentManager.addOnBackStackChangedListener(this);

        // With no type, only the home screen is shown. With "reset", home is loaded first and the
        // forget screen is pushed on top of it, so back returns to home. The title is set after
        // forgetPassword because that method sets its own.
        String type = getIntent().getStringExtra(FRAGMENT_TYPE);
        Log.d(TAG, "fragmentType->" + type);
        if (type != null) {
            switch (type) {
                case FRAGMENT_RESET:
                    //直接跳转到忘记密码页面，标题显示为重置密码
                    setDefaultFragment();
                    forgetPassword();
                    setTitle(getString(R.string.reset_password));
                    break;
            }
        } else {
            setDefaultFragment();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_login);
        setCustomToolbar(null);
    }

    /**
     * 默认加载并显示主页
     */
    @SuppressLint("CommitTransaction")
    private void setDefaultFragment() {
        // Home hides the toolbar and uses a transparent theme. It is committed without
        // addToBackStack, so it stays as the bottom screen that popping returns to.
        toolbar.setVisibility(View.GONE);
        setTitle(R.string.login);
        setBackVisible(true);
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.login_contain, new LoginFragment(), FRAGMENT_HOME);
        // commitAllowingStateLoss does not throw when the state is already saved; the change may
        // then be lost on restore instead.
        transaction.commitAllowingStateLoss();
        setCustomTheme(getResources().getColor(R.color.Transparent));

    }

    /**
     * 处理忘记密码的Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the presence of the extra is checked, not its value.
        if (intent.hasExtra(INTENT_EXTRA_FORGET)) {
            //忘记密码
            forgetPassword();
        }
    }

    /**
     * 忘记密码下一步 ->重设密码
     */
    @SuppressLint("CommitTransaction")
    @Override
    public void forgetNext(String phone) {
        // The phone number verified on the forget screen is handed to ResetFragment. Back then
        // returns to the forget screen, where onBackStackChanged restores its toolbar and title.
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.login_contain, new ResetFragment().setPhone(phone), FRAGMENT_RESET);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        toolbar.setVisibility(View.VISIBLE);
        setTitle(R.string.reset_password);
        setBackVisible(true);
        setCustomTheme(getResources().getColor(R.color.background_main));

    }

    /**
     * 显示手机号码未注册页面
     */
    @Override
    public void notRegisterPrompt() {
        phoneNotRegister();
    }


    /**
     * 显示忘记密码界面
     */
    @SuppressLint("CommitTransaction")
    @Override
    public void forgetPassword() {
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.login_contain, new ForgetFragment(), FRAGMENT_FORGET);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        toolbar.setVisibility(View.VISIBLE);
        setTitle(getString(R.string.forget_password));
        setBackVisible(true);
        setCustomTheme(getResources().getColor(R.color.background_main));

    }

    /**
     * 立即注册 -> 注册流程
     */
    @Override
    public void toRegister() {
        Intent intent = new Intent(context, RegisterActivity.class);
        startActivityForResult(intent, register_request_code);
    }

    /**
     * 取消
     */
    @Override
    public void cancel() {
        onBackPressed();
    }

    /**
     * 绑定手机号码
     */
    @Override
    public void gotoBind(OtherLoginInfo otherLoginInfo) {
        // The login info travels as the "QQWechatLogin" extra. The shared request code means a
        // successful bind also finishes this activity.
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("QQWechatLogin", otherLoginInfo);
        startActivityForResult(intent, register_request_code);
    }

    /**
     * 重置 -> 完成
     */
    @SuppressLint("CommitTransaction")
    @Override
    public void resetNext() {
        // The done screen is pushed as well, so back from it returns to the reset screen. Only
        // resetPasswordOk clears the whole flow.
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.login_contain, new OverFragment(), FRAGMENT_RESET_OK);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        setTitle("");
        setBackVisible(false);
        toolbar.setVisibility(View.GONE);
        setCustomTheme(getResources().getColor(R.color.Transparent));
    }

    /**
     * 回退栈发生变化时，根据当前显示的页面更新标题栏
     */
    @Override
    public void onBackStackChanged() {
        // Screens are checked by tag and isVisible because a replaced fragment is no longer
        // visible. The not-registered and done screens are not checked and keep what their own
        // methods set.
        if (fragmentManager.findFragmentByTag(FRAGMENT_HOME) != null && fragmentManager.findFragmentByTag(FRAGMENT_HOME).isVisible()) {
            toolbar.setVisibility(View.GONE);
            setTitle(R.string.login);
            setCustomTheme(getResources().getColor(R.color.Transparent));
        }


        if (fragmentManager.findFragmentByTag(FRAGMENT_FORGET) != null && fragmentManager.findFragmentByTag(FRAGMENT_FORGET).isVisible()) {
            toolbar.setVisibility(View.VISIBLE);
            setTitle(R.string.forget_password);
            setCustomTheme(getResources().getColor(R.color.background_main));
        }
        if (fragmentManager.findFragmentByTag(FRAGMENT_RESET) != null && fragmentManager.findFragmentByTag(FRAGMENT_RESET).isVisible()) {
            toolbar.setVisibility(View.VISIBLE);
            setTitle(R.string.reset_password);
            setCustomTheme(getResources().getColor(R.color.background_main));
        }
    }

    /**
     * 密码修改成功 返回主页
     */
    @Override
    public void resetPasswordOk() {
        // Every back stack entry is popped before a fresh home fragment replaces the container, so
        // back from home cannot land inside the reset flow.
        removeOtherFragment();
        setDefaultFragment();

    }

    /**
     * 手机号码未注册
     */
    @SuppressLint("CommitTransaction")
    public void phoneNotRegister() {
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.login_contain, new NotRegisterFragment(), FRAGMENT_NOT_REGISTER);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        toolbar.setVisibility(View.GONE);
        setTitle("");
        setBackVisible(true);
        setCustomTheme(getResources().getColor(R.color.Transparent));

    }

    /**
     * 回退到主页，即弹出所有除主页面之外的scence
     */
    private void removeOtherFragment() {
        // popBackStack only queues the pop, so the count read in the condition stays the same
        // during the loop and one pop is queued per entry. An empty stack queues nothing.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
    }


    /**
     * 返回主页，然后跳转注册页面
     */
    @Override
    public void gotoRegister() {
        // The flow is reset to home first, so coming back from RegisterActivity without RESULT_OK
        // shows the login home.
        removeOtherFragment();
        setDefaultFragment();
        Intent intent = new Intent(context, RegisterActivity.class);
        startActivityForResult(intent, register_request_code);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result, such as a cancelled registration, leaves the login
        // screen open.
        if (requestCode == register_request_code && resultCode == RESULT_OK) {
            finish();
        }
    }
}
