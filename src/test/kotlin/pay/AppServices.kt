package pay

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.Connectivity
import br.com.dorvolio.ib.commons.services.Services
import contract.AppDelegate
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BankServer

/**
 * For the jobs' tests: the app's Services interface built as its RetrofitDefinition builds it, on
 * the server stand-in's address; Koin holds the connectivity and delegate that RequestHandler reads.
 */
object AppServices {
    private val delegate = object : AppDelegate {
        override fun getUserAgent() = "test"
        override fun configureBaseUrl(debug: Boolean) = Unit
        override fun getAppPackage() = "br.com.dorvolio.ib"
        override fun getBuildNumber() = 1
        override fun getVersionName() = "1.0"
        override fun onSessionReset() = Unit
        override fun onForeground() = Unit
        override fun setFakeUser(isFakeUser: Boolean) = Unit
        override fun path() = ""
    }

    fun start(): Services {
        stopKoin()
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Context>())
            modules(module {
                single<Connectivity> { Connectivity { true } }
                single<AppDelegate> { delegate }
            })
        }
        return Retrofit.Builder().baseUrl(System.getProperty(BankServer.BASE_URL_PROPERTY)!!)
            .addConverterFactory(GsonConverterFactory.create()).client(OkHttpClient())
            .build().create(Services::class.java)
    }
}
