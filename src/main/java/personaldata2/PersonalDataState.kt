package personaldata2

import br.com.dorvolio.ib.commons.models.SignUpValidateResponse
import br.com.dorvolio.ib.commons.models.TermsModelResponse

/**
 * Every parameter has a default, which gives the no-argument constructor that the reducer's
 * reflective newInstance call needs.
 */
data class PersonalDataState (
        val stateType: PersonalDataStateType? = null,
        val message: String = "",
        val successValidateUser: SignUpValidateResponse? = null,
        val terms: TermsModelResponse? = null
) {
    // The printed label differs from the class name.
    override fun toString(): String {
        // Uses the generated data-class layout apart from the label.
        return buildString {
            append("PersonalDataStates(stateType=$stateType")
            append(", message=$message")
            append(", successValidateUser=$successValidateUser")
            append(", terms=$terms")
            append(")")
        }
    }
}

/** What the personal-data screen shows: loading, a validated user, or an error message. */
sealed class PersonalDataStateType {
    object Loading : PersonalDataStateType()
    object Success : PersonalDataStateType()
    object Error : PersonalDataStateType()
}
