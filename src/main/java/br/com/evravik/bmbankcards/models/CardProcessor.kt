/*
 * Card processor choices: orbitall or naoDefinida.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep

@Keep
enum class CardProcessor {
    orbitall,
    naoDefinida,
}
