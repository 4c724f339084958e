package io.unico.sdk.capture

/** Fetches what [RequestParams] ask for, and loads the data kept for a CPF. */
interface DataSource {
    fun fetch(params: RequestParams): Any

    suspend fun load(cpf: String?): Outcome<LoadedData>?
}
