/*
 * Hosts the support centre in a full-screen WebView, styled with the colours and status-bar style
 * persisted from fetched settings. onCreate wires up the WebView clients and the JavaScript
 * bridge, then waits for the first window-insets pass. After that pass it POSTs the token, device
 * id, language, metadata and insets to the support page. The page answers through the bridge:
 * ready reveals the WebView and hides the spinner, close button and overlay, while close dismisses
 * via the SDK. If ready does not arrive within ten seconds of a page finishing, or a load error
 * comes first, the error overlay is shown. File inputs in the page open a system picker, and the
 * picked files are handed back in onActivityResult.
 */
package com.elmeren.sdk.android;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SupportViewActivity extends Activity {
    /**
     * Identifies the picker's result in onActivityResult.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 100;

    private RelativeLayout rootLayout;
    private RelativeLayout errorOverlay;
    private WebView webView;
    private ProgressBar progressBar;
    private ImageView closeButton;

    /**
     * Guards the one-time POST, because the insets listener runs on every insets change.
     */
    private boolean supportCenterOpened = false;

    /**
     * Held from opening the picker until its result arrives; the WebView expects exactly one
     * answer, which is null on cancel.
     */
    private ValueCallback<Uri[]> filePathCallback;

    private SupportViewConfiguration config;

    /**
     * Set by the bridge's ready call; until then, timeouts and load errors show the error overlay.
     */
    private boolean isReady = false;

    /**
     * Insets from the first insets pass; they serve as the keyboard baseline before Android R and
     * are sent to the page.
     */
    private Rect initialSystemInsets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launcher must supply a SupportViewConfiguration under the extra key config; without
        // it, creation fails.
        config = getIntent().getParcelableExtra("config");

        if (config == null) {
            throw new IllegalArgumentException("Configuration must be provided");
        }

        // Lets content draw behind the navigation bar and hides that bar; a swipe brings it back
        // for a moment.
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_support_view);

        rootLayout = findViewById(R.id.root_layout);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_spinner);
        errorOverlay = findViewById(R.id.error_connection);
        closeButton = findViewById(R.id.close_button);

        ImageView errorIcon = findViewById(R.id.error_icon);
        TextView errorText = findViewById(R.id.error_text);

        PersistedConfig cfg = new PersistedConfig(this);

        // Colours stored by the settings fetch, falling back to black text and accent on a white
        // background.
        int textColor = cfg.getColor("textColor", Color.BLACK);
        int accentColor = cfg.getColor("accentColor", Color.BLACK);
        int backgroundColor = cfg.getColor("backgroundColor", Color.WHITE);

        rootLayout.setBackgroundColor(backgroundColor);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(textColor));

        errorIcon.setImageTintList(ColorStateList.valueOf(accentColor));

        errorText.setTextColor(textColor);

        closeButton.setImageTintList(ColorStateList.valueOf(accentColor));

        // A stored style of dark turns on light-status-bar appearance, which draws the status-bar
        // icons dark.
        setStatusBarColor(cfg.getStatusBarStyle().equals("dark"));

        closeButton.setOnClickListener(view -> ElmerenSdk.close());
        
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished page load starts a 10-second timer. If the page has not called
                // ready by then, the spinner is replaced by the error overlay.
                new Handler(Looper.getMainLooper())
                    .postDelayed(
                        () -> {
                            if (!isReady) {
                                progressBar.setVisibility(View.GONE);
                                errorOverlay.setVisibility(View.VISIBLE);
                            }
                        },
                        10000);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Once ready has arrived, later errors are ignored so a working page is not
                // covered.
                if (!isReady) {
                    webView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    errorOverlay.setVisibility(View.VISIBLE);
                }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        
        // Exposes WebAppInterface to page scripts as the global object Android.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(
                WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
                    // Only entries containing a slash are kept as MIME types; extension-style
                    // entries such as .pdf are dropped.
                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    List<String> mimeTypes = new ArrayList<>();
                    
                    for (String type : acceptTypes) {
                        if (type.contains("/")) {
                            mimeTypes.add(type);
                        }
                    }

                    SupportViewActivity.this.filePathCallback = filePathCallback;

                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }

                    // One type is set directly. No types opens the picker to everything. Several
                    // types also open it to everything but narrow it with EXTRA_MIME_TYPES.
                    if (mimeTypes.size() == 1) {
                        intent.setType(mimeTypes.get(0));
                    } else {
                        intent.setType("*/*");

                        if (mimeTypes.size() > 1) {
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
                        }
                    }

                    SupportViewActivity.this.startActivityForResult(
                        Intent.createChooser(intent, "Select File"),
                        FILE_CHOOSER_REQUEST_CODE);

                    // Returning true tells the WebView this activity will answer filePathCallback.
                    return true;
            }
        });

        // Lets the SDK reach this activity without keeping it alive.
        ElmerenSdk.supportActivity = new WeakReference<>(this);

        progressBar.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);

        // The page load waits for the first insets pass so the inset values can go with the
        // request.
        getInsetsAndOpenSupport();
    }

    /**
     * Passing dark sets light-status-bar appearance so the icons are drawn dark. Android R and
     * later use WindowInsetsController; older versions toggle the decor view flag.
     */
    private void setStatusBarColor(boolean dark) {
        if (getWindow() == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController controller = getWindow().getInsetsController();

            if (controller != null) {
                controller.setSystemBarsAppearance(
                    dark ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        } else {
            int flags = getWindow().getDecorView().getSystemUiVisibility();

            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    private void openSupportCenter() {
        supportCenterOpened = true;

        // The form body from constructPostData is sent as a POST, so the token and device id stay
        // out of the URL.
        String url = "https://" + config.getDomain() + "/sdk" + config.getPath();

        String postData = constructPostData();
        webView.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns insets in pixels. On Android R and later only the tappable system bars count. Older
     * versions use the combined system window insets, which can include the keyboard.
     */
    private Rect getSystemInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets tappable = insets.getInsets(WindowInsets.Type.tappableElement());
            return new Rect(tappable.left, tappable.top, tappable.right, tappable.bottom);
        } else {
            int top = insets.getSystemWindowInsetTop();
            int bottom = insets.getSystemWindowInsetBottom();
            int left = insets.getSystemWindowInsetLeft();
            int right = insets.getSystemWindowInsetRight();

            return new Rect(left, top, right, bottom);
        }
    }

    /**
     * On Android R and later the IME inset is read directly. Older versions subtract the baseline
     * bottom inset: a 126 px baseline and a current 900 px give a 774 px keyboard. Before a
     * baseline exists the result is 0.
     */
    private int getKeyboardHeight(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return insets.getInsets(WindowInsets.Type.ime()).bottom;
        } else {
            if (initialSystemInsets == null) {
                return 0;
            } else {
                return insets.getSystemWindowInsetBottom() - initialSystemInsets.bottom;
            }
        }
    }
    
    private void getInsetsAndOpenSupport() {
        final View rootView = getWindow().getDecorView();

        rootView.setOnApplyWindowInsetsListener(
            (view, windowInsets) -> {
                Rect systemInsets = getSystemInsets(windowInsets);
                // Before Android R, the baseline is still unset on the first pass, so the keyboard
                // height comes out as 0 there.
                int keyboardHeight = getKeyboardHeight(windowInsets);

                // Only the first pass is kept, so the baseline reflects whatever was on screen
                // when the activity first laid out.
                if (initialSystemInsets == null) {
                    initialSystemInsets = systemInsets;
                }

                ViewGroup.LayoutParams rootParams = view.getLayoutParams();
                if (rootParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rootParams;

                    // A bottom margin equal to the keyboard height lifts the whole layout above
                    // the keyboard, and it returns to 0 when the keyboard closes.
                    marginLayoutParams.bottomMargin = keyboardHeight;

                    view.setLayoutParams(marginLayoutParams);
                } else {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), keyboardHeight);
                }

                ViewGroup.LayoutParams closeButtonParams = closeButton.getLayoutParams();
                if (closeButtonParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams =
                    (ViewGroup.MarginLayoutParams) closeButtonParams;

                    // The margins are raw pixels: a 63 px status bar gives a 95 px top margin.
                    marginParams.setMargins(
                        marginParams.leftMargin,
                        systemInsets.top + 32,
                        systemInsets.right + 52,
                        marginParams.bottomMargin);

                    closeButton.setLayoutParams(marginParams);
                } else {
                    ElmerenSdk.logError("Unexpected LayoutParams type for closeButton");
                }

                // Opens the page once, on the first pass, after initialSystemInsets has been set.
                if (!supportCenterOpened) {
                    openSupportCenter();
                }

                // The insets are returned unconsumed, so child views still receive them.
                return windowInsets;
            });

        // Forces an insets pass so the listener, and with it the page load, runs.
        rootView.requestApplyInsets();
    }

    private String constructPostData() {
        // The device language code is sent as userLanguage; the optional configured language is
        // sent separately as language.
        String language = Locale.getDefault().getLanguage();

        // A HashMap, so the order of parameters in the body is unspecified.
        Map<String, String> params = new HashMap<>();

        params.put(
            "token",
            config.getToken());

        params.put(
            "deviceId",
            config.getDeviceId());

        params.put(
            "userLanguage",
            language);

        params.put(
            "metadata",
            config.getMetadataJson());

        if (config.getLanguage() != null) {
            params.put(
                "language",
                config.getLanguage());
        }

        // Insets are sent in dp as a JSON string. If adding a value fails, whatever was already
        // added is still sent.
        if (initialSystemInsets != null) {
            JSONObject insets = new JSONObject();

            try {
                insets.put("left", pxToDp(initialSystemInsets.left));
                insets.put("top", pxToDp(initialSystemInsets.top));
                insets.put("right", pxToDp(initialSystemInsets.right));
                insets.put("bottom", pxToDp(initialSystemInsets.bottom));
            } catch (Exception e) {
                ElmerenSdk.logError("Failed to add insets to JSON", e);
            }

            params.put("insets", insets.toString());
        }

        if (!ElmerenSdk.isSupported()) {
            params.put(
                "unsupported",
                "true");
        }

        return encodeParams(params);
    }

    /**
     * Divides by display density: 84 px at density 2.625 is 32 dp.
     */
    private float pxToDp(int px) {
        float density = getResources().getDisplayMetrics().density;

        return px / density;
    }

    /**
     * Builds an application/x-www-form-urlencoded body: key=value pairs joined by &, with both
     * sides percent-encoded as UTF-8.
     */
    private String encodeParams(Map<String, String> postParams) {
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> param : postParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }

            try {
                sb.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                sb.append("=");
                sb.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ElmerenSdk.logError("Encoding Error", e);
            }
        }

        return sb.toString();
    }

    @Override
    protected void onActivityResult(
        int requestCode,
        int resultCode,
        Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other requests, or arriving with no pending callback, are ignored.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            Uri[] results = null;

            // A cancelled pick or empty data leaves results null, which tells the WebView no file
            // was chosen.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    // Several files picked at once come as clip data
                    ClipData clipData = data.getClipData();

                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];

                        for (int i = 0; i < results.length; i++) {
                            results[i] = clipData.getItemAt(i).getUri();
                        }
                    } else if (uri != null) {
                        results = new Uri[] { uri };
                    }
                }
            }

            // Answering and then clearing the callback lets the next file input open a new picker.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    /**
     * Bridge called by page scripts; it holds the activity weakly so the WebView does not keep it
     * alive.
     */
    private static class WebAppInterface {
        private final WeakReference<SupportViewActivity> activityRef;

        WebAppInterface(SupportViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Bridge methods run on a WebView background thread, so view changes are posted with
         * runOnUiThread. isReady is set first so the pending timer and later load errors no longer
         * show the overlay.
         */
        @JavascriptInterface
        public void ready() {
            SupportViewActivity activity = activityRef.get();

            if (activity != null) {
                ElmerenSdk.logInfo("Received ready event from SDK");

                activity.isReady = true;

                activity.runOnUiThread(
                    () -> {
                        activity.webView.setVisibility(View.VISIBLE);
                        activity.progressBar.setVisibility(View.GONE);
                        activity.closeButton.setVisibility(View.GONE);
                        activity.errorOverlay.setVisibility(View.GONE);
                    });
            } else {
                ElmerenSdk.logWarning("Received ready event from SDK, but activity is null");
            }
        }

        /**
         * Closing is delegated to ElmerenSdk.close, the same call the native close button makes.
         */
        @JavascriptInterface
        public void close() {
            ElmerenSdk.logInfo("Received close event from SDK");

            ElmerenSdk.close();
        }
    }
}
