// Stand-in for Baidu Mobile Statistics: statistics are not sent anywhere; events are only logged.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private StatService() {
    }

    public static void start(Context context) {
        Log.d("StatService", "start");
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        Log.d("StatService", "event " + eventId + " " + label + " x" + acc);
    }
}
