/*
 * Holds one event's name, flag and arguments as a Task; execute replays them to the forwarder's
 * Handler2 through access$13700, with the first boolean fixed to false and the stored flag passed
 * second.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class DeferredEvent extends Task {
   private EventForwarder outer;
   private String eventName;
   private boolean sendToServer;
   private List args;

   DeferredEvent(EventForwarder outer, String eventName, boolean sendToServer, List args) {
      super();
      this.outer = outer;
      this.eventName = eventName;
      this.sendToServer = sendToServer;
      this.args = args;
   }

   @Override
   public final void execute() {
      Handler2.access$13700(this.outer.handler, this.eventName, false, this.sendToServer, this.args);
   }
}
