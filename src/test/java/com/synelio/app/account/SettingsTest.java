/*
 * Robolectric tests of what a logged-in user reaches from the Me tab. They cover editing the name
 * and avatar, changing the password and the bound phone, the version check, personal real-name
 * certification, the company-certification notice, feedback and cache clearing. setUp logs in an
 * account through Backend.logIn and fills in its password, nickname and identity "0". It then
 * opens the main screen's Me tab and waits until the tab shows that nickname. The tests drive
 * screens with click, type and next, and wait on toasts, dialogs or store changes. They then
 * compare the store's users, tokens and files entries with what was typed.
 */
package com.synelio.app.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.app.Application;
import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.ui.activity.set.AccountSecurityActivity;
import com.synelio.app.ui.activity.set.CertificationActivity;
import com.synelio.app.ui.activity.set.ChangePasswordActivity;
import com.synelio.app.ui.activity.set.FeedbackActivity;
import com.synelio.app.ui.activity.set.ModifyPhoneActivity;
import com.synelio.app.ui.activity.set.PersonalActivity;
import com.synelio.app.ui.activity.set.RealNameActivity;
import com.synelio.app.ui.activity.set.RealNameStateActivity;
import com.synelio.app.ui.activity.set.SettingActivity;
import com.synelio.app.ui.fragment.MeFragment;
import com.synelio.testing.Backend;
import com.synelio.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import standin.backend.AccountEndpoints;
import standin.backend.BackendServer;

