/*
 * Builds the Retrofit instance that CardApi requests go through, with Gson converting request and
 * response bodies.
 */
package app.cards.di

import br.com.evravik.cryptomaster.NativeLib
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A set ib.baseUrl JVM system property wins; otherwise the URL is whatever NativeLib.dc returns
 * for the bundled constant.
 */
val RetrofitSetup: Scope.(parameters: ParametersHolder) -> Retrofit =
    {
        val baseUrlString = System.getProperty("ib.baseUrl") ?: NativeLib.dc("aHR0cHM6Ly9hcGktZGlnaXRhbC5iYW5jb21heGltYS5jb20uYnIvdXNlci1kaWdpdGFsLWFwaS92Mi8.")
        baseUrlString!!.let {
            // The !! throws if dc returns null, and baseUrl rejects a string that is not a valid
            // HTTP URL.
            Retrofit
                .Builder()
                .baseUrl(it)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }
