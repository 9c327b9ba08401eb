/*
 * Robolectric test of WeChat login. A WeChat user with no phone is sent to a bind screen and binds
 * a new phone by captcha and SMS code, which logs them in as that phone. After logging out, the
 * same WeChat user logs straight in as that phone. The WeChat answer reaches the app through
 * WXEntryActivity, and the server's tokens map shows which phone each login names.
 */
package com.synelio.app.account;

import android.view.View;
import android.widget.ImageView;

import com.synelio.app.Application;
import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.ui.activity.login.LoginActivity;
import com.synelio.app.ui.activity.login.WXBindActivity;
import com.synelio.app.wxapi.WXEntryActivity;
import com.synelio.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.AccountEndpoints;
import standin.backend.BackendServer;

import static com.synelio.app.FromStart.click;
import static com.synelio.app.FromStart.next;
import static com.synelio.testing.Screens.text;
import static com.synelio.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /** The login screen, opened from the Me tab of the main screen reached from the start. */
    static LoginActivity loginScreen(View me) {
        me.findViewById(R.id.view_user).performClick();
        return next(LoginActivity.class);
    }

    @Test
    public void aNewWeChatUserBindsAPhoneAndThenLogsInAsIt() throws Exception {
        BackendServer server = FromStart.backend();
        // A phone new to this server, built as in AccountTest but with 137 in front.
        String phone = "137" + String.format("%08d", server.store.nextId());
        View me = AccountTest.meTab(FromStart.main());
        LoginActivity login = loginScreen(me);
        click(login, R.id.tv_wx_login);
        // the WeChat app answers through the app's WeChat screen; its user has no phone yet
        next(WXEntryActivity.class);
        WXBindActivity bind = next(WXBindActivity.class);
        assertTrue(login.isFinishing());
        type(bind, R.id.et_phone, phone);
        Backend.waitFor(() -> ((ImageView) bind.findViewById(R.id.iv_verification)).getDrawable() != null);
        type(bind, R.id.et_verification_code, AccountEndpoints.captchaText(server, Application.getUuid()));
        click(bind, R.id.tv_get_msm_code);
        Backend.waitFor(() -> AccountEndpoints.sentCode(server, phone) != null);
        type(bind, R.id.et_phone_code, AccountEndpoints.sentCode(server, phone));
        click(bind, R.id.tv_sure);
        Backend.waitFor(bind::isFinishing);
        // The kept token maps to the bound phone, and the Me tab shows that phone and the default
        // name made from its last four digits.
        assertEquals(phone, server.store.tokens.get(Application.getToken()));
        Backend.waitFor(() -> text(me, R.id.tv_phone).equals(phone));
        assertEquals("用户" + phone.substring(7), text(me, R.id.tv_name));

        // logged out, the same WeChat user now logs straight in as that phone
        Application.setToken("");
        login = loginScreen(AccountTest.meTab(FromStart.main()));
        click(login, R.id.tv_wx_login);
        next(WXEntryActivity.class);
        Backend.waitFor(login::isFinishing);
        assertEquals(phone, server.store.tokens.get(Application.getToken()));
    }
}
