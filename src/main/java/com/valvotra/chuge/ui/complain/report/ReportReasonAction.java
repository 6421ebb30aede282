/*
 * Rx success callback that hands each fetched ReportReason to the dialog's package-private
 * handleReportReason; create returns a raw Action1 that the dialog stores in a typed variable.
 */
package com.valvotra.chuge.ui.complain.report;

import com.valvotra.chuge.model.complain.ReportReason;

import rx.functions.Action1;

final class ReportReasonAction implements Action1<ReportReason> {
  private final ReportDialog dialog;

  private ReportReasonAction(ReportDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 create(ReportDialog dialog) {
    return new ReportReasonAction(dialog);
  }

  @Override
  public void call(ReportReason reportReason) {
    dialog.handleReportReason(reportReason);
  }
}
