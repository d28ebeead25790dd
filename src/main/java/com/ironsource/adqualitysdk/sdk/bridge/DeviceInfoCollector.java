package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoCollector {
    private static int opCounter = 1;
    private static JSONObject sharedCache;
    private static JSONObject limitsCache = null;
    private static int stepCounter;

    static {
        initKeys();
        int step = stepCounter + 111;
        opCounter = step % 128;
        if (step % 2 == 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
    }

    public static String getOsVersion() {
        stepCounter = (opCounter + 75) % 128;
        String osVersion = Build.VERSION.RELEASE;
        int step = opCounter + 53;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return osVersion;
    }

    public static void putCacheInto(JSONObject json) {
        int step = stepCounter + 63;
        opCounter = step % 128;
        int parity = step % 2;
        try {
            json.put(parity == 0 ? decodeString("", true, new int[0]).intern() : decodeString("", true, new int[0]).intern(), getCacheCopy());
        } catch (JSONException unused) {
            return;
        }
        int next = stepCounter + 67;
        opCounter = next % 128;
        if (next % 2 != 0) {
            return;
        }
        Object obj = null;
        obj.hashCode();
        throw null;
    }

    public static boolean isWithinLimits(int width, int height) {
        int counter = opCounter;
        stepCounter = (counter + 65) % 128;
        if (width >= 0) {
            int step = counter + 1;
            stepCounter = step % 128;
            if (step % 2 != 0) {
                Object obj = null;
                obj.hashCode();
                throw null;
            }
            if (height >= 0) {
                counter += 37;
                stepCounter = counter % 128;
                if (width <= getCachedWidthLimit()) {
                    int next = stepCounter + 101;
                    opCounter = next % 128;
                    if (next % 2 == 0) {
                        getCachedHeightLimit();
                        Object obj = null;
                        obj.hashCode();
                        throw null;
                    }
                    if (height <= getCachedHeightLimit()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static int getCachedWidthLimit() {
        opCounter = (stepCounter + 39) % 128;
        int optInt = getCacheCopy().optInt(decodeString("", true, new int[0]).intern());
        stepCounter = (opCounter + 81) % 128;
        return optInt;
    }

    private static int getCachedHeightLimit() {
        int step = stepCounter + 29;
        opCounter = step % 128;
        JSONObject cacheCopy;
        String key;
        if (step % 2 == 0) {
            cacheCopy = getCacheCopy();
            key = decodeString("", true, new int[0]);
        } else {
            cacheCopy = getCacheCopy();
            key = decodeString("", false, new int[0]);
        }
        int optInt = cacheCopy.optInt(key.intern());
        opCounter = (stepCounter + 111) % 128;
        return optInt;
    }

    private static JSONObject getCacheCopy() {
        int step = opCounter + 1;
        stepCounter = step % 128;
        JSONObject copyOf;
        if (step % 2 != 0) {
            copyOf = JsonArrayParser.copyOf(getOrCreateLimitsCache());
            int trap = 46 / 0;
        } else {
            copyOf = JsonArrayParser.copyOf(getOrCreateLimitsCache());
        }
        stepCounter = (opCounter + 35) % 128;
        return copyOf;
    }

    private static synchronized JSONObject getOrCreateLimitsCache() {
        int step = opCounter + 75;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            JSONObject cache = limitsCache;
            try {
                int trap = 79 / 0;
            } catch (Throwable error) {
                throw error;
            }
            if (cache != null) {
                return limitsCache;
            }
        } else if (limitsCache != null) {
            return limitsCache;
        }
        limitsCache = new JSONObject();
        try {
            limitsCache.put(decodeString("", true, new int[0]).intern(), -1);
            limitsCache.put(decodeString("", false, new int[0]).intern(), -1);
        } catch (JSONException unused) {
            return limitsCache;
        }
        opCounter = (stepCounter + 49) % 128;
        return limitsCache;
    }

    public static synchronized void onActivity(Activity activity) {
        int step = opCounter + 87;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            if (activity != null) {
                collectScreenMetrics(activity.getApplicationContext());
                opCounter = (stepCounter + 85) % 128;
            }
            return;
        }
        Object obj = null;
        obj.hashCode();
        throw null;
    }

    public static void collectApplicationMetrics(Application application) {
        stepCounter = (opCounter + 73) % 128;
        if (application != null) {
            collectScreenMetrics(application.getApplicationContext());
            opCounter = (stepCounter + 65) % 128;
        }
    }

    private static synchronized void collectScreenMetrics(Context context) {
        if (context == null) {
            return;
        }
        opCounter = (stepCounter + 37) % 128;
        // On API 30+ the window bounds are used; otherwise (or on failure) the display metrics
        windowMetrics:
        {
            WindowManager windowManager;
            try {
                windowManager = (WindowManager) context.getSystemService(decodeString("", true, new int[0]).intern());
                if (windowManager == null || Build.VERSION.SDK_INT < 30) {
                    break windowMetrics;
                }
            } catch (Throwable error) {
                String tag = decodeXor("", 60041 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Logger.error(tag, decodeXor("", (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 820).intern(), error);
                return;
            }
            int step = stepCounter + 3;
            opCounter = step % 128;
            int parity = step % 2;
            try {
                if (parity == 0) {
                    windowManager.getCurrentWindowMetrics().getBounds();
                    Object obj = null;
                    obj.hashCode();
                    throw null;
                }
                Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
                if (bounds != null) {
                    storeScreenSize(bounds.height(), bounds.width());
                    return;
                }
            } catch (Throwable error) {
                try {
                    Logger.error(decodeXor("", 60041 - View.getDefaultSize(0, 0)).intern(), decodeString("", false, new int[0]).intern(), error);
                    break windowMetrics;
                } catch (Throwable logFailure) {
                    String tag = decodeXor("", 60041 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Logger.error(tag, decodeXor("", (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 820).intern(), logFailure);
                    return;
                }
            }
            stepCounter = (opCounter + 105) % 128;
        }
        Resources resources;
        try {
            resources = context.getResources();
            if (resources == null) {
                return;
            }
        } catch (Throwable error) {
            String tag = decodeXor("", 60041 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Logger.error(tag, decodeXor("", (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 820).intern(), error);
            return;
        }
        opCounter = (stepCounter + 123) % 128;
        try {
            collectDisplayMetrics(resources.getDisplayMetrics());
        } catch (Throwable error) {
            String tag = decodeXor("", 60041 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Logger.error(tag, decodeXor("", (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 820).intern(), error);
        }
    }

    private static void collectDisplayMetrics(DisplayMetrics displayMetrics) {
        int step = opCounter + 123;
        int counter = step % 128;
        stepCounter = counter;
        if (step % 2 != 0) {
            int trap = 28 / 0;
            if (displayMetrics == null) {
                return;
            }
        } else if (displayMetrics == null) {
            return;
        }
        counter += 47;
        opCounter = counter % 128;
        int parity = counter % 2;
        storeScreenSize(displayMetrics.heightPixels, displayMetrics.widthPixels);
        if (parity == 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
    }

    private static void storeScreenSize(int height, int width) {
        if (height > 0 && width > 0) {
            try {
                JSONObject limits = getOrCreateLimitsCache();
                limits.put(decodeString("", true, new int[0]).intern(), width);
                limits.put(decodeString("", false, new int[0]).intern(), height);
            } catch (Throwable error) {
                Logger.error(decodeXor("", (android.os.Process.myTid() >> 22) + 60041).intern(), decodeString("", false, new int[0]).intern(), error);
                return;
            }
            stepCounter = (opCounter + 117) % 128;
        }
        stepCounter = (opCounter + 39) % 128;
    }

    public static void collectMemoryInfo(Context context, JSONObject json) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(decodeXor("", TextUtils.indexOf("", "", 0, 0) + 44797).intern());
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            json.put(decodeString("", true, new int[0]).intern(), memoryInfo.availMem / 1048576L);
            json.put(decodeXor("", 6803 - KeyEvent.keyCodeFromString("")).intern(), memoryInfo.threshold / 1048576L);
            if (memoryInfo.lowMemory) {
                opCounter = (stepCounter + 41) % 128;
                json.put(decodeString("", true, new int[0]).intern(), memoryInfo.lowMemory);
            }
            json.put(decodeString("", false, new int[0]).intern(), memoryInfo.totalMem / 1048576L);
        } catch (Throwable error) {
            String tag = decodeXor("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 60041).intern();
            StringBuilder sb = new StringBuilder();
            sb.append(decodeString("", true, new int[0]).intern());
            sb.append(error.getLocalizedMessage());
            Logger.log(tag, sb.toString());
            return;
        }
        int step = stepCounter + 9;
        opCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 90 / 0;
        }
    }

    public static void collectTrafficStats(JSONObject json) {
        int step = stepCounter + 101;
        opCounter = step % 128;
        int parity = step % 2;
        try {
            if (parity == 0) {
                TrafficStats.getTotalRxBytes();
                System.currentTimeMillis();
                System.currentTimeMillis();
                throw null;
            }
            long startRxBytes = TrafficStats.getTotalRxBytes();
            long startMillis = System.currentTimeMillis();
            SystemClock.sleep(1000);
            long endMillis = System.currentTimeMillis();
            if (startRxBytes == -1) {
                return;
            }
            long endRxBytes = TrafficStats.getTotalRxBytes();
            int bytesPerSecond = Math.round((endRxBytes - startRxBytes) * (1000.0f / (endMillis - startMillis)));
            json.put(decodeString("", false, new int[0]).intern(), bytesPerSecond);
            json.put(decodeString("", false, new int[0]).intern(), endRxBytes);
        } catch (Throwable error) {
            long uptimeMillis = SystemClock.uptimeMillis();
            Logger.error(decodeXor("", (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 60040).intern(), decodeString("", true, new int[0]).intern(), error);
            return;
        }
        opCounter = (stepCounter + 99) % 128;
    }

    public static void mergeCachedInfo(JSONObject json) {
        JSONObject cacheSnapshot = getCacheSnapshot();
        if (cacheSnapshot != null) {
            int step = opCounter + 51;
            stepCounter = step % 128;
            if (step % 2 != 0) {
                JsonArrayParser.merge(json, cacheSnapshot);
                int trap = 49 / 0;
            } else {
                JsonArrayParser.merge(json, cacheSnapshot);
            }
            opCounter = (stepCounter + 5) % 128;
        }
    }

    public static void collectNetworkInfo(Context context, JSONObject json, boolean includeSimInfo) {
        stepCounter = (opCounter + 47) % 128;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decodeXor("", 15121 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern());
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decodeXor("", KeyEvent.getDeadChar(0, 0) + 42023).intern());
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(0);
            if (networkInfo == null) {
                return;
            }
            opCounter = (stepCounter + 109) % 128;
            json.put(decodeXor("", 25012 - TextUtils.indexOf("", '0', 0, 0)).intern(), networkInfo.getState());
            if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                return;
            }
            stepCounter = (opCounter + 71) % 128;
            json.put(decodeXor("", 61001 - View.MeasureSpec.getMode(0)).intern(), networkInfo.getType());
            json.put(decodeXor("", 10589 - Drawable.resolveOpacity(0, 0)).intern(), networkInfo.getTypeName());
            json.put(decodeXor("", 36919 - (ViewConfiguration.getTouchSlop() >> 8)).intern(), networkInfo.getSubtype());
            json.put(decodeString("\u0001\u0001\u0001\u0001", false, new int[0]).intern(), networkInfo.getSubtypeName());
            long elapsedRealtime = SystemClock.elapsedRealtime();
            json.put(decodeXor("", 12324 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern(), telephonyManager.getNetworkOperator());
            json.put(decodeString("", false, new int[0]).intern(), telephonyManager.getNetworkOperatorName());
            json.put(decodeString("", false, new int[0]).intern(), telephonyManager.getNetworkCountryIso());
            if (includeSimInfo) {
                long uptimeMillis = SystemClock.uptimeMillis();
                json.put(decodeXor("", 20594 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern(), telephonyManager.getSimOperator());
                json.put(decodeXor("", 25561 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), telephonyManager.getSimOperatorName());
            }
        } catch (Throwable error) {
            String tag = decodeXor("", 60041 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Logger.error(tag, decodeXor("", (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 40812).intern(), error);
        }
    }

    public static void collectWifiInfo(Context context, JSONObject json) {
        opCounter = (stepCounter + 19) % 128;
        try {
            if (!PermissionUtils.hasPermission(context, decodeString("", true, new int[0]).intern())) {
                return;
            }
            stepCounter = (opCounter + 107) % 128;
            WifiInfo connectionInfo = ((WifiManager) context.getSystemService(decodeXor("", Color.rgb(0, 0, 0) + 16818669).intern())).getConnectionInfo();
            json.put(decodeString("\u0001\u0001\u0001\u0001", false, new int[0]).intern(), connectionInfo.getSupplicantState());
            if (connectionInfo.getSupplicantState() != SupplicantState.COMPLETED) {
                return;
            }
            stepCounter = (opCounter + 19) % 128;
            json.put(decodeString("", false, new int[0]).intern(), connectionInfo.getRssi());
            json.put(decodeXor("", 29926 - TextUtils.indexOf("", '0', 0)).intern(), connectionInfo.getLinkSpeed());
        } catch (Throwable error) {
            float complexToFloat = TypedValue.complexToFloat(0);
            Logger.error(decodeXor("", 60041 - (complexToFloat > 0.0f ? 1 : complexToFloat == 0.0f ? 0 : -1)).intern(), decodeString("", true, new int[0]).intern(), error);
        }
    }

    public static void collectBatteryInfo(Intent intent) {
        JSONObject batteryInfo = new JSONObject();
        if (intent != null) {
            opCounter = (stepCounter + 91) % 128;
            try {
                int scale = -1;
                int intExtra;
                if (!intent.hasExtra(decodeString("", false, new int[0]).intern())) {
                    intExtra = -1;
                } else {
                    opCounter = (stepCounter + 23) % 128;
                    intExtra = intent.getIntExtra(decodeString("", false, new int[0]).intern(), -1);
                }
                batteryInfo.put(decodeXor("", View.resolveSize(0, 0) + 59167).intern(), intExtra);
                int level = !intent.hasExtra(decodeXor("", ImageFormat.getBitsPerPixel(0) + 24360).intern()) ? -1 : intent.getIntExtra(decodeXor("", (ViewConfiguration.getTapTimeout() >> 16) + 24359).intern(), -1);
                if (intent.hasExtra(decodeString("", false, new int[0]).intern())) {
                    scale = intent.getIntExtra(decodeString("", false, new int[0]).intern(), -1);
                    opCounter = (stepCounter + 91) % 128;
                }
                batteryInfo.put(decodeString(null, true, new int[0]).intern(), Math.round((level * 100.0f) / scale));
                stepCounter = (opCounter + 123) % 128;
                setSharedCache(batteryInfo);
                return;
            } catch (Throwable error) {
                String tag = decodeXor("", 60040 - TextUtils.indexOf("", '0', 0)).intern();
                StringBuilder sb = new StringBuilder();
                sb.append(decodeString("", true, new int[0]).intern());
                sb.append(error.getLocalizedMessage());
                Logger.log(tag, sb.toString());
            }
        }
        setSharedCache(batteryInfo);
    }

    private static JSONObject getCacheSnapshot() {
        int step = stepCounter + 77;
        opCounter = step % 128;
        JSONObject copyOf;
        if (step % 2 == 0) {
            copyOf = JsonArrayParser.copyOf(getSharedCache());
            int trap = 71 / 0;
        } else {
            copyOf = JsonArrayParser.copyOf(getSharedCache());
        }
        stepCounter = (opCounter + 111) % 128;
        return copyOf;
    }

    private static synchronized JSONObject getSharedCache() {
        JSONObject cache;
        int step = stepCounter + 117;
        opCounter = step % 128;
        if (step % 2 == 0) {
            cache = sharedCache;
            try {
                int trap = 22 / 0;
            } catch (Throwable error) {
                throw error;
            }
        } else {
            cache = sharedCache;
        }
        return cache;
    }

    private static synchronized void setSharedCache(JSONObject cache) {
        int counter = opCounter;
        stepCounter = (counter + 67) % 128;
        sharedCache = cache;
        int step = counter + 67;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            return;
        }
        throw null;
    }

    private static char[] keyChars;
    private static long xorKey;

    // Decodes an obfuscated string from a slice of the shared key table
    private static String decodeString(String data, boolean reverse, int[] config) {
        try {
            byte[] mask = data != null ? data.getBytes("") : null;
            synchronized (ByteCipherState.lock) {
                int offset = config[0];
                int length = config[1];
                int subtrahend = config[2];
                int rotation = config[3];
                char[] keys = keyChars;
                char[] result = new char[length];
                System.arraycopy(keys, offset, result, 0, length);

                if (mask != null) {
                    char[] temp = new char[length];
                    ByteCipherState.delta = 0;
                    char prev = (char) ByteCipherState.delta;
                    while (ByteCipherState.delta < length) {
                        if (mask[ByteCipherState.delta] == 1) {
                            temp[ByteCipherState.delta] = (char) (((result[ByteCipherState.delta] << 1) + 1) - prev);
                        } else {
                            temp[ByteCipherState.delta] = (char) ((result[ByteCipherState.delta] << 1) - prev);
                        }
                        prev = temp[ByteCipherState.delta];
                        ByteCipherState.delta++;
                    }
                    result = temp;
                }

                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    System.arraycopy(copy, 0, result, length - rotation, rotation);
                    System.arraycopy(copy, rotation, result, 0, length - rotation);
                }

                if (reverse) {
                    char[] reversed = new char[length];
                    ByteCipherState.delta = 0;
                    while (ByteCipherState.delta < length) {
                        reversed[ByteCipherState.delta] = result[length - ByteCipherState.delta - 1];
                        ByteCipherState.delta++;
                    }
                    result = reversed;
                }

                if (subtrahend > 0) {
                    ByteCipherState.delta = 0;
                    while (ByteCipherState.delta < length) {
                        result[ByteCipherState.delta] = (char) (result[ByteCipherState.delta] - config[2]);
                        ByteCipherState.delta++;
                    }
                }

                return new String(result);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Decodes an obfuscated string by xoring each char with its position, the seed and the key
    private static String decodeXor(String data, int keySeed) {
        char[] input = data != null ? data.toCharArray() : null;
        synchronized (DecodeState.lock) {
            DecodeState.seed = keySeed;
            char[] output = new char[input.length];
            DecodeState.position = 0;
            while (DecodeState.position < input.length) {
                output[DecodeState.position] = (char) (input[DecodeState.position] ^ (DecodeState.position * DecodeState.seed) ^ xorKey);
                DecodeState.position++;
            }
            return new String(output);
        }
    }

    static void initKeys() {
        keyChars = new char[0];
        xorKey = -5271975282195343567L;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
