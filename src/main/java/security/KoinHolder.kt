package security

import org.koin.core.Koin

/** The Koin instance that BMSecurityInitializer chose; the security screens load their modules into it. */
object KoinHolder {
    var koin: Koin? = null
}
