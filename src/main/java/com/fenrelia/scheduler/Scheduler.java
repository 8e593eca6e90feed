package com.fenrelia.scheduler;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs {@link SchedulerTask}s at a fixed period on one background thread; a task that fails is
 * logged and runs again at its next time.
 *
 * @see com.fenrelia.NamingHelper#SCHEDULER
 */
public class Scheduler {

	private static final Log logger = LogFactory.getLog(Scheduler.class);

	/**
	 * A daemon thread, so pending tasks do not keep the JVM running.
	 */
	private final Timer timer = new Timer("bosScheduler", true);

	public void schedule(final SchedulerTask task, long delayMillis, long periodMillis) {
		TimerTask timerTask = new TimerTask() {
			public void run() {
				try {
					task.run();
				} catch (RuntimeException e) {
					logger.error(e.getMessage(), e);
				}
			}
		};
		// The task is linked before scheduling, so it can cancel itself from its first run.
		task.setTimerTask(timerTask);
		// Timer.schedule repeats with a fixed delay, so a late run pushes back the runs after it.
		timer.schedule(timerTask, delayMillis, periodMillis);
	}

	/**
	 * Cancels all tasks, and the timer then rejects further schedule calls with
	 * IllegalStateException.
	 */
	public void cancel() {
		timer.cancel();
	}
}
