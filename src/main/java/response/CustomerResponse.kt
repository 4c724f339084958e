package response

/** The state of a client's device change check: APPROVED, REPPROVED, SCHEDULED or STARTED. */
class CustomerResponse(val status: String?)
