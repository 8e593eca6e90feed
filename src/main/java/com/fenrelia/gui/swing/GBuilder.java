/*
 * Static factories that create each G-prefixed Swing component, pass it through customize, then
 * apply the settings given as arguments. Most overloads delegate to one fullest form per
 * component, so defaults are chosen in one place. In several fullest forms a null text, icon,
 * title, layout or child is skipped, a boolean modal flag becomes Dialog.DEFAULT_MODALITY_TYPE or
 * MODELESS, and arrays or vectors are wrapped in default Swing models. The order is fixed as
 * construct, customize, configure, so per-call settings override anything customize applies. A few
 * helpers work on existing components instead: document filters on text components, a MigLayout
 * separator row and a red highlight border.
 */
package com.fenrelia.gui.swing;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.table.BeanTableModel;
import com.fenrelia.gui.swing.table.TreeTableModel;
import com.fenrelia.gui.swing.text.SimpleDocumentFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.text.Format;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.colorchooser.DefaultColorSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;
import javax.swing.tree.TreeModel;

public class GBuilder {
	
	/**
	 * Base frame factory; the titled overload starts here, so customize runs once per frame and
	 * before the title is set.
	 */
	public static GFrame buildFrame() {
		GFrame f = new GFrame();
		customize(f);
		return f;
	}
	
	public static GFrame buildFrame(String title) {
		GFrame f = buildFrame();
		f.setTitle(title);
		return f;
	}

	public static GInternalFrame buildInternalFrame() {
		GInternalFrame i = new GInternalFrame();
		customize(i);
		return i;
	}
	
	/**
	 * Fullest internal-frame form. The shorter overloads fill missing flags with false, so
	 * buildInternalFrame("Log", true) gives a resizable frame that cannot be closed, maximized or
	 * iconified.
	 */
	public static GInternalFrame buildInternalFrame(String title,
			boolean resizable, boolean closable, boolean maximizable,
			boolean iconifiable) {
		GInternalFrame f = buildInternalFrame();
		// A null title skips setTitle and keeps whatever title the constructor set.
		if(title != null) {
			f.setTitle(title);
		}
		f.setResizable(resizable);
		f.setClosable(closable);
		f.setMaximizable(maximizable);
		f.setIconifiable(iconifiable);
		return f;
	}
	
	public static GInternalFrame buildInternalFrame(String title) {
		return buildInternalFrame(title, false, false, false, false);
	}
	
	public static GInternalFrame buildInternalFrame(String title,
			boolean resizable) {
		return buildInternalFrame(title, resizable, false, false, false);
	}
	
	public static GInternalFrame buildInternalFrame(String title,
			boolean resizable, boolean closable) {
		return buildInternalFrame(title, resizable, closable, false, false);
	}

	public static GInternalFrame buildInternalFrame(String title,
			boolean resizable, boolean closable, boolean maximizable) {
		return buildInternalFrame(title, resizable, closable,
				maximizable, false);
	}
	
	/**
	 * Every other buildDialog overload ends here, because Dialog and Frame owners are also
	 * Windows. A null owner, title or GraphicsConfiguration is passed to the GDialog constructor
	 * unchanged.
	 */
	public static GDialog buildDialog(Window owner, String title, Dialog.ModalityType modalityType, GraphicsConfiguration gc) {
		GDialog d = new GDialog(owner, title, modalityType, gc);
		customize(d);
		return d;
	}
	
	public static GDialog buildDialog() {
		return buildDialog(null, null, Dialog.ModalityType.MODELESS, null);
	}

	public static GDialog buildDialog(Dialog owner) {
		return buildDialog(owner, null, Dialog.ModalityType.MODELESS, null);
	}
	