import static com.synelio.app.FromStart.click;
import static com.synelio.app.FromStart.next;
import static com.synelio.app.FromStart.tab;
import static com.synelio.testing.Screens.text;
import static com.synelio.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private BackendServer server;
    private String phone;
    private View me;

    /** A logged-in account, and the Me tab reached from the start. */
    @Before
    public void setUp() throws Exception {
        server = FromStart.backend();
        // The puts on the returned account are what later steps rely on, such as the old password
        // the change-password step must type correctly.
        JSONObject account = Backend.logIn("138");
        account.put("password", "paper2026");
        account.put("nickname", "纸品采购部");
        account.put("identity", "0");
        phone = account.getString("phone");
        Activity main = FromStart.main();
        ((ViewGroup) main.findViewById(R.id.ct_main)).getChildAt(4).performClick();
        me = tab(main, MeFragment.class);
        // Waiting for the nickname shows that the Me tab has loaded the account before any test
        // uses it.
        Backend.waitFor(() -> text(me, R.id.tv_name).equals("纸品采购部"));
    }

    @Test
    public void personalInfoPasswordAndPhoneChangesAreKept() throws Exception {
        me.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = next(SettingActivity.class);

        // a new name and an avatar picked from a file: kept, and the Me tab shows the name
        click(setting, R.id.tv_personal_data);
        PersonalActivity personal = next(PersonalActivity.class);
        Backend.waitFor(() -> text(personal, R.id.et_name).equals("纸品采购部"));
        click(personal, R.id.tv_head);
        // This dialog choice starts an activity for result, whose intent is captured next and
        // answered with a file.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_state2).performClick();
        Intent pick = Shadows.shadowOf(personal).getNextStartedActivityForResult().intent;
        File file = new File(personal.getCacheDir(), "avatar-" + phone + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 6x6 PNG in the cache dir gives bytes that can later be compared with what the
            // server stored.
            Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file's Uri back as that activity's result, which makes the screen upload it.
        Shadows.shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Files are keyed by a name ending in the local file's name, so the upload is found by
        // that suffix.
        Backend.waitFor(() -> server.store.files.keySet().stream().anyMatch(k -> k.endsWith("avatar-" + phone + ".png")));
        Backend.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && of(d, personal))); // the upload's answer is in
        type(personal, R.id.et_name, "华东印务");
        click(personal, R.id.tv_sure_update);
        Backend.waitFor(() -> "华东印务".equals(server.store.users.get(phone).getString("nickname")));
        String icon = server.store.users.get(phone).getString("icon");
        // The part of the icon URL after "files/" (6 characters) is the key in the files map; the
        // bytes stored there must equal the local file's bytes.
        assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), server.store.files.get(icon.substring(icon.indexOf("files/") + 6))));
        Backend.waitFor(() -> text(me, R.id.tv_name).equals("华东印务"));

        // change the password: the old one must be right
        click(setting, R.id.tv_account_security);
        AccountSecurityActivity security = next(AccountSecurityActivity.class);
        click(security, R.id.tv_login_password);
        ChangePasswordActivity password = next(ChangePasswordActivity.class);
        type(password, R.id.et_original_password, "paper2026");
        type(password, R.id.et_new_password, "print2027");
        type(password, R.id.et_confirm_password, "print2027");
        click(password, R.id.tv_sure);
        // The toast is the on-screen sign that the change succeeded; the stored password is
        // checked after it.
        Backend.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("print2027", server.store.users.get(phone).getString("password"));

        // change the phone: a code sent to the new phone moves the account and its login there
        String newPhone = "135" + phone.substring(3);
        click(security, R.id.tv_binding_mobile);
        ModifyPhoneActivity modify = next(ModifyPhoneActivity.class);
        type(modify, R.id.et_phone, newPhone);
        Backend.waitFor(() -> ((ImageView) modify.findViewById(R.id.iv_verification)).getDrawable() != null);
        // As at registration, the captcha answer is read from the server under the app's uuid
        // before the SMS code is asked for.
        type(modify, R.id.et_verification_code, AccountEndpoints.captchaText(server, Application.getUuid()));
        click(modify, R.id.tv_get_code);
        Backend.waitFor(() -> AccountEndpoints.sentCode(server, newPhone) != null);
        type(modify, R.id.et_sms_verification_code, AccountEndpoints.sentCode(server, newPhone));
        click(modify, R.id.tv_sure);
        Backend.waitFor(() -> "手机号修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The account is now found under the new phone with the nickname set earlier, and the kept
        // token maps to the new phone.
        assertEquals("华东印务", server.store.users.get(newPhone).getString("nickname"));
        assertEquals(newPhone, server.store.tokens.get(Application.getToken()));
        Backend.waitFor(() -> text(me, R.id.tv_phone).equals(newPhone));

        // the version check answers from the releases published: none newer, then a newer one
        click(setting, R.id.tv_version_update);
        // With no newer release in the versions list, the check only shows a toast.
        Backend.waitFor(() -> "你已经是最新版".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject release = new JSONObject();
        release.put("android", "272");
        release.put("isForceUpdateAndroid", "0");
        release.put("updateContentAndroid", "支持发票抬头管理");
        release.put("downloadUrl", "https://download.app.example/app-2.7.2.apk");
        // Adding a release numbered 272 makes the next check open the update dialog, whose title
        // carries that number.
        server.store.seedList("versions").add(release);
        click(setting, R.id.tv_version_update);
        // The dialog appears only after the answer comes back, so the wait first checks that it
        // exists and has the title view before reading the title's text.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title2) != null
                && Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title2).equals("发现新版本 V272"));
        // Takes the added release out of the versions list again.
        server.store.seedList("versions").remove(release);
    }

    @Test
    public void theRealNameCheckKeepsTheNameAndShowsItsState() {
        me.findViewById(R.id.tv_real_name).performClick();
        CertificationActivity certification = next(CertificationActivity.class);
        Backend.waitFor(() -> certification.findViewById(R.id.view_personal).isShown());
        click(certification, R.id.view_personal);
        RealNameActivity realName = next(RealNameActivity.class);
        type(realName, R.id.et_real_name, "王立新");
        // This ID number has 17 characters and is refused with a toast before any request; the
        // 18-character one typed next is accepted.
        type(realName, R.id.et_id_card, "32050619880412003");
        click(realName, R.id.tv_sure);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(realName, R.id.et_id_card, "32050619880412003X");
        click(realName, R.id.tv_sure);
        // Acceptance opens the state screen, which shows the pending-review message.
        RealNameStateActivity state = next(RealNameStateActivity.class);
        assertEquals("认证申请中，请耐心等待审核", text(state, R.id.tv_state));
        JSONObject account = server.store.users.get(phone);
        assertEquals("王立新", account.getString("realName"));
        // Sending the real name moves identity on the server from "0" to "1".
        assertEquals("1", account.getString("identity"));

        // account security shows the checked name
        me.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        click(setting, R.id.tv_account_security);
        AccountSecurityActivity security = next(AccountSecurityActivity.class);
        Backend.waitFor(() -> text(security, R.id.tv_real_name_value).equals("王立新"));
    }

    @Test
    public void companyCertificationFeedbackAndClearCache() throws Exception {
        // company certification is applied for on the website: the screen says where; a company account skips the choice
        me.findViewById(R.id.tv_real_name).performClick();
        CertificationActivity certification = next(CertificationActivity.class);
        Backend.waitFor(() -> certification.findViewById(R.id.view_enterprise).isShown());
        click(certification, R.id.view_enterprise);
        // The company choice shows only a dialog saying where to apply; no screen is opened.
        assertEquals("申请企业认证，请前往\nwww.app.example申请企业认证信息",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        // The edit is made holding the store's monitor, so it does not interleave with other code
        // that synchronizes on the store.
        synchronized (server.store) {
            // With identity "2" the certification screen passes straight on to RealNameActivity,
            // as the two next() calls below check.
            server.store.users.get(phone).put("identity", "2");
        }
        me.findViewById(R.id.tv_real_name).performClick();
        next(CertificationActivity.class);
        next(RealNameActivity.class);

        // feedback opens its screen; the cache's size is shown and clearing it empties it
        File cached = new File(certification.getCacheDir(), "pages-" + phone);
        // 3 * 1024 bytes is 3 KB, which the setting screen shows as "3.00KB".
        Files.write(cached.toPath(), new byte[3 * 1024]);
        me.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        click(setting, R.id.tv_feedback);
        // The cache value checked below is the one the setting screen worked out when it opened,
        // after the 3 KB file had been written.
        next(FeedbackActivity.class);
        assertEquals("3.00KB", text(setting, R.id.tv_cache_value));
        click(setting, R.id.tv_clear_cache);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // After clearing, the label reads "0K" and the file written above no longer exists.
        assertEquals("0K", text(setting, R.id.tv_cache_value));
        assertTrue(!cached.exists());
    }

    /** Whether the dialog was opened by that screen. */
    static boolean of(android.app.Dialog dialog, Activity screen) {
        // Unwraps the dialog's context through ContextWrapper base contexts until it reaches
        // screen or a context that is not a wrapper, so a wrapper around the activity still counts
        // as a match.
        android.content.Context c = dialog.getContext();
        while (c != screen && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c == screen;
    }
}
