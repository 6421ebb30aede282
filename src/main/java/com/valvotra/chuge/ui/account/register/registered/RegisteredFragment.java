/*
 * Shows a prompt telling the user the number is already registered, reusing a shared prompt layout
 * with its extra-info block hidden. Its two buttons are forwarded to the host, which must
 * implement RegisteredListener (checked in onAttach) and decides what logging in or recovering the
 * password means.
 */
package com.valvotra.chuge.ui.account.register.registered;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvotra.chuge.R;

public class RegisteredFragment extends Fragment implements View.OnClickListener {

    private Button btn_login;
    private Button btn_forget;
    private RegisteredListener registeredListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time with a readable message if the host does not implement the
        // listener, instead of failing later on a click.
        try {
            registeredListener = (RegisteredListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement RegisteredListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_register_prompt_merge, container, false);
        btn_login = (Button) view.findViewById(R.id.prompt_main_btn);
        // The second button keeps the text from the layout; only the main button is relabelled.
        btn_forget = (Button) view.findViewById(R.id.prompt_second_btn);

        view.findViewById(R.id.prompt_extra_info_ll).setVisibility(View.GONE);
        TextView tv_tips = (TextView) view.findViewById(R.id.prompt_tips);
        tv_tips.setText(R.string.register_registered_prompt);
        btn_login.setText(R.string.login);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set here because the button fields are assigned in onCreateView, which
        // runs first.
        btn_login.setOnClickListener(this);
        btn_forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prompt_main_btn:
                if (registeredListener != null) {
                    registeredListener.gotoLogin();
                }
                break;
            case R.id.prompt_second_btn:
                if (registeredListener != null) {
                    registeredListener.forgetPassword();
                }
                break;
        }
    }

    /**
     * Implemented by the host activity; each method is called once per matching button click.
     */
    public interface RegisteredListener {
        void gotoLogin();

        void forgetPassword();
    }

}
