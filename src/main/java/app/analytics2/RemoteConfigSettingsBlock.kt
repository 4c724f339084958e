package app.analytics2

import xu.i_2

/**
 * A stateless object, so one instance serves every settings call.
 */
object RemoteConfigSettingsBlock : (i_2.a_2) -> Unit {
	override fun invoke(settings: i_2.a_2) {
		settings.a(settings.a)
	}

}
