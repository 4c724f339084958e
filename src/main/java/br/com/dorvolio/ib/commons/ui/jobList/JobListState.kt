/*
 * Lists the states the job list screen renders: a loading flag, an error message, loaded jobs, or
 * a finished update.
 */
package br.com.dorvolio.ib.commons.ui.jobList

import br.com.dorvolio.ib.commons.models.JobItemResponse

sealed class JobListState {
    class ProgressState(val loading: Boolean) : JobListState()
    class ErrorState(val message: String) : JobListState()
    class SuccessState(val listDoubt: List<JobItemResponse>) : JobListState()
    object UpdateSuccessState : JobListState()
}
