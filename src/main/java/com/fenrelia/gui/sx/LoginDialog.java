/*
 * A modal login dialog that runs during application bootstrap and stops the bootstrap if the user
 * cancels. Spring calls afterPropertiesSet, which builds the components, runs the localization
 * hook and then lays them out; that order matters because the layout adds the components the first
 * step creates. onBootstrap opens the dialog only when no user is authenticated yet. Because the
 * dialog is modal, showLoginDialog blocks until doAuthentication or cancelAuthentication hides it,
 * and then reads the exitValue field those methods set. The Login button and the Enter key in
 * either credential field share one action that calls doAuthentication.
 */
package com.fenrelia.gui.sx;

import com.fenrelia.bootstrap.BootstrapAware;
import com.fenrelia.bootstrap.BootstrapEvent;
import com.fenrelia.bootstrap.BootstrapException;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GComboBox;
import com.fenrelia.gui.swing.GDialog;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GPasswordField;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.sx.support.SecuritySupport;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;
import org.springframework.security.BadCredentialsException;

public class LoginDialog extends GDialog implements InitializingBean, BootstrapAware, FocusListener {

    private static final long serialVersionUID = 9053347232561689134L;

    public static final int USER_AUTHENTICATED = 0;

    public static final int LOGIN_CANCELLED = 1;

    /**
     * Starts as LOGIN_CANCELLED and only doAuthentication sets USER_AUTHENTICATED, so the dialog
     * reports a cancellation unless a login succeeds.
     */
    protected int exitValue = LOGIN_CANCELLED;

    /**
     * Injected by Spring and used by doAuthentication, so it must be set before the Login action
     * can fire.
     */
    protected SecuritySupport securitySupport;

    /**
     * Optional banner image; when it is null the label stays empty and the dialog uses its minimum
     * size.
     */
    protected Resource imageResource;

    private Action loginAction;

    private Action cancelAction;

    private GPanel mainPanel;

    private GLabel imageLabel;

    private GLabel questionLabel;

    private GTextField usernameField;

    private GLabel usernameLabel;

    private GPasswordField passwordField;

    private GLabel passwordLabel;

    private GLabel messagesLabel;

    private GComboBox partitionField;

    private GLabel partitionLabel;

    private GButton loginButton;

    private GButton cancelButton;

    /**
     * imageResource must already be set when this runs, because initComponents loads the image and
     * sizes the dialog from it.
     */
    public void afterPropertiesSet() throws Exception {
        initComponents();
        localizeComponents();
        layoutComponents();
    }

    /**
     * If a session already exists this returns at once; a cancelled dialog becomes a
     * BootstrapException that aborts the bootstrap.
     */
    public void onBootstrap(BootstrapEvent e) throws BootstrapException {
        if (SecuritySupport.isAuthenticated()) return;
        int ec = showLoginDialog();
        if (ec == LOGIN_CANCELLED) {
            throw new BootstrapException("Login cancelled");
        }
    }

