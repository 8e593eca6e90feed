/*
 * Swing form section for the taxpayer block of an F24: it builds labelled inputs for the tax code,
 * personal data, fiscal domicile and alternative tax code, places them on a FormLayout grid, and
 * moves values between those inputs and the Contribuente taken from the inherited f24 model.
 * initComponents must run before layoutComponents, resetComponents, populateComponents or
 * updateModel, because each of them dereferences the fields it creates. populateComponents reads
 * the model into the inputs, and updateModel writes them back and may also fill in the payment's
 * tax code.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import java.awt.Font;

import javax.swing.SwingConstants;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GCheckBox;
import com.fenrelia.gui.swing.GComboBox;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.hrms.it.adempimenti.f24.Contribuente;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import org.jdesktop.swingx.JXDatePicker;

public class ContribuenteSection extends Section {
    private static final long serialVersionUID = 6571961305501554236L;

    /**
     * Each input is paired with its label through setLabelFor. The alternative tax code input has
     * no label and is identified only by the separator above it and its tooltip.
     */
    protected GTextField codiceFiscaleField;
    protected GLabel codiceFiscaleLabel;
    protected GCheckBox annoImpostaField;
    protected GLabel annoImpostaLabel;
    protected GTextField cognomeField;
    protected GLabel cognomeLabel;
    protected GTextField nomeField;
    protected GLabel nomeLabel;
    protected JXDatePicker dataDiNascitaField;
    protected GLabel dataDiNascitaLabel;
    protected GComboBox sessoField;
    protected GLabel sessoLabel;
    protected GTextField comuneNascitaField;
    protected GLabel comuneNascitaLabel;
    protected GTextField provNascitaField;
    protected GLabel provNascitaLabel;
    protected GTextField comuneDomicilioField;
    protected GLabel comuneDomicilioLabel;
    protected GTextField provDomicilioField;
    protected GLabel provDomicilioLabel;
    protected GTextField indirizzoDomicilioField;
    protected GLabel indirizzoDomicilioLabel;
    protected GTextField civicoDomicilioField;
    protected GLabel civicoDomicilioLabel;
    protected GTextField codiceFiscaleAlternativoField;
    protected GTextField codiceIdentificativoField;
    protected GLabel codiceIdentificativoLabel;

    public ContribuenteSection(Gui gui) {
        super(gui);
    }

    protected void initComponents() {
        // tip is reused: the same text goes on both the checkbox and its label, and it is then
        // reassigned for the alternative tax code field.
        String tip;
        // inizializzo i componenti
        this.setBorder(Borders.TABBED_DIALOG_BORDER);

        // The character set passed here admits only ASCII letters of either case and digits. The
        // other text fields get only a length argument, which equals the field's column count
        // everywhere except the civic number.
        codiceFiscaleField = GBuilder.buildTextField(16);
        GBuilder.filterTextComponent(codiceFiscaleField, 16,
                "QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm0123456789");
        codiceFiscaleLabel = GBuilder.buildLabel("Codice fiscale");
        codiceFiscaleLabel.setFont(codiceFiscaleLabel.getFont().deriveFont(Font.BOLD));
        codiceFiscaleLabel.setLabelFor(codiceFiscaleField);

        tip = "Barrare in caso di anno d'imposta non coincidente con l'anno solare";
        annoImpostaField = GBuilder.buildCheckBox();
        annoImpostaField.setToolTipText(tip);
        annoImpostaLabel = GBuilder.buildLabel("Anno imp. non sol.");
        annoImpostaLabel.setToolTipText(tip);
        annoImpostaLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        annoImpostaLabel.setLabelFor(annoImpostaField);

        cognomeField = GBuilder.buildTextField(44);
        GBuilder.filterTextComponent(cognomeField, 44);
        cognomeLabel = GBuilder.buildLabel("Cognome, denominazione o ragione sociale");
        cognomeLabel.setLabelFor(cognomeField);

        nomeField = GBuilder.buildTextField(20);
        GBuilder.filterTextComponent(nomeField, 20);
        nomeLabel = GBuilder.buildLabel("Nome");
        nomeLabel.setLabelFor(nomeField);

        dataDiNascitaField = new JXDatePicker();
        dataDiNascitaLabel = GBuilder.buildLabel("Data di nascita");
        dataDiNascitaLabel.setLabelFor(dataDiNascitaField);

        // Only M or F can be chosen, and index 0 makes M the default; resetComponents restores the
        // same index.
        sessoField = GBuilder.buildComboBox(new String[] { "M", "F" });
        sessoField.setSelectedIndex(0);
        sessoLabel = GBuilder.buildLabel("Sesso");
        sessoLabel.setLabelFor(sessoField);

        comuneNascitaField = GBuilder.buildTextField(25);
        GBuilder.filterTextComponent(comuneNascitaField, 25);
        comuneNascitaLabel = GBuilder.buildLabel("Comune (o Stato estero) di nascita");
        comuneNascitaLabel.setLabelFor(comuneNascitaField);

        provNascitaField = GBuilder.buildTextField(2);
        GBuilder.filterTextComponent(provNascitaField, 2);
        provNascitaLabel = GBuilder.buildLabel("Pr");
        provNascitaLabel.setLabelFor(provNascitaField);

        comuneDomicilioField = GBuilder.buildTextField(25);
        GBuilder.filterTextComponent(comuneDomicilioField, 25);
        comuneDomicilioLabel = GBuilder.buildLabel("Comune");
        comuneDomicilioLabel.setLabelFor(comuneDomicilioField);

        provDomicilioField = GBuilder.buildTextField(2);
        GBuilder.filterTextComponent(provDomicilioField, 2);
        provDomicilioLabel = GBuilder.buildLabel("Pr");
        provDomicilioLabel.setLabelFor(provDomicilioField);

        indirizzoDomicilioField = GBuilder.buildTextField(25);
        GBuilder.filterTextComponent(indirizzoDomicilioField, 25);
        indirizzoDomicilioLabel = GBuilder.buildLabel("Via");
        indirizzoDomicilioLabel.setLabelFor(indirizzoDomicilioField);

        // The field is shown four columns wide but the filter is given 8, so the number can be
        // longer than its visible width.
        civicoDomicilioField = GBuilder.buildTextField(4);
        GBuilder.filterTextComponent(civicoDomicilioField, 8);
        civicoDomicilioLabel = GBuilder.buildLabel("Nr");
        civicoDomicilioLabel.setLabelFor(civicoDomicilioField);

        tip = "Codice fiscale del coobbligato, eredo, genitore, tutore o curatore familiare";
        codiceFiscaleAlternativoField = GBuilder.buildTextField(16);
        GBuilder.filterTextComponent(codiceFiscaleAlternativoField, 16);
        codiceFiscaleAlternativoField.setToolTipText(tip);

        codiceIdentificativoField = GBuilder.buildTextField(2);
        GBuilder.filterTextComponent(codiceIdentificativoField, 2);
        codiceIdentificativoLabel = GBuilder.buildLabel("Codice identificativo");
        codiceIdentificativoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        codiceIdentificativoLabel.setLabelFor(codiceIdentificativoField);
    }

    protected void localizeComponents() {
    }

    protected void layoutComponents() {
        // There are 17 columns: the odd ones are 3dlu gaps, content sits in the even columns 2 to
        // 16, and columns 2 and 12 take the extra width. There are 25 rows: content uses only the
        // even rows 2 to 24, and the odd rows are gaps, 10dlu before each separator and 3dlu
        // elsewhere.
        FormLayout layout = new FormLayout("3dlu, pref:grow(0.3), 3dlu, pref, 3dlu, pref,"
            + " 3dlu, pref, 3dlu, pref, 3dlu, pref:grow(0.3), 3dlu, pref, 3dlu, pref, 3dlu",
                "10dlu, pref, 3dlu, pref, 10dlu, pref, 3dlu, pref, 3dlu,"
                + "pref, 3dlu, pref, 3dlu, pref, 10dlu, pref, 3dlu, pref,"
                + "3dlu, pref, 10dlu, pref, 3dlu, pref, 10dlu");
        CellConstraints cc = new CellConstraints();
        PanelBuilder pb = new PanelBuilder(layout, this);
        // y always advances by 2, so each component lands on a pref row and skips the gap row.
        // Inserting a row needs two new row specs, or later rows would run past the 25 specified.
        int y = 0;

        y += 2;
        // A span of 4 * 4 = 16 starting at column 2 covers columns 2 to 17, so each separator
        // stretches across the whole grid, including the trailing gap.
        pb.addSeparator("Codice fiscale", cc.xyw(2, y, 4 * 4));

        pb.add(codiceFiscaleField, cc.xyw(2, y += 2, 8));

        // At y = 4 the tax code field fills columns 2 to 9, the label takes columns 12 to 14, and
        // the checkbox sits in column 16, the right-most content column.
        pb.add(annoImpostaLabel, cc.xyw(12, y, 3));
        pb.add(annoImpostaField, cc.xy(16, y));

        pb.addSeparator("Dati anagrafici", cc.xyw(2, y += 2, 4 * 4));

        pb.add(cognomeLabel, cc.xyw(2, y += 2, 9));
        pb.add(nomeLabel, cc.xyw(12, y, 5));

        pb.add(cognomeField, cc.xyw(2, y += 2, 9));
        pb.add(nomeField, cc.xyw(12, y, 5));

        // The label row uses the same spans as the field row below it: date in column 2, sex in
        // column 4, comune across columns 6 to 12 and province across 14 to 16.
        pb.add(dataDiNascitaLabel, cc.xy(2, y += 2));
        pb.add(sessoLabel, cc.xy(4, y));
        pb.add(comuneNascitaLabel, cc.xyw(6, y, 7));
        pb.add(provNascitaLabel, cc.xyw(14, y, 3));

        pb.add(dataDiNascitaField, cc.xy(2, y += 2));
        pb.add(sessoField, cc.xy(4, y));
        pb.add(comuneNascitaField, cc.xyw(6, y, 7));
        pb.add(provNascitaField, cc.xyw(14, y, 3));

        pb.addSeparator("Domicilio fiscale", cc.xyw(2, y += 2, 4 * 4));

        pb.add(comuneDomicilioLabel, cc.xyw(2, y += 2, 5));
        pb.add(provDomicilioLabel, cc.xy(8, y));
        pb.add(indirizzoDomicilioLabel, cc.xyw(10, y, 5));
        pb.add(civicoDomicilioLabel, cc.xy(16, y));

        pb.add(comuneDomicilioField, cc.xyw(2, y += 2, 5));
        pb.add(provDomicilioField, cc.xy(8, y));
        pb.add(indirizzoDomicilioField, cc.xyw(10, y, 5));
        pb.add(civicoDomicilioField, cc.xy(16, y));

        pb.addSeparator("Codice fiscale alternativo", cc.xyw(2, y += 2, 4 * 4));

        pb.add(codiceFiscaleAlternativoField, cc.xyw(2, y += 2, 8));
        pb.add(codiceIdentificativoLabel, cc.xy(12, y));
        pb.add(codiceIdentificativoField, cc.xyw(14, y, 3));
    }

    /**
     * Blanks every input: null text empties the fields, null clears the date, and sex goes back to
     * index 0 as in initComponents. The model is not touched.
     */
    protected void resetComponents() {

        codiceFiscaleField.setText(null);
        annoImpostaField.setSelected(false);

        cognomeField.setText(null);
        nomeField.setText(null);

        dataDiNascitaField.setDate(null);
        sessoField.setSelectedIndex(0);
        comuneNascitaField.setText(null);
        provNascitaField.setText(null);

        comuneDomicilioField.setText(null);
        provDomicilioField.setText(null);
        indirizzoDomicilioField.setText(null);
        civicoDomicilioField.setText(null);

        codiceFiscaleAlternativoField.setText(null);
        codiceIdentificativoField.setText(null);

    }

    protected void populateComponents() {
        // The Contribuente and its domicile are dereferenced with no null checks, so both must
        // exist before this runs.
        Contribuente c = f24.getContribuente();

        codiceFiscaleField.setText(c.getCodiceFiscale());
        annoImpostaField.setSelected(c.isAnnoImpostaNonSolare());

        cognomeField.setText(c.getCognome());
        nomeField.setText(c.getNome());

        dataDiNascitaField.setDate(c.getDataNascita());
        // The selection is made by value, so the model's sex string must equal M or F to be
        // selected.
        sessoField.setSelectedItem(c.getSesso());
        comuneNascitaField.setText(c.getComuneNascita());
        provNascitaField.setText(c.getProvinciaNascita());

        comuneDomicilioField.setText(c.getDomicilio().getComune());
        provDomicilioField.setText(c.getDomicilio().getProvincia());
        indirizzoDomicilioField.setText(c.getDomicilio().getIndirizzo());
        civicoDomicilioField.setText(c.getDomicilio().getCivico());

        codiceFiscaleAlternativoField.setText(c.getCodiceFiscaleAlternativo());
        codiceIdentificativoField.setText(c.getCodiceIdentificativo());
    }

    protected void updateModel() {

        // Writes each input into the same Contribuente that populateComponents reads, in the same
        // order.
        Contribuente c = f24.getContribuente();

        c.setCodiceFiscale(codiceFiscaleField.getText());
        c.setAnnoImpostaNonSolare(annoImpostaField.isSelected());

        c.setCognome(cognomeField.getText());
        c.setNome(nomeField.getText());

        c.setDataNascita(dataDiNascitaField.getDate());
        c.setSesso((String) sessoField.getSelectedItem());
        c.setComuneNascita(comuneNascitaField.getText());
        c.setProvinciaNascita(provNascitaField.getText());

        c.getDomicilio().setComune(comuneDomicilioField.getText());
        c.getDomicilio().setProvincia(provDomicilioField.getText());
        c.getDomicilio().setIndirizzo(indirizzoDomicilioField.getText());
        c.getDomicilio().setCivico(civicoDomicilioField.getText());

        c.setCodiceFiscaleAlternativo(codiceFiscaleAlternativoField.getText());
        c.setCodiceIdentificativo(codiceIdentificativoField.getText());

        // The payment's tax code is copied from the taxpayer only while it is null. For example, a
        // first update with code A sets the payment to A; if the taxpayer is then changed to B and
        // updated again, the payment stays at A.
        if (f24.getPagamento().getCodiceFiscale() == null) {
            f24.getPagamento().setCodiceFiscale(c.getCodiceFiscale());
        }
    }

    /**
     * Returns false unconditionally, since none of this section's inputs holds an amount.
     */
    protected boolean hasSaldo() {
        return false;
    }
}
