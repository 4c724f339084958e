/*
 * Reads the JSON boolean under the key existe into isEnabled.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class DDaEnabledInfo(@SerializedName("existe") val isEnabled: Boolean)
