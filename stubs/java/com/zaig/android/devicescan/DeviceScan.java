// Stand-in for the Zaig DeviceScan SDK (a device-profiling service that no registry serves): called members only.
// There is no profiling service here: collecting the data of a session reports success to the notifier, on the main thread,
// as a plain device whose data was accepted; a scan built without a session or a notifier reports an error.
package com.zaig.android.devicescan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DeviceScan {
    private final String sessionId;
    private final DeviceScanNotifier notifier;

    private DeviceScan(String sessionId, DeviceScanNotifier notifier) {
        this.sessionId = sessionId;
        this.notifier = notifier;
    }

    public void collectData(String document, String flow, String extra) {
        if (notifier == null) return;
        boolean complete = sessionId != null && document != null && !document.isEmpty();
        new Handler(Looper.getMainLooper()).post(complete ? notifier::onSuccess : notifier::onError);
    }

    public static final class Builder {
        private String sessionId;
        private DeviceScanNotifier notifier;

        public Builder(Context context) {
        }

        public Builder setMobileToken(String token) {
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setNotifier(DeviceScanNotifier notifier) {
            this.notifier = notifier;
            return this;
        }

        public DeviceScan build() {
            return new DeviceScan(sessionId, notifier);
        }
    }
}
