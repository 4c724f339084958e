package io.unico.sdk.capture

/** The capture SDK's loaded injections: the settings that [SdkInjectionLoader] loads. */
typealias LoadedSdkInjections = UnicoCheckLoaderloadSdkInjections12
