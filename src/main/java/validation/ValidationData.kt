package validation

/** The personal data typed on the registration's personal-data screen, sent to validate the user. */
data class ValidationData(
    val motherName: String,
    val birthDate: String,
    val renda: Double,
    val isPep: Boolean
)
