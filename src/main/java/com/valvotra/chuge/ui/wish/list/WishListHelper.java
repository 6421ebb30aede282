/*
 * Binds a paged list of wish cards to a RecyclerView: startWork installs the adapter, an optional
 * pull-to-refresh and a load-more scroll listener, both of which ask the owner for data through
 * WishHelperListener.queryWish, and the owner answers with updateData or updateFail. The loading
 * flag lets one query run at a time, and isRefresh makes the next answer replace the list instead
 * of extending it. The shared PageLoadBean holds the page number and hasMore flag, which this
 * class advances, resets and restores.
 */
package com.valvotra.chuge.ui.wish.list;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.people.PeopleInfo;
import com.valvotra.chuge.model.wish.WishInfo;
import com.valvotra.chuge.model.wish.WishMDB;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.ui.LoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.wish.detail.WishDetailActivity;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.SexAgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Drives a paged RecyclerView of one user's wish cards with pull-to-refresh. The owner runs the
 * query through WishHelperListener and reports back through updateData or updateFail. Tapping one
 * of the user's own wishes opens its detail with the pair list.
 */
public class WishListHelper implements SwipeRefreshLayout.OnRefreshListener {
    private final Activity activity;
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final PageLoadBean loadBean;
    private final LinearLayoutManager layoutManager;
    private final List<WishInfo> wishInfos = new ArrayList<>();
    /**
     * Layout id of the empty row; null means an empty list shows no extra row.
     */
    private Integer emptyView;
    private WishAdapter adapter;
    private WishHelperListener listener;
    /**
     * True from sending a query until updateData or updateFail; it blocks both load-more and
     * refresh.
     */
    private boolean loading = false;
    private boolean isRefresh = false;
    /**
     * Page held before a refresh reset it to 1, so a failed refresh can put it back.
     */
    private int pageBeforeRefresh;
    private static Handler handler = new Handler();

    public WishListHelper(@NonNull Activity activity, @Nullable SwipeRefreshLayout refreshLayout,
                          @NonNull RecyclerView recyclerView, @NonNull PageLoadBean pageLoadBean) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.loadBean = pageLoadBean;
        layoutManager = new LinearLayoutManager(activity);
    }

    /**
     * Takes effect only if called before startWork.
     */
    public WishListHelper setEmptyView(Integer resId) {
        this.emptyView = resId;
        return this;
    }

    public void setListener(WishHelperListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before updateData or updateFail, which use the adapter made here; a listener set
     * later is still picked up, since it is read at query time.
     */
    public void startWork() {
        adapter = new WishAdapter();
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        recyclerView.addOnScrollListener(new LoadMoreListener(layoutManager, null) {
            @Override
            public void onLoadMore() {
                // A scroll to the end queries only when none is in flight, more pages are expected
                // and a listener exists; the footer is set to LOAD_MORE first.
                if (!loading && loadBean.hasMore() && listener != null) {
                    adapter.setHasMoreData(LoadState.LOAD_MORE, true);
                    loading = true;
                    listener.queryWish(null);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull during another query only stops the spinner; refreshLayout is not null here
        // because this listener is registered only when it exists.
        if (loading) {
            refreshLayout.setRefreshing(false);
        } else if (listener != null) {
            // Saves the page, then restarts from page 1 with more expected; the list itself is
            // cleared only when the answer arrives.
            pageBeforeRefresh = loadBean.getPage();
            loadBean.setPage(1);
            loadBean.setHasMore(true);
            isRefresh = true;
            loading = true;
            listener.queryWish(null);
        }
    }

    /**
     * A null or empty page ends paging; otherwise the page advances.
     */
    public void updateData(List<WishInfo> data) {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Old cards are dropped only on a successful answer, so a failed refresh keeps them.
        if (isRefresh) {
            wishInfos.clear();
            isRefresh = false;
        }
        // Example: 10 cards arriving for page 2 set hasMore, move the page to 3 and append; a null
        // or empty answer sets hasMore false, keeps the page and shows the no-more footer, then
        // calls setHasMoreData with false 1000 ms later.
        loadBean.setHasMore(data != null && data.size() > 0);
        if (loadBean.hasMore()) {
            loadBean.setPage(loadBean.getPage() + 1);
            wishInfos.addAll(data);
            adapter.setHasMoreData(LoadState.LOAD_MORE, false);
        } else {
            adapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
            handler.postDelayed(() -> adapter.setHasMoreData(LoadState.LOAD_NO_MORE, false), 1000);
        }
    }

    public void updateFail() {
        loading = false;
        // Only a refresh changed the page, so only then is it restored; a failed load-more left it
        // as it was.
        if (isRefresh) loadBean.setPage(pageBeforeRefresh);
        isRefresh = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // The error footer shows only while more pages are expected.
        if (loadBean.hasMore()) {
            adapter.setHasMoreData(LoadState.LOAD_ERROR, true);
        }
    }

    public interface WishHelperListener {
        void queryWish(String userID);
    }

    private class WishAdapter extends CommonAdapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated card.
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.wish_card_item, parent, false)) {
            };
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            WishInfo info = wishInfos.get(position);
            WishMDB wish = info.getWishCardMDB();
            PeopleInfo user = info.getPeopleInfo();
            View card = holder.itemView;
            // Falls back to the author's head photo when the wish has no first photo.
            String photo = TextUtils.isEmpty(wish.getRealFirstPhoto()) ? user.getHeadPhoto() : wish.getRealFirstPhoto();
            GlideUtil.loadImageWithPlaceholder(activity, photo, (ImageView) card.findViewById(R.id.card_item_wish_img), R.drawable.placeholder_loading);
            GlideUtil.loadAvatar(activity, user.getHeadPhoto(), (ImageView) card.findViewById(R.id.card_user_header), true);
            ((TextView) card.findViewById(R.id.card_item_wish_content)).setText(wish.getContent());
            ((TextView) card.findViewById(R.id.card_user_tv_address)).setText(TextUtils.isEmpty(wish.getAddress()) ? "未知"
                    : String.format(Locale.CHINA, "来自%s的%s", wish.getAddress(), GenderUtil.getGenderNickname(user.getGender())));
            ((TextView) card.findViewById(R.id.card_user_tv_time)).setText(FormatUtil.formatRelativeTime(wish.getCreateTime()));
            ((SexAgeView) card.findViewById(R.id.card_user_sav_gender)).setGenderAge(GenderUtil.getGenderIndex(user.getGender()), DateUtil.getYearsSince(user.getBirth()));
            ((GenderRatingBar) card.findViewById(R.id.card_user_grb_rate)).setGenderRating(user.getGender(), user.getPersonalCredit());
            // Only the user's own wishes open the detail; others get a null listener, which also
            // clears one left on a recycled view.
            card.setOnClickListener(info.isOwn() ? v -> WishDetailActivity.intentWishDetail(activity, wish.getId()) : null);
        }

        @Override
        public int getItemCount() {
            // Counts the cards, plus one empty row when there are none and an empty view is set,
            // plus one footer row when shown: 0 cards with both gives 2.
            dateSize = wishInfos.size();
            return dateSize + (dateSize == 0 && emptyView != null ? 1 : 0) + (isHasFooter() ? 1 : 0);
        }
    }
}
