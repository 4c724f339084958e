package io.unico.sdk.capture

/** The registered dependency of a [BottomDocumentComponent]. */
interface BottomDocumentDependency