	public static GDialog buildDialog(Dialog owner, boolean modal) {
		// modal true maps to Dialog.DEFAULT_MODALITY_TYPE, which AWT defines as APPLICATION_MODAL,
		// and false maps to MODELESS. Each boolean overload below repeats this mapping.
		return buildDialog(owner, null, (modal ? Dialog.DEFAULT_MODALITY_TYPE : Dialog.ModalityType.MODELESS), null);
	}
	
	public static GDialog buildDialog(Dialog owner, String title) {
		return buildDialog(owner, title, Dialog.ModalityType.MODELESS, null);
	}
	
	public static GDialog buildDialog(Dialog owner, String title, boolean modal) {
		return buildDialog(owner, title, (modal ? Dialog.DEFAULT_MODALITY_TYPE : Dialog.ModalityType.MODELESS), null);
	}
	
	public static GDialog buildDialog(Dialog owner, String title, boolean modal,
			GraphicsConfiguration gc) {
		return buildDialog(owner, title, (modal ? Dialog.DEFAULT_MODALITY_TYPE : Dialog.ModalityType.MODELESS), gc);
	}

	public static GDialog buildDialog(Frame owner) {
		return buildDialog(owner, null, Dialog.ModalityType.MODELESS, null);
	}

	public static GDialog buildDialog(Frame owner, boolean modal) {
		return buildDialog(owner, null, (modal ? Dialog.DEFAULT_MODALITY_TYPE : Dialog.ModalityType.MODELESS), null);
	}

	public static GDialog buildDialog(Frame owner, String title) {
		return buildDialog(owner, title, Dialog.ModalityType.MODELESS, null);
	}

	public static GDialog buildDialog(Frame owner, String title, boolean modal) {
		return buildDialog(owner, title, (modal ? Dialog.DEFAULT_MODALITY_TYPE : Dialog.ModalityType.MODELESS), null);
	}

	public static GDialog buildDialog(Frame owner, String title, boolean modal,
			GraphicsConfiguration gc) {
		return buildDialog(owner, title, (modal ? Dialog.DEFAULT_MODALITY_TYPE : Dialog.ModalityType.MODELESS), gc);
	}

	public static GDialog buildDialog(Window owner) {
		return buildDialog(owner, null, Dialog.ModalityType.MODELESS, null);
	}

	/**
	 * Takes the modality type as given. Finer types such as DOCUMENT_MODAL or TOOLKIT_MODAL can
	 * only be reached through the Window overloads that accept a ModalityType.
	 */
	public static GDialog buildDialog(Window owner, Dialog.ModalityType modalityType) {
		return buildDialog(owner, null, modalityType, null);
	}

	public static GDialog buildDialog(Window owner, String title) {
		return buildDialog(owner, title, Dialog.ModalityType.MODELESS, null);
	}

	public static GDialog buildDialog(Window owner, String title, Dialog.ModalityType modalityType) {
		return buildDialog(owner, title, modalityType, null);
	}
	
	public static GMenuBar buildMenuBar() {
		GMenuBar m = new GMenuBar();
		customize(m);
		return m;
	}
	
	public static GMenu buildMenu() {
		GMenu m = new GMenu();
		customize(m);
		return m;
	}
	
	/**
	 * setAction runs after customize, so the action's text, icon and enabled state replace
	 * anything customize set.
	 */
	public static GMenu buildMenu(Action action) {
		GMenu m = buildMenu();
		m.setAction(action);
		return m;
	}
	
	public static GMenu buildMenu(String label) {
		GMenu m = buildMenu();
		m.setText(label);
		return m;
	}
	
	public static GPopupMenu buildPopupMenu() {
		GPopupMenu p = new GPopupMenu();
		customize(p);
		return p;
	}
	
	public static GPopupMenu buildPopupMenu(String label) {
		GPopupMenu p = buildPopupMenu();
		p.setLabel(label);
		return p;
	}
	
	public static GMenuItem buildMenuItem() {
		GMenuItem i = new GMenuItem();
		customize(i);
		return i;
	}
	
