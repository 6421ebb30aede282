/*
 * Login screen: it reads an account id and a password, hashes the password with MD5 and passes
 * both to LoginPresenter, which reports back through loginSuccess. The cancel, forget-password and
 * register controls do no work here. They only notify the host activity through HomeClickListener,
 * which the host must implement or attaching throws. On success the fragment finishes its whole
 * hosting activity.
 */
package com.valvotra.xiaoxiao.view.login.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.BaseMvpFragment;
import com.valvotra.xiaoxiao.model.IdPassword;
import com.valvotra.xiaoxiao.util.Md5Util;
import com.valvotra.xiaoxiao.util.ToastUtil;

import java.security.NoSuchAlgorithmException;

/**
 * 首页
 */


public class LoginFragment extends BaseMvpFragment<LoginHomeMvpView,LoginPresenter> implements View.OnClickListener,LoginHomeMvpView {

    private ImageView iv_bg,iv_cancel;//背景和关闭按键
    private Button btn_forgetPassword,btn_toRegister,btn_login;
    private HomeClickListener clickListener;
    private EditText et_userId,et_password;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time when the host lacks HomeClickListener, rather than at
            // the first click.
            clickListener= (HomeClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement HomeClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_login_home,container,false);
        iv_bg= (ImageView) view.findViewById(R.id.login_home_im_bg);
        iv_cancel= (ImageView) view.findViewById(R.id.login_home_cancel);
        btn_forgetPassword= (Button) view.findViewById(R.id.login_home_btn_forget);
        btn_toRegister= (Button) view.findViewById(R.id.login_home_btn_register);
        et_userId= (EditText) view.findViewById(R.id.login_home_et_userName);
        et_password= (EditText) view.findViewById(R.id.login_home_et_password);
        btn_login= (Button) view.findViewById(R.id.login_home_btn_login);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_forgetPassword.setOnClickListener(this);
        btn_toRegister.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    //登录
    private void login(){
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String user_id= et_userId.getText().toString().trim();
        String password=et_password.getText().toString().trim();
        // The checks run in order: an empty id shows its toast and returns before the password is
        // checked.
        if(user_id.isEmpty()){
            ToastUtil.showToast(R.string.phone_not_empty);
            return;
        }
        if(password.isEmpty()){
            ToastUtil.showToast(R.string.password_cnot_empty);
            return;
        }
        String password_md5;
        try {
            // Only the MD5 digest goes into IdPassword; the plain password stays local to this
            // method.
            password_md5= Md5Util.md5(password);
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the stack trace is printed and login stops without any
            // message to the user.
            e.printStackTrace();
            return;
        }
        IdPassword idPassword=new IdPassword(user_id,password_md5);
        presenter.login(idPassword);
    }

    @Override
    public void onClick(View v) {
        // hintInputWindows runs for every click before the switch on the view id.
        hintInputWindows();
        switch (v.getId()){
            // Only the login button does work inside this fragment; the other cases delegate to
            // the host and are skipped when no listener is set.
            case R.id.login_home_cancel:
                if(clickListener!=null)clickListener.cancel();
                break;
            case R.id.login_home_btn_login:
                login();
                break;
            case R.id.login_home_btn_forget:
                if(clickListener!=null)clickListener.forgetPassword();
                break;
            case R.id.login_home_btn_register:
                if(clickListener!=null)clickListener.toRegister();
                break;
        }
    }

    @Override
    public void loginSuccess() {
        // Finishes the hosting activity instead of replacing this fragment.
        getActivity().finish();
    }

    public interface HomeClickListener{
        /**
         * Each method is called from onClick for its matching control: the register button, the
         * forget button and the close image.
         */
        void toRegister();
        void forgetPassword();
        void cancel();
    }
}
