/*
 * Customizes the conversation list. The conversations with ids "custom4097", "custom4098" and
 * "custom4099" get their own item view types, are pinned to the top the first time each is seen,
 * and are drawn with a shared row layout showing a fixed title, placeholder text, the current time
 * and a toast on tap. All other conversations go to the kit's defaults. The class also supplies
 * the pinned-row colour, the list title bar and the empty-list view.
 */
package com.valvotra.xiaoxiao.view.main.fragment.message.YTCustomeChattingUI;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.util.IMUtil;
import com.valvotra.xiaoxiao.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 会话列表的UI样式
 */
public class YTConversationListUI extends IMConversationListUI {

    private final static String TAG = "YTConversationListUI";

    /**
     * Each id serves both as the view type returned for its row and as the suffix of its
     * conversation id, e.g. 4097 matches "custom4097".
     */
    private final static int CUSTOMER_SERVICE_ID = 4097;//客服窗口
    private final static int DATE_PROMPT_ID = 4098;//见面窗口
    private final static int DYNAMIC_PROMPT_ID = 4099;//动态窗口

    //以上三个窗口是否已置顶
    private static boolean serviceIsTop = false;
    private static boolean dateIsTop = false;
    private static boolean dynamicIsTop = false;

    /**
     * Formats the time of binding, e.g. "14:05", not the time of any message.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public YTConversationListUI(Pointcut pointcut) {
        super(pointcut);
    }

    //获取自定义项的个数
    @Override
    public int getCustomItemViewTypeCount() {
        return 3;

    }


    @Override
    public int getTribeConversationHead(Fragment fragment, YWConversation conversation) {
        return R.drawable.placeholder_head;
    }

    @Override
    public int getCustomItemViewType(YWConversation conversation) {
        if (conversation.getConversationId().equals("custom" + CUSTOMER_SERVICE_ID)) {
            if (!serviceIsTop) {
                setTopConversation(conversation);//客服界面置顶
                serviceIsTop = true;

            }
            return CUSTOMER_SERVICE_ID;
        } else if (conversation.getConversationId().equals("custom" + DATE_PROMPT_ID)) {
            if (!dateIsTop) {
                setTopConversation(conversation);//见面窗口置顶
                dateIsTop = true;
            }
            return DATE_PROMPT_ID;
        } else if (conversation.getConversationId().equals("custom" + DYNAMIC_PROMPT_ID)) {
            if (!dynamicIsTop) {
                setTopConversation(conversation);//动态窗口置顶
                dynamicIsTop = true;
            }
            return DYNAMIC_PROMPT_ID;
        }


        return super.getCustomItemViewType(conversation);
    }


    //窗口置顶
    private void setTopConversation(final YWConversation conversation) {
        IMUtil.Instant.getIMKit().getIMCore()
                .getConversationService()
                .setTopConversation(conversation);
    }

    class ConversationItemViewHolder {
        ImageView headImage;
        TextView titleView;
        TextView contentView;
        TextView timeView;
    }

    /**
     * Reuses the holder from convertView's tag or inflates recent_contact_list_item and caches its
     * four views. The default head is set before the type is checked. For types other than the
     * three special ids, the inflated or reused view is passed on to super as its convertView.
     */
    @Override
    public View getCustomItemView(Fragment fragment, YWConversation conversation,
                                  View convertView, int type, YWContactHeadLoadHelper contactHeadLoadHelper, ViewGroup parent) {
        View view;
        ConversationItemViewHolder holder;
        if (convertView == null) {
            holder = new ConversationItemViewHolder();
            view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.recent_contact_list_item, null);
            holder.headImage = (ImageView) view.findViewById(R.id.recent_contact_item_head_img);
            holder.titleView = (TextView) view.findViewById(R.id.recent_contact_item_title_tv);
            holder.contentView = (TextView) view.findViewById(R.id.recent_contact_item_content_tv);
            holder.timeView = (TextView) view.findViewById(R.id.recent_contact_item_time_tv);
            view.setTag(holder);//为view设置holder
        } else {
            holder = (ConversationItemViewHolder) convertView.getTag();  //否则视图就从getTag中取出
            view = convertView;
        }
        //设置默认头像
        contactHeadLoadHelper.setImageResource(holder.headImage, R.drawable.placeholder_head);
        if (type == 4097) {

            holder.titleView.setText("客服窗口");
            holder.contentView.setText("此处应该显示最新的客服信息");
            holder.timeView.setText(dateFormat.format(new Date()));
            // The listener is set on the whole row and is replaced each time the row is rebound.
            view.setOnClickListener(v -> ToastUtil.showToast("客服窗口"));
        } else if (type == 4098) {
            holder.titleView.setText("见面窗口");
            holder.contentView.setText("此处应该显示最新的见面评论信息");
            holder.timeView.setText(dateFormat.format(new Date()));
            view.setOnClickListener(v -> ToastUtil.showToast("见面窗口"));
        } else if (type == 4099) {
            holder.titleView.setText("动态窗口");
            holder.contentView.setText("此处应该显示最新的动态评论信息");
            holder.timeView.setText(dateFormat.format(new Date()));
            view.setOnClickListener(v -> ToastUtil.showToast("动态窗口"));
        } else {
            view = super.getCustomItemView(fragment, conversation, view, type, contactHeadLoadHelper, parent);

        }

        return view;
    }


    @Override
    public String getCustomTopConversationColor() {

        // White is used as the background colour of pinned rows.
        return "#FFFFFF";//ffffff白色
    }

    @Override
    public View getCustomConversationListTitle(Fragment fragment, Context ct, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.toolbar_message, null);//加载toolbar_message
        return view;

    }

    @Override
    public View getCustomEmptyViewInConversationUI(Context context) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_layout, null);
        return emptyView;

    }

}
