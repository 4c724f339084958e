/*
 * A closed set of two cell kinds: a text header or one PixLimitsItem.
 */
package br.com.dorvolio.ib.commons.models

sealed class PixLimitsCell {
    class Header(val text: String) : PixLimitsCell()

    class Item(val item: PixLimitsItem) : PixLimitsCell()
}