	public static GMenuItem buildMenuItem(Action action) {
		GMenuItem i = buildMenuItem();
		i.setAction(action);
		return i;
	}
	
	/**
	 * Null text or icon is skipped. buildMenuItem("Open") therefore gives a text-only item and
	 * buildMenuItem(icon) an icon-only one.
	 */
	public static GMenuItem buildMenuItem(String text, Icon icon) {
		GMenuItem i = buildMenuItem();
		if(text != null) {
			i.setText(text);
		}
		if(icon != null) {
			i.setIcon(icon);
		}
		return i;
	}
	
	public static GMenuItem buildMenuItem(String text) {
		return buildMenuItem(text, null);
	}
	
	public static GMenuItem buildMenuItem(Icon icon) {
		return buildMenuItem(null, icon);
	}
	
	public static GToolBar buildToolBar() {
		GToolBar t = new GToolBar();
		customize(t);
		return t;
	}

	/**
	 * The name goes to setName. Orientation takes SwingConstants.HORIZONTAL or VERTICAL, and the
	 * one-argument overload uses HORIZONTAL.
	 */
	public static GToolBar buildToolBar(String name, int orientation) {
		GToolBar t = buildToolBar();
		t.setName(name);
		t.setOrientation(orientation);
		return t;
	}

	public static GToolBar buildToolBar(String name) {
		return buildToolBar(name, SwingConstants.HORIZONTAL);
	}
	
	/**
	 * Uses a separate GToolBar constructor that receives the Gui, listener and descriptor paths
	 * instead of starting from an empty toolbar. customize runs only after that constructor has
	 * finished.
	 */
	public static GToolBar buildToolBar(Gui gui, ActionListener actionListener, String ... actionDescriptorsPaths) {
		GToolBar t = new GToolBar(gui, actionListener, actionDescriptorsPaths);
		customize(t);
		return t;
	}
	
	/**
	 * A null layout is skipped and the constructor's layout stays. Because customize runs before
	 * setLayout, a layout passed here replaces any layout customize sets.
	 */
	public static GPanel buildPanel(LayoutManager layout) {
		GPanel p = new GPanel();
		customize(p);
		if(layout != null) {
			p.setLayout(layout);
		}
		return p;
	}
	
	public static GPanel buildPanel() {
		return buildPanel(null);
	}
	
	public static GSplitPane buildSplitPane() {
		GSplitPane p = new GSplitPane();
		customize(p);
		return p;
	}
	
	/**
	 * Fullest split-pane form. Null children are skipped rather than set, so those slots stay as
	 * the constructor filled them. The shorter overloads default continuousLayout to false and
	 * both children to null.
	 */
	public static GSplitPane buildSplitPane(int orientation,
			boolean continuousLayout, Component leftComponent, Component rightComponent) {
		GSplitPane p = buildSplitPane();
		p.setOrientation(orientation);
		p.setContinuousLayout(continuousLayout);
		if(leftComponent != null) {
			p.setLeftComponent(leftComponent);			
		}
		if(rightComponent != null) {
			p.setRightComponent(rightComponent);
		}
		return p;
	}
	
	public static GSplitPane buildSplitPane(int orientation) {
		return buildSplitPane(orientation, false, null, null);
	}
	
	public static GSplitPane buildSplitPane(int orientation,
			boolean continuousLayout) {
		return buildSplitPane(orientation, continuousLayout, null, null);
	}
	
	public static GSplitPane buildSplitPane(int orientation,
			Component leftComponent, Component rightComponent) {
		return buildSplitPane(orientation, false, leftComponent, rightComponent);
	}
	
	public static GTabbedPane buildTabbedPane() {
		GTabbedPane p = new GTabbedPane();
		customize(p);
		return p;
	}
	
	public static GTabbedPane buildTabbedPane(int tabPlacement, int tabLayoutPolicy) {
		GTabbedPane p = buildTabbedPane();
		p.setTabPlacement(tabPlacement);
		p.setTabLayoutPolicy(tabLayoutPolicy);
		return p;
	}
	
