/*
 * Customizes the chat page. It opens tapped links and phone numbers, draws location and greeting
 * messages in their own row views, and adds a location button and a greeting button to the reply
 * bar. Custom messages are recognised by subtype and, for subtypes 66 and 17, by the JSON content
 * field "customizeMessageType". sendCustomMessage writes that field as "Greeting", so
 * getCustomViewType maps what it sends to view type 1. The location button stores its conversation
 * in the static currentConversation before starting LocationActivity, and sendGeoMessage is the
 * helper that builds and sends a location message.
 */
package com.valvotra.xiaoxiao.view.main.fragment.message.YTCustomeChattingUI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.view.common.LocationActivity;
import com.valvotra.xiaoxiao.view.main.fragment.message.MapActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YTChattingPageOperation extends IMChattingPageOperateion {

	private static final String TAG = "YTChattingPageOperation";

	private static final int CAMERA_WITH_DATA = 60001;
	public static final int IMAGE_CAMERA_WITH_DATA = 60003;
	private static final int PHOTO_PICKED_WITH_DATA = 60002;
	private static final int IMAGE_PHOTO_PICKED_WITH_DATA = 60004;

	private static YWConversation mConversation;
	/**
	 * useInCallMode returns this flag, and nothing in this class sets it, so it stays false.
	 */
	private static boolean mUserInCallMode = false;
	/**
	 * Must equal the number of distinct custom types getCustomViewType can return, here type_0 and
	 * type_1.
	 */
	private final int typeCount = 2;
	private final int type_0 = 0;
	private final int type_1 = 1;
	/**
	 * Static and public, so one value is shared by every instance. It holds the conversation whose
	 * location button was tapped last, so it stays reachable after the chat fragment starts
	 * LocationActivity.
	 */
	public static YWConversation currentConversation;

	private static int ITEM_ID_1 = 1;
	private static int ITEM_ID_2 = 2;
	private static int ITEM_ID_3 = 3;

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
		// Returning true tells the kit the click is handled, so its own link handling does not run
		// as well.
		return true;

	}

	@Override
	public boolean showDefaultBarItems(YWConversation conversation) {
		return true; // 显示/隐藏默认按钮
	}

	/**
	 * Wraps the coordinates and address in a geo message and sends it at once. The 120 passed as
	 * the second argument is the same value sendCustomMessage passes.
	 */
	public static void sendGeoMessage(YWConversation conversation, double lat,
									  double lng, String address) {
		YWMessage lbsMessage = YWMessageChannel.createGeoMessage(lat, lng,
				address);
		long timestamp = 120;
		conversation.getMessageSender().sendMessage(lbsMessage, timestamp, null);
	}


	/**
	 * Only subtype 8 is handled here: the body is cast to a geo body and its latitude, longitude
	 * and address go to MapActivity as the extras "lat", "lng" and "address". Any other subtype
	 * returns false, leaving the click to the kit.
	 */
	@Override
	public boolean onMessageClick(Fragment fragment, YWMessage message) {
		// 8：地理位置消息
		if (message.getSubType() == 8) {
			YWGeoMessageBody body = (YWGeoMessageBody) message.getMessageBody();
			Log.w(TAG, "message->" + body.getLatitude() + "  " + body.getLongitude());
			Intent intent = new Intent(fragment.getContext(), MapActivity.class);
			intent.putExtra("lat", body.getLatitude());
			intent.putExtra("lng", body.getLongitude());
			intent.putExtra("address", body.getAddress());
			fragment.getContext().startActivity(intent);
			return true;
		}
		return false;
	}

	@Override
	public int getFastReplyResId(YWConversation conversation) {
		return R.drawable.aliwx_reply_bar_face_bg;
	}

	@Override
	public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
		// return true 则可以自定义处理回复
		return false;
	}


	@Override
	public int getRecordResId(YWConversation conversation) {
		return 0;
	}

	@Override
	public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
		// return true ，则可以自定义点击录音 reply bar item的处理
		return false;
	}

	@Override
	public boolean useInCallMode(Fragment fragment,
								 YWMessage message) {
		return mUserInCallMode;
	}

	@Override
	public int getCustomViewTypeCount() {
		return typeCount;
	}

	@Override
	public int getCustomViewType(YWMessage message) {
		//0:地址类型，1:打招呼类型，其他不变
		if (message.getSubType() == 8) {
			return type_0;
		} else if (message.getSubType() == 66
				|| message.getSubType() == 17) {
			String customizeType = null;
			try {
				String content = message.getMessageBody().getContent();
				JSONObject json = new JSONObject(content);
				customizeType = json.getString("customizeMessageType");
			} catch (Exception e) {

			}
			if (!TextUtils.isEmpty(customizeType) && customizeType.equals("Greeting")) {
				return type_1;
			}
		}
		return super.getCustomViewType(message);
	}

	/**
	 * Reuses convertView through the holder in its tag. The cast to GeoViewHolder or
	 * GreetingViewHolder therefore depends on the list handing back only views first built for the
	 * same type.
	 */
	@Override
	public View getCustomView(Fragment fragment, YWMessage message,
							  View convertView, int type,
							  YWContactHeadLoadHelper contactHeadLoadHelper) {
		YWLog.i(TAG, "getCustomView, type = " + type);
		if (type == type_0) {
			GeoViewHolder holder;
			if (convertView == null) {
				holder = new GeoViewHolder();
				// Inflated once per recycled view. Later calls only rebind the cached TextView
				// with the current message's address.
				convertView = View.inflate(fragment.getActivity(),
						R.layout.geo_message_layout, null);
				holder.contentView = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(holder);
				YWLog.i(TAG, "getCustomView, convertView == null");
			} else {
				holder = (GeoViewHolder) convertView.getTag();
				YWLog.i(TAG, "getCustomView, convertView != null");
			}
			YWGeoMessageBody body = (YWGeoMessageBody) message.getMessageBody();
			holder.contentView.setText(body.getAddress());
		} else if (type == type_1) {//如果是打招呼消息，新建一个视图
			if (convertView == null) {
				YWLog.i(TAG, "getCustomView, convertView == null");
				GreetingViewHolder holder = new GreetingViewHolder();
				convertView = new TextView(fragment.getActivity());
				holder.textView = (TextView) convertView;//里边直接是个文本框
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.textView.setLayoutParams(params);//设置文本框的属性
				holder.textView.setBackgroundResource(R.drawable.demo_greeting_message);//打招呼消息的背景
				convertView.setTag(holder);//设置holder
			} else {
				GreetingViewHolder holder = (GreetingViewHolder) convertView.getTag();
				YWLog.i(TAG, "getCustomView, convertView != null");
			}
		} else {
			convertView = super.getCustomView(fragment, message, convertView, type, contactHeadLoadHelper);//其他类型交给父类处理
		}
		return convertView;
	}

	@Override
	public boolean onNumberClick(final Activity activity, final String phoneNumber, final View view) {
		// The click handler matches the tapped label text rather than its position, so each label
		// here must stay identical to the string compared in the branches below.
		List<String> items1 = new ArrayList<String>();
		items1.add("呼叫");
		items1.add("添加到手机通讯录");
		items1.add("复制到剪贴板");

		final String[] items = new String[items1.size()];
		items1.toArray(items);
		final Dialog dialog = new WxAlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (TextUtils.equals(items[which], "呼叫")) {
					//调用系统电话拨打页面
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + phoneNumber));
					activity.startActivity(intent);
				} else if (TextUtils.equals(items[which], "添加到手机通讯录")) {
					//调用系统电话添加联系人页面
					Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
					intent.setType("vnd.android.cursor.item/person");
					intent.setType("vnd.android.cursor.item/contact");
					intent.setType("vnd.android.cursor.item/raw_contact");
					intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, phoneNumber);
					activity.startActivity(intent);
				} else if (TextUtils.equals(items[which], "复制到剪贴板")) {
					ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(phoneNumber);
				}
			}
		}).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		// Redraws the view that held the number once the dialog closes, whether by a choice, back
		// or an outside touch.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				view.invalidate();
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
		return true;
	}

	/**
	 * Copies the kit's items in order, forcing ids 6001 and 6002 visible with no click listener.
	 * For P2P chats it then inserts the location item at index 0 and the greeting item at index 3,
	 * counted after that first insert. For example, kit items A, B, C, D become Location, A, B,
	 * Say-Hi, C, D. The insert at 3 needs at least two kit items in the list.
	 */
	@Override
	public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, final YWConversation conversation, List<ReplyBarItem> replyBarItems) {
		List<ReplyBarItem> newReplyBarItems = new ArrayList<ReplyBarItem>();
		for (final ReplyBarItem item : replyBarItems) {
			if (item.getItemId() == 6001) {
				item.setNeedHide(false);
				item.setOnClicklistener(null);
			} else if (item.getItemId() == 6002) {
				item.setNeedHide(false);
				item.setOnClicklistener(null);
			}
			newReplyBarItems.add(item);
		}

		//放到最前边
		//添加自定义发位置的逻辑
		if (conversation.getConversationType() == YWConversationType.P2P) {
			ReplyBarItem barItem = new ReplyBarItem();
			barItem.setItemId(ITEM_ID_1);
			barItem.setItemImageRes(R.drawable.demo_reply_bar_location);
			barItem.setItemLabel("位置");
			barItem.setOnClicklistener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Saved statically before leaving the fragment so the conversation can be read
					// back by static access once LocationActivity is running.
					YTChattingPageOperation.currentConversation = conversation;
					Intent intent = new Intent(fragment.getContext(), com.valvotra.xiaoxiao.view.common.LocationActivity.class);
					intent.putExtra("action", "send_location");
					fragment.startActivity(intent);
				}
			});

			//添加打招呼消息，绑定到单击事件，调用sendCustomMessage
			ReplyBarItem barItem2 = new ReplyBarItem();
			barItem2.setItemId(ITEM_ID_1);
			barItem2.setItemImageRes(R.drawable.demo_reply_bar_hi);
			barItem2.setItemLabel("Say-Hi");
			barItem2.setOnClicklistener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendCustomMessage(conversation);
				}
			});

			newReplyBarItems.add(0, barItem);
			newReplyBarItems.add(3, barItem2);
		}
		return newReplyBarItems;
	}

	/**
	 * Sends a custom message whose content is {"customizeMessageType":"Greeting"}, the exact form
	 * getCustomViewType checks for, with "[打招呼]" as its summary.
	 */
	public static void sendCustomMessage(YWConversation conversation) {
		YWCustomMessageBody messageBody = new YWCustomMessageBody();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("customizeMessageType", "Greeting");
		} catch (JSONException e) {
		}
		messageBody.setContent(jsonObj.toString());
		messageBody.setSummary("[打招呼]");

		//发送CustomizeMessage。
		YWMessage message = YWMessageChannel.createCustomMessage(messageBody);
		conversation.getMessageSender().sendMessage(message, 120, null);
	}

	/**
	 * Holders are stored as view tags so recycled rows skip view lookup.
	 */
	public class GreetingViewHolder {
		TextView textView;
	}

	public class GeoViewHolder {
		TextView contentView;
	}
}
