/*
 * Forwards to the view model's checkUserHasPassword and returns its result unchanged.
 */
package app.password

class RepositoryRefreshCall(
    private val repository: CheckPasswordViewModel
) {
    suspend operator fun invoke() = repository.checkUserHasPassword()
}
