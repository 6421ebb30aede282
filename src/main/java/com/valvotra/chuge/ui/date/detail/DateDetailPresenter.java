/*
 * Runs the date detail screen's network requests and turns their replies into view updates. Each
 * public method pairs a success action, built by a small factory given this presenter, with an
 * error handler from HttpErrorHandler, then sends the request through Network.INSTANT under a
 * string tag. The package-private handle and on methods take the parsed replies, branch on the
 * server state code, and call the view only after checking that it is not null. likeRequesting is
 * the only state shared across calls, and it links toggleLike with its result and error paths.
 */
package com.valvotra.chuge.ui.date.detail;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.account.CanChatResp;
import com.valvotra.chuge.model.complain.ReportModel;
import com.valvotra.chuge.model.date.CreateDateResult;
import com.valvotra.chuge.model.date.DateApproveResp;
import com.valvotra.chuge.model.date.DateDetail;
import com.valvotra.chuge.model.date.DateDetailResult;
import com.valvotra.chuge.model.date.DateLike;
import com.valvotra.chuge.model.date.DateProcess;
import com.valvotra.chuge.model.date.DateRegisterPost;
import com.valvotra.chuge.model.date.DateRespComment;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import java.util.Date;
import java.util.HashMap;

import rx.functions.Action1;

public class DateDetailPresenter extends BasePresenter<DateDetailMvp> {

  /**
   * Set when a like or unlike request is sent, and cleared by handleApproveResult or by the error
   * callback's onFinish; while it is true, further toggleLike calls are dropped rather than
   * queued.
   */
  private boolean likeRequesting = false;

