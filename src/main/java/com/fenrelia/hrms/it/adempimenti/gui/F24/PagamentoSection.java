/*
 * Edits the payment part of an F24 model and keeps a small library of named bank-coordinate sets
 * in the user's Java Preferences. The Section hooks build the widgets, lay them out, fill them
 * from f24.getPagamento() and write them back. Numeric codes move between text and Integer, and
 * the payment date moves through the AAAAMMGG format. The final balance is not typed by the user:
 * setSections registers this panel as listener of the other sections, and computeSaldo re-sums
 * their balances on every saldoChanged, populate and update. The toolbar combo, save and remove
 * buttons read and write preference keys shaped as prefix.field, and bancheKeys maps each display
 * name to its prefix.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GComboBox;
import com.fenrelia.gui.swing.GFormattedTextField;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.gui.swing.GToolBar;
import com.fenrelia.hrms.it.adempimenti.f24.F24Formats;
import com.fenrelia.hrms.it.adempimenti.f24.Pagamento;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXDatePicker;

/**
 * Acts both as a Section and as the SectionListener of every section handed to setSections. It
 * reports hasSaldo false, so its own total is never added into the sum it displays.
 */
public class PagamentoSection extends Section implements SectionListener {

    /**
     * Used only by initBanche, to log a failure while reading the preference keys.
     */
    private static final Log logger = LogFactory.getLog(PagamentoSection.class);

    private static final long serialVersionUID = 6571961305501554236L;

    /**
     * Preference node shared by every class in this package. It holds the prefix counter and all
     * saved bank entries, one key per field.
     */
    protected Preferences userPrefs;

    /**
     * Counter for the numeric suffix of new bank prefixes. saveBanca only increments it and
     * removeBanca leaves it alone, so removed prefixes are not reused. Its key does not end in
     * '.name', so initBanche skips it.
     */
    protected static final String PREF_LAST_PREFIX_INDEX = "banche.lastPrefixIndex";

    /**
     * Marks a bank entry. initBanche lists only keys ending in '.name' and takes the text before
     * the first dot as the prefix, e.g. 'banca2.name' gives 'banca2'.
     */
    protected static final String PREF_NAME = "name";

    /**
     * Each PREF_ suffix below is stored as prefix + '.' + suffix, e.g. 'banca2.abi'. switchBanca,
     * saveBanca and removeBanca each walk the same list, so a new field must be added to all three
     * to keep an entry complete.
     */
    protected static final String PREF_CODICE_FISCALE_TITOLARE = "codiceFiscaleTitolare";

    protected static final String PREF_CODICE_SIA = "codiceSia";

    protected static final String PREF_CODICE_CLIENTE_BANCARIO = "codiceClienteBancario";

    protected static final String PREF_ABI = "abi";

    protected static final String PREF_CAB = "cab";

    protected static final String PREF_CONTO_CORRENTE = "contoCorrente";

    protected static final String PREF_CIN = "cin";

    protected static final String PREF_CODICE_PAESE = "codicePaese";

    protected static final String PREF_CHECK_DIGIT = "checkDigit";

    protected static final String PREF_CODICE_MITTENTE_FLUSSO = "codiceMittenteFlusso";

    protected static final String PREF_ABI_MITTENTE_FLUSSO = "abiMittenteFlusso";

    protected static final String PREF_CAB_MITTENTE_FLUSSO = "cabMittenteFlusso";

    protected static final String PREF_CODICE_CLIENTE_BANCARIO_MITTENTE_FLUSSO = "codiceClienteBancarioMittenteFlusso";

    /**
     * These two strings are the combo items. checkDestinatario compares the selection by
     * reference, which holds only while the combo contains these very constants.
     */
    protected static final String DESTINATARIO_CONTRIBUENTE = "Indirizzo del contribuente";

    protected static final String DESTINATARIO_ALTRO = "Altro indirizzo";

    protected GPanel mainPanel;

    protected GToolBar toolBar;

    protected GComboBox bancheCombo;

    /**
     * Selection index before the current action event. switchBanca restores it when the user
     * declines to load a bank. -1 means no selection.
     */
    protected int bancheComboLastSelectionIndex = -1;

    /** true while switchBanca puts back the previous bank */
    protected boolean bancheComboRestoring = false;

    protected GButton bancheSaveButton;

    protected GButton bancheRemoveButton;

    protected GTextField codiceFiscaleTitolareField;

    protected GLabel codiceFiscaleTitolareLabel;

    protected GTextField codiceSIAField;

    protected GLabel codiceSIALabel;

    protected GTextField codiceClienteBancarioField;

    protected GLabel codiceClienteBancarioLabel;

    protected GTextField abiField;

    protected GLabel abiLabel;

    protected GTextField cabField;

    protected GLabel cabLabel;

    protected GTextField contoCorrenteField;

    protected GLabel contoCorrenteLabel;

    protected GTextField cinField;

    protected GLabel cinLabel;

    protected GTextField codicePaeseField;

    protected GLabel codicePaeseLabel;

    protected GTextField checkDigitField;

    protected GLabel checkDigitLabel;

    protected JXDatePicker dataPagamentoField;

    protected GLabel dataPagamentoLabel;

