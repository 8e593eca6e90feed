/*
 * A Swing panel that shows, read-only, who is being edited: personnel area, subarea, person,
 * employee group and working month. It also holds a row of seven weekly-schedule fields with an
 * apply button. setPerson stores the area, person and month, blanks every field through
 * resetComponents, and refills them through updateComponents only when both area and person are
 * present. The button sends "override-schedule" to actionPerformed, which parses the seven fields
 * from Monday to Sunday and hands them to EasyTimePanel.overrideSchedule. The schedule controls
 * start disabled, and setEnabledComponents switches them together with the identification fields.
 */
package com.fenrelia.hrms.tm.easytime.gui;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.hrms.api.HrmsException;
import com.fenrelia.hrms.pa.api.PersonalManager;
import com.fenrelia.hrms.pa.api.model.Person;
import com.fenrelia.hrms.pa.api.model.PersonnelArea;
import com.fenrelia.hrms.pa.api.model.PersonnelSubarea;
import com.fenrelia.hrms.tm.api.model.WorkedMonth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public class ControlPanel extends GPanel implements ActionListener{
	
	private static final long serialVersionUID = -8544138222940942492L;
	
	private Gui gui;
	
	private EasyTimePanel easyTimePanel;
	
	/**
	 * Set only by setPerson and read by updateComponents to fill the fields.
	 */
	private PersonnelArea personnelArea;
	private Person person;
	private WorkedMonth wm;
	
	private GLabel personnelAreaLabel;
	private GTextField personnelAreaField;
	private GTextField personnelAreaDescriptionField;
	private GLabel personnelSubareaLabel;
	private GTextField personnelSubareaField;
	private GTextField personnelSubareaDescriptionField;
	private GLabel personLabel;
	private GTextField personnelIdField;
	private GTextField lastnameField;
	private GTextField firstnameField;
	private GLabel employeeGroupLabel;
	private GTextField employeeGroupField;
	private GLabel workingMonthLabel;
	private GTextField workingMonthField;
	
	private GLabel scheduleOverrideLabel;
	/**
	 * Index 0 is Monday and index 6 is Sunday, the same order overrideSchedule uses when it reads
	 * the fields.
	 */
	private GLabel[] scheduleOverrideDayLabels;
	private GTextField[] scheduleOverrideFields;
	private GButton scheduleOverrideButton;
	
	/**
	 * Formats the working month as the full month name plus a four-digit year, in the default
	 * locale.
	 */
	private SimpleDateFormat sdf;
	
	public ControlPanel(Gui gui, EasyTimePanel easyTimePanel) {
		this.gui = gui;
		this.easyTimePanel = easyTimePanel;
		
		sdf = new SimpleDateFormat("MMMM yyyy");
		
		// initComponents must run first, because layoutComponents adds the components that it
		// creates.
		initComponents();
		layoutComponents();
	}
	
	public void actionPerformed(ActionEvent e) {
		// Only the schedule button is given this command, so other action events are ignored.
		if ("override-schedule".equals(e.getActionCommand())) {
			overrideSchedule();
		}
	}
	
	protected void setPerson(PersonnelArea personnelArea, Person person, WorkedMonth wm) {
		this.personnelArea = personnelArea;
		this.person = person;
		this.wm = wm;
		
		// Clearing first means that a null area or person leaves blank fields instead of the
		// previous person's values.
		resetComponents();
		
		if (personnelArea != null && person != null) {
			updateComponents();
		}
	}
	
	private void initComponents() {
		personnelAreaLabel = GBuilder.buildLabel(gui.getMessage("bos.hrms.tm.easytime.personnelArea"));
		personnelAreaField = GBuilder.buildTextField();
		personnelAreaField.setEditable(false);
		personnelAreaDescriptionField = GBuilder.buildTextField();
		personnelAreaDescriptionField.setEditable(false);
		personnelSubareaLabel = GBuilder.buildLabel(gui.getMessage("bos.hrms.tm.easytime.personnelSubarea"));
		personnelSubareaField = GBuilder.buildTextField();
		personnelSubareaField.setEditable(false);
		personnelSubareaDescriptionField = GBuilder.buildTextField();
		personnelSubareaDescriptionField.setEditable(false);
		personLabel = GBuilder.buildLabel(gui.getMessage("bos.hrms.tm.easytime.person"));
		personnelIdField = GBuilder.buildTextField();
		personnelIdField.setEditable(false);
		lastnameField = GBuilder.buildTextField();
		lastnameField.setEditable(false);
		firstnameField = GBuilder.buildTextField();
		firstnameField.setEditable(false);
		employeeGroupLabel = GBuilder.buildLabel(gui.getMessage("bos.hrms.tm.easytime.employeeGroup"));
		employeeGroupField = GBuilder.buildTextField();
		employeeGroupField.setEditable(false);
		workingMonthLabel = GBuilder.buildLabel(gui.getMessage("bos.hrms.tm.easytime.workingMonth"));
		workingMonthField = GBuilder.buildTextField();
		workingMonthField.setEditable(false);
		
		scheduleOverrideLabel = GBuilder.buildLabel("Orario sett.");
		scheduleOverrideDayLabels = new GLabel[7];
		scheduleOverrideFields = new GTextField[7];
		
		// A single Calendar is reused; only its DAY_OF_WEEK is changed, to look up each localized
		// short day name.
		Calendar cal = Calendar.getInstance();
		for (int i = 0; i < 7; i++) {
			// Week starts on Monday
			int wd = i+2;
			if (wd > 7) {
				wd = wd-7;
			}
			cal.set(Calendar.DAY_OF_WEEK,wd);
			String weekDay = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
			
			scheduleOverrideDayLabels[i] = GBuilder.buildLabel(weekDay);
			scheduleOverrideDayLabels[i].setHorizontalAlignment(SwingConstants.CENTER);
			scheduleOverrideFields[i] = GBuilder.buildTextField();
			// Disabled until setEnabledComponents(true) is called, so no schedule can be typed
			// before a person is active.
			scheduleOverrideFields[i].setEnabled(false);
		}
		
		scheduleOverrideButton = GBuilder.buildButton(gui.getGraphicResources().getSmallIcon("exec"));
		scheduleOverrideButton.setSize(18, 18);
		scheduleOverrideButton.setActionCommand("override-schedule");
		scheduleOverrideButton.setEnabled(false);
		scheduleOverrideButton.addActionListener(this);
	}
	
	private void layoutComponents() {
		// Only the first two columns are declared, the first at preferred size and the second
		// growing; the spans below create further implicit columns.
		setLayout(new MigLayout("","[pref][grow,fill]",""));
		
		addSeparator(this,"Identification");
		
		add(personnelAreaLabel,"align right");
		add(personnelAreaField,"span 3");
		add(personnelAreaDescriptionField,"span 6,wrap");
		add(personnelSubareaLabel,"align right");
		add(personnelSubareaField,"span 3");
		add(personnelSubareaDescriptionField,"span 6,wrap");
		add(personLabel,"align right");
		add(personnelIdField,"span 3");
		add(lastnameField,"span 2");
		add(firstnameField,"span 2");
		add(employeeGroupLabel,"align right");
		add(employeeGroupField,"wrap");
		add(workingMonthLabel,"align right");
		add(workingMonthField,"span 3,wrap");
		
		String constraints = "";
		// "skip 2" leaves two empty cells so that each day label sits above its field, because the
		// next row starts with a label spanning 2 cells; the last label ends the row.
		for (int i = 0; i < 7; i++) {
			if (i == 0) {
				constraints = "skip 2";
			} else if (i == 6) {
				constraints = "wrap";
			} else {
				constraints = "";
			}
			add(scheduleOverrideDayLabels[i],constraints);
		}
		
		// The next row holds the 2-cell label, the seven fields in day order and the button,
		// matching the label row above.
		add(scheduleOverrideLabel,"span 2,align right");
		for (int i = 0; i < 7; i++) {
			add(scheduleOverrideFields[i]);
		}
		add(scheduleOverrideButton,"wrap");
	}
	
	/**
	 * Only fields and the button are toggled; the labels always stay enabled.
	 */
	protected void setEnabledComponents(boolean enabled) {
		personnelAreaField.setEnabled(enabled);
		personnelAreaDescriptionField.setEnabled(enabled);
		personnelSubareaField.setEnabled(enabled);
		personnelSubareaDescriptionField.setEnabled(enabled);
		personnelIdField.setEnabled(enabled);
		lastnameField.setEnabled(enabled);
		firstnameField.setEnabled(enabled);
		employeeGroupField.setEnabled(enabled);
		workingMonthField.setEnabled(enabled);
		
		for (int i = 0; i < 7; i++) {
			scheduleOverrideFields[i].setEnabled(enabled);
		}
		scheduleOverrideButton.setEnabled(enabled);
	}
	
	private void resetComponents() {
		personnelAreaField.setText(null);
		personnelAreaDescriptionField.setText(null);
		personnelSubareaField.setText(null);
		personnelSubareaDescriptionField.setText(null);
		personnelIdField.setText(null);
		lastnameField.setText(null);
		firstnameField.setText(null);
		employeeGroupField.setText(null);
		workingMonthField.setText(null);

		for (int i = 0; i < 7; i++) {
			scheduleOverrideFields[i].setText(null);
		}
	}
	
	/**
	 * Expects personnelArea and person to be non-null (setPerson checks this), and reads the
	 * person's organizational assignment, personal data, personnel number and employee group
	 * without null checks.
	 */
	private void updateComponents() {
		personnelAreaField.setText(personnelArea.getPersonnelArea());
		// Moving the caret to 0 shows the start of text that is longer than the field, not its
		// end.
		personnelAreaField.setCaretPosition(0);
		personnelAreaDescriptionField.setText(personnelArea.getPersonnelAreaDescription());
		personnelAreaDescriptionField.setCaretPosition(0);
		personnelSubareaField.setText(person.getOrganizationalAsignment().getPersonnelSubarea());
		personnelSubareaField.setCaretPosition(0);
		try {
			// The subarea description is looked up through the PersonalManager bean, using the
			// area code and the person's subarea code; a null result or an HrmsException leaves it
			// blank.
			PersonnelSubarea subarea = ((PersonalManager) gui.getApplicationContext().getBean("bosHrmsPersonalManager"))
					.getPersonnelSubarea(personnelArea.getPersonnelArea(), person.getOrganizationalAsignment().getPersonnelSubarea());
			if (subarea != null) {
				personnelSubareaDescriptionField.setText(subarea.getPersonnelSubareaDescription());
				personnelSubareaDescriptionField.setCaretPosition(0);
			}
		} catch (HrmsException e) {
			// the description stays blank
		}
		personnelIdField.setText(person.getOrganizationalAsignment().getPersonnelNumber().toString());
		personnelIdField.setCaretPosition(0);
		lastnameField.setText(person.getPersonalData().getLastname());
		lastnameField.setCaretPosition(0);
		firstnameField.setText(person.getPersonalData().getFirstname());
		firstnameField.setCaretPosition(0);
		employeeGroupField.setText(person.getOrganizationalAsignment().getEmployeeGroup().getEmployeeGroupDescription());
		employeeGroupField.setCaretPosition(0);
		
		// With no worked month, the field stays blank from resetComponents.
		if (wm != null) {
			workingMonthField.setText(sdf.format(wm.getCalendar().getTime()));
		}
	}
	
	private void addSeparator(GPanel panel, String text) {
		GLabel label = GBuilder.buildLabel(text);
		// The label and a separator share one cell that spans the whole row; the separator grows
		// to fill the remaining width.
		panel.add(label, "gapbottom 1, span, split 2, aligny center");
		panel.add(new JSeparator(), "gapleft rel, growx");
	}
	
	private void overrideSchedule() {
		
		try {
			// Integer.valueOf throws NumberFormatException on empty or non-numeric text, e.g. ""
			// or "8h". Any failing field aborts the whole override, so EasyTimePanel receives
			// either all seven values or nothing.
			int mo = Integer.valueOf(scheduleOverrideFields[0].getText());
			int tu = Integer.valueOf(scheduleOverrideFields[1].getText());
			int we = Integer.valueOf(scheduleOverrideFields[2].getText());
			int th = Integer.valueOf(scheduleOverrideFields[3].getText());
			int fr = Integer.valueOf(scheduleOverrideFields[4].getText());
			int sa = Integer.valueOf(scheduleOverrideFields[5].getText());
			int su = Integer.valueOf(scheduleOverrideFields[6].getText());
			
			easyTimePanel.overrideSchedule(mo,tu,we,th,fr,sa,su);
		} catch (NumberFormatException e) {
			// The parser's message, which names the rejected text, is appended so the user can see
			// which input failed.
			gui.notifyError("Orario non valido: " + e.getMessage());
		}
	}
}
