/*
 * Panel that lists entities from an EntityProvider in a table and reports the one a user
 * double-clicks. The constructor stores the provider, query parameters and optional column
 * descriptors, then initComponents builds the model, table and toolbar. A double click runs
 * onSelect, which finds the entity behind the selected row. It passes that entity to every
 * registered EntitySelectionListener, with this panel as source.
 */
package com.fenrelia.gui.swing.ext;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GTable;
import com.fenrelia.gui.swing.GToolBar;
import com.fenrelia.gui.swing.table.EntityColumnDescriptor;
import com.fenrelia.gui.swing.table.EntityTableModel;
import com.fenrelia.gui.swing.table.renderers.BooleanCellRenderer;
import com.fenrelia.om.entity.api.EntityProvider;
import com.fenrelia.om.entity.api.EntityProviderParameters;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventListener;

import javax.swing.event.EventListenerList;

public class GEntityList extends GPanel implements ActionListener {
  private static final long serialVersionUID = 2937681321893062833L;

  private Gui gui;

  private EntityProvider entityProvider;
  private EntityProviderParameters params;

  private boolean editable = false;

  private GToolBar toolBar;
  private GTable table;

  private EntityTableModel model;

  /**
   * Holds the EntitySelectionListener entries that onSelect reads back by that class.
   */
  private EventListenerList listenerList;

  private EntityColumnDescriptor[] columnDescriptors;

  public GEntityList(Gui gui, EntityProvider entityProvider,
      EntityProviderParameters params,
      EntityColumnDescriptor[] columnDescriptors) {
    this.gui = gui;
    this.entityProvider = entityProvider;
    this.params = params;
    this.columnDescriptors = columnDescriptors;
    this.listenerList = new EventListenerList();
    initComponents();
  }

  public GEntityList(Gui gui, EntityProvider entityProvider,
      EntityProviderParameters params) {
    // Null descriptors make initComponents use the model constructor that takes no column
    // descriptors.
    this(gui, entityProvider, params, null);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if ("window-close".equals(e.getActionCommand())) {}
  }

  public EntityTableModel getModel() {
    return model;
  }

  public void addEntitySelectionListener(EntitySelectionListener l) {
    listenerList.add(EntitySelectionListener.class, l);
  }

  /**
   * Only stores the flag; the model got its editable setting once, in initComponents.
   */
  public void setEditable(boolean editable) {
    this.editable = editable;
  }
  
  public boolean isEditable() {
    return this.editable;
  }

  private void initComponents() {
    setLayout(new BorderLayout());

    // The toolbar is built from the single "/move/previous" descriptor path and reports its button
    // clicks to this panel.
    toolBar = GBuilder.buildToolBar(gui, this, "/move/previous");

    if (columnDescriptors == null) {
      model = new EntityTableModel(entityProvider, params);
    } else {
      model = new EntityTableModel(entityProvider, params, columnDescriptors);
    }

    // Runs during construction, when editable still holds its initial false.
    model.setEditable(isEditable());

    table = GBuilder.buildTable(model);
    table.addMouseListener(new MouseAdapter() {

      @Override
      public void mouseClicked(MouseEvent e) {
        // Only a double click selects; single clicks just move the table's row selection.
        if (e.getClickCount() == 2) {
          onSelect();
        }
      }
    });

    // Registered for both boxed and primitive boolean, so columns reporting either class use it.
    table.setDefaultRenderer(Boolean.class, new BooleanCellRenderer());
    table.setDefaultRenderer(boolean.class, new BooleanCellRenderer());

    add(toolBar, BorderLayout.NORTH);
    add(GBuilder.buildScrollPane(table), BorderLayout.CENTER);
  }

  private void onSelect() {
    // With no selected row there is no entity to report, so no listener is called.
    if (table.getSelectedRowCount() <= 0) {
      return;
    }

    // With several rows selected, getSelectedRow gives the first, so only that entity is reported.
    Object entity = model.getEntityAt(table.getSelectedRow());

    EventListener[] listeners = listenerList
        .getListeners(EntitySelectionListener.class);
    for (int i = 0; i < listeners.length; i++) {
      ((EntitySelectionListener) listeners[i])
          .onSingleSelection(this, entity);
    }
  }
}