    protected GFormattedTextField saldoFinaleField;

    protected GLabel saldoFinaleLabel;

    protected GTextField codiceMittenteFlussoField;

    protected GLabel codiceMittenteFlussoLabel;

    protected GTextField abiMittenteFlussoField;

    protected GLabel abiMittenteFlussoLabel;

    protected GTextField cabMittenteFlussoField;

    protected GLabel cabMittenteFlussoLabel;

    protected GTextField codiceClienteBancarioMittenteFlussoField;

    protected GLabel codiceClienteBancarioMittenteFlussoLabel;

    protected GComboBox destinatarioQuietanzaField;

    protected GLabel destinatarioQuietanzaLabel;

    protected GTextField altroDestinatarioField;

    protected GLabel altroDestinatarioLabel;

    protected GTextField altroDestinatarioComuneField;

    protected GLabel altroDestinatarioComuneLabel;

    protected GTextField altroDestinatarioCapField;

    protected GLabel altroDestinatarioCapLabel;

    protected GTextField altroDestinatarioProvinciaField;

    protected GLabel altroDestinatarioProvinciaLabel;

    protected GTextField altroDestinatarioIndirizzoField;

    protected GLabel altroDestinatarioIndirizzoLabel;

    /**
     * Sections whose balances computeSaldo adds up. It stays null until setSections is called, and
     * computeSaldo needs it set.
     */
    protected Section[] sections;

    /**
     * Maps a bank's display name to its preference prefix, such as 'banca0', and is rebuilt by
     * initBanche. If two entries share a name, the key read later wins, while the combo still
     * lists both.
     */
    protected HashMap<String, String> bancheKeys = new HashMap<String, String>();

    public PagamentoSection( Gui gui ) {
        super(gui);
        // Preferences.userNodeForPackage returns one node for the whole package, so other classes
        // there see the same keys.
        this.userPrefs = Preferences.userNodeForPackage(PagamentoSection.class);
    }

