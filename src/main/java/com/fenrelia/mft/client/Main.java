/*
 * Runs the client. main restores the configuration, sets up logging and then, on the Swing thread,
 * builds the window and, where enabled and supported, a tray menu; it may then start the
 * transfers. start creates a Scheduler and one TransferTask for each enabled Transfer, and all
 * tasks share one MailManager and the DESCrypt; start always calls stop first, which cancels the
 * previous tasks. The frame buttons and the tray items send their commands to actionPerformed, and
 * tasks report disabled transfers back through onTransferDisable. getInstance hands out a single
 * shared instance, which MailManager also uses to find the DESCrypt.
 */
package com.fenrelia.mft.client;

import com.fenrelia.gui.resources.GraphicResourcesFactory;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GFrame;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.log.LogConstants;
import com.fenrelia.log.LogEvent;
import com.fenrelia.log.LogListener;
import com.fenrelia.log.LogListenerSupport;
import com.fenrelia.mft.client.cfg.Configuration;
import com.fenrelia.mft.client.cfg.ConfigurationManager;
import com.fenrelia.mft.client.cfg.DESCrypt;
import com.fenrelia.mft.client.cfg.Transfer;
import com.fenrelia.mft.client.cfg.ui.ConfigDialog;
import com.fenrelia.scheduler.Scheduler;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The file-transfer client: uploads the configured files on their schedules, from a tray icon or,
 * where the desktop has no tray, from a small window.
 */
public class Main implements TransferListener, ActionListener {

    /**
     * Set lazily by getInstance; main works on this same instance.
     */
    private static Main instance;

    private final DESCrypt crypt = new DESCrypt();

    private final ConfigurationManager configurationManager = new ConfigurationManager();

    private final ResourceBundle messages = ResourceBundle.getBundle("com.fenrelia.mft.client.messages");

    private Configuration configuration = new Configuration();

    private Scheduler scheduler;

    /**
     * Tasks currently scheduled; stop cancels and clears them.
     */
    private List<TransferTask> tasks = new ArrayList<TransferTask>();

    private GFrame frame;

    private GLabel statusLabel;

    private TrayIcon trayIcon;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized Main getInstance() {
        if (instance == null)
            instance = new Main();
        return instance;
    }

    public DESCrypt getDESCrypt() {
        return crypt;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Rescheduling at once makes the new configuration apply to running transfers; when stopped,
     * it waits for the next start.
     */
    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        if (isRunning())
            start();
    }

    public ConfigurationManager getConfigurationManager() {
        return configurationManager;
    }

    public String msg(String code) {
        return messages.getString(code);
    }

    public String msg(String code, Object[] args) {
        return MessageFormat.format(msg(code), args);
    }

    /**
     * The frame that owns the client's dialogs.
     */
    public Frame getFrame() {
        return frame;
    }

    public boolean isRunning() {
        return scheduler != null;
    }

    /**
     * Schedules a task for each enabled transfer, every schedule-seconds, in place of the ones running.
     */
    public synchronized void start() {
        // Stopping first cancels the old tasks and scheduler before new ones are made; it also
        // logs Stopped just before Started.
        stop();
        File inbox = new File(configuration.getWorkingDirectory(), "inbox");
        File backup = new File(configuration.getWorkingDirectory(), "backup");
        // Both directories are created if missing, and every task gets the same pair.
        inbox.mkdirs();
        backup.mkdirs();
        MailManager mailManager = new MailManager(crypt, configuration);
        scheduler = new Scheduler();
        for (Transfer transfer : configuration.getTransfers()) {
            if (transfer.isEnabled()) {
                TransferTask task = new TransferTask(configuration, transfer, backup, inbox, crypt, mailManager);
                task.addTransferListener(this);
                // For example, a schedule of 90 gives 90000 ms, after surrounding spaces are
                // trimmed; text that is not a whole number throws NumberFormatException out of
                // start.
                long period = Long.parseLong(transfer.getScheduleSeconds().trim()) * 1000;
                scheduler.schedule(task, 0, period);
                tasks.add(task);
            }
        }
        status("Started: " + tasks.size() + " transfer(s)");
    }

    public synchronized void stop() {
        for (TransferTask task : tasks) {
            task.cancel();
        }
        tasks.clear();
        if (scheduler != null)
            scheduler.cancel();
        scheduler = null;
        status("Stopped");
    }

    /**
     * Opens the configuration dialog; the transfers are scheduled again when it closes.
     */
    public void configure() {
        // start runs once setVisible returns, and only if transfers were running before.
        new ConfigDialog(frame, this).setVisible(true);
        if (isRunning())
            start();
    }

