/*
 * Lets the user enter a new password twice, checks it, hashes it with MD5 and hands it with the
 * stored phone number to ResetPresenter. The host activity sets the phone through setPhone before
 * the fragment is shown, and onSaveInstanceState and onCreate keep it across recreation. On
 * success the fragment hides the keyboard and tells the host, through ResetNextListener, to move
 * on.
 */
package com.valvotra.xiaoxiao.view.login.reset;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.BaseMvpFragment;
import com.valvotra.xiaoxiao.model.PhonePassword;
import com.valvotra.xiaoxiao.util.Md5Util;
import com.valvotra.xiaoxiao.util.ToastUtil;

import java.security.NoSuchAlgorithmException;

/**
 * 重置密码
 */

public class ResetFragment extends BaseMvpFragment<ResetMvpView, ResetPresenter> implements View.OnClickListener, ResetMvpView {
    /**
     * Set by setPhone or read back from the saved "phone" key, then sent as is with the hashed
     * password.
     */
    private String phone;
    private Button btn_next;
    private EditText et_password;
    private EditText et_password_confirm;
    /**
     * Set in onAttach; it is the host activity itself.
     */
    private ResetNextListener nextListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement ResetNextListener fails here at attach time, with a
            // clear message, rather than later when the reset succeeds.
            nextListener = (ResetNextListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ResetNextListener");
        }
    }

    /**
     * Returns this so creation and setPhone can be chained; call it before the fragment is added.
     */
    public ResetFragment setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A phone already set through setPhone wins over the saved one; the saved value is used
        // only when the field is still null.
        if (savedInstanceState != null && phone == null) {
            phone = savedInstanceState.getString("phone");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phone", phone);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_reset, container, false);
        btn_next = (Button) view.findViewById(R.id.login_reset_btn_next);
        et_password = (EditText) view.findViewById(R.id.login_reset_et_password);
        et_password_confirm = (EditText) view.findViewById(R.id.login_reset_et_password_confirm);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views were looked up in onCreateView, which runs before this, so btn_next is not null
        // here.
        btn_next.setOnClickListener(this);
    }

    @Override
    public ResetPresenter initPresenter() {
        return new ResetPresenter();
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
            case R.id.login_reset_btn_next:
                resetPassword();
                break;
        }
    }

    private void resetPassword() {
        // Both fields are trimmed, so surrounding spaces are dropped and an entry of only spaces
        // counts as empty.
        String password = et_password.getText().toString().trim();
        String passwordConfirm = et_password_confirm.getText().toString().trim();
        if (password.isEmpty() || passwordConfirm.isEmpty()) {
            ToastUtil.showToast(R.string.password_cnot_empty);
            return;
        }
        // The too-short prompt shows only when both entries are under 6 characters, e.g. "abc" and
        // "abcd"; with "abc" and "abcdefg" this check passes and the mismatch check below stops
        // the request instead.
        if (password.length() < 6 && passwordConfirm.length() < 6) {
            ToastUtil.showToast(R.string.password_to_short);
            return;
        }
        if (!password.equals(passwordConfirm)) {
            ToastUtil.showToast(R.string.password_not_equal);
            return;
        }
        String md5Password;
        try {
            // The plain password never leaves the fragment; if MD5 is unavailable the error is
            // logged and nothing is sent.
            md5Password = Md5Util.encrypt(password);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.d("password exception", "postUserInfo: password md5 error");
            return;
        }
        PhonePassword phonePassword = new PhonePassword(phone, md5Password);
        presenter.resetPassword(phonePassword);
    }

    @Override
    public void resetSuccess() {
        //隐藏输入法
        hintInputWindows();
        if (nextListener != null) {
            // nextListener is the host activity cast in onAttach.
            nextListener.resetNext();
        }
    }

    public interface ResetNextListener {
        void resetNext();
    }
}
