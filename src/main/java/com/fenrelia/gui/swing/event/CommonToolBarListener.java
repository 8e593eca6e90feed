/*
 * Callback contract for the standard toolbar commands: one method per command, each receiving the
 * ActionEvent that triggered it. Implementers supply all fourteen unless they extend the adapter.
 */
package com.fenrelia.gui.swing.event;

import java.awt.event.ActionEvent;
import java.util.EventListener;

public interface CommonToolBarListener extends EventListener {
  void onClose(ActionEvent e);
  void onOpen(ActionEvent e);
  void onCreate(ActionEvent e);
  void onRead(ActionEvent e);
  void onUpdate(ActionEvent e);
  void onDelete(ActionEvent e);
  void onPrint(ActionEvent e);
  void onPrintPreview(ActionEvent e);
  void onPdf(ActionEvent e);
  void onCut(ActionEvent e);
  void onCopy(ActionEvent e);
  void onPaste(ActionEvent e);
  void onHelp(ActionEvent e);
  void onHelpContextual(ActionEvent e);
}
