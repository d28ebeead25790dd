/*
 * Builds a color theme from a JSON object by parsing up to six optional color entries, each
 * through ThemeColor.fromJson.
 */
package com.elmeren.sdk.android;

import org.json.JSONException;
import org.json.JSONObject;

class ThemeColors {
    public ThemeColor text;
    public ThemeColor background;
    public ThemeColor accent;
    public ThemeColor border;
    public ThemeColor notificationBackground;
    public ThemeColor notificationText;

    public static ThemeColors fromJson(JSONObject json) throws JSONException {
        ThemeColors colorTheme = new ThemeColors();
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves the field null. A value that is present but not an object makes getJSONObject
        // throw, and that JSONException leaves fromJson.
        if (!json.isNull("text"))
            colorTheme.text = ThemeColor.fromJson(json.getJSONObject("text"));
        if (!json.isNull("background"))
            colorTheme.background = ThemeColor.fromJson(json.getJSONObject("background"));
        if (!json.isNull("accent"))
            colorTheme.accent = ThemeColor.fromJson(json.getJSONObject("accent"));
        if (!json.isNull("border"))
            colorTheme.border = ThemeColor.fromJson(json.getJSONObject("border"));
        if (!json.isNull("notificationBackground"))
            colorTheme.notificationBackground = ThemeColor
                    .fromJson(json.getJSONObject("notificationBackground"));
        if (!json.isNull("notificationText"))
            colorTheme.notificationText = ThemeColor.fromJson(json.getJSONObject("notificationText"));
        return colorTheme;
    }
}
