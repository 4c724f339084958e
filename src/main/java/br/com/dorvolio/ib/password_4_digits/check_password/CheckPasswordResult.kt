/*
 * States the check emits: loading on or off, an error message, or the bearer token.
 */
package br.com.dorvolio.ib.password_4_digits.check_password

sealed class CheckPasswordResult {
    class ErrorResult(val message: String) : CheckPasswordResult()
    class LoadingResult(val loading: Boolean) : CheckPasswordResult()
    class SuccessResult(val token: String) : CheckPasswordResult()
}
