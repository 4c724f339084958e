package com.privora.acessobio_android.onboarding.camera

import androidx.lifecycle.LifecycleOwner

/** The opener of the generic camera, bound to the owner that prepared it. */
class CameraOpener(val target: LifecycleOwner) : UnicoCheckCameraOpener.Camera
