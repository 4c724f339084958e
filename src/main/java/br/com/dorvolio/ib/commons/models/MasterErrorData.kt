/*
 * Title and description nested under an error's dados field, both nullable.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class MasterErrorData(
 @SerializedName("titulo")
 val title:String?,
 @SerializedName("descricao")
 val description:String?
)
