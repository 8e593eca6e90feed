/*
 * Shows an always-on-top, non-resizable window during bootstrap, with an optional image above a
 * status label and a progress bar from 0 to 100. init builds and centers the window. It must run
 * before the listener callbacks, because they use the frame, label and bar it creates. onBoot
 * shows the window, each onPreloadBean writes the bean name to the label and the event's progress
 * to the bar, and onDone disposes the window.
 */
package com.fenrelia.gui.bootstrap;

import com.fenrelia.bootstrap.BootstrapEvent;
import com.fenrelia.bootstrap.BootstrapListener;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GFrame;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GProgressBar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

import org.springframework.core.io.Resource;

/**
 * Implementazione di un BootstrapListener che serve per creare una schermata di loading.
 * <br><b>Spring wiring:</b> image è un oggetto spring Resource. Se non viene specificato, 
 * vengono visualizzate solo la label dei messaggi e la barra di avanzamento.
 */
public class SplashScreen implements BootstrapListener {

	private static final long serialVersionUID = -2930959846270246667L;
	private GFrame frame;
	private GLabel messages;
	private GProgressBar progress;
	private Resource imageResource;

	/**
	 * Spring wiring.
	 */
	public void setImage(Resource imageResource) {
		this.imageResource = imageResource;
	}

	/**
	 * Inizializza la frame dello splash screen.
	 * @throws Exception l'eccezione.
	 */
	public void init() throws Exception {
		frame = GBuilder.buildFrame();
		frame.setLayout(new BorderLayout());
		frame.setResizable(false);
		frame.setAlwaysOnTop(true);
		GLabel lblImage = GBuilder.buildLabel();
		int imageW = 0, imageH = 0;
		
		// Without an image the label stays empty and imageW and imageH remain 0.
		if (imageResource != null) {
			Image image = Toolkit.getDefaultToolkit().getImage(imageResource.getURL());
			MediaTracker tracker = new MediaTracker(frame);
			tracker.addImage(image, 0);
			try{
				// Blocks until the image has loaded, so its width and height can be read
				// afterwards; any exception during the wait is ignored and the build goes on.
				tracker.waitForID(0);
			}catch(Exception e){
				
			}
			lblImage.setIcon(new ImageIcon(image));
			imageW = image.getWidth(frame);
			imageH = image.getHeight(frame);
			lblImage.setSize(imageW, imageH);
		}

		GPanel logPanel = GBuilder.buildPanel(new BorderLayout());

		messages = GBuilder.buildLabel("Bootstrap");
		logPanel.add(messages, BorderLayout.NORTH);
		// onPreloadBean passes the event's progress straight into this range.
		progress = GBuilder.buildProgressBar(0, 100);
		logPanel.add(progress, BorderLayout.SOUTH);

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		frame.add(lblImage, BorderLayout.NORTH);
		frame.add(logPanel, BorderLayout.SOUTH);
		// pack sizes the window before the centering below. Example: on a 1920x1080 screen, a
		// 400x300 window is placed at (760, 390).
		frame.pack();
		frame.setLocation((screen.width - frame.getWidth()) / 2,
				(screen.height - frame.getHeight()) / 2);

	}

	public void onBoot(BootstrapEvent event) {

		frame.setVisible(true);
	}

	public void onDone(BootstrapEvent event) {

		frame.dispose();
	}

	public void onPreloadBean(BootstrapEvent event, String beanName) {
		// Example: for a bean named dataSource the label reads "Load bean dataSource ...".
		messages.setText("Load bean " + beanName + " ...");
		progress.setValue(event.getProgress());
	}
	
	private void sleep(int seconds){
		try{
			Thread.sleep(seconds*1000);
		}catch(InterruptedException e){
		}
	}

}
