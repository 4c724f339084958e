/*
 * Adapts one target to several callback interfaces in the same way as EventDispatcher: the
 * constructor stores a target and a kind, and each method casts target to its expected type. Only
 * onMessage and onResult read kind; the other methods each assume one fixed target type. The
 * callbacks cover marking stored events as dropped, handing over a close completer, passing a
 * media item to player listeners, routing plugin messages and screen results, restoring analytics
 * state and applying window insets.
 */
package app.dispatch;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.core.view.WindowInsetsCompat;

import br.com.dorvolio.ib.commons.models.TransactionTokenResult;
import br.com.dorvolio.ib.commons.ui.components.favored_contacts.FavoredContactsFragment;
import br.com.dorvolio.ib.melterel.ui.payment.summary.MiveDorSummaryFragment;
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails.RenneViaDetailsFragment;
import br.com.dorvolio.ib.legacy.signIn.login.LoginFragment;

import analyticsbridge.AnalyticsProxy;
import breadcrumbs.BundleHandler;
import encoding.PayloadEncoding;
import events.EventRecord;
import futures.FutureAdapter;
import mediautil.ListenerHub;
import playback.PlayerImpl;
import results.ResultCallback;
import storage.EventStore;
import viewcompat.InsetsListener;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.imagepicker.Messages;
import io.unico.liveness.sdk.databinding.ActivityActionBinding;
import io.unico.liveness.sdk.screens.LivenessActivity;

import java.util.Objects;

public final class ResultDispatcher implements FutureAdapter.Resolver, ListenerHub.Event, ResultCallback, EventStore.CursorFunction, BundleHandler, BasicMessageChannel.MessageHandler, InsetsListener {
    /**
     * Picks the branch in onMessage (9 for the image picker, anything else the URL launcher) and
     * in onResult (2, 3, 4, else login).
     */
    public final int kind;
    public final Object target;

    public ResultDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.target;
        Cursor cursor = (Cursor) obj;
        PayloadEncoding encoding = EventStore.ENCODING;
        Objects.requireNonNull(eventStore);
        // Each row gives an id in column 0 and a string in column 1, both passed to recordDropped
        // with reason MAX_RETRIES_REACHED; an empty cursor records nothing, and null is returned
        // either way.
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            String string = cursor.getString(1);
            eventStore.recordDropped(i, EventRecord.Reason.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    @Override
    public final Object attachCompleter(FutureAdapter.Completer completer) {
        androidx.camera.core.m_2 reader = (androidx.camera.core.m_2) this.target;
        synchronized (reader.a) {
            reader.k = completer;
        }
        return "ProcessingImageReader-close";
    }

    @Override
    public final void invoke(Object obj) {
        androidx.media3.common.MediaItem mediaItem = (androidx.media3.common.MediaItem) this.target;
        androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) obj;
        int i = PlayerImpl.DEFAULT_ID;
        listener.r(mediaItem);
    }

    @Override
    public final void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        switch (this.kind) {
            case 9:
                Messages.ImagePickerApi.e((Messages.ImagePickerApi) this.target, obj, reply);
                break;
            default:
                io.flutter.plugins.urllauncher.a_2.e((io.flutter.plugins.urllauncher.Messages.UrlLauncherApi) this.target, obj, reply);
                break;
        }
    }

    @Override
    public final void onResult(Object obj) {
        // Kinds 2 and default expect an ActivityResult, 3 and 4 a TransactionTokenResult; pairing
        // a kind with the other result type throws ClassCastException.
        switch (this.kind) {
            case 2:
                FavoredContactsFragment.handleValidationResult((FavoredContactsFragment) this.target, (ActivityResult) obj);
                break;
            case 3:
                MiveDorSummaryFragment.handlePasswordConfirmationResult((MiveDorSummaryFragment) this.target, (TransactionTokenResult) obj);
                break;
            case 4:
                RenneViaDetailsFragment.onTransactionTokenResult((RenneViaDetailsFragment) this.target, (TransactionTokenResult) obj);
                break;
            default:
                LoginFragment.onLaunchResult((LoginFragment) this.target, (ActivityResult) obj);
                break;
        }
    }

    /**
     * Forwards to the eventLogger that EventDispatcher.onAnalyticsAvailable installs on the proxy;
     * if that field is still null this throws NullPointerException.
     */
    @Override
    public final void onRestore(Bundle bundle) {
        ((AnalyticsProxy) this.target).eventLogger.onRestore(bundle);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Inset handling is left to LivenessActivity with the binding as target, and its result is
        // returned unchanged.
        return LivenessActivity.applyStatusBarInsets((ActivityActionBinding) this.target, view, windowInsetsCompat);
    }
}
