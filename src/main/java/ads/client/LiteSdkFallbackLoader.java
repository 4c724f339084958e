/*
 * AdLoaderService whose only behaviour is keeping an AdListener and refusing requestAd. Every
 * setter except setAdListener ignores its argument, every getter returns null, and pause, resume
 * and destroy do nothing. requestAd logs an error, posts a LoaderFailureNotifier to the main
 * thread and returns false. The listener is therefore notified asynchronously, after requestAd has
 * returned.
 */
package ads.client;

import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;

import ads.wrapper.ObjectWrapper;
import app.ads.AdsLog;
import app.ads.MainThread;

public final class LiteSdkFallbackLoader extends AdLoaderService {

    /**
     * LoaderFailureNotifier reads this field only when it runs. A listener replaced after
     * requestAd but before the posted task runs is therefore the one notified.
     */
    public AdListener listener;

    @Override // ads.client.AdLoaderService
    public final void pause() {
    }

    @Override // ads.client.AdLoaderService
    public final void setAdSettings(AdSettings adSettings) {
    }

    @Override // ads.client.AdLoaderService
    public final void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }

    /**
     * Ignores both the request and the callback, so adLoadCallback receives neither a success nor
     * a failure from this class.
     */
    @Override // ads.client.AdLoaderService
    public final void requestAdWithCallback(zzl zzlVar, AdLoadCallback adLoadCallback) {
    }

    @Override // ads.client.AdLoaderService
    public final void setAdSize(zzq zzqVar) {
    }

    @Override // ads.client.AdLoaderService
    public final void setImmersiveMode(boolean z) {
    }

    @Override // ads.client.AdLoaderService
    public final void setAdCallback(AdCallback adCallback) {
    }

    @Override // ads.client.AdLoaderService
    public final void setVideoOptions(VideoOptions videoOptions) {
    }

    @Override // ads.client.AdLoaderService
    public final void setObjectWrapper(ObjectWrapper objectWrapper) {
    }

    /**
     * Like the other getters here it returns null, so callers get no size, options, media content,
     * unit id or wrapper from this loader.
     */
    @Override // ads.client.AdLoaderService
    public final zzq getAdSize() {
        return null;
    }

    @Override // ads.client.AdLoaderService
    public final NativeOptions getNativeOptions() {
        return null;
    }

    @Override // ads.client.AdLoaderService
    public final MediaContent getMediaContent() {
        return null;
    }

    @Override // ads.client.AdLoaderService
    public final String getAdUnitId() {
        return null;
    }

    @Override // ads.client.AdLoaderService
    public final ObjectWrapper getObjectWrapper() {
        return null;
    }

    @Override // ads.client.AdLoaderService
    public final void setManualImpressionsEnabled(boolean z) {
    }

    @Override // ads.client.AdLoaderService
    public final void setAppEventListener(AppEventListener appEventListener) {
    }

    @Override // ads.client.AdLoaderService
    public final void resume() {
    }

    @Override // ads.client.AdLoaderService
    public final void destroy() {
    }

    @Override // ads.client.AdLoaderService
    public final void setVideoConfiguration(zzfl zzflVar) {
    }

    @Override // ads.client.AdLoaderService
    public final boolean requestAd(zzl zzlVar) {
        AdsLog.logError("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // The failure is reported on a later main-thread turn, through whichever listener is set
        // at that moment.
        MainThread.handler.post(new LoaderFailureNotifier(this));
        return false;
    }
}