    protected void initComponents() {

        setModal(true);
        setAlwaysOnTop(true);
        setTitle("Login");
        setResizable(false);

        // image label
        imageLabel = GBuilder.buildLabel();
        // Both sizes start at 0, so with no image, or when loading throws, the dialog falls back
        // to the minimum size.
        int imageW = 0;
        int imageH = 0;
        try {
            if (imageResource != null) {
                // Toolkit loads images asynchronously, so the MediaTracker wait blocks until this
                // image is ready before its width and height are read.
                Image image = Toolkit.getDefaultToolkit().getImage(imageResource.getURL());
                MediaTracker tracker = new MediaTracker(this);
                tracker.addImage(image, 0);
                try {
                    tracker.waitForID(0);
                } catch (Exception exc) {
                }
                imageLabel.setIcon(new ImageIcon(image));
                imageW = image.getWidth(this);
                imageH = image.getHeight(this);
                imageLabel.setSize(imageW, imageH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // dimensions
        int minWidth = 300;
        int minHeight = 200;
        // Width is the larger of the image width and 300, and height is the image height plus 200
        // for the form; for example, a 400x80 image gives 400x280, and a 120x60 image gives
        // 300x260.
        int width = imageW > minWidth ? imageW : minWidth;
        int height = imageH + minHeight;
        setSize(width, height);
        setLocationRelativeTo(getParent());

        // actions
        loginAction = new AbstractAction("Login", null) {
            private static final long serialVersionUID = 327669597585591180L;

            public void actionPerformed(ActionEvent e) {
                doAuthentication();
            }
        };
        cancelAction = new AbstractAction("Cancel", null) {
            private static final long serialVersionUID = -3938262012069992004L;

            public void actionPerformed(ActionEvent e) {
                cancelAuthentication();
            }
        };

        // components
        mainPanel = GBuilder.buildPanel();
        questionLabel = GBuilder.buildLabel("Inserire username e password");
        questionLabel.setFont(questionLabel.getFont().deriveFont(Font.BOLD));

        usernameField = GBuilder.buildTextField(20);
        // The binding is in the WHEN_FOCUSED map, so Enter triggers login only while this field
        // has focus.
        usernameField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "login");
        usernameField.getActionMap().put("login", loginAction);
        usernameField.addFocusListener(this);
        usernameLabel = GBuilder.buildLabel("Username");
        usernameLabel.setLabelFor(usernameField);

        passwordField = GBuilder.buildPasswordField();
        passwordField.setColumns(20);
        passwordField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "login");
        passwordField.getActionMap().put("login", loginAction);
        passwordField.addFocusListener(this);
        passwordLabel = GBuilder.buildLabel("Password");
        passwordLabel.setLabelFor(passwordField);

        // The combo box has a single DEFAULT entry, and doAuthentication does not read its
        // selection.
        partitionField = GBuilder.buildComboBox(new String[] {"DEFAULT"});
        partitionLabel = GBuilder.buildLabel("Partizione");
        partitionLabel.setLabelFor(partitionField);

        // Starts empty; showMessage and clearMessages set its text, which shows in bold red.
        messagesLabel = GBuilder.buildLabel();
        messagesLabel.setBorder(Borders.DLU2_BORDER);
        messagesLabel.setForeground(Color.red);
        messagesLabel.setFont(messagesLabel.getFont().deriveFont(Font.BOLD));

        loginButton = GBuilder.buildButton(loginAction);
        cancelButton = GBuilder.buildButton(cancelAction);

    }

    /**
     * Empty hook, called between building and layout, so a subclass can change texts before the
     * form is assembled.
     */
    protected void localizeComponents() {
    }

    protected void layoutComponents() {

        setLayout(new BorderLayout());

        // image label
        add(imageLabel, BorderLayout.NORTH);

        // form
        FormLayout layout = new FormLayout("3dlu, pref, 3dlu, pref, 3dlu, pref:grow, 3dlu", "3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu,pref, 3dlu, pref, 3dlu");
        CellConstraints cc = new CellConstraints();
        PanelBuilder pb = new PanelBuilder(layout, mainPanel);
        int y = 0;
        pb.add(questionLabel, cc.xyw(2, y += 2, 5));
        pb.add(usernameLabel, cc.xy(4, y += 2));
        pb.add(usernameField, cc.xy(6, y));
        pb.add(passwordLabel, cc.xy(4, y += 2));
        pb.add(passwordField, cc.xy(6, y));
        pb.add(partitionLabel, cc.xy(4, y += 2));
        pb.add(partitionField, cc.xy(6, y));
        pb.add(messagesLabel, cc.xy(6, y += 2));
        add(mainPanel, BorderLayout.CENTER);

        // buttons
        JPanel buttonPanel = ButtonBarFactory.buildOKCancelBar(loginButton, cancelButton);
        buttonPanel.setBorder(Borders.DLU4_BORDER);
        add(buttonPanel, BorderLayout.SOUTH);

    }

    /**
     * The dialog is modal, so setVisible(true) does not return until the dialog is hidden; only
     * then is exitValue read.
     */
    public int showLoginDialog() {
        setVisible(true);
        return exitValue;
    }

    /**
     * JPasswordField extends JTextField, so both credential fields select all their text on focus
     * and typing replaces it; focusLost clears the selection.
     */
    public void focusGained(FocusEvent e) {
        if (e.getSource() instanceof JTextField) {
            JTextField tf = (JTextField) e.getSource();
            tf.selectAll();
        }
    }

    public void focusLost(FocusEvent e) {
        if (e.getSource() instanceof JTextField) {
            JTextField tf = (JTextField) e.getSource();
            tf.select(0, 0);
        }
    }

    protected void cancelAuthentication() {
        exitValue = LOGIN_CANCELLED;
        setVisible(false);
    }

    /**
     * Clearing first removes an old error before a retry; on bad credentials the dialog stays open
     * with exitValue unchanged, and focus returns to the username with its text selected; any
     * other exception is printed and the dialog also stays open.
     */
    protected void doAuthentication() {
        clearMessages();
        try {
            String username = usernameField.getText();
            String password = new String(passwordField.getPassword());
            securitySupport.login(username, password);
            // Set before hiding, so showLoginDialog, which resumes once the dialog is hidden,
            // returns USER_AUTHENTICATED.
            exitValue = USER_AUTHENTICATED;
            setVisible(false);
        } catch (BadCredentialsException bce) {
            showMessage("Username e/o password scorretti");
            usernameField.requestFocusInWindow();
            usernameField.selectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void clearMessages() {
        // Setting null empties the label, so no space is taken by an old message.
        messagesLabel.setText(null);
    }

    protected void showMessage(String message) {
        messagesLabel.setText(message);
    }

    public Resource getImageResource() {
        return imageResource;
    }

    public void setImageResource(Resource imageResource) {
        this.imageResource = imageResource;
    }

    public SecuritySupport getSecuritySupport() {
        return securitySupport;
    }

    public void setSecuritySupport(SecuritySupport securitySupport) {
        this.securitySupport = securitySupport;
    }

}
