/*
 * Edits one DailySchedule: a toolbar for create, save and reload, a name lookup that selects a
 * stored schedule, text fields for group, description and daily working time, and a holiday
 * schedule lookup. Annotated fields are tied to the model through the class binding, while the
 * holiday schedule is moved by hand. setWindowObjects fetches the entity provider and time manager
 * beans, and initializeWindow builds the components and starts with an empty form. After that,
 * actions swap the model through setDailySchedule, and saving copies field values into the model
 * and creates or updates it through the time manager.
 */
package com.fenrelia.hrms.tm.gui.params;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.GuiAware;
import com.fenrelia.gui.forms.annotations.Bind;
import com.fenrelia.gui.forms.annotations.Form;
import com.fenrelia.gui.forms.annotations.Model;
import com.fenrelia.gui.forms.binding.Binding;
import com.fenrelia.gui.forms.binding.BindingException;
import com.fenrelia.gui.forms.binding.BindingManager;
import com.fenrelia.gui.forms.meta.ModelUpdatePolicyType;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.gui.swing.GToolBar;
import com.fenrelia.gui.swing.ext.GField;
import com.fenrelia.gui.windows.WindowAware;
import com.fenrelia.gui.windows.WindowDescriptor;
import com.fenrelia.hrms.api.HrmsException;
import com.fenrelia.hrms.tm.api.TimeManager;
import com.fenrelia.hrms.tm.api.model.DailySchedule;
import com.fenrelia.hrms.tm.api.util.TimeUtils;
import com.fenrelia.om.entity.api.EntityProvider;
import com.fenrelia.om.entity.api.EntityProviderParameters;
import com.fenrelia.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Form(modelUpdatePolicy = ModelUpdatePolicyType.AUTO)
public class DailySchedulePanel extends GPanel implements GuiAware, WindowAware, ActionListener, PropertyChangeListener {

	private static final long serialVersionUID = -7316049394664171396L;

	private static final Log logger = LogFactory.getLog(DailySchedulePanel.class);

	private Gui gui;
	private EntityProvider ep;
	private TimeManager tm;

	/**
	 * Label texts are looked up as this prefix plus a field key, e.g. MESSAGES_PREFIX + "name".
	 */
	private static final String MESSAGES_PREFIX = "bos.hrms.tm.params.dailyschedule.";

	/**
	 * One binding built from this class's annotations; setDailySchedule unbinds and rebinds it
	 * each time the model changes.
	 */
	private final Binding binding = BindingManager.createBinding(DailySchedulePanel.class);

	/**
	 * Schedule being edited; null means an empty form with locked fields, and its id decides
	 * whether saving creates or updates.
	 */
	@Model
	private DailySchedule ds;

	private GToolBar toolbar;
	private GPanel mainPanel;

	@Bind(property = "name")
	private GField nameField;
	private GLabel nameLabel;

	@Bind(property = "groupSelector")
	private GTextField groupField;
	private GLabel groupLabel;

	@Bind(property = "description")
	private GTextField descriptionField;
	private GLabel descriptionLabel;

	@Bind(property = "dailyWorkingTime")
	private GTextField dailyWorkingTimeField;
	private GLabel dailyWorkingTimeLabel;

	private GField holidayScheduleField;
	private GLabel holidayScheduleLabel;

	/**
	 * True while the model has no id; updateStorage uses it to choose create over update and
	 * clears it after a successful create.
	 */
	private boolean createMode = false;

	@Override
	public void setGui(Gui gui) {
		this.gui = gui;
	}

	@Override
	public void initializeWindow() {
		initializeComponents();
		layoutComponents();
		setDailySchedule(null);
	}

	@Override
	public void disposeWindow() {
	}

	@Override
	public void setWindowObjects(WindowDescriptor windowDescriptor, Object windowContainer, Gui gui) {
		// initializeComponents passes ep to both GField constructors, so it uses whatever was
		// stored here before that call.
		this.ep = (EntityProvider) gui.getApplicationContext().getBean("bosEntityProvider");
		this.tm = (TimeManager) gui.getApplicationContext().getBean("bosHrmsTimeManager");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Create starts a new empty schedule, update saves, reload clears the selection and the
		// form; other commands are ignored.
		if ("crud-create".equals(e.getActionCommand()))
			createDailySchedule();
		else if ("crud-update".equals(e.getActionCommand()))
			updateStorage();
		else if ("document-reload".equals(e.getActionCommand()))
			resetDailySchedule();
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// In this class only the name field registers this listener, so an "entity" event means a
		// schedule was picked there and becomes the edited model.
		if ("entity".equals(e.getPropertyName())) {
			setDailySchedule((DailySchedule) e.getNewValue());
		}
	}

