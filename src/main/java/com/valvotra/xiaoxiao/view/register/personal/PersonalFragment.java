/*
 * Collects a new account's profile (avatar, nickname, birthday, gender, password and an optional
 * invitation code), checks it and hands it to the presenter to register under the phone number
 * passed in through the arguments. The avatar path arrives from PhotoChoseHelper through addPhotos
 * and the birthday text from a DatePickerDialog through onDateSet, and both are read back when the
 * next button runs postUserInfo. When the presenter reports success through registerSuccess, the
 * new user id goes to the host activity's PersonalNextListener to move to the next step.
 */
package com.valvotra.xiaoxiao.view.register.personal;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.BaseMvpFragment;
import com.valvotra.xiaoxiao.listener.MaxLengthTextWatcher;
import com.valvotra.xiaoxiao.model.RegisterRequestBody;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.util.Md5Util;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.util.gallery.PhotoChoseHelper;
import com.valvotra.xiaoxiao.widget.RoundImageView;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 完善个人信息
 */
public class PersonalFragment extends BaseMvpFragment<PersonalMvpView, PersonalPresenter>
        implements View.OnClickListener, PhotoChoseHelper.GalleryListener, PersonalMvpView {
    /**
     * Argument key for the phone number: newInstance writes it and onAttach reads it.
     */
    public static final String PHONE = "phone";
    private RoundImageView riv_header;
    private EditText et_nickname, et_password, et_password_confirm, et_invitation_code;
    private CheckBox cb_invitation;
    private RadioButton rb_female;
    private Button btn_setHeader, btn_next, btn_birthday;
    private String phoneNum;
    private DatePickerDialog datePickerDialog;

    private PersonalNextListener nextListener;

    /**
     * Only seeds the date picker's starting date with today; onDateSet never writes back to it.
     */
    Calendar calendar = Calendar.getInstance();
    private PhotoChoseHelper photoChoseHelper;
    /**
     * Local path of the chosen avatar, set by addPhotos; while it is null postUserInfo stops at
     * its first check.
     */
    private String header;

    /**
     * The phone goes in the arguments bundle so the fragment manager keeps it with the fragment
     * across recreation, and onAttach reads it back each time.
     */
    public static PersonalFragment newInstance(String phoneNum) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PHONE, phoneNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments phoneNum stays null and is passed as such into the request body.
            phoneNum = bundle.getString(PHONE);
        }

        try {
            nextListener = (PersonalNextListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PersonalNextListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_personal, container, false);
        riv_header = (RoundImageView) view.findViewById(R.id.register_header_riv_icon);
        btn_setHeader = (Button) view.findViewById(R.id.register_header_btn_set_header);
        btn_next = (Button) view.findViewById(R.id.register_personal_btn_next);
        btn_birthday = (Button) view.findViewById(R.id.register_personal_btn_input_birthday);
        et_nickname = (EditText) view.findViewById(R.id.register_personal_et_input_nickname);
        et_password = (EditText) view.findViewById(R.id.register_personal_et_input_password);
        et_password_confirm = (EditText) view.findViewById(R.id.register_personal_et_input_password_confirm);
        et_invitation_code = (EditText) view.findViewById(R.id.register_personal_et_invitation_code);
        cb_invitation = (CheckBox) view.findViewById(R.id.register_personal_cb_invitation);
        rb_female = (RadioButton) view.findViewById(R.id.register_personal_rb_gender_female);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        riv_header.setOnClickListener(this);
        btn_setHeader.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_birthday.setOnClickListener(this);
        cb_invitation.setOnClickListener(this);

        // The nickname watcher is given a limit of 16.
        et_nickname.addTextChangedListener(new MaxLengthTextWatcher(et_nickname, 16, null));


        photoChoseHelper = new PhotoChoseHelper(true);
        photoChoseHelper.setGalleryListener(this);
    }

    @Override
    public PersonalPresenter initPresenter() {
        return new PersonalPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void selectBirthday() {
        // Created once and reused, so reopening the dialog shows the last picked date instead of
        // today.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getContext(), this::onDateSet,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        datePickerDialog.show();
    }

    /**
     * month is zero-based as DatePicker reports it, which matches GregorianCalendar's constructor:
     * picking 5 March gives year, 2, 5.
     */
    final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // This local calendar shadows the field, which keeps today's date.
        GregorianCalendar calendar = new GregorianCalendar(year, month, day);
        // The formatted date is stored only as the button label; postUserInfo reads it back from
        // there.
        String date = DateFormatUtil.format(calendar.getTimeInMillis());
        btn_birthday.setText(date);
    }

    private void postUserInfo() {
        // Checks run in order and stop at the first failure with a toast: avatar, nickname,
        // birthday, both password fields, length, then match.
        if (header == null) {
            ToastUtil.showToast(R.string.please_input_header);
            return;
        }
        String nickname = et_nickname.getText().toString().trim();
        String birthday = btn_birthday.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String passwordConfirm = et_password_confirm.getText().toString().trim();
        String gender;
        // Gender is "F" only when the female button is checked, otherwise "M".
        if (rb_female.isChecked()) {
            gender = "F";
        } else {
            gender = "M";
        }
        String code = et_invitation_code.getText().toString().trim();
        if (nickname.isEmpty()) {
            ToastUtil.showToast(R.string.please_input_nickname);
            et_nickname.requestFocus();
            return;
        }
        if (birthday.isEmpty()) {
            ToastUtil.showToast(R.string.please_choose_birthday);
            return;
        }
        if (password.isEmpty() || passwordConfirm.isEmpty()) {
            ToastUtil.showToast(R.string.please_input_password);
            // Focus goes to the first empty password field.
            if (password.isEmpty()) {
                et_password.requestFocus();
            } else {
                et_password_confirm.requestFocus();
            }
            return;
        }
        if (password.length() < 6 && passwordConfirm.length() < 6) {
            ToastUtil.showToast(R.string.password_to_short);
            return;
        }
        if (!password.equals(passwordConfirm)) {
            ToastUtil.showToast(R.string.password_not_equal);
            return;
        }
        String md5Pwd;
        try {
            // Only the MD5 of the password goes into the request; if MD5 is unavailable the submit
            // stops after logging, with no toast.
            md5Pwd = Md5Util.md5(password);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.d("password exception", "postUserInfo: password md5 error");
            return;
        }
        RegisterRequestBody body = new RegisterRequestBody(nickname, gender, birthday, md5Pwd, phoneNum);
        // The avatar path goes to the presenter as a one-element list next to the body.
        ArrayList<String> headers = new ArrayList<>();
        headers.add(header);
        // When the invitation box is unchecked the code is an empty string, because unchecking
        // clears the field.
        body.setPromoteCode(code);
        presenter.register(headers, body);
    }

    @Override
    public void onClick(View v) {
        // Runs before every click is handled, whichever view was tapped.
        hintInputWindows();
        switch (v.getId()) {
            case R.id.register_header_riv_icon:
            case R.id.register_header_btn_set_header:
                photoChoseHelper.openCamera();
                break;
            case R.id.register_personal_btn_input_birthday:
                selectBirthday();
                break;
            case R.id.register_personal_cb_invitation:
                if (cb_invitation.isChecked()) {
                    et_invitation_code.setVisibility(View.VISIBLE);
                } else {
                    // Clearing on uncheck keeps a hidden code from being sent.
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
    public void registerSuccess(String userId) {
        hintInputWindows();
        if (nextListener != null) {
            // The activity replaces this step with the confirm prompt for userId.
            nextListener.confirmPersonalInfo(userId);
        }
    }

    @Override
    public void addPhotos(List<String> path) {
        // Only the first path is used; an empty list leaves the previous avatar and header
        // unchanged.
        if (path.size() > 0) {
            ImageLoader2.load(getContext(), path.get(0), riv_header, true);
            header = path.get(0);
        }

    }

    public interface PersonalNextListener {
        void confirmPersonalInfo(String userId);
    }
}
