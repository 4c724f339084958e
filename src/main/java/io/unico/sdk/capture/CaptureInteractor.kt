/*
 * Runs the repository fetch with the three given strings and passes the result to the presenter.
 */
package io.unico.sdk.capture

class CaptureInteractor(
    private val repository: CaptureRepository,
    private val presenter: CaptureContract.Presenter
) : CaptureContract.Interactor {

    override suspend operator fun invoke(first: String, second: String, third: String) {
        when (val outcome = repository.fetch(first, second, third)) {
            is Outcome.Success -> presenter.onSuccess(outcome.value)
            else -> presenter.onFailure((outcome as Outcome.Failure).error)
        }
    }
}
