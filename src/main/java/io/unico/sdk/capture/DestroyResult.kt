package io.unico.sdk.capture

/** What SecureServiceProvider hands out: the resolved [DestroyHolder], wrapped. */
typealias DestroyResult = ResultWrapper<DestroyHolder>
