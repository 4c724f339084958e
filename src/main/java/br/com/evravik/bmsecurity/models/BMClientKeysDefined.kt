package br.com.evravik.bmsecurity.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * SDK Wrapper ClientKeysDefined model
 *
 */
@Keep
@Parcelize
data class BMClientKeysDefined(
    val clientId4: String,
    val publicKey: String,
) : Parcelable
