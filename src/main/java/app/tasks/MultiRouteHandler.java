/*
 * Bundles callbacks for media extractor creation, envelope disk-flush hints, event-store cleanup,
 * remote-config activation, camera session readiness, fragment results and Flutter message
 * channels behind one target object. Each method casts target to its own expected type. Only
 * onFragmentResult and onMessage read kind, and each has two branches. The longest path is
 * handleResult: after a successful activation it clears the fetch cache, pushes experiments to A/B
 * testing, then builds one rollouts state and hands it to every subscriber on the publisher's
 * executor.
 */
package app.tasks;

import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import app.dispatch5.DocumentCameraPrepareRunnable;

import br.com.dorvolio.ib.commons.models.TransactionTokenResult;
import br.com.dorvolio.ib.credit_card.ui.payment.summary.TransactionSummaryFragment;
import br.com.dorvolio.ib.recharge.almostThere.AlmostThereFragment;

import com.google.firebase.abt.AbtException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import config.RemoteConfigClient;

import configmodel.ConfigContainer;

import envelopes.EnvelopeSender;

import extractors.ContainerExtractor;
import extractors.ExtractorDefaults;
import extractors.ExtractorFactory;

import flush.FlushHint;

import hints.HintUtils;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;
import io.flutter.plugins.sharedpreferences.Messages;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import logging.LogLevel;

import org.json.JSONArray;
import org.json.JSONException;

import prefsbridge.SharedPreferencesSetup;

import results.ResultCallback;

import rolloutmodel.RolloutsState;
import rolloutmodel.RolloutsSubscriber;

import rollouts.RolloutsPublisher;

import subtitles.SubtitleParserFactory;

import sync.SyncGuard;

import tasks.SmsTask;
import tasks.TaskContinuation;

import textoutput.SubtitleExtractor;

import transport.EventScheduler;

