/*
 * JTextField subclass without added behavior; each constructor forwards its document, initial text
 * and column count to the matching JTextField constructor.
 */
package com.fenrelia.gui.swing;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class GTextField extends JTextField {
  private static final long serialVersionUID = -5076154940654934523L;

  public GTextField() {
    super();
  }

  public GTextField(Document doc, String text, int columns) {
    super(doc, text, columns);
  }

  public GTextField(int columns) {
    super(columns);
  }

  public GTextField(String text, int columns) {
    super(text, columns);
  }

  public GTextField(String text) {
    super(text);
  }
}
