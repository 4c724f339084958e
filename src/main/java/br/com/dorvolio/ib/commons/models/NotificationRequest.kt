/*
 * Wraps the list of notification channels under the notificationChannels JSON key.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class NotificationRequest(
    @SerializedName("notificationChannels") val notificationChannels: List<NotificationModel>
)
