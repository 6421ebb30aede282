/*
 * Screen where the user fills in a date request and submits it. Form fields go into activity
 * state: pay side, gender, category code, deadline, images, money and address. pushDate checks
 * these fields in a fixed order and passes them to DatePushPresenter, in most cases after a
 * confirmation notice. The presenter calls back through the PushDateMvp methods: getDateCategory
 * with the category list and pushDateSuccess, which opens payment. After payment, payResultIntent
 * or payResultFinishIntent brings this same instance to the front, and onNewIntent then closes it.
 */
package com.valvotra.chuge.ui.date.send;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.CreateDateResult;
import com.valvotra.chuge.model.date.DateCategory;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.MaxLengthTextWatcher;
import com.valvotra.chuge.ui.PushImageAdapter;
import com.valvotra.chuge.ui.date.DialogNotice;
import com.valvotra.chuge.ui.date.detail.DateDetailActivity;
import com.valvotra.chuge.ui.emoji.EmojiEditText;
import com.valvotra.chuge.ui.emoji.EmojiHelper;
import com.valvotra.chuge.ui.features.ShowPhotoActivity;
import com.valvotra.chuge.ui.pay.PayDateActivity;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.gallery.PhotoChoseHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发送约会
 */
public class PushDateActivity extends ActionBarMvpActivity<PushDateMvp, DatePushPresenter> implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, PushImageAdapter.ItemClickListener, DateAddressDialog.ChoseLocationResult, DateCategoryDialog.CategorySelectListener, DatePickerDialog.TimeSelectListener, PushDateMvp, EmojiEditText.OnTouchFinishListener, PhotoChoseHelper.GalleryListener {
  /**
   * Extra key holding a pay id. When present, onNewIntent opens the date detail screen for that id
   * before finishing.
   */
  public static final String INTENT_PAY_RESULT = "payIntent";
  public static final String INTENT_PAY_RESULT_FINISH = "finish";
  private EditText et_money;
  private TextView push_tv_money;
  private EmojiEditText et_dateContent;
  private RadioButton rb_income, rb_pay, rb_male, rb_female, rb_all, rb_choseAddress;
  private LinearLayout push_ll_money;
  private Button btn_dateCategory, btn_dateStopTime, btn_next;
  private PushImageAdapter adapter;
  private String address, lat, lng;
  private Date stop_date;
  /**
   * Default category code and gender ("A" means all) until the user changes them. dateRegisteId
   * stays null until the first successful create, and every later submission sends it back.
   */
  private String date_category = "01", gender = "A", dateRegisteId = null;
  private BigDecimal money;
  private ArrayList<String> images;
  private PhotoChoseHelper photoChoseHelper;
  private RadioGroup rg_address;
  private DateAddressDialog dateAddressDialog;
  /**
   * Counts submissions that went through the confirmation notice. After 20, pushDate submits
   * directly without the notice.
   */
  private int index = 0;
  private EmojiHelper emojiHelper;
  private FrameLayout fl_emoji;
  private TextView tv_date_protocol;
  DateCategoryDialog dateCategoryDialog;
  /**
   * Either "0" (user pays) or "1" (user receives), set by the two radio buttons. It stays null
   * until one is tapped, and pushDate refuses to continue while it is null.
   */
  private String paySide;
  private String content;

  /**
   * init must run before setListener, because setListener uses the views and helpers that init
   * creates.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
    setListener();
  }

  private void init() {
    images = new ArrayList<>();
    // Callbacks from this helper come back through addPhotos.
    photoChoseHelper = new PhotoChoseHelper(false, 3);
    et_dateContent = findViewById(R.id.push_dat_et_detail);
    et_money = findViewById(R.id.push_dat_et_money);
    RecyclerView recyclerView = findViewById(R.id.push_date_add_image);
    rb_pay = findViewById(R.id.push_date_rb_pay);
    rb_income = findViewById(R.id.push_date_rb_income);
    rb_male = findViewById(R.id.push_date_rb_male);
    rb_female = findViewById(R.id.push_date_rb_female);
    rb_all = findViewById(R.id.push_date_rb_all);
    btn_dateCategory = findViewById(R.id.push_date_btn_select_category);
    btn_dateStopTime = findViewById(R.id.push_date_btn_select_time);
    rg_address = findViewById(R.id.push_date_rg_address);
    rb_choseAddress = findViewById(R.id.push_date_rb_chose_address);
    btn_next = findViewById(R.id.push_date_btn_next);
    push_ll_money = findViewById(R.id.purse_ll_money);
    push_ll_money.setVisibility(View.GONE);
    push_tv_money = findViewById(R.id.push_date_tv_money);

    // The adapter is built over the same images list object that deletePosition and addPhotos
    // later change in place.
    adapter = new PushImageAdapter(context, images);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    recyclerView.setAdapter(adapter);

    Date date = new Date();
    // 默认截止时间：48 小时后
    lastSelectTime(new Date(date.getTime() + 172800000L));

    fl_emoji = findViewById(R.id.push_date_fl_emoji);
    emojiHelper = new EmojiHelper(this);
    emojiHelper.setup(et_dateContent, fl_emoji);
  }

  /**
   * The emoji helper's layout listener is removed before the activity is torn down.
   */
  @Override protected void onDestroy() {
    if (emojiHelper != null) {
      emojiHelper.removeLayoutListener();
    }
    super.onDestroy();
  }

