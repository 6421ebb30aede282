/*
 * Backs the hobby grid in PersonHobbyDialog. Every category is bound as a cell, and a marker shows
 * on those in the selection list. The constructor seeds the selection from the given codes. Each
 * tap toggles a category while keeping between one and three chosen, then rebinds all cells.
 * getChoseCategory returns that live list itself, not a copy.
 */
package com.valvotra.chuge.ui.account.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateCategory;
import com.valvotra.chuge.util.CategoryUtil;
import com.valvotra.chuge.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonHobbyAdapter extends RecyclerView.Adapter<PersonHobbyAdapter.HobbyHolder> {

	private List<DateCategory> choseCategory;
	private List<DateCategory> categories;
	private Context context;
	private LayoutInflater inflater;
	
	public PersonHobbyAdapter(Context context, List<DateCategory> lists, String... defaultCode) {
		super();
		this.context = context;
		this.categories = lists;
		inflater = LayoutInflater.from(context);
		choseCategory = new ArrayList<>();
		// Codes are matched against category codes. Unknown codes are dropped, and a code given
		// twice adds its category twice. With a null code array the first category is chosen,
		// which needs a non-empty list.
		if (defaultCode != null) {
			for (String code : defaultCode) {
				for (DateCategory category : lists) {
					if (category.getCode().equals(code)) {
						choseCategory.add(category);
					}
				}
			}
		} else {
			choseCategory.add(lists.get(0));
		}
	}

	public List<DateCategory> getChoseCategory() {
		return choseCategory;
	}

	@Override
	public HobbyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.inflate(R.layout.hobby_item, parent, false);
		return new HobbyHolder(v);
	}

	@Override
	public void onBindViewHolder(PersonHobbyAdapter.HobbyHolder holder, final int position) {
		CategoryUtil.bindCategoryView(categories.get(position).getCode(), holder.hobby_item);
		if (choseCategory.contains(categories.get(position))) {
			holder.process.setVisibility(View.VISIBLE);
		} else {
			holder.process.setVisibility(View.GONE);
		}
		// A new listener on each bind carries this cell's position into onHobbyClick.
		holder.main.setOnClickListener(HobbyClickListener.create(this, position));
	}

	/**
	 * Membership uses contains, so it depends on DateCategory equality. For example, with three
	 * chosen, tapping an unchosen cell only shows a toast. With one chosen, tapping that one does
	 * not remove it.
	 */
	final void onHobbyClick(int position, View v) {
		if (choseCategory.contains(categories.get(position))) {
			if (choseCategory.size() == 1) {
				ToastUtil.showShortToast("至少先择一个");
			} else {
				choseCategory.remove(categories.get(position));
			}
		} else {
			if (choseCategory.size() >= 3) {
				ToastUtil.showShortToast("最多选择三个");
			} else {
				choseCategory.add(categories.get(position));
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return categories == null ? 0 : categories.size();
	}
	
	class HobbyHolder extends RecyclerView.ViewHolder {

		private RelativeLayout main;
		private TextView hobby_item;
		private ImageView process;

		public HobbyHolder(View itemView) {
			super(itemView);
			main = (RelativeLayout) itemView.findViewById(R.id.hobby_main);
			hobby_item = (TextView) itemView.findViewById(R.id.hobby_item);
			process = (ImageView) itemView.findViewById(R.id.hobby_process);
		}
	}
}
