/*
 * Base activity for session screens: it starts the anti-debug check on create, exiting the process
 * when the check calls back. On each resume it joins the default EventBus, marks the window secure
 * and blocks rooted devices. Bus events then drive the session: generic events log out,
 * certificate errors return to login, connection errors show a modal and parse messages go to
 * analytics. Only one alert dialog reference is kept, so a new dialog replaces the old.
 */
package app.session

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.analytics2.AnalyticsReporter
import app.form.getDeviceId
import app.prefs.PreferencesManager
import app.receipt.CertificateErrorEvent
import app.receipt.ConnectionErrorEvent
import app.receipt.GenericEvent
import app.receipt.MethodMessage
import app.ui.support.ErrorMessage
import app.ui.support.showErrorDialog
import appsflyer.cache.AppsFlyerCacheStore
import appsflyer.cache.AppsFlyerRegistrarHolder
import br.com.evravik.bmantidebug.library.AntiDebug
import br.com.evravik.bmantidebug.library.IAntiDebugCallback
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.evravik.otp.activities.ValidationTokenActivity
import br.com.dorvolio.ib.commons.R
import org.greenrobot.eventbus.Subscribe
import app.koin.ext.getKoin
import kotlin.system.exitProcess
import app.navigation.IAppNavigator
import androidx.core.os.bundleOf
import org.greenrobot.eventbus.ThreadMode
import security.RootDetector
import app.session.SessionFlags
import androidx.activity.result.ActivityResultLauncher
import org.greenrobot.eventbus.EventBus

open class SessionActivity : AppCompatActivity(), IAntiDebugCallback {
  /**
   * The navigator is looked up from Koin on first use and then reused; the synchronized lazy makes
   * concurrent first access resolve it once.
   */
  private val sessionManager: IAppNavigator by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get(IAppNavigator::class, null, null) }

  var alertDialog: AlertDialog? = null

  /**
   * Clears the reference even when the dialog is no longer showing, so a stale dialog is never
   * dismissed twice.
   */
  fun dismissAlertDialog() {
    if (alertDialog?.isShowing == true) {
      alertDialog?.dismiss()
    }
    alertDialog = null
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AntiDebug.startCheck(this)
  }

  override fun onPause() {
    super.onPause()
    // Pairs with register in onResume, so handlers run only while this screen is in the foreground
    // and the subscriber is never registered twice.
    EventBus.getDefault().unregister(this)
  }

  override fun onResume() {
    super.onResume()
    EventBus.getDefault().register(this)
    // FLAG_SECURE keeps the window out of screenshots and hides its contents in the recent apps
    // view.
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE,
    )

    // Checked on every resume, not just on create, so a device rooted while the app is in the
    // background is still caught.
    if (RootDetector.isRooted(this)) {
      showErrorDialog(this, ErrorMessage(description = "O sistema operacional deste dispositivo foi modificado e n\u00e3o \u00e9 permitido utiliz\u00e1-lo nestas condi\u00e7\u00f5es."), { finishAndRemoveTask() }, true, false)
    }
  }

  final override fun beInjectedDebug() {
    // Invoked by AntiDebug as the callback passed in onCreate; the process exits with status 3 on
    // the UI thread.
    runOnUiThread { exitProcess(3) }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun handleEventConnectionError(event: ConnectionErrorEvent) {
    showModalError(
        icon = R.drawable.ic_error_connection,
        title = getString(R.string.no_internet_connection),
        description = getString(R.string.no_internet_connection_description),
        onButtonClickAction = { finish() },
    )
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun handleEvent(event: GenericEvent) {
    logout()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun handleCertificateError(event: CertificateErrorEvent) {
    sessionManager.openLogin(this)
    Log.e(CertificateErrorEvent::class.java.simpleName, "handleCertificateError")
    // Passing 0 for both animations makes the switch to the login screen instant.
    overridePendingTransition(0, 0)
    finish()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun handleParseEvents(event: MethodMessage) {
    AnalyticsReporter.logEventWithBundle(
        "Ops",
        bundleOf(
            "method" to event.method,
            "message" to event.message,
        ),
        this,
    )
  }

  fun launchTokenValidation(startLauncher: ActivityResultLauncher<Intent>) {
    val intent =
        Intent(this, ValidationTokenActivity::class.java).apply {
          // The receiving activity reads the device id from the extra key EXTRA_DEVICE_ID.
          putExtra("EXTRA_DEVICE_ID", app.form.getDeviceId())
        }
    startLauncher.launch(intent)
  }

  /**
   * Closes every activity in this task's affinity, marks the user as logged out and the AppsFlyer
   * status as expired, invalidates the session flag, and then opens login.
   */
  fun logout() {
    finishAffinity()
    PreferencesManager.instance.put(key = "is_logged", false)
    AppsFlyerCacheStore.instance.setStatusExpired(this)
    AppsFlyerRegistrarHolder.bmAppsFlyerRegisterEvents.appsFlyerSetStatusExpired()
    SessionFlags.isSessionValid = false
    sessionManager.openLogin(this, finishFirst = true)
  }

  fun showAlertDialog(iconId: Int, message: String, cancelable: Boolean, onDismiss: DialogInterface.OnDismissListener?) {
    // Any dialog already showing is closed first, so at most one is held in alertDialog.
    dismissAlertDialog()
    alertDialog =
        AlertDialog.Builder(this)
            .apply {
              setIcon(iconId)
              setMessage(message)
              // The OK button has a null listener, so tapping it only closes the dialog, which
              // then fires onDismiss.
              setPositiveButton(R.string.button_ok, null)
              setCancelable(cancelable)
              setOnDismissListener(onDismiss)
            }
            .create()
    alertDialog?.show()
  }

  companion object {
    const val NO_ANIMATION = 0
  }
}
