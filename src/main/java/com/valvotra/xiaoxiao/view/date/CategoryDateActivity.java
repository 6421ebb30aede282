/*
 * Shows a paged, pull-to-refresh list of dates for the one DateCategory passed in the launching
 * intent. doIntent builds a DateQueryParam from the session location, the category code and the
 * user id, and closes the screen if the category is missing. initView hands a PageLoadBean to a
 * DateListHelper, so the helper's paging and queryDate read the same page index. The helper calls
 * back into queryDate, approveAction and attentionUser, which forward to the presenter, and the
 * presenter's results come back through updateDateList, updateDateListFail, approveUpdate and
 * attentionUpdate, which go to the helper. The first load is posted one second after creation and
 * is removed again in onDestroy.
 */
package com.valvotra.xiaoxiao.view.date;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.model.DateCategory;
import com.valvotra.xiaoxiao.model.DateItem;
import com.valvotra.xiaoxiao.model.DateLike;
import com.valvotra.xiaoxiao.model.DateQueryParam;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.common.DateListHelper;
import com.valvotra.xiaoxiao.view.common.PageLoadBean;

import java.util.List;

public class CategoryDateActivity extends ActionBarMvpActivity<CategoryDateMvp, CategoryDatePresenter> implements
		DateListHelper.DateHelperListener, CategoryDateMvp
{

	/**
	 * Extra key under which callers put a parcelable DateCategory; without it doIntent backs out
	 * and onCreate skips all setup.
	 */
	public static final String INTENT_DATA = "date_category";
	private DateCategory dateCategory;
	private DateQueryParam dateQueryParam;
	private DateListHelper dateListHelper;
	private PageLoadBean loadBean = new PageLoadBean();

	/**
	 * Static, so it outlives any single instance; a pending firstQuery must be removed in
	 * onDestroy or it would run against a destroyed screen's helper.
	 */
	private static Handler handler = new Handler();
	/**
	 * Starts the helper's refresh, which leads to the first queryDate call.
	 */
	Runnable firstQuery = new Runnable()
	{
		@Override
		public void run()
		{
			dateListHelper.refreshStart();
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// When doIntent returns false, onBackPressed has already run, and skipping setup avoids
		// dereferencing a null dateCategory.
		if (doIntent())
		{
			setCustomToolbar(null);
			setTitle(dateCategory.getCategoryName());
			initView();
			handler.postDelayed(firstQuery, 1000);
		}
	}

	/**
	 * Returns true and fills dateQueryParam when the category extra is present; latitude and
	 * longitude are taken from elements 0 and 1 of the session array.
	 */
	private boolean doIntent()
	{
		boolean flag = true;
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra(INTENT_DATA))
		{
			dateCategory = intent.getParcelableExtra(INTENT_DATA);
			String[] latLng = UserSession.getLatLng();
			dateQueryParam = new DateQueryParam(latLng[0],latLng[1]);
			dateQueryParam.setDateCategory(dateCategory.getCode());
			// Only an initial value; queryDate overwrites the page index before every request.
			dateQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
			dateQueryParam.setUserId(UserSession.getUserId());
		}
		else
		{
			onBackPressed();
			flag = false;
		}
		return flag;
	}

	private void initView()
	{
		SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.category_date_refresh_layout);
		RecyclerView listView = (RecyclerView) findViewById(R.id.category_date_recycle_view);
		assert listView != null;
		// loadBean is shared with the helper, so the page index the helper advances is the one
		// queryDate sends.
		dateListHelper = new DateListHelper(this, refreshLayout, listView,loadBean);
		dateListHelper.setDateHelperListener(this);
		dateListHelper.setEmptyView(R.layout.empty_layout);
		dateListHelper.startWork();
	}

	@Override
	public void queryDate()
	{
		// Copies the current page from the shared loadBean, so each refresh or load-more request
		// asks for the page the helper is on.
		dateQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
		presenter.loadDates(dateQueryParam, false);
	}

	@Override
	public void approveAction(int position, DateLike dateLike, boolean isApproved)
	{
		presenter.approve(position, dateLike, isApproved);
	}

	@Override
	public void attentionUser(int position, String attentionUserId, boolean isAttention)
	{
		presenter.attention(position, attentionUserId,isAttention);
	}

	@Override
	public void intentDetail(Intent intent, int requestCode)
	{
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void updateItem(int position, DateItem data)
	{

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the helper can apply results from detail screens it opened through
		// intentDetail.
		dateListHelper.activityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		// Removes the delayed first query before teardown, so it can't fire after the activity is
		// gone.
		handler.removeCallbacks(firstQuery);
		super.onDestroy();
	}
	// MVP---------------------------------------------------------------------------------
	@Override
	public void setContentView()
	{
		setContentView(R.layout.activity_date_category_list);
	}

	@Override
	public Context getContext()
	{
		return context;
	}

	@Override
	public void showLoading()
	{
		showLoadingDialog(null, true);
	}

	@Override
	public void hideLoading()
	{
		dismissLoadingDialog();
	}

	@Override
	public CategoryDatePresenter initPresenter()
	{
		return new CategoryDatePresenter();
	}

	@Override
	public void updateDateList(List<DateItem> dateItems)
	{
		dateListHelper.updateDate(dateItems);
	}

	@Override
	public void updateDateListFail()
	{
		dateListHelper.updateFail();
	}

	@Override
	public void approveUpdate(int position, boolean isApproved,List<String> approveUserIds)
	{
		dateListHelper.updateItemState(position,isApproved,approveUserIds);
	}

	@Override
	public void attentionUpdate(int position, boolean isAttention)
	{
		dateListHelper.updateAttentionState(position,isAttention);
	}

}
