/*
 * Converts a profile response into the display model, taking the description from profile types
 * parsed from remote config.
 */
@file:JvmName("InvestorProfileResponseKt")

package br.com.dorvolio.ib.commons.models

import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun InvestorProfileResponse.map(): InvestorProfileModel {
    // first throws NoSuchElementException when no type matches case-insensitively, including when
    // the list is empty or no calculated profile exists.
    return InvestorProfileModel(
        profileTitle = typeCalculatedProfile?.description,
        dateValidityOf = this.dateValidityOf,
        dateValidityUntil = this.dateValidityUntil,
        expiredProfile = this.expiredProfile,
        profileDescription = INVESTOR_PROFILE_TYPES.first { it.profile.equals(typeCalculatedProfile?.description, ignoreCase = true) }.description
    )
}

// Profile types are read as JSON from remote config; any failure yields an empty list
@Suppress("UNCHECKED_CAST")
private val INVESTOR_PROFILE_TYPES: List<InvestorProfileType>
    get() = try {
        // Requests ArrayList<InvestorProfileType> so Gson builds typed elements rather than maps.
        val type = TypeToken.getParameterized(ArrayList::class.java, InvestorProfileType::class.java).type
        // Being a getter, this re-reads and re-parses the property on every access.
        Gson().fromJson<Any>(RemoteConfigManager.getStringProperty("investor_profile_types"), type) as List<InvestorProfileType>
    } catch (e: Exception) {
        listOf()
    }
