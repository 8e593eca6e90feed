/*
 * Lets the user pick a personnel area, by code, by description or from a list dialog, and then a
 * person in that area, by personnel number, last name, first name or a list dialog, and pushes
 * each choice into the PersonManager. Fields report a choice through an "entity" property change.
 * setPersonnelArea and setPerson then update the manager and copy the value into the sibling
 * fields, with valueIsAdjusting blocking the calls those updates would trigger again. Each time
 * the area changes, the person fields get a new query limited to that area. Chosen people can be
 * saved as bookmarks in numbered tabs, and selecting a bookmark restores its area and person.
 */
package com.fenrelia.hrms.pa.gui.pm;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.actions.BaseAction;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GDialog;
import com.fenrelia.gui.swing.GDialogSupport;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GList;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GTabbedPane;
import com.fenrelia.gui.swing.GToolBar;
import com.fenrelia.gui.swing.ext.EntitySelectionListener;
import com.fenrelia.gui.swing.ext.GEntityList;
import com.fenrelia.gui.swing.ext.GField;
import com.fenrelia.gui.swing.table.EntityColumnDescriptor;
import com.fenrelia.gui.util.SwingUtilities;
import com.fenrelia.hrms.pa.api.model.Person;
import com.fenrelia.hrms.pa.api.model.PersonnelArea;
import com.fenrelia.hrms.pa.gui.PersonManager;
import com.fenrelia.om.entity.api.EntityProvider;
import com.fenrelia.om.entity.api.EntityProviderParameters;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class SimpleSearch extends GPanel implements PropertyChangeListener {

	private static final long serialVersionUID = -6004902352523758664L;

	private Gui gui;
	private PersonManager personManager;

	private final static String MESSAGE_PREFIX = "bos.hrms.pa.pm.simpleSearch.";

	private GToolBar toolBar;

	private GPanel rootPane;
	
	private GField personnelAreaField;
	private GLabel personnelAreaLabel;

	private GField personnelAreaDescriptionField;
	private GLabel personnelAreaDescriptionLabel;
	private GButton personnelAreaListButton;
	private Action personnelAreaListAction;
	private GEntityList personnelAreaList;

	private GField personnelNumberField;
	private GLabel personnelNumberLabel;
	
	private GEntityList personEntityList;
	private GButton personListButton;
	private Action personListAction;

	private GField firstnameField;
	private GLabel firstnameLabel;

	private GField lastnameField;
	private GLabel lastnameLabel;

	private GTabbedPane bookmarkPane;

	private GButton addBookmarkTabButton;
	private Action addBookmarkTabAction;

	private GButton removeBookmarkTabButton;
	private Action removeBookmarkTabAction;

	private GButton resetBookmarksButton;
	private Action resetBookmarksAction;

	private GButton addBookmarkButton;
	private Action addBookmarkAction;

	private GButton removeBookmarkButton;
	private Action removeBookmarkAction;
	
	private EntityColumnDescriptor[] personEcd;

	/**
	 * Only ever incremented, so tab names stay unique after tabs are removed; each name is also
	 * the key in bookmarkLists.
	 */
	private int bookmarkTabCount;
	/**
	 * Keyed by tab title, which is how getSelectedBookmarkList finds the list for the selected
	 * tab.
	 */
	private Map<String, GList> bookmarkLists;

	/**
	 * True while setPersonnelArea or setPerson is running; any nested call to either returns
	 * without doing anything.
	 */
	private boolean valueIsAdjusting;

	/**
	 * gui and personManager must be assigned before initComponents, which reads both.
	 * checkComponents then sets the initial enabled state of the person fields and the
	 * add-bookmark action.
	 */
	public SimpleSearch(Gui gui, PersonManager personManager) {
		bookmarkTabCount = 0;
		valueIsAdjusting = false;

		this.gui = gui;
		this.personManager = personManager;
		this.bookmarkLists = new HashMap<String, GList>();

		initComponents();
		checkComponents();
	}

	/**
	 * Only "entity" events are handled: area fields go to setPersonnelArea and person fields go to
	 * setPerson, passing the field as source so its own value is not overwritten.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if ("entity".equals(e.getPropertyName())) {
			if ((e.getSource() == personnelAreaField) || (e.getSource() == personnelAreaDescriptionField)) {

				setPersonnelArea(e.getSource(), (PersonnelArea) e.getNewValue());
			} else if ((e.getSource() == personnelNumberField)
					|| (e.getSource() == lastnameField)
					|| (e.getSource() == firstnameField)) {

				setPerson(e.getSource(), (Person) e.getNewValue());
			} 
		}
	}

	private void initComponents() {
		EntityProvider ep = (EntityProvider) gui.getApplicationContext().getBean("bosEntityProvider");
		
		rootPane = GBuilder.buildPanel();
		
		toolBar = GBuilder.buildToolBar();
		toolBar.setOrientation(GToolBar.VERTICAL);
		toolBar.setFloatable(false);

		/* Add bookmark tab */
		addBookmarkTabAction = new BaseAction(gui, "",
				gui.getGraphicResources().getSmallIcon("add")) {
			private static final long serialVersionUID = -8644524539464048181L;

			protected void doActionPerformed(ActionEvent e) {
				addBookmarkTab();
			}
		};
		addBookmarkTabButton = GBuilder.buildButton(addBookmarkTabAction);

		/* Remove bookmark tab */
		removeBookmarkTabAction = new BaseAction(gui, "",
				gui.getGraphicResources().getSmallIcon("remove")) {
			private static final long serialVersionUID = -1904469634381434586L;

			protected void doActionPerformed(ActionEvent e) {
				removeBookmarkTab();
			}
		};
		removeBookmarkTabButton = GBuilder.buildButton(removeBookmarkTabAction);

		/* Reset bookmarks */
		resetBookmarksAction = new BaseAction(gui, "",
				gui.getGraphicResources().getSmallIcon("clean")) {
			private static final long serialVersionUID = -1904469634381434586L;

			protected void doActionPerformed(ActionEvent e) {
			}
		};
		resetBookmarksButton = GBuilder.buildButton(resetBookmarksAction);

		/* Add bookmark */
		addBookmarkAction = new BaseAction(gui, "",
				gui.getGraphicResources().getSmallIcon("user-add")) {
			private static final long serialVersionUID = 5095118331282220288L;

			protected void doActionPerformed(ActionEvent e) {
				addBookmark();
			}
		};
		addBookmarkButton = GBuilder.buildButton(addBookmarkAction);

		/* Remove bookmark */
		removeBookmarkAction = new BaseAction(gui, "",
				gui.getGraphicResources().getSmallIcon("user-delete")) {
			private static final long serialVersionUID = 5095118331282220288L;

			protected void doActionPerformed(ActionEvent e) {
				removeBookmark();
			}
		};
		removeBookmarkButton = GBuilder.buildButton(removeBookmarkAction);

		/* Initialize tool bar */
		toolBar.add(addBookmarkTabButton);
		toolBar.add(removeBookmarkTabButton);
		toolBar.addSeparator();
		toolBar.add(addBookmarkButton);
		toolBar.add(removeBookmarkButton);
		toolBar.add(resetBookmarksButton);

		/* Personnel area - choice by code */
		personnelAreaField = new GField(gui, ep, new EntityProviderParameters(
				PersonnelArea.class), "personnelArea");
		personnelAreaField.setFocusAccelerator('P');
		personnelAreaField.setColumns(4);
		personnelAreaField.addPropertyChangeListener(this);

		personnelAreaLabel = GBuilder.buildLabel(msg("personnelArea.personnelArea"));
		personnelAreaLabel.setLabelFor(personnelAreaField);

		/*
		 * Personnel area - choice by description
		 */
		personnelAreaDescriptionField = new GField(
				gui,
				ep,
				new EntityProviderParameters(PersonnelArea.class),
				"personnelAreaDescription");
		personnelAreaDescriptionField.addPropertyChangeListener(this);

		personnelAreaDescriptionLabel = GBuilder.buildLabel(msg("personnelArea.personnelAreaDescription"));
		personnelAreaDescriptionLabel.setLabelFor(personnelAreaDescriptionField);

		/* Personnel area - choice by list */
		personnelAreaList = new GEntityList(gui, ep,
				new EntityProviderParameters(PersonnelArea.class));

		personnelAreaList
				.addEntitySelectionListener(new EntitySelectionListener() {
					// The list itself is the source, so both area fields are updated, and the
					// enclosing dialog, if one is found, is hidden after the choice.
					public void onSingleSelection(Object source, Object entity) {
						setPersonnelArea(source, (PersonnelArea) entity);

						GDialog dialog = (GDialog) SwingUtilities
								.findContainerByType(GDialog.class,
										(Component) source);

						if (dialog != null) {
							dialog.setVisible(false);
						}
					}
				});

		/* Company list action */
		personnelAreaListAction = new BaseAction(gui, "Company List", gui
				.getGraphicResources().getSmallIcon("find")) {
			private static final long serialVersionUID = -8644524539464048181L;

			protected void doActionPerformed(ActionEvent e) {
				// The same personnelAreaList instance is shown on every click.
				GDialogSupport.showCustomizableDialog(null, personnelAreaList,
						"Company list", 640, 480);
			}
		};
		personnelAreaListButton = GBuilder.buildButton(personnelAreaListAction);
		personnelAreaListButton.setHideActionText(true);

		/* Person search area */
		
		personEcd = new EntityColumnDescriptor[] {
				new EntityColumnDescriptor(
						"organizationalAsignment.personnelArea", "Pers. Area",
						String.class),
				new EntityColumnDescriptor(
						"organizationalAsignment.personnelNumber", "Pers. Num.",
						Long.class),
				new EntityColumnDescriptor("personalData.lastname", "Lastname",
						String.class),
				new EntityColumnDescriptor("personalData.firstname",
						"Firstname", String.class),
				new EntityColumnDescriptor(
						"organizationalAsignment.personnelSubarea",
						"Pers. Subarea", String.class),
				new EntityColumnDescriptor(
						"organizationalAsignment.employeeGroup.workforce",
						"Workforce", Boolean.class),
				new EntityColumnDescriptor(
						"organizationalAsignment.employeeGroup.employeeGroupDescription",
						"Emp. Grp.", String.class) };

		/* Person */
		personnelNumberField = new GField(gui, ep, getPersonPrameters(),
				"organizationalAsignment.personnelNumber",
				"oa.personnelNumber", personEcd);
		personnelNumberField.setColumns(8);
		personnelNumberField.addPropertyChangeListener(this);

		personnelNumberLabel = GBuilder.buildLabel(msg("person.personnelNumber"));
		personnelNumberLabel.setLabelFor(personnelNumberField);

		/* Person lastname */
		lastnameField = new GField(gui, ep, getPersonPrameters(),
				"personalData.lastname", "pd.lastname", personEcd);
		lastnameField.addPropertyChangeListener(this);

		lastnameLabel = GBuilder.buildLabel(msg("person.lastname"));
		lastnameLabel.setLabelFor(lastnameField);

		/* Person firstname */
		firstnameField = new GField(gui, ep, getPersonPrameters(),
				"personalData.firstname", "pd.firstname", personEcd);
		firstnameField.addPropertyChangeListener(this);

		firstnameLabel = GBuilder.buildLabel(msg("person.firstname"));
		firstnameLabel.setLabelFor(firstnameField);

		
		
		/* Person list action */
		personListAction = new BaseAction(gui, "Person List",
				gui.getGraphicResources().getSmallIcon("find")) {
			private static final long serialVersionUID = 5095118331282220288L;

			protected void doActionPerformed(ActionEvent e) {
				// ep is the local provider captured from initComponents; each click builds a new
				// list using the current area's parameters.
				listPersons(ep);
			}
		};
		personListButton = GBuilder.buildButton(personListAction);
		personListButton.setHideActionText(true);

		/* Bookmarks */
		bookmarkPane = GBuilder.buildTabbedPane();
		bookmarkPane.setTabPlacement(GTabbedPane.BOTTOM);

		/* Initialize */
		addBookmarkTab();
		addBookmarkTab();
		addBookmarkTab();

		/* Root pane */
		rootPane.setLayout(new MigLayout());

		GBuilder.addMigLayoutSeparator(rootPane, msg("personnelArea"));

		// Each row starts with an indented label ("gap para"). "span, growx" lets a field take the
		// rest of the row, and "wrap" ends the row.
		rootPane.add(personnelAreaLabel, "gap para");
		rootPane.add(personnelAreaField, "growx");
		rootPane.add(personnelAreaListButton, "wrap");

		rootPane.add(personnelAreaDescriptionLabel, "gap para");
		rootPane.add(personnelAreaDescriptionField, "span, growx, wrap");

		GBuilder.addMigLayoutSeparator(rootPane, msg("person"));

		rootPane.add(personnelNumberLabel, "gap para");
		rootPane.add(personnelNumberField, "growx");
		rootPane.add(personListButton, "wrap");

		rootPane.add(lastnameLabel, "gap para");
		rootPane.add(lastnameField, "span, growx, wrap");
		rootPane.add(firstnameLabel, "gap para");
		rootPane.add(firstnameField, "span, growx, wrap");

		GBuilder.addMigLayoutSeparator(rootPane, "Result");

		rootPane.add(bookmarkPane, "gap para, span, grow");

		/* Add components */
		setLayout(new BorderLayout());
		add(toolBar, BorderLayout.WEST);
		add(rootPane, BorderLayout.CENTER);
	}

	/**
	 * Returns null while the manager has no area. Otherwise it builds a Person query for the
	 * area's code, with aliases "pd" and "oa" that match the "pd.lastname", "pd.firstname" and
	 * "oa.personnelNumber" paths given to the fields, sorted by last name and then first name.
	 * During construction no area is set yet, so the person fields start with null parameters.
	 */
	private EntityProviderParameters getPersonPrameters() {
		if (personManager.getPersonnelArea() == null) {
			return null;
		}

		String personnelArea = personManager.getPersonnelArea()
				.getPersonnelArea();

		EntityProviderParameters params = new EntityProviderParameters(
				Person.class);
		params.createAlias("personalData", "pd");
		params.createAlias("organizationalAsignment", "oa");
		params.add(Restrictions.eq("oa.personnelArea", personnelArea));
		params.addOrder(Order.asc("pd.lastname"));
		params.addOrder(Order.asc("pd.firstname"));

		return params;
	}

	/**
	 * All three person fields receive the same parameter object, so they search within the same
	 * area.
	 */
	private void updatePersonnelAreaDependantComponents() {
		EntityProviderParameters params = getPersonPrameters();

		personnelNumberField.setEntityProviderParameters(params);
		firstnameField.setEntityProviderParameters(params);
		lastnameField.setEntityProviderParameters(params);
	}
	
	/**
	 * A new list and listener are created on each call, so the dialog always reflects the current
	 * area.
	 */
	private void listPersons(EntityProvider ep) {
		personEntityList = new GEntityList(gui, ep, getPersonPrameters(), personEcd);

		personEntityList
				.addEntitySelectionListener(new EntitySelectionListener() {
					public void onSingleSelection(Object source, Object entity) {
						setPerson(source, (Person) entity);

						GDialog dialog = (GDialog) SwingUtilities
								.findContainerByType(GDialog.class,
										(Component) source);

						if (dialog != null) {
							dialog.setVisible(false);
						}
					}
				});

		GDialogSupport.showCustomizableDialog(null, personEntityList,
				"Person list", 640, 480);
	}

	/**
	 * Passing the triggering field as source keeps the value the user just entered in that field.
	 */
	private void setPersonnelArea(Object source, PersonnelArea personnelArea) {
		if (!valueIsAdjusting) {
			valueIsAdjusting = true;

			/* Change personnel area in manager */
			personManager.setPersonnelArea(personnelArea);

			/* Update components */
			if (source != personnelAreaField) {
				// If setting an entity raises another entity event, it reaches setPersonnelArea
				// while the flag is set and is ignored.
				personnelAreaField.setEntity(personnelArea);
			}

			if (source != personnelAreaDescriptionField) {
				personnelAreaDescriptionField.setEntity(personnelArea);
			}

			/* Check all object if there is enabled other panels */
			checkComponents();

			// The flag has to be cleared here, because the setPerson call below would otherwise
			// return without clearing the person fields.
			valueIsAdjusting = false;

			/* Update components dependet on personnel area */
			updatePersonnelAreaDependantComponents();

			/* Go to person group */
			setPerson(this, null);
			// Focus moves to the personnel number only when an area was chosen, not when the area
			// is cleared.
			if (personnelArea != null) {
				personnelNumberField.requestFocus();
			}
		}
	}

	private void setPerson(Object source, Person person) {
		if (!valueIsAdjusting) {
			valueIsAdjusting = true;
			
			/* Change person in manager */
			personManager.setPerson(person);

			/* Update components */
			if (source != personnelNumberField) {
				personnelNumberField.setEntity(person);
			}

			if (source != lastnameField) {
				lastnameField.setEntity(person);
			}

			if (source != firstnameField) {
				firstnameField.setEntity(person);
			}

			/* Check all object if there is enabled other panels */
			checkComponents();
			
			valueIsAdjusting = false;
		}
	}

	/**
	 * The person fields and the person list are enabled only while the area-code field holds an
	 * entity. Adding a bookmark is allowed only while the personnel number field holds a person.
	 */
	private void checkComponents() {
		/* Person entity field */
		if (personnelAreaField.getEntity() != null) {
			personnelNumberField.setEnabled(true);
			lastnameField.setEnabled(true);
			firstnameField.setEnabled(true);

			personListAction.setEnabled(true);
		} else {
			personnelNumberField.setEnabled(false);
			lastnameField.setEnabled(false);
			firstnameField.setEnabled(false);

			personListAction.setEnabled(false);
		}

		/* Bookmark add button */
		if (personnelNumberField.getEntity() != null) {
			addBookmarkAction.setEnabled(true);
		} else {
			addBookmarkAction.setEnabled(false);
		}
	}

	private GList getSelectedBookmarkList() {
		// Get name of selected tab.
		int index = bookmarkPane.getSelectedIndex();
		
		// removeBookmarkTab never removes tab 0, so at least one tab exists and the selected index
		// is valid.
		String title = bookmarkPane.getTitleAt(index);

		// Find list with the name.
		return bookmarkLists.get(title);
	}

	private void addBookmarkTab() {
		// Post-increment: with the counter at 0, the tab is named "0" and the counter becomes 1.
		String tabName = String.valueOf(bookmarkTabCount++);

		GList bookmarkList = GBuilder.buildList(new DefaultListModel<Object>());
		bookmarkList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		bookmarkList.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Reads the selected tab's list rather than the event source, then
						// restores the chosen bookmark. A cleared selection gives null and is
						// ignored.
						GList list = getSelectedBookmarkList();
						
						Object value = list.getSelectedValue();
						if (value != null) {
							restoreBookmark((PersonBookmark) value);
						}
					}
				});

		bookmarkLists.put(tabName, bookmarkList);

		bookmarkPane
				.addTab(tabName, GBuilder.buildScrollPane(bookmarkList));
	}

	private void removeBookmarkTab() {
		int index = bookmarkPane.getSelectedIndex();

		// The title is read before removal, since it is the key for removing the list from the map
		// afterwards.
		String title = bookmarkPane.getTitleAt(index);
		
		// Index 0 is never removed, which keeps at least one bookmark tab.
		if (index > 0) {
			bookmarkPane.removeTabAt(index);
			bookmarkLists.remove(title);
		}
	}

	private void addBookmark() {
		GList list = getSelectedBookmarkList();

		// The bookmark holds the manager's current area and person.
		PersonBookmark bookmark = new PersonBookmark(personManager
				.getPersonnelArea(), personManager.getPerson());
		
		DefaultListModel model = (DefaultListModel)list.getModel();
		
		// contains relies on PersonBookmark.equals, so the same area code and person id are added
		// only once per tab.
		if (!model.contains(bookmark)) {
			model.addElement(bookmark);
		}
	}

	private void removeBookmark() {
		GList list = getSelectedBookmarkList();

		int index = list.getSelectedIndex();
		// Without a selection the index is -1 and nothing is removed.
		if (index >= 0) {
			((DefaultListModel)list.getModel()).removeElementAt(index);
		}
	}

	private void restoreBookmark(PersonBookmark bookmark) {
		// The area must be restored first, because setting an area clears the person; the other
		// order would erase the restored person.
		setPersonnelArea(this, bookmark.getPersonnelArea());
		setPerson(this, bookmark.getPerson());
	}

	/**
	 * Returns null when no gui is set. Otherwise it looks up the prefixed message key with no
	 * arguments.
	 */
	protected String msg(String code) {
		if (gui == null) {
			return null;
		}
		
		return gui.getMessage(MESSAGE_PREFIX + code, new Object[0]);
	}
}
