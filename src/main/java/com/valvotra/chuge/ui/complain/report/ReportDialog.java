/*
 * Full-screen dialog that lets the user pick a report reason for a given report type and hands the
 * chosen code to a listener. Each show refreshes the title and fills the list from ReportUtil's
 * cache for that type; on a cache miss it fetches reasons from the network, stores them in the
 * cache through handleReportReason, and reruns initData, which then reads them from the cache. The
 * report button joins the codes of selected entries and passes them to ReportDialogListener; the
 * back button or any load failure dismisses the dialog.
 */
package com.valvotra.chuge.ui.complain.report;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.ReportBean;
import com.valvotra.chuge.bean.def.ReportType;
import com.valvotra.chuge.model.complain.ReportMap;
import com.valvotra.chuge.model.complain.ReportReason;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BaseDialog;
import com.valvotra.chuge.util.ReportUtil;
import com.valvotra.chuge.util.ToastUtil;

import java.util.ArrayList;

import rx.functions.Action1;

public class ReportDialog extends BaseDialog implements View.OnClickListener{

  private TextView tv_title;

  private Context context;

  private String title;

  private String reportType;

  private ArrayList<ReportBean> report_contents;

  private ReportAdapter adapter;

  private ReportDialogListener dialogListener;

  public static final String GET_REPORT_REASON = "get_report_reason";

  public ReportDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_report_layout);
    ImageView backView = (ImageView) findViewById(R.id.back);
    tv_title = (TextView) findViewById(R.id.title);
    tv_title.setTextColor(context.getResources().getColor(R.color.White));
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.report_dialog_recycleView);
    Button button = (Button) findViewById(R.id.report_dialog_btn_report);
    report_contents = new ArrayList<>();
    adapter = new ReportAdapter(getContext(), report_contents);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    button.setOnClickListener(this);
    backView.setOnClickListener(this);
    setFullScreen();
  }

  public ReportDialog setReportTitle(String title) {
    this.title = title;
    return this;
  }

  /**
   * Must be set before show, because initData dismisses the dialog when the type is null.
   */
  public void setReportType(@ReportType.Type String reportType) {
    this.reportType = reportType;
  }

  /**
   * report_contents is the same list the adapter holds, so it is cleared and refilled in place.
   */
  private void initData() {
    if (reportType == null) {
      dismiss();
    } else {
      report_contents.clear();
      ArrayList<ReportMap> reportmaps = ReportUtil.INSTANT.getReportmaps(reportType);
      if (reportmaps != null) {
        for (ReportMap map : reportmaps) {
          report_contents.add(new ReportBean(map));
        }
        adapter.notifyDataSetChanged();
      } else {
        getReportReason();
      }
    }
  }

  private void getReportReason() {
    Action1<ReportReason> reasonAction = ReportReasonAction.create(this);
    Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(new RequestCallback(){
      @Override public void onFinish() {
        super.onFinish();
        ToastUtil.showShortToastResource(R.string.unknown_error);
        dismiss();
      }
    });
    Network.INSTANT.getReportReason(GET_REPORT_REASON, reportType, reasonAction, errorAction);
  }

  final void handleReportReason(ReportReason reportReason){
    // Only state "20064" caches the returned reasons under this type and reruns initData, which
    // now reads them from the cache; any other state toasts the server's description and
    // dismisses.
    if (reportReason.getState().equals("20064")){
      ReportUtil.INSTANT.addReportMap(reportType,reportReason.getAdpCodeInfos());
      initData();
    }else {
      ToastUtil.showShortToast(reportReason.getDescription());
      dismiss();
    }
  }

  /**
   * super.show runs onCreate on the first display, so the title view and adapter exist only after
   * it; the list is reloaded on every show.
   */
  @Override public void show() {
    super.show();
    tv_title.setText(title);
    if (adapter != null){
      adapter.notifyDataSetChanged();
      initData();
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()){
      case R.id.report_dialog_btn_report:
        // Codes of the selected entries are concatenated with no separator; an empty result keeps
        // the dialog open and prompts the user to choose a category.
        StringBuilder builder = new StringBuilder();
        for (ReportBean bean : report_contents){
          Log.d("222233333333333", "onClick: ---" + bean.isSelect());
          if (bean.isSelect()){
            builder.append(bean.getReportMap().getCode());
          }
        }
        if (builder.toString().isEmpty()){
          ToastUtil.showShortToast("请选择一种类别");
          return;
        }
        if (dialogListener != null){
          dialogListener.reportEvent(builder.toString());
        }
        dismiss();
        break;
      case R.id.back:
        dismiss();
        break;
    }
  }

  public void setDialogListener(ReportDialogListener dialogListener) {
    this.dialogListener = dialogListener;
  }

  /**
   * Receives the concatenated codes of the selected reasons when the user confirms.
   */
  public interface ReportDialogListener{
    void reportEvent(String codes);
  }
}
