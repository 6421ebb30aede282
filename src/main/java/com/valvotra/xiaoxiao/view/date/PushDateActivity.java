/*
 * Form for publishing a meet request: content text, photos, pay side, amount, target gender,
 * category and deadline. pushDate checks the fields in order, then either shows a confirmation
 * dialog or submits directly through the presenter. pushDateSuccess opens the payment screen. The
 * payment flow returns through payResultIntent or payResultFinishIntent, whose flags bring this
 * instance back to the front so that onNewIntent can open the detail screen or simply finish. The
 * hardware back key, the toolbar back and R.id.back all go through backEvent, which asks for
 * confirmation when any input has been entered.
 */
package com.valvotra.xiaoxiao.view.date;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.dialog.DateCategoryDialog;
import com.valvotra.xiaoxiao.dialog.DatePickerDialog;
import com.valvotra.xiaoxiao.dialog.DialogNotice;
import com.valvotra.xiaoxiao.listener.MaxLengthTextWatcher;
import com.valvotra.xiaoxiao.model.CreateDateResult;
import com.valvotra.xiaoxiao.model.DateCategory;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.util.gallery.PhotoChoseHelper;
import com.valvotra.xiaoxiao.view.common.PushImageAdapter;
import com.valvotra.xiaoxiao.view.common.ShowPhotoActivity;
import com.valvotra.xiaoxiao.view.pay.PayDateActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PushDateActivity extends ActionBarMvpActivity<PushDateMvp, PushDatePresenter>
		implements View.OnClickListener, DateCategoryDialog.CategorySelectListener,
		DatePickerDialog.TimeSelectListener, PhotoChoseHelper.GalleryListener, PushImageAdapter.ItemClickListener,
		PushDateMvp
{

	/**
	 * Extra holding the id passed to DateDetailActivity.intentDateDetail, after which this
	 * activity finishes.
	 */
	public static final String INTENT_PAY_RESULT = "payIntent";
	/**
	 * Only the presence of this extra matters; onNewIntent never reads its value.
	 */
	public static final String INTENT_PAY_RESULT_FINISH = "finish";
	private PhotoChoseHelper photoChoseHelper;
	private Button btn_dateCategory;
	private Button btn_dateStopTime;
	private Button btn_next;
	private EditText et_dateContent;
	private EditText et_money;

	private RadioButton rb_all;
	private RadioButton rb_male;
	private RadioButton rb_female;
	private RadioButton rb_pay;
	private RadioButton rb_income;
	DateCategoryDialog dateCategoryDialog;

	private RecyclerView recyclerView;
	private PushImageAdapter adapter;
	private ArrayList<String> images;
	private TextView tv_date_protocol;

	private String content;
	/**
	 * "0" after rb_pay and "1" after rb_income; it stays null until one of them is clicked, and
	 * pushDate rejects null.
	 */
	private String paySide;
	private BigDecimal money;
	private String date_category;
	/**
	 * "A", "M" or "F" from the gender buttons; "A" is sent if none is clicked.
	 */
	private String gender = "A";
	private Date stop_date;
	private LinearLayout push_ll_money;
	private TextView push_tv_money;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
		setListener();
	}

	private void init()
	{
		images = new ArrayList<>();
		photoChoseHelper = new PhotoChoseHelper(false, 3);
		et_dateContent = (EditText) findViewById(R.id.push_dat_et_detail);
		et_money = (EditText) findViewById(R.id.push_dat_et_money);
		recyclerView = (RecyclerView) findViewById(R.id.push_date_add_image);
		rb_pay = (RadioButton) findViewById(R.id.push_date_rb_pay);
		rb_income = (RadioButton) findViewById(R.id.push_date_rb_income);
		rb_male = (RadioButton) findViewById(R.id.push_date_rb_male);
		rb_female = (RadioButton) findViewById(R.id.push_date_rb_female);
		rb_all = (RadioButton) findViewById(R.id.push_date_rb_all);
		btn_dateCategory = (Button) findViewById(R.id.push_date_btn_select_category);
		btn_dateStopTime = (Button) findViewById(R.id.push_date_btn_select_time);
		btn_next = (Button) findViewById(R.id.push_date_btn_next);
		push_ll_money = (LinearLayout) findViewById(R.id.purse_ll_money);
		push_ll_money.setVisibility(View.GONE);
		push_tv_money = (TextView) findViewById(R.id.push_date_tv_money);
		adapter = new PushImageAdapter(context, images);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		recyclerView.setAdapter(adapter);
		// default deadline: 48 hours from now
		lastSelectTime(new Date(new Date().getTime() + 1000 * 60 * 60 * 48));

	}

	private void setListener()
	{
		photoChoseHelper.setGalleryListener(this);
		rb_income.setOnClickListener(this);
		rb_pay.setOnClickListener(this);
		rb_male.setOnClickListener(this);
		rb_female.setOnClickListener(this);
		rb_all.setOnClickListener(this);
		btn_dateCategory.setOnClickListener(this);
		btn_dateStopTime.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		adapter.setListener(this);
		// The content field gets a MaxLengthTextWatcher with a limit of 400.
		et_dateContent.addTextChangedListener(
				new MaxLengthTextWatcher(et_dateContent, 400, null));

	}

	@Override
	public void setContentView()
	{
		setContentView(R.layout.activity_push_data);
		// Must follow setContentView because it looks up the toolbar view in the inflated layout.
		setToolbar();
	}

	private void setToolbar()
	{
		setCustomToolbar(null);
		setTitle("发起见面需求");
		ImageView toolbar_right = (ImageView) findViewById(R.id.push_date_activity_toolbar_right);
		toolbar_right.setOnClickListener(this);
	}

	@Override
	public Context getContext()
	{
		return context;
	}

	@Override
	public void showLoading()
	{
		showLoadingDialog("等待中······", false);

	}

	@Override
	public void hideLoading()
	{
		dismissLoadingDialog();
	}

	@Override
	public PushDatePresenter initPresenter()
	{
		return new PushDatePresenter();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.push_date_activity_toolbar_right:
				// "PROMPT" makes initDialog attach a yes listener that only dismisses, instead of
				// one that submits.
				initDialog("PROMPT");
				break;
			case R.id.push_date_rb_pay:
				paySide = "0";
				// The amount row stays hidden until a pay side is chosen, and its label depends on
				// which one.
				push_ll_money.setVisibility(View.VISIBLE);
				push_tv_money.setText(R.string.push_date_money_hope);
				break;
			case R.id.push_date_rb_income:
				paySide = "1";
				push_ll_money.setVisibility(View.VISIBLE);
				push_tv_money.setText(R.string.push_date_money_pay);
				break;
			case R.id.push_date_btn_select_category:
				// Categories are fetched once; getDateCategory builds and caches the dialog, so
				// later clicks reuse it.
				if (dateCategoryDialog != null)
				{
					dateCategoryDialog.show();
				}
				else
				{
					presenter.loadDateCategory();
				}
				break;
			case R.id.push_date_btn_select_time:
				// The picker opens at the current time, and the chosen date comes back in
				// lastSelectTime.
				DatePickerDialog dialog = new DatePickerDialog(context, new Date());
				dialog.setTimeSelectListener(this);
				dialog.show();
				break;
			case R.id.push_date_rb_all:
				gender = "A";
				break;
			case R.id.push_date_rb_male:
				gender = "M";
				break;
			case R.id.push_date_rb_female:
				gender = "F";
				break;
			case R.id.push_date_btn_next:
				pushDate();
				break;
			case R.id.back:
				backEvent();
				break;
			default:
				break;
		}
	}

	@Override
	public void deletePosition(int position)
	{
		images.remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showImage(String image)
	{
		// This local list hides the field, so the viewer gets only the tapped image.
		ArrayList<String> images = new ArrayList<>();
		images.add(image);
		ShowPhotoActivity.showPhoto(this, null, images);
	}

	@Override
	public void addImage()
	{
		hintInputWindows();
		// The current selection is passed in; the gallery result comes back in addPhotos.
		photoChoseHelper.openGalleryWithSelected(images);
	}

	private void backEvent()
	{
		// Leaves at once only when content, photos and amount are all empty; otherwise the confirm
		// button runs onBackConfirmed.
		if (et_dateContent.getText().toString().trim().isEmpty() && images.size() == 0 &&
			et_money.getText().toString().trim().isEmpty())
		{
			onBackPressed();
		}
		else
		{
			showDialog2(R.string.cancel, R.string.confirm,
					R.string.push_date_cancel_prompt, null,
					BackConfirmClickFactory.create(this));
		}
	}

	final void onBackConfirmed(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		onBackPressed();
	}

	@Override
	public void onBackPressed()
	{
		// Hides the soft keyboard before leaving.
		hintInputWindows();
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Returning true consumes the key, so backEvent decides whether to leave instead of
			// the default finish.
			backEvent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void lastSelectTime(Date date)
	{
		stop_date = date;
		btn_dateStopTime.setText(DateFormatUtil.formatDate(date));
	}

	/**
	 * Checks in order: pay side, content, at least one image, a non-empty and parseable amount of
	 * at least 100, category, deadline; each failure shows a toast and submits nothing.
	 */
	private void pushDate()
	{
		if (paySide == null || paySide.equals("PROMPT"))
		{
			ToastUtil.showToast("请选择发布见面的类型");
		}
		else
		{
			content = et_dateContent.getText().toString().trim();
			if (content.isEmpty())
			{
				ToastUtil.showToast("请输入见面内容");
				et_dateContent.requestFocus();
			}
			else if (images.size() <= 0)
			{
				ToastUtil.showToast("请至少选择一张图片");
			}
			else
			{
				String s = et_money.getText().toString().trim();
				if(s.isEmpty())
				{
					ToastUtil.showToast("请输入金额");
					et_money.requestFocus();
				}
				else
				{
					Log.d("2333333", "pushDate: money" + s);
					BigDecimal currency;
					try
					{
						// Input such as "abc" throws and is reported like an empty amount; "99.5"
						// parses but fails the minimum check below.
						currency = new BigDecimal(s);
					}
					catch (NumberFormatException e)
					{
						ToastUtil.showToast("请输入金额");
						et_money.requestFocus();
						return;
					}
					// compareTo ignores scale, so "100.00" counts as 100 and passes, while "99.99"
					// gives -1 and is rejected.
					if (currency.compareTo(new BigDecimal(100)) == -1)
					{
						ToastUtil.showToast("金额不小于100元");
						et_money.requestFocus();
					}
					else if (date_category == null)
					{
						ToastUtil.showToast("请选择见面类型");
					}
					else if (stop_date == null)
					{
						ToastUtil.showToast("请选择见面截止时间");
					}
					else
					{
						// Saved in the field so the dialog and the submit calls use the same
						// validated amount.
						money = currency;
						// While index is below 20, each valid press shows the confirmation dialog
						// and counts up; from the 21st valid press on, submitDate is called
						// without a dialog.
						if (index < 20)
						{
							initDialog(paySide);
							index++;
						}
						else
						{
							presenter.submitDate(content, paySide, money, date_category, gender, stop_date, images, dateRegisteId);
						}
					}
				}
			}
		}
	}

	private int index = 0;
	/**
	 * Null until pushDateSuccess stores it; later submits send the stored value.
	 */
	private String dateRegisteId = null;

	/**
	 * Builds the notice with the current money and paySide; opened from the toolbar, money is the
	 * last validated amount, or null if none has passed yet.
	 */
	private void initDialog(String paySide)
	{
		DialogNotice dialog = new DialogNotice(context);
		if (paySide.equals("PROMPT"))
		{
			dialog.setYesOnclickListener(PromptDismissClickFactory.create(dialog));
		}
		else
		{
			dialog.setYesOnclickListener(PaymentConfirmClickFactory.create(this, dialog));
		}
		dialog.setNoOnclickListener(PaymentCancelClickFactory.create(dialog));
		dialog.setMoney(money);
		dialog.setPaySide(paySide);
		dialog.show();
	}

	/**
	 * Run by the yes button: submits the current field values, then dismisses the dialog.
	 */
	final void onPaymentConfirmed(DialogNotice dialog)
	{
		presenter.submitDate(content, paySide, money, date_category, gender, stop_date, images, dateRegisteId);
		dialog.dismiss();
	}

	@Override
	public void pushDateSuccess(CreateDateResult result)
	{
		// Kept so that a repeated submit on this screen sends the registration id from the earlier
		// result.
		dateRegisteId = result.getDateRegisteId();
		PayDateActivity.intentPay(context, dateRegisteId, result.getDateId(), money, "push_date");
	}

	@Override
	public void getDateCategory(List<DateCategory> dateCategories)
	{
		if (dateCategoryDialog == null)
		{
			// Built only from the first category list; later loads reuse this dialog and keep
			// those categories.
			dateCategoryDialog = new DateCategoryDialog(context, R.style.commonDialog).setCategories(dateCategories);
			dateCategoryDialog.setSelectListener(this);
		}
		dateCategoryDialog.show();
	}

	@Override
	public void categorySelect(DateCategory category)
	{
		btn_dateCategory.setText(category.getCategoryName());
		date_category = category.getCode();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Both extras are checked separately; with a pay result id, the detail screen opens before
		// this activity finishes.
		if (intent != null && intent.hasExtra(INTENT_PAY_RESULT))
		{
			String id = intent.getStringExtra(INTENT_PAY_RESULT);
			DateDetailActivity.intentDateDetail(context, id);
			finish();
		}
		if (intent != null && intent.hasExtra(INTENT_PAY_RESULT_FINISH))
		{
			finish();
		}
	}

	public static void payResultIntent(Context context, String date)
	{
		Intent intent = new Intent(context, PushDateActivity.class);
		// CLEAR_TOP together with SINGLE_TOP brings an existing instance back and delivers the
		// intent to onNewIntent instead of creating a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(INTENT_PAY_RESULT, date);
		context.startActivity(intent);
	}

	public static void payResultFinishIntent(Context context, String date)
	{
		Intent intent = new Intent(context, PushDateActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(INTENT_PAY_RESULT_FINISH, date);
		context.startActivity(intent);
	}

	@Override
	public void toolbarBack()
	{
		backEvent();
	}

	@Override
	public void addPhotos(List<String> photos)
	{
		// The whole list is replaced by the gallery result, so photos deselected there are dropped
		// here.
		images.clear();
		images.addAll(photos);
		adapter.notifyDataSetChanged();
	}
}
