package io.unico.sdk.capture

import io.unico.liveness.sdk.customization.UICustomization

/** The look that the capture asks of the liveness screen (no file reads its parts one by one: it holds the SDK's own). */
class LivenessCustomization(val ui: UICustomization = UICustomization())
