/*
 * Wraps a subclass's item rows in a RecyclerView adapter that can add a header view at the top, a
 * load-state footer at the bottom and an empty-state row when there is no data. getItemViewType
 * picks each row's kind from headView, hasFooter, emptyView, dateSize and the subclass's
 * getItemCount, and onCreateViewHolder builds the matching holder. onBindViewHolder fills the
 * footer from loadState, or hands ordinary rows to the subclass with the header offset removed.
 * Footer taps become LoadStateListener calls carrying the state shown when the row was bound.
 */
package com.valvotra.xiaoxiao.view.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.holder.FooterHolder;

public abstract class CommonAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    /**
     * The three reserved view types must differ from any type the subclass uses; ordinary rows
     * fall to the base class's default type 0.
     */
    private static final int TYPE_HEADER = 2184;
    private static final int TYPE_EMPTY = 1911;
    private static final int TYPE_FOOTER = 2457;
    private boolean hasFooter = false;
    private View headView; //头部空间
    /**
     * Layout resource id inflated for the empty row; while null, no empty row is ever chosen.
     */
    private Integer emptyView;  //无数据时显示的空布局
    private LoadState loadState;
    /**
     * Count of real data items, kept up to date by subclasses; the empty row is only chosen while
     * it is 0.
     */
    protected int dateSize = 0;

    /**
     * A full refresh is needed because adding or removing the header shifts every row by one.
     */
    protected void setHeadView(View headView) {
        this.headView = headView;
        notifyDataSetChanged();
    }

    protected Integer getEmptyView() {
        return emptyView;
    }

    /**
     * Unlike setHeadView this does not notify, so it only takes effect on the next refresh.
     */
    public void setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
    }

    protected View getHeadView() {
        return headView;
    }
    private LoadStateListener loadStateListener;
    interface LoadStateListener{
        void loadMore();
        void  loadNoMore();
        void loadError();
        void loadNetError();
    }
    public void setLoadStateListener(LoadStateListener loadStateListener) {
        this.loadStateListener = loadStateListener;
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);
    public abstract void onBindItemViewHolder(VH holder, int position);

    protected boolean isHasFooter() {
        return hasFooter;
    }

    /**
     * Sets footer state and visibility together and rebinds everything, so the footer's text and
     * click action follow the new state.
     */
    protected void setHasMoreData(LoadState loadState, boolean hasFooter) {
        this.loadState = loadState;
        this.hasFooter = hasFooter;
        notifyDataSetChanged();
    }

    /**
     * Checks run in order: header at position 0, then footer on the last row, then the empty row.
     * With no header, no footer, an empty layout and dateSize 0, a count of 1 makes position 0
     * TYPE_EMPTY; with both header and footer the count must be 3 and the empty row sits at
     * position 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headView != null) {
            return TYPE_HEADER;
        } else  if (position == getItemCount() - 1 && hasFooter) {
            return TYPE_FOOTER;

        }else if (headView == null && emptyView != null && position == 0 && getItemCount() == (hasFooter ? 2 : 1) && dateSize == 0){
            return TYPE_EMPTY;
        } else if (headView != null && emptyView != null && position == 1 && getItemCount() == (hasFooter ? 3 : 2) && dateSize == 0) {
            return TYPE_EMPTY;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Wraps the same header View instance rather than inflating a new one.
            return new HeadViewHolder(headView);
        } else if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(emptyView, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == TYPE_FOOTER ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_layout, parent, false);
            return new FooterHolder(view);
        } else {
            // Every other type, including the default 0, is built by the subclass.
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * Footer rows get a progress indicator only in LOAD_MORE, a prompt text and a click listener
     * tied to the current state. Header and empty rows need no binding. Item rows go to the
     * subclass with one subtracted when a header exists, so position 0 is the first data item.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder ) {
            switch (loadState) {
                case LOAD_MORE:
                    ((FooterHolder) holder).pb_progress.setVisibility(View.VISIBLE);
                    ((FooterHolder) holder).tv_prompt.setText("加载更多…");
                    ((FooterHolder) holder).ll_main.setOnClickListener(new FooterClickListener(LoadState.LOAD_MORE));
                    break;
                case LOAD_NO_MORE:
                    ((FooterHolder) holder).pb_progress.setVisibility(View.GONE);
                    ((FooterHolder) holder).tv_prompt.setText("没有更多了");
                    ((FooterHolder) holder).ll_main.setOnClickListener(new FooterClickListener(LoadState.LOAD_NO_MORE));
                    break;
                case LOAD_ERROR:
                    ((FooterHolder) holder).pb_progress.setVisibility(View.GONE);
                    ((FooterHolder) holder).tv_prompt.setText("加载失败，请重试");
                    ((FooterHolder) holder).ll_main.setOnClickListener(new FooterClickListener(LoadState.LOAD_ERROR));
                    break;
                case LOAD_NETWORK_ERROR:
                    ((FooterHolder) holder).pb_progress.setVisibility(View.GONE);
                    ((FooterHolder) holder).tv_prompt.setText("网络错误，请重试");
                    ((FooterHolder) holder).ll_main.setOnClickListener(new FooterClickListener(LoadState.LOAD_NETWORK_ERROR));
                    break;
            }
        } else {
            if (!(holder instanceof HeadViewHolder) && !(holder instanceof EmptyViewHolder)){
                onBindItemViewHolder((VH) holder, position - (getHeadView() == null ? 0 :1));//保证position从0开始
            }
        }

    }

    private static class HeadViewHolder extends RecyclerView.ViewHolder {
        HeadViewHolder(View view) {
            super(view);
        }
    }
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The state is captured at bind time, so a tap reports what the footer showed even if
     * loadState has since changed without a rebind.
     */
    private class FooterClickListener implements View.OnClickListener {
        LoadState loadState;
        FooterClickListener(LoadState l){
            this.loadState = l;
        }

        @Override
        public void onClick(View view) {
            // With no listener set, footer taps do nothing.
            if (loadStateListener != null) {
                switch (loadState) {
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


}
