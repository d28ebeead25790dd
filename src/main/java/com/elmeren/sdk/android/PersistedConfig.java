/*
 * Reads and writes SDK settings in the private preferences file DeviceInfo also uses, each under
 * its key prefixed with "config.". Colors are stored as decimal strings, the status bar style as
 * "dark" or "light", and numbers as floats, where a removed key stands for no value.
 */
package com.elmeren.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;

class PersistedConfig {
    private final SharedPreferences sharedPreferences;

    public PersistedConfig(Context context) {
        this.sharedPreferences = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /**
     * A missing key or a string that is not an integer returns defaultValue; e.g. color 0xFF000000
     * is stored as "-16777216" and parses back exactly.
     */
    public int getColor(String key, int defaultValue) {
        String realKey = "config." + key;

        String valueStr = this.sharedPreferences.getString(realKey, null);
        if (valueStr != null) {
            try {
                return Integer.parseInt(valueStr);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        return defaultValue;
    }

    public void storeColor(String key, int value) {
        String realKey = "config." + key;
        this.sharedPreferences.edit().putString(realKey, Integer.toString(value)).apply();
    }

    public String getStatusBarStyle() {
        String realKey = "config.statusBarStyle";
        return this.sharedPreferences.getString(realKey, "dark");
    }

    public void storeStatusBarStyle(String value) {
        // Any value other than "dark" or "light" is ignored and the stored style kept, so reads
        // return "dark" until a valid style is stored; value must not be null.
        if (!value.equals("dark") && !value.equals("light")) return;
        String realKey = "config.statusBarStyle";
        this.sharedPreferences.edit().putString(realKey, value).apply();
    }

    /**
     * Null only when the key is absent; the stored float is widened, so 0.1 reads back as
     * 0.10000000149011612.
     */
    public Double getMaybeDouble(String key) {
        String realKey = "config." + key;
        if (this.sharedPreferences.contains(realKey)) {
            return (double) this.sharedPreferences.getFloat(realKey, 0);
        }

        return null;
    }

    public double getDouble(String key, double defaultValue) {
        Double value = this.getMaybeDouble(key);
        return value != null ? value : defaultValue;
    }

    public void storeMaybeDouble(String key, Double value) {
        if (value == null) {
            this.removeValue(key);
            return;
        }
        this.storeDouble(key, value);
    }

    /**
     * Values are narrowed to float, keeping only about seven significant digits.
     */
    public void storeDouble(String key, double value) {
        String realKey = "config." + key;
        this.sharedPreferences.edit().putFloat(realKey, (float) value).apply();
    }

    public void removeValue(String key) {
        String realKey = "config." + key;
        this.sharedPreferences.edit().remove(realKey).apply();
    }
}
