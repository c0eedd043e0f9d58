package com.quaderia.sdk.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * What the SDK tells the server about this app and device: the app handle as API key, and an id
 * made once per installation.
 */
public final class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    public volatile String apiKey;
    public volatile String deviceId;

    public static DeviceInfo getInstance() {
        return instance;
    }

    public static void init(Context context, String apiKey) {
        final SharedPreferences prefs = context.getSharedPreferences("xplode", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).commit();
        }
        instance.deviceId = id;
        instance.apiKey = apiKey;
    }
}
