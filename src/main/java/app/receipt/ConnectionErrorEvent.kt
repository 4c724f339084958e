package app.receipt

/** EventBus event: a request found no connection; SessionActivity shows the no-connection modal. */
class ConnectionErrorEvent
