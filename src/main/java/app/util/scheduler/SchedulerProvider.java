package app.util.scheduler;

import io.reactivex.Scheduler;

/**
 * Gives the scheduler that scan results are observed on.
 */
public interface SchedulerProvider {
    /**
     * Observers update views, so this must be the main thread.
     */
    Scheduler ui();
}
