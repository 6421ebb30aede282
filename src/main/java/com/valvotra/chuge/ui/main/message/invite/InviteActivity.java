/*
 * Collects the details of a private date invitation to one user, validates them and passes a
 * PrivateDateBody to InvitePresenter. It is started by sendInvite with the invitee's id, nickname
 * and photo, which doIntent requires before any view is set up. Time, address and coordinates
 * arrive through the picker and address dialog callbacks and are kept in fields until the next
 * button builds the request. After pushDateSuccess opens PayDateActivity, payResultIntent and
 * payResultFinishIntent bring this screen back, and onNewIntent then either opens the invite
 * details or simply closes.
 */
package com.valvotra.chuge.ui.main.message.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.CreateDateResult;
import com.valvotra.chuge.model.date.PrivateDateBody;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.date.send.DateAddressDialog;
import com.valvotra.chuge.ui.date.send.DatePickerDialog;
import com.valvotra.chuge.ui.pay.PayDateActivity;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.RoundImageView;

import java.math.BigDecimal;
import java.util.Date;

public class InviteActivity extends ActionBarMvpActivity<InviteMvp, InvitePresenter>
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        DateAddressDialog.ChoseLocationResult, DatePickerDialog.TimeSelectListener, InviteMvp {

    public static final String INVITE_USERID = "userId";
    public static final String INVITE_USERNAME = "userName";
    public static final String INVITE_USERPHOTO = "userPhoto";
    /**
     * Extras delivered to an existing instance through onNewIntent: the first carries a value
     * forwarded to InviteDetailActivity, the second only asks the screen to close.
     */
    public static final String INTENT_PAY_RESULT = "payIntent";
    public static final String INTENT_PAY_RESULT_FINISH = "finish";

    private String inviteUserId;
    private String inviteNickName;
    private String inviteUserPhoto;

    private EditText et_datetype;
    private EditText et_money;
    private Button btn_time;
    // Empty until a deadline is picked with btn_time.
    private String registerEndTime = "";

    private Button btn_next;
    private RadioGroup rg_address;
    private RadioButton rb_choseAddress;
    private DateAddressDialog dateAddressDialog;
    /**
     * Chosen meeting place and its coordinates; null until locationSelected runs and reset to null
     * when the negotiation option is checked.
     */
    private String address;
    private String lat;
    private String lng;
    /**
     * Null until a create succeeds; pushDateSuccess stores the returned id so that a later
     * submission from this screen sends it along.
     */
    private String dateRegisteId = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without all three invitee extras the activity closes before any view is looked up or
        // listener set.
        if (!doIntent()) {
            finish();
            return;
        }

        initView();
        setListener();

    }

    private void initView() {
        TextView tv_nickName = (TextView) findViewById(R.id.invite_tv_nickName);
        RoundImageView riv_head = (RoundImageView) findViewById(R.id.invite_riv_head);
        et_datetype = (EditText) findViewById(R.id.invite_et_met_category);
        et_money = (EditText) findViewById(R.id.invite_et_money);
        btn_time = (Button) findViewById(R.id.invite_btn_select_time);
        btn_next = (Button) findViewById(R.id.invite_btn_next);
        rg_address = (RadioGroup) findViewById(R.id.invite_date_rg_address);
        rb_choseAddress = (RadioButton) findViewById(R.id.invite_date_rb_chose_address);

        GlideUtil.loadAvatar(context, inviteUserPhoto, riv_head, true);
        tv_nickName.setText(inviteNickName);
    }

    private void setListener() {
        btn_next.setOnClickListener(this);
        btn_time.setOnClickListener(this);
        rb_choseAddress.setOnClickListener(this);
        rg_address.setOnCheckedChangeListener(this);
        et_datetype.setOnTouchListener(InviteActivity::handleTouch);
    }

    /**
     * While a finger is on the date-type field, the parent is asked not to intercept the touch,
     * keeping the gesture with the field; only ACTION_UP hands interception back. Masking with
     * ACTION_MASK drops the pointer index bits. Returning false lets the EditText still handle the
     * event itself.
     */
    static boolean handleTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }

    /**
     * Starts the screen with the three extras doIntent requires.
     */
    public static void sendInvite(@NonNull Context context, @NonNull String userId, @NonNull String nickName, @NonNull String userPhoto) {
        Intent intent = new Intent(context, InviteActivity.class);
        intent.putExtra(INVITE_USERID, userId);
        intent.putExtra(INVITE_USERNAME, nickName);
        intent.putExtra(INVITE_USERPHOTO, userPhoto);
        context.startActivity(intent);
    }

    private boolean doIntent() {
        boolean success = false;
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(INVITE_USERID) && intent.hasExtra(INVITE_USERNAME)
                    && intent.hasExtra(INVITE_USERPHOTO)) {

                inviteUserId = intent.getStringExtra(INVITE_USERID);
                inviteNickName = intent.getStringExtra(INVITE_USERNAME);
                inviteUserPhoto = intent.getStringExtra(INVITE_USERPHOTO);
                success = true;

            }
        }
        return success;
    }

    @Override
    public InvitePresenter initPresenter() {
        return new InvitePresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_invite_layout);
        setCustomToolbar(null);
        setTitle("邀约");
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_btn_select_time: {
                chooseTime();
                break;
            }
            case R.id.invite_date_rb_chose_address: {
                showAddressDialog();
                break;
            }
            case R.id.invite_btn_next: {
                pushPrivateDate();
                break;
            }
        }
    }

    private void chooseTime() {
        // The picker opens at the current time; the choice comes back in lastSelectTime.
        DatePickerDialog mPicker = new DatePickerDialog(context, new Date());
        mPicker.setTimeSelectListener(this);
        mPicker.show();

    }

    private void pushPrivateDate() {
        String dateAmt = et_money.getText().toString();
        String dateContent = et_datetype.getText().toString();

        // Checks run in order and stop at the first problem: empty amount, an amount BigDecimal
        // cannot parse ("abc"), an amount below 20 ("19.99" compares as -1 and is rejected, "20"
        // compares as 0 and passes), then empty content. The deadline and address are not checked,
        // so registerEndTime may be empty and address null.
        if (TextUtils.isEmpty(dateAmt)) {
            ToastUtil.showShortToast("请输入金额");
            return;
        }

        BigDecimal decimal;
        try {
            decimal = new BigDecimal(dateAmt);
        } catch (NumberFormatException e) {
            ToastUtil.showShortToast("请输入金额");
            et_money.requestFocus();
            return;
        }
        if (decimal.compareTo(new BigDecimal(20)) == -1) {
            ToastUtil.showShortToast("金额不小于20元");
            et_money.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(dateContent)) {
            ToastUtil.showShortToast("请输入约会内容");
            return;
        }

        PrivateDateBody body = new PrivateDateBody();

        // Index 0 and 1 of the stored location go in as the request's latitude and longitude; the
        // chosen place's own coordinates are set separately as addressLatitude and
        // addressLongitude below.
        String[] locationStrings = SharedPreferenceUtil.getLocationStrings();
        body.setLatitude(locationStrings[0]);
        body.setLongitude(locationStrings[1]);
        //约会选择地址
        body.setAddress(address);
        //约会金额
        body.setDateAmt(decimal);
        //约会内容
        body.setDateContent(dateContent);
        //截止报名时间
        body.setRegisterEndTime(registerEndTime);

        body.setDateRegisteId(dateRegisteId);
        //被邀请人id
        body.setAppointUserId(inviteUserId);
        //经纬度
        body.setAddressLongitude(lng);
        body.setAddressLatitude(lat);

        presenter.createPrivateDate(body);
    }

    @Override
    public void lastSelectTime(Date date) {
        // The same minute-precision string is shown on the button and later sent as the
        // registration deadline.
        String string = DateUtil.formatDateTimeMinute(date);
        btn_time.setText(string);
        registerEndTime = string;
    }

    @Override
    public void pushDateSuccess(CreateDateResult result) {
        // Keeps the returned id for any later submission, then opens payment for the new date with
        // the "invite_date" tag.
        dateRegisteId = result.getDateRegisteId();
        PayDateActivity.intentPay(context, result.getDateRegisteId(), result.getDateId()
                , result.getDateAmt(), "invite_date");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // payResultIntent and payResultFinishIntent use CLEAR_TOP with SINGLE_TOP, so an instance
        // already in the task receives their intent here instead of being recreated. A pay result
        // opens the invite details for the same invitee, then this screen closes; the finish extra
        // just closes it.
        if (intent != null && intent.hasExtra(INTENT_PAY_RESULT)){
            InviteDetailActivity.intentInviteDetail(context, inviteUserId, inviteNickName, inviteUserPhoto ,intent.getStringExtra(INTENT_PAY_RESULT));
            finish();
        }

        if (intent != null && intent.hasExtra(INTENT_PAY_RESULT_FINISH)){
            finish();
        }
    }

    /**
     * If no instance is in the task, a new one starts with only the pay extra, so doIntent fails
     * and it finishes at once in onCreate.
     */
    public static void payResultIntent(Context context, String value){
        Intent intent = new Intent(context, InviteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(INTENT_PAY_RESULT,value);
        context.startActivity(intent);
    }

    public static void payResultFinishIntent(Context context, String value){
        Intent intent = new Intent(context, InviteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(INTENT_PAY_RESULT_FINISH,value);
        context.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only checking the negotiation option has an effect: it clears the chosen place and
        // coordinates and restores the button's default label. Picking the other option is handled
        // by its click listener, which opens the address dialog.
        switch (group.getId()) {
            case R.id.invite_date_rg_address: {
                switch (checkedId) {
                    case R.id.invite_date_rb_negotiation: {
                        address = null;
                        lat = null;
                        lng = null;
                        rb_choseAddress.setText(R.string.address_choose);
                        break;
                    }
                }
                break;
            }
        }
    }

    private void showAddressDialog() {
        // The dialog is built once and reused; each click toggles it between shown and dismissed.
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

    @Override
    public void locationSelected(String address, String lat, String lng) {
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        rb_choseAddress.setText(address);
    }

    @Override
    public void locationCancel() {
        // Falling back to the negotiation option goes through onCheckedChanged, which clears any
        // earlier address and resets the label.
        rg_address.check(R.id.invite_date_rb_negotiation);
    }

}
