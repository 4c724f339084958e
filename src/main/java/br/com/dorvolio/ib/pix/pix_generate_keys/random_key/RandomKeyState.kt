/*
 * Holds the three states the random-key screen renders: an error message, a loading flag, or the
 * key response.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.random_key

import br.com.dorvolio.ib.commons.models.PostKeyPixResponse

sealed class RandomKeyState {
    class Error(val message: String) : RandomKeyState()
    class Loading(val isLoading: Boolean) : RandomKeyState()
    class Success(val profile: PostKeyPixResponse) : RandomKeyState()
}
