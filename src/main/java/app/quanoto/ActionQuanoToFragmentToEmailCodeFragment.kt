/*
 * Carries the document, contact options and unlock flag to the email code screen as a Bundle of
 * strings and a boolean for action R.id.action_quanoToFragment_to_emailCodeFragment.
 */
package app.quanoto

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.legacy.R

/**
 * date and cep are non-null here, although QuanoToFragmentArgs reads them as nullable.
 */
data class ActionQuanoToFragmentToEmailCodeFragment(
    val document: String,
    val typeDigits: String,
    val date: String,
    val cep: String,
    val email: String?,
    val phone: String?,
    val isUnlock: Boolean
) : NavDirections {
    override val actionId: Int = R.id.action_quanoToFragment_to_emailCodeFragment
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // email and phone may be null; putString still stores the key, so containsKey reports
            // it as present with a null value.
            bundle.putString("email", this.email)
            bundle.putString("phone", this.phone)
            bundle.putString("document", this.document)
            bundle.putString("typeDigits", this.typeDigits)
            bundle.putString("date", this.date)
            bundle.putString("cep", this.cep)
            bundle.putBoolean("isUnlock", this.isUnlock)
            return bundle
        }
}
