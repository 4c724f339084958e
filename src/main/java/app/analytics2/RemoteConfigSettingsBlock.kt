/*
 * Singleton function object that configures a FirebaseRemoteConfigSettings.Builder when it is
 * invoked.
 */
package app.analytics2

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigSettingsBlock : (FirebaseRemoteConfigSettings.Builder) -> Unit {
	override fun invoke(settings: FirebaseRemoteConfigSettings.Builder) {
		settings.a(settings.a)
	}

}
