package pix.generatekey.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The generate-key screen's argument: the key type chosen on the key-type menu ("key"). */
data class PixGenerateKeyArgs(val key: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PixGenerateKeyArgs {
            bundle.classLoader = PixGenerateKeyArgs::class.java.classLoader
            val key = bundle.getString("key")
                ?: throw IllegalArgumentException("Required argument \"key\" is missing or null")
            return PixGenerateKeyArgs(key)
        }
    }
}
