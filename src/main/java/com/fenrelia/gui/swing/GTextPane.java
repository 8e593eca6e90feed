/*
 * JTextPane subclass adding nothing; it builds an empty pane or one over a given styled document.
 */
package com.fenrelia.gui.swing;

import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

public class GTextPane extends JTextPane {
  private static final long serialVersionUID = 8316018881868572604L;

  public GTextPane() {}
  
  public GTextPane(StyledDocument doc) {
    super(doc);
  }
}
