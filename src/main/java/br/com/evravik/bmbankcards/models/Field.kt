/*
 * Mutable, parcelable state for one input: its text, a dirty flag and a nullable error.
 */
package br.com.evravik.bmbankcards.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Field(
  var value: String = "",
  var isDirty: Boolean = false,
  var error: String? = null
): Parcelable
