/*
 * Builds a LoginFormBinding from an inflated login-form view by looking up every required child id
 * in a fixed order. Each step assigns its id before the lookup and continues only when the lookup
 * finds a view. The first missing id therefore falls through to the single throw at the end, and
 * the error names that id. Some views are checked only for presence and are not kept. Eleven found
 * views are passed to the binding constructor in lookup order.
 */
package br.com.dorvolio.ib.legacy.signIn.login

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView

import app.binding.LoginFormBinding

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.legacy.R

import com.google.android.material.button.MaterialButton

import androidx.viewbinding.ViewBindings

object FragmentLoginBinder : (View) -> LoginFormBinding {
    override fun invoke(view: View): LoginFormBinding {
        // Holds the id being checked so the error names the view that is missing
        var id = R.id.body_container
        // The body container only has to exist. Its reference is not kept, but a layout without it
        // still fails to bind.
        if (ViewBindings.findChildViewById<ConstraintLayout?>(view, id) != null) {
            id = R.id.button_access
            // ViewBindings.findChildViewById searches the root's descendants for the id and
            // returns null when none matches. That null is what sends control to the throw below.
            val progress = ViewBindings.findChildViewById<ButtonProgress?>(view, id)
            if (progress != null) {
                id = R.id.button_first_access
                val button = ViewBindings.findChildViewById<MaterialButton?>(view, id)
                if (button != null) {
                    id = R.id.button_forgot_password
                    val button1 = ViewBindings.findChildViewById<AppCompatButton?>(view, id)
                    if (button1 != null) {
                        id = R.id.button_mtoken
                        val button2 = ViewBindings.findChildViewById<MaterialButton?>(view, id)
                        if (button2 != null) {
                            id = R.id.button_service
                            val button3 = ViewBindings.findChildViewById<MaterialButton?>(view, id)
                            if (button3 != null) {
                                // The document and password fields are each checked together with
                                // their TextInputLayout wrapper. All four views are kept and
                                // passed to the binding.
                                id = R.id.edit_document
                                val text = ViewBindings.findChildViewById<com.google.android.material.textfield.TextInputEditText?>(view, id)
                                if (text != null) {
                                    id = R.id.edit_document_layout
                                    val layout = ViewBindings.findChildViewById<com.google.android.material.textfield.TextInputLayout?>(view, id)
                                    if (layout != null) {
                                        id = R.id.edit_password
                                        val text1 = ViewBindings.findChildViewById<com.google.android.material.textfield.TextInputEditText?>(view, id)
                                        if (text1 != null) {
                                            id = R.id.edit_password_layout
                                            val layout1 = ViewBindings.findChildViewById<com.google.android.material.textfield.TextInputLayout?>(view, id)
                                            if (layout1 != null) {
                                                // From the first guideline through the nested scroll
                                                // view, every lookup except lblVersionBuild is a
                                                // presence check only. Removing any of these views
                                                // from the layout still makes binding fail, even
                                                // though the binding never holds them.
                                                id = R.id.guideline
                                                if (ViewBindings.findChildViewById<Guideline?>(view, id) != null) {
                                                    id = R.id.guidelineTwo
                                                    if (ViewBindings.findChildViewById<Guideline?>(view, id) != null) {
                                                        id = R.id.header_background
                                                        if (ViewBindings.findChildViewById<ImageView?>(view, id) != null) {
                                                            id = R.id.header_container
                                                            if (ViewBindings.findChildViewById<ConstraintLayout?>(view, id) != null) {
                                                                id = R.id.header_logo
                                                                if (ViewBindings.findChildViewById<ImageView?>(view, id) != null) {
                                                                    id = R.id.header_text
                                                                    if (ViewBindings.findChildViewById<TextView?>(view, id) != null) {
                                                                        id = R.id.lblVersionBuild
                                                                        // lblVersionBuild is the only view kept from this
                                                                        // run of header and label lookups. It becomes the
                                                                        // tenth constructor argument.
                                                                        val view1 = ViewBindings.findChildViewById<TextView?>(view, id)
                                                                        if (view1 != null) {
                                                                            id = R.id.linearCards
                                                                            if (ViewBindings.findChildViewById<LinearLayout?>(view, id) != null) {
                                                                                id = R.id.linearCardsTwo
                                                                                if (ViewBindings.findChildViewById<LinearLayout?>(view, id) != null) {
                                                                                    id = R.id.nestedScrollView
                                                                                    if (ViewBindings.findChildViewById<NestedScrollView?>(view, id) != null) {
                                                                                        id = R.id.switch_save_login
                                                                                        val compat = ViewBindings.findChildViewById<SwitchCompat?>(view, id)
                                                                                        if (compat != null) {
                                                                                            var body = view as ConstraintLayout
                                                                                            // The arguments follow lookup order: the progress
                                                                                            // button, four buttons, the document field and its
                                                                                            // layout, the password field and its layout, the
                                                                                            // version label and the save-login switch. The order
                                                                                            // of the checks decides which id is reported. For
                                                                                            // example, if both edit_document and guideline are
                                                                                            // missing, the error names edit_document, because it
                                                                                            // is checked first.
                                                                                            return LoginFormBinding(progress, button, button1, button2, button3, text, layout, text1, layout1, view1, compat)
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id still holds the last id attempted, so the resource name identifies exactly the
        // view that failed the chain.
        val name = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
