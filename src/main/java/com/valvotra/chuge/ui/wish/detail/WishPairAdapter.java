/*
 * RecyclerView adapter that draws one row per WishPairInfo and forwards row taps, as positions, to
 * an ItemClickListener. It reads the list passed to its constructor on every bind and count, so
 * the owner must change that list and then notify the adapter.
 */
package com.valvotra.chuge.ui.wish.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.wish.WishPairInfo;
import com.valvotra.chuge.ui.CommonAdapter;

import java.util.List;

public class WishPairAdapter extends CommonAdapter<WishPairHolder> {
    private List<WishPairInfo> infos;
    private LayoutInflater inflater;
    private ItemClickListener clickListener;

    public WishPairAdapter(Context context, List<WishPairInfo> infos) {
        this.infos = infos;
        inflater = LayoutInflater.from(context);
    }
    public void setClickListener(ItemClickListener l){
        clickListener = l;
    }

    @Override
    public WishPairHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new WishPairHolder(inflater.inflate(R.layout.wish_detail_pair_item_layout, parent, false));
    }

    @Override
    public void onBindItemViewHolder(WishPairHolder holder, int position) {
        // The current listener is handed to each bind, so a listener set after binding only
        // reaches rows bound later.
        holder.fillData(infos.get(position),position,clickListener);
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    public interface ItemClickListener{
        void itemClick(int position);
    }
}
