/*
 * Routes callbacks from Play Services tasks, fragment results, Media3 listener sets, activity
 * results, tab mediators, the transport event store and Flutter message channels into one object.
 * Each method casts target, and usually its argument, to the type that callback needs, so a wrong
 * pairing fails with ClassCastException when the callback fires. kind picks the branch only in
 * onSuccess, onActivityResult and onMessage. The two constructor values are the only state.
 */
package app.login.support

import android.app.Activity
import android.database.Cursor
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.media3.common.Player

import br.com.evravik.bmbankcards.ui.refactor.ValidatePasswordToMTokenActivity
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.credit_card.ui.card.CreditCardFragment
import br.com.dorvolio.ib.legacy.signIn.login.LoginFragment
import br.com.dorvolio.ib.pix.pix_generate_keys.random_key.RandomKeyFragment
import br.com.dorvolio.ib.settings.lanralor_account.lanralor_reason.LanralorReasonFragment

import androidx.media3.exoplayer.PlaybackInfoAccess

import bank.cards.navigation.CardsChannelHandler

import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.MessagingAnalytics

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStoreAccess

import androidx.activity.result.ActivityResultCallback

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.imagepicker.Messages

import androidx.fragment.app.FragmentResultListener

import com.google.android.gms.tasks.OnSuccessListener

import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet

/**
 * One callback object shared by several listener interfaces; [kind] selects
 * the behaviour where one interface serves several callers.
 */
class CallbackAdapter(
    val target: Any,
    val kind: Int,
) : OnSuccessListener<Any?>,
    FragmentResultListener,
    ListenerSet.Event<Any>,
    Consumer<Any>,
    ActivityResultCallback<Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    SQLiteEventStoreAccess.Function<Any?, Any?>,
    BasicMessageChannel.MessageHandler<Any> {

    /** The statement screen's tabs (target is its fragment): position 0 is consolidated, every other future. */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Fragment.getString needs the fragment attached to a context, so this must run while the
        // statement fragment is attached.
        val fragment = target as androidx.fragment.app.Fragment
        // Positions 0, 1 and 2 are labelled consolidated, future and future.
        tab.text = fragment.getString(if (position == 0) R.string.text_bank_statement_consolidated else R.string.text_bank_statement_future)
    }

    /**
     * The target function gets the key and bundle exactly as they were delivered.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        @Suppress("UNCHECKED_CAST")
        (target as Function2<String, Bundle, Unit>).invoke(requestKey, result)
    }

    /**
     * Reads the cursor from its current position to the end and groups rows into target by the
     * long in column 0, adding one metadata entry per row from columns 1 and 2. For example, rows
     * (5,a,b), (5,c,d) and (7,e,f) leave id 5 with two entries and id 7 with one. The cursor is
     * not closed here, and the result is always null.
     */
    override fun apply(arg: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val metadataById = target as MutableMap<Long, MutableSet<Any>>
        val cursor = arg as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var entries = metadataById[id]
            // The first row for an id creates and stores its set, so later rows with that id add
            // to the same set.
            if (entries == null) {
                entries = HashSet()
                metadataById[id] = entries
            }
            entries.add(SQLiteEventStoreAccess.metadata(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(arg: Any?) {
        // Kind 0 forwards to the login screen. Any other kind treats the result as a cloud message
        // for the messaging target.
        when (kind) {
            0 -> LoginFragment.dispatchResumeUpdate(target as Function1<Any?, Unit>, arg)
            else -> {
                val messaging = target as FirebaseMessaging
                val message = arg as CloudMessage?
                if (message != null) {
                    MessagingAnalytics.logNotificationReceived(message.intent)
                    // The method is found by name and made accessible before it is called, so if
                    // it is absent, NoSuchMethodException is thrown here.
                    FirebaseMessaging::class.java.getDeclaredMethod("handleProxiedNotificationData").apply { isAccessible = true }.invoke(messaging)
                }
            }
        }
    }

    /**
     * target must be the Exception that is reported to the dispatcher passed in as the argument.
     */
    override fun accept(arg: Any) {
        (arg as androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher).drmSessionManagerError(target as Exception)
    }

    /**
     * The error read from target goes to the listener this event is sent to.
     */
    override fun invoke(arg: Any) {
        (arg as Player.Listener).onPlayerErrorChanged(PlaybackInfoAccess.playbackError(target))
    }

    override fun onActivityResult(arg: Any?) {
        // Kinds 3, 4 and 6 are matched explicitly. Any other kind expects a LanralorReasonFragment
        // target and a TransactionTokenResult argument.
        when (kind) {
            3 -> {
                val activity = target as ValidatePasswordToMTokenActivity
                val result = arg as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // Missing extras or keys become empty strings, and these are still copied into
                    // the face recognition data.
                    val validateArgs = activity.intent.extras?.getString("VALIDATE_ARGS") ?: ""
                    val validateRoute = activity.intent.extras?.getString("VALIDATE_ROUTE") ?: ""
                    CardsChannelHandler.faceRecognitionResultHandler(
                        activity.dataFaceRecognition.copy(args = validateArgs, route = validateRoute),
                    )
                }
                // finish runs for every result code, so a cancelled validation also closes the
                // activity.
                activity.finish()
            }
            4 -> CreditCardFragment.onStartValidationResult(target as CreditCardFragment, arg as ActivityResult)
            6 -> RandomKeyFragment.onValidationResult(target as RandomKeyFragment, arg as ActivityResult)
            else -> LanralorReasonFragment.onStartForResult(target as LanralorReasonFragment, arg as TransactionTokenResult)
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        when (kind) {
            // Kind 9 goes to the image picker API, and every other kind goes to the URL launcher
            // API, with the same message and reply.
            9 -> Messages.ImagePickerApi.b(target as Messages.ImagePickerApi, message, reply)
            else -> io.flutter.plugins.urllauncher.Messages.UrlLauncherApi.b(
                target as io.flutter.plugins.urllauncher.Messages.UrlLauncherApi,
                message,
                reply,
            )
        }
    }
}
