/*
 * Replaces the chat page title bar with a toolbar that shows the other party's name, a back button
 * and a "more" menu. getCustomTitleView stores the contact's id in the userId field, and
 * ToolbarClickListener reads it when the menu opens. The menu therefore acts on the id from the
 * latest getCustomTitleView call. The menu offers a blacklist toggle (left out for one fixed id)
 * and a profile link. manageBlackList reports the change to the server and reverts the local
 * blacklist when the reply state is not "20000".
 */
package com.valvotra.xiaoxiao.view.main.fragment.message.YTCustomeChattingUI;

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
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.http.ErrorActionFactory;
import com.valvotra.xiaoxiao.http.Network;
import com.valvotra.xiaoxiao.model.BaseResp;
import com.valvotra.xiaoxiao.model.BlackBody;
import com.valvotra.xiaoxiao.util.IMUtil;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.main.fragment.message.ActionSheetDialog;
import com.valvotra.xiaoxiao.view.people.PersonalActivity;

import rx.functions.Action1;

public class YTChattingPageUI extends IMChattingPageUI {
	private final static String TAG = YTChattingPageUI.class.getSimpleName();

	public YTChattingPageUI(Pointcut pointcut) {
		super(pointcut);
	}

	//顶部按钮的点击事件
	private class ToolbarClickListener implements View.OnClickListener {

		private Context context;
		private YWConversation conversation;
		private Fragment fragment;
		public ToolbarClickListener(Context context, YWConversation conversation, Fragment fragment) {
			this.context = context;
			this.conversation = conversation;
			this.fragment = fragment;
		}

		/**
		 * Back finishes the hosting activity. "More" builds a fresh action sheet on each tap.
		 * Clicks from any other id fall through the switch and do nothing.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.chatting_back:
					//返回
					fragment.getActivity().finish();
					break;
				case R.id.chatting_more:
					//弹出操作菜单
					ActionSheetDialog dialog = new ActionSheetDialog(context).build();
					if (!userId.equals("0fd06f319aa4398ee6a434dfd92325f5")) {
						// The label reflects the local blacklist at the moment the menu opens, so
						// the sheet always offers the opposite of the current state.
						if (IMUtil.Instant.isBlackContact(userId)) {
							dialog.addSheetItem("移出黑名单", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// The local blacklist is changed before the server call and
									// is undone if the server refuses. The first element of
									// UserSession.getUserInfo() is sent as the token.
									IMUtil.Instant.removeBlackContact(userId);
									manageBlackList(UserSession.getUserInfo()[0], userId, "REMOVEBLACK");
								}
							});
						} else {
							dialog.addSheetItem("加入黑名单", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// Same order as removal: the local list changes first and
									// manageBlackList undoes it if the server's state is not
									// "20000".
									IMUtil.Instant.addBlackContact(userId);
									manageBlackList(UserSession.getUserInfo()[0], userId, "ADDBLACK");
								}
							});
						}
					}
					dialog.addSheetItem("查看资料", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							PersonalActivity.showPeopleInfo(context, userId);
						}
					});
					dialog.show();
					break;
			}
		}
	}

	/**
	 * Written by getCustomTitleView and read by every ToolbarClickListener, so it is null until
	 * the title view has been built once.
	 */
	private String userId;
	@Override
	public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
		// The throwaway RelativeLayout only supplies parent layout params during inflation; with
		// attachToRoot false the toolbar is returned unattached.
		View toolbar = inflater.inflate(R.layout.toolbar_chatting, new RelativeLayout(context), false);
		ImageView back = (ImageView) toolbar.findViewById(R.id.chatting_back);
		TextView titleView = (TextView) toolbar.findViewById(R.id.chatting_title);
		TextView more = (TextView) toolbar.findViewById(R.id.chatting_more);

		String title = null;
		YWP2PConversationBody body = (YWP2PConversationBody) conversation.getConversationBody();
		userId = body.getContact().getUserId();
		if (!TextUtils.isEmpty(body.getContact().getShowName())) {
			title = body.getContact().getShowName();
		} else {
			IYWContact contact = IMUtil.Instant.getIMKit().getContactService().getContactProfileInfo(body.getContact().getUserId(), body.getContact().getAppKey());
			if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
				title = contact.getShowName();
			}
		}
		title = TextUtils.isEmpty(title) ? body.getContact().getUserId() : title;
		titleView.setText(title);

		ToolbarClickListener listener = new ToolbarClickListener(context, conversation, fragment);
		back.setOnClickListener(listener);
		more.setOnClickListener(listener);
		return toolbar;//customTitleView
	}

	/**
	 * The result callback keeps the local change when the state is "20000". Otherwise it undoes
	 * it: "ADDBLACK" removes the contact again and any other action re-adds it. The revert happens
	 * only in this success callback; a failed request goes to the error action and leaves the
	 * local list as it is.
	 */
	private void manageBlackList(String token, final String userId, final String action) {
		Action1 action1 = new Action1() {
			@Override
			public void call(Object o) {
				onManageResult((BaseResp)o);
			}
			public void onManageResult(BaseResp baseResp) {
				if (baseResp.getState().equals("20000")) {

				} else if ("ADDBLACK".equals(action)) {
					IMUtil.Instant.removeBlackContact(userId);
				} else {
					IMUtil.Instant.addBlackContact(userId);
				}
			}
		};
		Action1<Throwable> errorAction1 = new ErrorActionFactory().createErrorAction(null);
		Network.INSTANT.manageBlackList(action, new BlackBody(token, userId, action), action1, errorAction1);
	}

}
