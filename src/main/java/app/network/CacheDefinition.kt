package app.network

import okhttp3.Cache
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

/**
 * Cache definition.
 */
internal val CacheDefinition: Definition<Cache> = {

                    val application = androidApplication()
                    Cache(
                        application.cacheDir,
                        10L * 1024 * 1024 // 10 MiB
                    )
                }
