/*
 * Delivers each incoming event to Handler2 three ways: at once via access$13700 with flags true
 * and false, then as two DeferredEvent tasks given to access$13600, one per sendToServer value,
 * each paired with that same boolean.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class EventForwarder implements CallContext {
   final Handler2 handler;

   EventForwarder(Handler2 handler) {
      this.handler = handler;
   }

   @Override
   public final void onEvent(String name, List<Object> args) {
      Handler2.access$13700(this.handler, name, true, false, args);
      Handler2.access$13600(this.handler, new DeferredEvent(this, name, false, args), false);
      Handler2.access$13600(this.handler, new DeferredEvent(this, name, true, args), true);
   }
}
