/*
 * Checks whether biometrics are ready and reads and writes the login pair kept for biometric
 * sign-in in PreferencesManager. hasBiometricCredentials reads back through the getters, so its
 * keys must match the ones saveBiometricCredentials writes.
 */
package app.form

import android.content.Context
import androidx.biometric.BiometricManager
import app.prefs.PreferencesManager

/**
 * Biometric helper functions
 */
internal fun isBiometricAvailable(context: Context): Boolean {
  val biometricManager: Int = BiometricManager.from(context).canAuthenticate()
  // Any other status, such as no hardware or nothing enrolled, yields false.
  return biometricManager == BiometricManager.BIOMETRIC_SUCCESS
}

internal fun getBiometricFlag(): Boolean? {
  return PreferencesManager.storage.get<Boolean>("biometricFlag", Boolean::class)
}

internal fun getDeviceId(): String {
  // A null result becomes an empty string, so callers never get null.
  return PreferencesManager.storage.get<String>("device_id", String::class) ?: ""
}

public fun getBiometricCpfCnpj(): String? {
  return PreferencesManager.storage.get<String>("biometric_cpf_cnpj", String::class)
}

internal fun getBiometricPassword(): String? {
  return PreferencesManager.storage.get<String>("biometric_password", String::class)
}

internal fun hasBiometricCredentials(): Boolean {
  val cpfCnpj: String? = getBiometricCpfCnpj()
  val password: String? = getBiometricPassword()
  // Both values must be non-null and non-empty, so a saved empty password counts as no
  // credentials.
  return !cpfCnpj.isNullOrEmpty() && !password.isNullOrEmpty()
}

public fun saveBiometricCredentials(cpf: String, password: String) {
  PreferencesManager.put("biometric_cpf_cnpj", cpf)
  PreferencesManager.put("biometric_password", password)
}
