/*
 * Builds a ConfirmKeyBinding from an inflated confirm-key layout. It looks up the code-entry
 * widget, the progress bar and the toolbar by ID, and throws as soon as any of them is absent.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.confirm_key

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.pix.R
import databinding.ConfirmKeyBinding

/**
 * This is a function object, so it can be passed wherever a (View) -> ConfirmKeyBinding factory is
 * expected, as the fragment's viewBinding delegate does.
 */
object ConfirmKeyBindingFactory : (View) -> ConfirmKeyBinding  {
        override fun invoke(view: View): ConfirmKeyBinding {
            val id = R.id.confirm_sms_email_code_key


            val viewId = ViewBindings.findChildViewById<ConfirmSmsEmailCode>(view, id)
            if (viewId == null) {
                // The message uses the full resource name of the missing view instead of the bare
                // integer ID, so the absent view can be read from the crash.
                val missingId = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $missingId")
            }

            val idProgress = R.id.progress


            val progressId = ViewBindings.findChildViewById<ProgressBar>(view, idProgress)
            if (progressId == null) {
                val missingId = view.resources.getResourceName(idProgress)
                throw NullPointerException("Missing required view with ID: $missingId")
            }

            val idToolbar = R.id.toolbar_confirm


            val toolbarId = ViewBindings.findChildViewById<DefaultToolbar>(view, idToolbar)
            if (toolbarId == null) {
                val missingId = view.resources.getResourceName(idToolbar)
                throw NullPointerException("Missing required view with ID: $missingId")
            }

            // The layout root has to be a ConstraintLayout
            view as ConstraintLayout
            // The cast above throws ClassCastException for any other root type, and the root
            // itself is not passed into the binding.
            return ConfirmKeyBinding( viewId, progressId, toolbarId)
        }
    }
