/*
 * Carries the same fields as Transaction, but the id is required, the date is kept in data, and
 * movementType is a MovementType rather than a string.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep

@Keep
data class TransactionItem(
    val data: String,
    val companyName: String,
    val companyType: String,
    val hasInstalment: Boolean,
    val id: String,
    val instalment: String? = null,
    val movementType: MovementType,
    val value: String
)
