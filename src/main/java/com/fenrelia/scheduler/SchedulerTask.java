package com.fenrelia.scheduler;

import java.util.TimerTask;

/**
 * A task that a {@link Scheduler} runs again and again until it is cancelled.
 */
public abstract class SchedulerTask implements Runnable {

	private TimerTask timerTask;

	public abstract void run();

	/**
	 * Stops the task's future runs; false when it was not scheduled or already cancelled.
	 */
	public boolean cancel() {
		return timerTask != null && timerTask.cancel();
	}

	/**
	 * Package-private so only Scheduler sets it. Scheduling the task again replaces the link, and
	 * cancel then stops only the latest series.
	 */
	void setTimerTask(TimerTask timerTask) {
		this.timerTask = timerTask;
	}
}
