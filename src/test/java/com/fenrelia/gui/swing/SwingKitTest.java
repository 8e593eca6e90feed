/*
 * Exercises the Swing helpers one by one: a document filter, icon names, a grouped table header,
 * container lookup, bean tables and their switch, the desktop manager and a paged entity table
 * model. Bean tables use rowsModel, which wraps a plain list so a test can check the list after an
 * action. Buttons inside built components are found by comparing their icon with the shared small
 * icon of a name.
 */
package com.fenrelia.gui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenrelia.gui.resources.GraphicResourcesFactory;
import com.fenrelia.gui.swing.table.BeanTableModel;
import com.fenrelia.gui.swing.table.EntityColumnDescriptor;
import com.fenrelia.gui.swing.table.EntityTableModel;
import com.fenrelia.gui.swing.table.header.ColumnGroup;
import com.fenrelia.gui.swing.table.header.GroupableTableColumnModel;
import com.fenrelia.gui.swing.table.header.GroupableTableHeader;
import com.fenrelia.gui.swing.text.SimpleDocumentFilter;
import com.fenrelia.gui.util.SwingUtilities;
import com.fenrelia.gui.view.impl.JDesktopManager;
import com.fenrelia.om.entity.api.EntityProvider;
import com.fenrelia.om.entity.api.EntityProviderParameters;
import com.fenrelia.om.entity.api.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

import org.junit.Test;

/**
 * The Swing helpers other parts build on.
 */
public class SwingKitTest {

	@Test
	public void documentFilterLimitsLengthCharactersAndCase() throws Exception {
		// The filter allows at most five characters, turns them to upper case and accepts only
		// characters among ABC123.
		JTextField field = new JTextField();
		((AbstractDocument) field.getDocument()).setDocumentFilter(
				new SimpleDocumentFilter(5, SimpleDocumentFilter.CASE_UPPER, "ABC123"));
		// Upper-cased on the way in, ab1 becomes AB1.
		field.setText("ab1");
		Document doc = field.getDocument();
		// x is not among the allowed characters, so nothing is inserted.
		doc.insertString(doc.getLength(), "x", null);
		assertEquals("AB1", field.getText());
		// cc2 has allowed characters but would bring the length to six, over the limit of five, so
		// none of it is inserted.
		doc.insertString(doc.getLength(), "cc2", null);
		assertEquals("AB1", field.getText());
		// c2 brings the text to exactly five characters and is accepted.
		doc.insertString(doc.getLength(), "c2", null);
		assertEquals("AB1C2", field.getText());
	}

	@Test
	public void aliasedIconsLoad() {
		// Each name must load a small icon 16 pixels wide.
		assertEquals(16, GraphicResourcesFactory.getGraphicResource().getSmallIcon("alert-warning").getIconWidth());
		assertEquals(16, GraphicResourcesFactory.getGraphicResource().getSmallIcon("open").getIconWidth());
	}

	@Test
	public void groupedHeaderAddsARowForTheGroups() {
		JTable table = new JTable();
		GroupableTableColumnModel cm = new GroupableTableColumnModel();
		table.setColumnModel(cm);
		GroupableTableHeader header = new GroupableTableHeader(cm);
		table.setTableHeader(header);
		table.setModel(new DefaultTableModel(new Object[] { "a", "b", "c" }, 1));
		// Height of the header before any group, compared with its height after.
		int plain = header.getPreferredSize().height;
		ColumnGroup group = new ColumnGroup("ab");
		group.add(cm.getColumn(0));
		group.add(cm.getColumn(1));
		cm.addColumnGroup(group);
		// A column inside the group reports that group, and the column outside reports none.
		assertEquals(Arrays.asList(group), cm.getColumnGroups(cm.getColumn(1)));
		assertTrue(cm.getColumnGroups(cm.getColumn(2)).isEmpty());
		// The group adds a header row, so the preferred height grows.
		assertTrue(header.getPreferredSize().height > plain);
	}

	@Test
	public void findsTheEnclosingContainer() {
		JDialog dialog = new JDialog();
		JPanel panel = new JPanel();
		JTextField field = new JTextField();
		panel.add(field);
		dialog.add(panel);
		// The dialog is found from the field two levels down, past the panel.
		assertSame(dialog, SwingUtilities.findContainerByType(JDialog.class, field));
		dialog.dispose();
	}

	public static class Row {
		private String name;

		public Row() {
		}

