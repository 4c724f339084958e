package app.tasks;

import app.integrity.BaseRequest;
import app.integrity.SecurityMonitor;

import java.util.LinkedList;

/**
 * STAND-IN for the app-shielding SDK's scheduled report task (the SDK is not served by any
 * registry): each run hands every request waiting in the monitor's dispatcher queue to its report.
 * Kind 3 is the only kind that the SDK copy schedules.
 */
public final class TaskRunner implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunner(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        SecurityMonitor.EventDispatcher dispatcher = (SecurityMonitor.EventDispatcher) target;
        LinkedList<BaseRequest> queue = dispatcher.getQueue();
        while (true) {
            BaseRequest request;
            synchronized (queue) {
                request = queue.poll();
            }
            if (request == null) {
                return;
            }
            dispatcher.report(request);
        }
    }
}
