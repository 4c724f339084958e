/*
 * Forwards button and direction requests through RequestSender's static calls with the primary
 * requester, and turns any thrown Exception into an ErrorCode.PreviewView report to that requester
 * instead of letting it propagate.
 */
package io.unico.sdk.capture

class ConfigFetcher(
    private val primaryRequester: PrimaryRequester,
    private val requestSender: RequestSender
) {
    fun sendButton(button: ButtonRequest) {
        try {
            RequestSender.sendButton(primaryRequester, button)
        } catch (t: Exception) {
            primaryRequester.handle(ErrorCode.PreviewView)
        }
    }

    fun sendDir(dir: DirRequest) {
        try {
            RequestSender.sendDir(primaryRequester, dir)
        } catch (t: Exception) {
            primaryRequester.handle(ErrorCode.PreviewView)
        }
    }
}
