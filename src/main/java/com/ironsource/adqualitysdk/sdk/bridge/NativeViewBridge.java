package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NativeViewBridge extends BaseCallable {
    private static char keyChar;
    private static long keyLong;
    private static int keyInt = -1886478308;
    private static char charMapWidth = '\u0007';
    private static char[] charMap = {};

    public final CallableInterface createCallback(
            final CallContext handler,
            final List<Object> args,
            final ReplyChannel replyChannel) {
        final Callback callback = this.getArg(args, 0, Callback.class);
        final List<Object> customArgs = new ArrayList();
        if (args.size() > 1) {
            customArgs.addAll(this.getArg(args, 1, List.class));
        }

        return callback != null
                ? new CallableInterface() {
            public Object call(List<Object> callArgs) {
                callback.invoke(replyChannel, handler, buildArgs(customArgs, callArgs.toArray()));
                return null;
            }
        }
                : null;
    }

    public static Object unregisterHandler(List<Object> args) {
        CallableInterface callable = getArg(args, 0, CallableInterface.class);
        HandlerRegistry.getInstance().unregister(callable);
        return null;
    }

    public static Object registerHandler(List<Object> args) {
        CallableInterface callable = getArg(args, 0, CallableInterface.class);
        HandlerRegistry.getInstance().register(callable);
        return null;
    }

    public final Object createClickCallback(
            final CallContext handler,
            final List<Object> args,
            final ReplyChannel replyChannel) {
        OnClickListenerWrapper.OnClickCallback result;
        try {
            final Callback callback = getArg(args, 0, Callback.class);
            final List<Object> customArgs = getList(args, 1);
            result = new OnClickListenerWrapper.OnClickCallback() {
                @Override
                public void handleClick(OnClickListenerWrapper sender, View view) {
                    callback.invoke(replyChannel, handler, buildArgs(customArgs, this, sender, view));
                }
            };
        } catch (Exception e) {
            ErrorLogger.log(
                    handler.getTag(),
                    decodeKeyed(
                            "\u0000\u0000\u0000\u0000",
                            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            "",
                            ViewConfiguration.getKeyRepeatTimeout() >> 16,
                            "").intern(),
                    e);
            return null;
        }

        return result;
    }

    public final Object setClickListener(List<Object> args) {
        View view = getArg(args, 0, View.class);
        final OnClickListenerWrapper.OnClickCallback callback =
                getArg(args, 1, OnClickListenerWrapper.OnClickCallback.class);
        if (isTrueAt(args, 2)) {
            ViewListeners.setClick(view, callback);
        } else {
            ViewListeners.setClick(
                    view,
                    new OnClickListenerWrapper.OnClickCallback() {
                        public void handleClick(OnClickListenerWrapper sender, View clickedView) {
                            callback.handleClick(sender, clickedView);
                        }
                    });
        }

        return null;
    }

    public static View.OnClickListener getClickListener(List<Object> args) {
        return ViewListeners.getClick(getArg(args, 0, View.class));
    }

    public final Object createTouchCallback(
            final CallContext handler,
            final List<Object> args,
            final ReplyChannel replyChannel) {
        TouchEvents.TouchListener result;
        try {
            final Callback callback = getArg(args, 0, Callback.class);
            final List<Object> customArgs = getList(args, 1);
            result = new TouchEvents.TouchListener() {
                @Override
                public boolean onTouch(TouchEvents sender, View view, MotionEvent event) {
                    return callback
                            .invoke(replyChannel, handler, buildArgs(customArgs, this, sender, view, event))
                            .asBoolean();
                }
            };
        } catch (Exception e) {
            String tag = handler.getTag();
            int length = Gravity.getAbsoluteGravity(0, 0) + 34;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            ErrorLogger.log(
                    tag,
                    decodePairs(length, (byte) (101 - (scrollFriction > 0.0F
                                    ? 1
                                    : (scrollFriction == 0.0F ? 0 : -1))),
                            "").intern(),
                    e);
            return null;
        }

        return result;
    }

    public final Object setTouchListener(List<Object> args) {
        View view = getArg(args, 0, View.class);
        final TouchEvents.TouchListener callback = getArg(args, 1, TouchEvents.TouchListener.class);
        if (isTrueAt(args, 2)) {
            ViewListeners.setTouch(view, callback);
        } else {
            ViewListeners.setTouch(
                    view,
                    new TouchEvents.TouchListener() {
                        public boolean onTouch(TouchEvents sender, View touchedView, MotionEvent motionEvent) {
                            return callback.onTouch(sender, touchedView, motionEvent);
                        }
                    });
        }

        return null;
    }

    public static View.OnTouchListener getTouchListener(List<Object> args) {
        return ViewListeners.getTouch(getArg(args, 0, View.class));
    }

    public final Object createCompletionCallback(
            final CallContext handler,
            final List<Object> args,
            final ReplyChannel replyChannel) {
        OnPreparedListenerWrapper.OnPreparedCallback result;
        try {
            final Callback callback = getArg(args, 0, Callback.class);
            final List<Object> customArgs = getList(args, 1);
            result = new OnPreparedListenerWrapper.OnPreparedCallback() {
                @Override
                public void handlePrepared(OnPreparedListenerWrapper sender, MediaPlayer player) {
                    callback.invoke(replyChannel, handler, buildArgs(customArgs, this, sender, player));
                }
            };
        } catch (Exception e) {
            ErrorLogger.log(
                    handler.getTag(),
                    decodeKeyed(
                            "\u0000\u0000\u0000\u0000",
                            (char) (20287 - TextUtils.getOffsetAfter("", 0)),
                            "",
                            Gravity.getAbsoluteGravity(0, 0),
                            "").intern(),
                    e);
            return null;
        }

        return result;
    }

    public final Object setCompletionListener(List<Object> args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        final OnPreparedListenerWrapper.OnPreparedCallback callback =
                getArg(args, 1, OnPreparedListenerWrapper.OnPreparedCallback.class);
        if (isTrueAt(args, 2)) {
            ViewListeners.setPrepared(player, callback);
        } else {
            ViewListeners.setPrepared(
                    player,
                    new OnPreparedListenerWrapper.OnPreparedCallback() {
                        public void handlePrepared(OnPreparedListenerWrapper sender, MediaPlayer mediaPlayer) {
                            callback.handlePrepared(sender, mediaPlayer);
                        }
                    });
        }

        return null;
    }

    public final Object createPreparedCallback(
            final CallContext handler,
            final List<Object> args,
            final ReplyChannel replyChannel) {
        OnCompletionListenerWrapper.OnCompletionCallback result;
        try {
            final Callback callback = getArg(args, 0, Callback.class);
            final List<Object> customArgs = getList(args, 1);
            result = new OnCompletionListenerWrapper.OnCompletionCallback() {
                @Override
                public void handleCompletion(
                        OnCompletionListenerWrapper sender,
                        MediaPlayer player) {
                    callback.invoke(replyChannel, handler, buildArgs(customArgs, this, sender, player));
                }
            };
        } catch (Exception e) {
            ErrorLogger.log(
                    handler.getTag(),
                    decodeKeyed(
                            "\u0000\u0000\u0000\u0000",
                            (char) Color.alpha(0),
                            "",
                            -1 - (byte) KeyEvent.getModifierMetaStateMask(),
                            "").intern(),
                    e);
            return null;
        }

        return result;
    }

    public final Object setPreparedListener(List<Object> args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        final OnCompletionListenerWrapper.OnCompletionCallback callback =
                getArg(args, 1, OnCompletionListenerWrapper.OnCompletionCallback.class);
        if (isTrueAt(args, 2)) {
            ViewListeners.setCompletion(player, callback);
        } else {
            ViewListeners.setCompletion(
                    player,
                    new OnCompletionListenerWrapper.OnCompletionCallback() {
                        public void handleCompletion(OnCompletionListenerWrapper sender, MediaPlayer mediaPlayer) {
                            callback.handleCompletion(sender, mediaPlayer);
                        }
                    });
        }

        return null;
    }

    public final Object createErrorCallback(
            final CallContext handler,
            final List<Object> args,
            final ReplyChannel replyChannel) {
        OnInfoListenerWrapper.OnInfoCallback result;
        try {
            final Callback callback = getArg(args, 0, Callback.class);
            final List<Object> customArgs = getList(args, 1);
            result = new OnInfoListenerWrapper.OnInfoCallback() {
                @Override
                public boolean handleInfo(
                        OnInfoListenerWrapper sender,
                        MediaPlayer player,
                        int what,
                        int extra) {
                    return callback
                            .invoke(replyChannel, handler, buildArgs(customArgs, this, sender, player, what, extra))
                            .asBoolean();
                }
            };
        } catch (Exception e) {
            ErrorLogger.log(
                    handler.getTag(),
                    decodePairs(View.getDefaultSize(0, 0) + 40,
                            (byte) (40 - View.resolveSizeAndState(0, 0, 0)),
                            "").intern(),
                    e);
            return null;
        }

        return result;
    }

    public final Object setErrorListener(List<Object> args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        final OnInfoListenerWrapper.OnInfoCallback callback =
                getArg(args, 1, OnInfoListenerWrapper.OnInfoCallback.class);
        if (isTrueAt(args, 2)) {
            ViewListeners.setInfo(player, callback);
        } else {
            ViewListeners.setInfo(
                    player,
                    new OnInfoListenerWrapper.OnInfoCallback() {
                        public boolean handleInfo(
                                OnInfoListenerWrapper sender, MediaPlayer mediaPlayer, int what, int extra) {
                            return callback.handleInfo(sender, mediaPlayer, what, extra);
                        }
                    });
        }

        return null;
    }

    public final Object createSeekCallback(
            final CallContext handler,
            final List<Object> args,
            final ReplyChannel replyChannel) {
        SeekEvents.SeekListener result;
        try {
            final Callback callback = getArg(args, 0, Callback.class);
            final List<Object> customArgs = getList(args, 1);
            result = new SeekEvents.SeekListener() {
                @Override
                public void handleSeek(
                        SeekEvents sender,
                        MediaPlayer player) {
                    callback.invoke(replyChannel, handler, buildArgs(customArgs, this, sender, player));
                }
            };
        } catch (Exception e) {
            String tag = handler.getTag();
            int length = TextUtils.getOffsetAfter("", 0) + 48;
            float maxVolume = AudioTrack.getMaxVolume();
            ErrorLogger.log(
                    tag,
                    decodePairs(length, (byte) (121 - (maxVolume > 0.0F
                                    ? 1
                                    : (maxVolume == 0.0F ? 0 : -1))),
                            "").intern(),
                    e);
            return null;
        }

        return result;
    }

    public final Object setSeekListener(List<Object> args) {
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        final SeekEvents.SeekListener callback = getArg(args, 1, SeekEvents.SeekListener.class);
        if (isTrueAt(args, 2)) {
            ViewListeners.setSeek(player, callback);
        } else {
            ViewListeners.setSeek(
                    player,
                    new SeekEvents.SeekListener() {
                        public void handleSeek(SeekEvents sender, MediaPlayer mediaPlayer) {
                            callback.handleSeek(sender, mediaPlayer);
                        }
                    });
        }

        return null;
    }

    public final Object createDelayedCallback(
            final CallContext handler,
            final List<Object> args,
            final ReplyChannel replyChannel) {
        Runnable result;
        try {
            final Callback callback = getArg(args, 0, Callback.class);
            final List<Object> customArgs = getList(args, 1);
            final boolean once = isTrueAt(args, 2);
            result = new Runnable() {
                public void run() {
                    callback.invoke(replyChannel, handler, buildArgs(customArgs));
                    if (!once) {
                        NativeViewBridge.this.setupDelayed(buildArgs(customArgs), this);
                    }
                }
            };
        } catch (Exception e) {
            String tag = handler.getTag();
            int length = TextUtils.lastIndexOf("", '0') + 38;
            int shift = TextUtils.lastIndexOf("", '0');
            ErrorLogger.log(
                    tag,
                    decodePairs(length, (byte) (shift + 86), "").intern(),
                    e);
            return null;
        }

        return result;
    }

    public final Object createTimeoutCallback(
            final CallContext handler,
            final List<Object> args,
            final ReplyChannel replyChannel) {
        Runnable result;
        try {
            final Callback callback = getArg(args, 0, Callback.class);
            final List<Object> customArgs = getList(args, 1);
            final boolean cancel = isTrueAt(args, 2);
            result = new Runnable() {
                public void run() {
                    if (cancel) {
                        NativeViewBridge.this.cleanupDelayed(this);
                    }

                    callback.invoke(replyChannel, handler, buildArgs(customArgs));
                }
            };
        } catch (Exception e) {
            ErrorLogger.log(
                    handler.getTag(),
                    decodePairs(
                            Color.alpha(0) + 32,
                            (byte) (ExpandableListView.getPackedPositionGroup(0L) + 65),
                            "").intern(),
                    e);
            return null;
        }

        return result;
    }

    public final Object createPairedCallback(
            final CallContext handler,
            final List<Object> args,
            final ReplyChannel replyChannel) {
        CallableInterface result;
        try {
            final Callback returnCallback =
                    getArg(args, 0, Callback.class);
            final Callback errorCallback =
                    getArg(args, 1, Callback.class);
            final List<Object> customArgs = getList(args, 2);
            final boolean cleanup = isTrueAt(args, 3);
            result =
                    new CallableInterface() {
                        public Object call(List<Object> finalArgs) {
                            try {
                                if (cleanup) {
                                    NativeViewBridge.this.removeCallback(this);
                                }

                                returnCallback.invoke(replyChannel, handler, buildArgs(customArgs, finalArgs));
                            } catch (Exception error) {
                                errorCallback.invoke(replyChannel, handler, buildArgs(customArgs, error.toString()));
                                return null;
                            }

                            return null;
                        }
                    };
        } catch (Exception e) {
            String tag = handler.getTag();
            float complexToFloat = TypedValue.complexToFloat(0);
            ErrorLogger.log(
                    tag,
                    decodeKeyed(
                            "\u0000\u0000\u0000\u0000",
                            (char) (53300 - (complexToFloat > 0.0F
                                    ? 1
                                    : (complexToFloat == 0.0F ? 0 : -1))),
                            "",
                            ViewConfiguration.getScrollBarFadeDuration() >> 16,
                            "").intern(),
                    e);
            return null;
        }

        return result;
    }

    public static Object resolveResult(List<Object> args) {
        ResultHolder holder = getArg(args, 0, ResultHolder.class);
        return holder != null ? holder.getResult() : null;
    }

    public final Object exposeObject(final CallContext handler, List<Object> args) {
        Class type = getArg(args, 0, Class.class);
        Object target = getArg(args, 1, Object.class);
        boolean flag = false;
        if (args.size() > 2) {
            flag = getArg(args, 2, Boolean.class);
        }

        String name;
        if (args.size() > 3) {
            name = getArg(args, 3, String.class);
        } else {
            name = type.getSimpleName();
        }

        final String exposedName = name;
        final boolean exposedFlag = flag;
        return ObjectBridge.bind(
                type,
                target,
                new ExposedCallback() {
                    public Object onMethodInvoke(Object[] methodArgs, Method method) {
                        return NativeViewBridge.this.onInvoke(exposedName, exposedFlag, methodArgs, handler);
                    }
                });
    }

    public static boolean isExposed(List<Object> args) {
        return ObjectBridge.isObjectExposed(getArg(args, 0, Object.class));
    }

    public static WebBridge createWebBridge(List<Object> args) {
        WebBridge bridge = WebBridge.create(getArg(args, 0, WebView.class),
                decodePairs((ViewConfiguration.getWindowTouchSlop() >> 8) + 9,
                        (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 67), "").intern());
        return bridge;
    }

    public static Object startWebBridge(List<Object> args) {
        getArg(args, 0, WebBridge.class).start();
        return null;
    }

    public static Object stopWebBridge(List<Object> args) {
        WebBridge bridge = getArg(args, 0, WebBridge.class);
        bridge.stop();
        return null;
    }

    public static WebViewClient getWebViewClient(List<Object> args) {
        WebView webView = getArg(args, 0, WebView.class);
        return WebClients.getViewClient(webView);
    }

    public static WebChromeClient getWebChromeClient(List<Object> args) {
        WebView webView = getArg(args, 0, WebView.class);
        return WebClients.getChromeClient(webView);
    }

    private static List<Object> buildArgs(List<Object> args, Object... result) {
        List combined = new ArrayList(Arrays.asList(result));
        if (args != null) {
            combined.addAll(args);
        }

        return combined;
    }

    private static boolean isTrueAt(List<Object> args, int index) {
        return args.size() > index && getArg(args, index, Boolean.class);
    }

    // Decodes an obfuscated string constant using a rolling four-char key state.
    private static String decodeKeyed(String seed, char key, String data, int offset, String keySeed) {
        char[] keySeedChars = keySeed != null ? keySeed.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        String decoded;
        synchronized (KeyedDecodeState.lock) {
            char[] keyState = keySeedChars.clone();
            char[] seedState = seedChars.clone();
            keyState[0] = (char) (key ^ keyState[0]);
            seedState[2] += (char) offset;
            int length = dataChars.length;
            char[] out = new char[length];
            KeyedDecodeState.index = 0;
            while (KeyedDecodeState.index < length) {
                int nextSlot = (KeyedDecodeState.index + 2) % 4;
                int slot = (KeyedDecodeState.index + 3) % 4;
                KeyedDecodeState.prev =
                        (char) ((keyState[KeyedDecodeState.index % 4] * 32718 + seedState[nextSlot]) % 65535);
                seedState[slot] = (char) ((keyState[slot] * 32718 + seedState[nextSlot]) / 65535);
                keyState[slot] = KeyedDecodeState.prev;
                int position = KeyedDecodeState.index;
                char dataChar = dataChars[KeyedDecodeState.index];
                out[position] = (char) (keyState[slot] ^ dataChar ^ keyLong ^ keyInt ^ keyChar);
                KeyedDecodeState.index++;
            }
            decoded = new String(out);
        }
        return decoded;
    }

    // Decodes an obfuscated string constant by mapping character pairs through a square char table.
    private static String decodePairs(int length, byte shift, String data) {
        char[] dataChars = data != null ? data.toCharArray() : null;
        String decoded;
        synchronized (CharMapState.lock) {
            char[] map = charMap;
            char width = charMapWidth;
            char[] out = new char[length];
            if (length % 2 != 0) {
                length--;
                out[length] = (char) (dataChars[length] - shift);
            }
            if (length > 1) {
                CharMapState.index = 0;
                while (CharMapState.index < length) {
                    CharMapState.first = dataChars[CharMapState.index];
                    CharMapState.second = dataChars[CharMapState.index + 1];
                    if (CharMapState.first == CharMapState.second) {
                        out[CharMapState.index] = (char) (CharMapState.first - shift);
                        out[CharMapState.index + 1] = (char) (CharMapState.second - shift);
                    } else {
                        CharMapState.firstRow = CharMapState.first / width;
                        CharMapState.firstCol = CharMapState.first % width;
                        CharMapState.secondRow = CharMapState.second / width;
                        CharMapState.secondCol = CharMapState.second % width;
                        if (CharMapState.firstCol == CharMapState.secondCol) {
                            CharMapState.firstRow = (CharMapState.firstRow + width - 1) % width;
                            CharMapState.secondRow = (CharMapState.secondRow + width - 1) % width;
                            int firstIndex = CharMapState.firstRow * width + CharMapState.firstCol;
                            int secondIndex = CharMapState.secondRow * width + CharMapState.secondCol;
                            out[CharMapState.index] = map[firstIndex];
                            out[CharMapState.index + 1] = map[secondIndex];
                        } else if (CharMapState.firstRow == CharMapState.secondRow) {
                            CharMapState.firstCol = (CharMapState.firstCol + width - 1) % width;
                            CharMapState.secondCol = (CharMapState.secondCol + width - 1) % width;
                            int firstIndex = CharMapState.firstRow * width + CharMapState.firstCol;
                            int secondIndex = CharMapState.secondRow * width + CharMapState.secondCol;
                            out[CharMapState.index] = map[firstIndex];
                            out[CharMapState.index + 1] = map[secondIndex];
                        } else {
                            int firstIndex = CharMapState.firstRow * width + CharMapState.secondCol;
                            int secondIndex = CharMapState.secondRow * width + CharMapState.firstCol;
                            out[CharMapState.index] = map[firstIndex];
                            out[CharMapState.index + 1] = map[secondIndex];
                        }
                    }
                    CharMapState.index += 2;
                }
            }
            decoded = new String(out);
        }
        return decoded;
    }
}
