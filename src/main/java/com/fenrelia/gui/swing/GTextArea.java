/*
 * JTextArea subclass that adds no behavior: each constructor hands its arguments to the same
 * JTextArea constructor, and the no-argument one gives an empty area.
 */
package com.fenrelia.gui.swing;

import javax.swing.JTextArea;
import javax.swing.text.Document;

public class GTextArea extends JTextArea {
  private static final long serialVersionUID = 3296125193306526053L;

  public GTextArea() {}
  
  public GTextArea(Document doc, String text, int rows, int columns) {
    super(doc, text, rows, columns);
  }

  public GTextArea(Document doc) {
    super(doc);
  }

  public GTextArea(int rows, int columns) {
    super(rows, columns);
  }

  public GTextArea(String text, int rows, int columns) {
    super(text, rows, columns);
  }

  public GTextArea(String text) {
    super(text);
  }
}