	public static GTabbedPane buildTabbedPane(int tabPlacement) {
		// Defaults to WRAP_TAB_LAYOUT, so tabs that do not fit wrap onto extra rows instead of
		// scrolling.
		return buildTabbedPane(tabPlacement, JTabbedPane.WRAP_TAB_LAYOUT);
	}
	
	public static GScrollPane buildScrollPane() {
		GScrollPane p = new GScrollPane();
		customize(p);
		return p;
	}
	
	public static GScrollPane buildScrollPane(Component view) {
		GScrollPane p = buildScrollPane();
		// The view is set even when it is null; unlike several other builders, there is no null
		// check here.
		p.setViewportView(view);
		return p;
	}
	
	public static GDesktopPane buildDesktopPane() {
		GDesktopPane dp = new GDesktopPane();
		customize(dp);
		return dp;
	}

	/**
	 * Each null argument is skipped, so the no-argument overload gives a label with neither text
	 * nor icon set.
	 */
	public static GLabel buildLabel(String text, Icon icon) {
		GLabel l = new GLabel();
		customize(l);
		if(text != null) {
			l.setText(text);
		}
		if(icon != null) {
			l.setIcon(icon);
		}
		return l;
	}
	
	public static GLabel buildLabel(String text) {
		return buildLabel(text, null);
	}
	
	public static GLabel buildLabel(Icon icon) {
		return buildLabel(null, icon);
	}
	
	public static GLabel buildLabel() {
		return buildLabel(null, (Icon)null);
	}
	
	public static GTextField buildTextField() {
		GTextField f = new GTextField();
		customize(f);
		return f;
	}
	
	public static GTextField buildTextField(String text) {
		GTextField f = buildTextField();
		f.setText(text);
		return f;
	}
	
	public static GTextField buildTextField(int columns) {
		GTextField f = buildTextField();
		f.setColumns(columns);
		return f;
	}
	
	public static GTextField buildTextField(String text, int columns) {
		// Builds through the text overload, then sets columns. Columns only affect preferred width
		// and do not limit input length; filterTextComponent does that.
		GTextField f = buildTextField(text);
		f.setColumns(columns);
		return f;
	}
	
	public static GFormattedTextField buildFormattedTextField() {
		GFormattedTextField f = new GFormattedTextField();
		customize(f);
		return f;
	}
	
	/**
	 * The format, formatter, factory or value must reach the constructor rather than be set
	 * afterwards. Each of these overloads therefore calls customize itself instead of going
	 * through buildFormattedTextField().
	 */
	public static GFormattedTextField buildFormattedTextField(Format format) {
		GFormattedTextField f = new GFormattedTextField(format);
		customize(f);
		return f;
	}
	
	public static GFormattedTextField buildFormattedTextField(JFormattedTextField.AbstractFormatter formatter) {
		GFormattedTextField f = new GFormattedTextField(formatter);
		customize(f);
		return f;
	}
	
	public static GFormattedTextField buildFormattedTextField(JFormattedTextField.AbstractFormatterFactory factory) {
		GFormattedTextField f = new GFormattedTextField(factory);
		customize(f);
		return f;
	}
	
	public static GFormattedTextField buildFormattedTextField(JFormattedTextField.AbstractFormatterFactory factory, Object currentValue) {
		GFormattedTextField f = new GFormattedTextField(factory, currentValue);
		customize(f);
		return f;
	}

	public static GFormattedTextField buildFormattedTextField(Object value) {
		GFormattedTextField f = new GFormattedTextField(value);
		customize(f);
		return f;
	}		

	public static GTextPane buildTextPane() {
		GTextPane f = new GTextPane();
		customize(f);
		return f;
	}

	public static GTextPane buildTextPane(StyledDocument doc) {
		GTextPane f = new GTextPane(doc);
		customize(f);
		return f;
	}
	
