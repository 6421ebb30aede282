/*
 * Hosts the square, people and face-set child fragments in a ViewPager, with a three-button
 * RadioGroup kept in step with it, and shows date reminders from NearPresenter. A page swipe
 * updates currentTag and checks the matching radio button, and a radio click moves the pager; each
 * path stops once the two already agree. A second after the view is built, the presenter loads
 * deal dates, and date counts on the first run only. The results come back as prompt dialogs or as
 * the bell notification. Logged-out users who pick the people tab get a novice red packet offer
 * that leads to registration.
 */
package com.valvotra.chuge.ui.main.discover.near;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cunoraz.gifview.library.GifView;
import com.umeng.analytics.MobclickAgent;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.UserDealDate;
import com.valvotra.chuge.ui.BaseActivity;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.account.register.RegisterActivity;
import com.valvotra.chuge.ui.account.wallet.MyWalletActivity;
import com.valvotra.chuge.ui.date.personal.MyDateActivity;
import com.valvotra.chuge.ui.main.discover.MyPagerAdapter;
import com.valvotra.chuge.ui.main.discover.faceset.FaceSetFragment;
import com.valvotra.chuge.ui.main.home.NoviceRedPacketsHelper;
import com.valvotra.chuge.ui.people.discover.PeopleFragment;
import com.valvotra.chuge.ui.square.SquareFragment;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;

