/*
 * Launches a shared security screen for either authentication or OTP and routes its outcome back
 * to the caller, and also stores tokens and does RSA work with the client public key. authenticate
 * or otp first records a lifecycle scope and callbacks in this object's fields, sets the screen's
 * type on BMSecurityActivity, then starts it. When the screen closes, customFinish picks the scope
 * for that type and invokes the success or no-results callback on it. Tokens go through
 * securePref, so configure must run first, or writes are dropped and reads give an empty string.
 */
package br.com.evravik.bmsecurity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64

import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmcommons.utils.JsonConverterUtils
import br.com.evravik.bmcommons.utils.SecurePreferences
import br.com.evravik.bmsecurity.models.BMActivityType
import br.com.evravik.bmsecurity.models.BMAuth
import br.com.evravik.bmsecurity.models.BMClientKeysDefined
import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.bmsecurity.models.ToolbarConfiguration
import br.com.evravik.bmsecurity.ui.BMSecurityActivity

import clientkeys.ClientKeysLoader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import androidx.lifecycle.LifecycleCoroutineScope


object BMSecurity {

    /**
     * Stays null until configure runs; while null, the token setters do nothing and the getters
     * return an empty string through the safe calls.
     */
    internal var securePref: SecurePreferences? = null
    internal var securitySingleton: ClientKeysLoader = ClientKeysLoader
    private var lifecycleAuth: LifecycleCoroutineScope? = null
    /**
     * Kept apart from lifecycleAuth so that customFinish launches each flow's callback on the
     * scope its own entry point registered.
     */
    private var lifecycleOtp: LifecycleCoroutineScope? = null
    internal var onSuccessOtp : () -> Unit = {}
    internal var onSuccessAuthenticate: (BMAuth) -> Unit = {}
    /**
     * Shared by both flows, so each call to authenticate or otp replaces it and only the latest
     * registration fires.
     */
    internal var doOnFinishWithNoResults: (() -> Unit)? = null
    /**
     * Chooses between the two dispatch branches in customFinish; it is false until
     * setIsComponentActivity is called.
     */
    private var isComponentActivityLifecycleScope = false

    /**
     * The scope and callbacks must be stored before startActivity, because customFinish reads them
     * from these fields when the screen closes rather than from the intent.
     */
    fun authenticate(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope,
        onSuccess: (BMAuth) -> Unit,
        onFinishWithNoResults: (() -> Unit)? = null
    ) {
        lifecycleAuth = lifecycleScope
        onSuccessAuthenticate = onSuccess
        doOnFinishWithNoResults = onFinishWithNoResults
        BMSecurityActivity.activityType = BMActivityType.AUTHENTICATE
        val document = BMAccount.document ?: ""
        val intent = Intent(context, BMSecurityActivity::class.java).apply {
            // Needed because the caller may pass a non-Activity context, from which Android only
            // starts an activity in a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("document", document)
        }
        context.startActivity(intent)
    }

