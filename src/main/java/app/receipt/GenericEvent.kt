package app.receipt

/** EventBus event: the session has expired; SessionActivity logs out on it. */
class GenericEvent
