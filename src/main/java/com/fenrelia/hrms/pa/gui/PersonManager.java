/*
 * Holds the currently chosen personnel area and person for one window and tells registered
 * listeners when either changes. initializeWindow builds an empty header panel and a tab pane
 * whose one "Search" tab is a SimpleSearch, which is given this manager and pushes the user's
 * choices back through setPersonnelArea and setPerson. The listener list is static, so a listener
 * registered once hears changes from every PersonManager instance. Setting a personnel area fires
 * its event, stores the value and then clears the person, which fires a person change as well.
 */
package com.fenrelia.hrms.pa.gui;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.GuiAware;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GTabbedPane;
import com.fenrelia.gui.windows.WindowAware;
import com.fenrelia.gui.windows.WindowDescriptor;
import com.fenrelia.hrms.pa.api.model.Person;
import com.fenrelia.hrms.pa.api.model.PersonnelArea;
import com.fenrelia.hrms.pa.gui.pm.PersonChangeEvent;
import com.fenrelia.hrms.pa.gui.pm.PersonManagerListener;
import com.fenrelia.hrms.pa.gui.pm.PersonnelAreaChangeEvent;
import com.fenrelia.hrms.pa.gui.pm.SimpleSearch;

import java.awt.BorderLayout;

import javax.swing.event.EventListenerList;

public class PersonManager extends GPanel implements GuiAware, WindowAware {

	private static final long serialVersionUID = 7661132743304747100L;

	/**
	 * Must be set through setGui before initializeWindow, because layoutComponents hands it to
	 * SimpleSearch, whose constructor reads the application context and resources from it.
	 */
	private Gui gui;
	
	private PersonnelArea personnelArea;
	private Person person;

	private GPanel headerPane;
	private GTabbedPane tabPane;

	@Override
	public void setGui(Gui gui) {
		this.gui = gui;
	}
	
	/**
	 * initComponents has to run first, since layoutComponents adds the header and tab panes it
	 * creates.
	 */
	public void initializeWindow() {
		initComponents();
		layoutComponents();
	}

	public void disposeWindow() {
	}

	public void setWindowObjects(WindowDescriptor windowDescriptor,
			Object windowContainer, Gui gui) {
		
	}

	/**
	 * Static, so it is shared by all instances and outlives any one window.
	 */
	private static EventListenerList listenerList = new EventListenerList();

	public static void addPersonManagerListener(PersonManagerListener l) {
		listenerList.add(PersonManagerListener.class, l);
	}

	public static void removePersonManagerListener(PersonManagerListener l) {
		listenerList.remove(PersonManagerListener.class, l);
	}

	private void firePersonnelAreaChangeEvent(PersonnelArea oldPersonnelArea, PersonnelArea newPersonnelArea) {
		PersonManagerListener[] listeners = listenerList
				.getListeners(PersonManagerListener.class);
		
		PersonnelAreaChangeEvent e = new PersonnelAreaChangeEvent(this, oldPersonnelArea, newPersonnelArea);
		// getListeners returns listeners in the order they were added, so the loop notifies the
		// most recently registered listener first.
		for (int i = listeners.length - 1; i >= 0; i--)
			listeners[i].personnelAreaChange(e);
	}

	private void firePersonChangeEvent(Person oldPerson, Person newPerson) {
		PersonManagerListener[] listeners = listenerList
				.getListeners(PersonManagerListener.class);
		
		PersonChangeEvent e = new PersonChangeEvent(this, oldPerson, newPerson);
		for (int i = listeners.length - 1; i >= 0; i--)
			listeners[i].personChange(e);
	}

	public void setPersonnelArea(PersonnelArea personnelArea) {
		// The event is fired before the field is assigned, so a listener calling getPersonnelArea
		// during the callback still sees the old value and must read the new one from the event.
		firePersonnelAreaChangeEvent(this.personnelArea, personnelArea);
		this.personnelArea = personnelArea;
		// Clearing the person fires a person change even when the person was already null.
		setPerson(null);
	}

	public PersonnelArea getPersonnelArea() {
		return personnelArea;
	}

	public void setPerson(Person person) {
		firePersonChangeEvent(this.person, person);
		this.person = person;
	}

	public Person getPerson() {
		return person;
	}

	private void initComponents() {
		headerPane = GBuilder.buildPanel();
		
		tabPane = GBuilder.buildTabbedPane(GTabbedPane.TOP);
	
	}

	private void layoutComponents() {
		// SimpleSearch is built with the same gui and this manager, so its selections land in this
		// manager's fields.
		tabPane.add("Search", new SimpleSearch(gui, this));
		
		setLayout(new BorderLayout());
		add(headerPane, BorderLayout.NORTH);
		add(tabPane, BorderLayout.CENTER);
	}
}
