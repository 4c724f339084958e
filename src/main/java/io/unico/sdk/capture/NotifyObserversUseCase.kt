/*
 * Broadcasts a non-null string as an UPDATE notification to each registered observer.
 */
package io.unico.sdk.capture

class NotifyObserversUseCase(
    private val source: ObserverRegistry,
) : UseCase<String?, Boolean?> {
    override fun execute(data: String?): Boolean? {
        // Null input notifies nobody and yields null.
        if (data == null) return null
        for (observer in source.observers()) {
            observer.onNotification(NotificationType.UPDATE.key(), data)
        }
        return true
    }
}
