// Stand-in for the IM kit's chatting screen: the messages of one one-to-one conversation (on screen, and so
// read, while the screen is started), the reply bar and an input bar with "发送", drawn through the bound
// IMChattingPageUI and IMChattingPageOperateion (title, custom message types and views, bubble backgrounds,
// hidden heads and names, taps on messages, links and numbers, reply bar items). A head tap goes to the contact
// service's head click listener; YWSmilyMgr shortcuts in a text show as their emoji drawables.
package com.alibaba.mobileim.kit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;
import com.alibaba.mobileim.ui.chat.widget.YWSmilyMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class ChattingFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<YWMessage> items = new ArrayList<>();
    private YWIMKit kit;
    private IYWConversationService service;
    private YWConversation conversation;
    private IMChattingPageUI ui;
    private IMChattingPageOperateion operation;
    private BaseAdapter adapter;
    private ListView list;
    private final Runnable refresh = () -> {
        items.clear();
        items.addAll(conversation.getMessages());
        adapter.notifyDataSetChanged();
        list.setSelection(items.size() - 1);
    };
    private final Runnable onChange = () -> {
        handler.removeCallbacks(refresh);
        handler.post(refresh);
    };

    public static ChattingFragment newInstance(String userId, String target) {
        ChattingFragment fragment = new ChattingFragment();
        Bundle args = new Bundle();
        args.putString("user", userId);
        args.putString("target", target);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kit = YWAPI.getIMKitInstance(getArguments().getString("user"), null);
        service = kit.getConversationService();
        conversation = service.p2p(getArguments().getString("target"));
        ui = AdviceBinder.advice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChattingPageUI.class);
        operation = AdviceBinder.advice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, IMChattingPageOperateion.class);
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View title = ui.getCustomTitleView(this, context, inflater, conversation);
        if (title == null) {
            title = new TextView(context);
            ((TextView) title).setText(((P2PConversation) conversation).getConversationName());
        }
        root.addView(title);
        list = new ListView(context);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        list.setAdapter(adapter = new Adapter());
        list.setOnItemClickListener((parent, view, position, id) -> click(items.get(position), view));
        LinearLayout bar = new LinearLayout(context);
        for (ReplyBarItem item : operation.getCustomReplyBarItemList(this, conversation, new ArrayList<ReplyBarItem>())) {
            if (item.isNeedHide()) continue;
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getItemLabel());
            button.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemImageRes(), 0, 0);
            button.setOnClickListener(item.getOnClickListener());
            bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        LinearLayout input = new LinearLayout(context);
        final EditText edit = new EditText(context);
        input.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = edit.getText().toString();
            if (!text.trim().isEmpty()) {
                conversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(text), 120, null);
                edit.setText("");
            }
        });
        input.addView(send);
        root.addView(input);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        service.setOnScreen(conversation);
        service.addChangeListener(onChange);
        refresh.run();
    }

    @Override
    public void onStop() {
        service.setOnScreen(null);
        service.removeChangeListener(onChange);
        handler.removeCallbacks(refresh);
        super.onStop();
    }

    private void click(YWMessage message, View view) {
        if (message.getSubType() == YWMessage.TEXT) {
            String text = message.getMessageBody().getContent();
            Matcher url = Patterns.WEB_URL.matcher(text);
            if (url.find() && operation.onUrlClick(this, message, url.group(), conversation)) return;
            Matcher number = Patterns.PHONE.matcher(text);
            if (number.find() && operation.onNumberClick(getActivity(), number.group(), view)) return;
        }
        operation.onMessageClick(this, message);
    }

    private TextView text(TextView view, YWMessage message, boolean self, boolean system) {
        if (view == null) view = new TextView(getContext());
        String text = message.getSubType() == YWMessage.GEO ? "[位置] " + message.getMessageBody().getContent()
                : message.getSummary();
        SpannableString shown = new SpannableString(text);
        List<String> shortCuts = YWSmilyMgr.getShortCuts();
        List<Integer> res = YWSmilyMgr.getSmilyRes();
        for (int i = 0; i < shortCuts.size() && i < res.size(); i++) {
            String cut = shortCuts.get(i);
            for (int at = text.indexOf(cut); at >= 0; at = text.indexOf(cut, at + cut.length())) {
                shown.setSpan(new ImageSpan(view.getContext(), res.get(i)), at, at + cut.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(shown);
        int background = system ? 0 : ui.getMsgBackgroundResId(conversation, message, self);
        if (background > 0) {
            view.setBackgroundResource(background);
        } else {
            view.setBackground(null);
        }
        return view;
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public YWMessage getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return operation.getCustomViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int type = operation.getCustomViewType(items.get(position));
            return type < 0 ? operation.getCustomViewTypeCount() : type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final YWMessage message = items.get(position);
            int type = getItemViewType(position);
            final boolean self = kit.getIMCore().getLoginUserId().equals(message.getAuthorUserId());
            boolean system = message.getSubType() == YWMessage.LOCAL_SYSTEM;
            Context context = parent.getContext();
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                row.addView(new TextView(context));
                LinearLayout line = new LinearLayout(context);
                line.setGravity(Gravity.CENTER_VERTICAL);
                line.addView(new ImageView(context), new LinearLayout.LayoutParams(pad * 5, pad * 5));
                row.addView(line);
            }
            TextView label = (TextView) row.getChildAt(0);
            LinearLayout line = (LinearLayout) row.getChildAt(1);
            View old = line.getChildCount() > 1 ? line.getChildAt(1) : null;
            View content = type < operation.getCustomViewTypeCount()
                    ? operation.getCustomView(ChattingFragment.this, message, old, type, null)
                    : text((TextView) old, message, self, system);
            if (content != old) {
                if (old != null) line.removeView(old);
                line.addView(content);
            }
            label.setText(self ? (message.isRead() ? "已读" : "未读") : ((P2PConversation) conversation).getConversationName());
            label.setVisibility(system || operation.needHideName(type) || self && !IYWConversationService.readStatusShown()
                    ? View.GONE : View.VISIBLE);
            ImageView head = (ImageView) line.getChildAt(0);
            // Every head here is the platform's default app icon, whereas the SDK's chatting page
            // shows each author's avatar from the contact profile.
            head.setImageResource(android.R.drawable.sym_def_app_icon);
            head.setVisibility(system || operation.needHideHead(type) ? View.GONE : View.VISIBLE);
            head.setOnClickListener(v -> {
                IYWContactHeadClickListener l = kit.getContactService().getContactHeadClickListener();
                if (l != null) l.onUserHeadClick(ChattingFragment.this, conversation, message.getAuthorUserId(), kit.getAppKey(), self);
            });
            row.setGravity(system ? Gravity.CENTER_HORIZONTAL : self ? Gravity.END : Gravity.START);
            line.setLayoutDirection(self ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            return row;
        }
    }
}
