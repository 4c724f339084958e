package app.network

import br.com.dorvolio.ib.commons.services.Services
import org.koin.core.definition.Definition
import retrofit2.Retrofit

/**
 * Services definition.
 */
internal val ServicesDefinition: Definition<Services> = {
                    val instance: Retrofit = get()
                    instance.create(Services::class.java)
                }
