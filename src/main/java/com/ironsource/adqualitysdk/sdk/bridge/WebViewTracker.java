package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.PointF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewTracker<T> extends BaseTracker implements View.OnLayoutChangeListener {
    private static long key = -2357508093147085284L;
    static int counterA = 1;
    static int counterB = 0;
    private Utils utils;
    private WebBridge bridge;
    private Map<WebView, WebBridge> bridges = new WeakHashMap<>();
    List<String> names;
    boolean ready;
    private boolean enabled;
    private List<BridgeListener> listeners = new ArrayList<>();
    private String tag;


    @Override
    public final void collectData(JSONObject toJSONObject, Object settings, Object item) {
        counterA = (counterB + 29) % 128;
        addViewData(toJSONObject, (WebView) settings, (T) item);
        counterB = (counterA + 107) % 128;
    }

    abstract T wrapView(WebView view);

    @Override
    public final void cleanData(JSONObject toJSONObjectString, Object settings, Object item) {
        counterA = (counterB + 55) % 128;
        removeData(toJSONObjectString, (WebView) settings, (T) item);
        int i4 = counterB + 121;
        counterA = i4 % 128;
        if (i4 % 2 == 0) {
            super.hashCode();
            throw null;
        }
    }


    final void init(String config, List<String> whiteList, boolean isEnabled, boolean isReady, boolean utilsOption) {
        enabled = isEnabled;
        utils = new Utils(config, utilsOption);
        ready = isReady;
        names = whiteList;
        counterA = (counterB + 23) % 128;
    }

    public final void clearBridges() {
        Iterator<WebView> it = bridges.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            WebView view = it.next();
            view.removeOnLayoutChangeListener(this);
            WebBridge viewBridge = bridges.get(view);
            Iterator<BridgeListener> it2 = listeners.iterator();
            counterB = (counterA + 33) % 128;
            while (it2.hasNext()) {
                counterB = (counterA + 93) % 128;
                viewBridge.removeListener(it2.next());
            }
        }
        listeners.clear();
        bridge = null;
        bridges.clear();
    }

    final public WebView getWebView() {
        int i2 = counterB + 107;
        counterA = i2 % 128;
        if (i2 % 2 == 0) {
            super.hashCode();
            throw null;
        }
        WebBridge viewBridge = bridge;
        if (viewBridge != null) {
            return viewBridge.getWebView();
        }
        counterB = (counterA + 73) % 128;
        return null;
    }

    final Callbacks.Handler2 getHandler() {
        int i2 = counterA + 59;
        counterB = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        WebBridge viewBridge = bridge;
        if (viewBridge != null) {
            Callbacks.Handler2 handler = viewBridge.getHandler();
            int i3 = counterB + 19;
            counterA = i3 % 128;
            if (i3 % 2 == 0) {
                throw null;
            }
            return handler;
        }
        return null;
    }

    public final void attachView(WebView view) {
        int i2 = counterA;
        int i3 = i2 + 11;
        counterB = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        if (view != null) {
            int i4 = i2 + 19;
            counterB = i4 % 128;
            if (i4 % 2 != 0) {
                bridges.containsKey(view);
                super.hashCode();
                throw null;
            }
            if (!bridges.containsKey(view)) {
                float f = PointF.length(0.0f, 0.0f);
                WebBridge viewBridge = WebBridge.create(view, decrypt("", 55579 - (f > 0.0f ? 1 : (f == 0.0f ? 0 : -1))).intern());
                if (bridge == null) {
                    bridge = viewBridge;
                }
                bridges.put(view, viewBridge);
                BridgeListener listener = createListener();
                listeners.add(listener);
                viewBridge.addListener(listener);
                update(view);
                view.addOnLayoutChangeListener(this);
            }
        }
        counterB = (counterA + 69) % 128;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int i2 = counterA + 13;
        counterB = i2 % 128;
        int i3 = i2 % 2;
        try {
            if (i3 != 0) {
                boolean isWebView = view instanceof WebView;
                super.hashCode();
                throw null;
            }
            if (!(view instanceof WebView)) {
                return;
            }
            WebView webView = (WebView) view;
            if (!bridges.containsKey(webView)) {
                return;
            }
            counterB = (counterA + 19) % 128;
            update(webView);
        } catch (Throwable th) {
            float f = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            ErrorReporter.report(decrypt("", 62347 - (f > 0.0f ? 1 : (f == 0.0f ? 0 : -1))).intern(), decrypt("", KeyEvent.keyCodeFromString("") + 15991).intern(), th, false);
        }
    }

    public final void attachViews(List<WebView> list) {
        int i2 = counterA + 107;
        counterB = i2 % 128;
        if (i2 % 2 != 0) {
            int trap = 89 / 0;
            if (list == null) {
                return;
            }
        } else if (list == null) {
            return;
        }
        Iterator<WebView> it = list.iterator();
        counterA = (counterB + 41) % 128;
        while (it.hasNext()) {
            attachView(it.next());
        }
    }

    private BridgeListener createListener() {
        BridgeListener listener = new WebViewTracker$4(this);
        counterB = (counterA + 109) % 128;
        return listener;
    }

    private void update(WebView view) {
        int i2 = counterA + 3;
        counterB = i2 % 128;
        WebBridge bridge2;
        if (i2 % 2 != 0) {
            bridge2 = bridges.get(view);
            boolean isEnabled = enabled;
            int trap = 12 / 0;
            if (!isEnabled) {
                return;
            }
        } else {
            bridge2 = bridges.get(view);
            if (!enabled) {
                return;
            }
        }
        if (bridge2.isTrackingEnabled()) {
            counterB = (counterA + 77) % 128;
            if (!WebViewState.isReady(view)) {
                counterA = (counterB + 65) % 128;
                bridge2.prepare();
                counterA = (counterB + 83) % 128;
            }
            refreshView(view);
        }
    }

    private void refreshView(WebView view) {
        counterB = (counterA + 93) % 128;
        utils.process(view);
        counterA = (counterB + 95) % 128;
    }


    private static JSONObject parseJson(String inputString) {
        try {
            String decode = URLDecoder.decode(inputString, decrypt("", 63719 + View.MeasureSpec.getMode(0)).intern());
            if (!TextUtils.isEmpty(decode)) {
                return new JSONObject(decode);
            }
            counterA = (counterB + 49) % 128;
        } catch (Exception e) {
            String intern = decrypt("", 62347 + ExpandableListView.getPackedPositionGroup(0)).intern();
            long j = ExpandableListView.getPackedPositionForChild(0, 0);
            Logger2.error(intern, decrypt("", 12472 - (j < 0 ? -1 : (j == 0 ? 0 : 1))).intern(), e);
        }
        JSONObject jsonObject = new JSONObject();
        int i8 = counterB + 99;
        counterA = i8 % 128;
        if (i8 % 2 == 0) {
            throw null;
        }
        return jsonObject;
    }

    public final void setTag(String str) {
        int i2 = counterB;
        counterA = (i2 + 87) % 128;
        tag = str;
        counterA = (i2 + 19) % 128;
    }

    @Override
    public final String getTag(Object obj) {
        int i2 = counterB;
        counterA = (i2 + 101) % 128;
        String str = this.tag;
        counterA = (i2 + 67) % 128;
        return str;
    }

    private static void putWindowState(JSONObject jsonObject, WebView view) {
        counterB = (counterA + 57) % 128;
        if (view != null) {
            counterA = (counterB + 35) % 128;
            try {
                jsonObject.put(StringDecoder.decodedString50, view.getWindowToken() != null);
                return;
            } catch (JSONException e) {
            }
        }
        int i7 = counterB + 55;
        counterA = i7 % 128;
        if (i7 % 2 == 0) {
            int trap = 10 / 0;
        }
    }

    public final void addViewData(JSONObject data, WebView view, T item) {
        counterB = (counterA + 67) % 128;
        putWindowState(data, view);
        super.collectData(data, view, item);
        counterA = (counterB + 113) % 128;
    }

    private void removeData(JSONObject data, WebView view, T item) {
        counterB = (counterA + 123) % 128;
        data.remove(StringDecoder.decodedString06);
        super.cleanData(data, view, item);
        counterB = (counterA + 81) % 128;
    }

    // Decodes an obfuscated string literal using the given seed.
    private static String decrypt(String encoded, int seed) {
        char[] chars;
        if (encoded != null) {
            chars = encoded.toCharArray();
        } else {
            chars = null;
        }

        synchronized (StringCipher.lock) {
            StringCipher.seed = seed;
            char[] decoded = new char[chars.length];

            for (StringCipher.index = 0; StringCipher.index < chars.length; ++StringCipher.index) {
                decoded[StringCipher.index] = (char) (chars[StringCipher.index] ^ StringCipher.seed * StringCipher.index ^ key);
            }

            String result = new String(decoded);
            return result;
        }
    }
}
