package io.unico.sdk.capture

/** Holds the SDK set-ups registered in this process; [shared] is the one container. */
class SdkContainer {
    private val setups = mutableListOf<SdkSetup>()

    fun register(setup: SdkSetup) {
        setups.add(setup)
    }

    companion object {
        @JvmStatic
        val shared = SdkContainer()
    }
}
