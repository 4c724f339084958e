/*
 * Adapts one target object to many callback interfaces: the constructor stores the target and a
 * kind number, and each interface method casts target to the type it expects and calls into it.
 * Only onMessage and onResult read kind; every other method assumes one fixed target type, so
 * calling it on a dispatcher built with another target throws ClassCastException. The longest
 * method, e, decides whether a media codec can handle a format. attachCompleter passes a close
 * completer to ProcessingImageReader, and onAnalyticsAvailable installs breadcrumb and event
 * logging on an AnalyticsProxy that ResultDispatcher.onRestore later reads.
 */
package app.dispatch;

import android.media.MediaCodecInfo;
import android.util.Log;
import android.util.Pair;

import androidx.activity.result.ActivityResult;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.dorvolio.ib.commons.models.TransactionTokenResult;
import br.com.dorvolio.ib.melterel.ui.registration.VehicleRegistrationFragment;
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.UnidentifiedDevicesFragment;
import br.com.dorvolio.ib.investments.schedule.InvestmentScheduleFragment;
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails.RenneViaDetailsFragment;
import br.com.dorvolio.ib.pix.pix_my_keys.my_keys.MyKeysFragment;
import br.com.dorvolio.ib.profile.editInfo.EditInfoFragment;

import analytics.ConnectorApi;
import analyticsbridge.AnalyticsProxy;
import analyticsbridge.ConnectorListener;
import app.barcode.Utils;
import binding.ScopeBinder;
import breadcrumbhandlers.BreadcrumbHandler;
import breadcrumbs.AnalyticsEventLogger;
import breadcrumbs.BreadcrumbDispatcher;
import breadcrumbs.ConnectorEventSource;
import closing.CloseHandler;
import flows.FlowScope;
import flows.ScopeAttachable;
import futures.FutureAdapter;
import inject.Provider;
import inject.ProviderHolder;
import logging.StringDecoder;
import mediautil.ListenerHub;
import mediautil.MediaLog;
import mediautil.PlatformInfo;
import pathchannel.PathProviderCalls;
import playback.PlaybackSnapshot;
import playback.PlayerImpl;
import reports.ReportEntry;
import reports.ReportSender;
import results.ResultCallback;
import textBuilder.StringBuilderFactory;
import tasks.SmsTask;
import tasks.TaskContinuation;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.pathprovider.Messages;
import io.unico.liveness.sdk.screens.LivenessActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class EventDispatcher implements FutureAdapter.Resolver, ListenerHub.Event, MediaCodecUtil.e_2, ResultCallback, SwipeRefreshLayout.OnRefreshListener, ProviderHolder.ProviderCallback, TaskContinuation, BasicMessageChannel.MessageHandler, ScopeAttachable {
    /**
     * Selects the branch in onMessage and onResult: 12 routes onMessage to the path provider, and
     * 3, 4, 5, 6 and 8 pick an onResult handler, with every other value falling to the default
     * branch.
     */
    public final int kind;
    /**
     * Every method casts this to its own expected type, so it must match the interface method that
     * will be called.
     */
    public final Object target;

    public EventDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Returns 1 when codecInfo accepts format and 0 when it does not. A format for which
     * MediaCodecUtil.getCodecProfileAndLevel gives no pair counts as accepted once the first match passes.
     */
    @Override
    public final int e(Object obj) {
        androidx.media3.common.Format format = (androidx.media3.common.Format) this.target;
        androidx.media3.exoplayer.mediacodec.MediaCodecInfo codecInfo = (androidx.media3.exoplayer.mediacodec.MediaCodecInfo) obj;
        Pattern pattern = MediaCodecUtil.a;
        // Either format.sampleMimeType or MediaCodecUtil.getAlternativeCodecMimeType(format) must equal codecInfo.mimeType. Otherwise the codec
        // is rejected before any profile is looked at.
        if (!codecInfo.mimeType.equals(format.sampleMimeType) && !codecInfo.mimeType.equals(MediaCodecUtil.getAlternativeCodecMimeType(format))) {
            return 0;
        }
        // When no profile and level can be derived from the format, nothing more is checked and
        // the codec counts as supporting it.
        Pair pair = MediaCodecUtil.getCodecProfileAndLevel(format);
        if (pair == null) {
            return 1;
        }
        int profile = (Integer) pair.first;
        ((Integer) pair.second).intValue();
        // Default level for the VP9 estimate below; it survives when the maximum bitrate is at
        // least 3,600,000 but below 7,200,000, because no branch covers that range.
        int vp9Level = 8;
        // For "video/dolby-vision", the profile is replaced by 8 or 2 depending on codecInfo.mimeType.
        // The level search below then compares against the replaced number.
        if ("video/dolby-vision".equals(format.sampleMimeType)) {
            if ("video/avc".equals(codecInfo.mimeType)) {
                profile = 8;
            } else if ("video/hevc".equals(codecInfo.mimeType)) {
                profile = 2;
            }
        }
        // The level search only runs when codecInfo.e is set or the profile is 42; in every other
        // case the codec is accepted here.
        if (!codecInfo.e && profile != 42) {
            return 1;
        }
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.capabilities;
        MediaCodecInfo.CodecProfileLevel[] profileLevels;
        // Missing capabilities or profile levels become an empty array, so the loop finds nothing
        // and the method returns 0, unless the VP9 branch below fills one in.
        if (capabilities == null || (profileLevels = capabilities.profileLevels) == null) {
            profileLevels = new MediaCodecInfo.CodecProfileLevel[0];
        }
        if (PlatformInfo.SDK_LEVEL <= 23 && "video/x-vnd.on2.vp9".equals(codecInfo.mimeType) && profileLevels.length == 0) {
            // No VP9 levels reported: estimate a single level from the codec's maximum bitrate.
            MediaCodecInfo.CodecCapabilities vp9Capabilities = codecInfo.capabilities;
            MediaCodecInfo.VideoCapabilities videoCapabilities;
            int maxBitrate;
            if (vp9Capabilities != null && (videoCapabilities = vp9Capabilities.getVideoCapabilities()) != null) {
                maxBitrate = (Integer) videoCapabilities.getBitrateRange().getUpper();
            } else {
                maxBitrate = 0;
            }
            // Thresholds are checked from highest down and the first one reached wins: 40,000,000
            // fails 180M, 120M and 60M and gets 128; 1,000,000 reaches the last branch and gets 2;
            // missing video capabilities give 0 and so level 1.
            if (maxBitrate >= 180000000) {
                vp9Level = 1024;
            } else if (maxBitrate >= 120000000) {
                vp9Level = 512;
            } else if (maxBitrate >= 60000000) {
                vp9Level = 256;
            } else if (maxBitrate >= 30000000) {
                vp9Level = 128;
            } else if (maxBitrate >= 18000000) {
                vp9Level = 64;
            } else if (maxBitrate >= 12000000) {
                vp9Level = 32;
            } else if (maxBitrate >= 7200000) {
                vp9Level = 16;
            } else if (maxBitrate < 3600000) {
                vp9Level = maxBitrate >= 1800000 ? 4 : maxBitrate >= 800000 ? 2 : 1;
            }
            MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
            // The synthetic entry always carries profile 1, so it only matches a format whose
            // derived profile is 1.
            level.profile = 1;
            level.level = vp9Level;
            profileLevels = new MediaCodecInfo.CodecProfileLevel[]{level};
        }
        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
            if (profileLevel.profile == profile) {
                boolean excludedDevice;
                // HEVC profile 2 matches are ignored on the devices named sailfish and marlin, so
                // on them such a format falls through to the NoSupport log and 0.
                if ("video/hevc".equals(codecInfo.mimeType) && 2 == profile) {
                    String device = PlatformInfo.DEVICE;
                    excludedDevice = "sailfish".equals(device) || "marlin".equals(device);
                } else {
                    excludedDevice = false;
                }
                if (!excludedDevice) {
                    return 1;
                }
            }
        }
        // Reached when no entry matched the wanted profile; logs the format's codecs, the codec's
        // name and mime types and the device description at debug level.
        MediaLog.debug("MediaCodecInfo",
                Utils.builderOf("NoSupport [",
                        StringBuilderFactory.create("codec.profileLevel, ").append(format.codecs).append(", ").append(codecInfo.codecMimeType).toString(),
                        "] [").append(codecInfo.name).append(", ").append(codecInfo.mimeType).append("] [").append(PlatformInfo.DEVICE_DESCRIPTION)
                        .append("]").toString());
        return 0;
    }

    @Override
    public final void attachTo(FlowScope scope) {
        ScopeBinder binder = (ScopeBinder) this.target;
        Objects.requireNonNull(binder);
        // The binder goes into a CloseHandler that the scope runs when it closes; requireNonNull
        // above makes a null target fail here rather than at close time.
        scope.invokeOnClose(new CloseHandler(binder, scope));
    }

    @Override
    public final Object attachCompleter(FutureAdapter.Completer completer) {
        ProcessingImageReader reader = (ProcessingImageReader) this.target;
        // Stored under the reader's lock because completeCloseIfIdle reads closeCompleter under
        // the same lock and only completes the close once it is non-null.
        synchronized (reader.lock) {
            reader.closeCompleter = completer;
        }
        return "CaptureProcessorPipeline-close";
    }

    @Override
    public final Object handleReportResult(SmsTask smsTask) {
        ReportSender reportSender = (ReportSender) this.target;
        // getClass acts only as a null check on the target; the sender is not used further.
        reportSender.getClass();
        boolean enqueued;
        if (smsTask.isSuccessful()) {
            ReportEntry entry = (ReportEntry) smsTask.getResult();
            StringDecoder logger = StringDecoder.INSTANCE;
            logger.info(StringBuilderFactory.create("Crashlytics report successfully enqueued to DataTransport: ").append(entry.getReportId()).toString());
            File reportFile = entry.getFile();
            // The report file is deleted only after a successful enqueue; a failed delete is just
            // logged and still counts as enqueued.
            if (reportFile.delete()) {
                logger.info(StringBuilderFactory.create("Deleted report file: ").append(reportFile.getPath()).toString());
            } else {
                logger.warning(StringBuilderFactory.create("Crashlytics could not delete report file: ").append(reportFile.getPath()).toString(), null);
            }
            enqueued = true;
        } else {
            // On failure the file is kept and the task's exception is attached to the warning.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", smsTask.getException());
            enqueued = false;
        }
        // Returned boxed: true for a successful enqueue, false otherwise.
        return enqueued;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackSnapshot snapshot = (PlaybackSnapshot) this.target;
        androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) obj;
        int i = PlayerImpl.DEFAULT_ID;
        boolean active = snapshot.active;
        listener.a();
        listener.h(snapshot.active);
    }

    @Override
    public final void onAnalyticsAvailable(Provider provider) {
        AnalyticsProxy proxy = (AnalyticsProxy) this.target;
        Objects.requireNonNull(proxy);
        StringDecoder logger = StringDecoder.INSTANCE;
        logger.info("AnalyticsConnector now available.");
        final ConnectorApi connector = (ConnectorApi) provider.get();
        final ConnectorEventSource eventSource = new ConnectorEventSource(connector);
        final ConnectorListener listener = new ConnectorListener();
        // Registration under origin "clx" is tried first; "crash" is only tried when that returns
        // null, and success with it logs a request to update the analytics SDK.
        ConnectorApi.Handle handle = connector.register("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = connector.register("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        // A non-null handle from either origin means the listener is registered; null from both
        // skips to the warning at the end.
        if (handle != null) {
            logger.info("Registered Firebase Analytics listener.");
            final BreadcrumbDispatcher breadcrumbDispatcher = new BreadcrumbDispatcher();
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            final AnalyticsEventLogger eventLogger = new AnalyticsEventLogger(eventSource);
            // Under the proxy's lock, every handler queued in pendingHandlers is registered with
            // the new dispatcher before the dispatcher and event logger are published on both the
            // listener and the proxy.
            synchronized (proxy) {
                for (BreadcrumbHandler handler : (ArrayList<BreadcrumbHandler>) proxy.pendingHandlers) {
                    breadcrumbDispatcher.register(handler);
                }
                listener.breadcrumbSource = breadcrumbDispatcher;
                listener.eventLogger = eventLogger;
                proxy.breadcrumbSource = breadcrumbDispatcher;
                proxy.eventLogger = eventLogger;
            }
            return;
        }
        logger.warning("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public final void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        switch (this.kind) {
            case 12:
                PathProviderCalls.dispatch((Messages.PathProviderApi) this.target, obj, reply);
                break;
            default:
                io.flutter.plugins.urllauncher.a_2.f((io.flutter.plugins.urllauncher.Messages.UrlLauncherApi) this.target, obj, reply);
                break;
        }
    }

    @Override
    public final void onRefresh() {
        // Each pull-to-refresh reloads the keys on the target fragment.
        MyKeysFragment.refreshKeys((MyKeysFragment) this.target);
    }

    @Override
    public final void onResult(Object obj) {
        // Each case casts obj to the result type its screen expects: transaction-token results for
        // kinds 3, 5 and 8, activity results for 4 and 6, and a Boolean for the default, so
        // pairing a kind with the wrong result throws ClassCastException.
        switch (this.kind) {
            case 3:
                VehicleRegistrationFragment.handleTransactionToken((VehicleRegistrationFragment) this.target, (TransactionTokenResult) obj);
                break;
            case 4:
                UnidentifiedDevicesFragment.onLaunchResultForward((UnidentifiedDevicesFragment) this.target, (ActivityResult) obj);
                break;
            case 5:
                InvestmentScheduleFragment.onTokenResult((InvestmentScheduleFragment) this.target, (TransactionTokenResult) obj);
                break;
            case 6:
                RenneViaDetailsFragment.handleValidationResult((RenneViaDetailsFragment) this.target, (ActivityResult) obj);
                break;
            case 8:
                EditInfoFragment.onTransactionResult((EditInfoFragment) this.target, (TransactionTokenResult) obj);
                break;
            default:
                // Every kind not listed above, including 7, lands here as a camera-permission
                // result.
                LivenessActivity.onCameraPermissionResult((LivenessActivity) this.target, (Boolean) obj);
                break;
        }
    }
}
