/*
 * Shows two GBeanTables side by side with a vertical toolbar of four SwitchActions between them
 * and moves beans from one model to the other. Rows move by double-clicking a table, by the
 * single-arrow buttons for the selected rows, by the double-arrow buttons for all rows, or by drag
 * and drop through one BeanTransferHandler shared by both tables, their headers and scroll panes.
 * valueChanged enables the selected-row buttons and tableChanged enables the all-row buttons. The
 * constructor calls tableChanged(null) after building the components so the all-row buttons match
 * the initial model contents.
 */
package com.fenrelia.gui.swing;

import com.fenrelia.gui.resources.GraphicResources;
import com.fenrelia.gui.resources.GraphicResourcesFactory;
import com.fenrelia.gui.swing.table.BeanTableModel;
import com.fenrelia.gui.swing.table.BeanTransferHandler;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * GBeanTableSwitch implements a user aproach for link and unlinks data between two BeanTableModels in a more visual
 * mode.
 */
public class GBeanTableSwitch extends GPanel implements MouseListener, ListSelectionListener, TableModelListener {
  private static final long serialVersionUID = 1672956283189087727L;
  private static final Logger logger = Logger.getLogger(GBeanTableSwitch.class.getName());
  
  /**
   * Icons for the four arrows come from the default theme.
   */
  private GraphicResources gs = GraphicResourcesFactory.getGraphicResource();
  private GLabel leftLabel;
  private GLabel rightLabel;
  private GToolBar toolBar;
  private GButton allToRightButton;
  private GButton toRightButton;
  private GButton toLeftButton;
  private GButton allToLeftButton;
  private GBeanTable leftBeanTable;
  private GBeanTable rightBeanTable;
  private BeanTableModel leftBeanTableModel;
  private BeanTableModel rightBeanTableModel;
  private BeanTransferHandler beanTransferHandler;
  private Action allToRightAction;
  private Action toRightAction;
  private Action toLeftAction;
  private Action allToLeftAction;
  
  public GBeanTableSwitch(BeanTableModel beanTableModel0, BeanTableModel beanTableModel1) {
    this.leftBeanTableModel = beanTableModel0;
    this.rightBeanTableModel = beanTableModel1;
    
    initComponents();
    layoutComponents();
    // tableChanged ignores its argument, so null is accepted here.
    tableChanged(null);
  }
  
  public void setLeftLabelText(String title) {
    leftLabel.setText(title);
  }
  
  public String getLeftLabelText() {
    return leftLabel.getText();
  }
  
  public void setRightLabelText(String title) {
    rightLabel.setText(title);
  }
  
  public String getRightLabelText() {
    return rightLabel.getText();
  }
  
