/*
 * Parcelable content of one onboarding page, passed to each page through its fragment arguments.
 */
package br.com.dorvolio.ib.onboarding

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingModel(
	@get:DrawableRes @param:DrawableRes val backgroundImage: Int,
	val imageLogoVisible: Boolean = false,
	val title: String = "",
	val description: String
) : Parcelable
