/*
 * Declares the remote measurement operations that the binder stub dispatches to. Queries return
 * user properties, conditional properties, trigger URIs, an instance id, event bytes or an event
 * bundle. Commands log events, set properties, screens and default parameters, and reset, clear or
 * unregister app data. Most methods identify the calling app with a zzn metadata value; a few take
 * package names or plain strings instead.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.IInterface;

import androidx.annotation.Nullable;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzmu;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzno;

import java.util.List;

public interface MeasurementService extends IInterface {
    List<zzno> getUserProperties(String name, @Nullable String origin, @Nullable String packageName, boolean ctx);

    List<zzac> getConditionalUserProperties(String name, @Nullable String origin, @Nullable String packageName);

    @Nullable
    String getAppInstanceId(zzn appMetadata);

    List<zzno> getUserPropertiesForApp(@Nullable String name, @Nullable String origin, boolean ctx, zzn appMetadata);

    List<zzmu> getTriggerUris(zzn appMetadata, Bundle params);

    List<zzac> getConditionalUserPropertiesForApp(@Nullable String name, @Nullable String origin, zzn appMetadata);

    void deleteAllData(zzn appMetadata);

    void logEvent(zzbf event, zzn appMetadata);

    /**
     * May return null; the stub writes whatever comes back straight into the reply.
     */
    @Nullable
    byte[] getEventBytes(zzbf event, String packageName);

    void resetAnalyticsData(zzn appMetadata);

    void startSession(zzn appMetadata);

    void setUserProperty(zzno property, zzn appMetadata);

    void clearStorage(zzn appMetadata);

    void recordAppStart(zzn appMetadata);

    void unregisterApp(zzn appMetadata);

    void setConditionalUserProperty(zzac conditionalUserProperty, zzn appMetadata);

    /**
     * Takes a timestamp and two screen names but no zzn, so the app is identified only by
     * packageName.
     */
    void setCurrentScreen(long currentTimeMillis, @Nullable String screenName, @Nullable String screenNameOverride, String packageName);

    void setDefaultEventParameters(Bundle params, zzn appMetadata);

    /**
     * A null result is sent to the caller as a 0 presence int with no bundle after it.
     */
    zzal getEventBundle(zzn appMetadata);
}
