/*
 * Collects the profile for a new account (avatar, nickname, gender, birthday, password and
 * optional invitation code) and submits it through the presenter. Arguments from newInstance carry
 * the verified phone number and, for a third-party login, prefilled profile data whose remote
 * avatar is downloaded before upload. A reverse geocode of the stored location fills in the
 * hometown in the background. The isRequest flag blocks repeated submissions until the presenter
 * reports failure or the avatar download fails. On success, the host is told after a one-second
 * delay to show the confirmation step.
 */
package com.valvotra.chuge.ui.account.register.personal;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valvotra.chuge.R;
import com.valvotra.chuge.location.GeoCodeCallback;
import com.valvotra.chuge.location.LocationService;
import com.valvotra.chuge.model.account.OtherLoginInfo;
import com.valvotra.chuge.model.date.RegisterRequestBody;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.MaxLengthTextWatcher;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.Md5Util;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.gallery.PhotoChoseHelper;
import com.valvotra.chuge.util.user.FileUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.RoundImageView;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import rx.functions.Action1;

public class PersonalFragment extends BaseMvpFragment<PersonalMvpView, PersonalPresenter> implements View.OnClickListener,
        PersonalMvpView, PhotoChoseHelper.GalleryListener {
    private static final String TAG = "PersonalFragment";

    public static final String PHONE = "phone";
    public static final String OTHER_INFO = "qqWechatInfo";

    private RoundImageView riv_header;
    private Button btn_setHeader;
    private Button btn_next;
    private Button btn_birthday;
    private EditText et_nickname;
    private EditText et_password;
    private EditText et_password_confirm;
    private EditText et_invitation_code;
    private CheckBox cb_invitation;
    private RadioButton rb_female;
    private RadioButton rb_male;

    private PhotoChoseHelper photoChoseHelper;
    private DatePickerDialog datePickerDialog;

    private PersonalNextListener nextListener;

    /**
     * Holds the chosen avatar file path, the download marker for a third-party avatar, or null
     * when no avatar is chosen yet; null blocks submission.
     */
    private String header;
    /**
     * Province, city and district joined without separators; stays null until the geocode callback
     * arrives.
     */
    private String homeTown;
    private String phoneNum;
    private OtherLoginInfo info;
    /**
     * Supplies today's date as the date picker's starting selection.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * True while a registration request is in flight, so a second tap on next sends nothing.
     */
    private boolean isRequest = false;
    /**
     * Bound to the looper of the thread that constructs the fragment, normally the main thread, so
     * the delayed success callback runs there.
     */
    private Handler handler = new Handler();

    public static PersonalFragment newInstance(String phone, OtherLoginInfo info) {
        PersonalFragment personalFragment = new PersonalFragment();

        Bundle bundle = new Bundle();
        bundle.putString(PHONE, phone);
        // info may be null for a plain registration; it is still stored under its key.
        bundle.putParcelable(OTHER_INFO, info);

        personalFragment.setArguments(bundle);
        return personalFragment;
    }

    public PersonalFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The third-party info is only read when the phone key is present; otherwise both
            // fields keep their defaults.
            if (bundle.containsKey(PHONE)) {
                phoneNum = bundle.getString(PHONE);
                if (bundle.containsKey(OTHER_INFO)){
                    info = bundle.getParcelable(OTHER_INFO);
                }else info = null;
            }
        }
        try {
            nextListener = (PersonalNextListener) context;
        } catch (ClassCastException cast) {
            throw new ClassCastException(context.toString() + " must implement PersonalNextListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register_personal, container, false);
        riv_header = (RoundImageView) v.findViewById(R.id.register_header_riv_icon);

        btn_setHeader = (Button) v.findViewById(R.id.register_header_btn_set_header);
        btn_next = (Button) v.findViewById(R.id.register_personal_btn_next);

        btn_birthday = (Button) v.findViewById(R.id.register_personal_btn_input_birthday);
        et_nickname = (EditText) v.findViewById(R.id.register_personal_et_input_nickname);
        et_password = (EditText) v.findViewById(R.id.register_personal_et_input_password);
        et_password_confirm = (EditText) v.findViewById(R.id.register_personal_et_input_password_confirm);
        et_invitation_code = (EditText) v.findViewById(R.id.register_personal_et_invitation_code);
        cb_invitation = (CheckBox) v.findViewById(R.id.register_personal_cb_invitation);
        rb_female = (RadioButton) v.findViewById(R.id.register_personal_rb_gender_female);
        rb_male = (RadioButton) v.findViewById(R.id.register_personal_rb_gender_male);


        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        riv_header.setOnClickListener(this);
        btn_setHeader.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_birthday.setOnClickListener(this);
        cb_invitation.setOnClickListener(this);
        // Limits the nickname to 16 characters as it is typed.
        et_nickname.addTextChangedListener(new MaxLengthTextWatcher(et_nickname, 16, null));


        // The helper reports chosen images back through addPhotos.
        photoChoseHelper = new PhotoChoseHelper(true);
        photoChoseHelper.setGalleryListener(this);


        initData();
    }

    @Override
    public PersonalPresenter initPresenter() {
        return new PersonalPresenter();
    }

    private void initData(){
        if (info != null){
            et_nickname.setText(info.getNickName());
            // Gender codes F and M select a radio button; any other value leaves both unchecked.
            switch (info.getGender()){
                case "F":
                    rb_female.setChecked(true);
                    break;
                case "M":
                    rb_male.setChecked(true);
                    break;
                default:
                    break;
            }

            GlideUtil.loadImage(getContext(), info.getHeaderUrl(), riv_header);
            // marks that the third-party avatar still has to be downloaded
            header = "QQWechatHeader";
        }

        // PermissionChecker returns PERMISSION_GRANTED (0) when granted and negative values
        // otherwise, so >= means granted.
        int s = PermissionChecker.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION");
        if (s >= PermissionChecker.PERMISSION_GRANTED){
            // Uses the last location saved in preferences, not a fresh fix.
            LatLng latLng = SharedPreferenceUtil.getLocation();
            LocationService.Instance.getNearPoi(latLng, new GeoCodeCallback() {
                @Override
                public void geoCodeError() {}

                @Override
                public void geoCodeResult(LatLng latLng, List<PoiInfo> poiInfo) {}

                @Override
                public void geoCodeResult(LatLng latLng, String mapUri) {}

                @Override
                public void geoCodeCity(String city) {}

                @Override
                public void geoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // For example, province A, city B and district C give "ABC".
                    homeTown = reverseGeoCodeResult.getAddressDetail().province
                            + reverseGeoCodeResult.getAddressDetail().city
                            + reverseGeoCodeResult.getAddressDetail().district;
                    Log.d(TAG, "geoCodeResult: " + homeTown);
                }
            });
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(" 注册中...", false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    private void selectBirthday() {
        // The dialog is built once and reused, so it reopens on the last picked date; the allowed
        // range comes from DateUtil.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getContext(), R.style.datePickerDialog2, (datePicker, year, month, date) -> {

                // The picker's month is zero-based, matching GregorianCalendar, so it is passed
                // through unchanged.
                GregorianCalendar startDate = new GregorianCalendar(year, month, date);

                String birthday = DateUtil.formatDate(startDate.getTimeInMillis());
                btn_birthday.setText(birthday);

            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            DatePicker datePicker = datePickerDialog.getDatePicker();
            datePicker.setMinDate(DateUtil.getDefaultDateRange()[0]);
            datePicker.setMaxDate(DateUtil.getDefaultDateRange()[1]);
       }
        datePickerDialog.show();
    }

    private void postUserInfo() {
        // Checks run in order and stop at the first failure, showing one toast each time.
        if (header == null){
            ToastUtil.showShortToastResource(R.string.please_input_header);
        } else {
            String nickName = et_nickname.getText().toString().trim();
            // The birthday is read back from the button label that the date picker writes.
            String birthday = btn_birthday.getText().toString().trim();
            String password = et_password.getText().toString().trim();
            String passwordConfirm = et_password_confirm.getText().toString().trim();
            // Any state other than the female button being checked, including neither being
            // checked, is sent as M.
            String userGender= rb_female.isChecked()?"F":"M";
            String promotionCode = et_invitation_code.getText().toString().trim();

            if (nickName.isEmpty()){
                ToastUtil.showShortToastResource(R.string.please_input_nickname);
                et_nickname.requestFocus();
            }else if (nickName.replace(" ","").contains("甜酱") ||
                    nickName.replace(" ","").contains("甜 酱")) {
                ToastUtil.showShortToast("昵称中不允许出现甜酱相关字眼");
                et_nickname.requestFocus();
            }else if (birthday.isEmpty()){
                ToastUtil.showShortToastResource(R.string.please_choose_birthday);
            }else if (password.isEmpty() || passwordConfirm.isEmpty()) {
                ToastUtil.showShortToastResource(R.string.please_input_password);
                if (password.isEmpty()) {
                    et_password.requestFocus();
                } else {
                    et_password_confirm.requestFocus();
                }
            } else if (password.length() < 6 || passwordConfirm.length() < 6) {
                ToastUtil.showShortToastResource(R.string.password_to_short);
            } else if (!password.equals(passwordConfirm)) {
                ToastUtil.showShortToastResource(R.string.password_not_equal);
            } else {
                try {
                    // Only the MD5 hash is sent. If hashing is unavailable, the method returns
                    // with isRequest unchanged, so the user can try again.
                    password = Md5Util.md5(password);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    Log.d("password exception", "postUserInfo: password md5 error");
                    return;
                }
                RegisterRequestBody body = new RegisterRequestBody(nickName, userGender,birthday, password,phoneNum);
                body.setPromoteCode(promotionCode);
                // homeTown is whatever the geocode has produced by now, possibly null.
                body.setHometown(homeTown);

                // Plain registration uploads the local avatar file with the last register argument
                // set to false.
                if (info == null){
                    ArrayList<String> filePath = new ArrayList<>();
                    filePath.add(header);

                    if (!isRequest) {
                        presenter.register(filePath, body,false);
                        isRequest = true;
                    }
                }else if (!isRequest) {
                    // The flag is set before the download starts so that taps during the download
                    // are ignored.
                    isRequest = true;
                    // The marker set in initData means no local image was picked, so the remote
                    // avatar is fetched first; picking an image replaces the marker in addPhotos.
                    if (header.equals("QQWechatHeader")){
                        downLoadHeader(info.getHeaderUrl(), body);
                    }else upInfoQQWechat(body, header);
                }
            }
        }
    }

    private void downLoadHeader(String url, RegisterRequestBody body){
        String fileName = "header.jpg";
        // The callback receives the saved file path, or null on failure; on failure isRequest is
        // reset so the user can resubmit.
        FileUtil.downloadWithCallback(url, fileName, (Action1) o -> {
            String filePath = (String) o;
            if (filePath != null){
                upInfoQQWechat(body, filePath);
            }else {
                isRequest = false;
                ToastUtil.showShortToast("图片获取失败，请重新选择头像");
            }
        });
    }

    private void upInfoQQWechat(RegisterRequestBody body, String filePath){
        // Adds the third-party account id and login type to the body; the upload then uses the
        // last register argument set to true.
        body.setOpenId(info.getOpenId());
        body.setAppName(info.getLoginType());
        body.setHometown(homeTown);

        ArrayList<String> files = new ArrayList<>();
        files.add(filePath);

        presenter.register(files, body, true);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before handling any click.
        hintInputWindows();
        int id = v.getId();
        switch (id) {
            case R.id.register_header_btn_set_header:
            case R.id.register_header_riv_icon:
                photoChoseHelper.takePhoto();
                break;
            case R.id.register_personal_btn_input_birthday:
                selectBirthday();
                break;
            case R.id.register_personal_cb_invitation:
                if (cb_invitation.isChecked()){
                    et_invitation_code.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the code on uncheck means an empty invitation code is sent.
                    et_invitation_code.setText("");
                    et_invitation_code.setVisibility(View.GONE);
                }
                break;
            case R.id.register_personal_btn_next:
                 postUserInfo();
                break;
        }
    }

    @Override
    public void registerSuccess(String useId) {
        hintInputWindows();
        // Waits one second before hiding the loading dialog and moving to the confirmation step;
        // isRequest stays true, so the form cannot be sent again.
        handler.postDelayed(() -> {
            hideLoading();
            if (nextListener != null){
                nextListener.confirmPersonalInfo(useId);
            }
        }, 1000);
    }

    @Override
    public void registerFail() {
        // Re-enables submission after the presenter reports a failure.
        isRequest = false;
    }

    @Override
    public void addPhotos(List<String> filePathList) {
        // Only the first chosen image is used; an empty list leaves the avatar unchanged.
        if (filePathList.size()>0){
            GlideUtil.loadAvatar(getContext(), filePathList.get(0), riv_header, true);

            header = filePathList.get(0);
        }
    }

    public interface PersonalNextListener {
        void confirmPersonalInfo(String userId);
    }

}
