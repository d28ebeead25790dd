/*
 * Robolectric tests for SupportViewActivity, the WebView screen that shows the support page. They
 * cover what the view posts when it opens, how page-ready and load-failure events switch between
 * the spinner, the page and the error overlay, the three ways it closes, how picked files reach
 * the page, and the bottom padding kept for the keyboard before Android R. Each test first calls
 * initSdk, inherited from StandInTestCase, and then opens one or more views through
 * ElmerenSdk.open and startSupportView; each opened activity is checked on its own.
 */
package com.elmeren.sdk.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Registering the shadow here makes every WebView in this class's tests use it, so Shadow.extract
 * below returns a ShadowPostingWebView.
 */
@Config(shadows = SupportViewActivityTest.ShadowPostingWebView.class)
public class SupportViewActivityTest extends StandInTestCase {

    /** Records what the support view posts, which Robolectric's WebView does not. */
    @Implements(WebView.class)
    public static class ShadowPostingWebView extends ShadowWebView {
        /**
         * Stays null until postUrl is called; a later call replaces both fields.
         */
        String postedUrl;
        /**
         * Still URL-encoded form data, only turned from bytes into a UTF-8 string.
         */
        String postedData;

        /**
         * Replaces the real postUrl: nothing is loaded, and the URL and body are only recorded.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = new String(postData, StandardCharsets.UTF_8);
        }
    }

    @Test
    public void opensWithItsFormAndBranding() throws Exception {
        initSdk();
        ElmerenSdk.setConfig(new ElmerenConfig().setLanguage("de"));
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        ElmerenSdk.open(app, "/tickets/9", new ElmerenConfig().setFields(Collections.singletonMap("screen", "shop")));
        SupportViewActivity activity = startSupportView().get();

        // Works only because of the @Config shadow; otherwise the extracted shadow would not have
        // postedUrl.
        ShadowPostingWebView webView = Shadow.extract(activity.findViewById(R.id.webview));
        // The expected URL is the domain, then "/sdk", then the path given to open.
        assertEquals("https://localhost/sdk/tickets/9", webView.postedUrl);
        Map<String, String> form = new HashMap<>();
        // Pairs are split on "&" before decoding, so an encoded "&" inside a value does not break
        // the split; the limit of 2 keeps any "=" inside a value.
        for (String pair : webView.postedData.split("&")) {
            String[] parts = pair.split("=", 2);
            form.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        assertEquals(TOKEN, form.get("token"));
        assertEquals(deviceId, form.get("deviceId"));
        // userLanguage is the device locale's language, which is kept apart from the configured
        // language "de".
        assertEquals(Locale.getDefault().getLanguage(), form.get("userLanguage"));
        assertEquals("de", form.get("language"));
        // metadata is itself a JSON string that nests the logged-in player and the open call's
        // fields.
        JSONObject metadata = new JSONObject(form.get("metadata"));
        assertEquals("p1", metadata.getJSONObject("player").getString("id"));
        assertEquals("shop", metadata.getJSONObject("fields").getString("screen"));
        assertTrue(new JSONObject(form.get("insets")).has("top"));
        assertFalse(form.containsKey("unsupported"));

        // Colours are compared as opaque ARGB ints, with alpha 0xFF.
        assertEquals(0xFFFAF0E6, ((ColorDrawable) activity.findViewById(R.id.root_layout).getBackground()).getColor());
        assertEquals(0xFF112233, ((TextView) activity.findViewById(R.id.error_text)).getCurrentTextColor());
        assertEquals(0xFFC82814, ((ImageView) activity.findViewById(R.id.close_button)).getImageTintList().getDefaultColor());
        // A light status bar style keeps the status bar's icons light
        assertEquals(0, activity.getWindow().getInsetsController().getSystemBarsAppearance()
                & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        // Before the page reports ready, both the spinner and the close button show, so the user
        // can still leave while the page loads.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_spinner).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_button).getVisibility());
    }

    @Test
    public void readyShowsThePageAndFailuresShowTheErrorOverlay() throws Exception {
        initSdk();
        SupportViewActivity ready = openSupportView();
        // "ready" swaps the spinner and close button for the page.
        callPage(ready, "ready");
        assertEquals(View.VISIBLE, ready.findViewById(R.id.webview).getVisibility());
        assertEquals(View.GONE, ready.findViewById(R.id.progress_spinner).getVisibility());
        assertEquals(View.GONE, ready.findViewById(R.id.close_button).getVisibility());
        // The request and error arguments are null. An error after ready must leave the overlay
        // hidden.
        webViewClient(ready).onReceivedError(ready.findViewById(R.id.webview), null, null);
        assertEquals(View.GONE, ready.findViewById(R.id.error_connection).getVisibility());

        SupportViewActivity silent = openSupportView();
        // The page finishes loading but never calls ready, so only a timeout can show the error.
        webViewClient(silent).onPageFinished(silent.findViewById(R.id.webview), "https://localhost/sdk/");
        // With 9 idle steps in total the overlay is still hidden; the tenth step shows it, so the
        // cut-off lies between 9 and 10.
        idle(9);
        assertEquals(View.GONE, silent.findViewById(R.id.error_connection).getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, silent.findViewById(R.id.error_connection).getVisibility());
        assertEquals(app.getString(R.string.connection_error),
                ((TextView) silent.findViewById(R.id.error_text)).getText().toString());

        SupportViewActivity failed = openSupportView();
        // An error before ready shows the overlay at once and hides the spinner.
        webViewClient(failed).onReceivedError(failed.findViewById(R.id.webview), null, null);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.error_connection).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.progress_spinner).getVisibility());
    }

    @Test
    public void closesByItsButtonThePageAndBack() throws Exception {
        initSdk();
        SupportViewActivity byButton = openSupportView();
        byButton.findViewById(R.id.close_button).performClick();
        assertTrue(byButton.isFinishing());

        SupportViewActivity byPage = openSupportView();
        callPage(byPage, "close");
        assertTrue(byPage.isFinishing());

        SupportViewActivity byBack = openSupportView();
        byBack.onBackPressed();
        assertTrue(byBack.isFinishing());
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() throws Exception {
        initSdk();
        SupportViewActivity activity = openSupportView();
        WebView webView = activity.findViewById(R.id.webview);
        // The chrome client the activity installed on its WebView; the test drives it the way
        // WebView would.
        WebChromeClient chromeClient = shadowOf(webView).getWebChromeClient();
        // Collects every value passed to the file callback, null included, in call order.
        List<Uri[]> handedBack = new ArrayList<>();

        chromeClient.onShowFileChooser(webView, handedBack::add,
                fileChooserParams(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, "image/png", "application/pdf", ".txt"));
        // The activity starts a chooser for a result; the picker itself is that chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*/*", picker.getType());
        assertArrayEquals(new String[] { "image/png", "application/pdf" }, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Uri file = Uri.parse("content://files/receipt.png");
        // receiveResult sends the result to the activity's onActivityResult. A single file arrives
        // in the data URI and reaches the page as an array of one.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] { file }, handedBack.get(0));

        // With one accept type in MODE_OPEN, that type becomes the picker's type, and no
        // allow-multiple extra is set.
        chromeClient.onShowFileChooser(webView, handedBack::add,
                fileChooserParams(WebChromeClient.FileChooserParams.MODE_OPEN, "image/*"));
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", picker.getType());
        assertFalse(picker.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        // A cancelled pick hands the page null rather than an empty array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(handedBack.get(1));

        // Several files picked at once come as clip data
        chromeClient.onShowFileChooser(webView, handedBack::add,
                fileChooserParams(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, "image/png"));
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri invoice = Uri.parse("content://files/invoice.png");
        // Both URIs go in the clip data and the result has no data URI, so this checks the
        // clip-data path alone, with order kept.
        ClipData picked = ClipData.newRawUri(null, file);
        picked.addItem(new ClipData.Item(invoice));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, result);
        assertArrayEquals(new Uri[] { file, invoice }, handedBack.get(2));
    }

