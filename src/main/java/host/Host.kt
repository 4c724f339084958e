package host

import tasks.HostTask

/**
 * What runs HostTasks: a HostSetup schedules its tasks on it.
 */
interface Host {
    fun schedule(task: HostTask)
}
