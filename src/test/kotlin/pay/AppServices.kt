package pay

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.Connectivity
import br.com.dorvolio.ib.commons.services.Services
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import contract.AppDelegate
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BankServer
import testing.AndroidKeyStoreForTests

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
        AndroidKeyStoreForTests.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // RequestHandler reports every answer to Crashlytics, which needs a Firebase app.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build())
        stopKoin()
        startKoin {
            androidContext(context)
            modules(module {
                single<Connectivity> { Connectivity { true } }
                single<AppDelegate> { delegate }
            })
        }
        return Retrofit.Builder().baseUrl(System.getProperty(BankServer.BASE_URL_PROPERTY)!!)
            .addConverterFactory(GsonConverterFactory.create())
            // As the app's interceptor does, each request closes its connection.
            .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Connection", "close").build()) }.build())
            .build().create(Services::class.java)
    }
}
