package com.valvotra.chuge.ui.main.message.invite;

import android.view.MotionEvent;
import android.view.View;

/**
 * 描述 对View的Touch事件控制
 */

final class InviteTouchListener implements View.OnTouchListener {

    /**
     * A single stateless instance is shared by every caller.
     */
    private static final InviteTouchListener instance = new InviteTouchListener();

    private InviteTouchListener(){}

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch goes to InviteActivity.handleTouch, whose return value decides
        // whether the event is consumed.
        return InviteActivity.handleTouch(view,motionEvent);
    }
}
