/*
 * A per-personnel-area admin window for Easy Time: it shows whether Easy Time is enabled and which
 * month is the current working month, and saves changes to both through TimeManager. setGui must
 * come before initializeWindow, which looks up the TimeManager bean, builds the components and
 * registers with PersonManager; disposeWindow unregisters. On a personnel-area change it may offer
 * to save, then loads the area's parameters, creating them disabled when none are found. Saving
 * checks that a new working month is exactly one month after the stored one, asks for
 * confirmation, closes the old month, opens the new one, then stores the parameters.
 */
package com.fenrelia.hrms.tm.easytime.gui;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.GuiAware;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GCheckBox;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GTabbedPane;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.gui.swing.GToolBar;
import com.fenrelia.gui.windows.WindowAware;
import com.fenrelia.gui.windows.WindowDescriptor;
import com.fenrelia.hrms.api.HrmsException;
import com.fenrelia.hrms.pa.api.model.PersonnelArea;
import com.fenrelia.hrms.pa.gui.PersonManager;
import com.fenrelia.hrms.pa.gui.pm.PersonChangeEvent;
import com.fenrelia.hrms.pa.gui.pm.PersonManagerListener;
import com.fenrelia.hrms.pa.gui.pm.PersonnelAreaChangeEvent;
import com.fenrelia.hrms.tm.api.TimeManager;
import com.fenrelia.hrms.tm.api.model.EasyTimePersonnelAreaParameters;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import net.miginfocom.swing.MigLayout;

