package com.privora.acessobio_android.onboarding.unicoSecuritySDK.dto

/** The device's identifier and geolocation that UnicoSecuritySDK.getDeviceInfo hands back. */
data class DeviceInfoResult(val identifier: String, val geolocation: Geolocation)
