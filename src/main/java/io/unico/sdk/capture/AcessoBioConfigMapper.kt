/*
 * Builds an AcessoBioConfig from either a parsed JSON model or a data source, passing six values
 * by position in one order: project number, project id, app id, package identifier, host info,
 * host key.
 */
package io.unico.sdk.capture

import com.privora.acessobio_android.onboarding.AcessoBioConfigDataSource
import com.privora.acessobio_android.onboarding.models.AcessoBioConfig
import com.privora.acessobio_android.onboarding.models.AcessoBioConfigJson

object AcessoBioConfigMapper {

    fun fromJson(json: AcessoBioConfigJson): AcessoBioConfig {
        // A missing nested section turns each field under it into an empty string; for example, a
        // JSON with no hostInfo gives "" for both host fields.
        return AcessoBioConfig(
            json.projectInfo?.projectNumber.orEmpty(),
            json.projectInfo?.projectId.orEmpty(),
            json.clientInfo?.mobilesdkAppId.orEmpty(),
            json.clientInfo?.androidClientInfo?.packageName.orEmpty(),
            json.hostInfo?.hostInfo.orEmpty(),
            json.hostInfo?.hostKey.orEmpty()
        )
    }

    fun fromDataSource(ds: AcessoBioConfigDataSource): AcessoBioConfig {
        // Here bundleIdentifier and hostKey are passed in unchanged, without the empty-string
        // fallback.
        return AcessoBioConfig(
            ds.projectNumber.orEmpty(),
            ds.projectId.orEmpty(),
            ds.mobileSdkAppId.orEmpty(),
            ds.bundleIdentifier,
            ds.hostInfo.orEmpty(),
            ds.hostKey
        )
    }
}
