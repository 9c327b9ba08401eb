// Stand-in backend: accounts. Captcha pictures and SMS codes (kept here, so tests can read the code
// sent), register, log in by password, SMS code or WeChat, reset password and the account settings
// (user info and identity are UserEndpoints').
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AccountEndpoints {
    private static final Random RANDOM = new Random();

    static void register(BackendServer s) {
        s.on("verify/image", AccountEndpoints::captcha);
        s.on("verify/sendCode", AccountEndpoints::sendCode);
        s.on("verifyPhone", c -> new BackendServer.Reply(String.valueOf(account(c, phone(c)) == null), null));
        s.on("register", AccountEndpoints::signUp);
        s.on("passwordLogin", AccountEndpoints::passwordLogin);
        s.on("codeLogin", AccountEndpoints::codeLogin);
        s.on("resetPassword", AccountEndpoints::resetPassword);
        s.on("openidLogin", AccountEndpoints::openidLogin);
        s.on("bind", AccountEndpoints::bind);
        s.on("user/update", AccountEndpoints::update);
        s.on("user/update/phone", AccountEndpoints::updatePhone);
        s.on("user/update/password", AccountEndpoints::updatePassword);
        s.on("user/uploadIcon", c -> {
            c.user();
            return FilesEndpoints.saveAll(c).getString(0);
        });
        s.on("user/certification", AccountEndpoints::certification);
        s.on("authentication", c -> {
            if (me(c).getString("realName") == null) throw new BackendServer.Failure("请先完成实名认证");
            return null;
        });
        // the latest of the published releases (seed/versions.json), as the JSON text the app parses
        s.on("user/getversion", c -> {
            com.alibaba.fastjson.JSONArray releases = c.server.store.seedList("versions");
            return releases.isEmpty() ? null : releases.getJSONObject(releases.size() - 1).toJSONString();
        });
    }

    /** Captcha text of each device (uuid), the SMS code last sent to each phone, WeChat users. */
    static class State {
        final Map<String, String> captchas = new HashMap<>();
        final Map<String, String> codes = new HashMap<>();
        final Map<String, String> openids = new HashMap<>();
        final Map<String, String> pending = new HashMap<>();
    }

    static State state(BackendServer s) {
        return s.store.area("account", State::new);
    }

    /** The SMS code last sent to the phone (what the user reads on the phone). */
    public static String sentCode(BackendServer s, String phone) {
        synchronized (s.store) {
            return state(s).codes.get(phone);
        }
    }

    /** The text of the captcha picture last given to the device. */
    public static String captchaText(BackendServer s, String uuid) {
        synchronized (s.store) {
            return state(s).captchas.get(uuid);
        }
    }

    static String phone(BackendServer.Call c) {
        String phone = c.str("phone");
        if (phone == null || !phone.trim().matches("1\\d{10}")) throw new BackendServer.Failure("请输入正确的手机号");
        return phone.trim();
    }

    static JSONObject account(BackendServer.Call c, String phone) {
        return c.server.store.users.get(phone);
    }

    /** The logged-in account (or the 401 failure). */
    static JSONObject me(BackendServer.Call c) {
        return c.server.store.users.get(c.user());
    }

    static Object captcha(BackendServer.Call c) throws Exception {
        String text = String.format("%04d", RANDOM.nextInt(10000));
        String uuid = c.str("uuid");
        state(c.server).captchas.put(uuid == null ? "" : uuid, text);
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x1F3A93));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(text, 14, 29);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Sends a code once the captcha of the device is right (a device given none needs none). */
    static Object sendCode(BackendServer.Call c) {
        String phone = phone(c);
        String expected = state(c.server).captchas.get(String.valueOf(c.str("uuid")));
        if (expected != null && !expected.equalsIgnoreCase(String.valueOf(c.str("imgCode")).trim())) {
            throw new BackendServer.Failure("图形验证码错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state(c.server).codes.put(phone, code);
        return null;
    }

    /** Checks the SMS code sent to the phone; a code is used once. */
    static void checkCode(BackendServer.Call c, String phone) {
        String code = c.str("phoneCode");
        if (code == null || code.trim().isEmpty()) throw new BackendServer.Failure("请输入短信验证码");
        if (!code.trim().equals(state(c.server).codes.get(phone))) throw new BackendServer.Failure("短信验证码错误");
        state(c.server).codes.remove(phone);
    }

    static String password(BackendServer.Call c, String name) {
        String password = c.str(name);
        if (password == null || !password.matches("(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{6,18}")) {
            throw new BackendServer.Failure("请输入6-18位数字与字母组合的密码");
        }
        return password;
    }

    static JSONObject newAccount(BackendServer.Call c, String phone, String password) {
        JSONObject a = new JSONObject(true);
        a.put("phone", phone);
        a.put("password", password);
        a.put("nickname", "用户" + phone.substring(7));
        a.put("icon", "");
        a.put("identity", "0");
        c.server.store.users.put(phone, a);
        return a;
    }

    /** Logs the account in: a new token, which the answer carries as its data. */
    static String token(BackendServer.Call c, String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        c.server.store.tokens.put(token, phone);
        return token;
    }

    static Object signUp(BackendServer.Call c) {
        String phone = phone(c);
        if (account(c, phone) != null) throw new BackendServer.Failure("该手机号已注册");
        String password = password(c, "password");
        checkCode(c, phone);
        newAccount(c, phone, password);
        return token(c, phone);
    }

    static Object passwordLogin(BackendServer.Call c) {
        String phone = phone(c);
        JSONObject a = account(c, phone);
        if (a == null) throw new BackendServer.Failure("手机号未注册，请注册");
        if (c.str("password") == null || !c.str("password").equals(a.getString("password"))) {
            throw new BackendServer.Failure("账号或密码错误");
        }
        return token(c, phone);
    }

    /** Logs in by SMS code; a phone not yet registered gets an account. */
    static Object codeLogin(BackendServer.Call c) {
        String phone = phone(c);
        checkCode(c, phone);
        if (account(c, phone) == null) newAccount(c, phone, null);
        return token(c, phone);
    }

    static Object resetPassword(BackendServer.Call c) {
        String phone = phone(c);
        JSONObject a = account(c, phone);
        if (a == null) throw new BackendServer.Failure("手机号未注册，请注册");
        String password = password(c, "password");
        checkCode(c, phone);
        a.put("password", password);
        return null;
    }

    /**
     * WeChat login: the WeChat stand-in's code (or openid) names the WeChat user. A bound one is
     * logged in; an unbound one is kept for the device (uuid) until bind names its phone.
     */
    static Object openidLogin(BackendServer.Call c) {
        String openid = openid(c);
        if (openid == null) throw new BackendServer.Failure("微信授权失败");
        String phone = state(c.server).openids.get(openid);
        if (phone == null) {
            state(c.server).pending.put(String.valueOf(c.str("uuid")), openid);
            return new BackendServer.Reply("unbound", null);
        }
        return token(c, phone);
    }

    /** Binds the device's WeChat user to the phone whose SMS code is given, registering it if new. */
    static Object bind(BackendServer.Call c) {
        String openid = openid(c) != null ? openid(c) : state(c.server).pending.get(String.valueOf(c.str("uuid")));
        if (openid == null) throw new BackendServer.Failure("微信授权失败");
        String phone = phone(c);
        checkCode(c, phone);
        if (account(c, phone) == null) newAccount(c, phone, c.str("password"));
        state(c.server).openids.put(openid, phone);
        state(c.server).pending.remove(String.valueOf(c.str("uuid")));
        return token(c, phone);
    }

    static String openid(BackendServer.Call c) {
        for (String name : new String[]{"openid", "unionid", "code"}) {
            String v = c.str(name);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    static Object update(BackendServer.Call c) {
        JSONObject a = me(c);
        String nickname = c.str("nickName") != null ? c.str("nickName") : c.str("nickname");
        if (nickname == null || nickname.trim().isEmpty()) throw new BackendServer.Failure("请输入昵称");
        a.put("nickname", nickname.trim());
        if (c.str("icon") != null) a.put("icon", c.str("icon"));
        return null;
    }

    /** Moves the account to the new phone, once the code sent to that phone is right. */
    static Object updatePhone(BackendServer.Call c) {
        String old = c.user();
        String phone = phone(c);
        if (account(c, phone) != null) throw new BackendServer.Failure("该手机号已被其它账号绑定");
        checkCode(c, phone);
        JSONObject a = c.server.store.users.remove(old);
        a.put("phone", phone);
        c.server.store.users.put(phone, a);
        c.server.store.tokens.replaceAll((t, p) -> p.equals(old) ? phone : p);
        state(c.server).openids.replaceAll((o, p) -> p.equals(old) ? phone : p);
        c.server.store.areas.values().forEach(area -> rekey(area, old, phone));
        return null;
    }

    /** Areas keep their per-user state in maps keyed by phone; those follow the new phone. */
    @SuppressWarnings("unchecked")
    private static void rekey(Object area, String old, String phone) {
        if (area instanceof Map && ((Map<Object, Object>) area).containsKey(old)) {
            Map<Object, Object> map = (Map<Object, Object>) area;
            map.put(phone, map.remove(old));
        }
    }

    static Object updatePassword(BackendServer.Call c) {
        JSONObject a = me(c);
        if (a.getString("password") != null && !a.getString("password").equals(c.str("password"))) {
            throw new BackendServer.Failure("原密码错误");
        }
        String password = password(c, "newPassword");
        if (!password.equals(c.str("confirmPassword"))) throw new BackendServer.Failure("两次输入的密码不一致");
        a.put("password", password);
        return null;
    }

    /** The real-name check (name and ID number): kept, and the account counts as an individual. */
    static Object certification(BackendServer.Call c) {
        JSONObject a = me(c);
        String name = c.str("realName"), idCard = c.str("idCard");
        if (name == null || name.trim().isEmpty()) throw new BackendServer.Failure("请输入真实姓名");
        if (idCard == null || !idCard.trim().matches("\\d{17}[\\dXx]")) throw new BackendServer.Failure("请输入正确的身份证号");
        a.put("realName", name.trim());
        a.put("idCard", idCard.trim());
        a.put("identity", "1");
        return null;
    }

}
