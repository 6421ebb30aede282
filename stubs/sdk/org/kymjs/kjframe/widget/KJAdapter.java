// Stand-in for KJFrame's KJAdapter: a list adapter over a collection that inflates one item layout per row
// and lets the subclass fill the row through an AdapterHolder. Scrolling is not tracked (isScrolling false).
package org.kymjs.kjframe.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class KJAdapter<T> extends BaseAdapter {
    private final List<T> data;
    private final int itemLayoutId;

    public KJAdapter(AbsListView view, Collection<T> data, int itemLayoutId) {
        this.data = new ArrayList<>(data);
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void convert(AdapterHolder holder, T item, boolean isScrolling);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder = convertView == null
                ? new AdapterHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false))
                : (AdapterHolder) convertView.getTag();
        convert(holder, getItem(position), false);
        return holder.convertView;
    }
}
