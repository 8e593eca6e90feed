/*
 * Binds annotated panels to their Employee models through BindingManager and checks that values
 * flow from model to fields on bind and updateForm, and from fields to model as soon as a field
 * changes, since the forms use the AUTO update policy. The strict profile marks fields mandatory
 * and, in EmployeePanel, disables the active box; after setProfile("strict") an empty mandatory
 * value makes the binding throw MandatoryFieldViolationException.
 */
package com.fenrelia.gui.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenrelia.gui.forms.annotations.Bind;
import com.fenrelia.gui.forms.annotations.Form;
import com.fenrelia.gui.forms.annotations.Model;
import com.fenrelia.gui.forms.annotations.Profile;
import com.fenrelia.gui.forms.binding.Binding;
import com.fenrelia.gui.forms.binding.BindingEvent;
import com.fenrelia.gui.forms.binding.BindingListener;
import com.fenrelia.gui.forms.binding.BindingManager;
import com.fenrelia.gui.forms.binding.MandatoryFieldViolationException;
import com.fenrelia.gui.forms.meta.ModelUpdatePolicyType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Form binding round-trips a model through a real panel's fields.
 */
public class BindingTest {

	public static class Employee {
		private String name;
		private boolean active;
		/**
		 * Starts at 0 rather than null; the test later sets it to null to check the spinner keeps
		 * its value.
		 */
		private Integer hours = 0;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isActive() {
			return active;
		}

		public void setActive(boolean active) {
			this.active = active;
		}

		public Integer getHours() {
			return hours;
		}

		public void setHours(Integer hours) {
			this.hours = hours;
		}
	}

	/**
	 * A default profile and a strict one that marks fields mandatory; AUTO pushes each field
	 * change into the model without an explicit call.
	 */
	@Form(modelUpdatePolicy = ModelUpdatePolicyType.AUTO, profiles = { @Profile, @Profile(profileId = "strict", mandatory = true) })
	public static class EmployeePanel extends JPanel {
		private static final long serialVersionUID = 1L;

		@Model
		private Employee employee = new Employee();

		@Bind(property = "name")
		private JTextField nameField = new JTextField();

		// Only in the strict profile is the checkbox disabled; the test expects unbind to enable
		// it again.
		@Bind(property = "active", profiles = { @Profile, @Profile(profileId = "strict", enabled = false) })
		private JCheckBox activeBox = new JCheckBox();

		@Bind(property = "hours")
		private JSpinner hoursSpinner = new JSpinner();
	}

	@Test
	public void bindsModelAndComponentsBothWays() {
		EmployeePanel panel = new EmployeePanel();
		panel.employee.setName("Rossi");
		panel.employee.setHours(8);
		// The binding is built from the class's annotations and attached to one panel instance
		// later with bind.
		Binding binding = BindingManager.createBinding(EmployeePanel.class);
		final List<BindingEvent.EventType> events = new ArrayList<BindingEvent.EventType>();
		binding.addBindingListener(new BindingListener() {
			public void onBindingEvent(BindingEvent e) {
				events.add(e.getEventType());
			}
		});
		binding.bind(panel);
		assertTrue(binding.isBound());
		assertEquals("Rossi", panel.nameField.getText());
		// The spinner shows the Integer 8 taken from the model, which equals the int literal once
		// boxed.
		assertEquals(8, panel.hoursSpinner.getValue());

		// No call copies these into the model: the AUTO policy must already have done so, raising
		// a MODEL_UPDATE event.
		panel.nameField.setText("Bianchi");
		panel.activeBox.setSelected(true);
		panel.hoursSpinner.setValue(6);
		assertEquals("Bianchi", panel.employee.getName());
		assertTrue(panel.employee.isActive());
		assertEquals(Integer.valueOf(6), panel.employee.getHours());
		assertTrue(events.contains(BindingEvent.EventType.MODEL_UPDATE));

		panel.employee.setName("Verdi");
		binding.updateForm();
		assertEquals("Verdi", panel.nameField.getText());
		assertTrue(binding.getValidationHandler().isValid());

		// a spinner bound to an empty property keeps its value
		panel.employee.setHours(null);
		// With hours set to null the spinner still shows 6, the last value it held.
		binding.updateForm();
		assertEquals(6, panel.hoursSpinner.getValue());
	}

	@Form(modelUpdatePolicy = ModelUpdatePolicyType.AUTO, profiles = { @Profile, @Profile(profileId = "strict", mandatory = true) })
	public static class NamePanel extends JPanel {
		private static final long serialVersionUID = 1L;

		@Model
		private Employee employee = new Employee();

		@Bind(property = "name")
		private JList nameList = new JList(new String[] { "Rossi", "Bianchi" });
	}

	@Test
	public void aListBoundToOneValueSetsItAndKeepsTheLastChoiceWhenMandatory() {
		NamePanel panel = new NamePanel();
		Binding binding = BindingManager.createBinding(NamePanel.class);
		binding.bind(panel);
		// From here the list's value is mandatory.
		binding.setProfile("strict");
		panel.nameList.setSelectedIndex(1);
		assertEquals("Bianchi", panel.employee.getName());
		panel.nameList.setSelectedIndex(0);
		try {
			// Clearing the selection must throw; afterwards the list still selects index 0 and the
			// model still holds Rossi.
			panel.nameList.clearSelection();
			fail("empty selection accepted");
		} catch (MandatoryFieldViolationException e) {
		}
		assertEquals(0, panel.nameList.getSelectedIndex());
		assertEquals("Rossi", panel.employee.getName());
	}

	@Test
	public void profilesAndMandatoryFields() {
		EmployeePanel panel = new EmployeePanel();
		Binding binding = BindingManager.createBinding(EmployeePanel.class);
		binding.bind(panel);
		// Strict disables the checkbox, and revalidate fails on the empty mandatory name,
		// reporting the property name.
		binding.setProfile("strict");
		assertFalse(panel.activeBox.isEnabled());
		try {
			binding.revalidate();
			fail("empty mandatory name accepted");
		} catch (MandatoryFieldViolationException e) {
			assertEquals("name", e.getFieldName());
		}
		panel.nameField.setText("Neri");
		binding.revalidate();

		// clear sets both the field and the model's name to the empty string, not null.
		binding.clear();
		assertEquals("", panel.nameField.getText());
		assertEquals("", panel.employee.getName());
		binding.unbind();
		assertFalse(binding.isBound());
		assertTrue(panel.activeBox.isEnabled());
	}
}
