package com.valvotra.chuge.ui.complain.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.ReportRoutes.Report;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.dynamic.detail.DynamicDetailTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportDialogTest {
    @Test
    public void anotherUsersDynamicIsReportedWithAReasonFromTheServer() throws Exception {
        AppDriver app = DynamicDetailTest.toSquare();
        app.scrollToText("有点想家了").tap("text/有点想家了");
        assertTrue(app.screen(), app.waitForText("匿名用户", 5000));
        app.tap("id/dynamic_detail_top_tv_more").tap("text/举报");
        assertTrue(app.screen(), app.waitForText("广告骚扰", 5000));
        assertNotNull(app.find("text/举报动态"));
        app.tap("id/report_dialog_btn_report");
        assertEquals("请选择一种类别", app.latestToast());
        assertTrue(ApiServer.store.list("reports").isEmpty());

        app.tap("text/广告骚扰").tap("id/report_dialog_btn_report").settle(1000);
        assertEquals("举报成功，我们会尽快处理", app.latestToast());
        List<Report> reports = ApiServer.store.list("reports");
        assertEquals(1, reports.size());
        assertEquals("02", reports.get(0).reason);
        assertEquals("dynamic", reports.get(0).reportType);
        assertEquals("503", reports.get(0).reportedId);
        assertEquals(10004, reports.get(0).reportedUserId);
        assertEquals(10001, reports.get(0).userId);
    }
}