	private void initializeComponents() {
		// toolbar
		toolbar = GBuilder.buildToolBar(gui, this, "/crud/create",
				"/crud/update",
				"/document/reload");
		// Save starts disabled and is enabled once a model is loaded.
		toolbar.getAction("/crud/create").setEnabled(true);
		toolbar.getAction("/crud/update").setEnabled(false);
		toolbar.getAction("/document/reload").setEnabled(true);

		EntityProviderParameters params = new EntityProviderParameters(DailySchedule.class);

		mainPanel = GBuilder.buildPanel();

		// name field
		nameField = new GField(gui, ep, params, "name");
		nameField.addPropertyChangeListener(this);
		nameField.setColumns(4);
		nameLabel = GBuilder.buildLabel(gui.getMessage(MESSAGES_PREFIX + "name"));
		nameLabel.setLabelFor(nameField);

		// group field
		groupField = GBuilder.buildTextField();
		groupLabel = GBuilder.buildLabel(gui.getMessage(MESSAGES_PREFIX + "group"));
		groupLabel.setLabelFor(groupField);

		// description field
		descriptionField = GBuilder.buildTextField();
		descriptionLabel = GBuilder.buildLabel(gui.getMessage(MESSAGES_PREFIX + "description"));
		descriptionLabel.setLabelFor(descriptionField);

		// dailyWorkingTime field
		dailyWorkingTimeField = GBuilder.buildTextField();
		dailyWorkingTimeField.setColumns(4);
		dailyWorkingTimeLabel = GBuilder.buildLabel(gui.getMessage(MESSAGES_PREFIX + "dailyWorkingTime"));
		dailyWorkingTimeLabel.setLabelFor(dailyWorkingTimeField);

		// holidaySchedule field
		holidayScheduleField = new GField(gui, ep, params, "name");
		holidayScheduleField.setColumns(4);
		holidayScheduleLabel = GBuilder.buildLabel(gui.getMessage(MESSAGES_PREFIX + "holidaySchedule"));
		holidayScheduleLabel.setLabelFor(holidayScheduleField);
	}

	private void layoutComponents() {
		setLayout(new BorderLayout());
		add(toolbar, BorderLayout.NORTH);
		// Only the last of the four columns grows, so the group field and the description field,
		// which spans three columns, take the spare width.
		mainPanel.setLayout(new MigLayout("", "[pref][pref][pref][grow,fill]", ""));
		mainPanel.add(nameLabel, "gap para, growx");
		mainPanel.add(nameField, "width pref!");
		mainPanel.add(groupLabel);
		mainPanel.add(groupField, "growx, wrap");
		mainPanel.add(descriptionLabel, "gap para");
		mainPanel.add(descriptionField, "growx, span 3, wrap");
		GBuilder.addMigLayoutSeparator(mainPanel, gui.getMessage(MESSAGES_PREFIX + "paramSeparator"));
		mainPanel.add(dailyWorkingTimeLabel, "gap para");
		mainPanel.add(dailyWorkingTimeField, "width pref!, wrap");
		mainPanel.add(holidayScheduleLabel, "gap para");
		mainPanel.add(holidayScheduleField, "width pref!, wrap");
		add(mainPanel, BorderLayout.CENTER);
	}

	// **************** GUI AUXILIARES ****************

	private void createDailySchedule() {
		setDailySchedule(new DailySchedule());
	}

	private void resetDailySchedule() {
		nameField.setEntity(null);
		setDailySchedule(null);
	}

	private void setDailySchedule(DailySchedule ds) {
		// With an empty form and no model there is nothing to do, so a repeated reset does not
		// unbind or clear again.
		if (ds == null && this.ds == null)
			return;
		// Aggiornamento binding model-dependent
		this.ds = ds;
		// The previous model is unbound before the new one is bound, and a null model leaves the
		// fields unbound. Binding errors are printed and the form is still refreshed.
		try {
			if (binding.isBound())
				binding.unbind();
			if (ds != null)
				binding.bind(this);
		} catch (BindingException ex) {
			ex.printStackTrace();
		}
		// Aggiornamento form
		if (ds != null) {
			// A schedule without an id has not been stored yet, so the next save creates it.
			createMode = (ds.getId() == null);
			updateComponents();
			setEnabledComponents(true);
			toolbar.getAction("/crud/update").setEnabled(true);
		} else {
			resetComponents();
		}
	}

	/**
	 * Aggiorna le componenti non collegate al binding in base al modello
	 * corrente.
	 */
	private void updateComponents() {
		if (ds == null) {
			resetComponents();
			return;
		}
		// The holiday schedule is pushed into its field here because the binding does not cover
		// it.
		holidayScheduleField.setEntity(ds.getHolidaySchedule());
	}

	private void updateModel() {
		if (ds == null)
			return;
		// scarichiamo solo i campi valorizzati dall'utente
		ds.setName(nameField.getText());
		ds.setDescription(descriptionField.getText());
		if (!StringUtils.isBlank(dailyWorkingTimeField.getText()))
			ds.setDailyWorkingTime(
					TimeUtils.parseMinutes(dailyWorkingTimeField.getText()));
		if (holidayScheduleField.getEntity() != null)
			ds.setHolidaySchedule(
					(DailySchedule) holidayScheduleField.getEntity());
	}

	/**
	 * Resetta i campi e disabilita i componenti.
	 */
	private void resetComponents() {
		// Name and group text are not cleared here.
		toolbar.getAction("/crud/update").setEnabled(false);
		descriptionField.setText(null);
		dailyWorkingTimeField.setText(null);
		holidayScheduleField.setEntity(null);
		setEnabledComponents(false);
	}

	/**
	 * Abilita/disabilita lo stato dei componenti.
	 */
	private void setEnabledComponents(boolean enabled) {
		// The name field is left out, so it stays usable for picking a schedule while the rest is
		// locked.
		groupField.setEnabled(enabled);
		descriptionField.setEnabled(enabled);
		dailyWorkingTimeField.setEnabled(enabled);
		holidayScheduleField.setEnabled(enabled);
	}

	private void updateStorage() {
		try {
			// After a create, the object returned by the time manager replaces ds, and
			// setDailySchedule rebinds to it and recomputes createMode from its id.
			if (ds != null) {
				updateModel();
				if (createMode) {
					ds = tm.createDailySchedule(ds);
					createMode = false;
				}
				else {
					tm.updateDailySchedule(ds);
				}
				setDailySchedule(ds);
			}
		} catch (HrmsException e) {
			// A failed create or update is logged and shown to the user; createMode is unchanged,
			// so saving again after a failed create tries to create once more.
			logger.error(e.getMessage(), e);
			gui.notifyError(e.getMessage());
		}
	}
}
