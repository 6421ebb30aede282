/*
 * Runs registration as a series of fragments swapped in one container. A verification step is
 * added first, and each fragment then calls back through the listener interfaces this activity
 * implements to move on. A verified phone leads to the personal-info step, an already registered
 * phone leads to the registered prompt, and a successful registration leads to the final confirm
 * prompt, each pushed onto the back stack. Every back stack change looks up which tagged fragment
 * is visible and sets the toolbar title, visibility and back button to match. The flow ends with
 * RESULT_OK after confirmation, or by finishing without a result.
 */
package com.valvotra.xiaoxiao.view.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarActivity;
import com.valvotra.xiaoxiao.view.login.LoginActivity;
import com.valvotra.xiaoxiao.view.register.comfirm.ConfirmFragment;
import com.valvotra.xiaoxiao.view.register.personal.PersonalFragment;
import com.valvotra.xiaoxiao.view.register.registered.RegisteredFragment;
import com.valvotra.xiaoxiao.view.register.verifivation.VerificationFragment;

/**
 * 注册
 */
public class RegisterActivity extends ActionBarActivity implements
        FragmentManager.OnBackStackChangedListener, ConfirmFragment.ConfirmListener,
        PersonalFragment.PersonalNextListener, RegisteredFragment.RegisteredListener,
        VerificationFragment.VerificationNextListener {

    /**
     * Set in onCreate; every step's transaction is started from this manager.
     */
    private FragmentManager fragmentManager;
    /**
     * Holds only the latest transaction; each step begins a fresh one, so no state carries between
     * steps.
     */
    private FragmentTransaction transaction;
    /**
     * Each tag is given when a step's fragment is added, and onBackStackChanged and onBackPressed
     * use it to find which step is visible; FRAGMENT_OVER marks the confirm step.
     */
    private static final String FRAGMENT_VERIFICATION = "verification";
    private static final String FRAGMENT_PERSONAL = "personal";
    private static final String FRAGMENT_OVER = "registerOver";
    private static final String FRAGMENT_REGISTERED = "registered";


    @Override
    @SuppressLint("CommitTransaction")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // Registered before the first fragment is added so that later pushes and pops update the
        // toolbar.
        fragmentManager.addOnBackStackChangedListener(this);
        selectFragment();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_register);
        setCustomToolbar(null);
    }

    @SuppressLint("CommitTransaction")
    private void selectFragment() {
        // The first step is added only when the container is empty; after recreation the fragment
        // manager restores the existing fragment, and adding again would put a second verification
        // fragment in the container.
        if (fragmentManager.findFragmentById(R.id.register_contain) == null) {
            transaction = fragmentManager.beginTransaction();
            // Added without addToBackStack, so back on this step leaves the activity instead of
            // emptying the container.
            transaction.add(R.id.register_contain, new VerificationFragment(), FRAGMENT_VERIFICATION);
            // commitAllowingStateLoss lets the commit run even after state is saved, at the cost
            // of the change being lost if the activity is restored from that saved state.
            transaction.commitAllowingStateLoss();
        }
        // Set here directly because adding the first fragment without the back stack does not fire
        // onBackStackChanged.
        setTitle(getString(R.string.welcome_to_xiaoxiao));
        setBackVisible(true);

    }

    @Override
    @SuppressLint("CommitTransaction")
    public void inputPersonalInfo(String userPhone) {
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.register_contain, PersonalFragment.newInstance(userPhone), FRAGMENT_PERSONAL);
        // On the back stack so back returns to verification, which onBackStackChanged then detects
        // by its tag.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void phoneIsRegistered() {
        registered();
    }

    @Override
    public void onBackStackChanged() {
        // Each check fetches the fragment by tag and tests isVisible; coming back to verification
        // shows the toolbar again after the registered or confirm steps hid it.
        if (fragmentManager.findFragmentByTag(FRAGMENT_VERIFICATION) != null && fragmentManager
                .findFragmentByTag(FRAGMENT_VERIFICATION).isVisible()) {
            setTitle(R.string.welcome_to_xiaoxiao);
            toolbar.setVisibility(View.VISIBLE);
            setBackVisible(true);
        }
        if (fragmentManager.findFragmentByTag(FRAGMENT_PERSONAL) != null && fragmentManager
                .findFragmentByTag(FRAGMENT_PERSONAL).isVisible()) {
            setTitle(getString(R.string.perfect_personal_info));
            setBackVisible(true);
        }
        if (fragmentManager.findFragmentByTag(FRAGMENT_REGISTERED) != null && fragmentManager
                .findFragmentByTag(FRAGMENT_REGISTERED).isVisible()) {
            toolbar.setVisibility(View.GONE);
            setBackVisible(true);
        }
        // The confirm step hides both the toolbar and the back arrow.
        if (fragmentManager.findFragmentByTag(FRAGMENT_OVER) != null && fragmentManager.findFragmentByTag(FRAGMENT_OVER).isVisible()) {
            toolbar.setVisibility(View.GONE);
            setBackVisible(false);

        }
    }

    @Override
    public void onBackPressed() {
        // On the confirm step back finishes the activity.
        if (fragmentManager.findFragmentByTag(FRAGMENT_OVER) != null && fragmentManager.findFragmentByTag(FRAGMENT_OVER).isVisible()) {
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
        // RESULT_OK tells the caller registration finished; gotoLogin and forgetPassword finish
        // without setting a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    @SuppressLint("CommitTransaction")
    public void confirmPersonalInfo(String userId) {
        transaction = fragmentManager.beginTransaction();
        // The user id is handed over through a setter, not fragment arguments.
        transaction.replace(R.id.register_contain,
                new ConfirmFragment().setUserId(userId), FRAGMENT_OVER);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @SuppressLint("CommitTransaction")
    private void registered() {
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.register_contain, new RegisteredFragment(), FRAGMENT_REGISTERED);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void gotoLogin() {
        finish();
    }

    @Override
    public void forgetPassword() {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity below this one, delivering
        // the intent to it and removing activities above it, instead of starting a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Marks the request with the intent_forget extra for LoginActivity to read.
        intent.putExtra("intent_forget", "--");
        startActivity(intent);
        finish();
    }

}
