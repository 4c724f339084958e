/*
 * Lists the outcomes the key review view model emits: loading on or off, a failure message, a
 * fetched key response, or completion.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.review_key

import br.com.dorvolio.ib.commons.models.PostKeyPixResponse

sealed class ReviewKeyResult {
    class Loading(val isLoading: Boolean) : ReviewKeyResult()
    class Failure(val message: String) : ReviewKeyResult()
    class Success(val profile: PostKeyPixResponse) : ReviewKeyResult()
    object Completed : ReviewKeyResult()
}