public final class MultiRouteHandler
implements SessionCallbacks.ReadyListener,
ExtractorFactory,
androidx.media3.exoplayer.source.l_2.a_2,
ResultCallback,
SyncGuard.CriticalSection,
TaskContinuation,
BasicMessageChannel.MessageHandler,
HintUtils.HintConsumer {
    public final Object target;
    // Selects which of the bundled callbacks this instance forwards to
    public final int kind;

    public MultiRouteHandler( Object delegate, int n) {
        this.target = delegate;
        this.kind = n;
    }

    /**
     * Always yields a one-element array. It holds a SubtitleExtractor wrapping a parser from the
     * default factory when that factory supports the format in target; otherwise it holds the
     * fallback extractor built directly from the format.
     */
    public final ContainerExtractor[] buildDefaultExtractors() {
        androidx.media3.common.Format format = (androidx.media3.common.Format)this.target;
        SubtitleParserFactory parserFactory = SubtitleParserFactory.DEFAULT;
        return new ContainerExtractor[]{parserFactory.supportsFormat(format) ? new SubtitleExtractor(parserFactory.create(format), format) : new androidx.media3.exoplayer.source.d_2.b_2(format)};
    }

    @Override
    public final void accept( Object object) {
        EnvelopeSender.FlushTask flushTask = (EnvelopeSender.FlushTask)this.target;
        FlushHint flushHint = (FlushHint)object;
        // A hint that accepts this envelope's id is marked flushed and the flush is logged;
        // otherwise nothing is marked and a debug message records that a transaction is ongoing.
        if (flushHint.isFlushable(flushTask.entry.envelope.id)) {
            flushHint.markFlushed();
            flushTask.this$0.options.getLogger().log(LogLevel.DEBUG, "Disk flush envelope fired");
            return;
        }
        flushTask.this$0.options.getLogger().log(LogLevel.DEBUG, "Not firing envelope flush as there's an ongoing transaction");
    }

    @Override
    public final Object execute() {
        // The cleanup produces no value, so the critical section returns null.
        EventScheduler eventScheduler = (EventScheduler)this.target;
        eventScheduler.store.cleanUp();
        return null;
    }

    @Override
    public final Object handleResult( SmsTask task) {
        RemoteConfigClient client = (RemoteConfigClient)this.target;
        Objects.requireNonNull(client);
        boolean activated;
        if (task.isSuccessful()) {
            // The fetched cache is cleared on every successful activation, before the container is
            // checked, so it ends up empty even when the container is null.
            client.fetchedCache.clear();
            ConfigContainer container = (ConfigContainer)task.getResult();
            if (container != null) {
                JSONArray experiments = container.experiments;
                // Experiments are pushed only when A/B testing is present. A JSON parse failure is
                // logged as an error and an A/B testing failure as a warning, and in both cases
                // rollouts are still published.
                if (client.abTesting != null) {
                    try {
                        List<Map<String, String>> experimentMaps = RemoteConfigClient.toExperimentMaps(experiments);
                        client.abTesting.replaceAllExperiments(experimentMaps);
                    }
                    catch ( JSONException jSONException) {
                        Log.e((String)"FirebaseRemoteConfig", (String)"Could not parse ABT experiments from the JSON response.", (Throwable)jSONException);
                    }
                    catch ( AbtException abtException) {
                        Log.w((String)"FirebaseRemoteConfig", (String)"Could not update ABT experiments.", (Throwable)abtException);
                    }
                }
                RolloutsPublisher publisher = client.rolloutsPublisher;
                Objects.requireNonNull(publisher);
                try {
                    // The state is built once and shared by all subscribers, and each subscriber
                    // is notified through its own task on the publisher's executor. If building
                    // the state throws, no subscriber is notified and only a warning is logged.
                    RolloutsState rolloutsStateValue = publisher.stateFactory.create(container);
                    for (RolloutsSubscriber subscriber : publisher.subscribers) {
                        publisher.executor.execute(new DocumentCameraPrepareRunnable(subscriber, rolloutsStateValue, 10));
                    }
                }
                catch ( FirebaseRemoteConfigException firebaseRemoteConfigException) {
                    Log.w((String)"FirebaseRemoteConfig", (String)"Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", (Throwable)firebaseRemoteConfigException);
                }
            } else {
                Log.e((String)"FirebaseRemoteConfig", (String)"Activated configs written to disk are null.");
            }
            // Any successful task counts as activated, including one with a null container or a
            // failed experiment update. Only an unsuccessful task yields false, and the boolean is
            // returned boxed as an Object.
            activated = true;
        } else {
            activated = false;
        }
        return activated;
    }

    @Override
    public final ContainerExtractor[] createExtractors( Uri uri,  Map map) {
        // The uri and map take no part, so every call builds the same default extractors from the
        // format in target.
        int defaultFlags = ExtractorDefaults.defaultFlags;
        return this.buildDefaultExtractors();
    }

    @Override
    public final void notifyIfReady() {
        SessionController controller = (SessionController)this.target;
        // The state check and the config application run under the controller's lock, so they form
        // one step relative to other code holding that lock; the config is applied only while
        // state equals 5.
        synchronized (controller.lock) {
            if (controller.state == 5) {
                controller.applySessionConfig(controller.sessionConfig);
            }
            return;
        }
    }

    @Override
    public final void onFragmentResult( Object object) {
        Object object2;
        // Kind 3 expects a TransactionTokenResult for the transaction summary fragment; any other
        // kind expects an ActivityResult for the almost-there fragment.
        switch (this.kind) {
            default: {
                object2 = (ActivityResult)object;
                AlmostThereFragment.handleTokenValidation((AlmostThereFragment)this.target, (ActivityResult)object2);
                return;
            }
            case 3: 
        }
        object2 = (TransactionTokenResult)object;
        TransactionSummaryFragment.onTokenResult((TransactionSummaryFragment)this.target, (TransactionTokenResult)object2);
    }

    @Override
    public final void onMessage( Object object,  io.flutter.plugin.common.BasicMessageChannel.Reply reply) {
        // Kind 7 routes the message and reply to the Firebase app host API handler; any other kind
        // routes them to the shared preferences handler.
        switch (this.kind) {
            default: {
                Messages.SharedPreferencesApi sharedPreferencesApi = (Messages.SharedPreferencesApi)this.target;
                SharedPreferencesSetup.handleMessage(sharedPreferencesApi, object, reply);
                return;
            }
            case 7: 
        }
        GeneratedAndroidFirebaseCore.FirebaseAppHostApi firebaseAppHostApi = (GeneratedAndroidFirebaseCore.FirebaseAppHostApi)this.target;
        GeneratedAndroidFirebaseCore.FirebaseAppHostApi.d(firebaseAppHostApi, object, reply);
    }
}
