package com.synelio.testing;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.synelio.module_base.BaseAppConst;
import com.synelio.module_base.BaseApplication;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/** The backend stand-in, started once in-process on a free port, and waiting for its answers. */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    /**
     * Starts the stand-in if needed on the port that the build reserved (synelio.backendPort, which
     * the app's base URL names from its start), else on a free one, and points the app at it.
     */
    public static synchronized BackendServer start() {
        try {
            if (server == null) server = BackendServer.start(Integer.getInteger("synelio.backendPort", 0));
        } catch (java.net.BindException taken) {
            try {
                server = BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        BaseAppConst.mBaseUrl = server.baseUrl();
        // ARouter initialises once per JVM and keeps the first test's application: point it at this one
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /**
     * A new account (phone: the prefix and a fresh number), logged in the way the app keeps it: its
     * token in BaseApplication. Fields put on the answer before the app asks are the account's.
     */
    public static JSONObject logIn(String prefix) {
        String phone = prefix + String.format("%08d", server.store.nextId());
        JSONObject account = new JSONObject();
        account.put("phone", phone);
        server.store.users.put(phone, account);
        server.store.tokens.put("token-" + phone, phone);
        BaseApplication.setToken("token-" + phone);
        return account;
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads); the
     * condition is read under the stand-in's lock, so it sees no state half-changed by a call.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            synchronized (server == null ? Backend.class : server.store) {
                if (condition.getAsBoolean()) return;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
