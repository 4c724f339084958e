/*
 * Holds one service entry's icon, label and tap action.
 */
package home.services

import androidx.annotation.DrawableRes

data class ServiceItem(
    @DrawableRes val icon: Int,
    val description: String,
    val route: CardActionType
)