  /**
   * 加载美约详情
   *
   * @param dateId 美约id
   */
  public void loadDetail(String dateId) {
    Action1<DateDetailResult> action = DetailResultAction.create(this);

    // A failed request ends in the same view state as a reply whose state code is not the success
    // code in handleDetailResult.
    Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
      @Override public void onFinish() {
        super.onFinish();
        if (view != null) {
          view.updateDetailFail();
        }
      }
    });

    Network.INSTANT.showDateDetail("showDateDetail", dateId, action, error);
  }

  void handleDetailResult(DateDetailResult resp) {
    // 20038 is the success state for loading details; any other state shows the server description
    // and reports failure to the view.
    if (resp.getState().equals("20038")) {
      if (view != null) {
        Date now = new Date();
        DateDetail dateDetailInfo = resp.getDateDetailInfo();
        // 将报名倒计时换算为截止时间戳
        dateDetailInfo.setRegisterCountdown(now.getTime() + dateDetailInfo.getRegisterCountdown());
        view.updateDetail(dateDetailInfo);
      }
    } else {
      ToastUtil.showShortToast(resp.getDescription());
      if (view != null) {
        view.updateDetailFail();
      }
    }
  }

  /**
   * 报名美约
   *
   * @param registerPost 报名信息
   */
  public void registerDate(DateRegisterPost registerPost) {
    // The post goes to the action factory along with this presenter because handleRegisterResult
    // needs it for the payment amount.
    Action1<CreateDateResult> action = CreateDateResultAction.create(this, registerPost);

    Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(null);

    Network.INSTANT.registerDate("registerDate", registerPost, action, error);
  }

  /**
   * 处理美约报名结果
   *
   * @param result 美约报名结果
   */
  void handleRegisterResult(DateRegisterPost registerPost, CreateDateResult result) {
    // 20040 marks a successful registration; the view moves on to payment with the new
    // registration id and with the amount from the original post, not from the server result.
    if (result.getState().equals("20040")) {
      if (view != null) {
        view.registerDateToPay(result.getDateRegisteId(), registerPost.getPaymentAmt());
      }
    } else {
      ToastUtil.showShortToast(result.getDescription());
    }
  }

  /**
   * 选中美约报名者
   *
   * @param dateId 美约id
   * @param userId 报名者Id
   */
  public void chooseDateRegister(String dateId, String userId) {
    Action1<BaseResp> action = DateDetailBaseRespAction.create(this);

    Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(null);

    // The server expects both ids as one string map with the keys dateId and userId.
    HashMap<String, String> param = new HashMap<>();
    param.put("dateId", dateId);
    param.put("userId", userId);
    Network.INSTANT.choseDateRegister("choseDateRegister", param, action, error);
  }

  /**
   * 选中成功之后的处理
   *
   * @param resp 选择报名者返回结果
   */
  void onChoseRegisterSuccess(BaseResp resp) {
    if (view != null) {
      view.choseDateRegisterSuccess();
    }
  }

  /**
   * 美约添加评论
   *
   * @param respComment 添加美约评论参数
   */
  public void addComment(DateRespComment respComment) {
    Action1<BaseResp> action = DateActionBaseRespAction.create(this);

    Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(null);

    Network.INSTANT.addDateComment("addDateComment", respComment, action, error);
  }

  /**
   * 评论添加成功处理
   *
   * @param resp 添加评论结果
   */
  void onAddCommentSuccess(BaseResp resp) {
    if (view != null) {
      view.addDateCommentSuccess();
    }
  }

  /**
   * 点赞或取消点赞
   *
   * @param dateLike 点赞数据
   * @param isLike 点赞还是取消点赞
   */
  public void toggleLike(DateLike dateLike, boolean isLike) {
    // If a like request is already in flight, the call returns without doing anything, so a quick
    // double tap sends only one request.
    if (!likeRequesting) {
      likeRequesting = true;
      Action1<DateApproveResp> action = DateApproveRespAction.create(this);

      Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
        @Override public void onFinish() {
          super.onFinish();
          likeRequesting = false;
        }
      });

      // isLike chooses the endpoint: true calls putDateLike and false calls deleteDateLike, and
      // both use the same success action and error handler.
      if (isLike) {
        Network.INSTANT.putDateLike("request_put_date_like", dateLike, action, error);
      } else {
        Network.INSTANT.deleteDateLike("request_delete_date_like", dateLike, action, error);
      }
    }
  }

  /**
   * 处理美约点赞结果
   *
   * @param resp 点赞结果
   */
  void handleApproveResult(DateApproveResp resp) {
    // The flag is cleared before the state is checked, so a reply with a failure code also unlocks
    // toggleLike.
    likeRequesting = false;
    switch (resp.getState()) {
      // 20052 means liked and 20054 means unliked; both pass the updated liker heads to the view,
      // and the boolean says which case it is. Any other state only shows the server description.
      case "20052":
        if (view != null) {
          view.approveUpdate(true, resp.getDateLikeUserHeads());
        }
        break;
      case "20054":
        if (view != null) {
          view.approveUpdate(false, resp.getDateLikeUserHeads());
        }
        break;
      default:
        ToastUtil.showShortToast(resp.getDescription());
        break;
    }
  }

  /**
   * 提交投诉
   *
   * @param reportModel 投诉参数
   */
  public void addReport(ReportModel reportModel) {
    // Loading is shown before the request and hidden later by either handleReportResult or the
    // error callback's onFinish.
    showLoading();
    Action1<BaseResp> action = StatusBaseRespAction.create(this);

    Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
      @Override public void onFinish() {
        super.onFinish();
        DateDetailPresenter.this.hideLoading();
      }
    });

    Network.INSTANT.addReport("add_report", reportModel, action, error);
  }

  /**
   * 处理投诉提交结果
   *
   * @param resp 投诉提交结果
   */
  void handleReportResult(BaseResp resp) {
    // Both branches show the server description and hide loading, in opposite order.
    if (resp.getState().equals("20058")) {
      ToastUtil.showShortToast(resp.getDescription());
      hideLoading();
    } else {
      hideLoading();
      ToastUtil.showShortToast(resp.getDescription());
    }
  }

  /**
   * 判断互相是否可以聊天
   *
   * @param userId 对方用户id
   */
  public void checkCanChat(String userId) {
    Action1<CanChatResp> action = CanChatRespAction.create(this);

    Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(null);

    HashMap<String, String> param = new HashMap<>();
    param.put("userId", userId);
    Network.INSTANT.checkCanChat("checkCanChat", param, action, error);
  }

  /**
   * 检查是否可以打开聊天的处理结果
   *
   * @param resp 聊天检查结果
   */
  void handleCanChatResult(CanChatResp resp) {
    // 20000 opens the chat. 20002 sends a fixed message about the five-user daily limit that
    // applies without payment verification. 20003 sends a fixed message about the other user's
    // anti-harassment setting, which requires a complete profile plus payment verification. Any
    // other state shows the server text.
    switch (resp.getState()) {
      case "20000":
        if (view != null) {
          view.openChat();
        }
        break;
      case "20002":
        if (view != null) {
          view.chatFail("您当前未通过支付认证，每日最多和5位用户聊天，您若想无限制聊天必须通过支付认证");
        }
        break;
      case "20003":
        if (view != null) {
          view.chatFail("由于对方的防骚扰设置，您暂时无法和她发消息。您必须将您的个人资料补齐，并且完成支付认证才可以和她发消息");
        }
        break;
      default:
        ToastUtil.showShortToast(resp.getDescription());
        break;
    }
  }

  /**
   * 加载约会进度
   *
   * @param dateId 约会id
   */
  public void getDateProcess(String dateId) {
    Action1<DateProcess> action = DateProcessAction.create(this);

    // On failure only a fixed toast says the date progress could not be fetched; unlike
    // loadDetail, the view is not told.
    Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
      @Override public void onFinish() {
        super.onFinish();
        ToastUtil.showShortToast("获取约会进度失败！");
      }
    });

    Network.INSTANT.getDateProcess("getDateProcess", dateId, action, error);
  }

  /**
   * 处理进度返回
   *
   * @param dateProcess 约会进度返回
   */
  void handleProcessResult(DateProcess dateProcess) {
    // 20090 is the success state, and the whole DateProcess reply goes to the view.
    if (dateProcess.getState().equals("20090")) {
      if (view != null) {
        view.loadingProcess(dateProcess);
      }
    }
    else {
      ToastUtil.showShortToast(dateProcess.getDescription());
    }
  }
}
