package io.unico.sdk.capture

import br.com.makrosystems.haven.HavenSDK_2

/** Factory of the [HavenSource] over the registered [ensureContentInsets] and [HavenSDK_2]. */
internal object ScrollCaptureHint10 : () -> HavenSource {
    override fun invoke(): HavenSource =
        dismissPopupMenus(ServiceLocator.get(ensureContentInsets::class), ServiceLocator.get(HavenSDK_2::class))
}
