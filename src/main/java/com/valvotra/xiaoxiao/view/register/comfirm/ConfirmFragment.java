/*
 * Shows the final registration prompt with the new user's id and one confirm button, hiding the
 * shared layout's second button, and reports the confirm tap to the host activity through
 * ConfirmListener.
 */
package com.valvotra.xiaoxiao.view.register.comfirm;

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

public class ConfirmFragment extends Fragment implements View.OnClickListener {
    private ConfirmListener confirmListener;
    private Button btn_confirm;
    private TextView tv_Id;
    private String userId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ConfirmListener; the cast fails on attach rather
            // than at the first click.
            confirmListener = (ConfirmListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ConfirmListener");
        }
    }

    /**
     * Returns this so it can be chained onto the constructor; the id only sits in the field until
     * onViewCreated copies it into the text view, so it has to be set before the view is created.
     */
    public ConfirmFragment setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_register_prompt_merge, container, false);
        btn_confirm = (Button) view.findViewById(R.id.prompt_main_btn);
        tv_Id = (TextView) view.findViewById(R.id.prompt_extra_info);
        view.findViewById(R.id.prompt_second_btn).setVisibility(View.GONE);
        TextView tips = (TextView) view.findViewById(R.id.prompt_tips);
        tips.setText(R.string.register_over_prompt);
        btn_confirm.setText(R.string.confirm);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_confirm.setOnClickListener(this);
        // tv_Id was assigned in onCreateView, which runs before this, so the text view exists
        // here.
        setUserID(userId);
    }

    /**
     * Needs onCreateView to have run, since tv_Id is assigned there.
     */
    public void setUserID(String userID) {
        tv_Id.setText(userID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prompt_main_btn:
                if (confirmListener != null) {
                    confirmListener.registerConfirm();
                }
                break;
        }
    }

    public interface ConfirmListener {
        void registerConfirm();
    }
}
