package io.unico.sdk.capture

/** Loads the data kept for a CPF. */
interface DataRepository {
    suspend fun load(cpf: String?): Outcome<LoadedData>?
}
