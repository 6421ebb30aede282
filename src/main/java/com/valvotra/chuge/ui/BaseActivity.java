/*
 * Base activity that gives subclasses soft keyboard handling, analytics hooks and a set of
 * ready-made dialogs. setContentView walks the inflated view tree with setupUI. That walk gives
 * every view that is not an EditText a touch listener that hides the keyboard and calls doOther,
 * and collects the EditTexts for clearFocus. The dialog helpers fall into three groups.
 * showDialog1 to showDialog5 build a fresh AlertDialog per call and keep it in a field for the
 * matching dismiss method. The showPromptDialog and showSinglePromptDialog overloads share one
 * lazily created PromptDialog, and showLoadingDialog reuses one ProgressDialog. The context field
 * is set in onCreate, so every helper that reads it needs onCreate to have run first.
 */
package com.valvotra.chuge.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.valvotra.chuge.R;
import com.valvotra.chuge.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Set to this activity in onCreate and read by hintInputWindows, onHideSoftInput and the
     * dialog builders; it is null until onCreate runs.
     */
    public Context context;
    /**
     * Filled by setupUI in tree order. Each setContentView call appends the EditTexts of the new
     * layout, and clearFocus walks every entry.
     */
    private List<EditText> editTexts = new ArrayList();
    private ProgressDialog progressDialog;
    /**
     * Each dialogN field holds only the dialog from the latest showDialogN call, so a dismiss call
     * reaches that dialog and not an earlier one that a second call replaced.
     */
    private AlertDialog dialog1;
    private AlertDialog dialog2;
    private AlertDialog dialog3;
    private AlertDialog dialog4;
    private AlertDialog dialog5;

    /**
     * Created on first use and shared by every showPromptDialog and showSinglePromptDialog
     * overload; each call configures and shows this same instance.
     */
    private PromptDialog promptDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // super inflates the layout first, so the walk from the android.R.id.content root reaches
        // every view of the new layout.
        setupUI(findViewById(android.R.id.content));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so the library sees each resume matched by
        // a pause.
        MobclickAgent.onResume(this);            //友盟统计
    }

    /**
     * 隐藏键盘
     */
    public void hintInputWindows() {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * messageResId is the text and resId the label of the only, positive button; with a null
     * listener, pressing the button still closes the dialog.
     */
    public void showDialog1(@StringRes int messageResId, @StringRes int resId, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        dialog1 = new AlertDialog.Builder(context).setMessage(messageResId).setPositiveButton(resId, positiveClickListener).create();
        dialog1.show();
    }

    /**
     * PermissionChecker returns 0 when fine location is granted and a negative value when it is
     * denied by the permission itself or by app ops, so check < 0 covers both kinds of denial. On
     * denial it shows the shared prompt, whose cancel button dismisses it and whose setting button
     * calls AppUtil.openAppSettings, and returns false without waiting for the user.
     */
    public boolean checkLocationPermission() {
        boolean hasPermission = true;
        int check = PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (check < 0) {
            showPromptDialog(R.string.cancel, R.string.setting, "请打开定位权限",
                    (dialog, which) -> dialog.dismiss(), (dialog, which) -> AppUtil.openAppSettings(context));
            hasPermission = false;
        }
        return hasPermission;
    }

    /**
     * Does nothing if showDialog1 was never called or its dialog is no longer showing.
     */
    public void dismissDialog1() {
        if (dialog1 != null && dialog1.isShowing()) {
            dialog1.dismiss();
        }
    }

    /**
     * 通知提示框
     *
     * @param negativeResId         左侧按钮内容
     * @param positiveResId         右侧按钮内容
     * @param messageResId          contentResId提示框信息
     * @param negativeClickListener 左侧按钮点击事件
     * @param positiveClickListener 右侧按钮点击事件
     */
    public void showDialog2(@StringRes int negativeResId, @StringRes int positiveResId, @StringRes int messageResId, @Nullable DialogInterface.OnClickListener negativeClickListener, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        dialog2 = new AlertDialog.Builder(context).setMessage(messageResId).setPositiveButton(positiveResId, positiveClickListener).setNegativeButton(negativeResId, negativeClickListener).create();
        dialog2.show();
    }

    /**
     * 通知提示框
     *
     * @param negativeResId         左侧按钮内容
     * @param positiveResId         右侧按钮内容
     * @param messageResId          contentResId提示框信息
     * @param negativeClickListener 左侧按钮点击事件
     * @param positiveClickListener 右侧按钮点击事件
     */
    public void showDialog2(@StringRes int negativeResId, @StringRes int positiveResId, CharSequence messageResId, @Nullable DialogInterface.OnClickListener negativeClickListener, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        // Same as the overload above, but takes the message as text for messages built at run
        // time.
        dialog2 = new AlertDialog.Builder(context).setMessage(messageResId).setPositiveButton(positiveResId, positiveClickListener).setNegativeButton(negativeResId, negativeClickListener).create();
        dialog2.show();
    }

    /**
     * Resolves the message with getString, then goes through the icon overload that resolves both
     * button ids and on to the seven-argument form with a null dismiss listener.
     */
    public void showPromptDialog(@StringRes int negativeResId, @StringRes int positiveResId, @StringRes int messageResId, @Nullable DialogInterface.OnClickListener negativeClickListener, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        showPromptDialog(R.drawable.icon_prompt_ic, negativeResId, positiveResId, getString(messageResId), negativeClickListener, positiveClickListener);
    }

    /**
     * Adds the default prompt icon; the int button ids are resolved with getString one step
     * further down.
     */
    public void showPromptDialog(@StringRes int negativeResId, @StringRes int positiveResId, CharSequence messageResId, @Nullable DialogInterface.OnClickListener negativeClickListener, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        showPromptDialog(R.drawable.icon_prompt_ic, negativeResId, positiveResId, messageResId, negativeClickListener, positiveClickListener);

    }

    /**
     * Adds the default prompt icon and continues to the six-argument form, which passes a null
     * dismiss listener.
     */
    public void showPromptDialog(CharSequence negativeResId, CharSequence positiveResId, CharSequence messageResId, @Nullable DialogInterface.OnClickListener negativeClickListener, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        showPromptDialog(R.drawable.icon_prompt_ic, negativeResId, positiveResId, messageResId, negativeClickListener, positiveClickListener);

    }

    /**
     * The only overload without an icon that takes a dismiss listener; it adds the default icon
     * and goes straight to the seven-argument form.
     */
    public void showPromptDialog(CharSequence negativeResId, CharSequence positiveResId, CharSequence messageResId, @Nullable DialogInterface.OnClickListener negativeClickListener, @Nullable DialogInterface.OnClickListener positiveClickListener, @Nullable DialogInterface.OnDismissListener dismissClickListener) {
        showPromptDialog(R.drawable.icon_prompt_ic, negativeResId, positiveResId, messageResId, negativeClickListener, positiveClickListener, dismissClickListener);

    }

    /**
     * Passes null as the dismiss listener, so only callers of the seven-argument form supply one.
     */
    public void showPromptDialog(@DrawableRes int iconRes, CharSequence negativeResStr, CharSequence positiveResStr, CharSequence messageStr, @Nullable DialogInterface.OnClickListener negativeClickListener, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        showPromptDialog(iconRes, negativeResStr, positiveResStr, messageStr, negativeClickListener, positiveClickListener, null);
    }

    /**
     * Every two-button prompt ends here. It uses button type 2, puts the negative text and
     * listener on the left button and the positive ones on the right, then shows the shared
     * instance.
     */
    public void showPromptDialog(@DrawableRes int iconRes, CharSequence negativeResStr, CharSequence positiveResStr, CharSequence messageStr, @Nullable DialogInterface.OnClickListener negativeClickListener, @Nullable DialogInterface.OnClickListener positiveClickListener,
                                 @Nullable DialogInterface.OnDismissListener dismissListener) {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(context);
        }

        promptDialog
                .setPromptIcon(iconRes)
                .setMessage(messageStr)
                .setButtonType(2)
                .setLeftButton(negativeResStr, negativeClickListener)
                .setRightButton(positiveResStr, positiveClickListener)
                .setOnDismissListener(dismissListener);
        promptDialog.show();
    }

    /**
     * Resolves both button ids with getString and continues down the CharSequence overloads.
     */
    public void showPromptDialog(@DrawableRes int iconRes, @StringRes int negativeResId, @StringRes int positiveResId, CharSequence messageStr, @Nullable DialogInterface.OnClickListener negativeClickListener, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        showPromptDialog(iconRes, getString(negativeResId), getString(positiveResId), messageStr, negativeClickListener, positiveClickListener);
    }

    /**
     * resId becomes the button text and positiveResId the message, as callers pass them. Both are
     * resolved to strings before delegating.
     */
    public void showSinglePromptDialog(@StringRes int resId, @StringRes int positiveResId, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        showSinglePromptDialog(R.drawable.icon_prompt_ic, getString(resId), getString(positiveResId), positiveClickListener);
    }

    /**
     * Adds the default prompt icon and keeps the same argument order: resId is the button text and
     * positiveResId is the message.
     */
    public void showSinglePromptDialog(CharSequence resId, CharSequence positiveResId, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        showSinglePromptDialog(R.drawable.icon_prompt_ic, resId, positiveResId, positiveClickListener);
    }

    /**
     * Matches the icon form of showSinglePromptDialog except that it sets button type 3 instead of
     * 1; both use the shared promptDialog.
     */
    public void showSinglePromptDialog2(@DrawableRes int iconRes, CharSequence resId, CharSequence positiveResId, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(context);
        }

        promptDialog.setPromptIcon(iconRes)
                .setMessage(positiveResId)
                .setButtonType(3)
                .setSingleButton(resId, positiveClickListener);
        promptDialog.show();
    }

    public void showSinglePromptDialog(@DrawableRes int iconRes, CharSequence resId, CharSequence positiveResId, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(context);
        }

        promptDialog.setPromptIcon(iconRes)
                .setMessage(positiveResId)
                .setButtonType(1)
                .setSingleButton(resId, positiveClickListener);
        promptDialog.show();
    }

    /**
     * Does nothing if showDialog2 was never called or its dialog is no longer showing.
     */
    public void dismissDialog2() {
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
    }

    /**
     * 通知提示框
     *
     * @param negativeResId         左侧按钮内容
     * @param neutralResId          中间按钮内容
     * @param positiveResId         右侧按钮内容
     * @param messageResId          contentResId提示框信息
     * @param negativeClickListener 左侧按钮点击事件
     * @param neutralClickListener  中间按钮点击事件
     * @param positiveClickListener 右侧按钮点击事件
     */
    public void showDialog3(@StringRes int negativeResId, @StringRes int neutralResId, @StringRes int positiveResId, @StringRes int messageResId, @Nullable DialogInterface.OnClickListener negativeClickListener, @Nullable DialogInterface.OnClickListener neutralClickListener, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        // Three buttons: negative, neutral and positive, each with its own optional listener.
        dialog3 = new AlertDialog.Builder(context).setMessage(messageResId).setPositiveButton(positiveResId, positiveClickListener).setNeutralButton(neutralResId, neutralClickListener).setNegativeButton(negativeResId, negativeClickListener).create();
        dialog3.show();
    }

    public void dismissDialog3() {
        if (dialog3 != null && dialog3.isShowing()) {
            dialog3.dismiss();
        }
    }

    /**
     * 通知提示框
     *
     * @param negativeResId         左侧按钮内容
     * @param positiveResId         右侧按钮内容
     * @param titleResId            标题资源文件
     * @param messageResId          contentResId提示框信息
     * @param negativeClickListener 左侧按钮点击事件
     * @param positiveClickListener 右侧按钮点击事件
     */
    public void showDialog4(@StringRes int negativeResId, @StringRes int positiveResId, @StringRes int titleResId, @StringRes int messageResId, @Nullable DialogInterface.OnClickListener negativeClickListener, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        // The only AlertDialog helper here that also sets a title.
        dialog4 = new AlertDialog.Builder(context).setTitle(titleResId).setMessage(messageResId).setPositiveButton(positiveResId, positiveClickListener).setNegativeButton(negativeResId, negativeClickListener).create();
        dialog4.show();
    }


    public void dismissDialog4() {
        if (dialog4 != null && dialog4.isShowing()) {
            dialog4.dismiss();
        }
    }

    /**
     * 通知提示框
     *
     * @param positiveResId         右侧按钮内容
     * @param messageResId          contentResId提示框信息
     * @param positiveClickListener 右侧按钮点击事件
     */
    public void showDialog5(@StringRes int positiveResId, @StringRes int messageResId, @Nullable DialogInterface.OnClickListener positiveClickListener) {
        dialog5 = new AlertDialog.Builder(context).setMessage(messageResId).setPositiveButton(positiveResId, positiveClickListener).create();
        dialog5.show();
    }

    /**
     * Creates one spinner ProgressDialog on first use and reuses it. A call made while it is
     * already up dismisses it and shows it again with the new message and cancelable flag, so at
     * most one loading dialog from this activity is visible.
     */
    public void showLoadingDialog(String content, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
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

    @Override
    protected void onPause() {
        // Hides the soft keyboard every time the activity leaves the foreground.
        hintInputWindows();
        super.onPause();
        MobclickAgent.onPause(this);            //友盟统计
    }

    /**
     * SHOW_IMPLICIT marks the keyboard as not explicitly requested, so a later hide with
     * HIDE_NOT_ALWAYS can still close it.
     */
    private void showKeyBoard(View vi) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(vi, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly; hintInputWindows
     * passes 0 instead and has no such exception.
     */
    public void closeKeyBoard(View vi) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(vi.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy, so layouts inflated by this activity get that
        // library's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Activity.onTouchEvent runs only for touches that no view consumed, so this covers taps that
     * reach the window itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onHideSoftInput(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * 触摸空白处关闭键盘
     */
    public void onHideSoftInput(MotionEvent ev) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // Acts only on ACTION_DOWN, so a tap hides the keyboard once rather than on every move and
        // up event, and nothing happens when no view has focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Drops focus from every EditText collected by setupUI, then hides the keyboard.
     */
    public void clearFocus() {
        for (EditText editText : editTexts) {
            editText.clearFocus();
        }
        hintInputWindows();
    }


    /**
     * Depth-first walk of the tree. Each non-EditText view gets a listener that returns false, so
     * the touch still reaches the view's own click and scroll handling. setOnTouchListener
     * replaces any listener already on the view, and a listener that a subclass sets later
     * replaces this one. An EditText is only recorded, and the recursion stops there because it is
     * not a ViewGroup.
     */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hintInputWindows();
                // Runs on every touch of a covered view, after the keyboard is hidden.
                doOther();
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

    /**
     * Empty hook that setupUI's touch listeners call; a subclass overrides it to react to those
     * touches.
     */
    public void doOther() {

    }
}
