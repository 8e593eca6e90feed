/*
 * Empty implementation of every CommonToolBarListener callback, so a caller can subclass it and
 * override only the toolbar commands it handles; each method here ignores its event.
 */
package com.fenrelia.gui.swing.event;

import java.awt.event.ActionEvent;

public class CommonToolBarAdapter implements CommonToolBarListener {

  @Override
  public void onClose(ActionEvent e) {}

  @Override
  public void onOpen(ActionEvent e) {}
  
  @Override
  public void onCopy(ActionEvent e) {}

  @Override
  public void onCreate(ActionEvent e) {}

  @Override
  public void onCut(ActionEvent e) {}

  @Override
  public void onDelete(ActionEvent e) {}

  @Override
  public void onPrint(ActionEvent e) {}
  
  @Override
  public void onPrintPreview(ActionEvent e) {}

  @Override
  public void onPdf(ActionEvent e) {}

  @Override
  public void onHelp(ActionEvent e) {}

  @Override
  public void onHelpContextual(ActionEvent e) {}

  @Override
  public void onPaste(ActionEvent e) {}

  @Override
  public void onRead(ActionEvent e) {}

  @Override
  public void onUpdate(ActionEvent e) {}
}
