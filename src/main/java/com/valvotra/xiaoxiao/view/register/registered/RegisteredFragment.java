/*
 * Shows a prompt screen with two buttons and hands each tap to the host activity. onAttach casts
 * the host to RegisteredListener and fails attachment if it doesn't implement it. onCreateView
 * fills a shared prompt layout with this screen's tip and login label and hides its extra-info
 * block. onViewCreated then routes the main button to gotoLogin and the second button to
 * forgetPassword.
 */
package com.valvotra.xiaoxiao.view.register.registered;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;

public class RegisteredFragment extends Fragment implements View.OnClickListener {

    private Button btn_login, btn_forget;
    private RegisteredListener registeredListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            registeredListener = (RegisteredListener) context;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the host, so a missing interface shows up clearly
            // when the fragment is attached.
            throw new ClassCastException(context.toString() + " must implement RegisteredListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_login_register_prompt_merge, container, false);
        btn_login = (Button) inflate.findViewById(R.id.prompt_main_btn);
        btn_forget = (Button) inflate.findViewById(R.id.prompt_second_btn);
        View ll_extra = inflate.findViewById(R.id.prompt_extra_info_ll);
        // The shared prompt layout has an extra-info block this screen doesn't use; GONE also
        // removes the space it would take up.
        ll_extra.setVisibility(View.GONE);
        TextView tv_tips = (TextView) inflate.findViewById(R.id.prompt_tips);
        tv_tips.setText(R.string.register_registered_prompt);
        // Only the main button is relabelled here; the second button keeps whatever text the
        // layout gives it.
        btn_login.setText(R.string.login);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners are set here rather than earlier because the button fields are only
        // assigned in onCreateView.
        btn_login.setOnClickListener(this);
        btn_forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prompt_main_btn:
                if (registeredListener != null) registeredListener.gotoLogin();
                break;
            case R.id.prompt_second_btn:
                if (registeredListener != null) registeredListener.forgetPassword();
                break;
        }
    }

    /**
     * The host activity must implement this interface; onClick calls its two methods.
     */
    public interface RegisteredListener {
        void forgetPassword();

        void gotoLogin();
    }
}
