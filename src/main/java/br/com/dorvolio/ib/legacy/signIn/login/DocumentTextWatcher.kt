/*
 * Watches the document field and, only when the text is non-blank, switches the login form between
 * two states. A document of exactly 14 or 18 characters clears the document error, shows the
 * forgot-password button and sets viewModel.loading to whether the password holds exactly 6
 * characters. Any other length sets loading to false and hides the button.
 */
package br.com.dorvolio.ib.legacy.signIn.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import app.binding.LoginFormBinding

import app.log.StringUtils

class DocumentTextWatcher(
    private val binding: LoginFormBinding,
    private val fragment: LoginFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null or blank text returns without changes, so clearing the field keeps the last loading
        // value and button visibility.
        if (s != null && !StringUtils.isBlank(s)) {
            // Only a document of 14 or 18 characters counts as complete
            if (s.length == 18 || s.length == 14) {
                binding.editDocumentLayout.error = null
                // The password length is read only when the document changes. For example, an
                // 18-character document with a 5-character password sets false, and typing a sixth
                // password character does not re-run this check.
                fragment.viewModel.loading.setValue(
                    binding.editPassword.text?.length == 6
                )
                binding.buttonForgotPassword.visibility = View.VISIBLE
            } else {
                fragment.viewModel.loading.setValue(false)
                binding.buttonForgotPassword.visibility = View.GONE
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}

}
