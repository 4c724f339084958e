package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

/**
 * True only when each of the first five flags is true. A null or false flag fails the check.
 */
object AllFieldsFilled : (Boolean?, Boolean?, Boolean?, Boolean?, Boolean?, Boolean?) -> Boolean {
    // The sixth flag (state) does not take part in the check
    override fun invoke(
        first: Boolean?,
        second: Boolean?,
        third: Boolean?,
        fourth: Boolean?,
        fifth: Boolean?,
        sixth: Boolean?
    ): Boolean {
        return first == true && second == true && third == true && fourth == true && fifth == true
    }
}
