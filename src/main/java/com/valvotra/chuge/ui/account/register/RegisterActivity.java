/*
 * Hosts the sign-up flow as a series of fragments swapped into one container, and acts as the
 * listener each step calls to move on. It starts on the phone verification step. From there it
 * goes either to the personal-info form and then the final confirmation screen, or to an
 * already-registered screen that offers login or password recovery. Each forward step is added to
 * the back stack, and the back-stack listener restores the toolbar, title and theme of whichever
 * step becomes visible again. Optional third-party login data from the launching intent is passed
 * to the first two steps and changes the first step's title.
 */
package com.valvotra.chuge.ui.account.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.account.OtherLoginInfo;
import com.valvotra.chuge.ui.ActionBarActivity;
import com.valvotra.chuge.ui.account.login.LoginActivity;
import com.valvotra.chuge.ui.account.register.comfirm.ConfirmFragment;
import com.valvotra.chuge.ui.account.register.personal.PersonalFragment;
import com.valvotra.chuge.ui.account.register.registered.RegisteredFragment;
import com.valvotra.chuge.ui.account.register.verifivation.VerificationFragment;

public class RegisterActivity extends ActionBarActivity implements FragmentManager.OnBackStackChangedListener,
        ConfirmFragment.ConfirmListener, PersonalFragment.PersonalNextListener,
        RegisteredFragment.RegisteredListener, VerificationFragment.VerificationNextListener {


    /**
     * Fragment tags that onBackStackChanged and onBackPressed use to find fragments, so each
     * replace must use the matching tag.
     */
    private static final String FRAGMENT_OVER = "registerOver";
    private static final String FRAGMENT_PERSONAL = "personal";
    private static final String FRAGMENT_REGISTERED = "registered";
    private static final String FRAGMENT_VERIFICATION = "verification";

    /**
     * Intent extra key holding the parcelable third-party login info; when present, the flow binds
     * a phone instead of plain registration.
     */
    public static final String OTHER_LOGIN_INTENT = "QQWechatLogin";
    /**
     * Custom result code (0X111 is 273) returned to the caller so it can tell a request to open
     * login apart from RESULT_OK.
     */
    public static final int gotoLogin = 0X111;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    /**
     * Null for a plain registration; set when the activity was launched with third-party login
     * data.
     */
    private OtherLoginInfo info;

    @Override
    @SuppressLint("CommitTransaction")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before selectFragment, which picks the title and the first fragment's arguments
        // from info.
        doIntent();
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);
        selectFragment();
    }

    private void doIntent(){
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(OTHER_LOGIN_INTENT)){
            info = intent.getParcelableExtra(OTHER_LOGIN_INTENT);
        } else info = null;
    }

    @Override
    public void setContentView() {
        this.setContentView(R.layout.activity_register);
        this.setCustomToolbar(null);
    }

    @SuppressLint("CommitTransaction")
    private void selectFragment() {
        // Only adds the first step when the container is empty, so a fragment restored after
        // recreation is not joined by a second copy.
        if (fragmentManager.findFragmentById(R.id.register_contain) == null) {
            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.register_contain, VerificationFragment.newInstance(info), FRAGMENT_VERIFICATION);
            transaction.commitAllowingStateLoss();
        }
        toolbar.setVisibility(View.VISIBLE);

        if (info != null){
            setTitle("绑定手机号");
        }else {
            setTitle(getString(R.string.welcome_to_xiaoxiao));
        }

        setBackVisible(true);
        setCustomTheme(getResources().getColor(R.color.background_main));
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void inputPersonalInfo(String phoneNum, OtherLoginInfo info) {
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.register_contain, PersonalFragment.newInstance(phoneNum, info), FRAGMENT_PERSONAL);
        // The back stack entry lets the back key return to the previous step; that step's toolbar
        // state is then reset in onBackStackChanged.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        toolbar.setVisibility(View.VISIBLE);
        setTitle(getString(R.string.perfect_personal_info));

        setBackVisible(true);
        setCustomTheme(getResources().getColor(R.color.background_main));
    }

    @Override
    public void phoneIsRegistered() {
        registered();
    }

    @Override
    public void bindSuccess(){
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackStackChanged() {
        if (fragmentManager.findFragmentByTag(FRAGMENT_VERIFICATION) != null
                && fragmentManager.findFragmentByTag(FRAGMENT_VERIFICATION).isVisible()) {
            toolbar.setVisibility(View.VISIBLE);
            if (info != null){
                setTitle("绑定手机号");
            }else {
                setTitle(getString(R.string.welcome_to_xiaoxiao));
            }

            setBackVisible(true);
            setCustomTheme(getResources().getColor(R.color.background_main));
        }
        if (fragmentManager.findFragmentByTag(FRAGMENT_PERSONAL) != null
                && fragmentManager.findFragmentByTag(FRAGMENT_PERSONAL).isVisible()) {
            toolbar.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.perfect_personal_info));

            setBackVisible(true);
            setCustomTheme(getResources().getColor(R.color.background_main));
        }
        if (fragmentManager.findFragmentByTag(FRAGMENT_REGISTERED) != null
                && fragmentManager.findFragmentByTag(FRAGMENT_REGISTERED).isVisible()) {
            toolbar.setVisibility(View.GONE);
            setBackVisible(true);
            setCustomTheme(getResources().getColor(R.color.Transparent));
        }
        if (fragmentManager.findFragmentByTag(FRAGMENT_OVER) != null
                && fragmentManager.findFragmentByTag(FRAGMENT_OVER).isVisible()) {
            toolbar.setVisibility(View.GONE);
            setBackVisible(false);
            setCustomTheme(getResources().getColor(R.color.Transparent));
        }
    }

    @Override
    public void onBackPressed() {
        // On the final confirmation screen, back closes the activity rather than returning to the
        // filled-in personal form.
        if (fragmentManager.findFragmentByTag(FRAGMENT_OVER) != null
                && fragmentManager.findFragmentByTag(FRAGMENT_OVER).isVisible()) {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        hintInputWindows();
        super.onDestroy();
    }

    @Override
    public void registerConfirm() {
        setResult(RESULT_OK);
        finish();
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void confirmPersonalInfo(String userId) {
        transaction = fragmentManager.beginTransaction();
        // The user id is passed through a setter rather than arguments; ConfirmFragment shows it
        // once its view is created.
        transaction.replace(R.id.register_contain, new ConfirmFragment().setUserId(userId), FRAGMENT_OVER);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        toolbar.setVisibility(View.GONE);
        setCustomTheme(getResources().getColor(R.color.Transparent));
    }

    @SuppressLint("CommitTransaction")
    private void registered() {
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.register_contain, new RegisteredFragment(), FRAGMENT_REGISTERED);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        toolbar.setVisibility(View.GONE);
        setCustomTheme(getResources().getColor(R.color.Transparent));
    }

    @Override
    public void gotoLogin() {
        // Ends with result code 0X111 rather than RESULT_OK; the caller decides what to do with
        // it.
        setResult(gotoLogin);
        finish();
    }

    @Override
    public void forgetPassword() {
        Intent goToLogin = new Intent(context, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity instance in the task,
        // clearing activities above it and delivering this intent to it instead of creating
        // another.
        goToLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goToLogin.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        goToLogin.putExtra("intent_forget", "--");
        startActivity(goToLogin);
        finish();
    }
}
