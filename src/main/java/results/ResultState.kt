package results

/** The state of one result, made fresh by ResultFactory on every call (no member is read). */
class ResultState
