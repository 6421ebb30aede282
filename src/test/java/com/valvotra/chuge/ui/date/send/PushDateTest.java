/*
 * Tests publishing a date from the push menu. The first test fills in text, a photo, an amount, a
 * category and a place, confirms, and fails an Alipay payment. It then pays from the wallet with
 * the SMS code and finds the date on the square and in 我的约会. The second test checks the form's
 * refusals: no photo, an amount below 20 or unreadable, and a deadline under 24 or over 72 hours.
 * Both tests read the backend store's unpaidDates and dates lists to see what was sent.
 */
package com.valvotra.chuge.ui.date.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;
import android.widget.TimePicker;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.DateRoutes.DateRec;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.account.wallet.Wallets;
import com.valvotra.chuge.ui.date.Dates;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PushDateTest {
    @Test
    public void aDateWithPhotoAmountCategoryAndPlaceIsPublishedOnceTheWalletPays() throws Exception {
        AppDriver app = Wallets.loggedIn();
        Mine.pictures("date.png");
        app.tap("id/bottom_bar_center_push").tap("id/main_ll_date");
        app.tap("text/我愿支付").type("id/push_dat_et_detail", "周六一起去吃本帮菜").tap("id/image").tap("text/date.png").tap("text/确定");
        app.type("id/push_dat_et_money", "30").tap("id/push_date_btn_select_category").tap("text/吃饭");
        app.tap("id/push_date_rb_chose_address").settle(1000).tap("text/老弄堂本帮菜馆");
        app.tap("id/push_date_btn_next").tap("id/dialog_true").settle(2000);
        assertEquals(app.screen(), "PayDateActivity", app.current().getClass().getSimpleName());
        assertTrue(app.find("text/周六一起去吃本帮菜") != null && app.find("text/30元") != null && app.find("text/吃饭") != null);
        // The confirmed form becomes an unpaid date on the backend, with the category 吃饭 sent as
        // code 01 and one photo.
        DateRec d = (DateRec) ApiServer.store.list("unpaidDates").get(0);
        assertEquals("老弄堂本帮菜馆", d.address);
        assertEquals("01", d.dateCategory);
        assertEquals(1, d.photos.size());
        // The Alipay payment does not complete here, so the date stays among the unpaid ones and
        // the published list keeps its 8 dates.
        app.tap("id/pay_date_rl_alipay").tap("id/pay_date_btn_next").settle(3000);
        assertEquals("支付未完成，订单未支付", app.latestToast());
        assertEquals(1, ApiServer.store.list("unpaidDates").size());
        assertEquals(8, ApiServer.store.list("dates").size());
        app.tap("id/pay_date_rl_wallet").tap("id/pay_date_btn_next");
        assertTrue(app.screen(), app.waitForText("验证码已发到您的手机", 10000));
        app.type("class/EditText", Wallets.CODE).tap("text/确认");
        assertTrue(app.screen(), app.waitForText("支付成功", 10000));
        // compareTo ignores scale, so 271.88 matches the wallet balance however many decimals it
        // carries.
        assertEquals(0, new BigDecimal("271.88").compareTo(Wallets.me().balance));
        // Backs out at most five screens, stopping as soon as MainActivity is current.
        for (int i = 0; i < 5 && !"MainActivity".equals(app.current().getClass().getSimpleName()); i++) app.back();
        app.tap("id/bottom_bar1").tap("text/广场");
        assertTrue(app.screen(), app.waitForText("周六一起去吃本帮菜", 10000));
        app.tap("id/bottom_bar4").back().tap("id/personal_info_ll_date");
        Mine.seeOnPage(Mine.on(app, "MyDateActivity"), "my_date_viewpager", "周六一起去吃本帮菜");
    }

    @Test
    public void noPhotoASmallAmountAndADeadlineOutsideOneToThreeDaysAreRefused() throws Exception {
        AppDriver app = Dates.loggedIn("13800000000");
        Mine.pictures("date.png");
        app.tap("id/bottom_bar_center_push").tap("id/main_ll_date");
        app.tap("text/我想获得").type("id/push_dat_et_detail", "一起看电影").type("id/push_dat_et_money", "30").tap("id/push_date_btn_next");
        assertEquals("请至少选择一张图片", app.latestToast());
        app.tap("id/image").tap("text/date.png").tap("text/确定").type("id/push_dat_et_money", "19.9").tap("id/push_date_btn_next");
        assertEquals("金额不小于20元", app.latestToast());
        // A lone dot counts as no amount at all.
        app.type("id/push_dat_et_money", ".").tap("id/push_date_btn_next");
        assertEquals("请输入金额", app.latestToast());

        app.tap("id/push_date_btn_select_time");
        TimePicker time = (TimePicker) app.need("id/date_picker_time");
        int hour = time.getHour(), minute = time.getMinute();
        // Moves the deadline one step earlier from the picker's time: one hour, or one minute when
        // the hour is 0 (14:30 becomes 13:30, 00:10 becomes 00:09). This is expected to fall under
        // the 24-hour minimum.
        if (hour > 0) time.setHour(hour - 1);
        else time.setMinute(minute - 1);
        app.settle(100);
        assertEquals("不能小于24小时", app.latestToast());
        // Sets the date to 72 hours from now and the time one hour later, or one minute later at
        // hour 23. This lands past the 72-hour limit.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.HOUR_OF_DAY, 72);
        ((DatePicker) app.need("id/date_picker_date")).updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DAY_OF_MONTH));
        if (hour < 23) time.setHour(hour + 1);
        else time.setMinute(minute + 1);
        app.settle(100);
        assertEquals("不能大于72小时", app.latestToast());
        // None of the refused attempts may leave an unpaid date on the backend.
        assertEquals(0, ApiServer.store.list("unpaidDates").size());
    }
}
