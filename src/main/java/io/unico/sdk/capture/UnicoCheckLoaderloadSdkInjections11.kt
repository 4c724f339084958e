package io.unico.sdk.capture

object UnicoCheckLoaderloadSdkInjections11 {
    /**
     * Retorna o valor do resultado quando ele é um sucesso, ou uma string vazia nos outros casos.
     * @param [outcome] resultado de onde o valor é lido.
     * @return String
     */
    @JvmStatic
    fun valueOrEmpty(outcome: Outcome<UnicoCheckLoaderloadSdkInjections12>): String {
        return try {
            val value = (outcome as Outcome.Success<*>).value() as UnicoCheckLoaderloadSdkInjections12
            value.getValue()
        } catch (e: Exception) {
            ""
        }
    }
}
