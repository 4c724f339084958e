/*
 * Holds the signup info form as LiveData and derives a validity flag and an error list from it.
 * Each update method rewrites one field and its dirty flag by copying the current form, so
 * observers of isFormValid and formErrors recompute on every change.
 */
package epv.info.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.signup.epv.info.EpvInfoEvent
import br.com.dorvolio.ib.signup.epv.info.EpvInfoForm

class EpvInfoViewModel(
    val savedState: SavedStateHandle,
    val services: Services
) : MviViewModel<EpvInfoEvent>() {
    /**
     * Starts from the form saved under "SAVED_FORM_KEY", or from a blank form when nothing was
     * saved.
     */
    internal val formState = MutableLiveData(
        savedState.get<EpvInfoForm>("SAVED_FORM_KEY") ?: EpvInfoForm()
    )
    val form get() = formState.value
    /**
     * Valid only when all four errors are null, all four fields are dirty and the checkbox is set,
     * so an untouched field keeps the form invalid even with no error.
     */
    val isFormValid = formState
        .map {
            with(it) {
                birthdayError == null && cellphoneError == null && emailError == null &&
                        incomeError == null &&
                        isBirthdayDirty && isCellphoneDirty && isEmailDirty && isIncomeDirty && isChecked
            }
        }

    /**
     * The array order is fixed: birthday, cellphone, email, income.
     */
    val formErrors = formState.map {
        with(it) {
            arrayOf(
                birthdayError,
                cellphoneError,
                emailError,
                incomeError
            )
        }
    }
    var terms: TermsModelResponse? = null

    /**
     * Writes the birthday field, reusing the current value when none is given; a 10-character
     * value such as "01/01/1990" counts as dirty even without the flag.
     */
    fun updateDocument(document: String? = null, dirty: Boolean = false) {
        val doc = document ?: form?.birthday.orEmpty()
        val isDirty = dirty || doc.length == 10
        formState.value = form?.copy(birthday = doc, isBirthdayDirty = isDirty)
    }

    fun updatePhone(phone: String? = null, dirty: Boolean = false) {
        val doc = phone ?: form?.cellphone.orEmpty()
        // A 15-character phone value counts as dirty even without the flag.
        val isDirty = dirty || doc.length == 15
        formState.value = form?.copy(cellphone = doc, isCellphoneDirty = isDirty)
    }

    fun updateEmail(email: String? = null, dirty: Boolean = false) {
        val doc = email ?: form?.email.orEmpty()
        // An email counts as dirty as soon as it contains "@".
        val isDirty = dirty || doc.contains("@")
        formState.value = form?.copy(email = doc, isEmailDirty = isDirty)
    }

    fun updateRequiredText(text: String? = null, dirty: Boolean = false) {
        val doc = text ?: form?.income.orEmpty()
        // Writes income, which becomes dirty once it is non-blank, so a whitespace-only value
        // stays clean unless dirty is passed.
        val isDirty = dirty || !doc.isBlank()
        formState.value = form?.copy(income = doc, isIncomeDirty = isDirty)
    }
}
