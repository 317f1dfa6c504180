package app.util.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Delivers results on the Android main thread.
 */
public class DefaultSchedulerProvider implements SchedulerProvider {
    @Override
    public Scheduler ui() {
        // Work observed on this scheduler may touch views directly.
        return AndroidSchedulers.mainThread();
    }
}
