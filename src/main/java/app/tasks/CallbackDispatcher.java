/*
 * Routes callbacks from several libraries (camera futures, task continuations, Crashlytics
 * provider availability, fragment results, Flutter channels, media3 player events and view
 * visitors) to one target object given at construction. Each interface method casts target to the
 * type it expects and hands its arguments on, usually to a static helper that takes the target as
 * its first argument. Only runCameraAction and onFragmentResult read kind to choose between
 * targets. The other methods assume one fixed target type, so an instance must be built with a
 * target and kind that match the interface it is registered under, or the cast throws
 * ClassCastException.
 */
package app.tasks;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;

import analytics.PlayerEventCollector;

import app.installation.BackgroundExecutors;

import br.com.dorvolio.ib.commons.models.TransactionTokenResult;
import br.com.dorvolio.ib.commons.ui.pix_limits.changeLimit.ChangeLimitFragment;
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.RegisterDevicesFragment;
import br.com.dorvolio.ib.pix.pix_my_keys.my_keys.MyKeysFragment;
import br.com.dorvolio.ib.profile.updateAddress.UpdateAddressFragment;
import br.com.dorvolio.ib.signup.products.service_pack.ui.ServicePackFragment;

import com.chuckerteam.chucker.internal.ui.transaction.TransactionPayloadFragment;

import crashlytics.NativeComponent;
import crashlytics.NativeComponentProxy;

import deferred.Provider;
import deferred.ProviderHolder;

import errors.ChannelError;
import errors.ErrorListener;

import futures.FutureAdapter;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.pathprovider.Messages;
import io.flutter.util.ViewUtils;
import io.unico.sdk.capture.setImportantForContentCapture;
import io.unico.sdk.capture.setLinksClickableC16887$getDrawableState;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import listeners.ListenerRegistry;

import pathbridge.PathProviderSetup;

import playback.PlaybackSession;

import results.ResultCallback;

import tasks.SmsTask;
import tasks.TaskCompletion;
import tasks.TaskContinuation;

import updates.UpdateListener;

public final class CallbackDispatcher
implements FutureAdapter.Resolver,
androidx.camera.core.m_2.e_2,
ListenerRegistry.IterationFinishedEvent,
PlaybackSession.Listener,
ResultCallback,
ErrorListener,
UpdateListener,
ProviderHolder.Handler,
TaskContinuation,
BasicMessageChannel.MessageHandler,
ViewUtils.ViewVisitor,
setLinksClickableC16887$getDrawableState {
    /**
     * Receives every forwarded call; its runtime type must match the branch chosen by kind and by
     * the method invoked, because each method casts it without checking.
     */
    public final Object target;
    // Selects which of the bundled callbacks this instance forwards to
    public final int kind;

    public CallbackDispatcher( Object delegate, int n) {
        this.kind = n;
        this.target = delegate;
    }

    @Override
    public final Object runCameraAction( FutureAdapter.Completer completer) {
        // Kind 0 treats target as StringUtils and defers the work to its executor; any other kind
        // treats it as a TorchTask. In both branches the returned string is only a fixed label for
        // the operation, and the real outcome reaches the future through completer.
        switch (this.kind) {
            case 0: {
                StringUtils stringUtils = (StringUtils)this.target;
                stringUtils.executor.execute(new EventRunner(stringUtils, completer, 0));
                return "updateSessionConfigAsync";
            }
        }
        CapturePipeline.TorchTask torchTask = (CapturePipeline.TorchTask)this.target;
        // The completer is handed to torch control, so the torch request settles the future
        // instead of this method.
        torchTask.cameraControl.torchControl.enableTorch(completer, true);
        return "TorchOn";
    }

    @Override
    public final Object handleResult( SmsTask smsTask) {
        TaskCompletion completion = (TaskCompletion)this.target;
        ExecutorService executorService = BackgroundExecutors.executor;
        // Copies the task's outcome into the completion: a successful task passes on its result, a
        // failed task passes on its exception.
        if (smsTask.isSuccessful()) {
            completion.setResult(smsTask.getResult());
            return null;
        }
        Exception exception = smsTask.getException();
        // A failed task with no exception leaves the completion untouched, so nothing waiting on
        // it is released by this call; the method returns null in every case.
        if (exception != null) {
            completion.setException(exception);
        }
        return null;
    }

    @Override
    public final void onProviderAvailable( Provider provider) {
        NativeComponentProxy proxy = (NativeComponentProxy)this.target;
        Objects.requireNonNull(proxy);
        // Level 3 is Log.DEBUG, so the availability message is written only when debug logging is
        // enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.component.set((NativeComponent)provider.get());
    }

    @Override
    public final void onFragmentResult( Object object) {
        // Kinds 6 to 9 each select a fragment and a result type. Kind 10 falls out of the switch
        // to the service pack handler. Any other kind, for example 0, takes the default branch and
        // expects a Uri. If the object has a different type, the cast throws.
        switch (this.kind) {
            default: {
                Uri uri = (Uri)object;
                TransactionPayloadFragment.a((TransactionPayloadFragment)this.target, uri);
                return;
            }
            case 6: {
                TransactionTokenResult transactionTokenResult = (TransactionTokenResult)object;
                ChangeLimitFragment.onTokenResult((ChangeLimitFragment)this.target, transactionTokenResult);
                return;
            }
            case 7: {
                ActivityResult activityResult = (ActivityResult)object;
                RegisterDevicesFragment.handleActivityResult((RegisterDevicesFragment)this.target, activityResult);
                return;
            }
            case 8: {
                ActivityResult activityResult = (ActivityResult)object;
                MyKeysFragment.handleActivityResult((MyKeysFragment)this.target, activityResult);
                return;
            }
            case 9: {
                ActivityResult activityResult = (ActivityResult)object;
                UpdateAddressFragment.handleValidationResult((UpdateAddressFragment)this.target, activityResult);
                return;
            }
            case 10: 
        }
        ActivityResult activityResult = (ActivityResult)object;
        ServicePackFragment.onValidationResult((ServicePackFragment)this.target, activityResult);
    }

    /**
     * Reports the channel error to the Flutter event sink, using its string form as the code and
     * its description as the message, with no details object.
     */
    @Override
    public final void onError( ChannelError error) {
        ((EventChannel.EventSink)this.target).error(error.toString(), error.getDescription(), null);
    }

    @Override 
    public final void onPlayerEvents( Object listener, androidx.media3.common.FlagSet flags) {
        PlayerEventCollector collector = (PlayerEventCollector)this.target;
        // The listener arrives untyped and must be a media3 Player.Listener, or this cast fails
        // before the listener is invoked.
        androidx.media3.common.Player.Listener playerListener = (androidx.media3.common.Player.Listener)listener;
        androidx.media3.common.Player player = collector.player;
        playerListener.s();
    }

    @Override
    public final void onMessage( Object object,  io.flutter.plugin.common.BasicMessageChannel.Reply reply) {
        // All handling, including the reply, is left to PathProviderSetup, which receives the API
        // implementation held in target.
        PathProviderSetup.handleMessage((Messages.PathProviderApi)this.target, object, reply);
    }

    @Override
    public final void onRootDetectionResultReceived( int n,  int n2) {
        setImportantForContentCapture.a((setImportantForContentCapture)this.target, n, n2);
    }

    @Override
    public final boolean run( View object) {
        // Here target must be an array of Class objects; the helper's boolean becomes the
        // visitor's result.
        return ViewUtils.b((Class[])this.target, object);
    }
}
