package io.unico.sdk.capture

/** A yes-or-no check of the capture: the same shape as [BooleanCheck]. */
typealias BioCheck = BooleanCheck
