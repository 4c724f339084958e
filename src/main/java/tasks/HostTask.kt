package tasks

import host.Host

/**
 * A task scheduled on a host, told apart by its id.
 */
class HostTask(val host: Host, val id: Int)