  /**
   * Every button and radio button routes to the single onClick switch. Only the address RadioGroup
   * uses onCheckedChanged.
   */
  private void setListener() {
    et_dateContent.setOnFinishListener(this);
    photoChoseHelper.setGalleryListener(this);

    rb_income.setOnClickListener(this);
    rb_pay.setOnClickListener(this);
    rb_male.setOnClickListener(this);
    rb_female.setOnClickListener(this);
    rb_all.setOnClickListener(this);
    btn_dateCategory.setOnClickListener(this);
    btn_dateStopTime.setOnClickListener(this);
    btn_next.setOnClickListener(this);
    rb_choseAddress.setOnClickListener(this);
    adapter.setListener(this);
    rg_address.setOnCheckedChangeListener(this);
    et_dateContent.addTextChangedListener(new MaxLengthTextWatcher(et_dateContent, 400, null));
  }

  @Override public void setContentView() {
    setContentView(R.layout.activity_push_data);
    setToolbar();
  }

  private void setToolbar() {
    setCustomToolbar(null);
    setTitle("发起约会需求");
    ImageView imageView_right = findViewById(R.id.push_date_activity_toolbar_right);
    imageView_right.setOnClickListener(this);
  }

  @Override public Context getContext() {
    return context;
  }

  @Override public void showLoading() {
    showLoadingDialog("等待中······", false);
  }

  @Override public void hideLoading() {
    dismissLoadingDialog();
  }

  @Override public DatePushPresenter initPresenter() {
    return new DatePushPresenter();
  }

  /**
   * The two pay buttons set paySide, reveal the money row and swap its label. The category button
   * reuses a cached dialog, or asks the presenter to load categories, which then arrive in
   * getDateCategory. Gender buttons store the codes "A", "M" or "F".
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.push_date_activity_toolbar_right:
        // "PROMPT" makes initDialog show a notice whose confirm button only closes it.
        initDialog("PROMPT");
        break;
      case R.id.push_date_rb_pay:
        paySide = "0";
        push_ll_money.setVisibility(View.VISIBLE);
        push_tv_money.setText(R.string.push_date_money_hope);
        break;
      case R.id.push_date_rb_income:
        paySide = "1";
        push_ll_money.setVisibility(View.VISIBLE);
        push_tv_money.setText(R.string.push_date_money_pay);
        break;
      // 选择约会类型
      case R.id.push_date_btn_select_category:
        if (dateCategoryDialog != null) {
          dateCategoryDialog.show();
        } else {
          presenter.loadDateCategories();
        }
        break;
      // 选择约会截止时间
      case R.id.push_date_btn_select_time:
        // A new picker is built on each tap, seeded with the current time. The chosen value comes
        // back in lastSelectTime.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new Date());
        datePickerDialog.setTimeSelectListener(this);
        datePickerDialog.show();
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
      case R.id.push_date_rb_chose_address:
        showAddressDialog();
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

  /**
   * Removes the image from the list the adapter was built over and redraws the strip.
   */
  @Override public void deletePosition(int position) {
    images.remove(position);
    adapter.notifyDataSetChanged();
  }

  /**
   * Passes a one-item list so the viewer shows only the tapped image. The local list hides the
   * images field.
   */
  @Override public void showImage(String url) {
    ArrayList<String> images = new ArrayList<>();
    images.add(url);
    ShowPhotoActivity.showPhoto(this, null, images);
  }

