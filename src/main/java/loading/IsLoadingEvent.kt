package loading

/**
 * Posted on the event bus while a request of the billet flow runs, so the activity shows its
 * progress overlay.
 */
class IsLoadingEvent(val isLoading: Boolean)
