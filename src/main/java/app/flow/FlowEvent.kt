package app.flow

/** An event that FlowOwner's conflated channel hands on to its sink. */
interface FlowEvent
