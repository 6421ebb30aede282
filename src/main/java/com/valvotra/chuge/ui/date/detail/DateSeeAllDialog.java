/*
 * Full-screen dialog listing every registrant of a date. It stores the list, the ownership and
 * chosen flags and the listener, then builds a DateRegisterAdapter from them in onCreate. Later
 * calls to update() swap in a new adapter when the list already exists. Before that, they only
 * replace the stored values that onCreate will use.
 */
package com.valvotra.chuge.ui.date.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateRegisterDetail;
import com.valvotra.chuge.ui.BaseDialog;
import com.valvotra.chuge.ui.effect.DateItemDecoration;

import java.util.List;

public class DateSeeAllDialog extends BaseDialog {
    private DateRegisterAdapter registerAdapter;
    /**
     * Kept for the item decoration; the adapter is given getContext() instead.
     */
    private Context context;
    private List<DateRegisterDetail> dateRegisters;
    private DateRegisterAdapter.RegisterChoseListener listener;
    private boolean isMyDate;
    private boolean isChose;

    public DateSeeAllDialog(Context context, List<DateRegisterDetail> dateRegisters,
                            DateRegisterAdapter.RegisterChoseListener listener, boolean isMyDate, boolean isChose) {
        super(context);
        this.context = context;
        this.dateRegisters = dateRegisters;
        this.isMyDate = isMyDate;
        this.isChose = isChose;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_see_all_layout);
        TextView titleView = (TextView) this.findViewById(R.id.title);
        ImageView backView = (ImageView) this.findViewById(R.id.back);
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.date_see_all_rv_list);

        titleView.setText("全部的报名者");
        backView.setOnClickListener(view -> DateSeeAllDialog.this.dismiss());
        // The adapter keeps a reference to dateRegisters, so rows reflect that list object as it
        // stands.
        registerAdapter = new DateRegisterAdapter(this.getContext(), dateRegisters);
        registerAdapter.setStatue(isMyDate, isChose);
        registerAdapter.setChoseListener(listener);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.addItemDecoration(new DateItemDecoration(context));
        recyclerView.setAdapter(registerAdapter);

        // Called after the content is set so the window is resized to fill the screen.
        setFullScreen();
    }

    /**
     * Can be called before or after the dialog has been created.
     */
    public void update(List<DateRegisterDetail> dateRegisters, boolean isMyDate, boolean isChose) {
        this.dateRegisters = dateRegisters;
        this.isMyDate = isMyDate;
        this.isChose = isChose;
        // registerAdapter is still null before onCreate; then only the fields change, and onCreate
        // picks them up when the dialog is first shown.
        if (registerAdapter != null) {
            // A fresh adapter is built rather than updating the old one, so the new flags and list
            // take effect for every row at once.
            registerAdapter = new DateRegisterAdapter(this.getContext(), dateRegisters);
            registerAdapter.setStatue(isMyDate, isChose);
            registerAdapter.setChoseListener(listener);
            ((RecyclerView) this.findViewById(R.id.date_see_all_rv_list)).setAdapter(registerAdapter);
        }
    }
}
