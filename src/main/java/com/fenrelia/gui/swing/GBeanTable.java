/*
 * Wraps a BeanTableModel in a panel with a toolbar of select-all, clear-selection, cut, copy and
 * paste actions above a scrolled table. The panel listens to three sources to keep the actions
 * enabled only when they can act: the model's row count drives select-all, the table selection
 * drives clear, cut and copy, and the clipboard's flavors drive paste, which is enabled only while
 * the clipboard offers BeanTransferHandler.beansFlavor. Cut, copy and paste all go through one
 * BeanTransferHandler and the clipboard chosen at construction. The constructor must run
 * initComponents before layoutComponents, because layout adds the toolbar and scroll pane that
 * init creates.
 */
package com.fenrelia.gui.swing;

import com.fenrelia.gui.resources.GraphicResources;
import com.fenrelia.gui.resources.GraphicResourcesFactory;
import com.fenrelia.gui.swing.table.BeanTableModel;
import com.fenrelia.gui.swing.table.BeanTransferHandler;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class GBeanTable extends GPanel implements TableModelListener, ListSelectionListener, FlavorListener {
  private static final long serialVersionUID = -3918886321172386727L;
  private static final Logger logger = Logger.getLogger(GBeanTable.class.getName());
  
  private BeanTableModel beanTableModel;
  private BeanTransferHandler beanTransferHandler;
  private Clipboard clipboard;
  private GraphicResources gr = GraphicResourcesFactory.getGraphicResource();
  private GTable table;
  private GToolBar toolBar;
  private GButton selectAllButton;
  private GButton clearSelectionButton;
  private GButton copyButton;
  private GButton cutButton;
  private GButton pasteButton;
  private GScrollPane tableScrollPane;
  private Action selectAllAction;
  private Action clearSelectionAction;
  private Action copyAction;
  private Action cutAction;
  private Action pasteAction;
  
  public GBeanTable(BeanTableModel beanTableModel) {
    this.beanTableModel = beanTableModel;
    
    initComponents();
    layoutComponents();
  }
  
  private void initComponents() {
    try {
      // If reading the system clipboard throws SecurityException, a private Clipboard is used
      // instead, so cut, copy and paste still work between tables of this application.
      clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    } catch (SecurityException se) {
      clipboard = new Clipboard("Sandboxed Clipboard");
    } finally {
      // Registering here lets paste track the clipboard from construction, before the panel is
      // shown.
      clipboard.addFlavorListener(this);
    }
    
    beanTransferHandler = new BeanTransferHandler();
    
    table = GBuilder.buildTable(beanTableModel);
    // Selection changes reach valueChanged, which enables clear, cut and copy.
    table.getSelectionModel().addListSelectionListener(this);
    
    // Row-count changes reach tableChanged, which enables select-all.
    beanTableModel.addTableModelListener(this);
    tableScrollPane = GBuilder.buildScrollPane(table);
    
    toolBar = GBuilder.buildToolBar();
    toolBar.setFloatable(false);
    
    // Each action has a null name, so its button shows only the icon; the icon comes from the
    // default theme, and getSmallIcon throws if that theme is not bound.
    selectAllAction = new AbstractAction(null, gr.getSmallIcon("select-all")) {
      private static final long serialVersionUID = 0l;
      
      public void actionPerformed(ActionEvent e) {
        // Selects rows 0 to rowCount - 1; with 5 rows that is 0..4.
        table.getSelectionModel().setSelectionInterval(0, table.getModel().getRowCount() - 1);
      }
    };
    // Every action starts disabled; the listener methods enable them once rows, a selection or
    // pasteable data exist.
    selectAllAction.setEnabled(false);
    selectAllButton = GBuilder.buildButton(selectAllAction);
    toolBar.add(selectAllButton);
    
    clearSelectionAction = new AbstractAction(null, gr.getSmallIcon("new")) {
      private static final long serialVersionUID = 0l;
      
      public void actionPerformed(ActionEvent e) {
        table.clearSelection();
      }
    };
    clearSelectionAction.setEnabled(false);
    clearSelectionButton = GBuilder.buildButton(clearSelectionAction);
    toolBar.add(clearSelectionButton);
    
    toolBar.addSeparator();
    
    cutAction = new AbstractAction(null, gr.getSmallIcon("cut")) {
      private static final long serialVersionUID = 0l;
      
      public void actionPerformed(ActionEvent e) {
        // Passes MOVE where copy passes COPY; what becomes of the source rows is decided by
        // BeanTransferHandler.
        beanTransferHandler.exportToClipboard(table, clipboard, TransferHandler.MOVE);
      }
    };
    cutAction.setEnabled(false);
    cutButton = GBuilder.buildButton(cutAction);
    toolBar.add(cutButton);
    
    copyAction = new AbstractAction(null, gr.getSmallIcon("copy")) {
      private static final long serialVersionUID = 0l;
      
      public void actionPerformed(ActionEvent e) {
        beanTransferHandler.exportToClipboard(table, clipboard, TransferHandler.COPY);
      }
    };
    copyAction.setEnabled(false);
    copyButton = GBuilder.buildButton(copyAction);
    toolBar.add(copyButton);
    
    pasteAction = new AbstractAction(null, gr.getSmallIcon("paste")) {
      private static final long serialVersionUID = 0l;
      
      public void actionPerformed(ActionEvent e) {
        // The requestor argument of getContents is not used by Clipboard, so null is passed.
        beanTransferHandler.importData(table, clipboard.getContents(null));
      }
    };
    pasteAction.setEnabled(false);
    pasteButton = GBuilder.buildButton(pasteAction);
    toolBar.add(pasteButton);
    
    toolBar.addSeparator();
  }
  
  private void layoutComponents() {
    setLayout(new BorderLayout());
    
    add(toolBar, BorderLayout.NORTH);
    add(tableScrollPane, BorderLayout.CENTER);
  }
  
  public GScrollPane getTableScrollPanel() {
    return tableScrollPane;
  }
  
  public GTable getTable() {
    return table;
  }
  
  @Override
  public void tableChanged(TableModelEvent e) {
    int rowCount = beanTableModel.getRowCount();
    // With zero rows select-all is disabled, so its action never builds the interval 0..-1 from a
    // change seen here.
    if (rowCount < 1) {
      selectAllAction.setEnabled(false);
    } else {
      selectAllAction.setEnabled(true);
    }
  }
  
  @Override
  public void valueChanged(ListSelectionEvent e) {
    // Events fired while a selection is still being dragged are skipped; only the settled
    // selection changes the actions.
    if (!e.getValueIsAdjusting()) {
      if (table.getSelectedRowCount() < 1) {
        clearSelectionAction.setEnabled(false);
        cutAction.setEnabled(false);
        copyAction.setEnabled(false);
        
      } else {
        clearSelectionAction.setEnabled(true);
        cutAction.setEnabled(true);
        copyAction.setEnabled(true);
        
      }
    }
  }
  
  @Override
  public void addNotify() {
    super.addNotify();
    // Registers for clipboard changes when the panel becomes displayable and removes the listener
    // when it leaves the hierarchy, so the clipboard does not keep notifying a panel that is gone.
    clipboard.addFlavorListener(this);
  }
  
  @Override
  public void removeNotify() {
    clipboard.removeFlavorListener(this);
    super.removeNotify();
  }
  
  @Override
  public void flavorsChanged(FlavorEvent e) {
    logger.info("FE : " + e);
    // Paste is disabled first and re-enabled below only if the clipboard that fired the event now
    // offers the bean flavor.
    if (pasteAction != null) {
      pasteAction.setEnabled(false);
    }
    
    if (e.getSource() instanceof Clipboard) {
      logger.info("HERE");
      Clipboard clip = (Clipboard) e.getSource();
      if (clip.isDataFlavorAvailable(BeanTransferHandler.beansFlavor)) {
        logger.info("HERE TOO");
        pasteAction.setEnabled(true);
      }
    }
  }
}