    @Override
    protected void initComponents() {
        this.setBorder(Borders.TABBED_DIALOG_BORDER);
        this.mainPanel = GBuilder.buildPanel();
        this.toolBar = GBuilder.buildToolBar();

        // ------------------------------------------------
        this.bancheCombo = GBuilder.buildComboBox();
        // Width comes from twenty 'W' characters rather than from the longest saved name, so the
        // combo does not resize as banks are added.
        this.bancheCombo.setPrototypeDisplayValue("WWWWWWWWWWWWWWWWWWWW");
        // Capping the maximum at the preferred size stops the toolbar layout from stretching the
        // combo across the toolbar.
        this.bancheCombo.setMaximumSize(this.bancheCombo.getPreferredSize());
        this.bancheCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed( ActionEvent e ) {
                String banca = (String) bancheCombo.getSelectedItem();
                // Skips the blank entry and the null selection seen while initBanche rebuilds the
                // list. It also skips events caused by switchBanca putting back the old selection,
                // so the user is not asked twice.
                if (banca != null && !banca.equals("") && !bancheComboRestoring)
                    switchBanca(banca);
                // Recorded after switchBanca returns, so during the switch the field still holds
                // the previous index for a possible restore.
                bancheComboLastSelectionIndex = bancheCombo.getSelectedIndex();
            }

        });
        this.toolBar.add(this.bancheCombo);
        this.toolBar.addSeparator();
        // ------------------------------------------------
        this.bancheSaveButton = GBuilder.buildButton();
        this.bancheSaveButton.setIcon(gui.getGraphicResources().getSmallIcon("save"));
        this.bancheSaveButton.setToolTipText("Salva le coordinate bancarie");
        this.bancheSaveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed( ActionEvent e ) {
                saveBanca();
            }
        });
        this.toolBar.add(this.bancheSaveButton);
        // ------------------------------------------------
        this.bancheRemoveButton = GBuilder.buildButton();
        this.bancheRemoveButton.setIcon(gui.getGraphicResources().getSmallIcon("delete"));
        this.bancheRemoveButton.setToolTipText("Rimuovi le coordinate bancarie");
        this.bancheRemoveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed( ActionEvent e ) {
                removeBanca();
            }
        });
        this.toolBar.add(this.bancheRemoveButton);
        // ------------------------------------------------

        this.codiceFiscaleTitolareField = GBuilder.buildTextField(16);
        // Limits input to 16 characters, ASCII letters and digits only. The same filter, with
        // other lengths, guards several fields below.
        GBuilder.filterTextComponent(this.codiceFiscaleTitolareField, 16, "QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm0123456789");
        this.codiceFiscaleTitolareLabel = GBuilder.buildLabel("Cod. Fisc. Tit. Conto");
        this.codiceFiscaleTitolareLabel.setLabelFor(this.codiceFiscaleTitolareField);
        // ------------------------------------------------

        this.codiceSIAField = GBuilder.buildTextField(5);
        // Only a length of 5 is given here, with no character list; what else is accepted depends
        // on GBuilder.
        GBuilder.filterTextComponent(this.codiceSIAField, 5);
        this.codiceSIALabel = GBuilder.buildLabel("Codice Sia Presentatore");
        this.codiceSIALabel.setLabelFor(this.codiceSIAField);
        // ------------------------------------------------

        this.codiceClienteBancarioField = GBuilder.buildTextField(20);
        GBuilder.filterTextComponent(this.codiceClienteBancarioField, 20);
        this.codiceClienteBancarioLabel = GBuilder.buildLabel("Codice cliente bancario");
        this.codiceClienteBancarioLabel.setLabelFor(this.codiceClienteBancarioField);
        // ------------------------------------------------

        this.abiField = GBuilder.buildTextField(5);
        // ABI and CAB accept up to 5 digits. updateModel turns any all-digit text into an Integer.
        GBuilder.filterTextComponent(this.abiField, 5, "0123456789");
        this.abiLabel = GBuilder.buildLabel("Abi");
        this.abiLabel.setLabelFor(this.abiField);
        // ------------------------------------------------

        this.cabField = GBuilder.buildTextField(5);
        GBuilder.filterTextComponent(this.cabField, 5, "0123456789");
        this.cabLabel = GBuilder.buildLabel("Cab");
        this.cabLabel.setLabelFor(this.cabField);
        // ------------------------------------------------

        this.contoCorrenteField = GBuilder.buildTextField(12);
        GBuilder.filterTextComponent(this.contoCorrenteField, 12, "QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm0123456789");
        this.contoCorrenteLabel = GBuilder.buildLabel("Num. Conto");
        this.contoCorrenteLabel.setLabelFor(this.contoCorrenteField);
        // ------------------------------------------------

        this.cinField = GBuilder.buildTextField(1);
        GBuilder.filterTextComponent(this.cinField, 1, "QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm0123456789");
        this.cinLabel = GBuilder.buildLabel("Cin");
        this.cinLabel.setLabelFor(this.cinField);
        // ------------------------------------------------

        this.codicePaeseField = GBuilder.buildTextField(2);
        GBuilder.filterTextComponent(this.codicePaeseField, 2, "QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm0123456789");
        this.codicePaeseLabel = GBuilder.buildLabel("Cod. Paese");
        this.codicePaeseLabel.setLabelFor(this.codicePaeseField);
        // ------------------------------------------------

        this.checkDigitField = GBuilder.buildTextField(2);
        // Up to two digits. updateModel stores it as an Integer, or null when empty.
        GBuilder.filterTextComponent(this.checkDigitField, 2, "0123456789");
        this.checkDigitLabel = GBuilder.buildLabel("Cod. Cont.");
        this.checkDigitLabel.setLabelFor(this.checkDigitField);
        // ------------------------------------------------

        this.dataPagamentoField = new JXDatePicker();
        this.dataPagamentoLabel = GBuilder.buildLabel("Data pagamento");
        this.dataPagamentoLabel.setLabelFor(this.dataPagamentoField);
        // ------------------------------------------------

        this.saldoFinaleField = GBuilder.buildFormattedTextField(F24Formats.amount());
        // The value is always a BigDecimal set by computeSaldo. updateModel casts getValue to
        // BigDecimal, so any other value type would fail there.
        this.saldoFinaleField.setColumns(25);
        this.saldoFinaleField.setHorizontalAlignment(JTextField.RIGHT);
        // Read-only because the balance is derived from the other sections and rewritten on each
        // saldoChanged.
        this.saldoFinaleField.setEditable(false);
        this.saldoFinaleLabel = GBuilder.buildLabel("Saldo finale");
        this.saldoFinaleLabel.setLabelFor(this.saldoFinaleField);
        // ------------------------------------------------

        this.codiceMittenteFlussoField = GBuilder.buildTextField(16);
        GBuilder.filterTextComponent(this.codiceMittenteFlussoField, 16, "QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm0123456789");
        this.codiceMittenteFlussoLabel = GBuilder.buildLabel("Codice mittente");
        this.codiceMittenteFlussoLabel.setLabelFor(this.codiceMittenteFlussoField);
        // ------------------------------------------------

        this.abiMittenteFlussoField = GBuilder.buildTextField(5);
        GBuilder.filterTextComponent(this.abiMittenteFlussoField, 5, "0123456789");
        this.abiMittenteFlussoLabel = GBuilder.buildLabel("Abi mittente");
        this.abiMittenteFlussoLabel.setLabelFor(this.abiMittenteFlussoField);
        // ------------------------------------------------

        this.cabMittenteFlussoField = GBuilder.buildTextField(5);
        GBuilder.filterTextComponent(this.cabMittenteFlussoField, 5, "0123456789");
        this.cabMittenteFlussoLabel = GBuilder.buildLabel("Cab mittente");
        this.cabMittenteFlussoLabel.setLabelFor(this.cabMittenteFlussoField);
        // ------------------------------------------------

        this.codiceClienteBancarioMittenteFlussoField = GBuilder.buildTextField(20);
        GBuilder.filterTextComponent(this.codiceClienteBancarioMittenteFlussoField, 20);
        this.codiceClienteBancarioMittenteFlussoLabel = GBuilder.buildLabel("Codice cliente bancario mittente");
        this.codiceClienteBancarioMittenteFlussoLabel.setLabelFor(this.codiceClienteBancarioMittenteFlussoField);
        // ------------------------------------------------

        this.destinatarioQuietanzaField = GBuilder.buildComboBox(new String[] { PagamentoSection.DESTINATARIO_CONTRIBUENTE, PagamentoSection.DESTINATARIO_ALTRO });
        // Each change of recipient choice enables or disables the five "altro" address fields.
        this.destinatarioQuietanzaField.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed( ActionEvent e ) {
                checkDestinatario();
            }
        });
        // The recipient choice starts disabled, and nothing in this class enables it, so the
        // address fields keep the state set for the initial item.
        this.destinatarioQuietanzaField.setEnabled(false);
        this.destinatarioQuietanzaLabel = GBuilder.buildLabel("Destinatario stampa quietanza");
        this.destinatarioQuietanzaLabel.setLabelFor(this.destinatarioQuietanzaField);

        // ------------------------------------------------

        this.altroDestinatarioField = GBuilder.buildTextField(20);
        this.altroDestinatarioLabel = GBuilder.buildLabel("Altro destinatario quietanza");
        this.altroDestinatarioLabel.setLabelFor(this.altroDestinatarioField);

        // ------------------------------------------------

        this.altroDestinatarioComuneField = GBuilder.buildTextField(20);
        this.altroDestinatarioComuneLabel = GBuilder.buildLabel("Comune");
        this.altroDestinatarioComuneLabel.setLabelFor(this.altroDestinatarioComuneField);

        // ------------------------------------------------

        this.altroDestinatarioCapField = GBuilder.buildTextField(10);
        this.altroDestinatarioCapLabel = GBuilder.buildLabel("Cap");
        this.altroDestinatarioCapLabel.setLabelFor(this.altroDestinatarioCapField);
        // ------------------------------------------------

        this.altroDestinatarioProvinciaField = GBuilder.buildTextField(10);
        this.altroDestinatarioProvinciaLabel = GBuilder.buildLabel("PR");
        this.altroDestinatarioProvinciaLabel.setLabelFor(this.altroDestinatarioProvinciaField);
        // ------------------------------------------------------------------------------------

        this.altroDestinatarioIndirizzoField = GBuilder.buildTextField(20);
        this.altroDestinatarioIndirizzoLabel = GBuilder.buildLabel("Indirizzo");
        this.altroDestinatarioIndirizzoLabel.setLabelFor(this.altroDestinatarioIndirizzoField);
        // -----------------------------------------------------------------------------

        checkDestinatario(); // aggiusta lo stato dei campi del destinatario
    }

    @Override
    protected void localizeComponents() {

    }

    @Override
    protected void layoutComponents() {
        this.setLayout(new BorderLayout());
        this.add(this.toolBar, BorderLayout.NORTH);
        // Thirteen columns: odd ones are 3dlu gaps, and widgets sit in columns 2, 4, 6, 8, 10 and
        // 12, with column 6 taking the extra width. The 31 rows alternate gaps and pref rows, with
        // 10dlu gaps at rows 15 and 21 before the second and third separators.
        FormLayout layout = new FormLayout("3dlu, pref, 3dlu, pref, 3dlu, pref:grow(0.3), 3dlu," + "pref, 3dlu, pref, 3dlu, pref, 3dlu",
                "10dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, " + "pref, 3dlu,pref, 3dlu, pref, 3dlu, pref, 10dlu, " + "pref, 3dlu, pref,3dlu, pref, 10dlu, pref, 3dlu, " + "pref, 3dlu, pref, 3dlu,pref, 3dlu, pref, 3dlu");
        CellConstraints cc = new CellConstraints();
        PanelBuilder pb = new PanelBuilder(layout, this.mainPanel);
        // y += 2 steps only onto even rows. y becomes 2 for the first separator, runs 4 to 14 for
        // the account block, 16 for the second separator, 18 to 20, 22 for the third separator and
        // 24 to 30. A widget added on a new row needs two more row specs above.
        int y = 0;
        // Span 11 from column 2 covers columns 2 to 12. xyw(2,y,3), xyw(6,y,3) and xyw(10,y,3)
        // below split the same width into three cells of column, gap and column.
        pb.addSeparator("Dettaglio agenzia", cc.xyw(2, y += 2, 11));

        pb.add(this.codiceFiscaleTitolareLabel, cc.xyw(2, y += 2, 3));
        pb.add(this.codiceSIALabel, cc.xyw(6, y, 3));
        pb.add(this.codiceClienteBancarioLabel, cc.xyw(10, y, 3));
        pb.add(this.codiceFiscaleTitolareField, cc.xyw(2, y += 2, 3));
        pb.add(this.codiceSIAField, cc.xyw(6, y, 3));
        pb.add(this.codiceClienteBancarioField, cc.xyw(10, y, 3));
        pb.add(this.abiLabel, cc.xy(2, y += 2));
        pb.add(this.cabLabel, cc.xy(4, y));
        pb.add(this.contoCorrenteLabel, cc.xyw(6, y, 3));
        pb.add(this.cinLabel, cc.xyw(10, y, 3));
        pb.add(this.abiField, cc.xy(2, y += 2));
        pb.add(this.cabField, cc.xy(4, y));
        pb.add(this.contoCorrenteField, cc.xyw(6, y, 3));
        pb.add(this.cinField, cc.xyw(10, y, 3));
        pb.add(this.codicePaeseLabel, cc.xy(2, y += 2));
        pb.add(this.checkDigitLabel, cc.xy(4, y));
        pb.add(this.saldoFinaleLabel, cc.xyw(6, y, 3));
        pb.add(this.dataPagamentoLabel, cc.xyw(10, y, 3));
        pb.add(this.codicePaeseField, cc.xy(2, y += 2));
        pb.add(this.checkDigitField, cc.xy(4, y));
        pb.add(this.saldoFinaleField, cc.xyw(6, y, 3));
        pb.add(this.dataPagamentoField, cc.xyw(10, y, 3));

        pb.addSeparator("Gestione invio attestazione di pagamento", cc.xyw(2, y += 2, 11));
        pb.add(this.codiceMittenteFlussoLabel, cc.xyw(2, y += 2, 3));
        pb.add(this.codiceClienteBancarioMittenteFlussoLabel, cc.xyw(6, y, 3));
        pb.add(this.abiMittenteFlussoLabel, cc.xy(10, y));
        pb.add(this.cabMittenteFlussoLabel, cc.xy(12, y));
        pb.add(this.codiceMittenteFlussoField, cc.xyw(2, y += 2, 3));
        pb.add(this.codiceClienteBancarioMittenteFlussoField, cc.xyw(6, y, 3));
        pb.add(this.abiMittenteFlussoField, cc.xy(10, y));
        pb.add(this.cabMittenteFlussoField, cc.xy(12, y));

        pb.addSeparator("Informazioni aggiuntive destinatario stampa", cc.xyw(2, y += 2, 11));
        pb.add(this.destinatarioQuietanzaLabel, cc.xyw(2, y += 2, 3));
        // Span 7 from column 6 runs to column 12, so the free-text recipient takes the two
        // right-hand cells.
        pb.add(this.altroDestinatarioLabel, cc.xyw(6, y, 7));
        pb.add(this.destinatarioQuietanzaField, cc.xyw(2, y += 2, 3));
        pb.add(this.altroDestinatarioField, cc.xyw(6, y, 7));
        pb.add(this.altroDestinatarioComuneLabel, cc.xyw(2, y += 2, 3));
        pb.add(this.altroDestinatarioCapLabel, cc.xy(6, y));
        pb.add(this.altroDestinatarioProvinciaLabel, cc.xy(8, y));
        pb.add(this.altroDestinatarioIndirizzoLabel, cc.xyw(10, y, 3));
        pb.add(this.altroDestinatarioComuneField, cc.xyw(2, y += 2, 3));
        pb.add(this.altroDestinatarioCapField, cc.xy(6, y));
        pb.add(this.altroDestinatarioProvinciaField, cc.xy(8, y));
        pb.add(this.altroDestinatarioIndirizzoField, cc.xyw(10, y, 3));

        this.add(this.mainPanel, BorderLayout.CENTER);

    }

    @Override
    protected void resetComponents() {
        // Empties the bank list; initBanche fills it again. The recipient combo and address fields
        // are not cleared here.
        this.bancheCombo.removeAllItems();
        this.codiceFiscaleTitolareField.setText(null);
        this.codiceSIAField.setText(null);
        this.codiceClienteBancarioField.setText(null);
        this.abiField.setText(null);
        this.cabField.setText(null);
        this.contoCorrenteField.setText(null);
        this.cinField.setText(null);
        this.codicePaeseField.setText(null);
        this.checkDigitField.setText(null);
        // Clears the picker so that a model without a valid date, which populateComponents cannot
        // parse, shows no date.
        this.dataPagamentoField.setDate(null);
        this.saldoFinaleField.setValue(null);
        this.codiceMittenteFlussoField.setText(null);
        this.codiceClienteBancarioMittenteFlussoField.setText(null);
        this.abiMittenteFlussoField.setText(null);
        this.cabMittenteFlussoField.setText(null);
    }

    @Override
    protected void populateComponents() {
        // Rebuilds the bank list first. Its selection ends on the blank entry, which the combo
        // listener ignores, so no load prompt appears while the model is shown.
        initBanche();

        Pagamento pagamento = f24.getPagamento();
        this.codiceFiscaleTitolareField.setText(pagamento.getCodiceFiscale());
        this.codiceSIAField.setText(pagamento.getCodiceSIA());
        this.codiceClienteBancarioField.setText(pagamento.getCodiceClienteBancario());
        // Null numeric codes leave the field text as it was. Set values lose leading zeros, e.g.
        // an ABI stored as 3069 shows as '3069'.
        if (pagamento.getAbi() != null)
            this.abiField.setText(Integer.toString(pagamento.getAbi()));
        if (pagamento.getCab() != null)
            this.cabField.setText(Integer.toString(pagamento.getCab()));
        this.contoCorrenteField.setText(pagamento.getContoCorrente());
        this.cinField.setText(pagamento.getCin());
        this.codicePaeseField.setText(pagamento.getCodicePaese());
        if (pagamento.getCheckDigit() != null)
            this.checkDigitField.setText(Integer.toString(pagamento.getCheckDigit()));
        // getData is rendered as digits and parsed as AAAAMMGG. Any exception, whether a bad date,
        // unparsable digits or a null unboxed, is swallowed, and the picker keeps its previous
        // date.
        try {
            this.dataPagamentoField.setDate(F24Formats.dateAAAAMMGG().parse(Integer.toString(pagamento.getData())));
        } catch (Exception e) {
        }
        // The balance is recomputed from the sections, not read from the model, so the field
        // reflects the current totals.
        computeSaldo();
        this.codiceMittenteFlussoField.setText(pagamento.getCodiceMittenteFlusso());
        this.codiceClienteBancarioMittenteFlussoField.setText(pagamento.getCodiceClienteBancarioMittenteFlusso());
        if (pagamento.getAbiMittenteFlusso() != null)
            this.abiMittenteFlussoField.setText(Integer.toString(pagamento.getAbiMittenteFlusso()));
        if (pagamento.getCabMittenteFlusso() != null)
            this.cabMittenteFlussoField.setText(Integer.toString(pagamento.getCabMittenteFlusso()));
    }

    @Override
    protected void updateModel() {
        // Runs first so that the saldo written below matches the current section totals.
        computeSaldo();

        Pagamento pagamento = f24.getPagamento();
        pagamento.setCodiceFiscale(this.codiceFiscaleTitolareField.getText());
        pagamento.setCodiceSIA(this.codiceSIAField.getText());
        pagamento.setCodiceClienteBancario(this.codiceClienteBancarioField.getText());
        // NumberUtils.isDigits is false for null, empty or non-digit text, so an empty field
        // stores null. '03069' is stored as 3069.
        if (NumberUtils.isDigits(this.abiField.getText()))
            pagamento.setAbi(Integer.valueOf(this.abiField.getText()));
        else
            pagamento.setAbi(null);
        if (NumberUtils.isDigits(this.cabField.getText()))
            pagamento.setCab(Integer.valueOf(this.cabField.getText()));
        else
            pagamento.setCab(null);
        pagamento.setContoCorrente(this.contoCorrenteField.getText());
        pagamento.setCin(this.cinField.getText());
        pagamento.setCodicePaese(this.codicePaeseField.getText());
        if (NumberUtils.isDigits(this.checkDigitField.getText()))
            pagamento.setCheckDigit(Integer.valueOf(this.checkDigitField.getText()));
        else
            pagamento.setCheckDigit(null);
        // With no date chosen, the model keeps its previous date instead of being cleared.
        if (this.dataPagamentoField.getDate() != null)
            pagamento.setData(Integer.valueOf(F24Formats.dateAAAAMMGG().format(this.dataPagamentoField.getDate())));
        pagamento.setSaldo((BigDecimal) this.saldoFinaleField.getValue());
        pagamento.setCodiceMittenteFlusso(this.codiceMittenteFlussoField.getText());
        pagamento.setCodiceClienteBancarioMittenteFlusso(this.codiceClienteBancarioMittenteFlussoField.getText());
        if (NumberUtils.isDigits(this.abiMittenteFlussoField.getText()))
            pagamento.setAbiMittenteFlusso(Integer.valueOf(this.abiMittenteFlussoField.getText()));
        else
            pagamento.setAbiMittenteFlusso(null);
        if (NumberUtils.isDigits(this.cabMittenteFlussoField.getText()))
            pagamento.setCabMittenteFlusso(Integer.valueOf(this.cabMittenteFlussoField.getText()));
        else
            pagamento.setCabMittenteFlusso(null);
    }

    private void checkDestinatario() {
        // This is a reference comparison. It works because the combo items are the same constant
        // objects. Any selection other than the taxpayer one, including null, enables the fields.
        if (this.destinatarioQuietanzaField.getSelectedItem() == PagamentoSection.DESTINATARIO_CONTRIBUENTE)
            enableDestinatario(false);
        else
            enableDestinatario(true);
    }

    /**
     * Enabled and editable are set together. Disabled fields keep their text but cannot be
     * changed.
     */
    private void enableDestinatario( boolean enabled ) {
        this.altroDestinatarioField.setEnabled(enabled);
        this.altroDestinatarioField.setEditable(enabled);
        this.altroDestinatarioComuneField.setEnabled(enabled);
        this.altroDestinatarioComuneField.setEditable(enabled);
        this.altroDestinatarioCapField.setEnabled(enabled);
        this.altroDestinatarioCapField.setEditable(enabled);
        this.altroDestinatarioProvinciaField.setEnabled(enabled);
        this.altroDestinatarioProvinciaField.setEditable(enabled);
        this.altroDestinatarioIndirizzoField.setEnabled(enabled);
        this.altroDestinatarioIndirizzoField.setEditable(enabled);
    }

    @Override
    protected boolean hasSaldo() {
        // Keeps this section out of every sum computeSaldo makes, including its own when it
        // appears in the sections array.
        return false;
    }

    /**
     * Registers this panel on each section, so a balance change anywhere triggers computeSaldo.
     * The array is kept for later sums. Calling it twice adds this listener again to each section.
     */
    public void setSections( Section[] sections ) {
        this.sections = sections;
        for (Section s : sections) {
            s.addSectionListener(this);
        }
    }

    @Override
    public void saldoChanged( Section source, BigDecimal saldo ) {
        // The source and the value passed are ignored. The total is always rebuilt from all
        // sections, so one section's change cannot leave the others stale.
        computeSaldo();
    }

    protected void computeSaldo() {
        // Starting at scale 2 gives a two-decimal total even when no section has a balance. For
        // example, 120.50 + 30.00 gives 150.50, and an empty array gives 0.00.
        BigDecimal saldoFinale = new BigDecimal("0.00");
        // Requires setSections to have run; the array is read on each call.
        for (Section s : this.sections) {
            if (s.hasSaldo())
                saldoFinale = saldoFinale.add(s.getSaldo());
        }
        this.saldoFinaleField.setValue(saldoFinale);
    }

    protected void initBanche() {
        this.bancheCombo.removeAllItems();
        this.bancheKeys.clear();
        try {
            // The blank first entry is the neutral selection. The listener ignores it, and
            // removeBanca refuses it.
            this.bancheCombo.addItem("");
            this.bancheCombo.setSelectedItem("");
            // keys() returns every key in the node, including the counter, so only '.name' keys
            // are treated as banks.
            for (String key : this.userPrefs.keys()) {
                if (key.endsWith("." + PagamentoSection.PREF_NAME)) {
                    // The prefix is the text before the first dot. This works because saveBanca
                    // builds prefixes as 'banca' plus a number, with no dot.
                    String prefix = key.substring(0, key.indexOf('.'));
                    // 'NONAME' is only a fallback. The key was just listed, so a value is normally
                    // present.
                    String name = this.userPrefs.get(key, "NONAME");
                    this.bancheKeys.put(name, prefix);
                    this.bancheCombo.addItem(name);
                }
            }
            this.bancheCombo.repaint();
        } catch (BackingStoreException bse) {
            // On a read failure the combo keeps the blank entry and whatever was added before the
            // error. The user sees no message.
            PagamentoSection.logger.warn(bse);
        }
    }

    protected void switchBanca( String name ) {
        // An unknown name, such as a stale item, does nothing, and the current selection stays.
        String key = this.bancheKeys.get(name);
        if (key == null)
            return;
        // Any answer other than Yes, including closing the dialog, counts as No.
        int response = JOptionPane.showConfirmDialog(this, "Attenzione i dati digitati verrano sovrascritti. Continuare ?", "Selezione banca", JOptionPane.YES_NO_OPTION);
        if (response != JOptionPane.YES_OPTION) {
            // The flag makes the listener skip switchBanca for the selection set just below. The
            // listener then records that index again as the last one.
            this.bancheComboRestoring = true;
            this.bancheCombo.setSelectedIndex(this.bancheComboLastSelectionIndex);
            this.bancheComboRestoring = false;
            return;
        }

        // Each field is cleared and then set from its preference. A missing key gives an empty
        // field. Date, balance and the recipient fields are not touched by a bank load.
        this.codiceFiscaleTitolareField.setText(null);
        this.codiceFiscaleTitolareField.setText(this.userPrefs.get(key + "." + PagamentoSection.PREF_CODICE_FISCALE_TITOLARE, ""));
        this.codiceSIAField.setText(null);
        this.codiceSIAField.setText(this.userPrefs.get(key + "." + PagamentoSection.PREF_CODICE_SIA, ""));
        this.codiceClienteBancarioField.setText(null);
        this.codiceClienteBancarioField.setText(this.userPrefs.get(key + "." + PagamentoSection.PREF_CODICE_CLIENTE_BANCARIO, ""));
        this.abiField.setText(null);
        this.abiField.setText(this.userPrefs.get(key + "." + PagamentoSection.PREF_ABI, ""));
        this.cabField.setText(null);
        this.cabField.setText(this.userPrefs.get(key + "." + PagamentoSection.PREF_CAB, ""));
        this.contoCorrenteField.setText(null);
        this.contoCorrenteField.setText(this.userPrefs.get(key + "." + PagamentoSection.PREF_CONTO_CORRENTE, ""));
        this.cinField.setText(null);
        this.cinField.setText(this.userPrefs.get(key + "." + PagamentoSection.PREF_CIN, ""));
        this.codicePaeseField.setText(null);
        this.codicePaeseField.setText(this.userPrefs.get(key + "." + PagamentoSection.PREF_CODICE_PAESE, ""));
        this.checkDigitField.setText(null);
        this.checkDigitField.setText(this.userPrefs.get(key + "." + PagamentoSection.PREF_CHECK_DIGIT, ""));
        this.codiceMittenteFlussoField.setText(null);
        this.codiceMittenteFlussoField.setText(this.userPrefs.get(key + "." + PagamentoSection.PREF_CODICE_MITTENTE_FLUSSO, ""));
        this.abiMittenteFlussoField.setText(null);
        this.abiMittenteFlussoField.setText(this.userPrefs.get(key + "." + PagamentoSection.PREF_ABI_MITTENTE_FLUSSO, ""));
        this.cabMittenteFlussoField.setText(null);
        this.cabMittenteFlussoField.setText(this.userPrefs.get(key + "." + PagamentoSection.PREF_CAB_MITTENTE_FLUSSO, ""));
        this.codiceClienteBancarioMittenteFlussoField.setText(null);
        this.codiceClienteBancarioMittenteFlussoField.setText(this.userPrefs.get(key + "." + PagamentoSection.PREF_CODICE_CLIENTE_BANCARIO_MITTENTE_FLUSSO, ""));
    }

    protected void saveBanca() {
        boolean exit = false;
        String name = null;
        // Loops until a valid name is entered or the dialog is cancelled. Cancel returns null and
        // leaves without writing anything.
        while (!exit) {
            exit = true;
            // The current combo selection is offered as the default, so saving over the loaded
            // bank only needs a confirmation.
            name = (String) JOptionPane.showInputDialog(this, "Inserire l'identificativo della banca", "Salvataggio banca", JOptionPane.PLAIN_MESSAGE, null, null, this.bancheCombo.getSelectedItem());
            if (name == null)
                return;
            // The name must contain at least one non-blank character and only ASCII letters,
            // digits and whitespace. So "  " and 'Banca-1' are rejected, and 'Banca 1' is
            // accepted.
            if (name.trim().equals("") || !name.matches("[a-zA-Z0-9\\s]+")) {
                JOptionPane.showMessageDialog(this, "L'identificativo della banca non è valido.\nIl nome non può contenere caratteri speciali e non deve essere vuoto.", "Salvataggio banca", JOptionPane.WARNING_MESSAGE);
                exit = false;
            }
        }

        String prefix = null;
        // Name lookup is exact and case-sensitive, so 'banca 1' and 'Banca 1' become separate
        // entries.
        if (this.bancheKeys.containsKey(name)) {
            int response = JOptionPane.showConfirmDialog(this, "Banca esistente. Sovrascrivo ?", "Salvataggio banca", JOptionPane.YES_NO_OPTION);
            if (response != JOptionPane.YES_OPTION)
                return;
            prefix = this.bancheKeys.get(name);
        } else {
            // The counter is read with default 0 and stored plus one before use. With the counter
            // at 3, the new prefix is 'banca3' and the stored counter becomes 4.
            int prefixIndex = this.userPrefs.getInt(PagamentoSection.PREF_LAST_PREFIX_INDEX, 0);
            this.userPrefs.putInt(PagamentoSection.PREF_LAST_PREFIX_INDEX, prefixIndex + 1);
            prefix = "banca" + prefixIndex;
        }
        // The name key is the one initBanche looks for. Without it, the other keys of this prefix
        // would not show in the list.
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_NAME, name);
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_CODICE_FISCALE_TITOLARE, this.codiceFiscaleTitolareField.getText());
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_CODICE_SIA, this.codiceSIAField.getText());
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_CODICE_CLIENTE_BANCARIO, this.codiceClienteBancarioField.getText());
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_ABI, this.abiField.getText());
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_CAB, this.cabField.getText());
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_CONTO_CORRENTE, this.contoCorrenteField.getText());
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_CIN, this.cinField.getText());
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_CODICE_PAESE, this.codicePaeseField.getText());
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_CHECK_DIGIT, this.checkDigitField.getText());
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_CODICE_MITTENTE_FLUSSO, this.codiceMittenteFlussoField.getText());
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_ABI_MITTENTE_FLUSSO, this.abiMittenteFlussoField.getText());
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_CAB_MITTENTE_FLUSSO, this.cabMittenteFlussoField.getText());
        this.userPrefs.put(prefix + "." + PagamentoSection.PREF_CODICE_CLIENTE_BANCARIO_MITTENTE_FLUSSO, this.codiceClienteBancarioMittenteFlussoField.getText());

        // Rebuilding refreshes bancheKeys and the combo, which ends back on the blank entry, not
        // on the bank just saved.
        initBanche();
    }

    protected void removeBanca() {
        String name = (String) this.bancheCombo.getSelectedItem();
        // The blank entry and an empty list give nothing to remove.
        if (name == null || name.trim().equals(""))
            return;
        String prefix = this.bancheKeys.get(name);
        if (prefix == null)
            return;
        int response = JOptionPane.showConfirmDialog(this, "Confermi la rimozione della banca '" + name + "' ?", "Rimozione banca", JOptionPane.YES_NO_OPTION);
        if (response != JOptionPane.YES_OPTION)
            return;

        // Removes every key of the entry, starting with the name key that makes it visible. The
        // prefix counter is left as is.
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_NAME);
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_CODICE_FISCALE_TITOLARE);
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_CODICE_SIA);
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_CODICE_CLIENTE_BANCARIO);
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_ABI);
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_CAB);
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_CONTO_CORRENTE);
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_CIN);
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_CODICE_PAESE);
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_CHECK_DIGIT);
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_CODICE_MITTENTE_FLUSSO);
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_ABI_MITTENTE_FLUSSO);
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_CAB_MITTENTE_FLUSSO);
        this.userPrefs.remove(prefix + "." + PagamentoSection.PREF_CODICE_CLIENTE_BANCARIO_MITTENTE_FLUSSO);
        // Rebuilding drops the removed name and selects the blank entry. The field contents stay
        // on screen.
        initBanche();
    }

}
