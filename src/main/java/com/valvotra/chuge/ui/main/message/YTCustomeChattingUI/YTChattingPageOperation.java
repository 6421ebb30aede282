/*
 * Customizes the IM SDK's chat page. Incoming messages are sorted into four custom view types
 * (location, greeting, secret question, invite), and each gets a recycled row view built from its
 * JSON content. The class also handles taps on URLs, phone numbers, location messages and
 * secret-question answers. In one-to-one chats it adds three reply-bar items: send a location,
 * send a greeting card, or send a secret question fetched from the network. Every custom card
 * stores its kind under the "customizeMessageType" key, which getCustomViewType reads back. Secret
 * questions are limited by a one-hour rule based on SharedPreferenceUtil timestamps and by the
 * newest message in the conversation.
 */
package com.valvotra.chuge.ui.main.message.YTCustomeChattingUI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.StringDef;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.chat.SecretQuestionResult;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.PromptDialog;
import com.valvotra.chuge.ui.features.LocationActivity;
import com.valvotra.chuge.ui.features.MapActivity;
import com.valvotra.chuge.util.IMUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * One instance serves the chat page through the Pointcut it is built with. The static members are
 * shared by every instance.
 */
public class YTChattingPageOperation extends IMChattingPageOperateion {

    public static final int IMAGE_CAMERA_WITH_DATA = 60003;
    /**
     * Status codes kept under the "status" key of an Invite card. The type_3 branch of
     * getCustomView chooses its text by these three values.
     */
    public final static String INVITE_STATUS_01 = "01";//encode(邀约)
    public final static String INVITE_STATUS_02 = "02";//accept(接受)
    public final static String INVITE_STATUS_03 = "03";//decline(拒绝)
    private static final String TAG = "YTChattingPageOperation";
    /**
     * View type ids returned by getCustomViewType and dispatched in getCustomView: 0 location, 1
     * Greeting, 2 Secret, 3 Invite.
     */
    private final int type_0 = 0;
    private final int type_1 = 1;
    private final int type_2 = 2;
    private final int type_3 = 3;
    /**
     * Works out to 3 - 0 + 1 = 4 and is reported as the number of custom view types. A fifth type
     * needs a new id past type_3 and this formula updated to match.
     */
    private final int typeCount = type_3 - type_0 + 1;
    /**
     * The holders are stored as the row view's tag so a recycled convertView can skip the lookups.
     * Each branch casts getTag to its own holder class, so a view must only be reused for the view
     * type it was built for.
     */
    public class GeoViewHolder {
        TextView textView;
    }

    public class GreetingViewHolder {
        TextView textView;
    }

    public class SecretViewHolder {
        LinearLayout answerLayout;
    }

    public class InviteViewHolder {
        TextView textView;
    }

