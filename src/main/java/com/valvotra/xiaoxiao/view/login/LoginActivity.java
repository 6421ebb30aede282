/*
 * Runs the login flow as fragments swapped in one container: login home, forget password, reset,
 * reset done, and not registered. Fragment callbacks drive each step, and every step after home
 * goes onto the back stack. After a pop, onBackStackChanged restores the toolbar and title for
 * whichever of home, forget or reset is visible. A finished reset or gotoRegister clears the stack
 * and reinstalls home. Registration runs for a result, and RESULT_OK closes this activity.
 */
package com.valvotra.xiaoxiao.view.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarActivity;
import com.valvotra.xiaoxiao.view.login.forget.ForgetFragment;
import com.valvotra.xiaoxiao.view.login.home.LoginFragment;
import com.valvotra.xiaoxiao.view.login.over.OverFragment;
import com.valvotra.xiaoxiao.view.login.register.NotRegisterFragment;
import com.valvotra.xiaoxiao.view.login.reset.ResetFragment;
import com.valvotra.xiaoxiao.view.register.RegisterActivity;

public class LoginActivity extends ActionBarActivity implements FragmentManager.OnBackStackChangedListener,
		ForgetFragment.ForgetNextListener,LoginFragment.HomeClickListener,OverFragment.ResetOkListener,NotRegisterFragment
				.NotRegisterListener,ResetFragment.ResetNextListener{
	public static final String INTENT_EXTRA_FORGET = "intent_forget";
	public static final String FRAGMENT_TYPE = "fragmentType";
	public static final String FRAGMENT_RESET = "reset";
	public static final String FRAGMENT_RESET_OK = "resetOk";
	public static final String FRAGMENT_NOT_REGISTER = "notRegister";
	public static final String FRAGMENT_FORGET = "forget";
	public static final String FRAGMENT_HOME = "home";

	/**
	 * Matched in onActivityResult to recognise the registration result.
	 */
	public static final int register_request_code = 0x0011;

	/**
	 * Reused field; each navigation method begins and commits its own transaction.
	 */
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;

	private static final String TAG = LoginActivity.class.getSimpleName();
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_login);
		setCustomToolbar(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		fragmentManager.addOnBackStackChangedListener(this);
		// Picks the entry screen; with no extra the plain login home is shown.
		String fragmentType = getIntent().getStringExtra(FRAGMENT_TYPE);
		Log.d(TAG,"fragmentType->"+fragmentType);
		if (fragmentType!=null){
			switch (fragmentType){
				// The reset entry puts home under the forget step and then replaces its title. Any
				// other non-null type adds no fragment.
				case FRAGMENT_RESET:setDefaultFragment();forgetPassword();setTitle(getString(R.string.reset_password));break;
				default:
			}
		}else {
			setDefaultFragment();
		}
	}

	@SuppressLint("CommitTransaction")
	private void setDefaultFragment() {
		toolbar.setVisibility(View.GONE);
		setTitle(R.string.login);
		setBackVisible(true);
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.login_contain, new LoginFragment(),FRAGMENT_HOME);
		// Allowing state loss lets the commit go through even after state was saved, at the cost
		// of losing the change if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Lets a running instance jump straight to the forget step when it is relaunched with the
		// forget extra.
		if (intent.hasExtra(INTENT_EXTRA_FORGET)) {
			forgetPassword();
		}
	}

	@Override
	@SuppressLint("CommitTransaction")
	public void forgetNext(String phone) {
		transaction = fragmentManager.beginTransaction();
		// The phone number from the forget step goes to the reset step.
		transaction.replace(R.id.login_contain, new ResetFragment().setPhone(phone),FRAGMENT_RESET);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
		toolbar.setVisibility(View.VISIBLE);
		setTitle(R.string.reset_password);
		setBackVisible(true);
	}

	@Override
	public void notRegisterPrompt() {
		phoneNotRegister();
	}

	@Override
	@SuppressLint("CommitTransaction")
	public void forgetPassword() {
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.login_contain, new ForgetFragment(),FRAGMENT_FORGET);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
		toolbar.setVisibility(View.VISIBLE);
		setTitle(getString(R.string.forget_password));
		setBackVisible(true);
	}

	@Override
	public void toRegister() {
		startActivityForResult(new Intent(context, RegisterActivity.class),register_request_code);
	}

	@Override
	public void cancel() {
		onBackPressed();
	}

	@SuppressLint("CommitTransaction")
	@Override
	public void resetNext() {
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.login_contain, new OverFragment(),FRAGMENT_RESET_OK);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
		// The done screen has no title, no back button and a hidden toolbar.
		setTitle("");
		setBackVisible(false);
		toolbar.setVisibility(View.GONE);
	}

	/**
	 * 添加/移除碎片监听
	 */
	@Override
	public void onBackStackChanged() {
		// Looks each fragment up by tag; the not-registered and done screens are not checked, so
		// they keep the toolbar state left by the last step.
		if (fragmentManager.findFragmentByTag(FRAGMENT_HOME)!=null&&fragmentManager.findFragmentByTag(FRAGMENT_HOME)
				.isVisible()){
			toolbar.setVisibility(View.GONE);
			setTitle(R.string.login);
		}
		if (fragmentManager.findFragmentByTag(FRAGMENT_FORGET)!=null&&fragmentManager.findFragmentByTag(FRAGMENT_FORGET)
				.isVisible()){
			toolbar.setVisibility(View.VISIBLE);
			setTitle(R.string.forget_password);
		}
		if (fragmentManager.findFragmentByTag(FRAGMENT_RESET)!=null&&fragmentManager.findFragmentByTag(FRAGMENT_RESET)
				.isVisible()){
			toolbar.setVisibility(View.VISIBLE);
			setTitle(R.string.reset_password);
		}
	}

	@Override
	public void resetPasswordOk() {
		removeOtherFragment();
		setDefaultFragment();
	}

	@SuppressLint("CommitTransaction")
	public void phoneNotRegister(){
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.login_contain, new NotRegisterFragment(),FRAGMENT_NOT_REGISTER);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
		setTitle("");
		setBackVisible(true);
	}

	private void removeOtherFragment(){
		// popBackStack is asynchronous, so the entry count stays the same during the loop and one
		// pop is queued per entry; three entries give three pops.
		for(int i=0;i<fragmentManager.getBackStackEntryCount();i++){
			fragmentManager.popBackStack();
		}
	}
	@Override
	public void gotoRegister() {
		removeOtherFragment();
		setDefaultFragment();
		// Resets to home first, so coming back from registration without success lands on the
		// login screen.
		startActivityForResult(new Intent(context, RegisterActivity.class),register_request_code);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful registration closes login; any other result leaves it open.
		if (requestCode==register_request_code&&resultCode==RESULT_OK){
			finish();
		}
	}
}
