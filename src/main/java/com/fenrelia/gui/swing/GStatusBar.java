/*
 * Status bar panel that shows, left to right, a notification panel, an empty filler label, the
 * current username, a clock and a progress bar. On construction it schedules a task on the shared
 * Gui timer, which refreshes the clock once a second. The time text is formatted on the timer
 * thread, and only the label update is passed to the Swing event thread.
 */
package com.fenrelia.gui.swing;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.notifications.NotificationPanel;
import com.fenrelia.sx.support.SecuritySupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class GStatusBar extends GPanel {

	private static final long serialVersionUID = -6051919437142009831L;

	/**
	 * Clock refresh period in milliseconds: one second.
	 */
	private static final long UPDATER_INTERVAL = 1 * 1000;
	
	private GLabel usernameLabel;

	private GLabel clockLabel;

	private GProgressBar progressBar;
	
	private StatusBarUpdaterTask updaterTask;

	public GStatusBar() {
		initComponents();
	}

	private void initComponents() {
		// The five column specs match the five adds below in order. The empty label's grow,fill
		// column pushes the username, clock and 50-pixel progress bar to the right edge, in a
		// single 20-pixel row.
		this.setLayout(new MigLayout("insets 5", "10[pref][grow,fill][pref]5[pref]5[50,fill]10", "[20]"));
		
		updaterTask = new StatusBarUpdaterTask();
		
		NotificationPanel notificationPanel = new NotificationPanel();
		
		this.add(notificationPanel);
		this.add(GBuilder.buildLabel());
		
		usernameLabel = GBuilder.buildLabel(" " + SecuritySupport.getUsername() + " ");
		this.add(usernameLabel);
		
		// The placeholder text shows only until the first tick, which is scheduled for right away.
		clockLabel = GBuilder.buildLabel("00:00");
		this.add(clockLabel);
		
		progressBar = GBuilder.buildProgressBar(0, 100);
		this.add(progressBar);
		
		// Starts at the current time and repeats every UPDATER_INTERVAL on the shared timer.
		Gui.getTimer().schedule(updaterTask, new Date(), UPDATER_INTERVAL);
	}

	/**
	 * Rimette a zero i vari indicatori presenti nella statusbar
	 * riportandola alla configurazione iniziale.
	 */
	public void reset() {
		// Only the progress bar is cleared; the clock and username are left as they are.
		setProgress(0);
		
	}
	
	/**
	 * Aggiorna la progress-bar per indicare il progresso in fase di aggiornamento.
	 * 
	 * @param percent Valore da impostare.
	 */
	public void setProgress(int percent) {
		progressBar.setValue(percent);
	}
	
	private class StatusBarUpdaterTask extends TimerTask {
		
		private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		
		@Override
		public void run() {
			final String time = sdf.format(new Date());
			// Swing components must be changed on the event thread, so the label update is queued
			// there rather than run on the timer thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					clockLabel.setText(time);
				}
			});
		}
		
	}
}
