/*
 * Fragment counterpart of BaseMvpActivity. The presenter from initPresenter is attached in
 * onCreate and detached in onDestroy, so it outlives any recreation of the fragment's view. Each
 * created view is walked by setupUI, which gives every non-EditText view a touch listener that
 * hides the keyboard and clears focus from the collected EditTexts. The list is emptied in
 * onDestroyView. The fragment also keeps its own loading dialog and hands the location permission
 * check to its host activity.
 */
package com.valvotra.chuge.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpFragment<V extends BaseMvpView, T extends BasePresenter> extends Fragment {
    public abstract T initPresenter();

    public T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        // The cast to V is unchecked, so the subclass must implement V.
        presenter.attachView((V) this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view is walked, and its EditTexts are appended to a list that is cleared in onDestroyView.
        setupUI(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Emptying the list before the view goes keeps it from holding views of a destroyed
        // layout, so a recreated view starts from an empty list.
        editTexts.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    private ProgressDialog progressDialog;
    private List<EditText> editTexts = new ArrayList<>();

    /**
     * 隐藏键盘
     */
    public void hintInputWindows() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        // Also drops focus from each collected EditText, so no field stays focused once the
        // keyboard closes; both calls above need the fragment to be attached.
        for (EditText editText : editTexts) {
            editText.clearFocus();
        }
    }
    public boolean checkLocationPermission() {
        // The host activity must be a BaseActivity, and the denial prompt is shown by that
        // activity.
        return ((BaseActivity) getActivity()).checkLocationPermission();
    }

    /**
     * Same reuse rule as BaseActivity.showLoadingDialog: a call made while the dialog is up
     * dismisses and reshows the same dialog with the new message and flag.
     */
    public void showLoadingDialog(String content, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(content);
        progressDialog.show();
    }

    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Same walk as BaseActivity.setupUI, except that the listener calls no doOther hook.
     */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hintInputWindows();
                return false;
            });
        } else {
            editTexts.add((EditText) view);
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }
}
