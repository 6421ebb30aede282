// Stand-in for the IM kit's conversation list screen: the user's conversations, pinned first, then newest
// first, drawn through the bound IMConversationListUI and IMConversationListOperation (title, empty view,
// custom rows, names, default heads, pinned colour, taps and long taps). A kit row shows the head, the name,
// the latest content and the unread count.
package com.alibaba.mobileim.kit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<YWConversation> items = new ArrayList<>();
    private IYWConversationService service;
    private IMConversationListUI ui;
    private IMConversationListOperation operation;
    private BaseAdapter adapter;
    private final Runnable refresh = () -> {
        items.clear();
        items.addAll(service.getConversations());
        adapter.notifyDataSetChanged();
    };
    private final Runnable onChange = () -> {
        handler.removeCallbacks(refresh);
        handler.post(refresh);
    };

    public static ConversationListFragment newInstance(String userId) {
        ConversationListFragment fragment = new ConversationListFragment();
        Bundle args = new Bundle();
        args.putString("user", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        service = YWAPI.getIMKitInstance(getArguments().getString("user"), null).getConversationService();
        ui = AdviceBinder.advice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMConversationListUI.class);
        operation = AdviceBinder.advice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, IMConversationListOperation.class);
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View title = ui.getCustomConversationListTitle(this, context, inflater);
        if (title != null) root.addView(title);
        ListView list = new ListView(context);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View empty = ui.getCustomEmptyViewInConversationUI(context);
        if (empty != null) {
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            list.setEmptyView(empty);
        }
        list.setAdapter(adapter = new Adapter());
        list.setOnItemClickListener((parent, view, position, id) -> operation.onItemClick(this, items.get(position)));
        list.setOnItemLongClickListener((parent, view, position, id) ->
                operation.onConversationItemLongClick(this, items.get(position)));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        service.addChangeListener(onChange);
        refresh.run();
    }

    @Override
    public void onStop() {
        service.removeChangeListener(onChange);
        handler.removeCallbacks(refresh);
        super.onStop();
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public YWConversation getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return ui.getCustomItemViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int type = ui.getCustomItemViewType(items.get(position));
            return type < 0 ? ui.getCustomItemViewTypeCount() : type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            YWConversation c = items.get(position);
            int type = getItemViewType(position);
            if (type < ui.getCustomItemViewTypeCount()) {
                return ui.getCustomItemView(ConversationListFragment.this, c, convertView, type, null, parent);
            }
            Context context = parent.getContext();
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                row.addView(new ImageView(context), new LinearLayout.LayoutParams(pad * 6, pad * 6));
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(pad, 0, pad, 0);
                texts.addView(new TextView(context));
                texts.addView(new TextView(context));
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                row.addView(new TextView(context));
            }
            ((ImageView) row.getChildAt(0)).setImageResource(operation.getConversationDefaultHead(ConversationListFragment.this, c));
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            ((TextView) texts.getChildAt(0)).setText(operation.getConversationName(ConversationListFragment.this, c));
            ((TextView) texts.getChildAt(1)).setText(c.getLatestContent());
            TextView unread = (TextView) row.getChildAt(2);
            unread.setText(String.valueOf(c.getUnreadCount()));
            unread.setVisibility(c.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            row.setBackgroundColor(c.isTop() ? Color.parseColor(ui.getCustomTopConversationColor()) : Color.TRANSPARENT);
            return row;
        }
    }
}
