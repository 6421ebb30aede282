/*
 * Sends the wallet-balance and phone-binding requests through Network.INSTANT and passes the
 * results to the attached MyWalletMvp view. A balance response counts as a success only with state
 * "20082"; any other state shows the server's description as a toast and reports failure. A
 * network error reports failure from the error handler's onFinish. Each callback checks view for
 * null first, so a response that arrives with no view attached is dropped.
 */
package com.valvotra.chuge.ui.account.wallet;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.account.WalletAvailableBalance;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class WalletPresenter extends BasePresenter<MyWalletMvp> {
	public void loadBalance(){
		Action1<WalletAvailableBalance> action = (WalletAvailableBalance wallet)->onBalanceLoaded(wallet);
		Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
			@Override
			public void onFinish() {
				super.onFinish();
				if (view != null) {
					view.updateBalanceFail();
				}
			}
		});
		Network.INSTANT.getWalletInfo("wallet_available_balance",action,error);
	}
	private void onBalanceLoaded(WalletAvailableBalance walletAvailableBalance){
		// Uses a constant-first comparison nowhere; getState must be non-null here, or this call
		// throws.
		if (walletAvailableBalance.getState().equals("20082")) {
			if (view!=null) {
				view.updateBalance(walletAvailableBalance);
			}
		}else {
			ToastUtil.showShortToast(walletAvailableBalance.getDescription());
			if (view!=null) {
				view.updateBalanceFail();
			}
		}
	}
	/**
	 * 检查电话是否绑定
	 */
	public void checkBindPhone() {
		Action1<BaseResp> action = (BaseResp baseResp) ->onBindChecked(baseResp);
		// A null callback means request errors never reach the view, so intentBind is not called
		// and the screen stays as it was.
		Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
		Network.INSTANT.checkBindOrNot("checkPhoneBind", action, onError);
	}
	private void onBindChecked(BaseResp baseResp) {
		if (view == null) {
			return;
		}
		// Only "200" means bound; "201" and any other state are treated as unbound.
		switch (baseResp.getState()) {
			case "200":
				view.intentBind(true);
				break;
			case "201":
				view.intentBind(false);
				break;
			default:
				view.intentBind(false);
				break;
		}
	}
}
