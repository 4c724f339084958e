/*
 * Produces the shared OkHttpClient.Builder with a 60 s connect timeout, 30 s read and write
 * timeouts, the ApiInterceptor singleton as an application interceptor, and certificate pins;
 * RetrofitDefinition builds the client from it. The first and third pins use the same NativeLib.dc
 * input, so that host accepts a chain matching either hash, while the second pin covers another
 * host.
 */
package app.network

import br.com.evravik.cryptomaster.NativeLib
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

/**
 * HttpClient definition.
 */
internal val HttpClientDefinition: Definition<OkHttpClient.Builder> = {
                    val apiInterceptor: ApiInterceptor = get()
                    val application = androidApplication()
                    val certificatePinner = CertificatePinner.Builder()
                        .add(NativeLib.dc("YXBpLWRpZ2l0YWwuYmFuY29tYXhpbWEuY29tLmJy").toString(), "sha256/1F+ircopaMOchYXl140IHR8UWAyuzQ40XNQ5j6A1Elo=")
                        .add(NativeLib.dc("cHJpdmF0ZS1kNGE1OGMtYmFuY29tYXN0ZXIuYXBpYXJ5LW1vY2suY29t").toString(), "sha256/RQeZkB42znUfsDIIFWIRiYEcKl7nHwNFwWCrnMMJbVc=")
                        .add(NativeLib.dc("YXBpLWRpZ2l0YWwuYmFuY29tYXhpbWEuY29tLmJy").toString(), "sha256/roLK7WnjGfRDUqRh0Xma1rC0laOprxfjS5WcWw4htJA=")
                        .build()

                    var httpBuilder = OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(apiInterceptor)

                    if (certificatePinner != null) {
                        // Pins only constrain the hosts added above; connections to any other host
                        // are not pinned.
                        httpBuilder.certificatePinner(certificatePinner)
                    }
                    httpBuilder
                }