  /**
   * The keyboard is hidden first, and the gallery opens with the current selection so the user can
   * adjust it.
   */
  @Override public void addImage() {
    hintInputWindows();
    photoChoseHelper.openGalleryWithSelected(images);
  }

  /**
   * Leaves at once when content, images and money are all empty. Otherwise it asks for
   * confirmation before discarding input.
   */
  private void backEvent() {
    if (et_dateContent.getText().toString().trim().isEmpty() && images.size() == 0 && et_money.getText().toString().trim().isEmpty()) {
      onBackPressed();
    } else {
      showDialog2(R.string.cancel, R.string.confirm, R.string.push_date_cancel_prompt, null, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          onBackPressed();
        }
      });
    }
  }

  /**
   * Hides the soft keyboard before the activity closes.
   */
  @Override public void onBackPressed() {
    hintInputWindows();
    super.onBackPressed();
  }

  /**
   * The hardware back key is consumed and routed through backEvent, so it asks for the same
   * confirmation as the toolbar back button.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      backEvent();
      return true;
    } else
      return super.onKeyDown(keyCode, event);
  }

  @Override public void lastSelectTime(Date date) {
    this.stop_date = date;
    btn_dateStopTime.setText(DateUtil.formatDateTimeMinute(date));
  }

  /**
   * Checks run in this order: pay side, content, at least one image, money present and parseable,
   * money not below 20, category, then deadline. The first failure shows a toast and returns.
   */
  private void pushDate() {
    if (paySide == null || paySide.equals("PROMPT")) {
      ToastUtil.showShortToast("请选择您愿支付还是您想获得");
      return;
    }
    content = et_dateContent.getText().toString().trim();
    if (content.isEmpty()) {
      ToastUtil.showShortToast("请输入约会内容");
      et_dateContent.requestFocus();
      return;
    }
    if (images.size() <= 0) {
      ToastUtil.showShortToast("请至少选择一张图片");
      return;
    }
    String dateMoney = et_money.getText().toString().trim();
    if (dateMoney.isEmpty()) {
      ToastUtil.showShortToast("请输入金额");
      et_money.requestFocus();
      return;
    }
    Log.d("2333333", "pushDate: money" + dateMoney);
    BigDecimal dateMoneyDecimal;
    try {
      dateMoneyDecimal = new BigDecimal(dateMoney);
    } catch (NumberFormatException e) {
      ToastUtil.showShortToast("请输入金额");
      et_money.requestFocus();
      return;
    }

    // compareTo returns -1 only when the value is smaller. For example, "19.99" is rejected while
    // "20" and "20.00" pass.
    if (dateMoneyDecimal.compareTo(new BigDecimal(20)) == -1) {
      ToastUtil.showShortToast("金额不小于20元");
      et_money.requestFocus();
      return;
    }
    if (date_category == null) {
      ToastUtil.showShortToast("请选择约会类型");
      return;
    }
    if (stop_date == null) {
      ToastUtil.showShortToast("请选择约会截止时间");
      return;
    }
    // money is stored only after validation, because the confirmation notice and pushDateSuccess
    // both read this field.
    money = dateMoneyDecimal;
    if (index < 20) {
      initDialog(paySide);
      index++;
    } else {
      presenter.setDateParams(content, paySide, money, date_category, gender, stop_date, images, dateRegisteId,
          address, lat, lng);
    }
  }

  /**
   * Builds a new notice on each call. With "PROMPT", confirming only closes the notice. With a pay
   * side, confirming submits the current form fields to the presenter, reading the paySide field
   * rather than the parameter.
   */
  private void initDialog(String paySide) {
    final DialogNotice notice = new DialogNotice(context);
    if (paySide.equals("PROMPT")) {
      notice.setYesOnclickListener(new DialogNotice.onYesOnclickListener() {
        @Override public void onYesClick() {
          notice.dismiss();
        }
      });
    } else {
      notice.setYesOnclickListener(new DialogNotice.onYesOnclickListener() {
        @Override public void onYesClick() {
          presenter.setDateParams(content, PushDateActivity.this.paySide, money, date_category, gender, stop_date, images, dateRegisteId,
              address, lat, lng);
          notice.dismiss();
        }
      });
    }
    notice.setNoOnclickListener(new DialogNotice.onNoOnclickListener() {
      @Override public void onNoClick() {
        notice.dismiss();
      }
    });
    notice.setMoney(money);
    notice.setPaySide(paySide);
    notice.show();
  }

  /**
   * The returned registration id is kept for later submissions and handed to the payment screen
   * with the validated money.
   */
  @Override public void pushDateSuccess(CreateDateResult result) {
    dateRegisteId = result.getDateRegisteId();
    PayDateActivity.intentPay(context, dateRegisteId, result.getDateId(), money, "push_date");
  }

  /**
   * The dialog is built once from the first category list. Later lists are ignored and the cached
   * dialog is shown.
   */
  @Override public void getDateCategory(List<DateCategory> categories) {
    if (dateCategoryDialog == null) {
      dateCategoryDialog = new DateCategoryDialog(context, R.style.commonDialog).setCategories(categories);
      dateCategoryDialog.setSelectListener(this);
    }
    dateCategoryDialog.show();
  }

  /**
   * Stores the category code that pushDate submits, and shows the category's name on the button.
   */
  @Override public void categorySelect(DateCategory category) {
    btn_dateCategory.setText(category.getCategoryName());
    date_category = category.getCode();
  }

  /**
   * Reached when the payment flow restarts this activity with CLEAR_TOP and SINGLE_TOP, so the
   * existing instance receives the intent here rather than a new one being created.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null && intent.hasExtra(INTENT_PAY_RESULT)) {
      String payid = intent.getStringExtra(INTENT_PAY_RESULT);
      DateDetailActivity.intentDateDetail(context, payid);
      finish();
    }
    if (intent != null && intent.hasExtra(INTENT_PAY_RESULT_FINISH)) {
      finish();
    }
  }

  /**
   * CLEAR_TOP removes activities above the existing instance, and SINGLE_TOP delivers this intent
   * to onNewIntent instead of recreating the activity.
   */
  public static void payResultIntent(Context context, String payid) {
    Intent intent = new Intent(context, PushDateActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra(INTENT_PAY_RESULT, payid);
    context.startActivity(intent);
  }

  /**
   * Same flags as payResultIntent, but with the finish extra, so onNewIntent only closes the
   * screen without opening the detail screen.
   */
  public static void payResultFinishIntent(Context context, String payid) {
    Intent intent = new Intent(context, PushDateActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra(INTENT_PAY_RESULT_FINISH, payid);
    context.startActivity(intent);
  }

  @Override public void toolbarBack() {
    backEvent();
  }

  /**
   * Replaces the contents in place rather than assigning a new list, so the list object the
   * adapter was built over stays current.
   */
  @Override public void addPhotos(List<String> photos) {
    images.clear();
    images.addAll(photos);
    adapter.notifyDataSetChanged();
  }

  /**
   * Besides the base behaviour, closes the emoji panel.
   */
  @Override public void doOther() {
    super.doOther();
    emojiHelper.hidePanel();
  }

  /**
   * Runs doOther only while the keyboard is hidden, so touching the text field closes an open
   * emoji panel.
   */
  @Override public void onTouch() {
    if (emojiHelper != null && !emojiHelper.isKeyboardShown()) {
      doOther();
    }
  }

  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (group.getId() == R.id.push_date_rg_address) {
      switch (checkedId) {
        case R.id.push_date_rb_negotiation:
          // 地点协商：清除已选位置
          address = null;
          lat = null;
          lng = null;
          rb_choseAddress.setText(R.string.address_choose);
          break;
      }
    }
  }

  /**
   * Creates the dialog lazily and registers this activity for its results. Tapping again while it
   * is open closes it.
   */
  private void showAddressDialog() {
    if (dateAddressDialog == null) {
      dateAddressDialog = new DateAddressDialog(context);
      dateAddressDialog.setResult(this);
    }
    if (dateAddressDialog.isShowing()) {
      dateAddressDialog.dismiss();
    } else {
      dateAddressDialog.show();
    }
  }

  /**
   * Called by the address dialog. The values are sent unchanged with the next submission.
   */
  @Override public void locationSelected(String address, String lat, String lng) {
    this.address = address;
    this.lat = lat;
    this.lng = lng;
    rb_choseAddress.setText(address);
  }

  /**
   * check() changes the selection, which fires onCheckedChanged and clears any stored location.
   */
  @Override public void locationCancel() {
    // 取消位置选择
    rg_address.check(R.id.push_date_rb_negotiation);
  }
}
