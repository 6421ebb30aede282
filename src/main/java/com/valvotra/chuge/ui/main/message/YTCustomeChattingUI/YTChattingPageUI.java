/*
 * Customizes the IM SDK chat page: rounded avatars, a title bar built from the peer contact, a
 * menu that adds the peer to or removes them from the blacklist or opens their profile, and no
 * bubble background for secret messages. getCustomTitleView stores the peer's id in the userId
 * field, and the title bar's listener reads it later, so the menu acts on whichever conversation
 * last built a title. Blacklist changes are applied locally first and then synced to the server
 * through manageBlackList, which reverses the local change when the server reply is not a success.
 */
package com.valvotra.chuge.ui.main.message.YTCustomeChattingUI;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.account.BlackBody;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.util.IMUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.ActionSheetDialog;

import org.json.JSONObject;

import rx.functions.Action1;

public class YTChattingPageUI extends IMChattingPageUI {
    private static final String TAG = YTChattingPageUI.class.getSimpleName();

    public YTChattingPageUI(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 设置头像为圆角
     */
    @Override
    public boolean isNeedRoundRectHead() {
        return true;
    }

    /**
     * 设置圆角半径
     */
    @Override
    public int getRoundRectRadius() {
        return 6;
    }

    /**
     * 设置自定义的标题栏
     */
    @Override
    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        // Inflating against a throwaway RelativeLayout with attachToRoot false lets the layout's
        // root params resolve without adding the bar to any parent.
        View titleBar = inflater.inflate(R.layout.toolbar_chatting, new RelativeLayout(context), false);
        ImageView back = (ImageView) titleBar.findViewById(R.id.chatting_back);
        TextView name = (TextView) titleBar.findViewById(R.id.chatting_title);
        TextView more = (TextView) titleBar.findViewById(R.id.chatting_more);

        String tempName = null;
        // The cast expects a one-to-one conversation, and the title comes from its single contact.
        YWP2PConversationBody body = (YWP2PConversationBody) conversation.getConversationBody();
        // Records the peer for the menu actions below, so this must run before any menu click.
        userId = body.getContact().getUserId();
        if (!TextUtils.isEmpty(body.getContact().getShowName())) {
            tempName = body.getContact().getShowName();
        }
        else {
            // The display name falls back in order: the contact's own show name, then the SDK's
            // cached profile, then the raw user id. For example, a contact with an empty show name
            // and no cached profile is titled with its user id.
            if (IMUtil.Instant.getIMKit() != null) {
                IYWContact iywContact = IMUtil.Instant.getIMKit().getContactService().getContactProfileInfo(body.getContact().getUserId(), body.getContact().getAppKey());
                if (iywContact != null && !TextUtils.isEmpty(iywContact.getShowName())) {
                    tempName = iywContact.getShowName();
                }
            }
        }
        name.setText(TextUtils.isEmpty(tempName) ? body.getContact().getUserId() : tempName);

        // 标题栏的一些按钮的事件处理
        back.setOnClickListener(new ChattingClickListener(context, conversation, fragment));
        // Both buttons share one listener class, which switches on the clicked view's id.
        more.setOnClickListener(new ChattingClickListener(context, conversation, fragment));
        return titleBar;
    }

    /**
     * Written by getCustomTitleView and read by ChattingClickListener; it is null until a title
     * view has been built.
     */
    private String userId;

    class ChattingClickListener implements View.OnClickListener {
        private Context context;
        private YWConversation conversation;
        private Fragment fragment;

        public ChattingClickListener(Context context, YWConversation conversation, Fragment fragment) {
            this.context = context;
            this.conversation = conversation;
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chatting_back:
                    fragment.getActivity().finish();
                    break;
                case R.id.chatting_more:
                    ActionSheetDialog dialog = new ActionSheetDialog(context).builder();
                    // The menu offers the opposite of the current local blacklist state, so each
                    // use toggles it.
                    if (IMUtil.Instant.isBlackContact(userId)) {
                        dialog.addSheetItem("移出黑名单", ActionSheetDialog.SheetItemColor.BLACK, item -> {
                            removeFromBlackList(item);
                        });
                    }
                    else {
                        dialog.addSheetItem("加入黑名单", ActionSheetDialog.SheetItemColor.Red, item -> {
                            addToBlackList(item);
                        });
                    }
                    dialog.addSheetItem("查看资料", ActionSheetDialog.SheetItemColor.BLACK, item -> {
                        showProfile(item);
                    });
                    dialog.show();
                    break;
                default:
                    break;
            }
        }

        final void removeFromBlackList(int item) {
            // Updates the local SDK blacklist first and then asks the server to match;
            // manageBlackList adds the contact back if the server does not report success.
            IMUtil.Instant.removeBlackContact(userId);
            // The first stored IM credential is sent as the acting account, and the peer's id goes
            // in as the second argument.
            manageBlackList(SharedPreferenceUtil.getImCredentials()[0], userId, "REMOVEBLACK");
            // 调用服务器接口同步黑名单列表
        }

        final void addToBlackList(int item) {
            // Mirror of removeFromBlackList: a failed ADDBLACK reply makes manageBlackList remove
            // the contact again.
            IMUtil.Instant.addBlackContact(userId);
            manageBlackList(SharedPreferenceUtil.getImCredentials()[0], userId, "ADDBLACK");
            // 调用服务器接口同步黑名单列表
        }

        final void showProfile(int item) {
            PersonalActivity.showPeopleInfo(context, userId);
        }
    }


    @Override
    public int getMsgBackgroundResId(YWConversation conv, YWMessage msg, boolean isSelfMessage) {
        int subType;
        // Only messages of subtype 66 or 17 are inspected; every other message keeps the SDK's
        // default bubble.
        if((subType = msg.getSubType()) == 66
                || (subType == 17)){
            String content;
            String type = null;
            try {
                content  = msg.getMessageBody().getContent();
                JSONObject object = new JSONObject(content);
                type = object.getString ("customizeMessageType");
            }
            catch (Exception e){

            }
            // If the content is not JSON or lacks customizeMessageType, type stays null and the
            // message falls through to the default background.
            if(!TextUtils.isEmpty(type) && type.equals("Secret")){
                // 秘密消息不使用气泡背景
                return -1;
            }
        }

        return super.getMsgBackgroundResId(conv, msg, isSelfMessage);
    }


    /**
     * 同步服务器黑名单
     */
    private void manageBlackList(String userId, String spaceId, final String type) {
        // A state of "20000" counts as success and needs nothing more. Any other state reverses
        // the local change made before the call: the contact is removed after a failed ADDBLACK
        // and added back after a failed REMOVEBLACK.
        Action1<BaseResp> onNext = baseResp -> {
            if (baseResp.getState().equals("20000")) {
            } else if ("ADDBLACK".equals(type)) {
                IMUtil.Instant.removeBlackContact(spaceId);
            } else {
                IMUtil.Instant.addBlackContact(spaceId);
            }
        };

        // Network errors go only to the shared handler, and the local blacklist change stays as it
        // is in that case.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.manageBlackList(type, new BlackBody(userId, spaceId, type), onNext, onError);
    }
}
