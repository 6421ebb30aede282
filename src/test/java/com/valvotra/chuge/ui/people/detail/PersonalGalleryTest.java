package com.valvotra.chuge.ui.people.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        AppDriver app = Mine.open().tap("id/personal_info_ll_photo");
        app.tap("id/photo_img@2").tap("text/a.png").tap("text/b.png").tap("text/确定").settle(3000);
        List<String> photos = ApiServer.store.user(10001).photos;
        assertEquals(photos.toString(), 4, photos.size());
        assertTrue(photos.get(2).endsWith("_a.png") && photos.get(3).endsWith("_b.png"));

        app.tap("id/personal_info_ll_photo").tap("id/personal_gallery_ib_edit").tap("text/编辑");
        app.tap("id/photo_delete@0").tap("text/保存").tap("text/确认").settle(1000);
        photos = ApiServer.store.user(10001).photos;
        assertEquals(photos.toString(), 3, photos.size());
        assertTrue(photos.get(0).endsWith("seed/m.png") && photos.get(1).endsWith("_a.png"));
    }
}
