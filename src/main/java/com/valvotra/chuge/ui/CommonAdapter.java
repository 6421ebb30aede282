/*
 * Base RecyclerView adapter that adds up to three special rows around a subclass's data: an
 * optional header view, an empty-page layout shown when there is no data, and a load-more footer.
 * getItemViewType picks the special type from the position, the item count and dateSize.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills the footer from the
 * current LoadState or passes ordinary rows to onBindItemViewHolder with the header offset
 * removed. Subclasses supply getItemCount, which these checks expect to include the special rows,
 * and keep dateSize at their data count; footer clicks go to an optional LoadStateListener.
 */
package com.valvotra.chuge.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;

/**
 * VH is the holder type subclasses create and bind; the base adapter is raw, so header, empty and
 * footer holders can be returned alongside it.
 */
public abstract class CommonAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    /**
     * Special view types; they must not clash with any type a subclass uses for its own rows,
     * which by default is the base adapter's single default value.
     */
    public static final int TYPE_HEADER = 2184;
    public static final int TYPE_EMPTY = 1911;
    public static final int TYPE_FOOTER = 2457;
    private View headView;//头部View
    /**
     * Layout resource id inflated for the empty page; while null, the empty row is never chosen.
     */
    private Integer emptyView;//空白页

    private boolean hasFooter = false;
    /**
     * Number of real data items, kept by subclasses; the empty row is chosen only while this is 0.
     */
    protected int dateSize = 0;

    private LoadState loadState;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            holder = new HeadViewHolder(headView);
        } else if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(emptyView, parent, false);
            holder = new EmptyViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            // The footer always uses load_more_layout, whose views FooterHolder looks up.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_layout, parent, false);
            holder = new FooterHolder(view);
        } else {
            holder = onCreateItemViewHolder(parent, viewType);
        }
        return holder;
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void setHeadView(View headView) {
        this.headView = headView;
        notifyDataSetChanged();
    }

    protected Integer getEmptyView() {
        return emptyView;
    }

    /**
     * Only stores the id without a refresh, so the change shows on the next notify.
     */
    public void setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
    }

    protected View getHeadView() {
        return headView;
    }

    protected boolean isHasFooter() {
        return hasFooter;
    }

    /**
     * Sets the footer's state and whether a footer row exists, then refreshes everything so the
     * view types are worked out again.
     */
    public void setHasMoreData(LoadState state, boolean hasFooter) {
        this.loadState = state;
        this.hasFooter = hasFooter;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            // loadState comes from setHasMoreData; each case sets the spinner and prompt text and
            // binds a click listener carrying that same state.
            switch (loadState) {
                case LOAD_MORE:
                    ((FooterHolder) holder).pb_progress.setVisibility(View.VISIBLE);
                    ((FooterHolder) holder).tv_prompt.setText("加载更多…");
                    ((FooterHolder) holder).ll_main.setOnClickListener(new LoadStateClickListener(LoadState.LOAD_MORE));
                    break;
                case LOAD_NO_MORE:
                    ((FooterHolder) holder).pb_progress.setVisibility(View.GONE);
                    ((FooterHolder) holder).tv_prompt.setText("没有更多了");
                    ((FooterHolder) holder).ll_main.setOnClickListener(new LoadStateClickListener(LoadState.LOAD_NO_MORE));
                    break;
                case LOAD_ERROR:
                    ((FooterHolder) holder).pb_progress.setVisibility(View.GONE);
                    ((FooterHolder) holder).tv_prompt.setText("加载失败，请重试");
                    ((FooterHolder) holder).ll_main.setOnClickListener(new LoadStateClickListener(LoadState.LOAD_ERROR));
                    break;
                case LOAD_NETWORK_ERROR:
                    ((FooterHolder) holder).pb_progress.setVisibility(View.GONE);
                    ((FooterHolder) holder).tv_prompt.setText("网络错误，请重试");
                    ((FooterHolder) holder).ll_main.setOnClickListener(new LoadStateClickListener(LoadState.LOAD_NETWORK_ERROR));
                    break;
            }
        } else if (!(holder instanceof HeadViewHolder) &&
                !(holder instanceof EmptyViewHolder))//如果是head和空白页不需要初始化数据
        {
            // Subtract the header row so the subclass gets a data index: with a header, adapter
            // position 3 becomes item 2.
            onBindItemViewHolder((VH) holder, position - (getHeadView() == null ? 0 : 1));
        }
    }

    /**
     * Pauses Fresco's image pipeline while scrolling and resumes it when scrolling stops; the
     * isPaused checks keep repeated calls from pausing or resuming twice.
     */
    public void setScrolling(boolean scrolling) {
        if (scrolling) {
            if (!com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isPaused()) {
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().pause();
            }
        } else {
            if (com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isPaused()) {
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().resume();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // Order matters: the header wins at position 0, then the footer at the last position, then
        // the empty row. With a header, a footer, dateSize 0 and a count of 3, position 0 is
        // header, 2 is footer and 1 is empty; without either, a count of 1 makes position 0 the
        // empty row.
        if (position == 0 && headView != null) viewType = TYPE_HEADER;
        else if (position == getItemCount() - 1 && hasFooter) viewType = TYPE_FOOTER;
        else if ((headView == null && emptyView != null && position == 0 && getItemCount() ==
                (hasFooter ? 2 : 1) && dateSize == 0) ||
                (headView != null && emptyView != null && position == 1 && getItemCount() ==
                        (hasFooter ? 3 : 2) && dateSize == 0))
            viewType = TYPE_EMPTY;
        else viewType = super.getItemViewType(position);


        return viewType;
    }

    public abstract void onBindItemViewHolder(VH holder, int position);

    private static class HeadViewHolder extends RecyclerView.ViewHolder {

        HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Optional receiver for footer clicks; while null, footer clicks do nothing.
     */
    private LoadStateListener loadStateListener;

    public void setLoadStateListener(LoadStateListener loadStateListener) {
        this.loadStateListener = loadStateListener;
    }

    interface LoadStateListener {
        void loadMore();

        void loadNoMore();

        void loadNetError();

        void loadError();
    }

    /**
     * One is made per footer bind, fixing the state shown at that moment and calling the matching
     * LoadStateListener method.
     */
    private class LoadStateClickListener implements View.OnClickListener {

        LoadState state;

        LoadStateClickListener(LoadState state) {
            this.state = state;
        }

        @Override
        public void onClick(View view) {
            if (loadStateListener != null) switch (state) {
                case LOAD_MORE:
                    loadStateListener.loadMore();
                    break;
                case LOAD_NO_MORE:
                    loadStateListener.loadNoMore();
                    break;
                case LOAD_ERROR:
                    loadStateListener.loadError();
                    break;
                case LOAD_NETWORK_ERROR:
                    loadStateListener.loadNetError();
                    break;
            }
        }
    }
}
