/*
 * Callbacks the date-detail presenter makes into its view: detail load success or failure,
 * confirming a chosen registrant, paying for a registration by transaction number and amount,
 * opening chat, posting a comment, loading the date process and reporting approval state.
 */
package com.valvotra.chuge.ui.date.detail;

import com.valvotra.chuge.model.date.DateDetail;
import com.valvotra.chuge.model.date.DateProcess;
import com.valvotra.chuge.ui.BaseMvpView;

import java.math.BigDecimal;
import java.util.List;

public interface DateDetailMvp extends BaseMvpView {

    void updateDetail(DateDetail dateDetail);

    void updateDetailFail();

    void choseDateRegisterSuccess();

    void registerDateToPay(String payTxNo, BigDecimal dateAmt);

    void openChat();

    void chatFail(String msg);

    void addDateCommentSuccess();

    void loadingProcess(DateProcess dateProcess);

    /**
     * reportResult carries the report texts that go with the approval flag.
     */
    void approveUpdate(boolean approved, List<String> reportResult);
}
