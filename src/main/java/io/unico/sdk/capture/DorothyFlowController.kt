package io.unico.sdk.capture

// DorothyActivity's name for the flow that LivenessCapture drives
typealias DorothyFlowController = LivenessCapture
