package com.valvotra.chuge.ui.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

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
        AppDriver app = Mine.open().tap("id/personal_info_riv_header");
        assertEquals("ShowPhotoActivity", app.current().getClass().getSimpleName());
        assertNull(app.find("id/photo_view_tv_num"));
        app.back().tap("id/personal_info_ll_photo").tap("id/photo_img@1");
        assertEquals("ShowPhotoActivity", app.current().getClass().getSimpleName());
        assertEquals("2/2", ((TextView) app.need("id/photo_view_tv_num")).getText().toString());
        ((ViewPager) app.need("id/photo_view_pager")).setCurrentItem(0);
        assertEquals("1/2", ((TextView) app.settle(100).need("id/photo_view_tv_num")).getText().toString());
        app.tap("id/photo_view_btn_back");
        assertEquals("PersonalGalleryActivity", app.current().getClass().getSimpleName());
    }
}