    /**
     * A failing save is only logged, so the status line and the tray warning still appear.
     */
    public void onTransferDisable(TransferEvent event) {
        try {
            configurationManager.save(configuration);
        } catch (Exception e) {
            logger().error(e.getMessage(), e);
        }
        String text = "Transfer '" + event.getTransfer().getClientId() + "' disabled after an error";
        status(text);
        if (trayIcon != null)
            trayIcon.displayMessage("BOS MFT", text, TrayIcon.MessageType.WARNING);
    }

    /**
     * The frame buttons and the tray menu both send commands here; unknown commands are ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if ("configure".equals(e.getActionCommand()))
            configure();
        else if ("start".equals(e.getActionCommand()))
            start();
        else if ("stop".equals(e.getActionCommand()))
            stop();
        else if ("exit".equals(e.getActionCommand()))
            System.exit(0);
    }

    /**
     * Before buildFrame runs, the label is null and the text goes only to the log.
     */
    private void status(String text) {
        logger().info(text);
        if (statusLabel != null)
            statusLabel.setText(text);
    }

    private static Log logger() {
        return LogFactory.getLog(Main.class);
    }

    /**
     * Logging after the configuration: its level, and a file in the working directory when asked.
     */
    private void setUpLogging() {
        // Must run after the configuration is restored, because it reads the level and the file
        // setting from it.
        System.setProperty("com.fenrelia.logging.defaultlog", configuration.getLoggingLevel());
        if (!configuration.isLoggingToFile())
            return;
        final File file = new File(configuration.getWorkingDirectory(), "bos-mft.log");
        file.getParentFile().mkdirs();
        LogListenerSupport.getInstance().addLogListener(new LogListener() {
            public void log(LogEvent event) {
                // Events whose type is below LogConstants.LOG_LEVEL_DEBUG are skipped.
                if (event.getType() < LogConstants.LOG_LEVEL_DEBUG)
                    return;
                // The file is opened in append mode for each event, so the log grows across runs
                // and no writer stays open.
                try (FileWriter out = new FileWriter(file, true)) {
                    out.write(new Date() + " " + event.getLogName() + " " + event.getMessage() + "\n");
                } catch (IOException e) {
                    System.err.println(e);
                }
            }
        });
    }

    private void buildFrame() {
        frame = GBuilder.buildFrame();
        frame.setTitle("BOS MFT");
        // Closing the window leaves it open; the Exit command ends the program.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        GPanel buttons = GBuilder.buildPanel();
        String[] commands = { "configure", "start", "stop", "exit" };
        String[] names = { "Configure", "Start", "Stop", "Exit" };
        for (int i = 0; i < commands.length; i++) {
            GButton button = GBuilder.buildButton(names[i]);
            button.setActionCommand(commands[i]);
            button.addActionListener(this);
            buttons.add(button);
        }
        statusLabel = GBuilder.buildLabel("Stopped");
        frame.setLayout(new BorderLayout());
        frame.add(buttons, BorderLayout.CENTER);
        frame.add(statusLabel, BorderLayout.SOUTH);
        frame.pack();
        frame.setLocationRelativeTo(null);
    }

    private void buildTray() throws Exception {
        PopupMenu menu = new PopupMenu();
        String[] commands = { "configure", "start", "stop", "exit" };
        String[] names = { "Configure", "Start", "Stop", "Exit" };
        for (int i = 0; i < commands.length; i++) {
            MenuItem item = new MenuItem(names[i]);
            item.setActionCommand(commands[i]);
            item.addActionListener(this);
            menu.add(item);
        }
        // The cast throws ClassCastException if the resource is not an ImageIcon; main catches
        // this like any other failure and shows the window instead.
        ImageIcon icon = (ImageIcon) GraphicResourcesFactory.getGraphicResource().getSmallIcon("preferences-system");
        trayIcon = new TrayIcon(icon.getImage(), "BOS MFT", menu);
        SystemTray.getSystemTray().add(trayIcon);
    }

    public static void main(String[] args) throws Exception {
        final Main main = getInstance();
        try {
            // Any failure to restore leaves the default configuration.
            main.configuration = main.configurationManager.restore();
        } catch (Exception e) {
            main.configuration = new Configuration();
        }
        main.setUpLogging();
        // invokeAndWait builds the GUI on the Swing thread and returns only when that is done, so
        // the status label exists before start runs.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The frame is built even when there is a tray, because it owns the dialogs.
                main.buildFrame();
                boolean tray = false;
                if (main.configuration.isEnableTray() && SystemTray.isSupported()) {
                    try {
                        main.buildTray();
                        tray = true;
                    } catch (Exception e) {
                        logger().warn("No tray icon: " + e.getMessage());
                    }
                }
                if (!tray) {
                    main.frame.setVisible(true);
                    // Iconifying applies only when the window is shown, never with a tray.
                    if (main.configuration.isStartIconified())
                        main.frame.setExtendedState(Frame.ICONIFIED);
                }
            }
        });
        // Autostart runs on the main thread after the GUI exists.
        if (main.configuration.isAutostart())
            main.start();
    }
}
