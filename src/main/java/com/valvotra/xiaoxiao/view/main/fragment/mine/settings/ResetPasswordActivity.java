/*
 * Runs a password-reset flow inside one fragment container. The forget step leads either to the
 * reset step, which is given the phone number, or to a not-registered prompt; the reset step leads
 * to a completion step. Fragments move the flow forward through listener callbacks, and each step
 * replaces the container and records its tag in currentFragment, which onBackPressed reads.
 * Forward steps go on the back stack so Back returns to the previous step, while completion clears
 * the stack, hides the toolbar and changes what Back does.
 */
package com.valvotra.xiaoxiao.view.main.fragment.mine.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarActivity;
import com.valvotra.xiaoxiao.view.login.forget.ForgetFragment;
import com.valvotra.xiaoxiao.view.login.over.OverFragment;
import com.valvotra.xiaoxiao.view.login.register.NotRegisterFragment;
import com.valvotra.xiaoxiao.view.login.reset.ResetFragment;

public class ResetPasswordActivity extends ActionBarActivity implements ForgetFragment.ForgetNextListener, OverFragment.ResetOkListener, ResetFragment.ResetNextListener {
    public static final String FRAGMENT_FORGET = "forget";
    public static final String FRAGMENT_NOT_REGISTER = "notRegister";
    public static final String FRAGMENT_RESET = "reset";
    public static final String FRAGMENT_RESET_OK = "resetOk";
    private static final String TAG = ResetPasswordActivity.class.getSimpleName();
    /**
     * Checked in onActivityResult: a RESULT_OK reply carrying this code closes the activity.
     */
    public static final int register_request_code = 17;//注册请求码
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Tag of the step now shown. It is set in setDefaultFragment during onCreate, so it is
     * non-null when onBackPressed calls equals on it.
     */
    private String currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        setDefaultFragment();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_reset_password);
        setCustomToolbar(null);
    }

    @SuppressLint("CommitTransaction")
    private void setDefaultFragment() {
        currentFragment = FRAGMENT_FORGET;
        setTitle(R.string.reset_password);
        setBackVisible(true);
        transaction = fragmentManager.beginTransaction();
        // The first step is not added to the back stack, so Back from it reaches
        // super.onBackPressed and leaves the activity.
        transaction.replace(R.id.reset_password_contain, new ForgetFragment(), FRAGMENT_FORGET);
        transaction.commitAllowingStateLoss();
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void forgetNext(String phone) {
        currentFragment = FRAGMENT_RESET;
        transaction = fragmentManager.beginTransaction();
        // The phone entered on the forget step is handed to ResetFragment through setPhone, and
        // the result is used as the fragment to show. The back-stack entry lets Back return to the
        // forget step.
        transaction.replace(R.id.reset_password_contain, new ResetFragment().setPhone(phone), FRAGMENT_RESET);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        // The toolbar is made visible again because the completion step hides it.
        toolbar.setVisibility(View.VISIBLE);
        setTitle(R.string.reset_password);
        setBackVisible(true);
    }

    @Override
    public void notRegisterPrompt() {
        phoneNotRegister();
    }

    @Override
    public void resetPasswordOk() {
        // Ends this screen, then sends a "MainMessageReceiver" broadcast with type "login" to
        // whatever receiver is registered for that action.
        finish();
        Intent backIntent = new Intent("MainMessageReceiver");
        backIntent.putExtra("type", "login");
        sendBroadcast(backIntent);
    }

    /**
     * 手机号码没注册
     */
    @SuppressLint("CommitTransaction")
    public void phoneNotRegister() {
        currentFragment = FRAGMENT_NOT_REGISTER;
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.reset_password_contain, new NotRegisterFragment(), FRAGMENT_NOT_REGISTER);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        setTitle("");
        setBackVisible(true);
    }

    //移除其他的fragment
    private void removeOtherFragment() {
        // popBackStack is asynchronous, so the entry count stays fixed while the loop runs and one
        // pop is queued per entry. After forget then reset there is one entry, so one pop is
        // queued.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == register_request_code && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void resetNext() {
        currentFragment = FRAGMENT_RESET_OK;
        // The stack is cleared before the completion step is shown, so Back cannot return to the
        // reset form. The queued pops run before the replace committed next.
        removeOtherFragment();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.reset_password_contain, new OverFragment(), FRAGMENT_RESET_OK);
        transaction.commitAllowingStateLoss();
        setTitle("");
        setBackVisible(false);
        // The completion step shows no toolbar and no back button; forgetNext makes the toolbar
        // visible again.
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // On the completion step, Back does not pop or finish. It sends a "logout" broadcast
        // instead, and leaving the screen is left to whoever receives it.
        if (currentFragment.equals(FRAGMENT_RESET_OK)) {
            Intent backIntent = new Intent("MainMessageReceiver");
            backIntent.putExtra("type", "logout");
            sendBroadcast(backIntent);
        } else {
            super.onBackPressed();
        }
    }
}
