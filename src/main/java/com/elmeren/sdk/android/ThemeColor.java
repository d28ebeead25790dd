/*
 * Parses one RGB color from a JSON object with keys r, g and b. It returns null when any key is
 * missing or cannot be read as an int, or when any component lies outside 0 to 255.
 */
package com.elmeren.sdk.android;

import org.json.JSONException;
import org.json.JSONObject;

class ThemeColor {
    public int r;
    public int g;
    public int b;

    public static ThemeColor fromJson(JSONObject json) {
        try {
            int red = json.getInt("r");
            int green = json.getInt("g");
            int blue = json.getInt("b");
            if (red < 0 || red > 255 || green < 0 || green > 255 || blue < 0 || blue > 255)
                return null;
            ThemeColor color = new ThemeColor();
            color.r = red;
            color.g = green;
            color.b = blue;
            return color;
        } catch (JSONException ignored) {
            return null;
        }
    }
}
