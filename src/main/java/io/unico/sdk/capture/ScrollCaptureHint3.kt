/*
 * Returns a new HavenSDK_2 on each invoke or create call, and the companion holds one shared
 * provider.
 */
package io.unico.sdk.capture

import br.com.makrosystems.haven.HavenSDK_2

internal class ScrollCaptureHint3 : () -> HavenSDK_2 {
    override fun invoke(): HavenSDK_2 {
        return this.create()
    }

    constructor() {

    }

    public fun create(): HavenSDK_2 {
        return HavenSDK_2()
    }

    companion object {
        val INSTANCE: ScrollCaptureHint3 = ScrollCaptureHint3()
    }
}
