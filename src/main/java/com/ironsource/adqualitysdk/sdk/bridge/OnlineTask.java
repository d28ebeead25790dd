/*
 * Marks the shared receiver connected first, then notifies its listeners through notifyListeners,
 * using the same receiver.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class OnlineTask extends Callback {
    private ConnectionTask task;

    OnlineTask(ConnectionTask connectionTask) {
        this.task = connectionTask;
    }

    @Override
    public final void execute() {
        this.task.receiver.setConnected(true);
        this.task.receiver.notifyListeners();
    }
}
