/*
 * Registers new accounts through the two-page register flow. The first page takes a phone and the
 * fixed SMS code. The second takes an avatar, nickname, gender, birthday and password. The first
 * test stores a user with nickname 小新, gender F and the chosen picture, waits for the new user id
 * to show, and ends logged in on the main screen. The second test walks through each refusal in
 * order and checks that no user is stored. The third reuses a code that was requested before
 * leaving the screen.
 */
package com.valvotra.chuge.ui.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.User;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.account.AccountSteps;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.main.MainActivity;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /** A phone and the code the stand-in sent, on the register screen's first page. */
    private void verify(AppDriver app, String phone) {
        // Assumes the first register page is showing. It requests a code, types AccountSteps.CODE
        // and moves on to the personal-info page.
        app.type("id/verification_et_phone", phone).tap("text/获取验证码").type("id/verification_et_code", AccountSteps.CODE).tap("text/下一步");
    }

    @Test
    public void registersNewAccount() throws Exception {
        // Seeds me.png so that the avatar picker can list it.
        Mine.pictures("me.png");
        AppDriver app = AccountSteps.toLogin().tap("text/立即注册");
        verify(app, "13900000009");
        app.tap("text/设置头像").tap("text/me.png");
        app.type("id/register_personal_et_input_nickname", "小新").tap("text/女");
        // The birthday dialog is confirmed without changing the date, so its preset date is what
        // gets saved.
        app.tap("id/register_personal_btn_input_birthday").tap("text/OK");
        app.type("id/register_personal_et_input_password", "abcdef").type("id/register_personal_et_input_password_confirm", "abcdef");
        app.tap("text/完成注册");
        // Registration is stored asynchronously, so the store is polled for up to 5 s before the
        // user is read, which keeps made from being null.
        AccountSteps.until(app, () -> ApiServer.store.userByPhone("13900000009") != null);
        User made = ApiServer.store.userByPhone("13900000009");
        assertEquals("小新", made.nickName);
        assertEquals("F", made.gender);
        assertTrue(made.headPhoto.endsWith("me.png"));
        // The success page shows the newly assigned user id, and the test waits for that number.
        assertTrue(app.screen(), app.waitForText(String.valueOf(made.userId), 5000));
        app.tap("id/prompt_main_btn");
        assertTrue(app.screen(), app.current() instanceof MainActivity);
        assertTrue(LoginHelper.isLogin());
    }

    @Test
    public void rejectsBadPhoneMissingFieldsAndBadPasswords() throws Exception {
        Mine.pictures("me.png");
        // With the phone field empty, 获取验证码 gives the first refusal.
        AppDriver app = AccountSteps.toLogin().tap("text/立即注册").tap("text/获取验证码");
        assertEquals("请输入手机号码", app.latestToast());
        // 12345678901 has eleven digits and is still refused, so the phone check tests more than
        // the length.
        app.type("id/verification_et_phone", "12345678901").tap("text/获取验证码");
        assertEquals("请输入正确的手机号码", app.latestToast());
        app.type("id/verification_et_phone", "13800000000").tap("text/获取验证码").tap("text/下一步");
        assertEquals("请输入验证码", app.latestToast());
        app.type("id/verification_et_code", AccountSteps.CODE).tap("text/下一步");
        // 13800000000 is the already registered login phone, so verification leads to this page
        // instead of the personal-info page. back() returns to the first page.
        app.need("text/该手机号已注册，请直接登录");
        app.back();
        verify(app, "13900000008");
        // Each tap of 完成注册 below reports the first problem left, in this order: avatar, nickname,
        // birthday, password, length, then match.
        app.tap("text/完成注册");
        assertEquals("请上传头像", app.latestToast());
        app.tap("text/设置头像").tap("text/me.png").tap("text/完成注册");
        assertEquals("请输入昵称", app.latestToast());
        app.type("id/register_personal_et_input_nickname", "小新").tap("text/完成注册");
        assertEquals("请选择生日", app.latestToast());
        app.tap("id/register_personal_btn_input_birthday").tap("text/OK").tap("text/完成注册");
        assertEquals("请输入密码", app.latestToast());
        // "abc" is refused for its length before the mismatch with "abcdef" is checked.
        app.type("id/register_personal_et_input_password", "abc").type("id/register_personal_et_input_password_confirm", "abcdef").tap("text/完成注册");
        assertEquals("密码不能少于6位", app.latestToast());
        // Only the first field changes, so abcdeg against abcdef now fails on the match alone.
        app.type("id/register_personal_et_input_password", "abcdeg").tap("text/完成注册");
        assertEquals("两次输入的密码不一致", app.latestToast());
        assertTrue(ApiServer.store.userByPhone("13900000008") == null);
    }

    /** A code requested before leaving the register screen, typed after opening it again, goes on to the personal info page. */
    @Test
    public void aCodeTypedAfterReopeningRegisterGoesOn() throws Exception {
        AppDriver app = AccountSteps.toLogin().tap("text/立即注册");
        // Leaving right after the request means the reopened screen must accept the code without a
        // new request.
        app.type("id/verification_et_phone", "13900000009").tap("text/获取验证码").back();
        app.tap("text/立即注册").type("id/verification_et_phone", "13900000009").type("id/verification_et_code", AccountSteps.CODE).tap("text/下一步");
        app.need("id/register_personal_et_input_nickname");
    }
}
