/*
 * Adds a services handle and a profession string to the job list view model. The profile
 * submission reads both.
 */
package jobprofile

import br.com.dorvolio.ib.commons.services.JobService
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.ui.jobList.JobListViewModel

class JobEditViewModel(
    val services: Services,
    jobService: JobService
) : JobListViewModel(jobService) {
    var profession: String = ""
}
