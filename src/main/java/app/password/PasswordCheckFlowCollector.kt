package app.password

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PasswordCheckFlowCollector(
    private val repository: CheckPasswordViewModel
) {
    suspend operator fun invoke() {
        with(repository) {
            // A local copy lets the null check smart-cast and keeps the value stable across both
            // branches.
            val lastResponse = lastResponse
            if (lastResponse == null) {

                checkUserHasPassword()

            } else with(lastResponse) {

                val state = withContext(Dispatchers.b) {
                    // Only status 404 maps to LoadingState; any other status becomes
                    // UnlockSuccessState.
                    when (status) {
                        404 -> PasswordState.LoadingState
                        else -> PasswordState.UnlockSuccessState
                    }
                }

                emit(state)

            }
        }
    }
}