    @Test
    public void keyboardKeepsItsMarginBeforeAndroidR() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            initSdk();
            View root = openSupportView().getWindow().getDecorView();
            // The view starts with the keyboard closed
            int closed = root.getRootWindowInsets().getSystemWindowInsetBottom();
            WindowInsets keyboardOpen = new WindowInsets.Builder()
                    .setSystemWindowInsets(Insets.of(0, 0, 0, closed + 800)).build();

            root.dispatchApplyWindowInsets(keyboardOpen);
            // Dispatched twice on purpose: the padding stays 800 rather than 1600, so it is set
            // from the insets each time, not added up.
            root.dispatchApplyWindowInsets(keyboardOpen);
            // The padding is the inset beyond the closed value: (closed + 800) - closed = 800.
            assertEquals(800, root.getPaddingBottom());

            root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                    .setSystemWindowInsets(Insets.of(0, 0, 0, closed)).build());
            // Going back to the closed inset drops the extra padding to 0.
            assertEquals(0, root.getPaddingBottom());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private SupportViewActivity openSupportView() {
        // Opens the root path with no config for this open call.
        ElmerenSdk.open(app, "/", null);
        return startSupportView().get();
    }

    private static WebViewClient webViewClient(SupportViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getWebViewClient();
    }

    /** Calls the "Android" interface as the page does. */
    private static void callPage(SupportViewActivity activity, String method) throws Exception {
        Object android = shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("Android");
        // getMethod finds only public, no-argument methods, so the named page method must be one.
        java.lang.reflect.Method pageMethod = android.getClass().getMethod(method);
        // Lets invoke succeed even when the interface object's class is not accessible from this
        // test.
        pageMethod.setAccessible(true);
        pageMethod.invoke(android);
    }

    private static WebChromeClient.FileChooserParams fileChooserParams(int mode, String... acceptTypes) {
        // A minimal FileChooserParams: only the mode and accept types carry values. createIntent
        // gives null, so any picker intent the tests check is built by the activity itself.
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return mode;
            }

            @Override
            public String[] getAcceptTypes() {
                return acceptTypes;
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }
}
