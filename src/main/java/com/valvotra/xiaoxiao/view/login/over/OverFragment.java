/*
 * Confirmation screen shown after a password reset. It reuses the shared prompt layout, fills in
 * the reset-success text and turns the main button into a login button. A click on that button
 * calls the host through ResetOkListener, which the host must implement or attaching throws.
 */
package com.valvotra.xiaoxiao.view.login.over;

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

/**
 * 提交成功提示
 */


public class OverFragment extends Fragment implements View.OnClickListener{

    private Button btn_confirm;
    private ResetOkListener okListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time with a readable message when the host lacks
            // ResetOkListener.
            okListener = (ResetOkListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ResetOkListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_login_register_prompt_merge,container,false);
        btn_confirm= (Button) view.findViewById(R.id.prompt_main_btn);
        // The extra info block and the second button serve other uses of this shared layout and
        // are hidden here.
        view.findViewById(R.id.prompt_extra_info_ll).setVisibility(View.GONE);
        view.findViewById(R.id.prompt_second_btn).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.prompt_tips)).setText(R.string.login_reset_ok_prompt);
        // The main button's label is set in code because the shared layout serves several prompts.
        btn_confirm.setText(R.string.login);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.prompt_main_btn://登录
                // Only the main button has a listener, so this is the only case that can arrive.
                if(okListener!=null)okListener.resetPasswordOk();
                break;
        }
    }

    public interface ResetOkListener{
        void resetPasswordOk();
    }
}
