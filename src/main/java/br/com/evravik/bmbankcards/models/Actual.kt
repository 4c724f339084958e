/*
 * Paging state from JSON: the current page and whether another page follows.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class Actual(
  @Json(name = "hasNextPage") val hasNextPage: Boolean,
  @Json(name = "page") val page: Int,
)
