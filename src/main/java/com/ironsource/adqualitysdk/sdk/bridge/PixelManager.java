/*
 * Builds and holds Handler2 objects, one for each non-root node in the settings, and gives each
 * one a Chain that links the node to its ancestors. initialize applies the config, registers the
 * policy under a decoded key, creates the handlers and then, if the policy is enabled, maps each
 * handler by its policy's app key in the settings registry. dispatch sends a key and its arguments
 * to a snapshot of the handlers, and release resets them before clearing the list through
 * Dispatcher. The other accessors pass through to settings and policy, and decryptString builds
 * string constants from a static byte table.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PixelManager {
    private Context appContext;
    private Config config;
    private Settings2 settings;
    private Cache cache;
    private Store store;
    /**
     * Filled by initialize, copied by getHandlers whenever it is iterated, and emptied by the
     * callback that release posts.
     */
    private List<Handler2> handlers;

    private Policy policy;

    public PixelManager(Context context, Settings2 settings, Cache cache, Store store, Policy policy) {
        this.settings = settings;
        this.cache = cache;
        this.store = store;
        this.policy = policy;
        // The caller's context must be non-null; only its application context is kept, and
        // getContext returns that.
        this.appContext = context.getApplicationContext();
        this.handlers = new ArrayList<>();
    }

    public final void release() {
        // Handlers are reset at once on the live list, but they stay in it until the Dispatcher
        // callback below clears it.
        for (Handler2 handler : this.handlers) {
            handler.reset();
        }

        Dispatcher.run(new Callback() {
            @Override
            public final void run() {
                handlers.clear();
            }
        });
    }

    private synchronized void setConfig(Config config) {
        // A null config is ignored, so the config set earlier stays in place.
        if (config != null) {
            this.config = config;
        }
    }

    private synchronized List<Handler2> getHandlers() {
        // Returns a copy, so a loop over it is not affected by handlers added or cleared
        // meanwhile; a null field gives an empty list.
        return this.handlers != null ? new ArrayList<>(this.handlers) : new ArrayList<>();
    }

    public final void initialize() {
        Config config = this.settings.getConfig();
        // When settings has no config, nothing is applied and Utils.init is skipped.
        if (config != null) {
            this.applyConfig(config);

            // Utils.init runs only when the policy reports the device as ready.
            if (this.policy.isDeviceReady()) {
                Utils.init(config);
            }
        }

        this.settings.getRegistry().register(decryptString(Color.green(0) - 140636244,
                (short) (TextUtils.lastIndexOf("", '0') + 62),
                View.combineMeasuredStates(0, 0) + 2107089602,
                (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) - 48),
                -112 - (byte) KeyEvent.getModifierMetaStateMask()).intern(), this.policy);

        Iterator iterator = this.settings.getNodes().keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            INode node = (INode) this.settings.getNodes().get(key);
            // Root nodes get no handler of their own; they appear only as ancestors inside other
            // nodes' chains.
            if (!node.isRoot()) {
                Chain chain = this.buildChain(node);
                Handler2 handler = new Handler2(this, this.store, this.policy, chain, this.settings.getRegistry());
                this.addHandler(handler);
            }
        }

        // This must come after the loop, because it reads a copy of the handlers that exist at
        // that moment.
        this.registerHandlers(this.settings, this.policy);
    }

    /**
     * Recurses through parent keys until a lookup returns null: for C with parent B, and B with
     * parent A whose parent key is not in the map, the result is Chain(C, Chain(B, Chain(A,
     * null))). Parent keys must not form a cycle, or the recursion never ends.
     */
    private Chain buildChain(INode node) {
        Chain chain = null;
        if (node != null) {
            INode parent = (INode) this.settings.getNodes().get(node.getParentKey());
            chain = new Chain(node, this.buildChain(parent));
        }
        return chain;
    }

    public final String getAppKey() {
        return this.settings.getAppKey();
    }

    public final String getPublisherId() {
        return this.settings.getPublisherId();
    }

    public final String getAdUnitId() {
        return this.settings.getAdUnitId();
    }

    public final String getDeviceId() {
        return this.policy.getDeviceId();
    }

    public final String getEndpointUrl() {
        return this.policy.getEndpointUrl();
    }

    // Returns null when the device id is empty or matches one of two reserved values.
    public final String resolveName() {
        String id = this.getDeviceId();
        boolean empty = TextUtils.isEmpty(id);
        // These values and the other calls in the arguments only feed the numeric inputs to
        // decryptString.
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        float length = PointF.length(0.0F, 0.0F);
        // The settings lookup runs only when the id is non-empty and differs from both decoded
        // strings, and it reads the device id a second time.
        return (!empty && !decryptString(-140636285 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (short) (Gravity.getAbsoluteGravity(0, 0) + 67), 2107089613 - (KeyEvent.getMaxKeyCode() >> 16), (byte) (-29 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)), -117 - TextUtils.indexOf("", '0')).intern().equals(id) && !decryptString(-140636286 - TextUtils.indexOf("", ""), (short) (63 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)), 2107089619 - TextUtils.getOffsetAfter("", 0), (byte) ((ViewConfiguration.getLongPressTimeout() >> 16) - 76), TextUtils.getOffsetBefore("", 0) - 115).intern().equals(id)) ? this.settings.lookupName(this.getDeviceId()) : null;
    }

    public final String getSecret() {
        return this.settings.getSecret();
    }

    public final String getSessionId() {
        return this.settings.getSessionId();
    }

    public final void dispatch(String key, List<Object> args) {
        // Iterates over a snapshot, so a release during dispatch does not disturb this loop.
        Iterator iterator = this.getHandlers().iterator();
        while (iterator.hasNext()) {
            Handler2 handler = (Handler2) iterator.next();
            handler.dispatch(key, args);
        }
    }

    public final Context getContext() {
        return this.appContext;
    }

    private void addHandler(Handler2 handler) {
        this.handlers.add(handler);
    }

    private void applyConfig(Config config) {
        this.setConfig(config);
    }

    protected final synchronized Config getConfig() {
        return this.config;
    }

    public final Cache getCache() {
        return this.cache;
    }

    private synchronized void registerHandlers(Settings2 settings, Policy policy) {
        // Nothing is registered when the policy is disabled; handlers that share an app key
        // overwrite one another, so the last one wins.
        if (policy.isEnabled()) {
            Iterator iterator = this.getHandlers().iterator();
            while (iterator.hasNext()) {
                Handler2 handler = (Handler2) iterator.next();
                settings.getRegistry().getMap().put(handler.getPolicy().getAppKey(), handler);
            }
        }
    }

    public final synchronized boolean isEnabled() {
        return this.policy.isEnabled();
    }

    /**
     * Offsets that decryptString adds to its arguments: dataOffset to the table index, charOffset
     * to the first character, and lengthOffset to the length.
     */
    private static int dataOffset = -2107089602;
    private static int charOffset = 140636354;
    private static int lengthOffset = 123;
    private static short[] secondaryDecodeMap;
    private static byte[] encodedData = {-15, -106, -18, -22, -93, -48, 2, -96, -24, -122, -26, -40, -38, -85, -94, -44, -86,
            12, 14, 127, 118, 27, 127, 114, 0, 0, 0};

    // Decodes an obfuscated string constant from the encoded data table.
    private static String decryptString(int charBase, short shift, int dataIndex, byte key, int length) {
        String result;
        // All decoder state lives in shared static DecoderState fields, so the whole decode holds
        // this lock.
        synchronized (DecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int offset = lengthOffset;
            // size is length plus 123; a length of -123 gives size 0, and the method then returns
            // an empty string.
            int size = length + offset;
            int fromData = 0;
            if (size == -1) {
                fromData = 1;
            }
            if (fromData != 0) {
                byte[] data = encodedData;
                if (data != null) {
                    // When size is -1, the real length is read from the table entry at the base
                    // index, and fromData shifts decoding past that entry.
                    size = (byte) (data[dataOffset + dataIndex] + offset);
                } else {
                    size = (short) (secondaryDecodeMap[dataOffset + dataIndex] + offset);
                }
            }
            if (size > 0) {
                // Starts at the last table entry of the run. The first character uses no table
                // byte, so size-1 entries are read backwards down to the base index plus fromData.
                DecoderState.index = dataIndex + size - 2 + dataOffset + fromData;
                DecoderState.key = key;
                DecoderState.current = (char) (charBase + charOffset);
                builder.append(DecoderState.current);
                DecoderState.previous = DecoderState.current;
                DecoderState.count = 1;
                while (DecoderState.count < size) {
                    byte[] data = encodedData;
                    if (data != null) {
                        byte value = data[DecoderState.index--];
                        // Each character is the previous one plus the shifted table byte XORed
                        // with the key, so every character depends on all the ones before it.
                        DecoderState.current = (char) (DecoderState.previous + ((byte) (value + shift) ^ DecoderState.key));
                    } else {
                        short value = secondaryDecodeMap[DecoderState.index--];
                        DecoderState.current = (char) (DecoderState.previous + ((short) (value + shift) ^ DecoderState.key));
                    }
                    builder.append(DecoderState.current);
                    DecoderState.previous = DecoderState.current;
                    DecoderState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
