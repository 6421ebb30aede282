/*
 * Edits the seed user's profile. A nickname that contains the forbidden word, even with a space
 * splitting it, is refused by a toast, and so is an empty one. Then a new nickname, the birthday
 * 2000-01-01, a hometown, one added hobby and an avatar picked from a seeded picture are saved.
 * After saving, the main screen, the stored hobby codes, the uploaded avatar path and the reopened
 * editor all show the changes.
 */
package com.valvotra.chuge.ui.account.edit;

import static com.valvotra.chuge.ui.main.mine.Mine.on;
import static com.valvotra.chuge.ui.main.mine.Mine.see;
import static com.valvotra.chuge.ui.main.mine.Mine.toast;
import static com.valvotra.chuge.ui.main.mine.Mine.until;
import static org.junit.Assert.assertEquals;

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
    public void editedProfileShowsAfterReloadAndForbiddenOrEmptyNicknamesAreRefused() throws Exception {
        // Seeds a picture named face.png so the avatar picker below can list it.
        Mine.pictures("face.png");
        // Hobbies show by name from the start: the app loads the date categories then.
        AppDriver app = on(see(Mine.open(), "运动", "看电影").tap("text/编辑资料"), "PersonEditActivity");
        // The space between the two characters does not get past the nickname check.
        app.type("id/personal_edit_et_nickname", "甜 酱小橙").tap("text/保存");
        assertEquals("昵称中不允许出现甜酱相关字眼", app.latestToast());
        app.type("id/personal_edit_et_nickname", "").tap("text/保存");
        toast(app, "昵称不能为空");
        on(app, "PersonEditActivity");

        app.type("id/personal_edit_et_nickname", "橙子").tap("id/personal_edit_iv_birthDay_edit");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().updateDate(2000, 0, 1);
        app.tap("text/OK").tap("id/personal_edit_tv_hometown").tap("text/确定");
        app.tap("id/personal_edit_iv_hobbies_add").waitFor("id/hobby_item", 5000);
        app.tap("text/吃饭").tap("id/hobby_done");
        app.tap("text/更换头像");
        see(app, "face.png").tap("text/face.png").tap("text/保存");

        see(on(app, "MainActivity"), "橙子", "北京市北京市朝阳区");
        // Three codes are stored: the two hobbies shown at the start plus the one tapped.
        assertEquals("04,02,01", ApiServer.store.user(10001).hobbies);
        // The avatar upload finishes after saving, so its stored path is polled until it ends with
        // the picked file's name.
        until(app, "new avatar", () -> ApiServer.store.user(10001).headPhoto.endsWith("_face.png"));
        see(app.tap("text/编辑资料"), "2000-01-01");
    }
}
