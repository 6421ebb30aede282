/*
 * Click listener that keeps the Context it was created with and forwards each click, with that
 * Context and the clicked view, to YTConversationListUI.onConversationTitleClick.
 */
package com.valvotra.chuge.ui.main.message.YTCustomeChattingUI;

import android.content.Context;
import android.view.View;

final class ContextClickListener implements View.OnClickListener {
    private final Context context ;
    private ContextClickListener(Context context){

        this.context = context;
    }

    public static View.OnClickListener create(Context context) {
        return new ContextClickListener(context);
    }

    @Override
    public void onClick(View v) {
        YTConversationListUI.onConversationTitleClick(context, v);
    }
}
