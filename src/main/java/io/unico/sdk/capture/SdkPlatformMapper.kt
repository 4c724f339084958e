/*
 * Maps each OriginType to the SdkPlatform of the same name; Java callers see the class
 * SdkPlatformMapper.
 */
@file:JvmName("SdkPlatformMapper")

package io.unico.sdk.capture

import com.privora.acessobio_android.onboarding.types.OriginType

public fun sdkPlatformOf(type: OriginType): SdkPlatform {
 return when (type) {
  OriginType.ANDROID -> SdkPlatform.ANDROID
  OriginType.FLUTTER -> SdkPlatform.FLUTTER
  OriginType.REACT_NATIVE -> SdkPlatform.REACT_NATIVE
 }
}
