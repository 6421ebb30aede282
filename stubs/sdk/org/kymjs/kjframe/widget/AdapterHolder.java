// Stand-in for KJFrame's AdapterHolder: one row of a KJAdapter, finding and caching the row's views by id.
package org.kymjs.kjframe.widget;

import android.util.SparseArray;
import android.view.View;

public class AdapterHolder {
    private final SparseArray<View> views = new SparseArray<>();
    final View convertView;

    AdapterHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
