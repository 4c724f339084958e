/*
 * @Keep preserves these constant names against shrinking and renaming.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep

@Keep
enum class MovementType {
    TRANSACTION,
    REVERSAL,
}
