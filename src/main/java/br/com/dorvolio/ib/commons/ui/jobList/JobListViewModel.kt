/*
 * Holds the job repository and the last loaded list. publishJobs stores that list after emitting
 * it, so fetch can show it again without a request.
 */
package br.com.dorvolio.ib.commons.ui.jobList

import br.com.dorvolio.ib.commons.models.JobItemResponse
import br.com.dorvolio.ib.commons.services.JobRepository
import app.event.MviViewModel

open class JobListViewModel(open val service: JobRepository) : MviViewModel<JobListState>() {
    var jobs: List<JobItemResponse>? = null

    suspend fun publishJobs(loadedJobs: List<JobItemResponse>) {
        emit(JobListState.SuccessState(loadedJobs))
        jobs = loadedJobs
    }
}
