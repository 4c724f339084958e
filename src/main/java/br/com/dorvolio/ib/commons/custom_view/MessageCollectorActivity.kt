/*
 * Hosts a session screen with a text input, a counter, a confirm button and a close icon. onCreate
 * inflates the layout, requires each listed child to exist, builds an AmountInputBinding from them
 * and shows it. It then attaches a text watcher to the input, a submit listener that gets the
 * activity and binding, and a click listener on the icon, and logs an analytics event. Back and
 * finish both hide the keyboard after the normal handling runs.
 */
package br.com.dorvolio.ib.commons.custom_view

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.blockcard.MessageClickListener
import app.analytics2.AnalyticsHelper
import app.session.SessionActivity
import br.com.dorvolio.ib.commons.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.AmountInputBinding
import app.form.hideKeyboard
import listeners.InputTextWatcher
import listeners.SubmitClickListener
import app.storage2.SharedPrefsStore
import views.ViewFinder

class MessageCollectorActivity : SessionActivity() {

    lateinit var binding: AmountInputBinding
    private val viewModel by lazy {
        SharedPrefsStore(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the superclass handling, while the activity is already closing.
        hideKeyboard()
    }

    override fun finish() {
        super.finish()
        hideKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Inflated without a parent; setContentView attaches it below.
        val view = layoutInflater.inflate(
            R.layout.activity_message_colletor,
            null,
            false
        )
        // Every listed child view must be present in the inflated layout
        val closeIcon = ViewFinder.findChildViewById(view, R.id.closeIcon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.closeIcon))
        val confirmButton = ViewFinder.findChildViewById(view, R.id.confirm_button) as ButtonProgress?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.confirm_button))
        val counter = ViewFinder.findChildViewById(view, R.id.counter) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.counter))
        val pixMessage = ViewFinder.findChildViewById(view, R.id.pixMessage) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pixMessage))
        // title and subtitle are only checked for presence and are not passed into the binding.
        if ((ViewFinder.findChildViewById(view, R.id.subtitle) as TextView?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.subtitle))
        }
        val textInputLayoutPixMessage = ViewFinder.findChildViewById(view, R.id.textInputLayoutPixMessage) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textInputLayoutPixMessage))
        if ((ViewFinder.findChildViewById(view, R.id.title) as TextView?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
        }
        // The layout root must be a ConstraintLayout or this cast throws.
        val root = view as ConstraintLayout
        binding = AmountInputBinding(root, closeIcon, confirmButton, counter, pixMessage, textInputLayoutPixMessage)
        setContentView(root)

        binding.apply {
            // The watcher gets the whole binding and is attached only if the input layout has an
            // edit text.
            inputLayout.editText?.addTextChangedListener(InputTextWatcher(this@apply))

            // The submit listener receives the activity and this same binding instance, so it
            // works on the views shown here.
            submitButton.setButtonClick(
                SubmitClickListener(
                    this@MessageCollectorActivity,
                    binding
                )
            )

            this.icon.setOnClickListener(MessageClickListener(this@MessageCollectorActivity, 2))
            // Logged on every onCreate, so a recreated activity logs the event again.
            AnalyticsHelper.logEvent(this@MessageCollectorActivity, "pix_adicionar_mensagem")
        }
    }
}
