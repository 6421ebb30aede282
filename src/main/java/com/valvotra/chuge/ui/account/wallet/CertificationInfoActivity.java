/*
 * Shows whether a user has finished Alipay and WeChat certification, using flags that
 * intentCertificationInfo puts into the launching intent. onCreate first reads those extras
 * through doIntent; if there is no userId extra, the page leaves at once. Otherwise it finds its
 * views and refreshView paints each row, green with a tick when certified and grey with no tick
 * when not. The bind button is shown only when the userId matches the logged-in user. Tapping it
 * asks the server whether a phone is bound, then opens account binding on state "200" and phone
 * login otherwise.
 */
package com.valvotra.chuge.ui.account.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.ui.ActionBarActivity;
import com.valvotra.chuge.ui.account.bind.AccountBindActivity;
import com.valvotra.chuge.ui.account.login.loginphone.LoginPhoneActivity;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import rx.functions.Action1;

/**
 * 认证信息 页面
 */
public class CertificationInfoActivity extends ActionBarActivity {
	/**
	 * Extra keys shared by intentCertificationInfo, which writes them, and doIntent, which reads
	 * them, so both sides must use these same constants.
	 */
	public static final String ALIPAY_INFO = "alipay";
	public static final String WECHAT_INFO = "wechat";
	public static final String USER_ID = "userId";
	
	private String        userId;
	private TextView      tv_alipay;
	private ImageView     iv_alipay;
	private ImageView     iv_alipayPrompt;
	private TextView      tv_wechat;
	private ImageView     iv_wechat;
	private ImageView     iv_wechatPrompt;
	private Button        btn_certification;
	private boolean     alipayOk;
	private boolean     wechatOk;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// doIntent must run before refreshView, which dereferences userId; it returns false only
		// when the intent lacks the USER_ID extra.
		if (doIntent()) {
			tv_alipay = (TextView) findViewById(R.id.certification_tv_alipay);
			iv_alipay = (ImageView) findViewById(R.id.certification_iv_alipay);
			iv_alipayPrompt = (ImageView) findViewById(R.id.certification_iv_alipay_prompt);
			tv_wechat = (TextView) findViewById(R.id.certification_tv_wechat);
			iv_wechat = (ImageView) findViewById(R.id.certification_iv_wechat);
			iv_wechatPrompt = (ImageView) findViewById(R.id.certification_iv_wechat_prompt);
			btn_certification = (Button) findViewById(R.id.certification_btn_bind);
			refreshView();
		} else {
			onBackPressed();
		}
	}
	private void refreshView() {
		/**认证按钮*/
		if (userId.equals(SharedPreferenceUtil.getUserId())) {
			btn_certification.setOnClickListener(v -> checkBindPhone());
		}else {
			btn_certification.setVisibility(View.GONE);
		}
		/**支付宝认证信息*/
		if (alipayOk) {
			tv_alipay.setText(R.string.over_certification);
			tv_alipay.setTextColor(getResources().getColor(R.color.text_color_04c));
			iv_alipay.setImageResource(R.drawable.icon_alipay);
			iv_alipayPrompt.setImageResource(R.drawable.icon_ok_green);
		} else {
			tv_alipay.setText(R.string.not_certification);
			tv_alipay.setTextColor(getResources().getColor(R.color.text_color_aca));
			iv_alipay.setImageResource(R.drawable.icon_alipay_gary);
			iv_alipayPrompt.setImageResource(R.drawable.icon_ok_gary);
			// The grey tick is set but then hidden, so an uncertified row shows no prompt icon at
			// all.
			iv_alipayPrompt.setVisibility(View.GONE);
		}
		/**微信认证信息*/
		if (wechatOk) {
			tv_wechat.setText(R.string.over_certification);
			tv_wechat.setTextColor(getResources().getColor(R.color.text_color_04c));
			iv_wechat.setImageResource(R.drawable.icon_wechat_round);
			iv_wechatPrompt.setImageResource(R.drawable.icon_ok_green);
		}else {
			tv_wechat.setText(R.string.not_certification);
			tv_wechat.setTextColor(getResources().getColor(R.color.text_color_aca));
			iv_wechat.setImageResource(R.drawable.icon_wechat_round_gary);
			iv_wechatPrompt.setVisibility(View.GONE);
			iv_wechatPrompt.setImageResource(R.drawable.icon_ok_gary);
		}
	}

	/**
	 * 检查电话是否绑定
	 */
	public void checkBindPhone() {
		// Only state "200" counts as a bound phone; "201" and every other state send the user to
		// phone login.
		Action1<BaseResp> action = (BaseResp baseResp) -> {
			switch (baseResp.getState()) {
				case "200":
					intentBind(true);
					break;
				case "201":
					intentBind(false);
					break;
				default:
					intentBind(false);
					break;
			}
		};
		// The error handler gets no callback, so a failed request opens neither screen.
		Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
		Network.INSTANT.checkBindOrNot("checkPhoneBind", action, onError);
	}
	private void intentBind(boolean bind) {
		if (bind) {
			startActivity(new Intent(context, AccountBindActivity.class));
		}else {
			startActivity(new Intent(context, LoginPhoneActivity.class));
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_certification_info);
		setCustomToolbar(null);
		setTitle("认证信息");
	}

	/**
	 * Missing boolean extras default to false, so a caller that passes only a userId gets both
	 * rows shown as not certified.
	 */
	private boolean doIntent() {
		Intent intent = getIntent();
		if (intent!=null && intent.hasExtra(USER_ID)) {
			userId = intent.getStringExtra(USER_ID);
			alipayOk = intent.getBooleanExtra(ALIPAY_INFO, false);
			wechatOk = intent.getBooleanExtra(WECHAT_INFO, false);
			return true;
		}else {
			return false;
		}
	}

	public static void intentCertificationInfo(Context context, String userId, boolean alipayOk, boolean wechatOk) {
		Intent intent = new Intent(context, CertificationInfoActivity.class);
		intent.putExtra(ALIPAY_INFO, alipayOk);
		intent.putExtra(WECHAT_INFO, wechatOk);
		intent.putExtra(USER_ID, userId);
		context.startActivity(intent);
	}
}
