/*
 * Builds an Injectable that, when run, maps each dependency class to a provider in ServiceLocator,
 * so calling dispatchDisplayHint alone registers nothing. The Context, flag and value arguments
 * are captured by the lambda until then.
 */
package io.unico.sdk.capture

import android.content.Context
import br.com.makrosystems.haven.HavenSDK_2

object getScrollCaptureHint {

    // Returns an initializer that registers the dependency factories when it is run
    @JvmStatic
    fun dispatchDisplayHint(context: Context, value: String, flag: Boolean): Injectable = Injectable {

        // Providers written with parentheses are constructed anew on each run of the Injectable,
        // while bare object names register one shared singleton.
        ServiceLocator.dispatchDisplayHint(HavenSDK_2::class, ScrollCaptureHint3())
        ServiceLocator.dispatchDisplayHint(HavenSource::class, ScrollCaptureHint10)

        ServiceLocator.dispatchDisplayHint(getChildVerticalGravity::class, ChildGravitySupplier2)
        ServiceLocator.dispatchDisplayHint(setFriction::class, ScrollCaptureHint13)
        ServiceLocator.dispatchDisplayHint(onProvideReferrer::class, ScrollCaptureHint11)
        // Only this provider receives the captured context, flag and value.
        ServiceLocator.dispatchDisplayHint(openOrCreateDatabase::class, ScrollCaptureHint14(context, flag, value))

        ServiceLocator.dispatchDisplayHint(findFocus::class, ScrollCaptureHint12)
        ServiceLocator.dispatchDisplayHint(setActionBar::class, ScrollCaptureHint15)

        ServiceLocator.dispatchDisplayHint(setEllipsize::class, ChildGravityProvider())
        ServiceLocator.dispatchDisplayHint(UnicoSecuritySDKgetDeviceInfo2::class, ChildGravitySupplier)

        // ScrollCaptureHint1 looks up getChildVerticalGravity, registered above, and throws
        // SdkException if that lookup returns null.
        ServiceLocator.dispatchDisplayHint(setSmoothScrollbarEnabled::class, ScrollCaptureHint1)
        ServiceLocator.dispatchDisplayHint(isPrivateBrowsingEnabled::class, ScrollCaptureHint4)
        ServiceLocator.dispatchDisplayHint(refreshDrawableState::class, ScrollCaptureHint2())

        ServiceLocator.dispatchDisplayHint(finishAffinity::class, ChildGravityProvider2)
        ServiceLocator.dispatchDisplayHint(getFirstBaselineToTopHeight::class, DrawableStateProvider())
        ServiceLocator.dispatchDisplayHint(setCacheColorHint::class, CacheColorHintSupplier)
    }

}
