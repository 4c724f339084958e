package br.com.dorvolio.ib.profile

/**
 * The profile field an edit screen works on. key names the saved-state entry in which the edit
 * screens hand the new value back to the profile screen.
 */
enum class EditAction(val key: String) {
    NONE(""),
    EMAIL("email"),
    PHONE("celular"),
    MONTHLY_INCOME("renda mensal"),
    MARITAL_STATUS("estado civil"),
    PROFESSION("profissao"),
    ADDRESS("endereco"),
    UPDATE_CADASTRAL(""),
    KEPT_CADASTRAL("")
}