public class EasyTimeAdminPanel extends GPanel 
								implements GuiAware,
									   	   WindowAware, 
									   	   ActionListener, 
									   	   PersonManagerListener {

	private static final long serialVersionUID = -5114611893452998793L;

	private Gui gui;
	/**
	 * Obtained in initResources; every load, create, finalize, initialize and update of parameters
	 * goes through it.
	 */
	private TimeManager timeManager;
	
	private GToolBar toolBar;
	private GTabbedPane tabPane;
	
	// General tab
	private GPanel generalPanel;

	private GLabel personnelAreaLabel;
	private GTextField personnelAreaField;
	private GTextField personnelAreaDescriptionField;
	private GLabel enableEasyTimeLabel;
	private GCheckBox enableEasyTimeCheck;
	private GLabel workingDateLabel;
	private GTextField workingYearField;
	private GTextField workingMonthField;
	private GButton switchWorkingTime;
	
	// Data
	private PersonnelArea personnelArea;
	/**
	 * Parameters of the shown area; null when loading and creating both failed, and saveChanges
	 * and switchWorkingTime then return without acting.
	 */
	private EasyTimePersonnelAreaParameters easyTimeParams = null;

	/**
	 * When true, a personnel-area change first asks whether to save; saveChanges clears it after a
	 * successful update.
	 */
	private boolean changes = false;
	
	public EasyTimeAdminPanel() {
		super();
	}

	public void setGui(Gui gui) {
		this.gui = gui;
	}

	public void initializeWindow() {
		// initResources needs gui set by setGui, and the listener is registered last so that no
		// area event arrives before the fields exist.
		initResources();
		initComponents();
		layoutComponents();
		
		PersonManager.addPersonManagerListener(this);
	}

	public void disposeWindow() {
		PersonManager.removePersonManagerListener(this);
	}

	public void setWindowObjects(WindowDescriptor windowDescriptor, Object windowContainer, Gui gui) {
		
	}

	public void actionPerformed(ActionEvent e) {
		// The checkbox only toggles the working-month field (all=false); the area fields stay as
		// they are.
		if ("enableEasyTime".equals(e.getActionCommand())) {
			setEnabledComponents(enableEasyTimeCheck.isSelected(),false);
			
		} else if ("crud-update".equals(e.getActionCommand())) {
			saveChanges();
			
		} else if ("switch-working-time".equals(e.getActionCommand())) {
			switchWorkingTime();
		}
	}

	public void personChange(PersonChangeEvent e) {
		
	}
	
	public void personnelAreaChange(PersonnelAreaChangeEvent e) {
		
		// TODO Controllare eventuali variazioni ai parametri
		if (changes) {
			// Saving happens before setPersonnelArea, while this.personnelArea still refers to the
			// old area, so pending edits go to the area they were made for.
			if (JOptionPane.showConfirmDialog(this, "Confermi", "Titolo", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				saveChanges();
			}
		}
		
		setPersonnelArea(e.getNewPersonnelArea());
	}
	
	private void initResources() {
		timeManager = (TimeManager)gui.getApplicationContext().getBean("bosHrmsTimeManager");
	}
	
	private void initComponents() {
		// Toolbar
		toolBar = GBuilder.buildToolBar(gui, this, "/crud/update");
		
		// Tabs
		tabPane = GBuilder.buildTabbedPane();
		
		// General tab
		generalPanel = GBuilder.buildPanel();
		personnelAreaLabel = GBuilder.buildLabel("Pers. Area");
		personnelAreaField = GBuilder.buildTextField();
		personnelAreaField.setEditable(false);
		personnelAreaDescriptionField = GBuilder.buildTextField();
		personnelAreaDescriptionField.setEditable(false);
		enableEasyTimeCheck = GBuilder.buildCheckBox();
		enableEasyTimeCheck.setActionCommand("enableEasyTime");
		enableEasyTimeCheck.addActionListener(this);
		enableEasyTimeLabel = GBuilder.buildLabel("Enable Easy Time");
		workingYearField = GBuilder.buildTextField(4);
		workingMonthField = GBuilder.buildTextField(2);
		workingDateLabel = GBuilder.buildLabel("Working date");
		switchWorkingTime = GBuilder.buildButton("Switch");
		switchWorkingTime.setActionCommand("switch-working-time");
		switchWorkingTime.addActionListener(this);
		
		// Disable components
		setEnabledComponents(false,true);
	}
	
	private void layoutComponents() {
		generalPanel.setLayout(new MigLayout("","[pref][grow, fill]",""));
		generalPanel.add(personnelAreaLabel);
		generalPanel.add(personnelAreaField);
		generalPanel.add(personnelAreaDescriptionField,"span 2, wrap");
		generalPanel.add(enableEasyTimeLabel);
		generalPanel.add(enableEasyTimeCheck,"wrap");
		generalPanel.add(workingDateLabel);
		generalPanel.add(workingMonthField);
		generalPanel.add(workingYearField);
		generalPanel.add(switchWorkingTime,"wrap");
		
		tabPane.addTab("General", generalPanel);
		
		setLayout(new BorderLayout());
		add(toolBar,BorderLayout.NORTH);
		add(tabPane,BorderLayout.CENTER);
		
	}
	
	private void setPersonnelArea(PersonnelArea personnelArea) {
		this.personnelArea = personnelArea;
	
		if (this.personnelArea != null) {
			personnelAreaField.setText(personnelArea.getPersonnelArea());
			personnelAreaDescriptionField.setText(personnelArea.getPersonnelAreaDescription());
			
			setEnabledComponents(true,true);
			// The code string of the area, not the object, is the key for the parameters.
			loadData(personnelArea.getPersonnelArea());
		} else {
			personnelAreaField.setText(null);
			personnelAreaDescriptionField.setText(null);

			setEnabledComponents(false,true);
		}
	}
	
	private void loadData(String personnelArea) {
		// A failed lookup is treated like a missing record, so the code below falls through to
		// creating default parameters.
		easyTimeParams = null;
		
		try {
			easyTimeParams = timeManager.getEasyTimePersonnelAreaParameters(personnelArea);
		} catch (HrmsException he) {
		}
		
		if (easyTimeParams == null) {
			// Create parameters
			try {
				// New parameters are created with Easy Time disabled (false).
				easyTimeParams = timeManager.createEasyTimePersonnelAreaParameters(personnelArea, false);
			} catch (HrmsException he) {
				he.printStackTrace();
			}
		}
		
		// If creation also failed, the checkbox and month fields keep the values of the previously
		// loaded area.
		if (easyTimeParams != null) {
			enableEasyTimeCheck.setSelected(easyTimeParams.isEnabled());

			// A missing month or year is shown as an empty field.
			workingMonthField.setText(easyTimeParams.getWorkingMonth() == null ? null : easyTimeParams.getWorkingMonth().toString());
			workingYearField.setText(easyTimeParams.getWorkingYear() == null ? null : easyTimeParams.getWorkingYear().toString());
		}
		
	}
	
	private void saveChanges() {
		
		if (this.personnelArea == null) {
			return;
		}
		
		if (this.easyTimeParams == null) {
			return;
		}
		
		int oldYear = -1;
		int oldMonth = -1;
		int newYear = -1;
		int newMonth = -1;
		
		// an empty field means no working month
		Integer workingYear = workingYearField.getText().trim().length() == 0 ? null : Integer.valueOf(workingYearField.getText().trim());
		Integer workingMonth = workingMonthField.getText().trim().length() == 0 ? null : Integer.valueOf(workingMonthField.getText().trim());
		
		// A new working month must be the successor of the current one
		if (workingYear == null || workingMonth == null
				|| (workingYear.equals(easyTimeParams.getWorkingYear()) && workingMonth.equals(easyTimeParams.getWorkingMonth()))) {
			// the working month does not change
			
		} else if (easyTimeParams.getWorkingYear() == null && easyTimeParams.getWorkingMonth() == null) {
			newYear = workingYear;
			newMonth = workingMonth;
			
		} else if (isDateFollowing(easyTimeParams.getWorkingYear(), easyTimeParams.getWorkingMonth(), workingYear, workingMonth)) {
			oldYear = easyTimeParams.getWorkingYear();
			oldMonth = easyTimeParams.getWorkingMonth();
			newYear = workingYear;
			newMonth = workingMonth;
			
		} else {
			// Any other target, such as going back or skipping a month, aborts before anything is
			// changed.
			throw new RuntimeException("Date error"); // TODO spostare in bundle
		}
		
		// oldYear and oldMonth are set only in the successor branch, so a month is closed only
		// when moving one month forward.
		if (oldYear > -1 && oldMonth > -1) {
			// Finalize working month
			if (JOptionPane.showConfirmDialog(this, "Confermi la chisura del mese "+oldMonth+"."+oldYear+" ?", "Cambio mese", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				// Declining either dialog returns without closing, opening or saving anything,
				// including the enabled flag.
				return;
			}
			// the new month is confirmed too before the old one is closed
			if (JOptionPane.showConfirmDialog(this, "Confermi l'apertura del mese "+newMonth+"."+newYear+" ?", "Cambio mese", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				return;
			}
		
			try {
				// The old month is closed before the new one is opened; a failure is rethrown
				// unchecked and stops the remaining steps.
				timeManager.finalizePersonnelAreaWorkedMonth(personnelArea.getPersonnelArea(), oldYear, oldMonth);
			} catch (HrmsException he) {
				throw new RuntimeException(he);
			}
		}
		
		if (newYear > -1 && newMonth > -1) {
			// Initialize working month
			if (oldYear == -1 && JOptionPane.showConfirmDialog(this, "Confermi l'apertura del mese "+newMonth+"."+newYear+" ?", "Cambio mese", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				return;
			}
			
			try {
				
				// The in-memory year and month change only after the new month has been
				// initialized successfully.
				timeManager.initializePersonnelAreaWorkedMonth(personnelArea.getPersonnelArea(), newYear, newMonth, "TM_EASY_HOLIDAY_GROUP", "TM_EASY_CYCLE_GROUP", "TM_EASY_CYCLE");
				
				easyTimeParams.setWorkingYear(newYear);
				easyTimeParams.setWorkingMonth(newMonth);
				
			} catch (HrmsException he) {
				throw new RuntimeException(he);
			}
		}
		
		// the enabled flag is saved with or without a new month
		easyTimeParams.setEnabled(enableEasyTimeCheck.isSelected());
		// Persists the enabled flag together with any new working month.
		try {
			timeManager.updateEasyTimePersonnelAreaParameters(easyTimeParams);
		} catch (HrmsException he) {
			throw new RuntimeException(he);
		}
		
		// Reset flag
		changes = false;
	}

	/**
	 * Returns early without an area or parameters; past those checks it performs no further
	 * action.
	 */
	private void switchWorkingTime() {
		
		if (this.personnelArea == null) {
			return;
		}
		
		if (this.easyTimeParams == null) {
			return;
		}
		
	}
	
	/**
	 * Adds one month to the first date, wrapping 13 to month 1 of the next year, and compares the
	 * result: month 12 of year Y is followed by month 1 of year Y+1, and month 5 is followed only
	 * by month 6 of the same year.
	 */
	private boolean isDateFollowing(int firstYear, int firstMonth, int secondYear, int secondMonth) {
		int checkYear = firstYear;
		int checkMonth = firstMonth + 1;
		
		if (checkMonth == 13) {
			checkMonth = 1;
			checkYear++;
		}
		return checkYear == secondYear && checkMonth == secondMonth;
	}

	private void setEnabledComponents(boolean enabled, boolean all) {
		// With all=true the area fields, the checkbox and the tab pane are toggled too; the month
		// field is always toggled, while the year field and the Switch button are not changed
		// here.
		if (all) {
			personnelAreaField.setEnabled(enabled);
			personnelAreaDescriptionField.setEnabled(enabled);
			enableEasyTimeCheck.setEnabled(enabled);
			tabPane.setEnabled(enabled);
		}
		
		workingMonthField.setEnabled(enabled);
		
			
	}
	
}
