/*
 * Registers a JCA provider under the name AndroidKeyStore, whose keystore and AES key generator
 * share one in-memory map. The generator stores each key under the alias from its
 * KeyGenParameterSpec, and the keystore reads the same map, so a key made through KeyGenerator is
 * found later through KeyStore. The map lives as long as the JVM, so keys survive from one test to
 * the next.
 */
package testing

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The host has no Android keystore: this test-only provider named "AndroidKeyStore" keeps AES keys
 * in memory, so that EncryptedSharedPreferences (the app's PreferencesManager) runs under Robolectric.
 */
object AndroidKeyStoreForTests {
    /**
     * Synchronized so that generator and keystore calls from different threads see one consistent
     * map.
     */
    internal val keys = Collections.synchronizedMap(mutableMapOf<String, Key>())

    fun install() {
        // Providers are JVM-wide, so a second install, as each test's network start makes, returns
        // here instead of adding a duplicate.
        if (Security.getProvider("AndroidKeyStore") != null) return
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "in-memory keystore for tests") {
            init {
                put("KeyStore.AndroidKeyStore", InMemoryKeyStore::class.java.name)
                put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
            }
        })
    }
}

class InMemoryKeyStore : KeyStoreSpi() {
    private val keys get() = AndroidKeyStoreForTests.keys
    override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
    override fun engineGetCertificate(alias: String): Certificate? = null
    override fun engineGetCreationDate(alias: String): Date? = if (alias in keys) Date() else null
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
    override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
    /**
     * Enumerates a copy, so entries added or removed later do not disturb a caller walking the
     * aliases.
     */
    override fun engineAliases() = Collections.enumeration(keys.keys.toList())
    override fun engineContainsAlias(alias: String) = alias in keys
    override fun engineSize() = keys.size
    override fun engineIsKeyEntry(alias: String) = alias in keys
    override fun engineIsCertificateEntry(alias: String) = false
    override fun engineGetCertificateAlias(cert: Certificate): String? = null
    override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
    /**
     * There is nothing to load, since entries live in the shared map. The call only has to
     * succeed, because KeyStore refuses use before load.
     */
    override fun engineLoad(stream: InputStream?, password: CharArray?) {}
}

class AesKeyGenerator : KeyGeneratorSpi() {
    private var alias = ""
    private var size = 256
    override fun engineInit(random: SecureRandom?) {}
    override fun engineInit(keysize: Int, random: SecureRandom?) { size = keysize }
    override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
        val spec = params as KeyGenParameterSpec
        alias = spec.keystoreAlias
        // KeyGenParameterSpec reports -1 when no size was set. An unset size therefore gives 256,
        // and a spec with 128 gives 128.
        size = spec.keySize.takeIf { it > 0 } ?: 256
    }
    /**
     * Delegates the key material to the host's own AES generator, then records it under the alias
     * so the keystore can return it.
     */
    override fun engineGenerateKey(): SecretKey =
        KeyGenerator.getInstance("AES").apply { init(size) }.generateKey().also { AndroidKeyStoreForTests.keys[alias] = it }
}
