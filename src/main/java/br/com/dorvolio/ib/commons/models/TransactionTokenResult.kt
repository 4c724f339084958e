/*
 * Parcelable sealed outcome: Success carries a token, Fail a message.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class TransactionTokenResult : Parcelable {
    /**
     * Success returns 2 and Fail returns 3.
     */
    abstract fun resultCode(): Int

    @Parcelize
    class Success(val token: String) : TransactionTokenResult() {
        override fun resultCode(): Int = 2
    }

    @Parcelize
    class Fail(val message: String) : TransactionTokenResult() {
        override fun resultCode(): Int = 3
    }

    /**
     * True only for Success, since the class is sealed.
     */
    val isSuccess
        get() = this is Success
}
