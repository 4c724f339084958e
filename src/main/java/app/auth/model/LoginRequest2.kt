package app.auth.model

import iv.b_2

/**
 * documentNumber is private, so other code cannot read it directly.
 */
data class LoginRequest(
    @b_2("cpfCnpj")
    private val documentNumber: String,
    @b_2("password")
    val password: String
)
