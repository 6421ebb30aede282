/*
 * Runs the app's main screen: four bottom tabs that switch fragments inside one container, a
 * center button that slides up a publish menu, and routing of incoming intents to tabs or detail
 * screens. onCreate builds the views, starts presenter loads, recovers fragments by their
 * class-name tags after recreation, registers two receivers and handles the launch intent.
 * showFragment is the one switch point: it hides every listed fragment, adds the chosen one on
 * first use and records currentBottomBar, which survives state loss. Logout removes the message
 * and mine fragments and broadcasts LOGIN_CAST_OUT, which LoginReceiver passes on to the wish
 * fragment.
 */
package com.valvotra.chuge.ui.main;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import com.umeng.analytics.MobclickAgent;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.push.UserNotice;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.push.YWPushMessageReceiver;
import com.valvotra.chuge.ui.ThemeMvpActivity;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.account.register.RegisterActivity;
import com.valvotra.chuge.ui.date.detail.DateDetailActivity;
import com.valvotra.chuge.ui.date.send.PushDateActivity;
import com.valvotra.chuge.ui.dynamic.detail.DynamicDetailActivity;
import com.valvotra.chuge.ui.dynamic.send.PushDynamicActivity;
import com.valvotra.chuge.ui.main.discover.near.NearFragment;
import com.valvotra.chuge.ui.main.home.NoviceRedPacketsHelper;
import com.valvotra.chuge.ui.main.message.MessageFragment;
import com.valvotra.chuge.ui.main.mine.MineFragment;
import com.valvotra.chuge.ui.people.face.details.FaceDetailActivity;
import com.valvotra.chuge.ui.sound.detail.SoundDetailActivity2;
import com.valvotra.chuge.ui.sound.push.PushSoundActivity;
import com.valvotra.chuge.ui.wish.WishFragment;
import com.valvotra.chuge.ui.wish.detail.WishDetailActivity;
import com.valvotra.chuge.ui.wish.send.PushWishActivity;
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.IMUtil;
import com.valvotra.chuge.util.ImManager;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.BottomBarItem;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Serves as the presenter's view and as the callback target for the message receiver, the novice
 * red-packet helper's register start and the mine fragment's cancel-login request.
 */
