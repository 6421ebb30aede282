/*
 * Bottom sheet of actions on another user's profile, whose rows are unsubscribe, remove follower,
 * blacklist toggle, report and remark. showDialog shows the window, then picks which rows are
 * visible from the relation string and sets the blacklist label by asking PersonalActivity. Each
 * click dismisses the dialog and forwards to the optional MoreOperationClickListener.
 */
package com.valvotra.chuge.ui.people;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.RelationShip;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;

public class MoreOperationDialog extends Dialog implements View.OnClickListener {
	private MoreOperationClickListener listener;
	private View unsubscribe;
	private View remove_follower;
	private View manage_blacklist;
	private View report;
	private View remark;
	private TextView manage_blacklist_tv;
	/**
	 * This is held as a PersonalActivity so that showDialog can read isBlackContact.
	 */
	private PersonalActivity activity;

	public interface MoreOperationClickListener{

		/**
		 * 退订
		 */
		void unsubscribe();

		/**
		 * 移除粉丝
		 */
		void removeFollower();

		/**
		 * 管理黑名单
		 */
		void manageBlackList();

		/**
		 * 举报
		 */
		void report();

		/**
		 * 备注
		 */
		void remark();
	}

	/**
	 * The Activity argument must really be a PersonalActivity, or the cast below throws
	 * ClassCastException. The window is pinned to the bottom at full width, with its height
	 * wrapping the content.
	 */
	public MoreOperationDialog(Context context,Activity activity) {
		super(context, R.style.dialog);
		setContentView(R.layout.more_operation_dialog);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		this.activity = (PersonalActivity) activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		unsubscribe = findViewById(R.id.more_operation_unsubscribe);
		remove_follower = findViewById(R.id.more_operation_remove_follower);
		manage_blacklist = findViewById(R.id.more_operation_manage_blacklist);
		report = findViewById(R.id.more_operation_report);
		remark = findViewById(R.id.more_operation_remark);
		manage_blacklist_tv = (TextView) findViewById(R.id.more_operation_manage_blacklist_tv);
		unsubscribe.setOnClickListener(this);
		remove_follower.setOnClickListener(this);
		manage_blacklist.setOnClickListener(this);
		report.setOnClickListener(this);
		remark.setOnClickListener(this);
		// The cancel button reaches the default branch of onClick, so it only dismisses.
		findViewById(R.id.more_option_cancel_btn).setOnClickListener(this);
	}
	public void showDialog(@RelationShip.Type String relation){
		// A null relation does nothing, and the dialog is not shown.
		if(relation!=null){
			// show() must come before the visibility changes, because the row fields are only
			// assigned in onCreate, which runs on the first show.
			this.show();
			// Unsubscribe and remark appear only for "关注" or "好友", and remove follower only for
			// "好友" or "粉丝". For example, "粉丝" shows remove follower but hides unsubscribe and
			// remark.
			if(relation.equals("关注")||relation.equals("好友")){
				unsubscribe.setVisibility(View.VISIBLE);
			}else{
				unsubscribe.setVisibility(View.GONE);
			}
			if(relation.equals("好友")||relation.equals("粉丝")){
				remove_follower.setVisibility(View.VISIBLE);
			}else{
				remove_follower.setVisibility(View.GONE);
			}
			// The label is re-read from the activity on every showDialog, so it follows the
			// current blacklist state.
			if(activity.isBlackContact()){
				manage_blacklist_tv.setText("移出黑名单");
			}else{
				manage_blacklist_tv.setText("加入黑名单");
			}
			if(relation.equals("关注")||relation.equals("好友")){
				remark.setVisibility(View.VISIBLE);
			}else{
				remark.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before any listener runs. With no listener set, a click only
		// dismisses.
		this.dismiss();
		switch (v.getId()){
			case R.id.more_operation_unsubscribe:
				if(listener!=null){
					listener.unsubscribe();
				}
				break;
			case R.id.more_operation_remove_follower:
				if(listener!=null){
					listener.removeFollower();
				}
				break;
			case R.id.more_operation_manage_blacklist:
				if(listener!=null){
					listener.manageBlackList();
				}
				break;
			case R.id.more_operation_report:
				if(listener!=null){
					listener.report();
				}
				break;
			case R.id.more_operation_remark:
				if(listener!=null){
					listener.remark();
				}
				break;
			default:
				break;
		}
	}

	public void setMoreOperationClickListener(MoreOperationClickListener listener) {
		this.listener = listener;
	}
}
