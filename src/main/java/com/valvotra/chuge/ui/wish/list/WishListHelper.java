package com.valvotra.chuge.ui.wish.list;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.wish.WishInfo;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.ui.LoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.wish.detail.WishDetailActivity;
import com.valvotra.chuge.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's wishes as a paged list with pull-to-refresh, in the way of the other list helpers: the
 * owner queries through WishHelperListener and reports back through updateData or updateFail. A
 * row opens the wish's detail.
 */
public class WishListHelper implements SwipeRefreshLayout.OnRefreshListener {

    private final Activity activity;
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final PageLoadBean loadBean;
    private final List<WishInfo> wishes = new ArrayList<>();
    private final WishAdapter adapter = new WishAdapter();
    private WishHelperListener listener;
    private boolean loading = false;
    private boolean isRefresh = false;

    public WishListHelper(Activity activity, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, PageLoadBean loadBean) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.loadBean = loadBean;
    }

    public WishListHelper setEmptyView(Integer resId) {
        adapter.setEmptyView(resId);
        return this;
    }

    public void setListener(WishHelperListener listener) {
        this.listener = listener;
    }

    public void startWork() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new LoadMoreListener(manager, null) {
            @Override
            public void onLoadMore() {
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
        if (loading || listener == null) {
            refreshLayout.setRefreshing(false);
        } else {
            loadBean.setPageIndex(1);
            loadBean.setHasMore(true);
            isRefresh = true;
            loading = true;
            listener.queryWish(null);
        }
    }

    public void updateData(List<WishInfo> data) {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (isRefresh) {
            wishes.clear();
            isRefresh = false;
        }
        loadBean.setHasMore(data != null && data.size() > 0);
        if (loadBean.hasMore()) {
            loadBean.setPageIndex(loadBean.getPageIndex() + 1);
            wishes.addAll(data);
        }
        adapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
    }

    public void updateFail() {
        loading = false;
        isRefresh = false;
        refreshLayout.setRefreshing(false);
        if (loadBean.hasMore()) {
            adapter.setHasMoreData(LoadState.LOAD_ERROR, true);
        }
    }

    public interface WishHelperListener {
        void queryWish(String userID);
    }

    private class WishAdapter extends CommonAdapter<WishHolder> {
        @Override
        public WishHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new WishHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wish_list_item, parent, false));
        }

        @Override
        public void onBindItemViewHolder(WishHolder holder, int position) {
            final WishInfo info = wishes.get(position);
            holder.content.setText(info.getWishCardMDB().getContent());
            GlideUtil.loadImage(activity, info.getWishCardMDB().getRealFirstPhoto(), holder.photo);
            holder.itemView.setOnClickListener(v -> WishDetailActivity.intentWishDetail(activity, info.getWishCardMDB().getId()));
        }

        @Override
        public int getItemCount() {
            dateSize = wishes.size();
            return wishes.size() + (isHasFooter() ? 1 : 0) + (wishes.isEmpty() && getEmptyView() != null ? 1 : 0);
        }
    }

    private static class WishHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView content;

        WishHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.wish_list_item_photo);
            content = (TextView) itemView.findViewById(R.id.wish_list_item_content);
        }
    }
}
