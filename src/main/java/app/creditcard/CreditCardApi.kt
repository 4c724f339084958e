/*
 * Loads the user's credit cards and deletes one; results come through suspend callbacks, a
 * possibly null list on success or an error string.
 */
package app.creditcard

import br.com.dorvolio.ib.credit_card.data.model.CreditCardModel
import br.com.dorvolio.ib.credit_card.data.model.DeleteCreditCardModel

interface CreditCardApi {
    suspend fun loadCards(onSuccess: suspend (List<CreditCardModel>?) -> Unit, onError: suspend (String) -> Unit)

    suspend fun deleteCard(deleteCreditCardModel: DeleteCreditCardModel, onSuccess: suspend () -> Unit, onError: suspend (String) -> Unit)
}
