/*
 * Builds a request from each result event using the path stored by withPath, null until then, and
 * routes it to the handler by status code.
 */
package io.unico.sdk.capture

class EventBridge(
    private val requestFactory: RequestFactory,
) : EventListener {

    private var path: String? = null

    constructor() : this(RequestFactory())

    override fun onEvent(event: ResultEvent, handler: ResponseHandler) {
        val requestInfo = requestFactory.create(path).build(event)
        val code = requestInfo.code
        val path = requestInfo.path
        val data = requestInfo.data
        // 100 through 399 counts as success: 302 goes to onSuccess, while 404 or 0 go to onError.
        if (code in 100..399) handler.onSuccess(path, code, data)
        else handler.onError(path, code, data)
    }

    override fun withPath(path: String): EventListener {
        this.path = path
        return this
    }
}
