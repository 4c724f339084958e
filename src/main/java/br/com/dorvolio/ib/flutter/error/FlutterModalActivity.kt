/*
 * Shows an error modal chosen from the launch extras, sliding up on open and down on finish. The
 * "errorMessage" extra drives three separate checks. "sessionExpired" calls logout, "call_center"
 * shows the call-center dialog, and when the boolean "isUnico" is true a further branch shows
 * either the message itself or a generic unavailable-service modal. The checks do not exclude one
 * another, so one launch can trigger more than one of them.
 */
package br.com.dorvolio.ib.flutter.error

import android.os.Bundle
import app.error.CallCenterAction
import app.error.DismissErrorAction
import app.error.FinishActivityAction
import app.error.ProcessErrorAction
import app.form.showErrorMessage
import app.koin.ext.getScope
import app.navigation.IAppNavigator
import app.prefs.PreferencesManager
import app.session.SessionActivity
import app.ui.support.showCallCenterDialog
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.dorvolio.ib.R
import br.com.dorvolio.ib.commons.R as CommonsR

class FlutterModalActivity : SessionActivity() {
    private val service: IAppNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getScope().get(IAppNavigator::class, null, null)
    }
    companion object{
    }

    /**
     * The exit animation is set after super.finish, so this screen slides down while the screen
     * below stays still.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.no_animation,
            R.anim.slide_out_down
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.no_animation
        )
        setContentView(R.layout.activity_flutter)
        val bundle = intent.extras
        // A null bundle or a missing key gives null, which never equals the literal, so in that
        // case there is no logout.
        if (bundle?.getString("errorMessage") == "sessionExpired") {
            logout()
        }
        val isCallCenter = bundle?.getString("errorMessage") == "call_center"
        if (isCallCenter){
              showCallCenterDialog(this, CallCenterAction(this))
        }

        // getBoolean returns false for an absent key, so this branch runs only when "isUnico" is
        // explicitly true.
        if (bundle != null && bundle.getBoolean("isUnico")){
            val errorDescription = bundle.getString("errorMessage")

            val isErrorInProcess = bundle.getBoolean("isErrorInProcess")

            // An absent or empty message falls back to the generic modal, whose button finishes
            // the activity; otherwise isErrorInProcess chooses between ProcessErrorAction, which
            // gets the stored document number, and DismissErrorAction.
            if (!errorDescription.isNullOrEmpty()) {
                val doc = PreferencesManager.preferences.get("session.document_number", String::class)
                if(isErrorInProcess){
                    showErrorMessage(errorDescription, ProcessErrorAction(this, doc))
                }else{
                    showErrorMessage(errorDescription, DismissErrorAction(this))
                }
            }else {
                showModalError(
                    icon = CommonsR.drawable.ic_alert,
                    title = getString(CommonsR.string.service_temporarily_unavailable),
                    description = getString(CommonsR.string.service_temporarily_unavailable_description),
                    onButtonClickAction = FinishActivityAction(this),
                )
            }
        }
    }
}
