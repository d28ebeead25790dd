/*
 * Tracks Android WebView instances for the base tracker by giving each attached view its own
 * bridge and feeding per-view state into JSON records. attachView creates a bridge for each new
 * view, registers a listener on it, runs update once and subscribes to layout changes so every
 * later layout pass of that view reruns update. The first bridge created after a clear becomes the
 * primary one that getWebView and getHandler consult. init sets the enabled flag and the Utils
 * that update relies on, so it belongs before views are attached. clearBridges undoes the
 * attachments, listeners and primary bridge, while collectData and cleanData adjust per-view JSON
 * before delegating to the base tracker.
 */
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
    /**
     * Primary bridge: the first one created since the last clearBridges, or null when none exists.
     */
    private WebBridge bridge;
    /**
     * Keys are held weakly, so a WebView that becomes otherwise unreachable drops out of the map
     * together with its bridge.
     */
    private Map<WebView, WebBridge> bridges = new WeakHashMap<>();
    /**
     * Holds the list passed to init as whiteList.
     */
    List<String> names;
    boolean ready;
    private boolean enabled;
    /**
     * One listener per attached view, in attach order.
     */
    private List<BridgeListener> listeners = new ArrayList<>();
    private String tag;


    @Override
    public final void collectData(JSONObject data, Object view, Object item) {
        counterA = (counterB + 29) % 128;
        // The casts make a view that is not a WebView fail with ClassCastException before any data
        // is written.
        addViewData(data, (WebView) view, (T) item);
        counterB = (counterA + 107) % 128;
    }

    abstract T wrapView(WebView view);

    @Override
    public final void cleanData(JSONObject data, Object view, Object item) {
        counterA = (counterB + 55) % 128;
        removeData(data, (WebView) view, (T) item);
        int step = counterB + 121;
        counterA = step % 128;
        if (step % 2 == 0) {
            super.hashCode();
            throw null;
        }
    }


    final void init(String config, List<String> whiteList, boolean isEnabled, boolean isReady, boolean utilsOption) {
        enabled = isEnabled;
        // update refuses to run while enabled is false, so Utils is built here before any view is
        // processed.
        utils = new Utils(config, utilsOption);
        ready = isReady;
        names = whiteList;
        counterA = (counterB + 23) % 128;
    }

    public final void clearBridges() {
        Iterator<WebView> viewIterator = bridges.keySet().iterator();
        while (true) {
            if (!viewIterator.hasNext()) {
                break;
            }
            WebView view = viewIterator.next();
            view.removeOnLayoutChangeListener(this);
            WebBridge viewBridge = bridges.get(view);
            // Every bridge is asked to drop every registered listener, including listeners created
            // for other views, before the list is emptied.
            Iterator<BridgeListener> listenerIterator = listeners.iterator();
            counterB = (counterA + 33) % 128;
            while (listenerIterator.hasNext()) {
                counterB = (counterA + 93) % 128;
                viewBridge.removeListener(listenerIterator.next());
            }
        }
        // The list and map are emptied only after the loop, because the loop reads both while
        // iterating.
        listeners.clear();
        bridge = null;
        bridges.clear();
    }

    final public WebView getWebView() {
        int step = counterB + 107;
        counterA = step % 128;
        if (step % 2 == 0) {
            super.hashCode();
            throw null;
        }
        // Returns the primary bridge's WebView, or null when nothing is attached or after
        // clearBridges.
        WebBridge viewBridge = bridge;
        if (viewBridge != null) {
            return viewBridge.getWebView();
        }
        counterB = (counterA + 73) % 128;
        return null;
    }

    final Callbacks.Handler2 getHandler() {
        int step = counterA + 59;
        counterB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // Yields null under the same conditions as getWebView.
        WebBridge viewBridge = bridge;
        if (viewBridge != null) {
            Callbacks.Handler2 handler = viewBridge.getHandler();
            int next = counterB + 19;
            counterA = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return handler;
        }
        return null;
    }

    public final void attachView(WebView view) {
        int counter = counterA;
        int step = counter + 11;
        counterB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        if (view != null) {
            int next = counter + 19;
            counterB = next % 128;
            if (next % 2 != 0) {
                bridges.containsKey(view);
                super.hashCode();
                throw null;
            }
            // A view already in the map is ignored, so attaching the same view twice adds no
            // second bridge, listener or layout subscription.
            if (!bridges.containsKey(view)) {
                // PointF.length(0, 0) is 0, so the comparison yields 0 and the seed passed on is
                // 55579.
                float length = PointF.length(0.0f, 0.0f);
                WebBridge viewBridge = WebBridge.create(view, decrypt("", 55579 - (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1))).intern());
                if (bridge == null) {
                    bridge = viewBridge;
                }
                bridges.put(view, viewBridge);
                BridgeListener listener = createListener();
                listeners.add(listener);
                viewBridge.addListener(listener);
                // update runs before the layout subscription so the view's current state is
                // processed at once, not only after its next layout pass.
                update(view);
                view.addOnLayoutChangeListener(this);
            }
        }
        counterB = (counterA + 69) % 128;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int step = counterA + 13;
        counterB = step % 128;
        int parity = step % 2;
        try {
            if (parity != 0) {
                boolean isWebView = view instanceof WebView;
                super.hashCode();
                throw null;
            }
            if (!(view instanceof WebView)) {
                return;
            }
            WebView webView = (WebView) view;
            // Layout events from views that were never attached, or whose entries were cleared,
            // are ignored.
            if (!bridges.containsKey(webView)) {
                return;
            }
            counterB = (counterA + 19) % 128;
            update(webView);
        } catch (Throwable error) {
            float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            ErrorReporter.report(decrypt("", 62347 - (fraction > 0.0f ? 1 : (fraction == 0.0f ? 0 : -1))).intern(), decrypt("", KeyEvent.keyCodeFromString("") + 15991).intern(), error, false);
        }
    }

    public final void attachViews(List<WebView> list) {
        int step = counterA + 107;
        counterB = step % 128;
        if (step % 2 != 0) {
            int trap = 89 / 0;
            if (list == null) {
                return;
            }
        } else if (list == null) {
            return;
        }
        // Each element goes through attachView, which skips null entries and views that are
        // already attached.
        Iterator<WebView> it = list.iterator();
        counterA = (counterB + 41) % 128;
        while (it.hasNext()) {
            attachView(it.next());
        }
    }

    private BridgeListener createListener() {
        // The listener is built around this tracker.
        BridgeListener listener = new WebViewTracker$4(this);
        counterB = (counterA + 109) % 128;
        return listener;
    }

    private void update(WebView view) {
        int step = counterA + 3;
        counterB = step % 128;
        WebBridge viewBridge;
        if (step % 2 != 0) {
            viewBridge = bridges.get(view);
            boolean isEnabled = enabled;
            int trap = 12 / 0;
            if (!isEnabled) {
                return;
            }
        } else {
            viewBridge = bridges.get(view);
            if (!enabled) {
                return;
            }
        }
        // Only bridges that report tracking as enabled go on; prepare runs only when WebViewState
        // says the view is not ready, and refreshView runs in both cases.
        if (viewBridge.isTrackingEnabled()) {
            counterB = (counterA + 77) % 128;
            if (!WebViewState.isReady(view)) {
                counterA = (counterB + 65) % 128;
                viewBridge.prepare();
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
            // The input is URL-decoded before parsing; an empty decoded string or any exception,
            // including malformed escapes or invalid JSON, ends with a new empty JSONObject
            // instead of null.
            String decoded = URLDecoder.decode(inputString, decrypt("", 63719 + View.MeasureSpec.getMode(0)).intern());
            if (!TextUtils.isEmpty(decoded)) {
                return new JSONObject(decoded);
            }
            counterA = (counterB + 49) % 128;
        } catch (Exception e) {
            String tag = decrypt("", 62347 + ExpandableListView.getPackedPositionGroup(0)).intern();
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            // The exception is logged with a tag and a message, then execution falls through to
            // the empty-object return.
            Logger2.error(tag, decrypt("", 12472 - (packedPosition < 0 ? -1 : (packedPosition == 0 ? 0 : 1))).intern(), e);
        }
        JSONObject jsonObject = new JSONObject();
        int step = counterB + 99;
        counterA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return jsonObject;
    }

    public final void setTag(String tag) {
        int counter = counterB;
        counterA = (counter + 87) % 128;
        this.tag = tag;
        counterA = (counter + 19) % 128;
    }

    @Override
    public final String getTag(Object obj) {
        int counter = counterB;
        counterA = (counter + 101) % 128;
        String tag = this.tag;
        counterA = (counter + 67) % 128;
        return tag;
    }

    private static void putWindowState(JSONObject jsonObject, WebView view) {
        counterB = (counterA + 57) % 128;
        if (view != null) {
            counterA = (counterB + 35) % 128;
            try {
                // Writes true when the view currently has a window token, which it has only while
                // attached to a window; a null view leaves the object unchanged.
                jsonObject.put(StringDecoder.decodedString50, view.getWindowToken() != null);
                return;
            } catch (JSONException e) {
            }
        }
        int step = counterB + 55;
        counterA = step % 128;
        if (step % 2 == 0) {
            int trap = 10 / 0;
        }
    }

    public final void addViewData(JSONObject data, WebView view, T item) {
        counterB = (counterA + 67) % 128;
        // The window-state entry is written before the base tracker adds its own data.
        putWindowState(data, view);
        super.collectData(data, view, item);
        counterA = (counterB + 113) % 128;
    }

    private void removeData(JSONObject data, WebView view, T item) {
        counterB = (counterA + 123) % 128;
        // This entry is removed before the base tracker performs its own cleanup.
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

        // The seed and loop index are shared static fields, so the lock keeps concurrent calls
        // from overwriting each other's state mid-loop.
        synchronized (StringCipher.lock) {
            StringCipher.seed = seed;
            char[] decoded = new char[chars.length];

            for (StringCipher.index = 0; StringCipher.index < chars.length; ++StringCipher.index) {
                // Multiplication binds tighter than XOR, so each char is XORed with seed times
                // index and then with key; the cast to char keeps only the low 16 bits of the long
                // result.
                decoded[StringCipher.index] = (char) (chars[StringCipher.index] ^ StringCipher.seed * StringCipher.index ^ key);
            }

            return new String(decoded);
        }
    }
}
