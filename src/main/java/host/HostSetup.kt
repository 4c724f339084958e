/*
 * Contract for code that is handed a Host in setUp and may schedule HostTasks on it.
 */
package host

interface HostSetup {
    fun setUp(host: Host)
}
