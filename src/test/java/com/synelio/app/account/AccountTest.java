/*
 * Robolectric tests of account flows, driven through the app's own screens against a test
 * BackendServer. They cover registering with an SMS code, logging out and back in by password,
 * logging in by code, and resetting a forgotten password. They also cover the refusals for an
 * empty field, a wrong password and a wrong code. setUp takes the server from FromStart.backend()
 * and builds a phone number from the store's next id. The tests then read the store's users and
 * tokens maps to see what the app sent. meTab, sendCode and loginScreen are shared steps, and
 * WeChatTest reuses meTab.
 */
package com.synelio.app.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.ui.activity.MainActivity2;
import com.synelio.app.ui.activity.login.ForgotPasswordActivity;
import com.synelio.app.ui.activity.login.LoginActivity;
import com.synelio.app.ui.activity.login.SetPasswordRegisterActivity;
import com.synelio.app.ui.activity.set.SettingActivity;
import com.synelio.app.ui.fragment.MeFragment;
import com.synelio.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.AccountEndpoints;
import standin.backend.BackendServer;

import static com.synelio.app.FromStart.click;
import static com.synelio.app.FromStart.next;
import static com.synelio.app.FromStart.tab;
import static com.synelio.testing.Screens.text;
import static com.synelio.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BackendServer server;
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = com.synelio.app.FromStart.backend();
        // The next id, zero-padded to eight digits after "139", gives an eleven-digit phone that
        // is new to this server; for example, id 42 gives 13900000042.
        phone = "139" + String.format("%08d", server.store.nextId());
    }

    /** The Me tab of the main screen, shown by tapping its tab. */
    static View meTab(Activity main) {
        ((ViewGroup) main.findViewById(R.id.ct_main)).getChildAt(4).performClick();
        Backend.waitFor(() -> true);
        // After the click on the fifth tab (index 4), returns the MeFragment's view found in main.
        return tab(main, MeFragment.class);
    }

    /** Fills the phone and picture code and sends the SMS code; answers the code the stand-in sent. */
    String sendCode(Activity screen, int sendButton) {
        // The phone is typed first because the server files the sent code under this phone, and
        // the lookups below use the same value.
        type(screen, R.id.et_phone, phone);
        // the picture shown is the one whose text the stand-in keeps
        Backend.waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_verification)).getDrawable() != null);
        // The captcha answer is read from the server under the app's uuid, the key the picture was
        // requested with.
        type(screen, R.id.et_verification_code, AccountEndpoints.captchaText(server, Application.getUuid()));
        click(screen, sendButton);
        // The code is recorded only after the request is handled, so the test polls sentCode until
        // it is non-null before reading it.
        Backend.waitFor(() -> AccountEndpoints.sentCode(server, phone) != null);
        return AccountEndpoints.sentCode(server, phone);
    }

    @Test
    public void registerLogOutAndLogInWithThePassword() {
        Activity main = com.synelio.app.FromStart.main();
        View me = meTab(main);
        // A logged-out Me tab shows the login/register label in its name field.
        assertEquals("登录/注册", text(me, R.id.tv_name));
        me.findViewById(R.id.view_user).performClick();
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.tv_register);
        SetPasswordRegisterActivity register = next(SetPasswordRegisterActivity.class);
        type(register, R.id.et_phone_code, sendCode(register, R.id.tv_get_msm_code));
        type(register, R.id.et_password, "paper2026");
        click(register, R.id.tv_register);
        // The register screen finishing is the sign that the server accepted the registration.
        Backend.waitFor(register::isFinishing);

        // the account is kept with its password; the token the app keeps names it; the Me tab shows it
        JSONObject account = server.store.users.get(phone);
        assertEquals("paper2026", account.getString("password"));
        // The tokens map goes from token to phone, so the token the app keeps must map to this
        // phone.
        assertEquals(phone, server.store.tokens.get(Application.getToken()));
        Backend.waitFor(() -> text(me, R.id.tv_phone).equals(phone));
        // The default name is the fixed prefix followed by the phone's last four digits, from
        // index 7 of its eleven; 13900000042 gives 0042.
        assertEquals("用户" + phone.substring(7), text(me, R.id.tv_name));

        // log out from the settings: the token is dropped and a fresh main screen asks for login
        me.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        click(setting, R.id.tv_logout);
        // Logout waits for confirmation in a dialog; pressing its sure button empties the app's
        // token.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("", Application.getToken());
        // Logout leads to a new MainActivity2, so its Me tab is looked up afresh and the old view
        // is not used again.
        View me2 = meTab(next(MainActivity2.class));
        assertEquals("登录/注册", text(me2, R.id.tv_name));

        // log in again with the password
        me2.findViewById(R.id.view_user).performClick();
        login = next(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "paper2026");
        click(login, R.id.tv_login);
        Backend.waitFor(login::isFinishing);
        assertEquals(phone, server.store.tokens.get(Application.getToken()));
        Backend.waitFor(() -> text(me2, R.id.tv_phone).equals(phone));
        assertEquals("用户" + phone.substring(7), text(me2, R.id.tv_name));
    }

    /** A registered account (the stand-in's own), and the login screen opened from the Me tab. */
    LoginActivity loginScreen(String password) {
        // The account is written straight into the users map, so these tests do not depend on the
        // register flow having run.
        JSONObject account = new JSONObject();
        account.put("phone", phone);
        account.put("password", password);
        account.put("nickname", "纸品采购部");
        server.store.users.put(phone, account);
        // Each call starts again from a new main screen and returns the login screen its Me tab
        // opens.
        meTab(com.synelio.app.FromStart.main()).findViewById(R.id.view_user).performClick();
        return next(LoginActivity.class);
    }

    @Test
    public void logInByCodeAndResetAForgottenPassword() {
        LoginActivity login = loginScreen("paper2026");
        click(login, R.id.tv_code_login);
        type(login, R.id.et_phone_code, sendCode(login, R.id.tv_get_msm_code));
        click(login, R.id.tv_login);
        Backend.waitFor(login::isFinishing);
        assertEquals(phone, server.store.tokens.get(Application.getToken()));

        // forgot the password: a code to the phone sets a new one, which then logs in
        Application.setToken("");
        login = loginScreen("paper2026");
        click(login, R.id.tv_forgot_password);
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        type(forgot, R.id.et_phone_code, sendCode(forgot, R.id.tv_get_msm_code));
        type(forgot, R.id.et_password, "newpaper88");
        click(forgot, R.id.tv_login);
        Backend.waitFor(forgot::isFinishing);
        assertEquals("newpaper88", server.store.users.get(phone).getString("password"));
        // The login screen from before the reset is the one typed into here, with the new
        // password.
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "newpaper88");
        click(login, R.id.tv_login);
        Backend.waitFor(login::isFinishing);
        assertEquals(phone, server.store.tokens.get(Application.getToken()));
    }

    @Test
    public void aWrongPasswordAMismatchedCodeAndAnEmptyFieldAreRefused() {
        LoginActivity login = loginScreen("paper2026");
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_login);
        // With only the phone filled in, the app refuses before any request, so the toast is
        // checked at once without waiting.
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "paper2025");
        click(login, R.id.tv_login);
        Backend.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        click(login, R.id.tv_code_login);
        String code = sendCode(login, R.id.tv_get_msm_code);
        // Types a six-digit code sure to differ from the one sent: 000000, or 111111 when the sent
        // code is 000000 itself.
        type(login, R.id.et_phone_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        Backend.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After all three refusals the app keeps no token, and none of the server's tokens maps to
        // this phone.
        assertFalse(login.isFinishing());
        assertEquals("", Application.getToken());
        assertFalse(server.store.tokens.containsValue(phone));
    }
}
