package response

/** The answer to a device change request: the check's status and the id of the service that runs it. */
class ActionResponse(val status: String?, val uuid: String?)
