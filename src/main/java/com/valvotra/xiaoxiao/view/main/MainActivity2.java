/*
 * Main screen that keeps four tab fragments in one container and switches between them by hiding
 * and showing rather than replacing, with a bottom bar of BottomBarItem views kept in tab order.
 * currentBottomBar is shared state: it is restored from the saved bundle, may be changed by
 * processIntent, and is shown by a runnable posted from the first onResume. Launch and new intents
 * carry notification jumps and commands such as logout; logging out switches to the home tab and
 * tears down the message and mine fragments. A MainMessageReceiver registered in onCreate and
 * unregistered in onDestroy feeds unread counts to the message badge, and a centre button opens an
 * animated overlay for publishing.
 */
package com.valvotra.xiaoxiao.view.main;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ThemeMvpActivity;
import com.valvotra.xiaoxiao.dialog.LoginDialog;
import com.valvotra.xiaoxiao.http.ErrorActionFactory;
import com.valvotra.xiaoxiao.http.Network;
import com.valvotra.xiaoxiao.model.BaseResp;
import com.valvotra.xiaoxiao.push.PushMessageReceiver;
import com.valvotra.xiaoxiao.util.ChatLauncher;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.date.DateDetailActivity;
import com.valvotra.xiaoxiao.view.date.PushDateActivity;
import com.valvotra.xiaoxiao.view.dynamic.DynamicDetailActivity;
import com.valvotra.xiaoxiao.view.dynamic.PushDynamicActivity;
import com.valvotra.xiaoxiao.view.login.LoginActivity;
import com.valvotra.xiaoxiao.view.login.LoginChecker;
import com.valvotra.xiaoxiao.view.main.fragment.home.HomeFragment2;
import com.valvotra.xiaoxiao.view.main.fragment.message.MainMessageReceiver;
import com.valvotra.xiaoxiao.view.main.fragment.message.MessageFragment;
import com.valvotra.xiaoxiao.view.main.fragment.mine.MineFragment;
import com.valvotra.xiaoxiao.view.main.fragment.nearby.DiscoverFragment;
import com.valvotra.xiaoxiao.view.register.RegisterActivity;
import com.valvotra.xiaoxiao.widget.BottomBarItem;

import java.util.ArrayList;

import rx.functions.Action1;

