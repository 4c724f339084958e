package app.flow

import kotlinx.coroutines.channels.SendChannel

/** An event that FlowOwner's conflated channel hands on to its sink. */
interface FlowEvent

/** Where FlowOwner forwards its events: sending throws once the receiving side is closed. */
typealias ChannelSink = SendChannel<FlowEvent>
