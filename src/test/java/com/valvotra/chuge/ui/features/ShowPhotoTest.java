/*
 * Opens the avatar, and then the second album photo, in the full-screen viewer from 我的. It checks
 * the page counter in each case and that back returns to the gallery.
 */
package com.valvotra.chuge.ui.features;

import static com.valvotra.chuge.ui.main.mine.Mine.on;
import static com.valvotra.chuge.ui.main.mine.Mine.see;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowPhotoTest {
    /** The avatar alone, then an album photo among the others, full screen. */
    @Test
    public void avatarAndAlbumPhotosFullScreen() throws Exception {
        AppDriver app = on(Mine.open().tap("id/personal_info_riv_header"), "ShowPhotoActivity");
        // A lone avatar shows no page counter.
        assertNull(app.find("id/photo_view_tv_num"));
        on(app.back(), "MainActivity").tap("id/personal_info_ll_photo");
        see(on(app.tap("id/photo_img@1"), "ShowPhotoActivity"), "2/2");
        ((ViewPager) app.need("id/photo_view_pager")).setCurrentItem(0);
        see(app, "1/2").tap("id/photo_view_btn_back");
        on(app, "PersonalGalleryActivity");
    }
}
