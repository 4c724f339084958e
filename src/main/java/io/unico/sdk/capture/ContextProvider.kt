package io.unico.sdk.capture

/** The capture package's ContextProvider is the onboarding one that the built ContextProviderFactory makes. */
internal typealias ContextProvider = com.privora.acessobio_android.onboarding.ContextProvider
