/*
 * Runs the password-reset flow as a series of fragments swapped into one container: phone entry,
 * the reset step, a notice for an unregistered phone, and a completion step. Each fragment reports
 * back through a listener interface that this activity implements. Each callback replaces the
 * container's fragment, records its tag in currentFragment, and adjusts the title, the back arrow
 * and the toolbar. The reset and not-registered steps go on the back stack, so Back returns to the
 * step before. The completion step clears the stack first, and then Back sends a logout broadcast
 * instead.
 */
package com.valvotra.chuge.ui.main.mine.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ActionBarActivity;
import com.valvotra.chuge.ui.account.login.forget.ForgetFragment;
import com.valvotra.chuge.ui.account.login.over.OverFragment;
import com.valvotra.chuge.ui.account.login.register.NotRegisterFragment;
import com.valvotra.chuge.ui.account.login.reset.ResetFragment;

public class ResetPasswordActivity extends ActionBarActivity implements ForgetFragment.ForgetNextListener,
        OverFragment.ResetOkListener, ResetFragment.ResetNextListener {

    private static final String TAG = ResetPasswordActivity.class.getSimpleName();
    public static final String FRAGMENT_FORGET = "forget";
    public static final String FRAGMENT_RESET = "reset";
    public static final String FRAGMENT_RESET_OK = "resetOk";
    public static final String FRAGMENT_NOT_REGISTER = "notRegister";
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Request code checked in onActivityResult; a RESULT_OK for this code finishes the whole reset
     * flow.
     */
    public static final int register_request_code = 17;
    /**
     * Tag of the step on screen. onBackPressed dereferences it, so it must be set before any Back
     * press; setDefaultFragment does this from onCreate.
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
        transaction.replace(R.id.reset_password_contain, new ForgetFragment(), FRAGMENT_FORGET);
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved, at the cost that the change may not be restored.
        transaction.commitAllowingStateLoss();
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void forgetNext(String phone) {
        currentFragment = FRAGMENT_RESET;
        transaction = fragmentManager.beginTransaction();
        // The phone number entered in the first step reaches the reset fragment through its setter
        // before the fragment is attached.
        transaction.replace(R.id.reset_password_contain, new ResetFragment().setPhone(phone), FRAGMENT_RESET);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        // resetNext hides the toolbar, so it is made visible again here in case it was hidden.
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
        // finish only schedules the close, so the login broadcast below still goes out from this
        // call.
        finish();
        Intent intent = new Intent("MainMessageReceiver");
        intent.putExtra("type", "login");
        sendBroadcast(intent);
    }

    @SuppressLint("CommitTransaction")
    public void phoneNotRegister() {
        //没注册
        currentFragment = FRAGMENT_NOT_REGISTER;
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.reset_password_contain, new NotRegisterFragment(), FRAGMENT_NOT_REGISTER);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        // An empty title leaves the not-registered notice without a heading, while the back arrow
        // stays so the user can return.
        setTitle("");
        setBackVisible(true);

    }

    /**
     * popBackStack is queued rather than run at once, so the count stays fixed during the loop and
     * one pop is queued per entry; with 2 entries, 2 pops empty the stack.
     */
    private void removeOtherFragment() {
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case register_request_code:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void resetNext() {
        currentFragment = FRAGMENT_RESET_OK;
        // Clearing the back stack first means Back can no longer return to the reset step once the
        // password has been changed.
        removeOtherFragment();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.reset_password_contain, new OverFragment(), FRAGMENT_RESET_OK);
        transaction.commitAllowingStateLoss();
        setTitle("");
        setBackVisible(false);
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // On the completion step Back neither pops nor finishes; it only sends a logout broadcast
        // with the MainMessageReceiver action.
        if (currentFragment.equals(FRAGMENT_RESET_OK)) {

            Intent intent = new Intent("MainMessageReceiver");
            intent.putExtra("type", "logout");
            sendBroadcast(intent);
        } else {
            super.onBackPressed();
        }
    }
}
