package com.synelio.app.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.synelio.app.FromStart;
import com.synelio.testing.Backend;

import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** A member logged in the way the app keeps it, with the app opened from its start; pushes as the push service sends them. */
public final class Member {
    public final BackendServer server;
    public final String phone;
    public final Activity main;

    public Member() throws Exception {
        server = FromStart.backend();
        phone = Backend.logIn("137").getString("phone");
        main = FromStart.main();
    }

    /** The broadcast the push service sends when the member opens a notification carrying that link. */
    public static void openPush(String pushUrl) {
        JSONObject extras = new JSONObject();
        extras.put("pushUrl", pushUrl);
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        opened.putExtra("cn.jpush.android.EXTRA", extras.toJSONString());
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
    }

    /** The page the stand-in serves at that address. */
    public static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The row at that position of the list, once the list has it. */
    public static View row(RecyclerView list, int position) {
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        FromStart.idle(1);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
