package navargs

import android.os.Bundle

/** Reads arguments for the generated-style *Args.fromBundle: the bundle gets the args class's loader, then the key is looked up. */
object NavArgsReader {
    @JvmStatic
    fun hasArgument(bundle: Bundle, bundleName: String, argsClass: Class<*>, name: String): Boolean {
        bundle.classLoader = argsClass.classLoader
        return bundle.containsKey(name)
    }
}
