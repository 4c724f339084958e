/*
 * Defines the events a create-password screen sends, currently just a single CreatePassword event
 * carrying the six-digit request and a non-account flag.
 */
package br.com.dorvolio.ib.signup.maxima.ui.create_password

import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsRequest

sealed class CreatePasswordEvent {

    data class CreatePassword(
        val request: CreatePassword6DigitsRequest,
        val isNonAccount: Boolean = true
    ) : CreatePasswordEvent()
}
