package io.unico.liveness.sdk.core.model

/**
 * Количество попыток на прохождение проверки liveness
 *
 * @param singleCount Количество попыток для одного [io.unico.liveness.sdk.core.model.OzAction]
 * @param commonCount Количество общих попыток
 */
data class OzAttemptsSettings(
    val singleCount: Int?,
    val commonCount: Int?
)