	public static GPasswordField buildPasswordField() {
		GPasswordField f = new GPasswordField();
		customize(f);
		return f;
	}

	public static GCheckBox buildCheckBox() {
		GCheckBox c = new GCheckBox();
		customize(c);
		return c;
	}
	
	public static GCheckBox buildCheckBox(Action action) {
		GCheckBox c = buildCheckBox();
		c.setAction(action);
		return c;
	}
	
	/**
	 * setSelected runs even for false, so the selected state always matches the argument,
	 * overriding anything customize did.
	 */
	public static GCheckBox buildCheckBox(String text, Icon icon, boolean selected) {
		GCheckBox c = buildCheckBox();
		if(text != null) {
			c.setText(text);
		}
		if(icon != null) {
			c.setIcon(icon);
		}
		c.setSelected(selected);
		return c;
	}
	
	public static GCheckBox buildCheckBox(Icon icon) {
		return buildCheckBox(null, icon, false);
	}
	
	public static GCheckBox buildCheckBox(Icon icon, boolean selected) {
		return buildCheckBox(null, icon, selected);
	}
	
	public static GCheckBox buildCheckBox(String text) {
		return buildCheckBox(text, null, false);
	}
	
	public static GCheckBox buildCheckBox(String text, boolean selected) {
		return buildCheckBox(text, null, selected);
	}
	
	public static GCheckBox buildCheckBox(String text, Icon icon) {
		return buildCheckBox(text, icon, false);
	}
	
	/**
	 * A non-null action takes precedence and text and icon are then ignored entirely.
	 * buildButton(save, "Store", null) shows what the action supplies, not "Store".
	 */
	public static GButton buildButton(Action action, String text, Icon icon) {
		GButton b = new GButton();
		customize(b);
		if(action != null) {
			b.setAction(action);
		} else {
			if(text != null) {
				b.setText(text);
			}
			if(icon != null) {
				b.setIcon(icon);
			}
		}
		return b;
	}
	
	public static GButton buildButton(Action action) {
		return buildButton(action, null, null);
	}
	
	public static GButton buildButton(String text) {
		return buildButton(null, text, null);
	}
	
	public static GButton buildButton(Icon icon) {
		return buildButton(null, null, icon);
	}
	
	public static GButton buildButton() {
		return buildButton(null, null, null);
	}
	
	public static GToggleButton buildToggleButton() {
		GToggleButton b = new GToggleButton();
		customize(b);
		return b;
	}
	
	public static GToggleButton buildToggleButton(Action action) {
		GToggleButton b = buildToggleButton();
		b.setAction(action);
		return b;
	}
	
	public static GToggleButton buildToggleButton(String text, Icon icon, boolean selected) {
		GToggleButton b = buildToggleButton();
		if(text != null) {
			b.setText(text);
		}
		if(icon != null) {
			b.setIcon(icon);
		}
		// Unlike buildCheckBox, only a true flag is applied; false leaves the state the new button
		// had after construction and customize.
		if(selected) {
			b.setSelected(selected);
		}
		return b;
	}
	
	public static GToggleButton buildToggleButton(Icon icon) {
		return buildToggleButton(null, icon, false);
	}
	
	public static GToggleButton buildToggleButton(Icon icon, boolean selected) {
		return buildToggleButton(null, icon, selected);
	}
	
	public static GToggleButton buildToggleButton(String text) {
		return buildToggleButton(text, null, false);
	}
	
	public static GToggleButton buildToggleButton(String text, boolean selected) {
		return buildToggleButton(text, null, selected);
	}
	
	public static GToggleButton buildToggleButton(String text, Icon icon) {
		return buildToggleButton(text, icon, false);
	}
	
	public static GTree buildTree() {
		GTree t = new GTree();
		customize(t);
		return t;
	}
	
