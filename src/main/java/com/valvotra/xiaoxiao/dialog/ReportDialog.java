/*
 * Lets the user pick one or more report reasons for a report type and returns their codes to a
 * listener. Reasons come from a cache in ReportUtil keyed by type. On show, initData fills the
 * adapter from that cache. On a cache miss, getReportReason fetches the reasons, stores them in
 * the cache and calls initData again, which then finds them. A failed fetch, an unexpected
 * response state or a missing report type closes the dialog. setReportType must be called before
 * show for any rows to appear.
 */
package com.valvotra.xiaoxiao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.bean.ReportBean;
import com.valvotra.xiaoxiao.bean.ReportType;
import com.valvotra.xiaoxiao.http.ErrorActionFactory;
import com.valvotra.xiaoxiao.http.Network;
import com.valvotra.xiaoxiao.http.ResponseErrorHandler;
import com.valvotra.xiaoxiao.model.ReportMap;
import com.valvotra.xiaoxiao.model.ReportReason;
import com.valvotra.xiaoxiao.util.ReportUtil;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.view.common.ReportAdapter;

import java.util.ArrayList;

import rx.functions.Action1;

public class ReportDialog extends Dialog implements View.OnClickListener {
    /**
     * Tag sent along with the network request.
     */
    public static final String GET_REPORT_REASON = "get_report_reason";

    private ReportAdapter adapter;

    private Context context;
    private ReportDialogListener dialogListener;


    /**
     * Backing list shared with ReportAdapter; it is cleared and refilled in place so the adapter
     * never needs replacing.
     */
    private ArrayList<ReportBean> report_contents;
    private String reportType;

    private TextView tv_title;

    private String title;

    public ReportDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ReportDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ReportDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_layout);
        ImageView iv_back = (ImageView) findViewById(R.id.back);
        tv_title= (TextView) findViewById(R.id.title);
        RecyclerView rv = (RecyclerView) findViewById(R.id.report_dialog_recycleView);
        Button btn_commit = (Button) findViewById(R.id.report_dialog_btn_report);
        report_contents = new ArrayList<>();
        adapter = new ReportAdapter(getContext(), report_contents);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        btn_commit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        setWidth();
    }

    public ReportDialog setReportTitle(String title){
        this.title = title;
        return this;
    }

    public void setReportType(@ReportType.Type String reportType) {
        this.reportType = reportType;
    }

    private void initData() {
        // Without a type there is nothing to load, so the dialog closes.
        if (reportType == null) {
            dismiss();
        } else {
            // Cleared first so repeated shows do not duplicate the rows.
            report_contents.clear();
            ArrayList<ReportMap> reportmaps = ReportUtil.INSTANT.getReportmaps(reportType);
            if (reportmaps != null) {
                for (ReportMap reportMap : reportmaps) {
                    report_contents.add(new ReportBean(reportMap));
                }
                adapter.notifyDataSetChanged();
            } else {
                // Cache miss: the request's success path refills the cache and calls initData
                // again.
                getReportReason();
            }
        }

    }

    private void getReportReason() {
        Action1 action1 = new Action1() {
            @Override
            public void call(Object o) {
                handleReportReason((ReportReason) o);
            }

            public void handleReportReason(ReportReason reportReason) {
                // Only this state counts as success; any other state shows the server's
                // description and closes the dialog.
                if (reportReason.getState().equals("20064")) {
                    ReportUtil.INSTANT.addReportMap(reportType, reportReason.getAdpCodeInfos());
                    initData();
                } else {
                    ToastUtil.showToast(reportReason.getDescription());
                    dismiss();
                }
            }
        };
        // Network and parsing failures go through ErrorActionFactory; the override adds a toast
        // and closes this dialog after the default handling.
        Action1<Throwable> action2 = new ErrorActionFactory()
                .create(new ResponseErrorHandler() {
                    @Override
                    public void onError() {
                        super.onError();
                        ToastUtil.showToast(R.string.unknown_error);
                        ReportDialog.this.dismiss();
                    }
                });
        Network.INSTANT.getReportReason(GET_REPORT_REASON, reportType, action1, action2);
    }

    private void setWidth() {
        // Casts the context to Activity, so the dialog must be built with an Activity context or
        // this throws ClassCastException.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        Point size = new Point();
        d.getSize(size);
        // Size comes from the display in pixels; a 1080 by 1920 screen gives width 1080 and height
        // 1920.
        p.width = size.x;
        p.height = size.y;
    }

    @Override
    public void show() {
        super.show();
        // The title is applied on each show, so setReportTitle called before show takes effect; a
        // null title leaves the text empty.
        tv_title.setText(title);
        // adapter exists once onCreate has run, which super.show() triggers on the first show.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_dialog_btn_report:
                StringBuilder report_content = new StringBuilder();
                // Selected codes are appended in list order with no separator; selecting items
                // with codes A and C gives "AC".
                for (ReportBean reportBean : report_contents) {
                    Log.d("222233333333333", "onClick: ---"+reportBean.isSelect());
                    if (reportBean.isSelect()) {
                        report_content.append(reportBean.getReportMap().getCode());
                    }
                }
                // With nothing selected, a hint is shown and the dialog stays open.
                if (report_content.toString().isEmpty()) {
                    ToastUtil.showToast("请选择一种类别");
                } else {
                    if (dialogListener != null) {
                        dialogListener.reportEvent(report_content.toString());
                    }
                    // Closes after a selection whether or not a listener is set.
                    dismiss();
                }
                break;
            case R.id.back:
                dismiss();
                break;
        }
    }

    public void setDialogListener(ReportDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }


    public interface ReportDialogListener {
        void reportEvent(String codes);
    }
}
