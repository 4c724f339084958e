package io.unico.sdk.capture

/** The [WebClientComponent] made from the registered [WebClientService]. */
class WebClientServiceComponent(source: WebClientService) : WebClientComponent
