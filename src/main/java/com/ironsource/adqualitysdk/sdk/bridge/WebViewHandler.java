/*
 * Turns each bridge call into a named event sent to Handler2. Each of the eight Object-typed entry
 * methods casts its arguments to WebView and Activity and hands them to one send method, which
 * decodes an action name and passes it to evaluateScript. evaluateScript prepends a second decoded
 * name, bundles payload, view, optional extra and activity into a list, and forwards it through
 * Handler2.access$13700 with this handler's sendToServer flag. The counters and the decoding
 * cursor are static, so every instance shares them.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.Arrays;

import org.json.JSONObject;

final class WebViewHandler extends ActionHandler {
   // Opaque counters stepped on every call; they only steer the unreachable trap branches.
   private static int primaryCounter = 1;
   private static int secondaryCounter;
   private Handler2 handler;
   /**
    * Passed unchanged as the first boolean argument of every access$13700 call made by
    * evaluateScript; the second boolean there is always false.
    */
   private boolean sendToServer;

   WebViewHandler(Handler2 handler, boolean sendToServer) {
      super();
      this.handler = handler;
      this.sendToServer = sendToServer;
   }

   /**
    * The casts fail with ClassCastException for a non-null value of another type, before anything
    * is sent. runScript routes to sendDialog, and the other entry methods pair with one send
    * method each in the same way, with the extra-carrying variants passing extra through.
    */
   @Override
   public final void runScript(JSONObject payload, Object webView, Object activity) {
      secondaryCounter = (primaryCounter + 11) % 128;
      this.sendDialog(payload, (WebView)webView, (Activity)activity);
      primaryCounter = (secondaryCounter + 69) % 128;
   }

   @Override
   public final void runScriptWithExtra(JSONObject payload, Object webView, Object extra, Object activity) {
      int step = secondaryCounter + 27;
      primaryCounter = step % 128;
      int parity = step % 2;
      this.sendRequest(payload, (WebView)webView, extra, (Activity)activity);
      if (parity == 0) {
         ((WebViewHandler) null).superHashCode();
         throw null;
      }
   }

   @Override
   public final void openPage(JSONObject payload, Object webView, Object activity) {
      int step = primaryCounter + 15;
      secondaryCounter = step % 128;
      int parity = step % 2;
      this.sendTimed(payload, (WebView)webView, (Activity)activity);
      if (parity != 0) {
         throw null;
      } else {
         primaryCounter = (secondaryCounter + 115) % 128;
      }
   }

   @Override
   public final void closePage(JSONObject payload, Object webView, Object activity) {
      int step = secondaryCounter + 115;
      primaryCounter = step % 128;
      int parity = step % 2;
      this.sendEvent(payload, (WebView)webView, (Activity)activity);
      if (parity == 0) {
         ((WebViewHandler) null).superHashCode();
         throw null;
      }
   }

   @Override
   public final void hidePage(JSONObject payload, Object webView, Object activity) {
      int step = secondaryCounter + 5;
      primaryCounter = step % 128;
      int parity = step % 2;
      this.sendOverlay(payload, (WebView)webView, (Activity)activity);
      if (parity == 0) {
         ((WebViewHandler) null).superHashCode();
         throw null;
      }
   }

   @Override
   public final void hidePageWithExtra(JSONObject payload, Object webView, Object extra, Object activity) {
      int step = primaryCounter + 105;
      secondaryCounter = step % 128;
      int parity = step % 2;
      this.sendTimedWithArg(payload, (WebView)webView, extra, (Activity)activity);
      if (parity != 0) {
         ((WebViewHandler) null).superHashCode();
         throw null;
      } else {
         secondaryCounter = (primaryCounter + 11) % 128;
      }
   }

   @Override
   public final void showDialog(JSONObject payload, Object webView, Object activity) {
      int step = secondaryCounter + 83;
      primaryCounter = step % 128;
      int parity = step % 2;
      this.sendMessage(payload, (WebView)webView, (Activity)activity);
      if (parity == 0) {
         int trap = 72 / 0;
      }

      secondaryCounter = (primaryCounter + 63) % 128;
   }

   @Override
   public final void showDialogWithExtra(JSONObject payload, Object webView, Object extra, Object activity) {
      int step = secondaryCounter + 11;
      primaryCounter = step % 128;
      int parity = step % 2;
      this.sendRequestWithArg(payload, (WebView)webView, extra, (Activity)activity);
      if (parity == 0) {
         throw null;
      }
   }

   @Override
   public final void sendDialog(JSONObject payload, WebView webView, Activity activity) {
      primaryCounter = (secondaryCounter + 93) % 128;
      // The three decrypt arguments are computed from platform calls on constant inputs, for
      // example Color.blue(0), which returns 0, so they never depend on payload, view or activity.
      // Only sendRequest, sendRequestWithArg and sendTimedWithArg forward extra; the other send
      // methods pass null.
      this.evaluateScript(decrypt((char)(30559 - Color.blue(0)), 10 - ExpandableListView.getPackedPositionChild(0L), KeyEvent.keyCodeFromString("")).intern(), payload, webView, null, activity);
      int step = secondaryCounter + 27;
      primaryCounter = step % 128;
      if (step % 2 == 0) {
         int trap = 74 / 0;
      }
   }

   @Override
   public final void sendOverlay(JSONObject payload, WebView webView, Activity activity) {
      primaryCounter = (secondaryCounter + 67) % 128;
      this.evaluateScript(decrypt((char)View.resolveSize(0, 0), 16 - Color.green(0), TextUtils.indexOf("", '0') + 12).intern(), payload, webView, null, activity);
      primaryCounter = (secondaryCounter + 73) % 128;
   }

   @Override
   public final void sendRequest(JSONObject payload, WebView webView, Object extra, Activity activity) {
      primaryCounter = (secondaryCounter + 29) % 128;
      this.evaluateScript(decrypt((char)TextUtils.indexOf("", ""), 9 - TextUtils.indexOf("", "", 0), 27 - (ViewConfiguration.getEdgeSlop() >> 16)).intern(), payload, webView, extra, activity);
      primaryCounter = (secondaryCounter + 65) % 128;
   }

   @Override
   public final void sendRequestWithArg(JSONObject payload, WebView webView, Object extra, Activity activity) {
      secondaryCounter = (primaryCounter + 47) % 128;
      this.evaluateScript(decrypt((char)((ViewConfiguration.getEdgeSlop() >> 16) + 59834), -16777201 - Color.rgb(0, 0, 0), 84 - AndroidCharacter.getMirror('0')).intern(), payload, webView, extra, activity);
      secondaryCounter = (primaryCounter + 37) % 128;
   }

   @Override
   public final void sendEvent(JSONObject payload, WebView webView, Activity activity) {
      secondaryCounter = (primaryCounter + 5) % 128;
      this.evaluateScript(decrypt((char)(android.os.Process.myTid() >> 22), ImageFormat.getBitsPerPixel(0) + 9, 51 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(), payload, webView, null, activity);
      primaryCounter = (secondaryCounter + 39) % 128;
   }

   @Override
   public final void sendTimed(JSONObject payload, WebView webView, Activity activity) {
      primaryCounter = (secondaryCounter + 79) % 128;
      long uptimeMillis = SystemClock.uptimeMillis();
      // Only the sign of the uptime matters here: a positive uptime gives a mask of 17598 - 1 =
      // 17597. In the same way, the offset below becomes 60 - 1 = 59 when
      // AudioTrack.getMaxVolume() is positive.
      char mask = (char)(17598 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)));
      int length = 12 + (ViewConfiguration.getJumpTapTimeout() >> 16);
      float maxVolume = AudioTrack.getMaxVolume();
      this.evaluateScript(decrypt(mask, length, 60 - (maxVolume > 0.0F ? 1 : (maxVolume == 0.0F ? 0 : -1))).intern(), payload, webView, null, activity);
      secondaryCounter = (primaryCounter + 5) % 128;
   }

   @Override
   public final void sendTimedWithArg(JSONObject payload, WebView webView, Object extra, Activity activity) {
      int step = primaryCounter + 33;
      secondaryCounter = step % 128;
      int parity = step % 2;
      int jumpTapTimeout = ViewConfiguration.getJumpTapTimeout();
      char mask;
      int length;
      int offset;
      // The parity of the stepped counter, not any input, picks which of two argument sets goes to
      // decrypt. The action name this method sends therefore follows the shared counter state.
      if (parity != 0) {
         mask = (char)(2818 % (jumpTapTimeout * 63));
         length = 32 - (ViewConfiguration.getTouchSlop() + 16);
         offset = 57 / Drawable.resolveOpacity(1, 1);
      } else {
         mask = (char)((jumpTapTimeout >> 16) + 23707);
         length = 20 + (ViewConfiguration.getTouchSlop() >> 8);
         offset = 71 - Drawable.resolveOpacity(0, 0);
      }

      this.evaluateScript(decrypt(mask, length, offset).intern(), payload, webView, extra, activity);
   }

   @Override
   public final void sendMessage(JSONObject payload, WebView webView, Activity activity) {
      primaryCounter = (secondaryCounter + 37) % 128;
      this.evaluateScript(decrypt((char)View.MeasureSpec.getMode(0), 11 - Color.alpha(0), 91 - Color.alpha(0)).intern(), payload, webView, null, activity);
      int step = primaryCounter + 101;
      secondaryCounter = step % 128;
      if (step % 2 != 0) {
         int trap = 51 / 0;
      }
   }

   /**
    * Sends one event whose name is a decoded prefix joined to the given action. Its list has four
    * slots in the order payload, view, extra, activity, and Arrays.asList keeps a null extra in
    * its slot, so receivers can rely on positions. The list is fixed-size, so adding to it or
    * removing from it throws UnsupportedOperationException.
    */
   private void evaluateScript(String action, JSONObject payload, WebView webView, Object extra, Activity activity) {
      // The prefix is decoded again on every call rather than cached, so each event costs one more
      // locked decode.
      Handler2.access$13700(this.handler, decrypt((char)(41497 - (android.os.Process.myTid() >> 22)), 18 - TextUtils.lastIndexOf("", '0', 0, 0), 101 - TextUtils.lastIndexOf("", '0', 0)).intern() + action, this.sendToServer, false, Arrays.asList(payload, webView, extra, activity));
      int step = primaryCounter + 101;
      secondaryCounter = step % 128;
      if (step % 2 != 0) {
         int trap = 20 / 0;
      }
   }

   // Decodes an obfuscated string from the key table, guarded by the shared cursor lock.
   private static String decrypt(char mask, int length, int offset) {
      // The loop index is the static DecodeCursor.cursor, so two threads decoding at once would
      // overwrite each other's position without this lock. Any other code that uses that cursor
      // must hold DecodeCursor.lock as well.
      synchronized(DecodeCursor.lock) {
         char[] result = new char[length];
         for(DecodeCursor.cursor = 0; DecodeCursor.cursor < length; DecodeCursor.cursor += 1) {
            // The product of index and xorSeed is a long, so the XOR is done in 64 bits and the
            // char cast keeps the low 16. At index 0 the seed term is zero, so the character is
            // just xorKey[offset] ^ mask. Reads span xorKey[offset] through xorKey[offset + length
            // - 1], and that range must lie inside the table.
            result[DecodeCursor.cursor] = (char)(xorKey[DecodeCursor.cursor + offset] ^ (DecodeCursor.cursor * xorSeed) ^ mask);
         }
         return new String(result);
      }
   }

   private int superHashCode() {
      return super.hashCode();
   }

   private static char[] xorKey = {};
   /**
    * This one multiplier is shared by every decode, so changing it changes every decoded name.
    */
   private static long xorSeed = 8652611308093395437L;
}
