/*
 * Puts a custom title-and-badge view on each tab of a TabLayout and recolors the titles as the
 * selection changes. The constructor registers the helper as the selection listener. setTitle must
 * run after the tabs exist, because it covers only getTabCount tabs. updatePrompt later changes
 * badge counts inside those same custom views.
 */
package com.valvotra.xiaoxiao.view.list;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;

import java.util.List;

public class TabHelper implements TabLayout.OnTabSelectedListener{
	private TabLayout tabLayout;
	private Context context;

	public TabHelper(Context context,TabLayout tabLayout) {
		this.context = context;
		this.tabLayout = tabLayout;
		tabLayout.addOnTabSelectedListener(this);
	}

	public void setTitle(List<String> tabs) {
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			assert tab != null;
			// tabs needs at least one label per existing tab; a shorter list throws
			// IndexOutOfBoundsException.
			tab.setCustomView(getTabView(tabs.get(i),i));
		}
	}

	private View getTabView(String label,int position){
		View itemView = LayoutInflater.from(context).inflate(R.layout.tablayout_tabview_item,null);
		TabItemHolder holder = new TabItemHolder(itemView);
		holder.title.setText(label);
		// The badge starts out showing the tab index, while the first tab starts highlighted with
		// its badge hidden.
		holder.prompt.setText(String.valueOf(position));
		if (position==0){
			holder.title.setTextColor(context.getResources().getColor(R.color.text_color_6eb));
			holder.prompt.setVisibility(View.GONE);
		}
		return holder.getItemView();
	}

	/**
	 * 更新提示
	 * @param promptNumber
     */
	public void updatePrompt(List<Integer> promptNumber){
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab!=null&&tab.getCustomView()!=null){
				TabItemHolder holder = new TabItemHolder(tab.getCustomView());
				// A zero count hides the badge. For example, [0, 3] hides the first badge and
				// shows "3" on the second. The list needs one entry per tab.
				if (promptNumber.get(i)==0){
					holder.prompt.setVisibility(View.GONE);
				}else {
					holder.prompt.setVisibility(View.VISIBLE);
					holder.prompt.setText(String.valueOf(promptNumber.get(i)));
				}
			}
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		if (tab.getCustomView() == null) return;
		// The holder is rebuilt from the custom view on each call instead of being stored per tab.
		TabItemHolder holder = new TabItemHolder(tab.getCustomView());
		holder.title.setTextColor(context.getResources().getColor(R.color.text_color_6eb));
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		if (tab.getCustomView() == null) return;
		TabItemHolder holder = new TabItemHolder(tab.getCustomView());
		// Unselected titles turn gray; selected ones use text_color_6eb, the same color given to
		// tab 0 at creation.
		holder.title.setTextColor(Color.GRAY);
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	class TabItemHolder{
		private View itemView;
		public TextView title;
		public TextView prompt;

		public TabItemHolder(View itemView) {
			this.itemView = itemView;
			title = (TextView) itemView.findViewById(R.id.tab_item_text);
			prompt = (TextView) itemView.findViewById(R.id.tab_item_prompt);
		}

		public View getItemView() {
			return itemView;
		}
	}
}
