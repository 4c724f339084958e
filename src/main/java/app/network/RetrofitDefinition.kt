package app.network

import br.com.evravik.cryptomaster.NativeLib
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit definition.
 */
internal val RetrofitDefinition: Definition<Retrofit> = {
                    val baseUrl = System.getProperty("ib.baseUrl") ?: NativeLib.dc("aHR0cHM6Ly9hcGktZGlnaXRhbC5iYW5jb21heGltYS5jb20uYnIv").toString()

                    val client = get<OkHttpClient.Builder>().build()
                    Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build()
                }