public class MainActivity extends ThemeMvpActivity<MainMvpView, MainPresenter>
    implements View.OnClickListener, MainMessageReceiver.ReceiveMessageCallback, MainMvpView,
    NoviceRedPacketsHelper.StartRegister, MineFragment.CancelLoginListener {

  private static final String TAG = MainActivity.class.getSimpleName();
  /**
   * Bundle key for currentBottomBar, written in onSaveInstanceState and read back in
   * onRestoreInstanceState.
   */
  private static final String CURRENT_BOTTOM_BAR = "currentBottomBar";
  /**
   * Tab indices double as positions in items, because initView adds bar1 to bar4 in this order, so
   * selectItem(index) highlights the matching bar.
   */
  public static final int FRAGMENT_MAIN = 0;
  public static final int FRAGMENT_WISH = 1;
  public static final int FRAGMENT_MESSAGE = 2;
  public static final int FRAGMENT_MINE = 3;
  /**
   * Filled once in initView; updateTotalMessageCount writes the unread badge at index 2, the
   * message tab.
   */
  private ArrayList<BottomBarItem> items = new ArrayList<>();
  private FragmentManager fragmentManager;
  private NearFragment nearFragment;
  private WishFragment wishFragment;
  private MessageFragment messageFragment;
  private MineFragment mineFragment;
  private RelativeLayout pushArea;
  private LinearLayout ll_pushAll;
  private ImageView iv_pushCancel;
  /**
   * Stays true until the first onResume's posted runnable shows the initial tab, so later resumes
   * do not switch tabs again.
   */
  private boolean firstCreate = true;
  /**
   * Every fragment this activity has added or recovered by tag; hideAllFragment hides each of
   * them, cancelLogin drops the message and mine entries, and onDestroy removes the rest.
   */
  private ArrayList<Fragment> fragments;
  /**
   * Index of the tab currently shown; showFragment compares it with the requested index to detect
   * a reselect.
   */
  private int currentBottomBar = FRAGMENT_MAIN;
  /**
   * Used for delayed work: the init-info load, publish actions after the menu closes, and calls
   * that wait for a new near fragment.
   */
  private Handler handler = new Handler();
  /**
   * Used only for the first-resume post in onResume.
   */
  private Handler handle = new Handler();
  private MainMessageReceiver receiver;
  /**
   * Time of the last back press that showed the exit toast; starting at 0 makes the first press
   * always show the toast.
   */
  private long mPressedTime = 0;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    fragmentManager = getSupportFragmentManager();
    fragments = new ArrayList<>();

    initView();

    presenter.loadDateCategories();
    // The init-info request waits 500 ms, while date categories are requested at once.
    handler.postDelayed(() -> presenter.loadInitInfo(), 500);

    // After recreation the FragmentManager already holds the fragments added under their
    // class-name tags; picking them up stops showFragment from adding a second copy and lets
    // hideAllFragment hide them.
    if (savedInstanceState != null) {
      nearFragment =
          (NearFragment) fragmentManager.findFragmentByTag(NearFragment.class.getName());
      wishFragment =
          (WishFragment) fragmentManager.findFragmentByTag(WishFragment.class.getName());
      messageFragment =
          (MessageFragment) fragmentManager.findFragmentByTag(MessageFragment.class.getName());
      mineFragment =
          (MineFragment) fragmentManager.findFragmentByTag(MineFragment.class.getName());

      if (nearFragment != null) {
        fragments.add(nearFragment);
      }
      if (wishFragment != null) {
        fragments.add(wishFragment);
      }
      if (messageFragment != null) {
        fragments.add(messageFragment);
      }
      if (mineFragment != null) {
        fragments.add(mineFragment);
      }
    }

    registerBroadcastReceiver();
    // Runs after initView and fragment recovery, because the intent may call showFragment, which
    // needs items filled and restored fragments listed.
    processIntent();

    registerLogin();
  }

  /**
   * MainMessageReceiver gets this activity as its callback and only hears broadcasts whose action
   * is the string "MainMessageReceiver"; it is unregistered in onDestroy.
   */
  private void registerBroadcastReceiver() {
    receiver = new MainMessageReceiver(this);
    IntentFilter intentFilter = new IntentFilter("MainMessageReceiver");
    registerReceiver(receiver, intentFilter);
  }

  @Override protected void onResume() {
    super.onResume();
    if (firstCreate) {
      // Posted so the tab is shown after resume finishes; onRestoreInstanceState runs before
      // onResume, so a recreated activity reopens its saved tab.
      handle.post(() -> {
        firstCreate = false;
        showFragment(currentBottomBar);
      });
    }
    // User notices are only fetched when the IM status equals the fixed online status string.
    if (IMUtil.Instant.getImStatus().equals("ON:LINE")) {
      presenter.loadUserNotice();
    }
  }

  /**
   * 跳转至相应的详情页面
   */
  private void jumpToActivity(Intent intent) {
    // The push bundle's "type" chooses the screen and its "id" is forwarded under a type-specific
    // key; for example type "date" with id "42" opens DateDetailActivity with extra dateId "42".
    // Unknown types do nothing.
    String content = null;
    if (intent.hasExtra(YWPushMessageReceiver.TAG)) {
      Bundle bundle = intent.getBundleExtra(YWPushMessageReceiver.TAG);
      if (bundle != null) {
        content = bundle.getString("type");
        assert content != null;
        switch (content) {
          case "dynamic":
            String dynamicId = bundle.getString("id");
            Intent intent1 = new Intent(getContext(), DynamicDetailActivity.class);
            intent1.putExtra("dynamicId", dynamicId);
            startActivity(intent1);
            break;
          case "date":
            String dateId = bundle.getString("id");
            Intent intent2 = new Intent(getContext(), DateDetailActivity.class);
            intent2.putExtra("dateId", dateId);
            startActivity(intent2);
            break;
          case "audio":
            String audioId = bundle.getString("id");
            Intent intent3 = new Intent(getContext(), SoundDetailActivity2.class);
            intent3.putExtra("audioId", audioId);
            startActivity(intent3);
            break;
          case "face":
            String faceId = bundle.getString("id");
            Intent intent4 = new Intent(getContext(), FaceDetailActivity.class);
            intent4.putExtra("faceId", faceId);
            // The face detail screen also receives topPosition -1.
            intent4.putExtra("topPosition", -1);
            startActivity(intent4);
            break;
          case "wishCard":
            String wishId = bundle.getString("id");
            Intent intent5 = new Intent(getContext(), WishDetailActivity.class);
            intent5.putExtra("wishId", wishId);
            startActivity(intent5);
            break;
          case "redPacket":
            showRedPacket();
            break;
          default:
            break;
        }
      }
    }
  }

  @Override public MainPresenter initPresenter() {
    return new MainPresenter();
  }

  private void initView() {
    BottomBarItem bottomBar1 = (BottomBarItem) findViewById(R.id.bottom_bar1);
    BottomBarItem bottomBar2 = (BottomBarItem) findViewById(R.id.bottom_bar2);
    ImageView bottomBarCenterPush = (ImageView) findViewById(R.id.bottom_bar_center_push);
    BottomBarItem bottomBar3 = (BottomBarItem) findViewById(R.id.bottom_bar3);
    BottomBarItem bottomBar4 = (BottomBarItem) findViewById(R.id.bottom_bar4);
    pushArea = (RelativeLayout) findViewById(R.id.main_push_area);
    LinearLayout mainLlDynamic = (LinearLayout) findViewById(R.id.main_ll_dynamic);
    LinearLayout mainLlDate = (LinearLayout) findViewById(R.id.main_ll_date);
    LinearLayout mainLlSound = (LinearLayout) findViewById(R.id.main_ll_sound);
    LinearLayout mainLlWish = (LinearLayout) findViewById(R.id.main_ll_wish);
    ll_pushAll = (LinearLayout) findViewById(R.id.main_tl_push_all);
    iv_pushCancel = (ImageView) findViewById(R.id.main_iv_push_cancel);
    // Only the message tab (bar3) starts with a badge, taken from ImManager.unreadCount; the
    // others start at zero.
    bottomBar1.setUnreadMessageCount(0);
    bottomBar2.setUnreadMessageCount(0);
    bottomBar3.setUnreadMessageCount(ImManager.unreadCount);
    bottomBar4.setUnreadMessageCount(0);
    bottomBar4.setOnClickListener(this);
    bottomBar2.setOnClickListener(this);
    bottomBarCenterPush.setOnClickListener(this);
    bottomBar3.setOnClickListener(this);
    bottomBar1.setOnClickListener(this);
    mainLlDynamic.setOnClickListener(this);
    mainLlDate.setOnClickListener(this);
    mainLlSound.setOnClickListener(this);
    mainLlWish.setOnClickListener(this);
    pushArea.setOnClickListener(this);
    iv_pushCancel.setOnClickListener(this);
    // The add order fixes the index-to-bar mapping used by selectItem and updateTotalMessageCount.
    items.add(bottomBar1);
    items.add(bottomBar2);
    items.add(bottomBar3);
    items.add(bottomBar4);
  }

  public void showFragment(int selectedIndex) {
    selectItem(selectedIndex);
    // This transaction is begun before hideAllFragment, which commits a separate hide transaction
    // per fragment; the show for the chosen tab is committed afterwards.
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    hideAllFragment();
    boolean isSame;
    /** selecting the near bottom tab again triggers a refresh **/
    if (currentBottomBar == selectedIndex) {
      isSame = true;
    } else {
      isSame = false;
      currentBottomBar = selectedIndex;
    }

    // Each tab fragment is created lazily on first selection, retained across configuration
    // changes, listed in fragments and added under its class name, the same tag onCreate uses to
    // find it again.
    switch (selectedIndex) {
      case FRAGMENT_MAIN:
        if (nearFragment == null) {
          nearFragment = new NearFragment();
          nearFragment.setRetainInstance(true);
          fragments.add(nearFragment);
          transaction.add(R.id.main_container, nearFragment, nearFragment.getClass().getName());
        }
        transaction.show(nearFragment);
        break;
      case FRAGMENT_WISH:
        if (wishFragment == null) {
          wishFragment = new WishFragment();
          wishFragment.setRetainInstance(true);
          fragments.add(wishFragment);
          transaction.add(R.id.main_container, wishFragment, wishFragment.getClass().getName());
        }
        transaction.show(wishFragment);
        break;
      case FRAGMENT_MESSAGE:
        if (messageFragment == null) {
          // The message fragment is built from the first stored IM credential and is only created
          // when credentials exist.
          String[] imCredentials = SharedPreferenceUtil.getImCredentials();
          if (imCredentials != null) {
            messageFragment = MessageFragment.newInstant(imCredentials[0]);
            messageFragment.setRetainInstance(true);
            fragments.add(messageFragment);
            transaction
                .add(R.id.main_container, messageFragment, messageFragment.getClass().getName());
          }
        }
        transaction.show(messageFragment);
        break;
      case FRAGMENT_MINE:
        if (mineFragment == null) {
          mineFragment = new MineFragment();
          mineFragment.setRetainInstance(true);
          // The mine fragment reports logout back through cancelLogin.
          mineFragment.setCancelLoginListener(this);
          fragments.add(mineFragment);
          transaction.add(R.id.main_container, mineFragment, mineFragment.getClass().getName());
        }
        transaction.show(mineFragment);
        break;
      default:
        break;
    }
    // commitAllowingStateLoss lets this run after state has been saved, such as from onNewIntent
    // or delayed posts, without throwing.
    transaction.commitAllowingStateLoss();

    // Example: while on tab 0, tapping bar1 sets isSame and calls bottomTabEvent; tapping bar1
    // from tab 1 only switches tabs.
    if (isSame && (selectedIndex == FRAGMENT_MAIN)) {
      nearFragment.bottomTabEvent();
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // processIntent reads getIntent(), so the new intent must replace the stored one first.
    setIntent(intent);
    processIntent();
  }

  private void processIntent() {
    Intent intent = getIntent();
    // A "type" extra carries a command for this screen; intents without it are treated as push
    // payloads for jumpToActivity.
    if (intent.hasExtra("type")) {
      String type = intent.getStringExtra("type");
      if (type != null) {
        switch (type) {
          case "redPacket":
            showRedPacket();
            break;
          case "pushWish":
            showFragment(FRAGMENT_WISH);
            break;
          case "logout":
            performLogout();
            break;
          case "login":
            // Login first logs the current user out, then opens the login screen.
            performLogout();
            LoginHelper.start(context);
            break;
          case "disconnect":
            performLogout();
            ToastUtil.showShortToast("账号退出成功");
            showDialog1(R.string.re_login, R.string.done, (dialog, which) -> dialog.dismiss());
            break;
          case "refresh dynamic":
          case "refresh sound":
            // showFragment only queues the near fragment's creation, so switchDynamic is delayed
            // 1000 ms while it attaches; an existing fragment is switched at once.
            if (nearFragment == null) {
              showFragment(FRAGMENT_MAIN);
              handler.postDelayed(() -> nearFragment.switchDynamic(), 1000);
            } else {
              showFragment(FRAGMENT_MAIN);
              nearFragment.switchDynamic();
            }
            break;
          default:
            break;
        }
      }
    } else {
      jumpToActivity(intent);
    }
  }

  private void showRedPacket() {
    // Both a missing fragment and one whose view is not yet created take the delayed path: switch
    // to the near tab, then call switchPeople after 1000 ms.
    if (nearFragment == null || nearFragment.getView() == null) {
      showFragment(FRAGMENT_MAIN);
      handler.postDelayed(() -> nearFragment.switchPeople(), 1000);
      return;
    }
    if (currentBottomBar != FRAGMENT_MAIN) {
      showFragment(FRAGMENT_MAIN);
    }
    nearFragment.switchPeople();
  }

  private void performLogout() {
    // The UI is reset first; the server logout runs asynchronously while local user info and the
    // IM session are cleared at once, without waiting for its result.
    cancelLogin();
    Action1<BaseResp> successAction = resp -> {
      // The response description is only logged when the state code is "20000"; other states are
      // ignored.
      if (resp.getState().equals("20000")) {
        Log.d(TAG, resp.getDescription());
      }
    };
    Action1<Throwable> failAction = new HttpErrorHandler().createErrorHandler(null);
    Network.INSTANT.logout("logout", successAction, failAction);
    SharedPreferenceUtil.resetUserInfo();
    ImManager.getInstance().logoutWithDefaultCallback();
  }

  private void hideAllFragment() {
    for (Fragment fragment : fragments) {
      // One hide transaction is committed per fragment rather than one transaction for all of
      // them.
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.hide(fragment);
      transaction.commitAllowingStateLoss();
    }
  }

  /**
   * Clears every bar, then selects the one at index; an index outside 0 to 3 throws
   * IndexOutOfBoundsException from items.get.
   */
  private void selectItem(int index) {
    for (BottomBarItem item : items) {
      item.unSelect();
    }
    items.get(index).selected();
  }

  @Override public void startClick() {
    Intent intent = new Intent(getContext(), RegisterActivity.class);
    // Request code 17 is matched again in onActivityResult.
    startActivityForResult(intent, 17);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The login screen opens only if registration returned gotoLogin and the user is still not
    // logged in.
    if (requestCode == 17
        && resultCode == RegisterActivity.gotoLogin
        && !LoginHelper.isLogin()) {
      LoginHelper.start(context);
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bottom_bar1:
        showFragment(FRAGMENT_MAIN);
        break;
      case R.id.bottom_bar2:
        showFragment(FRAGMENT_WISH);
        MobclickAgent.onEvent(context, "PageWish");
        break;
      case R.id.bottom_bar_center_push:
        showPushArea();
        break;
      // Each publish option closes the menu and then waits 500 ms, the length of the menu's
      // slide-out animation, before acting.
      case R.id.main_ll_wish:
        dismissPushArea();
        handler.postDelayed(() -> {
          if (LoginHelper.isLogin()) {
            // Until the first guide has been shown the user is sent to the wish tab instead of the
            // publish-wish screen.
            if (!SharedPreferenceUtil.isFirstGuideShown()) {
              showFragment(FRAGMENT_WISH);
            } else {
              startActivity(new Intent(context, PushWishActivity.class));
            }
          } else {
            LoginHelper.start(context);
          }
        }, 500);

        break;
      // Tapping the dimmed backdrop or the cancel icon only closes the menu.
      case R.id.main_push_area:
      case R.id.main_iv_push_cancel:
        dismissPushArea();
        break;
      case R.id.main_ll_dynamic:
        dismissPushArea();
        handler.postDelayed(() -> {
          if (LoginHelper.isLogin()) {
            startActivity(new Intent(context, PushDynamicActivity.class));
          } else {
            LoginHelper.start(context);
          }
        }, 500);
        break;
      case R.id.main_ll_date:
        dismissPushArea();
        handler.postDelayed(() -> {
          if (LoginHelper.isLogin()) {
            startActivity(new Intent(context, PushDateActivity.class));
          } else {
            LoginHelper.start(context);
          }
        }, 500);
        break;
      case R.id.main_ll_sound:
        dismissPushArea();
        handler.postDelayed(() -> {
          if (LoginHelper.isLogin()) {
            startActivity(new Intent(context, PushSoundActivity.class));
          } else {
            LoginHelper.start(context);
          }
        }, 500);
        break;
      // The message and mine tabs need a login; the message tab also refreshes user notices each
      // time it is opened.
      case R.id.bottom_bar3:
        if (LoginHelper.isLogin()) {
          showFragment(FRAGMENT_MESSAGE);
          MobclickAgent.onEvent(context, "PageMessage");
          presenter.loadUserNotice();
        } else {
          LoginHelper.start(context);
        }
        break;
      case R.id.bottom_bar4:
        if (LoginHelper.isLogin()) {
          showFragment(FRAGMENT_MINE);
          MobclickAgent.onEvent(context, "PageAccount");
        } else {
          LoginHelper.start(context);
        }
        break;
      default:
        break;
    }
  }

  private void showPushArea() {
    // Without location permission the menu stays closed and a toast is shown instead.
    if (!checkLocationPermission()) {
      ToastUtil.showShortToast("请开启定位！");
      return;
    }
    // The overlay is made visible before its fade-in starts, while the menu slides up from below
    // and the cancel icon rotates 90 degrees.
    pushArea.setVisibility(View.VISIBLE);

    Animator cancelAnimator = AnimatorInflater.loadAnimator(context, R.animator.animator_rotate_90);
    cancelAnimator.setTarget(iv_pushCancel);
    cancelAnimator.start();
    AccelerateDecelerateInterpolator accelerateDecelerateInterpolator =
        new AccelerateDecelerateInterpolator();
    setStartAnimation(ll_pushAll, accelerateDecelerateInterpolator);
    Animator showAnimator = AnimatorInflater.loadAnimator(context, R.animator.animator_alpha_1);
    showAnimator.setTarget(pushArea);
    showAnimator.start();
  }

  private void dismissPushArea() {

    Animator cancelAnimator =
        AnimatorInflater.loadAnimator(context, R.animator.animator_rotate__90);
    cancelAnimator.setTarget(iv_pushCancel);
    cancelAnimator.start();

    Animator hideAnimator = AnimatorInflater.loadAnimator(context, R.animator.animator_alpha_0);
    AccelerateDecelerateInterpolator accelerateDecelerateInterpolator1 =
        new AccelerateDecelerateInterpolator();
    setCancelAnimation(ll_pushAll, accelerateDecelerateInterpolator1);
    // The overlay is set to GONE only when the fade-out ends, so the fade stays visible until it
    // finishes.
    hideAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        pushArea.setVisibility(View.GONE);
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    hideAnimator.setTarget(pushArea);
    hideAnimator.start();
  }

  @Override protected void onDestroy() {
    // Removes each tracked fragment, then unregisters both receivers; loginReceiver is checked for
    // null before unregistering.
    for (Fragment fragment : fragments) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.remove(fragment);
      transaction.commitAllowingStateLoss();
    }

    unregisterReceiver(receiver);
    if (loginReceiver != null) {
      unregisterReceiver(loginReceiver);
    }

    super.onDestroy();
  }

  @Override public Context getContext() {
    return context;
  }

  @Override public void showLoading() {

  }

  @Override public void hideLoading() {

  }

  @Override public void cancelLogin() {
    // Switches to the near tab first, so the fragments removed below are not the ones on screen.
    showFragment(FRAGMENT_MAIN);
    if (messageFragment != null) {
      fragmentManager.beginTransaction()
          .remove(messageFragment)
          .commitAllowingStateLoss();
      fragments.remove(messageFragment);
      // Nulling the fields makes the next tab selection build fresh fragments with the new user's
      // credentials and listener.
      messageFragment = null;
    }
    if (mineFragment != null) {
      fragmentManager.beginTransaction()
          .remove(mineFragment)
          .commitAllowingStateLoss();
      fragments.remove(mineFragment);
      mineFragment = null;
    }
    // This activity's own LoginReceiver also receives this action and logs out the wish fragment.
    sendBroadcast(new Intent(LOGIN_CAST_OUT));
  }

  @Override public void allFinish() {
    finish();
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Runs before onResume, whose posted runnable then shows the restored tab.
    currentBottomBar = savedInstanceState.getInt(CURRENT_BOTTOM_BAR);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putInt(CURRENT_BOTTOM_BAR, currentBottomBar);
    super.onSaveInstanceState(outState);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if(keyCode == KeyEvent.KEYCODE_BACK){
      long mNowTime = System.currentTimeMillis();//获取第一次按键时间
      // Example: a press at 10000 ms with mPressedTime 0 shows the toast and stores 10000; a press
      // at 11500 (gap 1500) exits, while one at 12500 shows the toast again. The key is consumed
      // either way.
      if((mNowTime - mPressedTime) > 2000){//比较两次按键时间差
        ToastUtil.showShortToast("再按一次退出程序");
        mPressedTime = mNowTime;
      }
      else{//退出程序
        onBackPressed();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  public void setStartAnimation(LinearLayout view, Interpolator interpolator) {
    // Moves the view from one parent height below to its laid-out place over 500 ms; fillAfter
    // keeps the end position.
    final TranslateAnimation startAnimation =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);

    startAnimation.setDuration(500);
    startAnimation.setInterpolator(interpolator);
    startAnimation.setFillAfter(true);
    view.startAnimation(startAnimation);
  }

  public void setCancelAnimation(LinearLayout view, Interpolator interpolator) {
    // The reverse of setStartAnimation: ends one parent height below, where fillAfter keeps it.
    final TranslateAnimation cancelAnimation =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);

    cancelAnimation.setDuration(500);
    cancelAnimation.setInterpolator(interpolator);
    cancelAnimation.setFillAfter(true);
    view.startAnimation(cancelAnimation);
  }

  @Override public void updateTotalMessageCount(int totalCount) {
    Log.d(TAG, "totalCount->:" + totalCount);
    int i = 2;
    // Index 2 is bar3, the message tab.
    items.get(i).setUnreadMessageCount(totalCount);
  }

  @Override public void getUnreadRemindCount() {
    presenter.loadUserNotice();
  }

  @Override public void showUpdateDialog() {
    // Only the positive button acts: it opens the app market page and closes the dialog.
    showPromptDialog(R.string.no, R.string.yes, "发现新的版本，是否去更新？",null, ((dialog, which) -> {
      AppUtil.gotoMarket(context);
      dialog.dismiss();
    }));
  }

  @Override public void getUserNoticeSuccess(UserNotice userNotice) {
    // Each of the five notice kinds maps to a fixed conversation title; a nonzero count updates or
    // creates that conversation with the latest notice's content, time and count, while a zero
    // count passes the title to presenter.onLikeClicked.
    if (userNotice.getDateNoticeCnt() != 0) {
      MessageFragment.updateOrCreateConversation("约会提醒",
          userNotice.getDateNotice().getContent(), userNotice.getDateNotice().getCreateTime(),
          userNotice.getDateNoticeCnt());
    } else {
      presenter.onLikeClicked("约会提醒");
    }
    if (userNotice.getDynamicNoticeCnt() != 0) {
      MessageFragment.updateOrCreateConversation("动态提醒",
          userNotice.getDynamicNotice().getContent(),
          userNotice.getDynamicNotice().getCreateTime(), userNotice.getDynamicNoticeCnt());
    } else {
      presenter.onLikeClicked("动态提醒");
    }
    if (userNotice.getAudioNoticeCnt() != 0) {
      MessageFragment.updateOrCreateConversation("声音提醒",
          userNotice.getAudioNotice().getContent(), userNotice.getAudioNotice().getCreateTime(),
          userNotice.getAudioNoticeCnt());
    } else {
      presenter.onLikeClicked("声音提醒");
    }
    if (userNotice.getFaceNoticeCnt() != 0) {
      MessageFragment.updateOrCreateConversation("颜值提醒",
          userNotice.getFaceNotice().getContent(), userNotice.getFaceNotice().getCreateTime(),
          userNotice.getFaceNoticeCnt());
    } else {
      presenter.onLikeClicked("颜值提醒");
    }
    if (userNotice.getWishNoticeCnt() != 0) {
      MessageFragment.updateOrCreateConversation("心愿提醒",
          userNotice.getWishNotice().getContent(), userNotice.getWishNotice().getCreateTime(),
          userNotice.getWishNoticeCnt());
    } else {
      presenter.onLikeClicked("心愿提醒");
    }
  }

  @Override public void getUserNoticeFail() {

  }

  //登陆广播
  public static final String LOGIN_CAST_IN = "loginSuccess";
  /**
   * Broadcast actions for login and logout; cancelLogin sends LOGIN_CAST_OUT and LoginReceiver
   * listens for both.
   */
  public static final String LOGIN_CAST_OUT = "logoutSuccess";
  private LoginReceiver loginReceiver;

  private void registerLogin() {
    // The existing receiver instance is reused if one is already set.
    if (loginReceiver == null) {
      loginReceiver = new LoginReceiver();
    }
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(LOGIN_CAST_IN);
    intentFilter.addAction(LOGIN_CAST_OUT);
    registerReceiver(loginReceiver, intentFilter);
  }

  /**
   * Forwards login and logout broadcasts to the wish fragment; nothing happens if the wish tab has
   * not been created yet.
   */
  class LoginReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        if (intent.getAction().equals(LOGIN_CAST_IN)) {
          if (wishFragment != null) {
            wishFragment.login();
          }
        } else if (intent.getAction().equals(LOGIN_CAST_OUT)) {
          if (wishFragment != null) {
            wishFragment.logout();
          }
        }
      }
    }
  }
}
