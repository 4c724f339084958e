/*
 * A bank with a non-null codigo and a nome that callers must null-check.
 */
package br.com.dorvolio.ib.commons.models

interface IBank {
    val codigo: String

    val nome: String?
}
