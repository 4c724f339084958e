/*
 * Supplies Haven device-profiling data for the environment chosen by the injected config. label()
 * maps that environment to EnvTypes and returns a device-profiling session ID. hse() and info()
 * read the current HavenSDK_2, which is rebuilt only inside label(), so they can reflect an older
 * environment until label() runs.
 */
package io.unico.sdk.capture

import android.annotation.SuppressLint
import br.com.makrosystems.haven.HavenHSE
import br.com.makrosystems.haven.HavenInfo
import br.com.makrosystems.haven.HavenSDK_2
import br.com.makrosystems.haven.deviceprofiling.enums.EnvTypes

internal class dismissPopupMenus(
    private val iAcessoBioSelfie: ensureContentInsets,
    private var dispatchDisplayHint: HavenSDK_2
) : HavenSource {
    /**
     * Starts as the environment assumed for the constructor-supplied HavenSDK_2, so a first
     * label() call in that environment reuses the supplied instance.
     */
    private var setY: createContextForSplit = createContextForSplit.getDrawableState

    override fun label(): String {
        return when (iAcessoBioSelfie.getDrawableState()) {
            createContextForSplit.getDrawableState -> getDrawableState(EnvTypes.PROD)
            createContextForSplit.setY -> getDrawableState(EnvTypes.UAT)
            createContextForSplit.iAcessoBioSelfie -> getDrawableState(EnvTypes.UAT)
        }
    }

    @SuppressLint("MissingPermission")
    private fun getDrawableState(envTypes: EnvTypes): String {
        // The SDK is recreated only when the environment differs from the one it was last built
        // for.
        if (setY != iAcessoBioSelfie.getDrawableState()) {
            dispatchDisplayHint = HavenSDK_2(envTypes)
            setY = iAcessoBioSelfie.getDrawableState()
        }
        return dispatchDisplayHint.DeviceProfiling.initSDK(true).sessionID
    }

    override fun hse(): HavenHSE {
        return dispatchDisplayHint.HSE
    }

    override fun info(): HavenInfo {
        return dispatchDisplayHint.DeviceInfo
    }
}
