/*
 * Lets the user pick one of the companies listed in the current user's capabilities, sorted by
 * company code, and a six-digit period, then loads an F24 for that choice. Choosing a company
 * fills the range label and puts that company's highest period in the period field. On OK the
 * period is checked against the company's range, and provider.provide runs on a separate thread
 * while the dialog is disabled. Success hides the dialog; failure shows the error and re-enables
 * it. Because the dialog is modal, the caller reads getOptionCode, getF24 and the other getters
 * once it has been hidden.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GComboBox;
import com.fenrelia.gui.swing.GDialog;
import com.fenrelia.gui.swing.GFormattedTextField;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.hrms.it.adempimenti.f24.F24;
import com.fenrelia.hrms.it.adempimenti.f24.F24ProviderRemote;
import com.fenrelia.misc.ges.UserCapabilities;
import com.fenrelia.misc.ges.UserCapabilities.Company;
import com.fenrelia.sx.springsecurity.api.UserDetailsWrapper;
import com.fenrelia.sx.support.SecuritySupport;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import org.jdesktop.swingx.JXBusyLabel;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

public class ImportDialog extends GDialog implements ActionListener {
  private static final long serialVersionUID = 2982808356656931613L;
  public static final int OK = 1;
  public static final int CANCEL = 0;
  /**
   * Holds OK or CANCEL. It starts at 0, which equals CANCEL, so closing the window without
   * pressing a button leaves CANCEL.
   */
  protected int optionCode;
  /**
   * Set from the selected company only after the period passes the range check.
   */
  protected Integer codiceAzienda;
  /**
   * Parsed from the period field on OK before the range check, so it can hold a rejected value
   * while the dialog stays open.
   */
  protected Integer periodo;
  protected boolean gruppo;
  /**
   * Result of the background load; it stays null until provider.provide returns a non-null F24.
   */
  protected F24 f24;
  protected F24ProviderRemote provider;
  protected GPanel mainPanel;
  protected GComboBox codiceAziendaField;
  protected GLabel codiceAziendaLabel;
  protected GFormattedTextField periodoField;
  protected GLabel periodoLabel;
  protected GLabel periodoRangeLabel;
  protected GButton okButton;
  protected GButton cancelButton;
  protected JXBusyLabel busyLabel;
  
  public ImportDialog(F24ProviderRemote provider) {
    super();
    this.provider = provider;
    initComponents();
    layoutComponents();
  }
  private void initComponents() {
    mainPanel = GBuilder.buildPanel();
    UserDetailsWrapper wrapper = SecuritySupport.getUserDetails();
    UserCapabilities caps = (UserCapabilities) wrapper.getProperty("bosMiscGesUserCapability");
    // Copied into a new Vector so that sorting does not reorder the list held by the capabilities
    // object.
    Vector<Company> companies = new Vector(caps.getCompanies());
    // Sorts in ascending order of company code, using the compareTo of the code itself.
    Collections.sort(companies, new Comparator<Company>() {
      public int compare(Company o1, Company o2) {
        return o1.getCdaziend().compareTo(o2.getCdaziend());
      }
    });
    codiceAziendaField = GBuilder.buildComboBox(companies);
    codiceAziendaField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // On each selection, shows the company's allowed period range and puts its maximum period
        // in the field as the default.
        Company c = (Company) codiceAziendaField.getSelectedItem();
        periodoRangeLabel.setText("Periodo disponibile dal " + c.getMinClperrif() + " al " + c.getMaxClperrif());
        periodoField.setValue(String.valueOf(c.getMaxClperrif()));
      }
    });
    codiceAziendaLabel = GBuilder.buildLabel("Codice azienda");
    codiceAziendaLabel.setLabelFor(codiceAziendaField);
    // The MaskFormatter constructor declares ParseException for a bad mask, so it is rethrown here
    // as an unchecked exception.
    try {
      periodoField = GBuilder.buildFormattedTextField(new MaskFormatter("######"));
    }
    catch(ParseException pe) {
      throw new RuntimeException(pe);
    }
    periodoLabel = GBuilder.buildLabel("Periodo");
    periodoLabel.setLabelFor(periodoField);
    periodoRangeLabel = GBuilder.buildLabel();
    busyLabel = new JXBusyLabel();
    busyLabel.setHorizontalAlignment(SwingConstants.CENTER);
    okButton = GBuilder.buildButton("Ok");
    okButton.setActionCommand("OK");
    okButton.addActionListener(this);
    cancelButton = GBuilder.buildButton("Cancel");
    cancelButton.setActionCommand("CANCEL");
    cancelButton.addActionListener(this);
    // Runs last because the combo box listener writes to periodoRangeLabel and periodoField, which
    // must already exist. With no companies, nothing is selected and the range label stays empty.
    if(codiceAziendaField.getModel().getSize() > 0) codiceAziendaField.setSelectedIndex(0);
  }
  private void layoutComponents() {
    setLayout(new BorderLayout());
    setSize(500, 200);
    setTitle("Calcolo F24 nel periodo specificato");
    setModal(true);
    setDefaultCloseOperation(GDialog.DISPOSE_ON_CLOSE);
    setLocationRelativeTo(getParent());
    // Labels sit in right-aligned column 2 and fields in the growing column 4. Content rows are 2,
    // 4, 6 and 8, and row 8 grows to hold the busy indicator.
    FormLayout layout = new FormLayout("3dlu, right:pref, 3dlu, pref:grow, 3dlu", "3dlu, pref, 3dlu, pref, 3dlu, pref, 6dlu, pref:grow, 3dlu");
    CellConstraints cc = new CellConstraints();
    PanelBuilder pb = new PanelBuilder(layout, mainPanel);
    // y advances by 2 before each new row, which gives rows 2, 4, 6 and 8 and skips the 3dlu gap
    // rows.
    int y = 0;
    pb.add(codiceAziendaLabel, cc.xy(2, y += 2));
    pb.add(codiceAziendaField, cc.xy(4, y));
    pb.add(periodoRangeLabel, cc.xyw(2, y += 2, 3));
    pb.add(periodoLabel, cc.xy(2, y += 2));
    pb.add(periodoField, cc.xy(4, y));
    pb.add(busyLabel, cc.xyw(2, y += 2, 3));
    add(mainPanel, BorderLayout.CENTER);
    JPanel buttonPanel = ButtonBarFactory.buildOKCancelBar(okButton, cancelButton);
    buttonPanel.setBorder(Borders.DLU4_BORDER);
    add(buttonPanel, BorderLayout.SOUTH);
  }
  public void actionPerformed(ActionEvent e) {
    // optionCode becomes OK as soon as OK is pressed, before any validation or loading.
    if("OK".equals(e.getActionCommand())) {
      optionCode = OK;
      if(codiceAziendaField.getSelectedItem() != null) {
        Company company = (Company) codiceAziendaField.getSelectedItem();
        // The six-digit mask gives the text as a String. The two substrings rejoin its four-digit
        // and two-digit parts, so "123456" becomes the Integer 123456.
        String value = (String) periodoField.getValue();
        if(value != null) {
          periodo = Integer.valueOf(value.substring(0, 4) + value.substring(4, 6));
        }
        // Both bounds are inclusive. On failure the dialog stays open with its fields editable, so
        // the user can correct the period.
        if(periodo < company.getMinClperrif() || periodo > company.getMaxClperrif()) {
          String title = "Periodo di riferimento fuori range";
          String msg = "Il periodo deve essere compreso fra " + company.getMinClperrif() + " e " + company.getMaxClperrif();
          JXErrorPane.showDialog(this, new ErrorInfo(title, msg, null, null, null, null, null));
          return;
        }
        codiceAzienda = company.getCdaziend();
        gruppo = company.isGruppo();
        // Loads the F24 on a separate thread; the dialog stays disabled until it is done
        busyLabel.setBusy(true);
        okButton.setEnabled(false);
        cancelButton.setEnabled(false);
        setEnabled(false);
        final Runnable r = new Runnable() {
          public void run() {
            try {
              // Runs off the event thread and reads the fields set just above. A null result is
              // turned into an exception so that it takes the same error path.
              f24 = provider.provide(codiceAzienda, periodo, gruppo);
              if(f24 == null) throw new Exception("Errore generico");
              // Hiding the dialog has to happen on the event dispatch thread. It ends the modal
              // wait with optionCode OK and f24 filled.
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  setVisible(false);
                }
              });
            }
            catch(final Exception e) {
              // Shows the error and re-enables the controls on the event thread, leaving the
              // dialog open for another try or for Cancel.
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  JXErrorPane.showDialog(e);
                  busyLabel.setBusy(false);
                  okButton.setEnabled(true);
                  cancelButton.setEnabled(true);
                  setEnabled(true);
                }
              });
            }
          }
        };
        try {
          Thread t = new Thread(r);
          t.start();
        }
        catch(Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    else if("CANCEL".equals(e.getActionCommand())) {
      // Hides the dialog without loading anything.
      optionCode = CANCEL;
      setVisible(false);
    }
  }
  public Integer getCodiceAzienda() {
    return codiceAzienda;
  }
  public Integer getPeriodo() {
    return periodo;
  }
  public int getOptionCode() {
    return optionCode;
  }
  /**
   * Null unless the background load succeeded.
   */
  public F24 getF24() {
    return f24;
  }
}
