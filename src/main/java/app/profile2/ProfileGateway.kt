package app.profile2

import br.com.dorvolio.ib.commons.models.EditProfileRequest
import br.com.dorvolio.ib.commons.models.ProfileData

/** The profile calls of the profile screens; ProfileRepository makes them on Services. */
interface ProfileGateway {
    suspend fun fetchProfile(
        onSuccess: suspend (ProfileData) -> Unit,
        onFail: suspend (String) -> Unit,
    )

    suspend fun updateProfile(
        request: EditProfileRequest,
        onSuccess: suspend () -> Unit,
        onFail: suspend (String) -> Unit,
    )
}
