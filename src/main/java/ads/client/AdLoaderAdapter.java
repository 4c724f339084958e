/*
 * AdLoaderBase implementation that only keeps the AdListener. Loaded-ad, option and custom-ad
 * listener settings are accepted and ignored. build() wraps this adapter in an AdLoaderWrapper,
 * through which DeferredNotifier later reaches listener.
 */
package ads.client;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbdl;

import app.ads.CustomAdClickListener;
import app.ads.CustomAdLoadListener;
import app.ads.LoadedAdListener;

public final class AdLoaderAdapter extends AdLoaderBase {

    /**
     * Stays null until setAdListener runs; DeferredNotifier checks for null before calling it.
     */
    public AdListener listener;

    @Override // ads.client.AdLoaderBase
    public final void setLoadedAdListener(LoadedAdListener loadedAdListener) {
    }

    @Override // ads.client.AdLoaderBase
    public final AdLoader build() {
        return new AdLoaderWrapper(this);
    }

    @Override // ads.client.AdLoaderBase
    public final void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }

    @Override // ads.client.AdLoaderBase
    public final void setAdOptions(zzbdl options) {
    }

    @Override // ads.client.AdLoaderBase
    public final void addCustomAdListeners(String format, CustomAdLoadListener loadListener, @Nullable CustomAdClickListener clickListener) {
    }
}