  private void initComponents() {
    beanTransferHandler = new BeanTransferHandler();
    
    toolBar = GBuilder.buildToolBar();
    toolBar.setFloatable(false);
    toolBar.setOrientation(GToolBar.VERTICAL);
    
    allToRightAction = new SwitchAction(SwitchAction.ALL_TO_RIGHT);
    toRightAction = new SwitchAction(SwitchAction.TO_RIGHT);
    toLeftAction = new SwitchAction(SwitchAction.TO_LEFT);
    allToLeftAction = new SwitchAction(SwitchAction.ALL_TO_LEFT);
    
    allToRightButton = GBuilder.buildButton(allToRightAction);
    toRightButton = GBuilder.buildButton(toRightAction);
    toLeftButton = GBuilder.buildButton(toLeftAction);
    allToLeftButton = GBuilder.buildButton(allToLeftAction);
    
    toolBar.add(allToRightButton);
    toolBar.add(toRightButton);
    toolBar.add(toLeftButton);
    toolBar.add(allToLeftButton);
    
    leftBeanTable = GBuilder.buildBeanTable(leftBeanTableModel);
    // Multiple-interval mode means switchRows may receive rows that are not next to each other,
    // such as 1, 3 and 4.
    leftBeanTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    leftBeanTable.getTable().getSelectionModel().addListSelectionListener(this);
    // No row starts selected, so the selected-row buttons stay disabled until the user picks rows.
    leftBeanTable.getTable().getSelectionModel().clearSelection();
    // Changes to either model go to tableChanged, which recomputes both all-row buttons.
    leftBeanTable.getTable().getModel().addTableModelListener(this);
    leftBeanTable.getTable().setDragEnabled(true);
    leftBeanTable.getTable().setTransferHandler(beanTransferHandler);
    leftBeanTable.getTable().getTableHeader().setTransferHandler(beanTransferHandler);
    leftBeanTable.getTableScrollPanel().setTransferHandler(beanTransferHandler);
    leftBeanTable.getTable().addMouseListener(this);
    // mouseClicked tells the two tables apart by these names.
    leftBeanTable.getTable().setName("container0");
    
    rightBeanTable = GBuilder.buildBeanTable(rightBeanTableModel);
    rightBeanTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    rightBeanTable.getTable().getSelectionModel().addListSelectionListener(this);
    rightBeanTable.getTable().getSelectionModel().clearSelection();
    rightBeanTable.getTable().getModel().addTableModelListener(this);
    rightBeanTable.getTable().setDragEnabled(true);
    rightBeanTable.getTable().setTransferHandler(beanTransferHandler);
    rightBeanTable.getTable().getTableHeader().setTransferHandler(beanTransferHandler);
    rightBeanTable.getTableScrollPanel().setTransferHandler(beanTransferHandler);
    rightBeanTable.getTable().addMouseListener(this);
    rightBeanTable.getTable().setName("container1");
    
    leftLabel = GBuilder.buildLabel();
    leftLabel.setLabelFor(leftBeanTable);
    
    rightLabel = GBuilder.buildLabel();
    rightLabel.setLabelFor(rightBeanTable);
  }
  
  private void layoutComponents() {
    // Columns 2 and 6 share the free width equally for the two tables, column 4 takes the
    // toolbar's preferred width, and odd columns are 3dlu gaps; row 2 holds the labels and row 4
    // the tables and toolbar.
    FormLayout layout = new FormLayout("3dlu, 0:grow, 3dlu, pref, 3dlu, 0:grow, 3dlu", // columns
        "3dlu, pref, 3dlu, 0:grow, 3dlu"); // rows
    setLayout(layout);
    setBorder(Borders.DIALOG_BORDER);
    
    PanelBuilder pb = new PanelBuilder(layout, this);
    CellConstraints cc = new CellConstraints();
    
    pb.add(leftLabel, cc.xy(2, 2));
    pb.add(rightLabel, cc.xy(6, 2));
    pb.add(toolBar, cc.xy(4, 4));
    pb.add(leftBeanTable, cc.xy(2, 4));
    pb.add(rightBeanTable, cc.xy(6, 4));
  }
  
  /**
   * Moves the currently selected rows of srcTable into dstTable's model; with no selection nothing
   * moves.
   */
  private void switchRows(GBeanTable srcTable, GBeanTable dstTable) {
    BeanTableModel srcModel = (BeanTableModel) srcTable.getTable().getModel();
    BeanTableModel dstModel = (BeanTableModel) dstTable.getTable().getModel();
    int[] rows = srcTable.getTable().getSelectedRows();
    // each removal shifts the following selected rows up by one
    for (int i = 0; i < rows.length; i++) {
      // Selected rows 1, 3 and 4 are removed at 1, then 3 - 1 = 2, then 4 - 2 = 2, which are the
      // original rows 1, 3 and 4.
      Object obj = srcModel.removeBeanAt(rows[i] - i);
      // Each bean goes to the top of the destination, so the moved beans end up in reverse order;
      // original rows 1, 3, 4 appear as 4, 3, 1.
      dstModel.insertBeanAt(0, obj);
    }
  }
  