    /**
     * Hands the pointcut to the SDK base class, which uses this object for the page hooks
     * overridden below.
     */
    public YTChattingPageOperation(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage message, String url,
                              YWConversation conversation) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        fragment.startActivity(intent);
        return true;
    }

    /**
     * Returning true keeps the SDK's default reply-bar items, which getCustomReplyBarItemList then
     * adjusts and extends.
     */
    @Override
    public boolean showDefaultBarItems(YWConversation conversation) {
        return true;
    }

    /**
     * Builds a location message from the coordinates and address and sends it with a timeout of
     * 120. The callback is null, so success or failure is not reported back here.
     */
    public static void sendGeoMessage(YWConversation conversation, double longitude, double latitude, String address) {
        YWMessage message = YWMessageChannel.createGeoMessage(longitude, latitude, address);
        final long timeOut = 120;
        conversation.getMessageSender().sendMessage(message, timeOut, null);
    }

    /**
     * Only subtype 8 (a location message) is handled: it opens MapActivity at the stored latitude
     * and longitude with the address. Returning false for every other subtype leaves the click to
     * the SDK's default behaviour.
     */
    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage message) {

        if (message.getSubType() == 8) {

            // The cast relies on subtype 8 always carrying a location body, the same rule
            // getCustomViewType uses for type_0.
            YWGeoMessageBody messageBody = (YWGeoMessageBody) message.getMessageBody();
            Log.w(TAG, "message->" + messageBody.getLatitude() + "  " + messageBody.getLongitude());

            MapActivity.intentMap(fragment.getContext(),
                    messageBody.getLatitude(), messageBody.getLongitude(), messageBody.getAddress());
            return true;
        } else {
            return false;
        }

    }

    @Override
    public int getFastReplyResId(YWConversation conversation) {
        // 快捷回复view
        return R.drawable.aliwx_reply_bar_face_bg;
        
    }

    @Override
    public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    /**
     * A resource id of 0, together with onRecordItemClick returning false, leaves the record entry
     * to the SDK's handling.
     */
    @Override
    public int getRecordResId(YWConversation conversation) {
        return 0;
    }

    @Override
    public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    /**
     * Secret cards (type_2) are drawn with no avatar. Every other view type keeps the base class's
     * choice.
     */
    @Override
    public boolean needHideHead(int viewType) {
        if (viewType == type_2)
            return true;

        return super.needHideHead(viewType);
    }

    /**
     * Secret cards also hide the sender name, matching needHideHead so the card row has neither.
     */
    @Override
    public boolean needHideName(int viewType) {
        if (viewType == type_2)
            return true;
        return super.needHideName(viewType);
    }

    /**
     * Static, so one value applies to every instance. useInCallMode returns it for every message.
     */
    private static boolean mUserInCallMode = false;

    @Override
    public boolean useInCallMode(Fragment fragment, YWMessage message) {
        return mUserInCallMode;
    }

    /**
     * Set by the location reply-bar item just before LocationActivity starts. It keeps the
     * conversation of the most recent location click until the next one.
     */
    public static YWConversation currentConversation;
    /**
     * Ids given to the three reply-bar items added in one-to-one chats.
     */
    private static int ITEM_ID_1 = 1;
    private static int ITEM_ID_2 = 2;
    private static int ITEM_ID_3 = 3;

    @Override
    public int getCustomViewTypeCount() {
        return typeCount;
    }

    /**
     * Subtype 8 maps straight to type_0. Subtypes 66 and 17 are parsed as JSON, and their
     * "customizeMessageType" value picks the type: for example {"customizeMessageType":"Secret"}
     * gives type_2. Bad JSON, a missing key, or any other exception is swallowed and leaves type
     * null. An unknown value such as "Other" gets the same result: the message falls through to
     * the base class's view type.
     */
    @Override
    public int getCustomViewType(YWMessage message) {

        // 8: geo message, 66 / 17: custom messages
        int geoMessageSubtype = 8;
        int messageType = message.getSubType();

        if (messageType == geoMessageSubtype) {
            return type_0;
        } else if (messageType == 66
                || messageType == 17) {
            String type = null;
            try {
                String contentString = message.getMessageBody().getContent();
                JSONObject object = new JSONObject(contentString);
                type = object.getString("customizeMessageType");
            } catch (Exception e) {

            }
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("Greeting")) {
                    return type_1;
                } else if (type.equals("Secret")) {
                    return type_2;
                } else if (type.equals("Invite")) {
                    return type_3;
                }
            }
        }

        return super.getCustomViewType(message);
    }

    /**
     * Builds or reuses the row view for one of the four custom types. Each branch inflates a view
     * and stores a holder only when convertView is null; otherwise it takes the holder from the
     * tag. It then fills the view from the message content. Any other view type is passed to the
     * base class, whose view is returned instead.
     */
    @Override
    public View getCustomView(Fragment fragment, YWMessage message, View convertView, int viewType,
                              YWContactHeadLoadHelper messageLoadEngine) {
        YWLog.i(TAG, "getCustomView, type = " + viewType);
        View view = convertView;
        if (viewType == type_0) {
            GeoViewHolder geoViewHolder;
            if (view == null) {
                geoViewHolder = new GeoViewHolder();
                // The location row inflates geo_message_layout and caches its content TextView. It
                // then shows only the address, not the coordinates.
                view = View.inflate(fragment.getActivity(), R.layout.geo_message_layout,
                        null);
                geoViewHolder.textView = (TextView) (view.findViewById(R.id.content));
                view.setTag(geoViewHolder);
                YWLog.i(TAG, "getCustomView, convertView == null");
            } else {
                geoViewHolder = (GeoViewHolder) view.getTag();
                YWLog.i(TAG, "getCustomView, convertView != null");
            }
            YWGeoMessageBody messageBody = (YWGeoMessageBody) message.getMessageBody();
            geoViewHolder.textView.setText(messageBody.getAddress());
        } else if (viewType == type_1) {
            GreetingViewHolder greetingViewHolder;
            if (view == null) {
                YWLog.i(TAG, "getCustomView, convertView == null");
                greetingViewHolder = new GreetingViewHolder();

                view = new TextView(fragment.getActivity());
                greetingViewHolder.textView = (TextView) view;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                greetingViewHolder.textView.setLayoutParams(params);
                greetingViewHolder.textView.setBackgroundResource(R.drawable.demo_greeting_message);

                view.setTag(greetingViewHolder);
            } else {
                greetingViewHolder = (GreetingViewHolder) view.getTag();
                YWLog.i(TAG, "getCustomView, convertView != null");
            }
        } else if (viewType == type_2) {
            // The secret row inflates a layout whose answer container is filled fresh for each
            // message.
            SecretViewHolder holder = null;
            if (view == null) {
                holder = new SecretViewHolder();
                view = View.inflate(fragment.getContext(), R.layout.custom_message_secret_layout, null);
                holder.answerLayout = (LinearLayout) view.findViewById(R.id.custom_message_secret_ll_answer);
                view.setTag(holder);
            } else {
                holder = (SecretViewHolder) view.getTag();
            }
            String contentString = message.getMessageBody().getContent();
            try {
                JSONObject jsonObject = new JSONObject(contentString);
                JSONArray array = jsonObject.getJSONArray("answers");
                // The container is cleared before answers are added. A recycled row could
                // otherwise still show answers belonging to an earlier message.
                holder.answerLayout.removeAllViews();
                // One item view is inflated per entry of the "answers" array, in array order. For
                // example, ["A","B"] produces two tappable rows labelled A and B.
                for (int i = 0; i < array.length(); i++) {
                    String answer = array.getString(i);
                    TextView textView = (TextView) LayoutInflater.from(fragment.getContext())
                            .inflate(R.layout.custom_message_secret_item_layout,
                                    holder.answerLayout, false);
                    textView.setText(answer);
                    holder.answerLayout.addView(textView);
                    // The lambda captures this message and this answer, so a tap sends the exact
                    // text shown on that row.
                    textView.setOnClickListener(v -> onSecretAnswerClick(message, answer, v));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (viewType == type_3) {
            InviteViewHolder inviteViewHolder;
            if (view == null) {
                inviteViewHolder = new InviteViewHolder();

                view = new TextView(fragment.getActivity());
                inviteViewHolder.textView = (TextView) view;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                inviteViewHolder.textView.setLayoutParams(params);

                view.setTag(inviteViewHolder);
            } else {
                inviteViewHolder = (InviteViewHolder) view.getTag();
                YWLog.i(TAG, "getCustomView, convertView != null");
            }
            String contentString = message.getMessageBody().getContent();
            try {
                JSONObject jsonObject = new JSONObject(contentString);
                if (jsonObject.has("status")) {
                    String status = jsonObject.getString("status");
                    // Only the three status codes change the text. A message not written by the
                    // logged-in user shows an "other side" wording in black. One written by the
                    // logged-in user shows a "me" wording in white.
                    switch (status) {
                        case INVITE_STATUS_01:
                            if (!message.getAuthorUserId().equals(IMUtil.Instant.getIMKit().getIMCore().getLoginUserId())) {
                                inviteViewHolder.textView.setText("对方发起了一个邀约，点击顶部提示查看");
                                inviteViewHolder.textView.setTextColor(Color.BLACK);
                            } else {
                                inviteViewHolder.textView.setText("我发起了一个邀约，点击顶部提示查看");
                                inviteViewHolder.textView.setTextColor(Color.WHITE);
                            }
                            break;
                        case INVITE_STATUS_02:
                            if (!message.getAuthorUserId().equals(IMUtil.Instant.getIMKit().getIMCore().getLoginUserId())) {
                                inviteViewHolder.textView.setText("对方接受了您的邀约，点击顶部提示查看");
                                inviteViewHolder.textView.setTextColor(Color.BLACK);
                            } else {
                                inviteViewHolder.textView.setText("我接受了对方的邀约，点击顶部提示查看");
                                inviteViewHolder.textView.setTextColor(Color.WHITE);
                            }
                            break;
                        case INVITE_STATUS_03:
                            if (!message.getAuthorUserId().equals(IMUtil.Instant.getIMKit().getIMCore().getLoginUserId())) {
                                inviteViewHolder.textView.setText("对方拒绝了您的邀约，点击顶部提示查看");
                                inviteViewHolder.textView.setTextColor(Color.BLACK);
                            } else {
                                inviteViewHolder.textView.setText("我拒绝了对方的邀约，点击顶部提示查看");
                                inviteViewHolder.textView.setTextColor(Color.WHITE);
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return super.getCustomView(fragment, message, view, viewType, messageLoadEngine);
        }
        return view;
    }

    /**
     * A tap on an answer sends a reply only when the secret card came from the other user. Tapping
     * answers on one's own card sends nothing.
     */
    final void onSecretAnswerClick(YWMessage message, String s, View v) {
        if (message.getAuthorUserId().equals(IMUtil.Instant.getIMKit().getIMCore().getLoginUserId())) {
            // own message: nothing to send
        } else {
            sendSecretAnswer(message, s);
        }
    }

    /**
     * Shows a dialog with three choices for the tapped number: dial, add to contacts, or copy to
     * the clipboard. Returning true stops the SDK's default number handling.
     */
    @Override
    public boolean onNumberClick(final Activity activity, final String phone, View view) {
       
        
        List<String> itemList = new ArrayList<String>();
        itemList.add("呼叫");
        itemList.add("添加到手机通讯录");
        itemList.add("复制到剪贴板");
        final String[] items = new String[itemList.size()];
        itemList.toArray(items);
        Dialog dlg = new WxAlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The choice is matched by its label text rather than its position. The
                        // labels put into itemList and the strings compared here must stay
                        // identical.
                        if (TextUtils.equals(items[which], "呼叫")) {
                            // ACTION_DIAL opens the dialer with the number filled in. The user
                            // still has to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phone));
                            activity.startActivity(intent);
                        } else if (TextUtils.equals(items[which], "添加到手机通讯录")) {
                            // Each Intent.setType call replaces the previous type, so the
                            // raw_contact type is the one the intent carries. The phone number is
                            // passed as the contacts insert extra.
                            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                            intent.setType("vnd.android.cursor.item/person");
                            intent.setType("vnd.android.cursor.item/contact");
                            intent.setType("vnd.android.cursor.item/raw_contact");
                            intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE,
                                    phone);
                            activity.startActivity(intent);
                        } else if (TextUtils.equals(items[which], "复制到剪贴板")) {
                            // Uses the android.text ClipboardManager, whose setText puts the
                            // number on the clipboard as plain text.
                            ClipboardManager cbm = (ClipboardManager) activity
                                    .getSystemService(Activity.CLIPBOARD_SERVICE);
                            cbm.setText(phone);
                        }
                        
                    }
                }).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        // When the dialog closes, the tapped view is invalidated so it redraws.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.invalidate();
            }
        });
        if (!dlg.isShowing()) {
            dlg.show();
        }
        return true;
    }

    /**
     * Copies every existing item in order. Items with ids 6001 and 6002 are forced visible and
     * have their click listener cleared. In one-to-one chats three items are added: location at
     * the front, then Say-Hi and the secret question at the end. For example, a bar of [A, B]
     * becomes [location, A, B, Say-Hi, secret].
     */
    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(final Fragment fragment,
                                                        final YWConversation conversation, List<ReplyBarItem> currentMenuItemList) {
        
        List<ReplyBarItem> barItems = new ArrayList<ReplyBarItem>();
        for (ReplyBarItem barItem : currentMenuItemList) {
            if (barItem.getItemId() == 6001) {
                barItem.setNeedHide(false);
                barItem.setOnClicklistener(null);
            } else if (barItem.getItemId() == 6002) {
                barItem.setNeedHide(false); //设置是否屏蔽此功能的入口，对于一些功能特化之后不方便继承的，可设置此接口
                barItem.setOnClicklistener(null); // 设置点击监听,onClickListener执行完了之后
                                                  // 还是会继续原有的逻辑
            }
            barItems.add(barItem);
        }
        //只有单聊增加回复列表项
        if (conversation.getConversationType() == YWConversationType.P2P) {
            ReplyBarItem item = new ReplyBarItem();
            item.setItemId(ITEM_ID_1);
            item.setItemImageRes(R.drawable.demo_reply_bar_location);
            item.setItemLabel("位置");
            item.setOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stored before the activity starts, so the conversation is already set by the
                    // time LocationActivity runs.
                    currentConversation = conversation;
                    Intent intent = new Intent(fragment.getContext(), LocationActivity.class);
                    // The "action" extra with value "send_location" is what this item passes to
                    // LocationActivity.
                    intent.putExtra("action", "send_location");
                    fragment.startActivity(intent);
                }
            });
            barItems.add(0, item);
            
            ReplyBarItem item2 = new ReplyBarItem();
            item2.setItemId(ITEM_ID_2);
            item2.setItemImageRes(R.drawable.demo_reply_bar_hi);
            item2.setItemLabel("Say-Hi");
            item2.setOnClicklistener(v -> sendGreeting(conversation, v));
            barItems.add(item2);
            
            ReplyBarItem item3 = new ReplyBarItem();
            item3.setItemId(ITEM_ID_3);
            item3.setItemImageRes(R.drawable.icon_secret);
            item3.setItemLabel("真心话");
            item3.setOnClicklistener(v -> sendSecretFromReplyBar(fragment, conversation, v));
            barItems.add(item3);
        }
        
        return barItems;
    }

    /**
     * The clicked view is ignored. The greeting goes to the conversation captured when the reply
     * bar was built.
     */
    static void sendGreeting(YWConversation conversation, View view) {
        sendCustomMessage(conversation);
    }

    /**
     * Uses the fragment's context so any blocking prompt dialog appears on this chat screen.
     */
    final void sendSecretFromReplyBar(Fragment fragment, YWConversation conversation, View v) {
        sendCustomMessageSecret(fragment.getContext(), conversation);
    }


    /**
     * Sends a custom card whose content is {"customizeMessageType":"Greeting"}, with a fixed
     * summary and a timeout of 120. A JSONException from put is ignored.
     */
    public static void sendCustomMessage(YWConversation conversation) {
        
        YWCustomMessageBody customMessageBody = new YWCustomMessageBody();
        JSONObject object = new JSONObject();
        try {
            object.put("customizeMessageType", "Greeting");
        } catch (JSONException e) {
            
        }
        customMessageBody.setContent(object.toString());
        customMessageBody.setSummary("[打招呼]");
        YWMessage message = YWMessageChannel.createCustomMessage(customMessageBody);
        final long timeOut = 120;
        conversation.getMessageSender().sendMessage(message, timeOut, null);
    }
    
    /**
     * Two checks must pass before the network request is made; either one stops the send with a
     * prompt. In one-to-one chats, a secret sent within the last hour blocks a new one unless a
     * newer message time is on record for the contact. In any chat, an unanswered secret card from
     * the other side blocks a new one.
     */
    public void sendCustomMessageSecret(Context context, final YWConversation conversation) {
        if (conversation.getConversationType() == YWConversationType.P2P) {
            IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();

            Log.d(TAG, "sendCustomMessageSecret: " + contact.getUserId());
            //找出最后的消息记录
            long lastTime = SharedPreferenceUtil.getUserMessageTime(contact.getUserId());
            //最后一次发真心话记录
            long subTime = SharedPreferenceUtil.getSecretMessageTime(contact.getUserId());

            Log.d(TAG, "sendCustomMessageSecret: lastTime:" + lastTime + " \nsecretTime:" + subTime + "\nnowTime:" + new Date().getTime());
            //发完一个真心话后一个小时内只能发起一次真心话邀约
            if (lastTime <= subTime) {
                // 60 * 60 * 1000 is one hour in milliseconds. For example, with subTime =
                // 1,000,000 and now = 2,000,000: 1,000,000 + 3,600,000 = 4,600,000, which is later
                // than now, so the prompt shows. If lastTime is greater than subTime, this check
                // is skipped entirely.
                if (subTime + 60 * 60 * 1000 > new Date().getTime()) {
                    new PromptDialog(context)
                            .setPromptIcon(R.drawable.icon_prompt_ic)
                            .setMessage("若对方无任何内容回复，您在一小时内不可以再次给对方发送真心话")
                            .setButtonType(1)
                            .setSingleButton("我知道了", null)
                            .show();
                    // Returning here means no request is made and nothing is sent.
                    return;
                }
            }
        }

        // For chats other than one-to-one, the hour check is skipped and only this newest-message
        // check applies. A null newest message passes.
        YWMessage tMessage = conversation.getLastestMessage();

        // A Secret card from the other side as the newest message blocks a new one. Content that
        // cannot be parsed does not block.
        if (tMessage != null && (tMessage.getSubType() == 66 || tMessage.getSubType() == 17)) {
            String type = null;
            try {
                String contentString = tMessage.getMessageBody().getContent();
                JSONObject object = new JSONObject(contentString);
                type = object.getString("customizeMessageType");
            } catch (Exception e) {

            }
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("Secret")
                        && !tMessage.getAuthorUserId().equals(IMUtil.Instant.getIMKit().getIMCore().getLoginUserId())) {
                    //发生真心话后未得到回复前不能再发起
                    new PromptDialog(context)
                            .setPromptIcon(R.drawable.icon_prompt_ic)
                            .setMessage("对方发了一个真心话，您考虑一下怎么回复吧。")
                            .setButtonType(1)
                            .setSingleButton("我知道了", null)
                            .show();
                    return;
                }
            }
        }
        
        // Success is passed to onSecretQuestionResult. Failures go through HttpErrorHandler, whose
        // onFinish shows a failure toast before the base callback runs.
        Action1<SecretQuestionResult> sendMsg = result -> onSecretQuestionResult(conversation, result);
        Action1<Throwable> callback = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                ToastUtil.showShortToast("发送真心话失败");
                super.onFinish();
            }
        });

        // The request runs asynchronously. The card is sent later, from sendMsg, only if the
        // result state allows it.
        Network.INSTANT.getSecretQuestion("GetSecretQuestion", sendMsg, callback);
    }

    /**
     * Only the state "20000" leads to sending. Any other state shows the server's description as a
     * toast and sends nothing.
     */
    final void onSecretQuestionResult(final YWConversation conversation, SecretQuestionResult result) {
        if (result.getState().equals("20000")) {
            sendSecretMessage(conversation, result.getResult());
        } else {
            ToastUtil.showShortToast(result.getDescription());
        }
    }
    
    /**
     * Builds the card content {"customizeMessageType":"Secret","question":…,"answers":[…]}, with
     * one answer per option, in option order. The type_2 branch of getCustomView reads the
     * "answers" array back to draw tappable rows.
     */
    public void sendSecretMessage(YWConversation conversation, SecretQuestionResult.ResultBean result) {

        YWCustomMessageBody customMessageBody = new YWCustomMessageBody();
        JSONObject object = new JSONObject();
        try {
            object.put("customizeMessageType", "Secret");
            object.put("question", result.getQuestion());

            JSONArray array = new JSONArray();
            for (SecretQuestionResult.ResultBean.OptionsBean o : result.getOptions()) {
                array.put(o.getOptionContent());
            }
            object.put("answers", array);
        } catch (JSONException e) {

        }
        customMessageBody.setContent(object.toString());
        customMessageBody.setSummary("收到一个真心话");

        // The question goes out first as a plain text message, and the card with its answers
        // follows it.
        YWMessage msg =  YWMessageChannel.createTextMessage(result.getQuestion());
        final long timeOut = 120;
        conversation.getMessageSender().sendMessage(msg, timeOut, null);

        YWMessage message = YWMessageChannel.createCustomMessage(customMessageBody);
        conversation.getMessageSender().sendMessage(message, timeOut, null);
        // Records the send time for this contact, the same contact whose time the one-hour check
        // reads. The cast assumes a one-hour-chat body; the reply-bar entry to this path is added
        // only in one-to-one chats.
        SharedPreferenceUtil.recordSecretMessageTime(((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId());
    }

    /**
     * Finds the conversation from the secret card's conversation id. It then sends the chosen
     * answer as a plain text message with a timeout of 120.
     */
    public void sendSecretAnswer(YWMessage message, String string) {
        final YWConversation conversation = IMUtil.Instant.getIMKit().getConversationService()
                .getConversationByConversationId(message.getConversationId());

        YWMessage msg =  YWMessageChannel.createTextMessage(string);
        final long timeOut = 120;
        conversation.getMessageSender().sendMessage(msg, timeOut, null);
    }

    /**
     * Lint-time restriction: String arguments annotated with this type should be one of the three
     * invite status codes.
     */
    @StringDef({INVITE_STATUS_01, INVITE_STATUS_02, INVITE_STATUS_03})
    public @interface InviteStatueType {

    }

    /**
     * Sends a custom card {"customizeMessageType":"Invite","status":status} with a fixed summary.
     * The type_3 branch of getCustomView turns that status into display text.
     */
    public static void sendInvite(YWConversation conversation, @InviteStatueType String status) {

        YWCustomMessageBody customMessageBody = new YWCustomMessageBody();
        JSONObject object = new JSONObject();
        try {
            object.put("customizeMessageType", "Invite");
            object.put("status", status);
        } catch (JSONException e) {

        }
        customMessageBody.setContent(object.toString());
        customMessageBody.setSummary("[邀约]");
        YWMessage message = YWMessageChannel.createCustomMessage(customMessageBody);
        final long timeOut = 120;
        conversation.getMessageSender().sendMessage(message, timeOut, null);
    }
}