		public Row(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	/** a bean table model over the list */
	private static BeanTableModel rowsModel(final List<Object> rows) {
		// Each row operation reads or changes the given list directly and fires the matching table
		// event, so a test sees the effect of cut or insert in the list.
		return new BeanTableModel(Row.class) {
			private static final long serialVersionUID = 1L;

			public int getRowCount() {
				return rows.size();
			}

			public Object getBeanAt(int rowIndex) {
				return rows.get(rowIndex);
			}

			public int getRowIndexOf(Object bean) {
				return rows.indexOf(bean);
			}

			public void insertBeanAt(int rowIndex, Object bean) {
				rows.add(rowIndex, bean);
				// The event tells the table a row was added at that index so the view updates.
				fireTableRowsInserted(rowIndex, rowIndex);
			}

			public Object removeBeanAt(int rowIndex) {
				Object bean = rows.remove(rowIndex);
				fireTableRowsDeleted(rowIndex, rowIndex);
				return bean;
			}
		};
	}

	@Test
	public void beanTableCopyKeepsRowsAndCutRemovesThem() throws Exception {
		final List<Object> rows = new ArrayList<Object>(Arrays.asList(new Row("a"), new Row("b")));
		BeanTableModel model = rowsModel(rows);
		// The built table's first child holds the toolbar buttons scanned below.
		GBeanTable table = GBuilder.buildBeanTable(model);
		List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		for (java.awt.Component c : ((java.awt.Container) table.getComponent(0)).getComponents()) {
			if (c instanceof AbstractButton)
				buttons.add((AbstractButton) c);
		}
		AbstractButton cut = byIcon(buttons, "cut");
		AbstractButton copy = byIcon(buttons, "copy");
		assertNotNull(cut);
		// With row a selected, copy leaves both rows and cut removes a, leaving b.
		table.getTable().setRowSelectionInterval(0, 0);
		copy.getAction().actionPerformed(null);
		assertEquals(2, rows.size());
		cut.getAction().actionPerformed(null);
		assertEquals(1, rows.size());
		assertEquals("b", ((Row) rows.get(0)).getName());
	}

	@Test
	public void aSwitchOverFilledTablesCanMoveAllAtOnce() {
		// The first model holds one row and the second none; the switch's third child holds the
		// buttons scanned below.
		GBeanTableSwitch tables = new GBeanTableSwitch(rowsModel(new ArrayList<Object>(Arrays.asList(new Row("a")))),
				rowsModel(new ArrayList<Object>()));
		List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		for (java.awt.Component c : ((java.awt.Container) tables.getComponent(2)).getComponents()) {
			if (c instanceof AbstractButton)
				buttons.add((AbstractButton) c);
		}
		// With rows on only the first side, go-last is enabled and go-first is not.
		assertTrue(byIcon(buttons, "go-last").isEnabled());
		assertFalse(byIcon(buttons, "go-first").isEnabled());
	}

	@Test
	public void aDesktopWithoutSelectedFrameHasNoSelectedId() {
		// A new manager with no frame selected returns null.
		assertNull(new JDesktopManager().getSelectedFrameId());
	}

	public static class Pair {
		private String first;
		private String second;

		public String getFirst() {
			return first;
		}

		public void setFirst(String first) {
			this.first = first;
		}

		public String getSecond() {
			return second;
		}

		public void setSecond(String second) {
			this.second = second;
		}
	}

	/**
	 * The timeout fails the test if reading beyond the provider's rows does not return.
	 */
	@Test(timeout = 10000)
	public void entityTableWritesTheColumnsPropertyAndStopsWhereTheRowsEnd() {
		final Pair pair = new Pair();
		// The provider counts three rows but returns the single Pair only for a page starting at
		// 0, and an empty list for any other page.
		EntityProvider provider = new EntityProvider() {
			public Result listSize(EntityProviderParameters parameters) {
				return new Result(3);
			}

			public Result list(EntityProviderParameters parameters, int first, int end) {
				return new Result(first == 0 ? new ArrayList<Object>(Arrays.asList(pair)) : new ArrayList<Object>());
			}

			public Object update(Object entity) {
				return entity;
			}
		};
		EntityTableModel model = new EntityTableModel(provider, new EntityProviderParameters(Pair.class),
				new EntityColumnDescriptor[] { new EntityColumnDescriptor("second", "Second", String.class) });
		assertEquals(3, model.getRowCount());
		// Writing column 0 sets only the property its descriptor names, second; first stays null.
		model.setValueAt("b", 0, 0);
		assertEquals("b", pair.getSecond());
		// Row 2 lies past the rows the provider really returns, so its value must be null.
		assertNull(pair.getFirst());
		// the provider has fewer rows than it counted
		assertNull(model.getValueAt(2, 0));
	}

	/**
	 * Returns the first button whose icon is the same instance as the named small icon, or null if
	 * none matches.
	 */
	private static AbstractButton byIcon(List<AbstractButton> buttons, String icon) {
		for (AbstractButton b : buttons) {
			if (b.getIcon() == GraphicResourcesFactory.getGraphicResource().getSmallIcon(icon))
				return b;
		}
		return null;
	}
}
