package com.privora.acessobio_android.onboarding.models

/**
 * The SDK's configuration as read from its JSON file: the project, client and host sections that
 * AcessoBioConfigMapper turns into an [AcessoBioConfig]. Any section or value may be absent.
 */
class AcessoBioConfigJson(
    val projectInfo: ProjectInfo?,
    val clientInfo: ClientInfo?,
    val hostInfo: HostInfo?,
) {
    class ProjectInfo(val projectNumber: String?, val projectId: String?)

    class ClientInfo(val mobilesdkAppId: String?, val androidClientInfo: AndroidClientInfo?)

    class AndroidClientInfo(val packageName: String?)

    class HostInfo(val hostInfo: String?, val hostKey: String?)
}
