package app.helpers;

import java.util.Objects;

/**
 * Asks the owner's provider for the cached app instance id and reports it to the callback.
 */
public final class AppInstanceTask extends ConnectionAlert.LanralorReasonState {

    public final InstanceIdCallback callback;
    public final ConnectionAlert owner;

    public AppInstanceTask(ConnectionAlert owner, InstanceIdCallback callback) {
        owner.super(true);
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public void fetchInstanceId() {
        Objects.requireNonNull(owner.provider, "null reference");
        owner.provider.getCachedAppInstanceId(callback);
    }

    @Override
    public void cancel() {
        callback.setResult(null);
    }
}
