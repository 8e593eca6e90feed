/*
 * A panel that shows read-only details of a user: name, OID, and the dates and users of creation
 * and last modification. Spring's afterPropertiesSet builds the components, runs the localization
 * hook and lays out the header, in that order. setGui stores the Gui and fills the fields at once
 * from SecuritySupport's current user. setUser fills the fields from a User, or clears them
 * through reset when the user is null.
 */
package com.fenrelia.gui.sx;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.GuiAware;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GCommonToolBar;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GTabbedPane;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.sx.api.User;
import com.fenrelia.sx.support.SecuritySupport;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public class UserManager extends GPanel implements InitializingBean, GuiAware {

	private static final long serialVersionUID = 5389004222224265139L;

    private Gui gui;

    protected com.fenrelia.sx.api.SecurityManager securityManager;

    private static final Log logger = LogFactory.getLog(UserManager.class);

	protected GPanel rootPanel;

	protected GPanel headerPanel;
	protected GCommonToolBar commonToolbar;
	protected GTabbedPane detailPanel;

	protected GTextField usernameField;
	protected GLabel usernameLabel;
	protected GTextField oidField;
	protected GLabel oidLabel;
	protected GTextField creationDateField;
	protected GLabel creationDateLabel;
	protected GTextField creationUserField;
	protected GLabel creationUserLabel;
	protected GTextField lastModifiedDateField;
	protected GLabel lastModifiedDateLabel;
	protected GTextField lastModifiedUserField;
	protected GLabel lastModifiedUserLabel;

	public void afterPropertiesSet() throws Exception {
	    initComponents();
	    localizeComponents();
	    layoutComponents();
	}

    protected void initComponents() {
    	rootPanel = GBuilder.buildPanel();
        headerPanel = GBuilder.buildPanel();
        // The toolbar is set up with close, create, update and delete buttons, passed as an array
        // of its constants.
        commonToolbar = new GCommonToolBar(new int[] { GCommonToolBar.CLOSE, GCommonToolBar.CREATE, GCommonToolBar.UPDATE, GCommonToolBar.DELETE });
         detailPanel = GBuilder.buildTabbedPane();

        usernameField = GBuilder.buildTextField();
        // Each of the six fields is made non-editable, so the panel only displays data.
        usernameField.setEditable(false);
        usernameLabel = GBuilder.buildLabel("Username");
        usernameLabel.setLabelFor(usernameField);

        oidField = GBuilder.buildTextField();
        oidField.setEditable(false);
        oidLabel = GBuilder.buildLabel("OID");
        oidLabel.setLabelFor(oidField);

        creationDateField = GBuilder.buildTextField();
        creationDateField.setEditable(false);
        creationDateLabel = GBuilder.buildLabel("Creation date");
        creationDateLabel.setLabelFor(creationDateField);

        creationUserField = GBuilder.buildTextField();
        creationUserField.setEditable(false);
        creationUserLabel = GBuilder.buildLabel("Creation user");
        creationUserLabel.setLabelFor(creationUserField);

        lastModifiedDateField = GBuilder.buildTextField();
        lastModifiedDateField.setEditable(false);
        lastModifiedDateLabel = GBuilder.buildLabel("Last mod. date");
        lastModifiedDateLabel.setLabelFor(lastModifiedDateField);

        lastModifiedUserField = GBuilder.buildTextField();
        lastModifiedUserField.setEditable(false);
        lastModifiedUserLabel = GBuilder.buildLabel("Last mod. user");
        lastModifiedUserLabel.setLabelFor(lastModifiedUserField);

    }

    /**
     * Empty hook between building and layout, left for subclasses to set texts.
     */
    protected void localizeComponents() {

    }

    protected void layoutComponents() {

    	// Four columns hold a right-aligned label, a growing field, a second right-aligned label
    	// and a second growing field, with paragraph gaps between them; "wrap" after every fourth
    	// component ends a row, giving three rows of two label and field pairs.
    	headerPanel.setLayout(new MigLayout("fillx", "[right]para[grow, fill]para[right]para[grow, fill]"));
    	headerPanel.add(usernameLabel, "");
    	headerPanel.add(usernameField, "");
    	headerPanel.add(oidLabel, "");
    	headerPanel.add(oidField, "wrap");
    	headerPanel.add(creationDateLabel, "");
    	headerPanel.add(creationDateField, "");
    	headerPanel.add(creationUserLabel, "");
    	headerPanel.add(creationUserField, "wrap");
    	headerPanel.add(lastModifiedDateLabel, "");
    	headerPanel.add(lastModifiedDateField, "");
    	headerPanel.add(lastModifiedUserLabel, "");
    	headerPanel.add(lastModifiedUserField, "wrap");

    	// The header is docked to the top of this panel through MigLayout's "north" constraint.
    	setLayout(new MigLayout("fill"));
    	add(headerPanel, "north");

    }

    /**
     * With a non-null user, both dates go through toString, so they must be non-null; a null user
     * clears every field through reset instead.
     */
    public void setUser(User user) {

    	System.out.println("User = " + user);

    	if (user == null) {
    		reset();
    		return;
    	}

    	usernameField.setText(user.getName());
		oidField.setText(user.getOid());
		creationDateField.setText(user.getCreationDate().toString());
		creationUserField.setText(user.getCreationUsername());
		lastModifiedDateField.setText(user.getLastModificationDate().toString());
		lastModifiedUserField.setText(user.getLastModificationUsername());


    }

    /**
     * setText(null) empties each text field.
     */
    public void reset() {

       	usernameField.setText(null);
		oidField.setText(null);
		creationDateField.setText(null);
		creationUserField.setText(null);
		lastModifiedDateField.setText(null);
		lastModifiedUserField.setText(null);

    }

    /**
     * This writes to the fields at once, so the components must already be built by
     * afterPropertiesSet when it is called.
     */
    public void setGui(Gui gui) {
        this.gui = gui;
        setUser(SecuritySupport.getUser());
    }

	public com.fenrelia.sx.api.SecurityManager getSecurityManager() {
		return securityManager;
	}

	public void setSecurityManager(com.fenrelia.sx.api.SecurityManager securityManager) {
		this.securityManager = securityManager;
	}

}
