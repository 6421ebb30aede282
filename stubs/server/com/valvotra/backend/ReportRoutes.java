// Stands in for the app's API server: report reasons (seed array reportReasons) and the reports users send.
package com.valvotra.backend;

import com.google.gson.JsonElement;

import java.util.Arrays;

import static com.valvotra.backend.ApiServer.fail;
import static com.valvotra.backend.ApiServer.ok;
import static com.valvotra.backend.ApiServer.on;
import static com.valvotra.backend.ApiServer.store;

public class ReportRoutes {
    /** A report: reason codes joined, what is reported (type, id) and whose it is; userId is the reporter. */
    public static class Report extends Rec {
        public String reason, reportType, reportedId;
        public int reportedUserId;
    }

    static void add() {
        Store.table("reports", Report.class);
        on("GET", "report/user/report/reportReason", r -> ok("20064", "获取成功", "adpCodeInfos", store.data.get("reportReasons")));
        on("POST", "report/user/report/addReport", r -> {
            User me = r.me();
            String reason = r.s("reason");
            if (DynamicRoutes.blank(reason)) throw fail("请选择举报原因");
            for (JsonElement e : store.data.getAsJsonArray("reportReasons")) reason = reason.replace(e.getAsJsonObject().get("code").getAsString(), "");
            if (!reason.isEmpty()) throw fail("举报原因不正确");
            if (!Arrays.asList("userInfo", "date", "dynamic", "wishCard", "chat", "audio").contains(r.s("reportType"))) throw fail("举报类型不正确");
            if (store.user(r.i("reportedUserId")) == null) throw fail("被举报的用户不存在");
            if (r.i("reportedUserId") == me.userId) throw fail("不能举报自己");
            Report p = new Report();
            p.id = store.id();
            p.userId = me.userId;
            p.createTime = Store.now();
            p.reason = r.s("reason");
            p.reportType = r.s("reportType");
            p.reportedId = r.s("reportedId");
            p.reportedUserId = r.i("reportedUserId");
            store.list("reports").add(p);
            return ok("20058", "举报成功，我们会尽快处理");
        });
    }
}
