// Stand-in for Tenjin, the attribution service (not here): one instance a key, which keeps and logs each event.
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenjinSDK {
    private static final Map<String, TenjinSDK> instances = new HashMap<>();
    public final List<String> events = new ArrayList<>();

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (!instances.containsKey(apiKey)) {
            instances.put(apiKey, new TenjinSDK());
        }
        return instances.get(apiKey);
    }

    public void eventWithName(String name) {
        // Only kept and logged here; the real SDK sends events to Tenjin's servers.
        events.add(name);
        Log.d("TenjinSDK", "eventWithName:" + name);
    }
}
