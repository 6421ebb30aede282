/*
 * A dialog that shows the hobby categories in a four-column grid. Done reports the adapter's
 * current selection to the SelectHobbyListener and closes; Cancel only closes. setLists and
 * setSelected must be called before the first show, because onCreate builds the adapter from them
 * and runs only once. Later shows reuse that adapter and keep its selection, including changes
 * made before a cancel.
 */
package com.valvotra.chuge.ui.account.edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人标签选择Dialog
 */
public class PersonHobbyDialog extends Dialog {

	private RecyclerView hobby_recyclerView;
	private Button cancel, done;
	private PersonHobbyAdapter hobbyAdapter;
	private Context context;
	private String[] defaultCode;

	private SelectHobbyListener listener;

	private List<DateCategory> lists = new ArrayList<>();

	public PersonHobbyDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public PersonHobbyDialog setLists(List<DateCategory> lists) {
		this.lists = lists;
		return this;
	}

	public void setListener(SelectHobbyListener listener) {
		this.listener = listener;
	}

	public PersonHobbyDialog(Context context) {
		this(context, R.style.dialog);
		this.context = context;
	}

	public List<DateCategory> getLists() {
		return lists;
	}

	public void setSelected(String... defaultCode) {
		this.defaultCode = defaultCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hobby_dialog);
		hobby_recyclerView = (RecyclerView) findViewById(R.id.hobby_recyclerView);
		cancel = (Button) findViewById(R.id.hobby_cancel);
		done = (Button) findViewById(R.id.hobby_done);
		// defaultCode is null unless setSelected was called, and in that case the adapter
		// preselects the first category.
		hobbyAdapter = new PersonHobbyAdapter(getContext(), lists, defaultCode);
		hobby_recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
		hobby_recyclerView.setAdapter(hobbyAdapter);

		cancel.setOnClickListener(HobbyDialogFirstClickListener.create(this));
		done.setOnClickListener(HobbyDialogSecondClickListener.create(this));
	}

	final void onCancelClick(View v) {
		dismiss();
	}

	final void onDoneClick(View v) {
		if (listener != null) {
			// Hands over the adapter's live selection list, not a copy.
			listener.select(hobbyAdapter.getChoseCategory());
		}
		dismiss();
	}

	public interface SelectHobbyListener {
		void select(List<DateCategory> lists);
	}
}
