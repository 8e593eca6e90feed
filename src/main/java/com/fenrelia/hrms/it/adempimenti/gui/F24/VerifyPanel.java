/*
 * Builds a Swing panel that checks an F24 payment model and shows the outcome in three collapsible
 * task panes (information, warnings, errors) above a close button. The constructor stores the
 * model and the owning F24Panel, creates and arranges the components, and then runs the
 * verification right away, so the panes are already filled when the panel is displayed. The checks
 * cover taxpayer and payment fields, INAIL causale codes and the balance of each delegation the
 * model splits into. The warning and error counters then decide whether a summary or a red failure
 * message closes the information pane.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.actions.BaseAction;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.windows.WindowAware;
import com.fenrelia.gui.windows.WindowDescriptor;
import com.fenrelia.gui.windows.WindowUtils;
import com.fenrelia.hrms.it.adempimenti.f24.ComputoDelega;
import com.fenrelia.hrms.it.adempimenti.f24.F24;
import com.fenrelia.hrms.it.adempimenti.f24.F24Factory;
import com.fenrelia.hrms.it.adempimenti.f24.Inail;
import com.fenrelia.util.StringUtils;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.ButtonBarFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

public class VerifyPanel extends GPanel implements ActionListener, WindowAware {

    private static final long serialVersionUID = 2982808356656931613L;

    private static final Log logger = LogFactory.getLog(VerifyPanel.class);

    protected JXTaskPaneContainer taskPaneContainer;
    
    protected JXTaskPane infoPane;

    protected JXTaskPane warningPane;

    protected JXTaskPane errorPane;

    protected GButton closeButton;

    protected Object windowContainer;
    
    protected F24Panel rootPanel;
    
    protected F24 f24;
    
    /**
     * Raised only by addWarning and the two addError overloads; verifyF24 reads their sum to
     * choose between the success summary and the failure message.
     */
    protected int warnings = 0;
    protected int errors = 0;

    /**
     * Public constructor that takes the dto to manage as parameter.
     *
     */
    public VerifyPanel(F24Panel rootPanel, F24 f24) {
        this.f24 = f24;
        this.rootPanel = rootPanel;
        
        // create GUI
        initComponents();

        // layout components
        layoutComponents();
        
        // Must come after initComponents, because every check adds labels into the panes created
        // there.
        verifyF24();
    }

    /**
     * Build all graphical component used by panel.
     */
    private void initComponents() {

        // verification
        taskPaneContainer = new JXTaskPaneContainer();
        
        infoPane =  new JXTaskPane();
        infoPane.setTitle("Informazioni");

        warningPane = new JXTaskPane();
        warningPane.setTitle("Segnalazioni");

        errorPane = new JXTaskPane();
        errorPane.setTitle("Errori");

        closeButton = GBuilder.buildButton("Chiudi");
        // This command string is what actionPerformed compares against to close the window.
        closeButton.setActionCommand("CLOSE");
        closeButton.addActionListener(this);
    }

    /**
     * Arrange all graphical component on the panel.
     */
    private void layoutComponents() {
        this.setLayout(new BorderLayout());
        
        taskPaneContainer.add(infoPane);
        taskPaneContainer.add(warningPane);
        taskPaneContainer.add(errorPane);
        add(GBuilder.buildScrollPane(taskPaneContainer), BorderLayout.CENTER);
        
        JPanel buttonPanel = ButtonBarFactory.buildCloseBar(closeButton);
        buttonPanel.setBorder(Borders.DLU4_BORDER);
        add(buttonPanel, BorderLayout.SOUTH);

    }
        
    /**
     * Runs every check in sequence rather than stopping at the first problem, so all findings are
     * listed together; only the final branch depends on the accumulated counters.
     */
    private void verifyF24() {
        if (StringUtils.isBlank(f24.getContribuente().getCodiceFiscale())) {
            addWarning("Contribuente: codice fiscale mancante");
        }
        if (StringUtils.isBlank(f24.getContribuente().getCognome())) {
            addWarning("Contribuente: cognome/ragione sociale mancante");
        }
        if (StringUtils.isBlank(f24.getPagamento().getCodiceFiscale())) {
            addWarning("Pagamento: codice fiscale titolare conto mancante");
        }
        // A missing value and a non-positive one produce the same warning; for example, an ABI of
        // 0 is reported like a null ABI.
        if (f24.getPagamento().getAbi() == null || f24.getPagamento().getAbi().intValue() <= 0) {
            addWarning("Pagamento: codice ABI errato o mancante");
        }
        if (f24.getPagamento().getCab() == null || f24.getPagamento().getCab().intValue() <= 0) {
            addWarning("Pagamento: codice CAB errato o mancante");
        }
        if (StringUtils.isBlank(f24.getPagamento().getContoCorrente())) {
            addWarning("Pagamento: conto corrente mancante");
        }
        if (StringUtils.isBlank(f24.getPagamento().getCodicePaese())) {
            addWarning("Pagamento: codice paese mancante");
        } else if (!f24.getPagamento().getCodicePaese().equals("IT")) {
            // A non-IT country code is added straight to the information pane in the default label
            // colour and does not touch the counters, so it never blocks the success outcome.
            infoPane.add(GBuilder.buildLabel("Pagamento: codice paese differente da IT"));
        }
        if (f24.getPagamento().getCheckDigit() == null) {
            addWarning("Pagamento: codice di controllo mancante");
        }
        // Formatting today as yyyyMMdd and parsing it as an int makes dates comparable as plain
        // numbers, since year, month and day digits run from most to least significant.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        int today = Integer.valueOf(sdf.format(new Date()));
        // Only a strictly earlier date fails, so a payment dated today passes.
        if (f24.getPagamento().getData() == null || f24.getPagamento().getData() < today) {
            addWarning("Pagamento: data di pagamento errata o mancante");
        }
        
        for (Inail inail : f24.getInailSection()) {
            // The trimmed length is tested first: "AB" or " AB" is an error, while a null, empty
            // or all-blank causale passes without any message.
            if (inail.getCausale() != null && inail.getCausale().trim().length() > 1) {
                addError("INAIL: Causale invalida '" + inail.getCausale() + "' atteso un solo carattere.");
            } else if (inail.getCausale() != null && inail.getCausale().trim().length() == 1 && inail.getCausale().length() > 1) {
                addWarning("INAIL: Causale imprevedibile, contiene caratteri a spazio");
            }
        }

        // Each delegation returned by the split is computed on its own; the index i shown in the
        // message is zero-based.
        F24[] deleghe = F24Factory.split(f24);
        for (int i = 0; i < deleghe.length; i++) {
            // Declared final so the anonymous action below can capture it for the preview call.
            final F24 delega = deleghe[i];
            ComputoDelega computoDelega = F24Factory.computaDelega(delega);
            if (computoDelega.getDelegaSaldo() < 0) {
                // The action's name is the visible error text; clicking the entry in the error
                // pane opens the print preview of that single delegation through the root panel.
                Action saldoErrato = new BaseAction(rootPanel.gui, "Delega " + i + " errata: saldo negativo " + computoDelega.getDelegaSaldo(), null) {
                    private static final long serialVersionUID = 6661702825899969206L;

                    @Override
                    protected void doActionPerformed(ActionEvent e) {
                        rootPanel.printPreviewF24(delega);
                    }
                };
                addError(saldoErrato);
            }
        }
        // Success requires zero warnings and zero errors; entries written only to the information
        // pane do not count.
        if (warnings + errors == 0) {
            // esito positivo
            addInfo("Ragione sociale " + f24.getContribuente().getCognome());
            addInfo("Codice fiscale " + f24.getContribuente().getCodiceFiscale());
            addInfo("Saldo "+f24.getPagamento().getSaldo()+" in data "+f24.getPagamento().getData());
            
            if (StringUtils.isNotBlank(f24.getPagamento().getCodiceMittenteFlusso())) {
                addInfo("Banca attiva: specificato codice mittente flusso");
            }
            if (StringUtils.isNotBlank(f24.getPagamento().getCodiceClienteBancarioMittenteFlusso())) {
                addInfo("Banca attiva: specificato codice cliente bancario mittente flusso");
            }
            if (f24.getPagamento().getAbiMittenteFlusso() != null) {
                addInfo("Banca attiva: specificato ABI mittente flusso");
            }
            if (f24.getPagamento().getCabMittenteFlusso() != null) {
                addInfo("Banca attiva: specificato CAB mittente flusso");
            }

            // An empty label acts as a spacer before the green readiness message.
            addInfo("");
            addMessage(infoPane, "Le deleghe sono pronte per essere inviate", new Color(34,186,34));
        } else {
            addMessage(infoPane, "Le deleghe contengono segnalazioni", Color.RED);
        }
    }

    private void addInfo(String message) {
        addMessage(infoPane, message, Color.BLACK);
    }
    
    /**
     * Puts the text in red in the warning pane and counts it.
     */
    private void addWarning(String message) {
        addMessage(warningPane, message, Color.RED);
        warnings ++;
    }

    private void addError(String message) {
        addMessage(errorPane, message, Color.RED);
        errors ++;
    }

    /**
     * Overload for clickable entries: the action becomes a component in the error pane and still
     * counts as one error.
     */
    private void addError(Action action) {
        addAction(errorPane, action, Color.RED);
        errors ++;
    }

    private void addMessage(JXTaskPane pane, String message, Color color) {
        GLabel label = GBuilder.buildLabel(message);
        label.setForeground(color);
        pane.add(label);
    }
    
    private void addAction(JXTaskPane pane, Action action, Color color) {
        // JXTaskPane.add(Action) returns the component it builds from the action, so the colour
        // has to be set on that returned component.
        Component comp = pane.add(action);
        comp.setForeground(color);
    }
    
    /**
     * Keeps only the container, which actionPerformed later passes to WindowUtils.closeWindow; the
     * descriptor and gui are not used.
     */
    public void setWindowObjects(WindowDescriptor windowDescriptor, Object windowContainer, Gui gui) {
        this.windowContainer = windowContainer;
    }

    /**
     * Left empty: all setup happens in the constructor.
     */
    public void initializeWindow() {
    }

    public void disposeWindow() {
    }

    /**
     * Only the close button's command is handled; any other event is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if ("CLOSE".equals(e.getActionCommand())) {
            WindowUtils.closeWindow(windowContainer);
        }
    }
    
}
