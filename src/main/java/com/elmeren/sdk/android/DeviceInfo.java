/*
 * Provides two device identifiers: the platform's ANDROID_ID from secure settings, and a random
 * UUID kept in the app's private preferences so the same value returns on later launches.
 */
package com.elmeren.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

class DeviceInfo {
    private static final String DEVICE_ID_KEY = "device_id";

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(
            context.getContentResolver(),
            Settings.Secure.ANDROID_ID
        );
    }

    public static String getOrCreateDeviceUUID(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        String deviceId = sharedPref.getString(context.getString(R.string.device_id_pref_key), null);

        // The first call on an install finds no stored id, so it creates a random UUID and stores
        // it; every later call returns that stored value.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(context.getString(R.string.device_id_pref_key), deviceId);
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so an immediate second call already reads this id.
            editor.apply();
        }

        return deviceId;
    }
}
