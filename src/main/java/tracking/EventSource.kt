package tracking

/** A source of analytics events other than a screen, as the screens' logEvent overloads take it. */
interface EventSource
