/*
 * Adds two pictures to the seed user's album through the picker, then deletes the first photo,
 * checking each step in the backend store's photo list for user 10001. Mine.pictures writes the
 * files first, because the picker lists the pictures folder.
 */
package com.valvotra.chuge.ui.people.detail;

import static com.valvotra.chuge.ui.main.mine.Mine.on;
import static com.valvotra.chuge.ui.main.mine.Mine.see;
import static com.valvotra.chuge.ui.main.mine.Mine.until;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalGalleryTest {
    @Test
    public void twoPhotosAddedToTheAlbumAndOneDeleted() throws Exception {
        Mine.pictures("a.png", "b.png");
        AppDriver app = on(Mine.open().tap("id/personal_info_ll_photo"), "PersonalGalleryActivity");
        see(app.tap("id/photo_img@2"), "a.png").tap("text/a.png").tap("text/b.png").tap("text/确定");
        until(app, "4 photos", () -> ApiServer.store.user(10001).photos.size() == 4);
        List<String> photos = ApiServer.store.user(10001).photos;
        // Uploads are appended after the two existing photos, and each stored name ends in an
        // underscore plus the file name.
        assertTrue(photos.toString(), photos.get(2).endsWith("_a.png") && photos.get(3).endsWith("_b.png"));

        on(app, "MainActivity");
        // The test waits for the profile's photo strip to show all four before reopening the
        // gallery, so the edit acts on the new list.
        until(app, "album reloaded", () -> ((ViewGroup) app.need("id/personal_info_li_photo")).getChildCount() == 4).tap("id/personal_info_ll_photo");
        on(app, "PersonalGalleryActivity").tap("id/personal_gallery_ib_edit").tap("text/编辑");
        app.tap("id/photo_delete@0").tap("text/保存").tap("text/确认");
        until(app, "3 photos", () -> ApiServer.store.user(10001).photos.size() == 3);
        photos = ApiServer.store.user(10001).photos;
        // Deleting index 0 moves the former second photo, a seed picture, to the front, with a.png
        // next.
        assertTrue(photos.toString(), photos.get(0).endsWith("seed/m.png") && photos.get(1).endsWith("_a.png"));
    }
}