	public static GTree buildTree(TreeModel model) {
		GTree t = buildTree();
		t.setModel(model);
		return t;
	}

	public static GComboBox buildComboBox() {
		GComboBox c = new GComboBox();
		customize(c);
		return c;
	}
	
	public static GComboBox buildComboBox(ComboBoxModel model) {
		GComboBox c = buildComboBox();
		c.setModel(model);
		return c;
	}
	
	public static GComboBox buildComboBox(Object[] items) {
		// Items are wrapped in a DefaultComboBoxModel, which preselects the first item when there
		// is at least one. An empty array gives an empty box with no selection.
		return buildComboBox(new DefaultComboBoxModel(items));
	}
	
	public static GComboBox buildComboBox(Vector<?> items) {
		return buildComboBox(new DefaultComboBoxModel(items));
	}

	public static GList buildList() {
		GList l = new GList();
		customize(l);
		return l;
	}

	public static GList buildList(ListModel model) {
		GList l = buildList();
		l.setModel(model);
		return l;
	}
	
	public static GList buildList(Object[] listData) {
		// A DefaultComboBoxModel serves as the ListModel because it implements ListModel through
		// ComboBoxModel. Its selected-item tracking is separate from the list's own selection
		// model.
		return buildList(new DefaultComboBoxModel(listData));
	}
	
	public static GList buildList(Vector<?> listData) {
		return buildList(new DefaultComboBoxModel(listData));
	}
	
	public static GTable buildTable() {
		GTable t = new GTable();
		customize(t);
		return t;
	}

	public static GTable buildTable(int numRows, int numColumns) {
		GTable t = buildTable();
		// DefaultTableModel(numRows, numColumns) fills every cell with null. Its column names come
		// from AbstractTableModel's defaults: A, B, C and so on.
		t.setModel(new DefaultTableModel(numRows, numColumns));
		return t;
	}
	
	public static GTable buildTable(Object[][] rowData, Object[] columnNames) {
		GTable t = buildTable();
		t.setModel(new DefaultTableModel(rowData, columnNames));
		return t;
	}
	
	public static GTable buildTable(TableModel dm) {
		GTable t = buildTable();
		t.setModel(dm);
		return t;
	}
	
	/**
	 * The column model is set after the data model. When the table auto-creates columns from its
	 * model, setModel rebuilds the current column model. Reversing the order would wipe the
	 * supplied cm.
	 */
	public static GTable buildTable(TableModel dm, TableColumnModel cm) {
		GTable t = buildTable();
		t.setModel(dm);
		t.setColumnModel(cm);
		return t;
	}
	
