/*
 * Full-screen dialog that lists everyone who registered for a date in a vertical RecyclerView. The
 * adapter is told whether the date belongs to the current user and whether a registrant has
 * already been chosen, and it forwards choices to the RegisterChoseListener passed in. The back
 * image only dismisses, and update() swaps the data once the list exists.
 */
package com.valvotra.xiaoxiao.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.effect.DateItemDecoration;
import com.valvotra.xiaoxiao.model.DateRegisterDetail;
import com.valvotra.xiaoxiao.view.date.DateRegisterAdapter;

import java.util.List;

/**
 * 查看约会的所有报名者
 */

public class DateSeeAllDialog extends BaseDialog {

    private Context context;
    private List<DateRegisterDetail> dateRegisters;
    private boolean isMyDate;//是否是自己创建的约会
    private boolean isChose;//是否已经选着了报名者
    private DateRegisterAdapter registerAdapter;
    private DateRegisterAdapter.RegisterChoseListener listener;

    public DateSeeAllDialog(Context context, List<DateRegisterDetail> dateRegisters
            , DateRegisterAdapter.RegisterChoseListener listener, boolean isMyDate, boolean isChose) {
        // BaseDialog's single-argument constructor applies the FullScreenDialog theme. The context
        // must be an Activity because setFullScreen casts it.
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
        TextView tv_title = (TextView) findViewById(R.id.title);
        ImageView img_back = (ImageView) findViewById(R.id.back);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.date_see_all_rv_list);
        tv_title.setText("全部的报名者");
        img_back.setOnClickListener(this::dismissClick);
        // Built during the first show() from whatever list and flags are stored at that moment.
        registerAdapter = new DateRegisterAdapter(getContext(), dateRegisters);
        //告知自己的类型
        registerAdapter.setStatue(isMyDate, isChose);
        registerAdapter.setChoseListener(listener);
        // Changes in adapter content do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DateItemDecoration(context));
        recyclerView.setAdapter(registerAdapter);
        // Sized after setContentView, from the Activity's display.
        setFullScreen();
    }

    /**
     * Used as the back image's click handler.
     */
    final void dismissClick(View view) {
        dismiss();
    }

    /**
     * If this is called before the first show(), onCreate builds the adapter from these values.
     * After that, a new adapter is built from these values and set on the list.
     */
    public void update(List<DateRegisterDetail> dateRegisters, boolean isMyDate, boolean isChose) {
        this.dateRegisters = dateRegisters;
        this.isMyDate = isMyDate;
        this.isChose = isChose;
        // registerAdapter stays null until onCreate, which is how update tells the two cases
        // apart.
        if (registerAdapter != null) {
            registerAdapter = new DateRegisterAdapter(getContext(), dateRegisters);
            registerAdapter.setStatue(isMyDate, isChose);
            registerAdapter.setChoseListener(listener);
            ((RecyclerView) findViewById(R.id.date_see_all_rv_list)).setAdapter(registerAdapter);
            registerAdapter.notifyDataSetChanged();
        }
    }

}
