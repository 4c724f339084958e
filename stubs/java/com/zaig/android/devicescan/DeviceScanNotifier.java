// Stand-in for the Zaig DeviceScan SDK (a device-profiling service that no registry serves): called members only.
package com.zaig.android.devicescan;

public interface DeviceScanNotifier {
    void onSuccess();

    void onError();
}
