/*
 * Shows nearby people as a swipeable card stack and lets a logged-in user give each person a score
 * from 1 to 10. The first page request sends an empty id list, and its reply fills nearIds; each
 * later page sends the 20 ids that belong to its page index. Card show and vanish callbacks decide
 * when to fetch more, when to restart from page 1 and which blurred head photo fills the
 * background. The isFilterSort and gotoLogin flags mark a reset; the next reply clears dataList,
 * and the flags are cleared once that reply is drawn.
 */
package com.valvotra.chuge.ui.people.face;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.FilterSortCategory;
import com.valvotra.chuge.model.people.NearPeopleBody;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.model.people.PeopleQueryParam;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.main.SimpleFilterDialog;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.face.CardSlidePanel;

import java.util.ArrayList;
import java.util.List;

public class FaceFragment extends BaseMvpFragment<FaceMvpView,FacePresenter> implements SimpleFilterDialog
        .FilterItemClickListener, FaceMvpView, FaceScoreDialog.ScoreDoneListener {
    /**
     * Page size used to slice nearIds and in the prefetch check.
     */
    public static final int ONE_PAGE_PEOPLE = 20;
    private static final String TAG = "FaceFragment";
    private FaceScoreDialog faceScoreDialog;
    /**
     * Cards in display order; panel indexes and currentScorePosition point into this list.
     */
    private List<PeopleList.UserMDB> dataList = new ArrayList<PeopleList.UserMDB>();
    //获取人脸列表后 刷新数据
    private PageLoadBean nearLoadBean;
    /**
     * Reused for every request; queryTOBody overwrites each field before sending.
     */
    private NearPeopleBody nearPeopleBody = new NearPeopleBody();
    //UI
    private ImageView iv_background;
    private CardSlidePanel slidePanel;
    private SimpleFilterDialog filterDialog;
    /**
     * Full id list from the latest page-1 reply; later pages send slices of it.
     */
    private List<String> nearIds = new ArrayList<>();
    /**
     * Set before a page-1 reload so the next reply replaces dataList instead of appending to it.
     */
    private boolean isFilterSort = false;
    private PeopleQueryParam nearQueryParam;
    private ImageView iv_empty;
    /**
     * Index of the card being scored; faceScored and faceScoreSuccess both read it.
     */
    private int currentScorePosition;
    /**
     * Score the user picked, kept until the server confirms and it is stored on the card.
     */
    private int myScore = 0;
    private FaceFragmentListener listener;
    /**
     * Set when scoring sent the user to log in; onResume then reloads page 1 and the reply resets
     * the list.
     */
    private boolean gotoLogin = false;
    private Handler handler = new Handler();
    /**
     * True while a page request is waiting for its reply.
     */
    private boolean isLoadingFaces = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_layout, null);

        initView(view);
        return view;
    }

    public void setListener(FaceFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parameters must exist before queryFace, which reads nearLoadBean and nearQueryParam.
        initQueryParam();
        queryFace();

        if (LoginHelper.isLogin() && !SharedPreferenceUtil.isFaceFunctionPrompted()) {
            if (listener != null) {
                listener.showPrompt();
            }

        }
    }

    private void initQueryParam() {
        nearLoadBean = new PageLoadBean();

        // Index 0 is used as latitude and index 1 as longitude, matching the setters in queryFace.
        String[] location = SharedPreferenceUtil.getLocationStrings();

        nearQueryParam = new PeopleQueryParam(location[0], location[1]);
        nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPageNo()));
    }

    /**
     * If the location check fails, it shows a toast asking to enable location and sends nothing,
     * so the loading flag stays false. Otherwise it refreshes the page index and location from
     * preferences, then sends a request only when queryTOBody finds ids for that page.
     */
    private void queryFace() {
        if (!checkLocationPermission()) {
            ToastUtil.showShortToast("请开启定位！");
            return;
        }
        nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPageNo()));
        String[] location = SharedPreferenceUtil.getLocationStrings();
        nearQueryParam.setLatitude(location[0]);
        nearQueryParam.setLongitude(location[1]);
        if (queryTOBody(nearPeopleBody, nearQueryParam, nearIds)) {
            isLoadingFaces = true;
            presenter.loadFaces(nearPeopleBody);
        }
    }

    /**
     * Copies the query into the request body and picks the ids for the page; it returns false when
     * no ids are left. Example with 45 ids: page 3 gives start 40 and end 60, so it sends ids 40
     * to 44. Page 4 gives start 60, which is not below 45, so no request goes out.
     */
    private boolean queryTOBody(NearPeopleBody nearPeopleBody, PeopleQueryParam nearQueryParam, List<String>
            userIdList) {
        int pageIndex = Integer.parseInt(nearQueryParam.getPageIndex());
        nearPeopleBody.setPageIndex(pageIndex);
        nearPeopleBody.setLongitude(nearQueryParam.getLongitude());

        nearPeopleBody.setLatitude(nearQueryParam.getLatitude());

        nearPeopleBody.setGender(nearQueryParam.getGender());

        nearPeopleBody.setTimeLimit(nearQueryParam.getTimeLimit());

        nearPeopleBody.setDistance(nearQueryParam.getDistance());

        nearPeopleBody.setUserId(nearQueryParam.getUserId());


        if (pageIndex > 1) {
            int start = (pageIndex - 1) * ONE_PAGE_PEOPLE;
            int end = start + ONE_PAGE_PEOPLE;
            if (start >= userIdList.size())
                return false;//停止查询
            else {
                if (end >= userIdList.size())
                    nearPeopleBody.setUserIds(userIdList.subList(start, userIdList.size()));

                else nearPeopleBody.setUserIds(userIdList.subList(start, end));
            }
        } else {
            // Page 1 asks the server for a new id list, so it sends an empty one.
            userIdList.clear();
            nearPeopleBody.setUserIds(userIdList);
        }

        return true;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public FacePresenter initPresenter() {
        return new FacePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from login reloads page 1 as a reset so the card states match the user who is
        // now logged in.
        if (gotoLogin) {
            nearLoadBean.setPageNo(1);
            isFilterSort = true;
            queryFace();
        }
    }

    private void initView(View view) {
        iv_background = (ImageView) view.findViewById(R.id.face_iv_background);

        slidePanel = (CardSlidePanel) view.findViewById(R.id.image_slide_panel);
        iv_empty = (ImageView) view.findViewById(R.id.face_iv_empty);

        CardSlidePanel.CardSwitchListener cardSwitchListener = new CardSlidePanel.CardSwitchListener() {
            @Override
            public void onShow(int index) {
                // Panel indexes may run past dataList, so every callback checks the bounds before
                // reading a card.
                if (index < dataList.size()) {
                    Log.d("CardFragment", "正在显示-" + index + "--" + dataList.get(index).getPeopleInfo()
                            .getNickName());
                    checkUpdateCondition(index);// 每当有新卡片加载进来时，检测是否需要再拉取数据
                }


            }


            @Override
            public void onCardVanish(int index, int type) {
                if (index < dataList.size()) {
                    Log.d("CardFragment", "正在消失-" + index + "--" + dataList.get(index).getPeopleInfo()
                            .getNickName() + " 消失type=" + type);
                    checkEndCondition(index);//每当有卡片消失的时候，判断我看是否到最后一堆个了
                }
            }

            @Override
            public void onFaceScoreClick(View view, int index) {
                if (index < dataList.size()) {
                    Log.d("CardFragment", "卡片点击-" + index + "--" + dataList.get(index).getPeopleInfo()
                            .getNickName());
                    currentScorePosition = index;

                    startScore();
                }

            }

            @Override
            public void onSeeDetailClick(int index) {
                showUserDetail(index);
            }

            @Override
            public void onOtherClick(int index) {
                if (dataList.size() > index) {

                    // Cards that are not marked yet only show a toast saying they must be scored
                    // first, with the pronoun chosen from the person's gender.
                    if (!dataList.get(index).isMarking())
                        ToastUtil.showShortToast("您必须打分后才可以查看" + GenderUtil.getGenderPronoun(dataList.get(index)
                                .getPeopleInfo().getGender()) + "的主页");

                }


            }


        };
        slidePanel.setCardSwitchListener(cardSwitchListener);


    }

    private void showUserDetail(int index) {
        if (dataList.size() > index) {
            PersonalActivity.showPeopleInfo(getContext(), dataList.get(index).getPeopleInfo().getUserId());
        }

    }

    /**
     * After a card leaves, the background is blurred from the next card's head photo. When the
     * last card leaves, it shows a toast, clears the background and, 500 ms later, reloads from
     * page 1 as a reset.
     */
    private void checkEndCondition(int index) {
        if (index < dataList.size() - 1) {
            Log.d(TAG, "checkEndCondition: eee");
            GlideUtil.loadBlurImage(getContext(), dataList.get(index + 1).getPeopleInfo().getHeadPhoto(),
                    iv_background, R.drawable.placeholder_loading, 40);
            Log.d(TAG, "checkEndCondition: eee111");
        }

        if (index >= dataList.size() - 1) {
            ToastUtil.showShortToast("天啦！你已打分完身边所有的人了！");
            iv_background.setImageResource(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nearLoadBean.setPageNo(1);
                    isFilterSort = true;
                    queryFace();
                }
            }, 500);


        }


    }

    /**
     * Prefetches when the shown card is within 10 of the end. Example: page 1 has arrived, so
     * dataList holds 20 cards and pageNo is 2. At index 10 the test is 10 >= 10 and 0 <= 1, so
     * page 2 is requested. isLoadingFaces stops a second request while one is waiting for its
     * reply.
     */
    private void checkUpdateCondition(int index) {
        if (index == 0) {

            GlideUtil.loadBlurImage(getContext(), dataList.get(index).getPeopleInfo().getHeadPhoto(),
                    iv_background, R.drawable.placeholder_loading, 40);

        }

        Log.d(TAG, "checkUpdateCondition: index" + index + "--" + (dataList.size() - 10) + "--" + nearLoadBean
                .getPageNo() + "---" + dataList.size() / ONE_PAGE_PEOPLE + "---" + nearLoadBean.hasMore());
        if (index >= (dataList.size() - 10) && nearLoadBean.getPageNo() - 2 <= dataList.size() / ONE_PAGE_PEOPLE && nearLoadBean
                .hasMore() && !isLoadingFaces) {
            queryFace();

        }

    }

    //去打分
    private void startScore() {


        // A user who is not logged in is sent to log in, and gotoLogin makes onResume reload the
        // cards afterwards.
        if (!LoginHelper.isLogin()) {//如果没有登陆
            LoginHelper.start(getContext());
            gotoLogin = true;
        } else {

            // The dialog is created once and reused; its show() resets the selected score.
            if (faceScoreDialog == null) {
                faceScoreDialog = new FaceScoreDialog(getContext());
                faceScoreDialog.setScoreDoneListener(this);
            }
            faceScoreDialog.show();
        }

    }


    @Override
    public void updateFaces(PeopleList peopleList) {
        isLoadingFaces = false;
        // A reset reply replaces the list instead of appending to it.
        if (isFilterSort || gotoLogin) dataList.clear();

        // pageNo is still the page just requested, because it is only increased below.
        if (nearLoadBean.getPageNo() == 1) {//如果是请求第一页的时候，
            nearIds.clear();
            nearIds.addAll(peopleList.getUserIds());
        }

        // An empty or missing user list ends paging: hasMore goes false and pageNo stays the same.
        nearLoadBean.setHasMore(!(peopleList.getUserListInfo() == null || peopleList.getUserListInfo().size() <= 0));

        if (nearLoadBean.hasMore()) {
            dataList.addAll(peopleList.getUserListInfo());
            int pageNo = nearLoadBean.getPageNo();
            pageNo++;
            nearLoadBean.setPageNo(pageNo);
        }


        //空白页面的显示
        if (dataList.size() <= 0) iv_empty.setVisibility(View.VISIBLE);

        else iv_empty.setVisibility(View.GONE);

        // The second argument tells the panel whether this is a reset or an append.
        slidePanel.fillData(dataList, isFilterSort || gotoLogin, false);

        isFilterSort = false;
        gotoLogin = false;

    }

    @Override
    public void updateFacesFail() {
        isLoadingFaces = false;
    }

    //打分成功，
    @Override
    public void faceScoreSuccess(double score) {
        // Stores the score the server returned and the user's own score, then marks the card and
        // redraws it in place.
        dataList.get(currentScorePosition).setScore(score);
        dataList.get(currentScorePosition).setMarkingScore(myScore);
        dataList.get(currentScorePosition).setMarking(true);
        slidePanel.fillData(dataList, false, true);


    }

    @Override
    public void faceScoreFail() {
        ToastUtil.showShortToast("打分失败，您可稍后重试！");
    }

    @Override
    public void faceScored(int score) {
// 提交用户评分
        this.myScore = score;
        // Sends the score for the card at currentScorePosition, which was set when its score
        // button was tapped.
        presenter.scoreFace(String.valueOf(dataList.get(currentScorePosition).getPeopleInfo().getUserId()), score);
    }


    public void filter() {
        // Opens the filter dialog with the current gender so it can show the active choice.
        initFilterDialog(17, nearPeopleBody.getGender(), "dynamicFilterFriend");


    }

    private void initFilterDialog(@SimpleFilterDialog.Type int type, String gender, @FilterSortCategory.Type String
            category) {
        if (filterDialog == null) {
            filterDialog = new SimpleFilterDialog(getContext());
            filterDialog.setFilterItemClickListener(this);
        }
        filterDialog.show();
        filterDialog.setShowDate(type, gender, category);


    }

    /**
     * A new gender reloads from page 1 as a reset.
     */
    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int type, String gender) {
        nearQueryParam.setGender(gender);
        nearLoadBean.setPageNo(1);
        isFilterSort = true;
        queryFace();


    }

    /**
     * Lets the host show the face feature prompt; it is called only when the user is logged in and
     * has not been prompted yet.
     */
    public interface FaceFragmentListener {

        void showPrompt();

    }


}
