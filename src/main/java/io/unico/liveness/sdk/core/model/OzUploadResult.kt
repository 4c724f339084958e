package io.unico.liveness.sdk.core.model

import io.unico.liveness.sdk.network.model.Media

/**
 * Поля ответа, от сервера, после успешной загрузки медиа
 *
 * @property folderId ID созданной папки при загрузке медиа
 * @property sourceMedia список загруженных [Media]
 */
data class OzUploadResult(
    val folderId: String,
    val sourceMedia: List<Media>
)
