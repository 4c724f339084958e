/*
 * One profile row: its label, an optional displayed value and an edit action.
 */
package app.profile

import br.com.dorvolio.ib.profile.EditAction

data class ProfileItem(
    val label: String,
    val _entry: String?,
    val action: EditAction
)
