/*
 * Decodes the settings JSON into nullable fields, each paired with a DecodeStatus so a caller can
 * tell an absent key from a bad value. Every key follows the same pattern. A missing key gives
 * MISSING. A key that reads cleanly, including an explicit JSON null, gives VALID. A value that
 * throws JSONException gives INVALID and leaves the field null.
 */
package com.elmeren.sdk.android;

import org.json.JSONException;
import org.json.JSONObject;

class SdkSettingsResponse {
    public Double recordRetentionAfterSecs;
    public Double resetSessionAfterSecs;
    public Branding branding;
    public Double retryIntervalSecs;
    public DecodeStatus recordRetentionAfterSecsStatus;
    public DecodeStatus resetSessionAfterSecsStatus;
    public DecodeStatus brandingStatus;
    public DecodeStatus retryIntervalSecsStatus;

    /**
     * MISSING means the key is absent, VALID means it is present and readable (possibly null), and
     * INVALID means it is present but could not be read.
     */
    public enum DecodeStatus {
        MISSING,
        VALID,
        INVALID
    }

    public static SdkSettingsResponse fromJson(String jsonStr) throws JSONException {
        // Throws JSONException if the text is not a JSON object; this is the only JSONException
        // that escapes, because the per-key ones below are caught.
        JSONObject json = new JSONObject(jsonStr);
        SdkSettingsResponse response = new SdkSettingsResponse();

        // getDouble accepts numbers and numeric strings. Any other value, such as an object or a
        // non-numeric string, throws and is recorded as INVALID.
        if (json.has("recordRetentionAfterSecs")) {
            try {
                response.recordRetentionAfterSecs =
                        json.isNull("recordRetentionAfterSecs")
                                ? null
                                : Double.valueOf(json.getDouble("recordRetentionAfterSecs"));

                response.recordRetentionAfterSecsStatus = DecodeStatus.VALID;
            } catch (JSONException e) {
                response.recordRetentionAfterSecs = null;
                response.recordRetentionAfterSecsStatus = DecodeStatus.INVALID;
            }
        } else {
            response.recordRetentionAfterSecs = null;
            response.recordRetentionAfterSecsStatus = DecodeStatus.MISSING;
        }

        if (json.has("resetSessionAfterSecs")) {
            try {
                response.resetSessionAfterSecs =
                    json.isNull("resetSessionAfterSecs")
                        ? null
                        : Double.valueOf(json.getDouble("resetSessionAfterSecs"));

                response.resetSessionAfterSecsStatus = DecodeStatus.VALID;
            } catch (JSONException e) {
                response.resetSessionAfterSecs = null;
                response.resetSessionAfterSecsStatus = DecodeStatus.INVALID;
            }
        } else {
            response.resetSessionAfterSecs = null;
            response.resetSessionAfterSecsStatus = DecodeStatus.MISSING;
        }

        // As with the other keys, a present null counts as VALID; the fetcher then substitutes its
        // own default.
        if (json.has("retryIntervalSecs")) {
            try {
                response.retryIntervalSecs =
                        json.isNull("retryIntervalSecs")
                                ? null
                                : Double.valueOf(json.getDouble("retryIntervalSecs"));

                response.retryIntervalSecsStatus = DecodeStatus.VALID;
            } catch (JSONException e) {
                response.retryIntervalSecs = null;
                response.retryIntervalSecsStatus = DecodeStatus.INVALID;
            }
        } else {
            response.retryIntervalSecs = null;
            response.retryIntervalSecsStatus = DecodeStatus.MISSING;
        }

        // A non-object value under branding, or a JSONException from Branding.fromJson, marks
        // branding INVALID.
        if (json.has("branding")) {
            try {
                response.branding =
                    json.isNull("branding")
                        ? null
                        : Branding.fromJson(json.getJSONObject("branding"));
                response.brandingStatus = DecodeStatus.VALID;
            } catch (JSONException e) {
                response.branding = null;
                response.brandingStatus = DecodeStatus.INVALID;
            }
        } else {
            response.branding = null;
            response.brandingStatus = DecodeStatus.MISSING;
        }

        return response;
    }
}
