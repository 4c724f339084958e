/*
 * Card states; CardBlockRequest also uses this type for its block type.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep

@Keep
enum class CardStatus {
  ACTIVE,
  PENDING,
  PERMANENT_BLOCK,
  TEMP_BLOCK,
  UNCREATED,
  NONE,
}
