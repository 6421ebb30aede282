/*
 * Screen for a single wish card. It reads a wish id from the launching intent and asks
 * WishDetailPresenter for the card. It then renders the owner, content and like count, plus the
 * list of users who paired with the card. A failed load opens a dialog that either retries the
 * same id or closes the screen. Tapping a pair row opens a reused PairDialog for that pair, and
 * the dialog's buttons route back here to open a chat or a profile. The pair list is shared by
 * reference with WishPairAdapter, so the adapter sees each refresh after notifyDataSetChanged.
 */
package com.valvotra.chuge.ui.wish.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.people.PeopleInfo;
import com.valvotra.chuge.model.wish.WishDetail;
import com.valvotra.chuge.model.wish.WishMDB;
import com.valvotra.chuge.model.wish.WishPairInfo;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.effect.DateItemEmptyDecoration;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ImManager;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.RoundImageView;
import com.valvotra.chuge.widget.SexAgeView;
import com.valvotra.chuge.widget.SquareImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WishDetailActivity extends ActionBarMvpActivity<WishDetailMvp, WishDetailPresenter> implements PairDialog.BtnListener
        , WishDetailMvp, WishPairAdapter.ItemClickListener {
    private SquareImage iv_img;
    private RoundImageView iv_header;
    private SexAgeView sav_age;
    private GenderRatingBar rb_credit;
    private TextView tv_city;
    private TextView tv_time;
    private TextView tv_content;
    private TextView tv_pairTips;

    /**
     * Loaded once in initView from a string resource, then filled with the like count, and the
     * result is parsed as HTML.
     */
    private String tipsFormat;
    private RelativeLayout rl_pair;
    private PairDialog pairDialog;
    private String wishId; //心愿卡id
    /**
     * Key under which intentWishDetail stores the wish id and doIntent reads it. A launch without
     * this key closes the screen.
     */
    public static final String WISH_ID = "wishId";  //启动的时候必要的传过来的卡片的id
    private WishPairAdapter pairAdapter;
    /**
     * The same list instance the adapter reads. It is cleared and refilled in place rather than
     * replaced, which keeps the adapter's reference valid.
     */
    private List<WishPairInfo> infos;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的心愿");
        // Views are bound and the load started only when an id arrived. Otherwise onBackPressed
        // leaves before any view or request is set up.
        if (doIntent()) {
            initView();
            presenter.loadWishDetail(wishId);
        } else {
            onBackPressed();
        }
    }

    private boolean doIntent() {
        boolean result = false;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(WISH_ID)) {
            wishId = intent.getStringExtra(WISH_ID);
            result = true;
        }
        return result;
    }

    /**
     * Use this to open the screen, since it sets the extra that doIntent requires.
     */
    public static void intentWishDetail(Context context, String wishId) {
        Intent intent = new Intent(context, WishDetailActivity.class);
        intent.putExtra(WISH_ID, wishId);
        context.startActivity(intent);
    }

    private void initView() {
        iv_img = (SquareImage) findViewById(R.id.wish_detail_iv_img);
        iv_header = (RoundImageView) findViewById(R.id.wish_detail_iv_header);
        sav_age = (SexAgeView) findViewById(R.id.wish_detail_sav_gender);
        rb_credit = (GenderRatingBar) findViewById(R.id.wish_detail_grb_rate);
        tv_city = (TextView) findViewById(R.id.wish_detail_tv_address);
        tv_time = (TextView) findViewById(R.id.wish_detail_tv_time);
        tv_content = (TextView) findViewById(R.id.wish_detail_tv_wish_content);
        tv_pairTips = (TextView) findViewById(R.id.wish_detail_tv_tips);
        rl_pair = (RelativeLayout) findViewById(R.id.wish_detail_rl_pair_info);

        RecyclerView rv_pair = (RecyclerView) findViewById(R.id.wish_detail_rv_pairList);
        rv_pair.setNestedScrollingEnabled(false);
        infos = new ArrayList<>();
        pairAdapter = new WishPairAdapter(context, infos);
        pairAdapter.setClickListener(this);
        rv_pair.setAdapter(pairAdapter);
        rv_pair.setLayoutManager(new LinearLayoutManager(context));
        rv_pair.addItemDecoration(new DateItemEmptyDecoration(context));

        tipsFormat = context.getString(R.string.wish_detail_pair_tips);
    }

    @Override
    public WishDetailPresenter initPresenter() {
        return new WishDetailPresenter();
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_wish_detail);
        setCustomToolbar(null);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Both loading hooks are empty, so the screen shows no progress while the detail loads.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }


    @Override
    public void updateWishDetailSuccess(WishDetail result) {
        // A null result is ignored. The large image uses only the wish's first photo, with no
        // head-photo fallback as PairDialog has.
        if (result != null) {
            WishMDB mdb = result.getWishcardInfo().getWishCardMDB();
            PeopleInfo info = result.getWishcardInfo().getPeopleInfo();
            GlideUtil.loadImageWithPlaceholder(context, mdb.getRealFirstPhoto(), iv_img, R.drawable.placeholder_loading);
            GlideUtil.loadAvatar(context, info.getHeadPhoto(), iv_header, true);
            sav_age.setGenderAge(GenderUtil.getGenderIndex(info.getGender()), DateUtil.getYearsSince(info.getBirth()));
            rb_credit.setGenderRating(info.getGender(), info.getPersonalCredit());
            tv_time.setText(FormatUtil.formatRelativeTime(mdb.getCreateTime()));
            if (TextUtils.isEmpty(mdb.getAddress())) {
                tv_city.setText("未知");
            } else {
                tv_city.setText(String.format(Locale.CHINA, "来自%s的%s", mdb.getAddress(),
                        GenderUtil.getGenderNickname(info.getGender())));
            }
            tv_content.setText(mdb.getContent());
            // The like count is placed into tipsFormat, and Html.fromHtml renders whatever markup
            // the resource contains.
            tv_pairTips.setText(Html.fromHtml(String.format(Locale.CHINA, tipsFormat, mdb.getLikeCount())));

            infos.clear();
            infos.addAll(result.getWishcardInfo().getPairInfos());
            pairAdapter.notifyDataSetChanged();
            // The pair area is hidden when nobody has paired, so an empty list shows no pair
            // section.
            if (infos.size() <= 0) {
                rl_pair.setVisibility(View.GONE);
            } else {
                rl_pair.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateWishDetailFail() {
        retry();
    }

    private void retry() {
        // The negative button closes the screen. The positive button dismisses and re-requests the
        // same wishId, so a failing load can repeat until it succeeds or the user cancels.
        showDialog2(R.string.cancel, R.string.retry, R.string.update_dynamic_info_fail, (dialog, which) -> {
            dialog.dismiss();
            finish();
        }, (dialog, which) -> {
            dialog.dismiss();
            presenter.loadWishDetail(wishId);
        });
    }

    @Override
    public void itemClick(int position) {
        // position comes from the holder bound at that index, so it indexes infos directly.
        initPairDialog(infos.get(position));
    }

    /**
     * 点击配对item
     */
    private void initPairDialog(WishPairInfo info) {
        // The dialog is created once and reused, and setData re-renders it for each tapped pair.
        if (pairDialog == null) {
            pairDialog = new PairDialog(context)
                    .setListener(this);
        }
        pairDialog.setData(info);
    }

    @Override
    public void chat(String otherUserId) {
        ImManager.openChat(context, otherUserId);
    }

    @Override
    public void seeDetail(int userId) {
        PersonalActivity.showPeopleInfo(context, userId);
    }

}
