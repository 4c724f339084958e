/*
 * Wraps a device-security lookup in a suspend call: constructing the class registers a
 * SecurityGetDeviceCase factory with ServiceLocator, and getDeviceInfo later resolves that case,
 * runs it on the given dispatcher and maps its identifier and coordinates into DeviceInfoResult.
 * Registration happens in the constructor, so it always comes before the first lookup.
 */
package com.privora.acessobio_android.onboarding.unicoSecuritySDK

import android.content.Context
import com.privora.acessobio_android.onboarding.unicoSecuritySDK.dto.DeviceInfoResult
import com.privora.acessobio_android.onboarding.unicoSecuritySDK.dto.Geolocation
import io.unico.sdk.capture.SecurityGetDeviceCase
import io.unico.sdk.capture.ServiceLocator
import io.unico.sdk.capture.ServiceModule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exposes device information through a suspend API.
 */
class UnicoSecuritySDK(
    context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    init {
        ServiceLocator.loadModules(listOf(ServiceModule { registerServices(context) }))
    }
    
    private fun registerServices(context: Context) {
        ServiceLocator.register(SecurityGetDeviceCase::class) {
            SecurityGetDeviceCase(context)
        }
    }
    
    /**
     * Resolved on first use, which happens inside getDeviceInfo on the dispatcher thread; a null
     * lookup throws SdkException with only the class name as its message, and the default lazy
     * locking lets a single thread do the first lookup.
     */
    private val securityGetDeviceCase: SecurityGetDeviceCase by lazy {
        (ServiceLocator.get(SecurityGetDeviceCase::class)
            ?: throw coroutines.SdkException(
                "${SecurityGetDeviceCase::class.java.name}"
            ))
    }

    /**
     * Retrieves the device identifier and its geolocation.
     */
    suspend fun getDeviceInfo(): DeviceInfoResult = withContext(dispatcher) {
        val deviceInfoService = securityGetDeviceCase.execute()
        
        DeviceInfoResult(
            deviceInfoService.identifier,
            Geolocation(
                deviceInfoService.location.latitude,
                deviceInfoService.location.longitude
            )
        )
    }

}
