/*
 * Home list adapter that adds nothing to DateAdapter and only passes the context and date list
 * through, so the home list binds rows exactly as that adapter does.
 */
package com.valvotra.chuge.ui.main.home;

import android.content.Context;

import com.valvotra.chuge.model.date.DateItem;
import com.valvotra.chuge.ui.date.discover.DateAdapter;

import java.util.ArrayList;

public class HomeAdapter extends DateAdapter {
    public HomeAdapter(Context context, ArrayList<DateItem> dateItems) {
        super(context, dateItems);
    }
}