	public static GTable buildTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		GTable t = buildTable();
		t.setModel(dm);
		t.setColumnModel(cm);
		// The selection model is installed last, after model and column changes, so it is the one
		// the table keeps.
		t.setSelectionModel(sm);
		return t;
	}
	
	public static GTable buildTable(Vector<?> rowData, Vector<?> columnNames) {
		GTable t = buildTable();
		// The raw Vector cast lets a wildcard-typed vector match DefaultTableModel's constructor.
		// Each element of rowData must itself be a Vector holding one row's cells.
		t.setModel(new DefaultTableModel((Vector) rowData, columnNames));
		return t;
	}
	
	public static GTextArea buildTextArea() {
		GTextArea a= new GTextArea();
		customize(a);
		return a;
	}
	
	public static GProgressBar buildProgressBar() {
		GProgressBar p = new GProgressBar();
		customize(p);
		return p;
	}

	/**
	 * setMinimum runs first. The model keeps min <= value <= max, so from a 0..100 range, (200,
	 * 300) first lifts the maximum to 200 with the minimum, then setMaximum makes it 300.
	 */
	public static GProgressBar buildProgressBar(int min, int max) {
		GProgressBar p = buildProgressBar();
		p.setMinimum(min);
		p.setMaximum(max);
		return p;
	}
	
	public static GColorChooser buildColorChooser() {
		GColorChooser c = new GColorChooser();
		customize(c);
		return c;
	}
	
	public static GColorChooser buildColorChooser(ColorSelectionModel model) {
		GColorChooser c = buildColorChooser();
		c.setSelectionModel(model);
		return c;
	}
	
	public static GColorChooser buildColorChooser(Color initialColor) {
		// The color is wrapped in a DefaultColorSelectionModel and installed through the model
		// overload above.
		return buildColorChooser(new DefaultColorSelectionModel(initialColor));
	}
	
	public static GBeanTable buildBeanTable(BeanTableModel model) {
		GBeanTable b = new GBeanTable(model);
		customize(b);
		return b;
	}
	
	public static GTreeTable buildTreeTable(TreeTableModel treeTableModel) {
		GTreeTable t = new GTreeTable(treeTableModel);
		customize(t);
		return t;
	}
	
	public static GBeanTableSwitch buildBeanTableSwitch(BeanTableModel model0, BeanTableModel model1) {
		GBeanTableSwitch s = new GBeanTableSwitch(model0, model1);
		customize(s);
		return s;
	}
	
	public static GCommonToolBar buildCommonToolBar() {
		GCommonToolBar t = new GCommonToolBar();
		customize(t);
		return t;
	}
	
	public static GCommonToolBar buildCommonToolBar(int[] types) {
		GCommonToolBar t = new GCommonToolBar(types);
		customize(t);
		return t;
	}
	
	/**
	 * Installs a SimpleDocumentFilter on the component's document, replacing any filter already
	 * there. The cast requires the document to extend AbstractDocument, as the standard Swing text
	 * documents do; any other document throws ClassCastException. The filter belongs to the
	 * document, so installing a new document drops it.
	 */
	public static void filterTextComponent(JTextComponent c, int maxCharacters) {
		((AbstractDocument) c.getDocument()).setDocumentFilter(new SimpleDocumentFilter(maxCharacters));
	}
	
	public static void filterTextComponent(JTextComponent c, String validCharacters) {
		((AbstractDocument) c.getDocument()).setDocumentFilter(new SimpleDocumentFilter(validCharacters));
	}
	
	public static void filterTextComponent(JTextComponent c, int maxCharacters,
			String validCharacters) {
		((AbstractDocument) c.getDocument()).setDocumentFilter(new SimpleDocumentFilter(maxCharacters, validCharacters));
	}
	
	/**
	 * Same installation; textCase is forwarded unchanged as an int code for SimpleDocumentFilter
	 * to interpret.
	 */
	public static void filterTextComponent(JTextComponent c, int maxCharacters,
			int textCase, String validCharacters) {
		((AbstractDocument) c.getDocument()).setDocumentFilter(new SimpleDocumentFilter(maxCharacters, textCase, validCharacters));
	}
	
    /**
     * The constraint strings are MigLayout syntax, so the panel must use MigLayout. "span, split
     * 2" puts the label and separator in one full-width cell. "growx" stretches the separator over
     * the rest of the row beside the text.
     */
    public static void addMigLayoutSeparator(GPanel panel, String text) {
    	GLabel l = buildLabel(text);
    	panel.add(l, "gapbottom 1, span, split 2, aligny center");
    	panel.add(new JSeparator(), "gapleft rel, growx");
    }
    
    /**
     * Every component builder calls this on its new instance before applying per-call settings, so
     * code here affects all built components. As written it changes nothing.
     */
    public static void customize(JComponent c) {
    }
    
    /**
     * Window counterpart of the hook above, called for each frame and dialog built here; it also
     * changes nothing as written.
     */
    public static void customize(Window w) {
    }
    
    public static void highlightComponent(JComponent c) {
    	// Replaces any existing border with a 2-pixel red matte border on all sides; the old
    	// border is not kept, so it cannot be restored from here.
    	c.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.RED));
    }
}
