package br.com.dorvolio.ib.commons.models

import serialization.SerializedName

/**
 * Sends the channel list under the JSON key notificationChannels.
 */
data class NotificationRequest(
    @SerializedName("notificationChannels") val notificationChannels: List<NotificationModel>
)
