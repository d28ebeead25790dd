/*
 * Walks the receiver's listener copy first, then clears its connected flag, the reverse of
 * OfflineTask's order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ResetTask extends Callback {
    private ConnectionTask task;

    ResetTask(ConnectionTask connectionTask) {
        this.task = connectionTask;
    }

    @Override
    public final void execute() {
        this.task.receiver.iterateListeners();
        this.task.receiver.setConnected(false);
    }
}
