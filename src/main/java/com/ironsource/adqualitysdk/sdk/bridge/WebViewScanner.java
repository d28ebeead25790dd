package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class WebViewScanner extends BaseTracker {
    private final Map<WebView, SessionBase> webViewTrackers = new WeakHashMap<>();
    private final Map<View, WebViewScanner> trackedViews = new WeakHashMap<>();
    private final Map<View, View.OnLayoutChangeListener> viewListeners = new WeakHashMap<>();
    private ViewLifecycleListener attachListener;
    private View.OnLayoutChangeListener layoutListener;
    private ViewFilter viewFilter;
    ScanConfig config = new ScanConfig();
    final List<View> pendingViews = new ArrayList<>();
    Class targetClass;

    public final class ScanConfig {
        static int configIndex;
        static int configCounter = 1;
        private static int[] keyTemplate = {};
        private static long cipherKey = 393061420195072493L;
        private String targetClassName;
        private String excludedPackagesText;
        private String hookName;
        private String classPrefix;
        private boolean includeSubclasses;
        private boolean trackNewViews;
        private boolean refreshOnRepeat;
        boolean searchNested;
        private boolean deepScan;
        private boolean reattachListeners;
        boolean enabledByDefault;
        List<Integer> viewFlags = new ArrayList<>();
        private List<String> excludedPackages = new ArrayList<>();
        List<String> excludedClassNames = new ArrayList<>();
        private List<String> allowedPackages = new ArrayList<>();

        public ScanConfig() {
        }

        public ScanConfig(JSONObject object) {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            setTargetClassName(object.optString(decryptBlocks(new int[]{}, (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 15).intern()));
            setClassPrefix(object.optString(decryptBlocks(new int[]{}, 13 - (ViewConfiguration.getEdgeSlop() >> 16)).intern()));
            setHookName(object.optString(decryptBlocks(new int[]{}, 10 - View.combineMeasuredStates(0, 0)).intern()));
            setIncludeSubclasses(object.optBoolean(decodeXor("", 63197 - (ViewConfiguration.getScrollBarSize() >> 8)).intern()));
            long uptimeMillis = SystemClock.uptimeMillis();
            object.optBoolean(decryptBlocks(new int[]{}, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 17).intern());
            setExcludedPackagesText(object.optString(decryptBlocks(new int[]{}, Color.rgb(0, 0, 0) + 16777225).intern()));
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            setTrackNewViews(object.optBoolean(decryptBlocks(new int[]{}, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 9).intern()));
            setRefreshOnRepeat(object.optBoolean(decodeXor("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 1613).intern()));
            setSearchNested(object.optBoolean(decodeXor("", 34667 - ExpandableListView.getPackedPositionType(0L)).intern()));
            setDeepScan(object.optBoolean(decryptBlocks(new int[]{}, KeyEvent.getDeadChar(0, 0) + 13).intern(), true));
            setReattachListeners(object.optBoolean(decodeXor("", (KeyEvent.getMaxKeyCode() >> 16) + 62897).intern()));
            setEnabledByDefault(object.optBoolean(decryptBlocks(new int[]{}, 24 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), true));
            setViewFlags(JsonUtils.toList(object.optJSONArray(decodeXor("", Gravity.getAbsoluteGravity(0, 0) + 63067).intern())));
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            setExcludedPackages(JsonUtils.toList(object.optJSONArray(decryptBlocks(new int[]{}, (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 17).intern())));
            setExcludedClassNames(JsonUtils.toList(object.optJSONArray(decryptBlocks(new int[]{}, (ViewConfiguration.getFadingEdgeLength() >> 16) + 13).intern())));
            setAllowedPackages(JsonUtils.toList(object.optJSONArray(decryptBlocks(new int[]{}, View.getDefaultSize(0, 0) + 13).intern())));
        }

        private ScanConfig setTargetClassName(String targetClassName) {
            int base = configIndex;
            int step = base + 49;
            configCounter = step % 128;
            if (step % 2 == 0) {
                this.targetClassName = targetClassName;
                ((ScanConfig) null).baseHashCode();
                throw null;
            }
            this.targetClassName = targetClassName;
            base += 55;
            configCounter = base % 128;
            return this;
        }

        private ScanConfig setHookName(String hookName) {
            int step = configCounter + 95;
            configIndex = step % 128;
            if (step % 2 != 0) {
                this.hookName = hookName;
                throw null;
            }
            this.hookName = hookName;
            return this;
        }

        private ScanConfig setClassPrefix(String classPrefix) {
            int base = configIndex;
            configCounter = (base + 89) % 128;
            this.classPrefix = classPrefix;
            int step = base + 47;
            configCounter = step % 128;
            if (step % 2 == 0) {
                ((ScanConfig) null).baseHashCode();
                throw null;
            }
            return this;
        }

        private ScanConfig setIncludeSubclasses(boolean includeSubclasses) {
            int base = configCounter;
            configIndex = (base + 93) % 128;
            this.includeSubclasses = includeSubclasses;
            int step = base + 79;
            configIndex = step % 128;
            if (step % 2 != 0) {
                ((ScanConfig) null).baseHashCode();
                throw null;
            }
            return this;
        }

        private ScanConfig setExcludedPackagesText(String excludedPackagesText) {
            int step = configCounter + 101;
            configIndex = step % 128;
            if (step % 2 != 0) {
                this.excludedPackagesText = excludedPackagesText;
                throw null;
            }
            this.excludedPackagesText = excludedPackagesText;
            return this;
        }

        private ScanConfig setTrackNewViews(boolean trackNewViews) {
            int index = configIndex = (configCounter + 33) % 128;
            this.trackNewViews = trackNewViews;
            configCounter = (index + 7) % 128;
            return this;
        }

        private ScanConfig setRefreshOnRepeat(boolean refreshOnRepeat) {
            int counter = configCounter = (configIndex + 11) % 128;
            this.refreshOnRepeat = refreshOnRepeat;
            int step = counter + 91;
            configIndex = step % 128;
            if (step % 2 != 0) {
                ((ScanConfig) null).baseHashCode();
                throw null;
            }
            return this;
        }

        private ScanConfig setSearchNested(boolean searchNested) {
            int counter = configCounter = (configIndex + 73) % 128;
            this.searchNested = searchNested;
            configIndex = (counter + 21) % 128;
            return this;
        }

        private ScanConfig setDeepScan(boolean deepScan) {
            int base = configIndex;
            int step = base + 45;
            configCounter = step % 128;
            if (step % 2 == 0) {
                this.deepScan = deepScan;
                ((ScanConfig) null).baseHashCode();
                throw null;
            }
            this.deepScan = deepScan;
            base += 59;
            configCounter = base % 128;
            if (base % 2 == 0) {
                int trap = 48 / 0;
            }
            return this;
        }

        private ScanConfig setReattachListeners(boolean reattachListeners) {
            int counter = configCounter = (configIndex + 35) % 128;
            this.reattachListeners = reattachListeners;
            int step = counter + 63;
            configIndex = step % 128;
            if (step % 2 != 0) {
                ((ScanConfig) null).baseHashCode();
                throw null;
            }
            return this;
        }

        private ScanConfig setEnabledByDefault(boolean enabledByDefault) {
            int step = configIndex + 91;
            configCounter = step % 128;
            if (step % 2 == 0) {
                this.enabledByDefault = enabledByDefault;
                throw null;
            }
            this.enabledByDefault = enabledByDefault;
            return this;
        }

        private ScanConfig setViewFlags(List<Integer> viewFlags) {
            int counter = (configIndex + 13) % 128;
            configCounter = counter;
            if (viewFlags != null) {
                int step = counter + 45;
                configIndex = step % 128;
                if (step % 2 != 0) {
                    this.viewFlags = viewFlags;
                    int trap = 9 / 0;
                } else {
                    this.viewFlags = viewFlags;
                }
            }
            counter += 11;
            configIndex = counter % 128;
            if (counter % 2 != 0) {
                int trap = 27 / 0;
            }
            return this;
        }

        private ScanConfig setExcludedPackages(List<String> excludedPackages) {
            int base = configCounter;
            configIndex = (base + 55) % 128;
            if (excludedPackages != null) {
                int step = base + 43;
                configIndex = step % 128;
                if (step % 2 != 0) {
                    this.excludedPackages = excludedPackages;
                    throw null;
                }
                this.excludedPackages = excludedPackages;
                base += 7;
                configIndex = base % 128;
            }
            return this;
        }

        private ScanConfig setExcludedClassNames(List<String> excludedClassNames) {
            int base = configCounter;
            configIndex = (base + 57) % 128;
            if (excludedClassNames != null) {
                configIndex = (base + 99) % 128;
                this.excludedClassNames = excludedClassNames;
                base += 115;
                configIndex = base % 128;
            }
            return this;
        }

        private ScanConfig setAllowedPackages(List<String> allowedPackages) {
            int index = (configCounter + 39) % 128;
            configIndex = index;
            if (allowedPackages != null) {
                index += 97;
                configCounter = index % 128;
                this.allowedPackages = allowedPackages;
            }
            return this;
        }

        // Decodes an encoded string constant stored as 32-bit blocks.
        private static String decryptBlocks(int[] input, int outputLength) {
            synchronized (Cipher.lock) {
                char[] buffer = new char[4];
                char[] result = new char[input.length << 1];
                int[] key = keyTemplate.clone();
                Cipher.index = 0;
                while (Cipher.index < input.length) {
                    buffer[0] = (char) (input[Cipher.index] >> 16);
                    buffer[1] = (char) input[Cipher.index];
                    buffer[2] = (char) (input[Cipher.index + 1] >> 16);
                    buffer[3] = (char) input[Cipher.index + 1];
                    Cipher.left = (buffer[0] << 16) + buffer[1];
                    Cipher.right = (buffer[2] << 16) + buffer[3];
                    Cipher.mixKeys(key);
                    int round = 0;
                    while (round < 16) {
                        Cipher.left ^= key[round];
                        Cipher.right ^= Cipher.roundFunction(Cipher.left);
                        int swap = Cipher.left;
                        Cipher.left = Cipher.right;
                        Cipher.right = swap;
                        round++;
                    }
                    int swap = Cipher.left;
                    Cipher.left = Cipher.right;
                    Cipher.right = swap;
                    Cipher.right = swap ^ key[16];
                    Cipher.left ^= key[17];
                    buffer[0] = (char) (Cipher.left >>> 16);
                    buffer[1] = (char) Cipher.left;
                    buffer[2] = (char) (Cipher.right >>> 16);
                    buffer[3] = (char) Cipher.right;
                    Cipher.mixKeys(key);
                    result[Cipher.index << 1] = buffer[0];
                    result[(Cipher.index << 1) + 1] = buffer[1];
                    result[(Cipher.index << 1) + 2] = buffer[2];
                    result[(Cipher.index << 1) + 3] = buffer[3];
                    Cipher.index += 2;
                }
                return new String(result, 0, outputLength);
            }
        }

        // Decodes an encoded string constant with a position-dependent XOR.
        private static String decodeXor(String input, int keyOffset) {
            char[] chars = input != null ? input.toCharArray() : null;
            synchronized (DecodeState.lock) {
                DecodeState.key = keyOffset;
                char[] data = new char[chars.length];
                DecodeState.index = 0;
                while (DecodeState.index < chars.length) {
                    data[DecodeState.index] = (char) (chars[DecodeState.index] ^ (DecodeState.index * DecodeState.key) ^ cipherKey);
                    DecodeState.index++;
                }
                return new String(data);
            }
        }

        private int baseHashCode() {
            return super.hashCode();
        }
    }

    static int guardCounter = 1;
    static int guardIndex;
    private static boolean useByteDecode = true;
    private static boolean useCharMap = true;
    private static int decodeOffset = 36;
    private static char[] charTable = {};

    @Override
    protected final String describe(Object target) {
        guardIndex = (guardCounter + 35) % 128;
        String result = nullString();
        guardIndex = (guardCounter + 119) % 128;
        return result;
    }

    WebViewScanner(JSONObject configJson, ViewFilter viewFilter) {
        initialize(configJson, viewFilter);
        initListeners();
    }

    final void initialize(JSONObject configJson, ViewFilter filter) {
        config = new ScanConfig(configJson);
        viewFilter = filter;
        int step = guardCounter + 59;
        guardIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 43 / 0;
        }
    }

    private void initListeners() {
        layoutListener = new View.OnLayoutChangeListener() {
            private static int listenerIndex;
            private static int listenerCounter = 1;
            private static char gridSize = '\u0005';
            private static char[] charGrid = {};

            @Override
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                listenerIndex = (listenerCounter + 13) % 128;
                try {
                    WebViewScanner.this.scanView(view);
                } catch (Throwable throwable) {
                    Logger.error(decodePairs((byte) (77 - TextUtils.indexOf("", "")), (-16777202 - Color.rgb(0, 0, 0)), "").intern(), decodePairs((byte) View.getDefaultSize(0, 0), (TextUtils.lastIndexOf("", '0') + 24), "").intern(), throwable, false);
                    return;
                }
                int step = listenerIndex + 33;
                listenerCounter = step % 128;
                if (step % 2 == 0) {
                    int trap = 77 / 0;
                }
            }

            // Decodes an encoded string constant pair by pair through a character grid.
            private static String decodePairs(byte delta, int outputLength, String encoded) {
                char[] chars = encoded != null ? encoded.toCharArray() : null;
                synchronized (CharMapState.lock) {
                    char[] grid = charGrid;
                    char size = gridSize;
                    char[] result = new char[outputLength];
                    if (outputLength % 2 != 0) {
                        outputLength--;
                        result[outputLength] = (char) (chars[outputLength] - delta);
                    }
                    if (outputLength > 1) {
                        CharMapState.index = 0;
                        while (CharMapState.index < outputLength) {
                            CharMapState.first = chars[CharMapState.index];
                            CharMapState.second = chars[CharMapState.index + 1];
                            if (CharMapState.first == CharMapState.second) {
                                result[CharMapState.index] = (char) (CharMapState.first - delta);
                                result[CharMapState.index + 1] = (char) (CharMapState.second - delta);
                            } else {
                                CharMapState.row1 = CharMapState.first / size;
                                CharMapState.col1 = CharMapState.first % size;
                                CharMapState.row2 = CharMapState.second / size;
                                CharMapState.col2 = CharMapState.second % size;
                                if (CharMapState.col1 == CharMapState.col2) {
                                    CharMapState.row1 = (CharMapState.row1 + size - 1) % size;
                                    CharMapState.row2 = (CharMapState.row2 + size - 1) % size;
                                    int firstIndex = (CharMapState.row1 * size) + CharMapState.col1;
                                    int secondIndex = (CharMapState.row2 * size) + CharMapState.col2;
                                    result[CharMapState.index] = grid[firstIndex];
                                    result[CharMapState.index + 1] = grid[secondIndex];
                                } else if (CharMapState.row1 == CharMapState.row2) {
                                    CharMapState.col1 = (CharMapState.col1 + size - 1) % size;
                                    CharMapState.col2 = (CharMapState.col2 + size - 1) % size;
                                    int firstIndex = (CharMapState.row1 * size) + CharMapState.col1;
                                    int secondIndex = (CharMapState.row2 * size) + CharMapState.col2;
                                    result[CharMapState.index] = grid[firstIndex];
                                    result[CharMapState.index + 1] = grid[secondIndex];
                                } else {
                                    int firstIndex = (CharMapState.row1 * size) + CharMapState.col2;
                                    int secondIndex = (CharMapState.row2 * size) + CharMapState.col1;
                                    result[CharMapState.index] = grid[firstIndex];
                                    result[CharMapState.index + 1] = grid[secondIndex];
                                }
                            }
                            CharMapState.index += 2;
                        }
                    }
                    return new String(result);
                }
            }
        };
        attachListener = new ViewLifecycleListener() {
            @Override
            public final void onAttached(View view) {
                view.addOnLayoutChangeListener(WebViewScanner.this.layoutListener);
                WebViewScanner.this.viewListeners.put(view, WebViewScanner.this.layoutListener);
            }

            @Override
            public final void onDetached(View view) {
                view.removeOnLayoutChangeListener(WebViewScanner.this.layoutListener);
                WebViewScanner.this.viewListeners.remove(view);
            }
        };
        ListenerRegistry.getInstance().addListener(attachListener);
        guardCounter = (guardIndex + 81) % 128;
    }

    final void clearListeners() {
        setFilter(null);
        ListenerRegistry.getInstance().removeListener(attachListener);
        Set<View> views = new HashSet<>(viewListeners.keySet());
        viewListeners.clear();
        Iterator<View> iterator = views.iterator();
        while (iterator.hasNext()) {
            int step = guardCounter + 29;
            guardIndex = step % 128;
            if (step % 2 != 0) {
                iterator.next().removeOnLayoutChangeListener(layoutListener);
                ((WebViewScanner) null).baseHashCode();
                throw null;
            }
            iterator.next().removeOnLayoutChangeListener(layoutListener);
            guardCounter = (guardIndex + 1) % 128;
        }
    }

    private static String nullString() {
        int base = guardIndex;
        int step = base + 75;
        guardCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 95 / 0;
        }
        base += 77;
        guardCounter = base % 128;
        if (base % 2 == 0) {
            ((WebViewScanner) null).baseHashCode();
            throw null;
        }
        return null;
    }

    public final void scanView(View view) {
        int base = guardCounter;
        int step = base + 73;
        guardIndex = step % 128;
        int parity = step % 2;
        try {
            if (parity != 0) {
                throw null;
            }
            if (targetClass == null) {
                base += 5;
                guardIndex = base % 128;
                targetClass = Class.forName(config.targetClassName);
            }
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
            if (!config.excludedPackages.isEmpty()) {
                Activity viewActivity = ViewSearch.findActivity(view);
                if (viewActivity != null && config.excludedPackages.contains(viewActivity.getClass().getName())) {
                    return;
                }
            }
            Dispatcher.post(new Runnable() {
                @Override
                public void run() {
                    pendingViews.clear();
                    collectViews(activity, view, targetClass, config.searchNested, config.viewFlags, config.excludedClassNames, pendingViews);
                    scanViews(pendingViews);
                }
            });
        } catch (Throwable throwable) {
            Logger2.log(decodeChars(null, null, (127 - (ViewConfiguration.getJumpTapTimeout() >> 16)), "").intern(), new StringBuilder().append(decodeChars(null, null, (127 - KeyEvent.getDeadChar(0, 0)), "").intern()).append(config.targetClassName).append(decodeChars(null, null, (127 - ExpandableListView.getPackedPositionGroup(0L)), "").intern()).append(throwable.getLocalizedMessage()).toString());
        }
    }

    final void scanViews(List<View> views) {
        guardIndex = (guardCounter + 53) % 128;
        for (int index = 0; index < views.size(); index++) {
            guardIndex = (guardCounter + 89) % 128;
            trackView(views.get(index), config);
        }
    }

    static <E extends View> void collectViews(Activity activity, View rootView, Class<E> clazz,
                                              boolean searchNested, List<Integer> viewFlags,
                                              List<String> excludedPackages, List<E> result) {
        int step = guardIndex + 25;
        guardCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 78 / 0;
            if (rootView != null) {
                ViewSearch.collect(rootView, clazz, false, searchNested, viewFlags, excludedPackages, result);
                return;
            }
        } else if (rootView != null) {
            ViewSearch.collect(rootView, clazz, false, searchNested, viewFlags, excludedPackages, result);
            return;
        }
        ViewSearch.collectFromActivity(activity, clazz, searchNested, viewFlags, excludedPackages, result);
        guardIndex = (guardCounter + 83) % 128;
    }

    private void trackView(View view, ScanConfig scanConfig) {
        ArrayList<WebView> children;
        if (shouldTrack(view)) {
            if (scanConfig.trackNewViews) {
                if (trackedViews.get(view) == null) {
                    trackedViews.put(view, this);
                    notifyShown(new JSONObject(), view, null);
                } else {
                    if (scanConfig.refreshOnRepeat) {
                        notifyShown(new JSONObject(), view, null);
                    }
                    int step = guardCounter + 91;
                    guardIndex = step % 128;
                    if (step % 2 != 0) {
                        ((WebViewScanner) null).baseHashCode();
                        throw null;
                    }
                }
            } else {
                children = new ArrayList<>();
                ViewSearch.collect(view, WebView.class, false, scanConfig.searchNested, scanConfig.viewFlags, scanConfig.excludedClassNames, children);
                if (view instanceof WebView) {
                    children.add((WebView) view);
                }
                for (WebView webView : children) {
                    if (trackedViews.get(webView) == null) {
                        int step = guardIndex + 91;
                        guardCounter = step % 128;
                        if (step % 2 == 0) {
                            webView.getClass().getName().startsWith(scanConfig.classPrefix);
                            ((WebViewScanner) null).baseHashCode();
                            throw null;
                        }
                        if (webView.getClass().getName().startsWith(scanConfig.classPrefix)) {
                            WebViewSession session = new WebViewSession();
                            webViewTrackers.put(webView, session);
                            String hookName = scanConfig.hookName;
                            List<String> allowedPackages;
                            if (TextUtils.isEmpty(scanConfig.excludedPackagesText)) {
                                guardIndex = (guardCounter + 23) % 128;
                                allowedPackages = null;
                            } else {
                                allowedPackages = Arrays.asList(scanConfig.excludedPackagesText
                                        .split(decodeChars(null, null, 126 - (byte) KeyEvent.getModifierMetaStateMask(), "").intern()));
                            }
                            session.configure(hookName, allowedPackages, scanConfig.deepScan, scanConfig.includeSubclasses, scanConfig.reattachListeners);
                            session.setCallbacks(createCallback());
                            session.setView(webView);
                            session.setTag(Integer.toHexString(webView.hashCode()));
                            trackedViews.put(webView, this);
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
    }

    private ViewCallback<WebView, Activity> createCallback() {
        Callbacks.Handler2 handler2 = new Callbacks.Handler2() {
            @Override
            public final void notifyShown(JSONObject data, Object target, Object host) {
                WebView webView = (WebView) target;
                Activity activity = (Activity) host;
                WebViewScanner.this.notifyShown(data, webView, activity);
            }

            @Override
            public final void notifyShown(JSONObject data, Object target, Object extra, Object host) {
                WebView webView = (WebView) target;
                Activity activity = (Activity) host;
                WebViewScanner.this.notifyShown(data, webView, extra, activity);
            }

            @Override
            public final void notifyHidden(JSONObject data, Object target, Object host) {
                WebView webView = (WebView) target;
                Activity activity = (Activity) host;
                WebViewScanner.this.notifyHidden(data, webView, activity);
            }

            @Override
            public final void notifyChanged(JSONObject data, Object target, Object host) {
                WebView webView = (WebView) target;
                Activity activity = (Activity) host;
                WebViewScanner.this.notifyChanged(data, webView, activity);
            }

            @Override
            public final void notifyUpdated(JSONObject data, Object target, Object host) {
                WebView webView = (WebView) target;
                Activity activity = (Activity) host;
                WebViewScanner.this.notifyUpdated(data, webView, activity);
            }

            @Override
            public final void notifyUpdated(JSONObject data, Object target, Object extra, Object host) {
                WebView webView = (WebView) target;
                Activity activity = (Activity) host;
                WebViewScanner.this.notifyUpdated(data, webView, extra, activity);
            }

            @Override
            public final void notifyError(JSONObject data, Object target, Object host) {
                WebView webView = (WebView) target;
                Activity activity = (Activity) host;
                WebViewScanner.this.notifyError(data, webView, activity);
            }

            @Override
            public final void notifyError(JSONObject data, Object target, Object extra, Object host) {
                WebView webView = (WebView) target;
                Activity activity = (Activity) host;
                WebViewScanner.this.notifyError(data, webView, extra, activity);
            }
        };
        guardIndex = (guardCounter + 3) % 128;
        return handler2;
    }

    private boolean shouldTrack(View view) {
        if (viewFilter == null) {
            return true;
        }
        if (matchesPackage(view, config.allowedPackages) && viewFilter.accept(view)) {
            int index = guardIndex = (guardCounter + 17) % 128;
            int step = index + 63;
            guardCounter = step % 128;
            if (step % 2 == 0) {
                ((WebViewScanner) null).baseHashCode();
                throw null;
            }
            return true;
        }
        return false;
    }

    private static boolean matchesPackage(View view, List<String> allowedPackages) {
        if (allowedPackages == null || allowedPackages.isEmpty()) {
            return true;
        }
        guardCounter = (guardIndex + 77) % 128;
        String viewPackage = view.getClass().getPackage().getName();
        guardIndex = (guardCounter + 79) % 128;
        for (String packageName : allowedPackages) {
            String shortPackage = shortenPackage(packageName);
            if (!TextUtils.isEmpty(shortPackage)) {
                if (viewPackage.startsWith(shortPackage)) {
                    guardCounter = (guardIndex + 85) % 128;
                    return true;
                }
            }
        }
        return false;
    }

    // Keeps at most the first three segments of a package name.
    private static String shortenPackage(String packageName) {
        int step = guardIndex + 37;
        guardCounter = step % 128;
        boolean empty;
        if (step % 2 == 0) {
            empty = TextUtils.isEmpty(packageName);
            int trap = 44 / 0;
        } else {
            empty = TextUtils.isEmpty(packageName);
        }
        if (!empty) {
            List<String> parts = Arrays.asList(packageName.split(decodeChars(null, null, TextUtils.indexOf("", "", 0, 0) + 127, "").intern()));
            if (parts.size() <= 3) {
                int next = guardCounter + 45;
                guardIndex = next % 128;
                if (next % 2 != 0) {
                    int trap = 11 / 0;
                }
                return packageName;
            }
            return TextUtils.join(decodeChars(null, null, ExpandableListView.getPackedPositionGroup(0L) + 127, "").intern(), parts.subList(0, 3));
        }
        int next = guardCounter + 25;
        guardIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    // Decodes an encoded string constant through a reversed table lookup.
    private static String decodeChars(int[] input, String keyStr, int keyOffset, String encoded) {
        try {
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            char[] keyChars = keyStr != null ? keyStr.toCharArray() : null;
            synchronized (ByteCipherState2.lock) {
                char[] decoded;
                char[] lookupTable = charTable;
                int offset = decodeOffset;
                if (useByteDecode) {
                    decoded = new char[ByteCipherState2.length = bytes.length];
                    ByteCipherState2.index = 0;
                    while (ByteCipherState2.index < ByteCipherState2.length) {
                        decoded[ByteCipherState2.index] = (char) (lookupTable[bytes[(ByteCipherState2.length - 1) - ByteCipherState2.index] + keyOffset] - offset);
                        ByteCipherState2.index++;
                    }
                } else if (useCharMap) {
                    decoded = new char[ByteCipherState2.length = keyChars.length];
                    ByteCipherState2.index = 0;
                    while (ByteCipherState2.index < ByteCipherState2.length) {
                        decoded[ByteCipherState2.index] = (char) (lookupTable[keyChars[(ByteCipherState2.length - 1) - ByteCipherState2.index] - keyOffset] - offset);
                        ByteCipherState2.index++;
                    }
                } else {
                    decoded = new char[ByteCipherState2.length = input.length];
                    ByteCipherState2.index = 0;
                    while (ByteCipherState2.index < ByteCipherState2.length) {
                        decoded[ByteCipherState2.index] = (char) (lookupTable[input[(ByteCipherState2.length - 1) - ByteCipherState2.index] - keyOffset] - offset);
                        ByteCipherState2.index++;
                    }
                }
                return new String(decoded);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