  public void mouseClicked(MouseEvent event) {
    // Only a double-click moves rows; a table named container0 sends its selection to the right
    // and any other GTable sends its selection to the left.
    if (event.getClickCount() == 2) {
      if (event.getSource() instanceof GTable) {
        GTable table = (GTable) event.getSource();
        if (table.getName().equals("container0")) {
          switchRows(leftBeanTable, rightBeanTable);
        } else {
          switchRows(rightBeanTable, leftBeanTable);
        }
      }
    }
  }
  
  public void mouseEntered(MouseEvent event) {
    
  }
  
  public void mouseExited(MouseEvent event) {
    
  }
  
  public void mousePressed(MouseEvent event) {
    
  }
  
  public void mouseReleased(MouseEvent event) {
    
  }
  
  public void valueChanged(ListSelectionEvent listSelectionEvent) {
    // Each arrow depends on the selection of its own source table: left selection enables
    // to-right, right selection enables to-left.
    if (leftBeanTable.getTable().getSelectedRowCount() > 0) {
      toRightAction.setEnabled(true);
    } else {
      toRightAction.setEnabled(false);
    }
    if (rightBeanTable.getTable().getSelectedRowCount() > 0) {
      toLeftAction.setEnabled(true);
    } else {
      toLeftAction.setEnabled(false);
    }
  }
  
  public void tableChanged(TableModelEvent tableModelEvent) {
    // Each all-row arrow is enabled only while its source model has at least one row.
    if (leftBeanTableModel.getRowCount() > 0) {
      allToRightAction.setEnabled(true);
    } else {
      allToRightAction.setEnabled(false);
    }
    if (rightBeanTableModel.getRowCount() > 0) {
      allToLeftAction.setEnabled(true);
    } else {
      allToLeftAction.setEnabled(false);
    }
  }
  
  /**
   * The direction constant picks both the icon and which table is the source in actionPerformed.
   */
  private class SwitchAction extends AbstractAction {
    private static final long serialVersionUID = 6410376771984252401l;
    
    public static final int ALL_TO_RIGHT = 0;
    public static final int TO_RIGHT = 1;
    public static final int TO_LEFT = 2;
    public static final int ALL_TO_LEFT = 3;
    
    private int direction;
    
    public SwitchAction(int direction) {
      this.direction = direction;
      
      // A direction outside the four constants gets no icon, and actionPerformed treats it as
      // right-to-left moving only the selected rows.
      switch (direction) {
      case ALL_TO_RIGHT:
        this.putValue(AbstractAction.SMALL_ICON, gs.getSmallIcon("go-last"));
        break;
      case TO_RIGHT:
        this.putValue(AbstractAction.SMALL_ICON, gs.getSmallIcon("go-next"));
        break;
      case TO_LEFT:
        this.putValue(AbstractAction.SMALL_ICON, gs.getSmallIcon("go-previous"));
        break;
      case ALL_TO_LEFT:
        this.putValue(AbstractAction.SMALL_ICON, gs.getSmallIcon("go-first"));
        break;
      default:
        break;
      }
      // Every SwitchAction starts disabled; tableChanged and valueChanged enable it later.
      this.setEnabled(false);
    }
    
    public void actionPerformed(ActionEvent e) {
      GBeanTable srcTable = null;
      GBeanTable dstTable = null;
      if (this.direction == ALL_TO_RIGHT || this.direction == TO_RIGHT) {
        srcTable = leftBeanTable;
        dstTable = rightBeanTable;
      } else {
        srcTable = rightBeanTable;
        dstTable = leftBeanTable;
      }
      
      // The all-row directions first select every source row so that switchRows moves them all;
      // the row-count check avoids selecting 0..-1 on an empty table.
      if ((this.direction == ALL_TO_RIGHT || this.direction == ALL_TO_LEFT) && srcTable.getTable().getRowCount() > 0) {
        srcTable.getTable().getSelectionModel()
            .setSelectionInterval(0, srcTable.getTable().getModel().getRowCount() - 1);
      }
      // A guard so that pressing a selected-row arrow with no selection does nothing.
      if (srcTable.getTable().getSelectedRowCount() > 0) {
        switchRows(srcTable, dstTable);
      }
    }
  }
}
