package events

/** EventBus event: a request found no connection; the screen on top shows the no-connection modal. */
class NoConnectionEvent
