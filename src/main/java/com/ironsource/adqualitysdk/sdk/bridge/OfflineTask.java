/*
 * Marks the shared receiver disconnected, then walks a copy of its listener set through
 * iterateListeners.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class OfflineTask extends Callback {
    private ConnectionTask task;

    OfflineTask(ConnectionTask connectionTask) {
        this.task = connectionTask;
    }

    @Override
    public final void execute() {
        this.task.receiver.setConnected(false);
        this.task.receiver.iterateListeners();
    }
}
