/*
 * Holds the states both flows emit. Key status and profile each have a loading flag, a failure
 * that carries a message, and a success that carries its response.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.generate_key

import br.com.dorvolio.ib.commons.models.PixKeyStatusResponse
import br.com.dorvolio.ib.commons.models.ProfileResponse

sealed class GenerateKeyState {

    class KeyFailure(val message: String) : GenerateKeyState()
    class KeyLoading(val loading: Boolean) : GenerateKeyState()
    class KeyStatusSuccess(val status : PixKeyStatusResponse): GenerateKeyState()

    class ProfileFailure(val message: String) : GenerateKeyState()
    class ProfileLoading(val loading: Boolean) : GenerateKeyState()
    class ProfileSuccess(val profile : ProfileResponse): GenerateKeyState()
}
