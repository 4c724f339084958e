/*
 * Holds exactly two constants, SALDO and ACCOUNT, and no other state.
 */
package br.com.evravik.bmaccount.models

enum class BMFetchAccountType {
    SALDO, ACCOUNT
}
