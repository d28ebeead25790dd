/*
 * Builds a Branding from JSON: colors go through ThemeColors.fromJson and statusBarStyle is copied
 * as a string; a key that is missing or JSON null leaves its field null.
 */
package com.elmeren.sdk.android;

import org.json.JSONException;
import org.json.JSONObject;

class Branding {
    public ThemeColors colors;
    public String statusBarStyle;

    public static Branding fromJson(JSONObject jsonObject) throws JSONException {
        Branding branding = new Branding();

        if (!jsonObject.isNull("colors")) {
            branding.colors = ThemeColors.fromJson(jsonObject.getJSONObject("colors"));
        }

        if (!jsonObject.isNull("statusBarStyle")) {
            branding.statusBarStyle = jsonObject.getString("statusBarStyle");
        }

        return branding;
    }
}
