/*
 * Immutable record of one log entry; all fields are strings except statusErro, an optional Int.
 */
package app.logging

data class LogModel constructor(
    val urlBase: String,
    val nomeAplicativo: String,
    val statusErro: Int?,
    val mensagem: String,
    val classe: String?,
    val metodo: String?,
    val versao: String?,
    val uuid: String,
    val usuarioAgente: String,
    val date: String,
)
