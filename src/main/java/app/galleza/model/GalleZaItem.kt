/*
 * Puts debt models and header strings into one sealed list item type; a debt takes its id from
 * model.id and a header uses its own text.
 */
package app.galleza.model

import br.com.dorvolio.ib.commons.models.GalleZaModel

sealed class GalleZaItem {

    abstract val id: String

    data class GalleZaDebtsItemModel(val model: GalleZaModel) : GalleZaItem() {
        override val id: String = model.id.toString()
    }

    data class GalleZaHeaderItemModel(val header: String) : GalleZaItem() {
        override val id: String = header
    }
}
