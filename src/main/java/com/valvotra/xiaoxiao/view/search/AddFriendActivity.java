/*
 * Add-friend screen built on the action-bar MVP base. It sets the activity_add_friend layout, a
 * toolbar with a title, and an AddFriendPresenter. Its loading callbacks are empty, and it adds no
 * behaviour of its own.
 */
package com.valvotra.xiaoxiao.view.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;

/**
 * 添加朋友页面
 */

public class AddFriendActivity extends ActionBarMvpActivity<AddFriendMvp, AddFriendPresenter> implements AddFriendMvp {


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
        // Returns the inherited context field to satisfy the view interface.
        return context;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public AddFriendPresenter initPresenter() {
        return new AddFriendPresenter();
    }
}
