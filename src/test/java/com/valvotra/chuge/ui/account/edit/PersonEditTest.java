package com.valvotra.chuge.ui.account.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonEditTest {
    @Test
    public void editedProfileShowsAfterReloadAndTheForbiddenNicknameIsRefused() throws Exception {
        Mine.pictures("face.png");
        AppDriver app = Mine.open().tap("text/编辑资料");
        app.type("id/personal_edit_et_nickname", "甜 酱小橙").tap("text/保存");
        assertEquals("昵称中不允许出现甜酱相关字眼", app.latestToast());
        assertEquals("PersonEditActivity", app.current().getClass().getSimpleName());

        app.type("id/personal_edit_et_nickname", "橙子").tap("id/personal_edit_iv_birthDay_edit");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().updateDate(2000, 0, 1);
        app.tap("text/OK").tap("id/personal_edit_tv_hometown").tap("text/确定");
        app.tap("id/personal_edit_iv_hobbies_add").tap("text/EAT").tap("id/hobby_done");
        app.tap("text/更换头像").tap("text/face.png").tap("text/保存").settle(1500);

        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.waitForText("橙子", 3000));
        for (String text : new String[]{"北京市北京市朝阳区", "EAT"}) assertNotNull(text + "\n" + app.screen(), app.find("text/" + text));
        assertTrue(ApiServer.store.user(10001).headPhoto.endsWith("_face.png"));
        app.tap("text/编辑资料");
        assertNotNull(app.screen(), app.find("text/2000-01-01"));
    }
}
