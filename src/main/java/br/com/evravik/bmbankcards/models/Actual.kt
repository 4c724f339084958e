package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import zw.p_2

/**
 * hasNextPage tells whether another page follows the one in page.
 */
@Keep
data class Actual(
  @p_2(name = "hasNextPage") val hasNextPage: Boolean,
  @p_2(name = "page") val page: Int,
)
