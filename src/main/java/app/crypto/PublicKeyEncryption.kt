package app.crypto

import android.util.Base64
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.secure.Keys
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Criptografia de mensagens com a chave publica fornecida por {@link Keys}.
 *
 * A chave e os parametros do algoritmo sao decodificados por {@link NativeLib} antes do uso.
 */
object PublicKeyEncryption {

    /**
     * Instancia compartilhada de {@link PublicKeyEncryptor}.
     */
    val encryptor = PublicKeyEncryptor()

    /**
     * Cifra a mensagem com a chave publica em modo {@link Cipher#ENCRYPT_MODE} e devolve o
     * resultado codificado em Base64.
     */
    class PublicKeyEncryptor {

        // The key, factory and cipher are rebuilt on every call, so the shared encryptor keeps no
        // state between messages.
        fun encrypt(message: String): String {
            val publicBytes = Base64.decode(
                NativeLib.dc(Keys.publicKey()).toString(),
                Base64.DEFAULT
            )
            // X509EncodedKeySpec expects the DER-encoded public key bytes, which is why the Base64
            // text is decoded first.
            val keySpec = X509EncodedKeySpec(publicBytes)
            val keyFactory = KeyFactory.getInstance(NativeLib.dc("UlNB").toString())
            val pubKey = keyFactory.generatePublic(keySpec)
            val cipher = Cipher.getInstance(
                "${NativeLib.dc("UlNB")}/${NativeLib.dc("RUNC")}/${NativeLib.dc("T0FFUFBhZGRpbmc.")}"
            )
            cipher.init(Cipher.ENCRYPT_MODE, pubKey)
            // toByteArray uses UTF-8. Android's Base64.DEFAULT output contains line breaks.
            return Base64.encodeToString(cipher.doFinal(message.toByteArray()), Base64.DEFAULT)
        }
    }
}
