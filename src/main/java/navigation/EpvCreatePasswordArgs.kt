package navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.EpvSignupRequest

/** The EPV password screen's argument: the sign-up request that the success step hands on. */
data class EpvCreatePasswordArgs(val request: EpvSignupRequest) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EpvCreatePasswordArgs {
            bundle.classLoader = EpvSignupRequest::class.java.classLoader
            @Suppress("DEPRECATION")
            val request = bundle.get("request") as EpvSignupRequest?
                ?: throw IllegalArgumentException("Required argument \"request\" is missing or null")
            return EpvCreatePasswordArgs(request)
        }
    }
}
