/*
 * Asks the user for one runtime permission and then closes itself, first notifying an optional
 * target object through its public no-argument setY method. The permission name is stored as a
 * ciphered string and decoded at runtime, and each cipher half-round and each cursor step is a
 * method looked up by reflection and cached in ReflectionCache. start stores the target in static
 * state before launching the activity, onCreate checks the permission, and the target is notified
 * either at once or after the permission dialog answers with request code 1.
 */
package com.privora.acessobio_android

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import io.unico.sdk.capture.ReflectionCache
import io.unico.sdk.capture.supportRequestWindowFeature

import java.lang.reflect.Method

class AskPermissionActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var REQUEST_PERMISSION_CODE = 1
        /**
         * Static, so one target is shared by every instance and each start call replaces the
         * previous one.
         */
        private var gateTarget: Any? = null

        // Chaves da cifra de strings
        private const val FIRST_ADD_KEY = '\u3b9c'
        private const val FIRST_PASS_KEY = '\ua9ee'
        private const val SECOND_ADD_KEY = '\u9d6d'
        private const val SECOND_PASS_KEY = '\ue116'
        private const val CIPHER_MASK = -0x33da4cd004ec6fbL

        private val nameBytes = byteArrayOf()

        /**
         * Abre o [AskPermissionActivity], guardando o alvo que é avisado (via `setY`) antes da
         * tela se fechar.
         */
        @JvmStatic
        fun start(context: Context, target: Any? = null) {
            // Set before startActivity so the target is already in place when onCreate runs.
            gateTarget = target
            val intent = Intent(context, AskPermissionActivity::class.java)
            context.startActivity(intent)
        }

        // Decifra uma string protegida, em blocos de dois caracteres com 16 rodadas cada
        private fun decodeString(encoded: String, length: Int): String {
            val source = encoded.toCharArray()
            val state = supportRequestWindowFeature()
            val decoded = CharArray(source.size)
            // The state object's getDrawableState field is the read cursor, and advanceCursor
            // moves it forward between blocks.
            state.getDrawableState = 0
            val block = CharArray(2)
            while (state.getDrawableState < source.size) {
                val index = state.getDrawableState
                block[0] = source[index]
                // Each pass reads source[index + 1], so the encoded text must have an even number
                // of characters.
                block[1] = source[index + 1]
                var sum = 58224
                for (round in 0 until 16) {
                    block[1] = cipherStep(
                        block[1].code,
                        (block[0].code + sum) xor ((block[0].code shl 4) + keyPart(FIRST_ADD_KEY)),
                        block[0].code ushr 5,
                        FIRST_PASS_KEY.code
                    )
                    block[0] = cipherStep(
                        block[0].code,
                        (block[1].code + sum) xor ((block[1].code shl 4) + keyPart(SECOND_ADD_KEY)),
                        block[1].code ushr 5,
                        SECOND_PASS_KEY.code
                    )
                    // The round sum starts at 58224 and drops by 40503 after each of the 16
                    // rounds, as an Int.
                    sum -= 40503
                }
                decoded[index] = block[0]
                decoded[index + 1] = block[1]
                advanceCursor(state)
            }
            // The output is cut to length, which drops any padding character left over from the
            // pairing.
            return String(decoded, 0, length)
        }

        /**
         * The key's code is XORed with the mask and then cut to a Char, so only the low 16 bits
         * remain.
         */
        private fun keyPart(key: Char): Int = (key.code.toLong() xor CIPHER_MASK).toInt().toChar().code

        // Uma meia-rodada da cifra, executada pelo runtime de proteção via reflection
        private fun cipherStep(value: Int, mixed: Int, shifted: Int, key: Int): Char {
            try {
                val cache = ReflectionCache.methodCache
                // The Method is resolved once by its int key and reused from the shared cache on
                // later calls.
                var method = cache[622510083]
                if (method == null) {
                    val cipherClass = ReflectionCache.loadClass(44, 517, '\u0000') as Class<*>
                    val intType = Int::class.java
                    method = cipherClass.getMethod(decodeName(0, 1, 0), intType, intType, intType, intType)
                    cache[622510083] = method
                }
                return (method as Method).invoke(null, value, mixed, shifted, key) as Char
            } catch (e: Throwable) {
                // Rethrowing the cause unwraps the InvocationTargetException that reflection adds,
                // so callers see the method's own exception.
                throw e.cause ?: e
            }
        }

        // Avança o cursor do estado para o próximo bloco
        private fun advanceCursor(state: supportRequestWindowFeature) {
            try {
                val cache = ReflectionCache.methodCache
                var method = cache[1070087820]
                if (method == null) {
                    val cipherClass = ReflectionCache.loadClass(28, 2852, 25905.toChar()) as Class<*>
                    // The method is called with the same state object as both arguments.
                    method = cipherClass.getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                    cache[1070087820] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Monta o nome de um método do runtime de proteção
        private fun decodeName(offset: Short, base: Int, size: Byte): String {
            var index = 3 - offset * 2
            // With size 0, count is 1, so one byte computed from base alone is returned and
            // nameBytes is never read.
            val count = size * 3 + 1
            var value = 100 - base
            val source = nameBytes
            val out = ByteArray(count)
            var position = -1
            val last = count - 1
            while (true) {
                position++
                out[position] = value.toByte()
                index++
                if (position == last) {
                    return java.lang.String(out, 0).toString()
                }
                value += -source[index]
            }
        }
    }

    /**
     * This one-element array is what requestPermissions sends, and checkPermission tests the same
     * decoded name.
     */
    private val requiredPermissions = arrayOf(decodeString("", 41).intern())


    private fun checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, decodeString("", 41).intern()) == PackageManager.PERMISSION_GRANTED) {
            gate()
        } else {
            // Request code 1 matches the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, requiredPermissions, 1)
        }
    }

    private fun notifyTarget() {
        gateTarget?.let { target ->
            try {
                // Looked up by name at runtime, so the target only needs a public method setY with
                // no parameters.
                target.javaClass.getMethod("setY").invoke(target)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    private fun gate() {
        // The target is told before finish, so its callback runs while this activity is still
        // alive.
        notifyTarget()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkPermission()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The target is notified for request code 1 whatever grantResults hold, and the activity
        // closes in every case.
        if (requestCode == 1) {
            notifyTarget()
        }
        finish()
    }
}
