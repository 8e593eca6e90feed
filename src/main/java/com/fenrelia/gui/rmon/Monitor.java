/*
 * Draws a scrolling bar chart of percentage samples, one vertical line per sample, with the latest
 * value printed as text. setPerc trims the history and repaints; main feeds two monitors heap
 * figures from a background thread each second.
 */
package com.fenrelia.gui.rmon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JToolBar;

public class Monitor extends JComponent {

	private static final long serialVersionUID = 2944527063985890131L;

	/**
	 * Samples oldest first; setPerc may run on a non-Swing thread while paint reads this.
	 */
	private Vector<Integer> percs = new Vector<Integer>();
	private Color color = Color.RED;

	public Monitor() {
		super();
		this.setSize(new Dimension(24,24));
		this.setPreferredSize(this.getSize());
	}

	public void setColor(Color c) {
		color = c;
	}


	@Override
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		Dimension d = getPreferredSize();
		g2 = (Graphics2D) g2.create(0,0, d.width, d.height);
 
		Rectangle rect = g2.getClipBounds();
		g2.setColor(color);
		int x = 0;
		int actPerc = 0;
		// A copy keeps concurrent additions from disturbing the loop.
		for (int perc : new ArrayList<Integer>(percs)) {
			// With height 24, value 25 gives y1 = 75*24/100 = 18, a line from 18 to 24.
			int y1 = (100-perc)* rect.height / 100;
			int y2 = rect.height;
			g2.drawLine(x, y1, x, y2);
			x++;
			actPerc = perc;
		}

		g2.setColor(Color.BLACK);
		// Shows 0 when there are no samples.
		g2.drawString(actPerc + "%", d.width / 2, d.height / 2);
		g2.dispose();
	}

	public void setPerc(int perc) {

		int w = getWidth();
		// Past the component width, the oldest sample is dropped so the chart scrolls left.
		if (percs.size() > w) {
			percs.remove(0);
		}
		percs.add(perc);
		
		repaint();
	}

	public static void main(String[] args) {
		JFrame frame = new JFrame();
		final JToolBar toolbar = new JToolBar();
		
		final Monitor m1= new Monitor();
		Monitor m2= new Monitor();
		m1.setColor(Color.RED);
		m2.setColor(Color.CYAN);

		frame.setLayout(new BorderLayout());
		frame.add(toolbar, BorderLayout.NORTH);
		toolbar.add(m1);
		toolbar.add(m2);

		
		frame.setSize(400, 400);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		
		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(1000);

						long free = Runtime.getRuntime().freeMemory();
						long tot  = Runtime.getRuntime().totalMemory();
						long max  = Runtime.getRuntime().maxMemory();


						// Free heap as a percent of allocated heap; the next line uses maximum
						// heap.
						m1.setPerc(new Long(free*100 / tot).intValue());
						m2.setPerc(new Long(free*100/max).intValue());
					} catch (Exception e) {
					}
				}				
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}
}
