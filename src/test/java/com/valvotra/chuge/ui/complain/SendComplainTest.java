/*
 * Files a complaint against a date where the other party did not check in. The complaint needs a
 * reason and then at least one photo before it goes through. The photo is picked by answering the
 * album intent with a seeded picture. The test then checks that date 20006 has status "06" in the
 * backend, and that the complaint detail screen shows the submission, the acceptance note and the
 * chosen reason.
 */
package com.valvotra.chuge.ui.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.valvotra.backend.DateRoutes;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.date.Dates;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SendComplainTest {
    @Test
    public void aComplaintWithAPhotoStopsTheDateAndShowsItsProgress() throws Exception {
        AppDriver app = Dates.loggedIn("13800000000");
        Mine.pictures("proof.png");
        ResolveInfo album = new ResolveInfo();
        album.activityInfo = new ActivityInfo();
        album.activityInfo.packageName = "com.android.gallery";
        album.activityInfo.name = "Album";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), album);
        Dates.open(app, "去公园走走").tap("text/对方未签到，我要申诉").settle(1000);
        app.tap("id/send_complain_btn_done");
        // No reason is chosen yet, so the reason check fails first.
        assertEquals("请选择一种申诉缘由", app.latestToast());
        app.tap("text/对方未按约定到达").tap("id/send_complain_btn_done");
        // With a reason chosen, the photo check fails next.
        assertEquals("请至少选择一张照片作为辅助", app.latestToast());
        app.tap("id/image").tap("text/相册");
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "proof.png");
        // Answers the started album activity with RESULT_OK and the file URI of proof.png in the
        // public Pictures directory, where Mine.pictures seeded it.
        app.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.type("id/send_complain_et_content", "等了一个小时对方也没来").tap("id/send_complain_btn_done").settle(2000);
        assertEquals("举报成功", app.latestToast());
        // The date's status is read from the backend routes, which shows the complaint changed the
        // stored date.
        assertEquals("06", DateRoutes.date("20006").status);
        // The progress dialog is cancelled first so that the detail link can be tapped.
        app.tap("id/date_process_dialog_cancel").settle(1000).tap("text/查看申诉详情").settle(1000);
        assertEquals(app.screen(), "ComplainDetailActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.waitForText("您已提交申诉材料", 5000));
        assertNotNull(app.screen(), app.find("text/平台已受理申诉，客服将在48小时内处理"));
        assertNotNull(app.find("text/对方未按约定到达"));
    }
}
