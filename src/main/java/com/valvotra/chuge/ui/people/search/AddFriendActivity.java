/*
 * Screen for adding friends: it sets its layout and title and creates an AddFriendPresenter, while
 * its loading hooks do nothing.
 */
package com.valvotra.chuge.ui.people.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ActionBarMvpActivity;

public class AddFriendActivity extends ActionBarMvpActivity<AddFriendMvp, AddFriendPresenter> implements
		AddFriendMvp {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomToolbar(null);
		setTitle("添加好友");
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_add_friend);
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	/**
	 * Overrides the base activity's presenter factory, returning a new presenter bound to this
	 * view.
	 */
	@Override
	public AddFriendPresenter initPresenter() {
		return new AddFriendPresenter();
	}
}
