package com.elmeren.sdk.android;

import org.json.JSONException;
import org.json.JSONObject;

class ThemeColor {
    public int r;
    public int g;
    public int b;

    public static ThemeColor fromJson(JSONObject json) {
        try {
            int r1 = json.getInt("r");
            int g1 = json.getInt("g");
            int b1 = json.getInt("b");
            if (r1 < 0 || r1 > 255 || g1 < 0 || g1 > 255 || b1 < 0 || b1 > 255)
                return null;
            ThemeColor c = new ThemeColor();
            c.r = r1;
            c.g = g1;
            c.b = b1;
            return c;
        } catch (JSONException ignored) {
            return null;
        }
    }
}
