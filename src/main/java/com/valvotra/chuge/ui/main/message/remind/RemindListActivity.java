/*
 * Shows the notices of one category, chosen by the title string passed in the intent. That title
 * selects the server type code sent to the presenter, the per-user cache file, and the detail
 * screen a tap opens. Each successful load is read together with the cached JSON list: new notices
 * go in front of the cached ones, the helper is updated, and the merged list is written back, so
 * the history grows across loads. Clearing writes an empty list and reloads page 1. Titles outside
 * the five known ones create no helper and request nothing.
 */
package com.valvotra.chuge.ui.main.message.remind;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.push.UserNoticeList;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.date.detail.DateDetailActivity;
import com.valvotra.chuge.ui.dynamic.detail.DynamicDetailActivity;
import com.valvotra.chuge.ui.main.discover.faceset.FaceBoardActivity;
import com.valvotra.chuge.ui.people.face.details.FaceDetailActivity;
import com.valvotra.chuge.ui.people.face.scoredetails.FaceScoreActivity;
import com.valvotra.chuge.ui.sound.detail.SoundDetailActivity2;
import com.valvotra.chuge.ui.wish.detail.WishDetailActivity;
import com.valvotra.chuge.util.user.FileUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class RemindListActivity extends ActionBarMvpActivity<RemindListActivityMvpView, RemindPresenter>
        implements View.OnClickListener, RemindListActivityMvpView, RemindListHelper.RemindLoadListener {
    /**
     * Intent extra key. Its value is the category title that every switch in this class matches
     * on.
     */
    public static final String INTENT_ID = "conversationId";
    private String conversationId;
    public static final String DYNAMIC_REMIND_CACHE = "DYNAMIC_REMIND_CACHE_";
    /**
     * These one-letter codes go to presenter.loadNotices as the notice type, one for each category
     * title.
     */
    private static final String TYPE_DYNAMIC = "D";
    public static final String DATE_REMIND_CACHE = "DATE_REMIND_CACHE_";
    private static final String TYPE_DATE = "E";
    public static final String SOUND_REMIND_CACHE = "SOUND_REMIND_CACHE_";
    private static final String TYPE_SOUND = "A";
    public static final String FACE_REMIND_CACHE = "FACE_REMIND_CACHE_";
    private static final String TYPE_FACE = "F";
    public static final String WISH_REMIND_CACHE = "WISH_REMIND_CACHE_";
    private static final String TYPE_WISH = "W";
    private RemindListHelper remindListHelper;
    private PageLoadBean loadBean;
    /**
     * Cache file names are fixed when the activity is constructed, as a category prefix plus the
     * user id read at that moment.
     */
    private String DATE_CACHE_FILE = DATE_REMIND_CACHE + SharedPreferenceUtil.getUserId();
    private String DYNAMIC_CACHE_FILE = DYNAMIC_REMIND_CACHE + SharedPreferenceUtil.getUserId();
    private String Sound_CACHE_FILE = SOUND_REMIND_CACHE + SharedPreferenceUtil.getUserId();
    private String Face_CACHE_FILE = FACE_REMIND_CACHE + SharedPreferenceUtil.getUserId();
    private String Wish_CACHE_FILE = WISH_REMIND_CACHE + SharedPreferenceUtil.getUserId();
    private Gson gson = new Gson();

    /**
     * A null title starts nothing. An empty title still starts the activity, and processIntent
     * then closes it.
     */
    public static void open(Context context, String conversationTitle) {
        if (conversationTitle != null) {
            Intent intent = new Intent(context, RemindListActivity.class);
            intent.putExtra(INTENT_ID, conversationTitle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processIntent();
    }

    /**
     * The view setup and the first request run only once a non-empty title is found, so initView
     * must run before requestData because requestData reads loadBean.
     */
    private void processIntent() {
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra(INTENT_ID)) {
            finish();
        } else {
            conversationId = intent.getStringExtra(INTENT_ID);
            if (TextUtils.isEmpty(conversationId)) {
                finish();
            } else {
                setTitle(conversationId);
                initView();
                requestData();
            }
        }
    }

    private void requestData() {
        // Asks for the current page in loadBean for the matching type code. An unknown title sends
        // nothing.
        switch (conversationId) {
            case "动态提醒":
                //加载动态提醒
                presenter.loadNotices(loadBean.getPage(), TYPE_DYNAMIC);
                break;
            case "约会提醒":
                //加载约会提醒列表
                presenter.loadNotices(loadBean.getPage(), TYPE_DATE);
                break;
            case "声音提醒":
                presenter.loadNotices(loadBean.getPage(), TYPE_SOUND);
                break;
            case "颜值提醒":
                presenter.loadNotices(loadBean.getPage(), TYPE_FACE);
                break;
            case "心愿提醒":
                presenter.loadNotices(loadBean.getPage(), TYPE_WISH);
                break;
        }
    }

    /**
     * loadBean is created here and shared with the helper, so page changes the helper makes are
     * what requestData sends.
     */
    private void initView() {
        loadBean = new PageLoadBean();
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_remind_list_swiperefreshlayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_remind_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        View remindClear = findViewById(R.id.activity_remind_tv_clear_remind);
        remindClear.setOnClickListener(this);
        switch (conversationId) {
            case "动态提醒":
            case "约会提醒":
            case "声音提醒":
            case "颜值提醒":
            case "心愿提醒":
                // The helper owns the swipe refresh and the list. It calls back loadRemind when it
                // wants data, and intentDetail and deleteOption on user actions.
                remindListHelper = new RemindListHelper(this, swipeRefreshLayout, recyclerView, loadBean);
                remindListHelper.setRemindLoadListener(this);
                remindListHelper.setEmptyView(R.layout.empty_layout);
                remindListHelper.startWork();
                break;
        }
    }

    @Override
    public RemindPresenter initPresenter() {
        return new RemindPresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_remind_list);
        setCustomToolbar(null);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在加载", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void getUserNoticeListSuccess(UserNoticeList userNoticeList) {
        addCacheRemind(userNoticeList.getUserNotice());
    }

    private void saveCache(List<UserNoticeList.UserNoticeBean> finalList) {
        String jsonString = gson.toJson(finalList);
        switch (conversationId) {
            case "动态提醒":
                Log.d("2333", "saveCache: DYNAMIC" + DYNAMIC_CACHE_FILE);
                FileUtil.saveBase64Async(DYNAMIC_CACHE_FILE, jsonString);
                break;
            case "约会提醒":
                Log.d("2333", "saveCache: DATE" + DATE_CACHE_FILE);
                FileUtil.saveBase64Async(DATE_CACHE_FILE, jsonString);
                break;
            case "声音提醒":
                Log.d("2333", "saveCache: SOUND" + Sound_CACHE_FILE);
                FileUtil.saveBase64Async(Sound_CACHE_FILE, jsonString);
                break;
            case "颜值提醒":
                Log.d("2333", "saveCache:FACE" + Face_CACHE_FILE);
                FileUtil.saveBase64Async(Face_CACHE_FILE, jsonString);
                break;
            case "心愿提醒":
                Log.d("2333", "saveCache:WISH" + Wish_CACHE_FILE);
                FileUtil.saveBase64Async(Wish_CACHE_FILE, jsonString);
                break;
        }
    }

    /**
     * The list is created here and filled by whichever callback runs, the loaded one or the error
     * one. In both paths it is shown and saved.
     */
    private void addCacheRemind(List<UserNoticeList.UserNoticeBean> userNotices) {
        List<UserNoticeList.UserNoticeBean> remindList = new ArrayList<>();
        FileUtil.loadCachedJsonAsync(
                getCacheFileName(),
                (remind) -> onCacheLoaded(remindList, userNotices, remind),
                (e) -> onCacheError(remindList, userNotices, e));
    }

    /**
     * Logs the cache file name and the raw cached text, then parses that text as a notice list.
     */
    final void onCacheLoaded(List<UserNoticeList.UserNoticeBean> remindList, List<UserNoticeList.UserNoticeBean> userNotices, String remind) {
        Log.d("23333", getCacheFileName() + "-s-" + remind);
        List<UserNoticeList.UserNoticeBean> cache = gson.fromJson(remind, new TypeToken<List<UserNoticeList.UserNoticeBean>>() {}.getType());
        // Fresh notices are added first so they appear above cached history. For example, 3 new
        // and 10 cached give 13 rows, new ones at the top.
        remindList.addAll(userNotices);
        remindList.addAll(cache);
        remindListHelper.updateList(remindList);
        saveCache(remindList);
    }

    /**
     * When the cache cannot be read, only the fresh notices are shown and saved, which replaces
     * the unreadable file.
     */
    final void onCacheError(List<UserNoticeList.UserNoticeBean> remindList, List<UserNoticeList.UserNoticeBean> userNotices, Throwable e) {
        remindList.addAll(userNotices);
        remindListHelper.updateList(remindList);
        saveCache(remindList);
    }

    /**
     * Returns null for a title that matches none of the five cases.
     */
    private String getCacheFileName() {
        String fileName = null;
        switch (conversationId) {
            case "动态提醒":
                fileName = DYNAMIC_CACHE_FILE;
                break;
            case "约会提醒":
                fileName = DATE_CACHE_FILE;
                break;
            case "声音提醒":
                fileName = Sound_CACHE_FILE;
                break;
            case "颜值提醒":
                fileName = Face_CACHE_FILE;
                break;
            case "心愿提醒":
                fileName = Wish_CACHE_FILE;
                break;
        }
        return fileName;
    }

    @Override
    public void getUserNoticeListFail() {
        remindListHelper.updateFail();
    }

    @Override
    public void loadRemind() {
        if (remindListHelper.isRefresh()) {
            requestData();
        } else {
            remindListHelper.updateList(null);
        }
    }

    @Override
    public void intentDetail(String query) {
        switch (conversationId) {
            case "动态提醒":
                //跳转动态详情页
                DynamicDetailActivity.intentDynamicDetail(context, query);
                break;
            case "约会提醒":
                //跳转约会详情页
                DateDetailActivity.intentDateDetail(context, query);
                break;
            case "声音提醒":
                //跳转声音详情页
                SoundDetailActivity2.intentSoundDetail(context, query);
                break;
            case "颜值提醒":
                Intent intent = new Intent(context, FaceDetailActivity.class);
                intent.putExtra("faceId", query);
                intent.putExtra("topPosition", -1);
                startActivity(intent);
                break;
            case "心愿提醒":
                //跳转心愿详情页
                WishDetailActivity.intentWishDetail(context, query);
                break;
        }
    }

    //跳转评分界面和排行榜界面
    @Override
    public void intentDetail(String Type, String query) {
        // GRADE passes the query, the notice's userId, straight to the score screen.
        if (Type.equals("GRADE")) {
            FaceScoreActivity.intentScoreDetail(context, query);
        } else if (Type.equals("BILLBOARD")) {
            // A BILLBOARD query must hold at least three comma-separated parts, or nothing opens.
            // For example, "a,b,c" calls intentBoard(context, "c", "a", "b").
            String[] split = query.split(",");
            if (split.length >= 3) {
                FaceBoardActivity.intentBoard(context, split[2], split[0], split[1]);
            }
        }
    }

    @Override
    public void deleteOption(List<UserNoticeList.UserNoticeBean> finalList) {
        //重新保存一遍数据
        saveCache(finalList);
    }

    /**
     * The empty list is saved before the reload, so the next success merges fresh notices with an
     * empty history.
     */
    private void clearCache() {
        List<UserNoticeList.UserNoticeBean> clearList = new ArrayList<>();
        saveCache(clearList);
        // Page 1 and refresh mode together make requestData fetch from the start, and make
        // loadRemind go to the server.
        loadBean.setPage(1);//置为首页
        remindListHelper.setRefresh(true);
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_remind_tv_clear_remind:
                showDialog2(R.string.cancel, R.string.confirm,
                        "您确定要清除所有通知么，清除后，历史通知将会被删除，无法撤销！",
                        null, (dialog, which) -> onClearConfirmed(dialog, which));
                break;
        }
    }

    /**
     * Runs for the confirm button. The dialog and which values are not used.
     */
    final void onClearConfirmed(DialogInterface dialog, int which) {
        clearCache();
    }
}
