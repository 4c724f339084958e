package personaldata

/**
 * Personal data as typed into the inputs.
 *
 * @param cepText CEP presented in the input format
 * @param dateText date presented in the input format
 */
data class PersonalData(
    val cepText: String,
    val dateText: String
)
