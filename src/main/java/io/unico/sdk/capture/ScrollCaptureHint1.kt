/*
 * Resolves the getChildVerticalGravity entry from ServiceLocator as a setSmoothScrollbarEnabled,
 * throwing SdkException naming that class if absent.
 */
package io.unico.sdk.capture

import coroutines.SdkException

internal object ScrollCaptureHint1 : () -> setSmoothScrollbarEnabled {

    override fun invoke(): setSmoothScrollbarEnabled {
        return ServiceLocator.getDrawableState(getChildVerticalGravity::class)
            ?: throw SdkException("${getChildVerticalGravity::class.simpleName}")
    }

}