    /**
     * If serializing the keys throws, the trace is printed and nothing is stored, but securePref
     * is still opened, so the token methods keep working.
     */
    internal fun configure(context: Context, clientKeys: BMClientKeysDefined?) {
        securePref = SecurePreferences(context, "maxima_security_preference")
        clientKeys?.let {
            val json = try {
                val type = Types.newParameterizedType(BMClientKeysDefined::class.java, BMClientKeysDefined::class.java)
                val adapter: JsonAdapter<BMClientKeysDefined> = JsonConverterUtils.moshi.adapter(type)
                adapter.toJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            json?.let { keys -> securePref?.put("BMSECURITY_CLIENT_KEYS_ID", keys) }
        }
    }

    /**
     * The activity is finished before dispatch. Any type other than AUTHENTICATE uses
     * lifecycleOtp, and if that scope was never set, no callback fires at all. A non-success
     * result calls doOnFinishWithNoResults whatever the type.
     */
    internal fun customFinish(
        activity: Activity,
        activityType: BMActivityType,
        isSuccess: Boolean = false
    ) {
        activity.finish()

        val coroutineScope = if (activityType == BMActivityType.AUTHENTICATE) {
            lifecycleAuth
        } else {
            lifecycleOtp
        }

        if (isComponentActivity()) {
            coroutineScope?.launch {
                if (isSuccess) {
                    when (activityType) {
                        BMActivityType.OTP -> onSuccessOtp.invoke()
                        // The token is read at dispatch time, so it reflects whatever
                        // setAccessToken stored while the screen was open.
                        BMActivityType.AUTHENTICATE -> onSuccessAuthenticate.invoke(BMAuth(getAccessToken()))
                        else -> {}
                    }
                } else {
                    doOnFinishWithNoResults?.invoke()
                }
            }
        } else coroutineScope?.let { scope ->
            val block: suspend CoroutineScope.() -> Unit = {
                if (isSuccess) {
                    when (activityType) {
                        BMActivityType.OTP -> onSuccessOtp.invoke()
                        BMActivityType.AUTHENTICATE -> onSuccessAuthenticate.invoke(BMAuth(getAccessToken()))
                        else -> {}
                    }
                } else {
                    doOnFinishWithNoResults?.invoke()
                }
            }
            // Outside a ComponentActivity the callback block is wrapped by the scope before launching
            scope.launchWhenCreated(block)
        }
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Takes the Base64 text of the ciphertext as bytes and returns the recovered bytes
     * Base64-encoded again, not as plain text.
     */
    fun decrypt(message: ByteArray): String {
        val encodedKey = securitySingleton.loadClientKeys()?.publicKey ?: ""
        val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
        val publicKey: PublicKey = keyFactory.generatePublic(
            X509EncodedKeySpec(Base64.decode(encodedKey, Base64.DEFAULT))
        )
        val cipher: Cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        cipher.init(Cipher.DECRYPT_MODE, publicKey)
        // Base64.DEFAULT output wraps long lines and ends with a newline, so callers comparing
        // strings must allow for that.
        return Base64.encodeToString(cipher.doFinal(Base64.decode(message, Base64.DEFAULT)), Base64.DEFAULT)
    }

    /**
     * Encrypts the message's UTF-8 bytes in a single RSA-OAEP block. The input is limited by key
     * size: with a 2048-bit key and SHA-1 OAEP, 256 - 2*20 - 2 = 214 bytes, and longer input makes
     * doFinal throw.
     */
    fun encrypt(message: String): String {
        val encodedKey = securitySingleton.loadClientKeys()?.publicKey ?: ""
        val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
        val publicKey: PublicKey = keyFactory.generatePublic(
            X509EncodedKeySpec(Base64.decode(encodedKey, Base64.DEFAULT))
        )
        val cipher: Cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return Base64.encodeToString(cipher.doFinal(message.toByteArray(Charsets.UTF_8)), Base64.DEFAULT)
    }

    /**
     * Any storage failure is turned into an empty string, so a missing token and a failed read
     * look the same to callers.
     */
    fun getAccessToken(): String {
        return try {
            securePref?.storage?.get("maxima_access_token", String::class)
        } catch (ignored: Exception) {
            null
        }.orEmpty()
    }

    fun getTransactionToken(): String {
        return try {
            securePref?.storage?.get("maxima_transaction_token", String::class)
        } catch (ignored: Exception) {
            null
        }.orEmpty()
    }

    /**
     * Works like authenticate but also sets otpType on the activity and passes type, flow and
     * toolbar settings as intent extras.
     */
    fun otp(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope,
        type: OTPType,
        flow: String,
        toolbarConfiguration: ToolbarConfiguration,
        onSuccess: () -> Unit,
        onFinishWithNoResults: (() -> Unit)? = null
    ) {
        lifecycleOtp = lifecycleScope
        onSuccessOtp = onSuccess
        doOnFinishWithNoResults = onFinishWithNoResults
        BMSecurityActivity.activityType = BMActivityType.OTP
        BMSecurityActivity.otpType = type
        val document = BMAccount.document ?: ""
        val intent = Intent(context, BMSecurityActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("type", type)
            putExtra("flow", flow)
            putExtra("document", document)
            putExtra("toolbarConfiguration", toolbarConfiguration)
        }
        context.startActivity(intent)
    }

    /**
     * Lets code outside customFinish fire the no-results callback of the most recent authenticate
     * or otp call.
     */
    fun callOnFinishWithNoResults() {
        doOnFinishWithNoResults?.invoke()
    }

    fun isComponentActivity(): Boolean = isComponentActivityLifecycleScope

    fun setAccessToken(auth: BMAuth) {
        securePref?.put("maxima_access_token", auth.token)
    }

    /**
     * Must be set before customFinish runs, since the flag is only read at dispatch.
     */
    fun setIsComponentActivity(isComponentActivityLifecycleScope: Boolean) {
        this.isComponentActivityLifecycleScope = isComponentActivityLifecycleScope
    }

    fun setTransactionToken(auth: BMAuth) {
        securePref?.put("maxima_transaction_token", auth.token)
    }

}
