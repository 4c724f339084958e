package io.unico.sdk.capture

import java.lang.reflect.Type

/** A request of the capture SDK's API client, as RequestFactory.createRequest makes it. */
class ApiRequest(
    private val path: String,
    private val method: String,
    private val headers: Map<String, String>?,
    private val body: Any?,
    private val tag: String?,
    private val options: RequestOptions?,
    private val responseType: Type,
)
