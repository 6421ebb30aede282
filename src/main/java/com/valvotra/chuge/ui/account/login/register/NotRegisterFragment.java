/*
 * Prompt telling the user the account is not registered, with a register button. It reuses the
 * shared prompt layout and hides that layout's extra-info block and second button. The click is
 * reported to the host activity, which must implement NotRegisterListener.
 */
package com.valvotra.chuge.ui.account.login.register;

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

public class NotRegisterFragment extends Fragment implements View.OnClickListener {

    /**
     * Implemented by the host activity to open registration.
     */
    public interface NotRegisterListener{
        void gotoRegister();
    }

    private Button btn_register;

    private NotRegisterListener notRegisterListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // Casting in onAttach makes a host without the interface fail as soon as the fragment
            // attaches.
            notRegisterListener = (NotRegisterListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement ResetOkListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_register_prompt_merge,container,false);
        btn_register = (Button) view.findViewById(R.id.prompt_main_btn);
        // The shared layout also serves other prompts; hiding these two views leaves only the tip
        // and the main button.
        view.findViewById(R.id.prompt_extra_info_ll).setVisibility(View.GONE);
        view.findViewById(R.id.prompt_second_btn).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.prompt_tips)).setText(R.string.login_not_register_prompt);
        ((Button)view.findViewById(R.id.prompt_main_btn)).setText(R.string.register);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set here, after onCreateView has assigned btn_register.
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.prompt_main_btn:
                // notRegisterListener is null only if onAttach has not run.
                if(notRegisterListener != null){
                    notRegisterListener.gotoRegister();
                }
                break;

            default:
                break;
        }
    }
}
