/*
 * Final registration screen that shows the new user's id in a shared prompt layout. When its only
 * visible button is tapped, it tells the host activity the user confirmed. The host must implement
 * ConfirmListener, and the id is passed in through setUserId before the fragment is added.
 */
package com.valvotra.chuge.ui.account.register.comfirm;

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

public class ConfirmFragment extends Fragment implements View.OnClickListener {

    private TextView tv_Id;

    private Button btn_confirm;
    private String userId;

    private ConfirmListener confirmListener;

    public ConfirmFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast with a clearer message when the host activity does not implement the
            // listener.
            confirmListener = (ConfirmListener) context;
        } catch (ClassCastException cast) {
            throw new ClassCastException(context.toString() + " must implement ConfirmListener");
        }
    }

    /**
     * Returns this so it can be chained right after construction; it only stores the id, which is
     * displayed later in onViewCreated.
     */
    public ConfirmFragment setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_login_register_prompt_merge, container, false);

        btn_confirm = (Button) v.findViewById(R.id.prompt_main_btn);
        tv_Id = (TextView) v.findViewById(R.id.prompt_extra_info);

        Button btn = (Button) v.findViewById(R.id.prompt_second_btn);
        // The shared layout has a second button that this screen does not use.
        btn.setVisibility(View.GONE);

        TextView promptTips = (TextView) v.findViewById(R.id.prompt_tips);
        promptTips.setText(R.string.register_over_prompt);
        btn_confirm.setText(R.string.confirm);

        return v;

    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        btn_confirm.setOnClickListener(this);
        // The view must exist before its text can be set, so the stored id is applied here rather
        // than in setUserId.
        setUserID(userId);
    }

    public void setUserID(String id) {
        tv_Id.setText(id);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the main button gets this listener; other ids fall through and do nothing.
        switch (id) {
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
