package com.valvotra.chuge.ui.date.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;
import android.widget.TimePicker;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.DateRoutes.DateRec;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.date.Dates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PushDateTest {
    @Test
    public void aDateWithPhotoAmountCategoryAndPlaceIsNotPublishedWhilePaymentFails() throws Exception {
        AppDriver app = Dates.loggedIn("13800000000");
        Dates.picture("date.png");
        app.tap("id/bottom_bar_center_push").tap("id/main_ll_date");
        app.tap("text/我愿支付").type("id/push_dat_et_detail", "周六一起去吃本帮菜").tap("id/image").tap("text/date.png").tap("text/确定");
        app.type("id/push_dat_et_money", "30").tap("id/push_date_btn_select_category").tap("text/吃饭");
        app.tap("id/push_date_rb_chose_address").settle(1000).tap("text/老弄堂本帮菜馆");
        app.tap("id/push_date_btn_next").tap("id/dialog_true").settle(2000);
        assertEquals(app.screen(), "PayDateActivity", app.current().getClass().getSimpleName());
        assertTrue(app.find("text/周六一起去吃本帮菜") != null && app.find("text/30元") != null);
        DateRec d = (DateRec) ApiServer.store.list("unpaidDates").get(0);
        assertEquals("老弄堂本帮菜馆", d.address);
        assertEquals("EAT", d.dateCategory);
        assertEquals(1, d.photos.size());
        app.tap("id/pay_date_rl_alipay").tap("id/pay_date_btn_next").settle(3000);
        assertEquals("支付未完成，订单未支付", app.latestToast());
        assertEquals(1, ApiServer.store.list("unpaidDates").size());
        assertEquals(8, ApiServer.store.list("dates").size());
    }

    @Test
    public void noPhotoASmallAmountAndADeadlineOutsideOneToThreeDaysAreRefused() throws Exception {
        AppDriver app = Dates.loggedIn("13800000000");
        Dates.picture("date.png");
        app.tap("id/bottom_bar_center_push").tap("id/main_ll_date");
        app.tap("text/我想获得").type("id/push_dat_et_detail", "一起看电影").type("id/push_dat_et_money", "30").tap("id/push_date_btn_next");
        assertEquals("请至少选择一张图片", app.latestToast());
        app.tap("id/image").tap("text/date.png").tap("text/确定").type("id/push_dat_et_money", "19.9").tap("id/push_date_btn_next");
        assertEquals("金额不小于20元", app.latestToast());

        app.tap("id/push_date_btn_select_time");
        TimePicker time = (TimePicker) app.need("id/date_picker_time");
        int hour = time.getHour(), minute = time.getMinute();
        if (hour > 0) time.setHour(hour - 1);
        else time.setMinute(minute - 1);
        app.settle(100);
        assertEquals("不能小于24小时", app.latestToast());
        Calendar last = Calendar.getInstance();
        last.add(Calendar.HOUR_OF_DAY, 72);
        ((DatePicker) app.need("id/date_picker_date")).updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DAY_OF_MONTH));
        if (hour < 23) time.setHour(hour + 1);
        else time.setMinute(minute + 1);
        app.settle(100);
        assertEquals("不能大于72小时", app.latestToast());
        assertEquals(0, ApiServer.store.list("unpaidDates").size());
    }
}