public class NearFragment extends BaseMvpFragment<NearFragmentMvp,NearPresenter> implements
        ViewPager.OnPageChangeListener,View.OnClickListener,NearFragmentMvp, RadioGroup.OnCheckedChangeListener, NoviceRedPacketsHelper.StartRegister {
    private RadioGroup radioGroup;
    private ViewPager viewPager;

    /**相关fragment*/
    private SquareFragment squareFragment;
    private PeopleFragment peopleFragment;
    private FaceSetFragment faceSetFragment;
    /**初始化数据*/
    private Handler handler = new Handler();
    /**
     * Pager pages in order; each fragment's index must match FRAGMENT_TAG_SQUARE,
     * FRAGMENT_TAG_PEOPLE and FRAGMENT_TAG_FACE (0, 1, 2), because currentTag, filter and the
     * radio mapping all use those positions.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public static final int FRAGMENT_TAG_SQUARE = 0;
    public static final int FRAGMENT_TAG_PEOPLE = 1;
    public static final int FRAGMENT_TAG_FACE = 2;
    /**
     * tag值，用来判断当前位置，比较重要
     * 页面变化引起viewPager的变化
     */
    private int currentTag = FRAGMENT_TAG_SQUARE;
    /**筛选 打开筛选界面*/
    private ImageView iv_filter;
    /**
     * Makes loadDateCount run at most once per fragment instance, while loadDealDate runs every
     * time the view is built.
     */
    private boolean firstLoad = true;
    /**
     * Posted one second after each initView. Both loads need a logged-in user, so a logged-out
     * user fetches nothing and firstLoad stays true until a later run finds a login.
     */
    private Runnable showData = new Runnable() {
        @Override
        public void run() {
            //页面打开后加载数据
            if (LoginHelper.isLogin()) {
                presenter.loadDealDate();
            }
            if (firstLoad && LoginHelper.isLogin()) {
                firstLoad = false;
                presenter.loadDateCount();
            }
        }
    };
    private RelativeLayout notification;
    private GifView bell;
    /**
     * Keys used by showPromptDialog to choose both the message and the screen its confirm button
     * opens.
     */
    public static final String PROMPT_DIALOG_1 = "prompt1";
    public static final String PROMPT_DIALOG_2 = "prompt2";
    public static final String PROMPT_DIALOG_3 = "prompt3";
    public static final String PROMPT_DIALOG_4 = "prompt4";
    public static final String PROMPT_DIALOG_5 = "prompt5";
    public static final String IS_PUSH_DYNAMIC = "ISPUSHDYNAMIC";
    /**
     * Set by getBellRemind and never cleared here; it lets onPageSelected show the notification
     * again whenever the square page returns while logged in.
     */
    private boolean hasRemind = false;
    // 声明一个红包界面
    private NoviceRedPacketsHelper helper;

    public static NearFragment instance(boolean isPushToDynamic) {
        NearFragment nearFragment = new NearFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_PUSH_DYNAMIC, isPushToDynamic);
        nearFragment.setArguments(bundle);
        return nearFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On restore the child FragmentManager has already recreated the children, so they are
        // looked up by their class name as tag and reused, and initView does not create second
        // copies. The empty check keeps a list that is still filled from being filled twice.
        if (savedInstanceState != null && fragments.isEmpty()) {
            squareFragment = (SquareFragment) getChildFragmentManager().findFragmentByTag(SquareFragment.class.getName());
            if (squareFragment != null) {
                if(!fragments.contains(squareFragment)) {
                    fragments.add(squareFragment);
                }
            }
            peopleFragment = (PeopleFragment)getChildFragmentManager().findFragmentByTag(PeopleFragment.class.getName());
            if (peopleFragment != null) {
                if(!fragments.contains(peopleFragment)) {
                    fragments.add(peopleFragment);
                }
            }
            faceSetFragment = (FaceSetFragment)getChildFragmentManager().findFragmentByTag(FaceSetFragment.class.getName());
            if (faceSetFragment != null) {
                if(!fragments.contains(faceSetFragment)) {
                    fragments.add(faceSetFragment);
                }
            }
        }
        View view = inflater.inflate(R.layout.fragment_near,container,false);
        return view == null ? super.onCreateView(inflater, container, savedInstanceState) : view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending showData load and any delayed bottomTabEvent runnables, which would
        // otherwise touch the views or presenter after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 初始化视图
     * @param view 加载的view
     */
    private void initView(View view) {
        notification = (RelativeLayout) view.findViewById(R.id.home_meeting_fl_notification);
        // Hidden until getBellRemind fires, or until onPageSelected shows it again for a recorded
        // reminder.
        notification.setVisibility(View.GONE);
        bell = (GifView) view.findViewById(R.id.home_meeting_bell_gif);
        bell.setOnClickListener(this);
        // Tab titles for the adapter, one per page in the same order as fragments.
        ArrayList<String> tabContent = new ArrayList<>();
        tabContent.add("广场");
        tabContent.add("人");
        tabContent.add("颜值");
        // Each child is created only if restore did not find it, so a fresh start gives the list
        // order square, people, face.
        if (null == squareFragment) {
            squareFragment =  new SquareFragment();
            fragments.add(squareFragment);
        }
        if (null == peopleFragment) {
            peopleFragment = new PeopleFragment();
            fragments.add(peopleFragment);
        }
        if (null == faceSetFragment) {
            faceSetFragment = new FaceSetFragment();
            fragments.add(faceSetFragment);
        }

        viewPager = (ViewPager) view.findViewById(R.id.near_viewpager);
        iv_filter = (ImageView) view.findViewById(R.id.near_top_iv_filter);
        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               filter();
            }
        });
        radioGroup = (RadioGroup)view.findViewById(R.id.near_top_rg_category);
        //监听事件
        radioGroup.setOnCheckedChangeListener(this);

        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), fragments, tabContent);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so all three children stay alive while swiping. A
        // currentTag kept from an earlier view picks the page the pager opens on.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(this);
        //设置viewPager的初始界面为当前tag对应的fragment
        viewPager.setCurrentItem(currentTag);
        // The filter is hidden for the initial square page; onPageSelected shows it on the people
        // and face pages and sets it INVISIBLE again on square.
        iv_filter.setVisibility(View.GONE);
        handler.postDelayed(showData,1000);
    }

    @Override
    public NearPresenter initPresenter() {
        return new NearPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs for swipes and for setCurrentItem calls from onCheckedChanged or the switch
        // methods. Checking the radio button below re-enters onCheckedChanged, which finds tag
        // equal to currentTag and does not move the pager again. Checking the people button this
        // way also runs dealRedPack.
        currentTag = position;
        if (currentTag == FRAGMENT_TAG_SQUARE) {
            // The analytics event is sent each time the square page is selected.
            MobclickAgent.onEvent(getContext(),"PageDiscoverNearDynamic");
        }
        switch (currentTag) {
            case FRAGMENT_TAG_SQUARE:
                radioGroup.check(R.id.near_top_first);
                if (hasRemind && LoginHelper.isLogin()) {
                    notification.setVisibility(View.VISIBLE);
                }
                iv_filter.setVisibility(View.INVISIBLE);
                break;
            case FRAGMENT_TAG_PEOPLE:
                radioGroup.check(R.id.near_top_center);
                notification.setVisibility(View.GONE);
                iv_filter.setVisibility(View.VISIBLE);
                break;
            case FRAGMENT_TAG_FACE:
                radioGroup.check(R.id.near_top_end);
                notification.setVisibility(View.GONE);
                iv_filter.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Forwards the bottom-tab event to the square and people children; the face-set child gets
     * nothing.
     */
    public void bottomTabEvent() {
        if (squareFragment != null) {
            squareFragment.bottomTabEvent();
        }
        if (peopleFragment != null) {
            peopleFragment.bottomTabEvent();
        }
        if(faceSetFragment != null) {

        }
    }

    /**
     * 转到广场
     */
    public void switchDynamic() {
        //判断广场界面是否可见
        if (currentTag != 0 && viewPager != null) {
            // Switching first and delaying bottomTabEvent by 500 ms lets the pager settle; when
            // square is already showing, only the delayed event is posted. Both children receive
            // the event either way.
            viewPager.setCurrentItem(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomTabEvent();
                }
            }, 500);
        } else {
            if (squareFragment != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomTabEvent();
                    }
                }, 500);
            }
        }
    }
    public void switchPeople() {
        // Same flow as switchDynamic for page 1; it requires initView to have run, since viewPager
        // is used without a check.
        if(currentTag != 1) {
            viewPager.setCurrentItem(1);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomTabEvent();
                }
            }, 500);
        } else {
            if (peopleFragment != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomTabEvent();
                    }
                }, 500);
            }
        }
    }

    public void filter() {
        // Routes the filter button to whichever child is on screen, using currentTag as the page
        // index.
        switch (currentTag) {
            case 0:
                if (squareFragment != null) {
                    squareFragment.filter();
                }
                break;
            case 1:
                if (peopleFragment != null) {
                    peopleFragment.filter();
                }
                break;
            case 2:
                if (faceSetFragment != null) {
                    faceSetFragment.filter();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateDealDate(UserDealDate v) {
        // Each positive counter posts its own dialog, so several can stack, requested in the order
        // 5, 1, 4, 2. For example, registerEndAlarm 1 and attention_03 2 give PROMPT_DIALOG_5 and
        // then PROMPT_DIALOG_2.
        if(v.getRegisterEndAlarm() > 0) {
            showPromptDialog(PROMPT_DIALOG_5);
        }
        if(v.getAttention_02() > 0) {
            showPromptDialog(PROMPT_DIALOG_1);
        }
        if (v.getAttention_06() > 0) {
            showPromptDialog(PROMPT_DIALOG_4);
        }
        if (v.getAttention_03() > 0) {
            showPromptDialog(PROMPT_DIALOG_2);
        }
    }

    private void showPromptDialog(final String promptKey) {
        // An unknown key leaves msg null and the confirm text at see_now, and its click only
        // dismisses.
        String msg = null;
        int okMsg = R.string.see_now;
        switch (promptKey) {
            case PROMPT_DIALOG_1:
                msg = "您有一个待约会需要处理，请确认是否现在处理";
                break;
            case PROMPT_DIALOG_2:
                msg = "对方已到达约会地点，请立即处理";
                break;
            case PROMPT_DIALOG_3:
                msg = "双方已到达约会地点，钱包即将到账";
                okMsg = R.string.see_wallet;
                break;
            case PROMPT_DIALOG_4:
                msg = "你有一个申诉需要处理";
                break;
            case PROMPT_DIALOG_5:
                msg = "您有一个发起的约会需要处理，请确认是否现在处理";
                break;
            default:
                break;
        }
        // The host activity must be a BaseActivity, because the dialog is shown through its
        // showPromptDialog with close_message as the dismiss text.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dismisses first, then opens the screen for the same key: MyDateActivity with a
                // tab label for keys 1, 2, 4 and 5, and the wallet for key 3.
                switch (promptKey) {
                    case PROMPT_DIALOG_1:
                        MyDateActivity.Intent(getContext(),"待约会");
                        break;
                    case PROMPT_DIALOG_2:
                        MyDateActivity.Intent(getContext(),"待约会");
                        break;
                    case PROMPT_DIALOG_3:
                        MyWalletActivity.intentMyWallet(getContext());
                        break;
                    case PROMPT_DIALOG_4:
                        MyDateActivity.Intent(getContext(),"申诉中");
                        break;
                    case PROMPT_DIALOG_5:
                        MyDateActivity.Intent(getContext(),"报名中");
                        break;
                    default:
                        break;

                }
            }
        };
        ( (BaseActivity)getActivity()).showPromptDialog(R.string.close_message,okMsg,msg,null, listener);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Starting from currentTag means an unknown id leaves the page unchanged. Only a different
        // tag moves the pager, which ends the round trip with onPageSelected.
        int tag = currentTag;
        switch (checkedId) {
            case R.id.near_top_first:
                tag = FRAGMENT_TAG_SQUARE;
                break;
            case R.id.near_top_center:
                tag = FRAGMENT_TAG_PEOPLE;
                // Choosing the people tab may offer the novice red packet to a logged-out user.
                dealRedPack();
                break;
            case R.id.near_top_end:
                tag = FRAGMENT_TAG_FACE;
                break;
            default:
                break;
        }
        if (tag != currentTag) {
            viewPager.setCurrentItem(tag);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_meeting_bell_gif:
                // A logged-out tap opens login and leaves the bell animating.
                if (!LoginHelper.isLogin()) {
                    LoginHelper.start(getContext());
                    return;
                }
                // Stops the animation and swaps to the still icon before opening the pending-date
                // list.
                bell.pause();
                bell.setGifResource(R.drawable.icon_bell_white_stop);
                MyDateActivity.Intent(getContext(),"待约会");
                break;
            default:
                break;
        }
    }

    @Override
    public void getBellRemind() {
        // Shows the notification at once on whatever page is current; hasRemind lets
        // onPageSelected restore it after leaving square and coming back.
        hasRemind = true;
        notification.setVisibility(View.VISIBLE);
        bell.setVisibility(View.VISIBLE);
        bell.setGifResource(R.drawable.icon_bell_white);
        bell.play();
    }



    /**发第一个红包*/
    private void dealRedPack() {
        // Offered only when logged out and the novice red-packet preference is false. The helper
        // is created once and reports a start click back to startClick.
        if(!LoginHelper.isLogin() && !SharedPreferenceUtil.isNoviceRedPacketsEnabled()) {
            if (helper == null) {
                helper = new NoviceRedPacketsHelper(getContext());
                helper.setListener(this);
            }
            helper.showFirstDialog();
        }
    }

    @Override
    public void startClick() {
        Intent intent = new Intent(getContext(), RegisterActivity.class);
        // Request code 17 ties this launch to the check in onActivityResult.
        startActivityForResult(intent, 17);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A successful registration then asks the helper for the red packet; a helper created here
        // has no listener set.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            if (helper == null) {
                helper = new NoviceRedPacketsHelper(getContext());
            }
            helper.requestRedPacketDelayed();
        }
    }
}