public class MainActivity2 extends ThemeMvpActivity<MainMvpView, MainPresenter>
        implements View.OnClickListener, LoginDialog.LoginDialogListener, MainMvpView, MainMessageReceiver.ReceiveMessageCallback, MineFragment.CancelLoginListener {
    /**
     * These four values are both indexes into items, which initView fills in this same order, and
     * the cases of the showFragment switch, so they must stay 0 to 3 in bar order.
     */
    public static final int FRAGMENT_MAIN = 0;//底部菜单需要选中的页码
    public static final int FRAGMENT_NEARBY = 1;//底部菜单需要选中的页码
    public static final int FRAGMENT_MESSAGE = 2;//底部菜单需要选中的页码
    public static final int FRAGMENT_MINE = 3;//底部菜单需要选中的页码
    private final static String TAG = MainActivity2.class.getSimpleName();
    private static final String CURRENT_BOTTOM_BAR = "currentBottomBar";

    private ImageView iv_push;
    private RelativeLayout pushArea;
    private LinearLayout ll_pushAll, ll_pushDynamic, ll_pushDate;
    private ImageView iv_pushCancel;

    /**
     * Bar items in tab order; selectItem and updateMessageCount index it by tab constant, so
     * initView must fill it before either runs.
     */
    private ArrayList<BottomBarItem> items = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Fragments added to the container, in order of first display; hideAllFragment hides each one,
     * onDestroy removes each one, and cancelLogin drops entries it removes from the container.
     */
    private ArrayList<Fragment> fragments;
    private HomeFragment2 homeFragment;//首页
    private DiscoverFragment nearbyFragment;//发现页
    private MessageFragment messageFragment;//消息页
    private MineFragment mineFragment;//我的页
    private MainMessageReceiver receiver;
    /**
     * Cleared by showInitialFragment so the starting tab is shown on the first resume only.
     */
    private boolean firstCreate = true;
    /**
     * Tab shown last; it is saved and restored through the bundle so a recreated activity reopens
     * it, and showFragment compares against it to spot a repeated tap.
     */
    private int currentBottomBar = FRAGMENT_MAIN;
    /**
     * True when showFragment was asked for the tab that was already current.
     */
    private boolean isNotSwitchBar = false;

    /**
     * Created on the main thread during construction, so posted runnables run on the main thread
     * after the current lifecycle call returns.
     */
    private Handler handle = new Handler();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        // After recreation the fragment manager brings back the tab fragments under their tags
        // while the fields here start null, so showFragment would add second copies; removing the
        // old ones first keeps one fragment per tag.
        if (savedInstanceState != null) {
            removeRestoredFragments();
        }
        initView();
        // Paired with unregisterReceiver in onDestroy.
        registerBoradcastReceiver();
        // Runs before any tab is shown; a "refresh dynamic" command can change currentBottomBar
        // here, and the posted showInitialFragment later shows that same tab.
        processIntent();
    }

    private void removeRestoredFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (String tag : new String[]{"home", "nearby", "message", "mine"}) {
            Fragment f = fragmentManager.findFragmentByTag(tag);
            if (f != null) {
                transaction.remove(f);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void registerBoradcastReceiver() {
        receiver = new MainMessageReceiver(this);
        IntentFilter filter = new IntentFilter("MainMessageReceiver");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstCreate) {
            // Posting defers the first display until onResume has returned; onRestoreInstanceState
            // runs before onResume, so a restored currentBottomBar is already in place when the
            // runnable runs.
            handle.post(this::showInitialFragment);
        }
    }

    final void showInitialFragment() {
        firstCreate = false;
        // With no saved state currentBottomBar is still FRAGMENT_MAIN (0), so showFragment(0)
        // counts as a repeat and also calls homeFragment.bottomTabEvent after adding it.
        showFragment(currentBottomBar);
    }

    /**
     * 点击通知栏消息后，跳转到对应Activity页面
     */
    private void jumpToActivity(Intent intent) {
        // Notification data arrives as a bundle under PushMessageReceiver.TAG; an intent without
        // it opens nothing.
        Bundle messageBundle = intent.getBundleExtra(PushMessageReceiver.TAG);
        if (messageBundle != null) {
            String id = messageBundle.getString("id");
            String type = messageBundle.getString("type");
            Intent jumpToActivityIntent = null;
            assert type != null;
            // Only types "dynamic" and "date" open a detail screen, passing the id as "dynamicId"
            // or "dateId"; any other type leaves the intent null and nothing starts.
            if (type.equals("dynamic")) {
                jumpToActivityIntent = new Intent(context, DynamicDetailActivity.class);
                jumpToActivityIntent.putExtra("dynamicId", id);
            } else if (type.equals("date")) {
                jumpToActivityIntent = new Intent(context, DateDetailActivity.class);
                jumpToActivityIntent.putExtra("dateId", id);
            }
            if (jumpToActivityIntent != null) {
                startActivity(jumpToActivityIntent);
            }
        }
    }

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter();
    }

    private void initView() {
        BottomBarItem rb_main = (BottomBarItem) findViewById(R.id.bottom_bar1);
        BottomBarItem rb_nearby = (BottomBarItem) findViewById(R.id.bottom_bar2);
        iv_push = (ImageView) findViewById(R.id.bottom_bar_center_push);
        BottomBarItem iv_message = (BottomBarItem) findViewById(R.id.bottom_bar3);
        BottomBarItem rb_mine = (BottomBarItem) findViewById(R.id.bottom_bar4);
        pushArea = (RelativeLayout) findViewById(R.id.main_push_area);
        ll_pushDynamic = (LinearLayout) findViewById(R.id.main_ll_dynamic);
        ll_pushDate = (LinearLayout) findViewById(R.id.main_ll_date);
        ll_pushAll = (LinearLayout) findViewById(R.id.main_ll_push_all);
        iv_pushCancel = (ImageView) findViewById(R.id.main_iv_push_cancel);

        //未读消息
        rb_main.setUnreadMessageCount(0);
        rb_nearby.setUnreadMessageCount(0);
        // The message badge starts from the count ChatLauncher holds now; later changes come in
        // through updateMessageCount.
        int unreadMessageCount = ChatLauncher.UNREAD_COUNT;
        iv_message.setUnreadMessageCount(unreadMessageCount);
        rb_mine.setUnreadMessageCount(0);

        //设置监听
        rb_mine.setOnClickListener(this);
        rb_nearby.setOnClickListener(this);
        iv_push.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        rb_main.setOnClickListener(this);
        ll_pushDynamic.setOnClickListener(this);
        ll_pushDate.setOnClickListener(this);
        pushArea.setOnClickListener(this);
        iv_pushCancel.setOnClickListener(this);
        // Added in the order of the tab constants, so items.get(FRAGMENT_MESSAGE) is the message
        // item.
        items.add(rb_main);
        items.add(rb_nearby);
        items.add(iv_message);
        items.add(rb_mine);
    }

    public void showFragment(int fragmentIndex) {
        // selectItem indexes items directly, so an index outside 0 to 3 throws before any
        // transaction is begun.
        selectItem(fragmentIndex);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every fragment added so far is hidden in its own committed transaction; this transaction
        // then only adds the target if it is new and shows it.
        hideAllFragment();
        // Compared before currentBottomBar is overwritten: e.g. current 1 and a tap on the
        // discover item gives true, and nearbyFragment.bottomTabEvent runs after the commit.
        isNotSwitchBar = currentBottomBar == fragmentIndex;
        currentBottomBar = fragmentIndex;
        switch (fragmentIndex) {
            case FRAGMENT_MAIN://显示首页
                if (homeFragment == null) {
                    homeFragment = new HomeFragment2();
                    // Retaining the instance lets the fragment object outlive a configuration
                    // change of the activity.
                    homeFragment.setRetainInstance(true);
                    fragments.add(homeFragment);
                    transaction.add(R.id.main_container, homeFragment, "home");

                }
                transaction.show(homeFragment);
                break;
            case FRAGMENT_NEARBY://显示发现
                if (nearbyFragment == null) {
                    nearbyFragment = new DiscoverFragment();
                    nearbyFragment.setRetainInstance(true);
                    fragments.add(nearbyFragment);
                    transaction.add(R.id.main_container, nearbyFragment, "nearby");

                }
                transaction.show(nearbyFragment);
                break;
            case FRAGMENT_MESSAGE://显示消息
                if (messageFragment == null) {
                    // The message tab needs chat ids and gets only the first; if getChatIds
                    // returns null no fragment is made, and the tab stays selected with every
                    // fragment hidden.
                    String[] chatIds = UserSession.getChatIds();
                    if (chatIds != null) {
                        messageFragment = MessageFragment.newInstant(chatIds[0]);
                        messageFragment.setRetainInstance(true);
                        fragments.add(messageFragment);
                        transaction.add(R.id.main_container, messageFragment, "message");
                    }
                }
                if (messageFragment != null) {
                    transaction.show(messageFragment);
                }
                break;
            case FRAGMENT_MINE://显示我的
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    mineFragment.setRetainInstance(true);
                    mineFragment.setCancelLoginListener(this);
                    fragments.add(mineFragment);
                    transaction.add(R.id.main_container, mineFragment, "mine");

                }
                transaction.show(mineFragment);
                break;
        }
        // commitAllowingStateLoss lets this run after state has been saved, as it can from
        // processIntent or cancelLogin, at the cost that such a change may not be in the saved
        // state.
        transaction.commitAllowingStateLoss();
        // Re-tapping the current home or discover tab passes the event to that fragment; for the
        // other two tabs a repeat just re-shows the fragment.
        if (isNotSwitchBar && fragmentIndex == FRAGMENT_NEARBY) {
            nearbyFragment.bottomTabEvent();
        }
        if (isNotSwitchBar && fragmentIndex == FRAGMENT_MAIN) {
            homeFragment.bottomTabEvent();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so processIntent, which reads getIntent, sees the new intent instead of the
        // launch one.
        setIntent(intent);
        processIntent();
    }

    private void processIntent() {
        Intent intent = getIntent();
        jumpToActivity(intent);
        // The notification jump above is handled first; the "type" extra then carries a command.
        String type = intent.getStringExtra("type");
        if (type == null) {
            return;
        }
        switch (type) {
            // Signs out, shows a toast and a dialog whose single button only dismisses it.
            case "disconnect":
                performLogout();
                ToastUtil.showToast("账号退出成功");
                showDialog1(R.string.re_login, R.string.done, MainActivity2::dismissDialog);
                break;
            case "logout":
                performLogout();
                break;
            // Switching also creates the discover fragment if it was never shown, so
            // nearbyFragment exists when the flag is set.
            case "refresh dynamic":
                if (currentBottomBar != FRAGMENT_NEARBY) {
                    showFragment(FRAGMENT_NEARBY);
                }
                nearbyFragment.setPushDynamicFlag(true);
                break;
            case "login":
                // Signs out locally, then opens the login screen.
                performLogout();
                LoginChecker.jumpToLogin(context);
                break;
        }
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Order matters: cancelLogin first moves the screen to the home tab and drops the per-user
     * fragments, then the logout request is sent, and only after that are the local session and
     * chat client cleared.
     */
    private void performLogout() {
        cancelLogin();
        Action1<BaseResp> response = MainActivity2::logResponse;
        Action1<Throwable> error = new ErrorActionFactory().create(null);
        // Success goes to logResponse and failures to the action built by ErrorActionFactory with
        // a null argument.
        Network.INSTANT.logout("logout", response, error);
        UserSession.clear();
        //退出IM登录
        ChatLauncher.getInstance().clear();
    }

    static void logResponse(BaseResp resp) {
        // Logs the description only when the state string equals "20000"; any other state is
        // ignored.
        if (resp.getState().equals("20000")) {
            Log.d(TAG, resp.getDescription());
        }
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideAllFragment() {
        for (Fragment f : fragments) {
            // One transaction per fragment, each committed at once; an empty list leaves nothing
            // to hide.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(f);
            transaction.commitAllowingStateLoss();
        }
    }

    private void selectItem(int fragmentIndex) {
        for (BottomBarItem item : items) {
            item.unSelect();
        }
        // All items are unselected before this one is selected, so exactly one bar item shows as
        // selected.
        items.get(fragmentIndex).selected();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_bar1:
                showFragment(FRAGMENT_MAIN);
                break;
            case R.id.bottom_bar2:
                showFragment(FRAGMENT_NEARBY);
                MobclickAgent.onEvent(context, "PageFound");
                break;
            case R.id.bottom_bar_center_push:
                // With the reminder off the overlay opens directly; otherwise the dialog opens
                // first, and both of its buttons go on to open the overlay.
                if (UserSession.isPushRemindOff()) {
                    showPushArea();
                } else {
                    promptDialog();
                }
                break;
            case R.id.bottom_bar3:
                // The message and mine tabs need a signed-in user; otherwise the login screen
                // opens and the current tab stays.
                if (LoginChecker.isLogin()) {
                    showFragment(FRAGMENT_MESSAGE);
                    MobclickAgent.onEvent(context, "PageMessage");
                } else {
                    LoginChecker.jumpToLogin(context);
                }
                break;
            case R.id.bottom_bar4:
                if (LoginChecker.isLogin()) {
                    showFragment(FRAGMENT_MINE);
                    MobclickAgent.onEvent(context, "PageAccount");
                } else {
                    LoginChecker.jumpToLogin(context);
                }
                break;
            case R.id.main_push_area:
            // A tap on the overlay background or on the cancel icon closes the overlay.
            case R.id.main_iv_push_cancel:
                dismissPushArea();
                break;
            case R.id.main_ll_dynamic:
                // The overlay is closed before the publish screen or the login screen is opened.
                dismissPushArea();
                if (LoginChecker.isLogin()) {
                    startActivity(new Intent(context, PushDynamicActivity.class));
                } else {
                    LoginChecker.jumpToLogin(context);
                }
                break;
            case R.id.main_ll_date:
                dismissPushArea();
                if (LoginChecker.isLogin()) {
                    startActivity(new Intent(context, PushDateActivity.class));
                } else {
                    LoginChecker.jumpToLogin(context);
                }
                break;
        }
    }

    private void promptDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        TextView title = new TextView(this);
        title.setTextSize(17);
        // Padding values are in pixels, not density units.
        title.setPadding(75, 60, 0, 20);
        title.setTextColor(getResources().getColor(R.color.text_color_000));
        title.setText(R.string.message_remind);
        dialog.setCustomTitle(title);
        TextView message = new TextView(this);
        message.setText(R.string.dialog_message);
        message.setTextSize(14);
        message.setLineSpacing(1.3f, 1.3f);
        message.setBackgroundResource(0);
        message.setPadding(75, 20, 60, 0);
        message.setTextColor(getResources().getColor(R.color.text_color_8282));
        dialog.setView(message);
        // Only the positive choice stores the reminder-off flag, so later taps on the push button
        // skip this dialog.
        dialog.setPositiveButton("以后不再提醒", this::onPositiveClick);
        dialog.setNegativeButton("确定", this::onNegativeClick);
        dialog.create();
        dialog.show();
    }

    final void onPositiveClick(DialogInterface dialog, int which) {
        UserSession.setPushRemindOff(true);
        showPushArea();
        dialog.dismiss();
    }

    final void onNegativeClick(DialogInterface dialog, int which) {
        showPushArea();
        dialog.dismiss();
    }

    private void showPushArea() {
        // Made visible first so the animations can be seen: the cancel icon rotates, the panel
        // slides up and the overlay fades in.
        pushArea.setVisibility(View.VISIBLE);
        Animator rotateUp = AnimatorInflater.loadAnimator(context, R.animator.animator_rotate_90);
        rotateUp.setTarget(iv_pushCancel);
        rotateUp.start();
        setStartAnimation(ll_pushAll, new AccelerateDecelerateInterpolator());
        Animator anim = AnimatorInflater.loadAnimator(context, R.animator.animator_alpha_1);
        anim.setTarget(pushArea);
        anim.start();
    }

    private void dismissPushArea() {
        final Animator rotateDown = AnimatorInflater.loadAnimator(context, R.animator.animator_rotate__90);
        rotateDown.setTarget(iv_pushCancel);
        rotateDown.start();
        Animator anim = AnimatorInflater.loadAnimator(context, R.animator.animator_alpha_0);
        setCancelAnimation(ll_pushAll, new AccelerateDecelerateInterpolator());
        // The overlay becomes GONE only when the fade ends, so the fade-out is visible; until then
        // it stays visible and can still take taps.
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pushArea.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.setTarget(pushArea);
        anim.start();
    }

    @Override
    protected void onDestroy() {
        // Each fragment is removed in its own transaction before the receiver is unregistered.
        for (Fragment f : fragments) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(f);
            transaction.commitAllowingStateLoss();
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void gotoLogin() {
        startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void gotoRegister() {
        startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public void cancelLogin() {
        // The home tab is shown before the message and mine fragments are removed, so the shown
        // fragment is never the one removed; dropping them from fragments keeps hideAllFragment
        // and onDestroy off them, and nulling the fields makes the next visit build fresh ones.
        showFragment(FRAGMENT_MAIN);
        if (messageFragment != null) {
            fragmentManager.beginTransaction().remove(messageFragment).commitAllowingStateLoss();
            fragments.remove(messageFragment);
            messageFragment = null;
        }
        if (mineFragment != null) {
            fragmentManager.beginTransaction().remove(mineFragment).commitAllowingStateLoss();
            fragments.remove(mineFragment);
            mineFragment = null;
        }
    }

    @Override
    public void allFinish() {
        this.finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt gives 0, FRAGMENT_MAIN, when the key is absent; this runs before onResume, so the
        // posted showInitialFragment shows the restored tab.
        currentBottomBar = savedInstanceState.getInt(CURRENT_BOTTOM_BAR);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the value is part of the bundle the framework saves.
        outState.putInt(CURRENT_BOTTOM_BAR, currentBottomBar);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a signed-in user, back is consumed and moveTaskToBack is called instead of
        // finishing the activity; without one, default key handling applies.
        if (UserSession.getCurrentUser() != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                moveTaskToBack(isTaskRoot());
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setStartAnimation(LinearLayout ll_pushAll, Interpolator interpolator) {
        // X stays put; Y starts one parent height below and ends at its layout place over 500 ms,
        // and fill-after keeps the end position.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_PARENT,1.0f,Animation.RELATIVE_TO_PARENT,0.0f);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(interpolator);
        translateAnimation.setFillAfter(true);
        ll_pushAll.startAnimation(translateAnimation);
    }

    public void setCancelAnimation(LinearLayout ll_pushAll, Interpolator interpolator) {
        // The reverse slide ends one parent height below, and fill-after holds the panel there
        // while the overlay fades out.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,1.0f);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(interpolator);
        translateAnimation.setFillAfter(true);
        ll_pushAll.startAnimation(translateAnimation);
    }

    /**
     * Called back by MainMessageReceiver with a new unread count; only the message item's badge
     * changes.
     */
    @Override
    public void updateMessageCount(int unreadCount) {
        //更新未读消息
        items.get(FRAGMENT_MESSAGE).setUnreadMessageCount(unreadCount);
    }
}
