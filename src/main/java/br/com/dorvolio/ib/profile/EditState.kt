/*
 * Sealed states: loading, loaded profile items with a birthday string, an error message, or empty.
 */
package br.com.dorvolio.ib.profile

import app.profile.ProfileItem

sealed class EditState {
    object Loading : EditState()
    class Loaded(val items: List<ProfileItem>, val birthday: String) : EditState()
    class Error(val message: String) : EditState()
    object Empty : EditState()
}
