package app.network

import br.com.dorvolio.ib.commons.services.JobService
import org.koin.core.definition.Definition
import retrofit2.Retrofit

/**
 * JobService definition.
 */
internal val JobServiceDefinition: Definition<JobService> = {
                    val instance: Retrofit = get()
                    instance.create(JobService::class.java)
                }
