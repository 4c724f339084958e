/*
 * Wraps a single ocrKey string, serialized by Gson under the same key name.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class Address(@SerializedName("ocrKey") var ocrKey: String)
