package br.com.evravik.bmsecurity.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * SDK Wrapper Auth model
 *
 */
@Keep
@Parcelize
data class BMAuth(
    val token: String,
) : Parcelable
