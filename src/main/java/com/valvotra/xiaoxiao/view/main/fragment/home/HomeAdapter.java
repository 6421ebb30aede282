/*
 * Adapter for the home list that keeps all of DateAdapter's behaviour and only passes the context
 * and the date list to its constructor.
 */
package com.valvotra.xiaoxiao.view.main.fragment.home;

import android.content.Context;

import com.valvotra.xiaoxiao.model.DateItem;
import com.valvotra.xiaoxiao.view.main.fragment.nearby.date.DateAdapter;

import java.util.ArrayList;

/**
 * 首页列表适配器
 */

public class HomeAdapter extends DateAdapter {
    public HomeAdapter(Context mContext, ArrayList<DateItem> datas) {
        super(mContext, datas);
    }
}
