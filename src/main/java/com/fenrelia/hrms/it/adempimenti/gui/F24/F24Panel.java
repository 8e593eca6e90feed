/*
 * Swing panel for editing one F24 payment form (delega). The form is split across eight section
 * panels shown as tabs, and a toolbar drives the whole lifecycle: new, open, save as .f24 XML or
 * CBI, import, verify, print, preview and PDF export. The host window calls setWindowObjects
 * first, which supplies the Gui, the window container and the remote provider. It then calls
 * initializeWindow, which builds and lays out the components and starts with an empty F24. The
 * current F24 is shared by reference with every section: setF24 pushes it to them, and updateModel
 * pulls their edits back before save, verify and report building read it.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.actions.BaseAction;
import com.fenrelia.gui.jasperreports.view.ReportViewer;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GComboBox;
import com.fenrelia.gui.swing.GCommonToolBar;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GTabbedPane;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.gui.swing.event.CommonToolBarAdapter;
import com.fenrelia.gui.swing.text.SimpleDocumentFilter;
import com.fenrelia.gui.windows.DesktopManager;
import com.fenrelia.gui.windows.WindowAware;
import com.fenrelia.gui.windows.WindowDescriptor;
import com.fenrelia.gui.windows.WindowUtils;
import com.fenrelia.hrms.it.adempimenti.f24.F24;
import com.fenrelia.hrms.it.adempimenti.f24.F24Factory;
import com.fenrelia.hrms.it.adempimenti.f24.F24Formats;
import com.fenrelia.hrms.it.adempimenti.f24.F24ProviderRemote;
import com.fenrelia.hrms.it.adempimenti.f24.Periodo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.error.ErrorInfo;
import org.jdesktop.swingx.table.TableColumnExt;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

/**
 * F24 Panel con toolbar e sezioni. Gestisce il ciclo di vita della delega
 * e permette di gestire i vari sottopannelli che editano ogni sezione. 
 *
 */
public class F24Panel extends GPanel implements WindowAware {
    private static final Log logger = LogFactory.getLog(F24Panel.class);
    private static final long serialVersionUID = -1040195896414495890L;
    
    /**
     * Preferences node for this package, created in initComponents. It holds the last directory
     * used by the open, save and PDF dialogs under the three keys below. Each key is written only
     * after the user approves its own dialog.
     */
    protected Preferences userPrefs;
    protected static final String LAST_OPEN_DIRECTORY_PREF = "lastOpenDirectory";
    protected static final String LAST_SAVE_DIRECTORY_PREF = "lastSaveDirectory";
    protected static final String LAST_PDF_DIRECTORY_PREF = "lastPdfDirectory";
    
    
    /**
     * Delega being edited, replaced as a whole by setF24 and handed to every section. It reflects
     * what the user typed only after updateModel has run.
     */
    protected F24 f24;
    
    /**
     * The filters are kept as fields because saveF24 picks the output format by comparing the
     * chooser's selected filter with these exact instances.
     */
    protected FileFilter f24FileFilter = new FileNameExtensionFilter("BusinessOS F24 (*.f24)","f24");
    protected FileFilter cbiFileFilter = new FileNameExtensionFilter("Corporate Banking Interbancario (*.cbi)","cbi");
    protected FileFilter pdfFileFilter = new FileNameExtensionFilter("Portable Document Format (*.pdf)","pdf");
    
    protected ContribuenteSection contribuenteSection;
    protected ErarioSection erarioSection;
    protected InpsSection inpsSection;
    protected RegioneSection regioneSection;
    protected TributiLocaliSection tributiLocaliSection;
    protected InailSection inailSection;
    protected EntiPrevidenzialiSection entiPrevidenzialiSection;
    protected PagamentoSection pagamentoSection;
    /**
     * All eight sections, in the same order as the tabs. setF24 and updateModel iterate this
     * array, so a section missing from it would neither receive a new F24 nor write its edits
     * back.
     */
    protected Section[] sections;
    
    protected Gui gui;
    protected GPanel commandPanel;
    protected GPanel mainPanel;
    protected GTabbedPane sectionPanel;
    protected GCommonToolBar toolbar;
    protected GComboBox exportFormatField;
    protected Action importAction;
    protected GButton importButton;
    protected Action verifyAction;
    protected GButton verifyButton;
    
    /**
     * Remote F24 service, looked up as a Spring bean in setWindowObjects and passed to
     * ImportDialog for the import command.
     */
    protected F24ProviderRemote provider;
    
    protected Object windowContainer;
    /**
     * Window title captured in setWindowObjects. setFilenameTitle always builds on this base, so
     * opening several files in a row does not pile file names into the title.
     */
    protected String windowTitle;
    protected JInternalFrame frameContainer;
    
    /**
     * Must run before initializeWindow, because initComponents builds every section with the gui
     * stored here. Also sets the window size to 800 by 600. The bean is cast to F24ProviderRemote,
     * so a bean of another type fails here with ClassCastException.
     */
    public void setWindowObjects(
            WindowDescriptor windowDescriptor,
            Object windowContainer, Gui gui) {
        this.gui = gui;
        this.windowContainer = windowContainer;
        this.windowTitle = WindowUtils
                .getWindowTitle(windowContainer);
        WindowUtils.setWindowSize(windowContainer, 800, 600);
        this.provider = (F24ProviderRemote) gui.getApplicationContext().getBean("bosHrmsAdempimentiF24Provider");        
    }

    /**
     * Components are built before they are laid out, because layoutComponents uses every field
     * that initComponents assigns.
     */
    public void initializeWindow() {
        initComponents();
        layoutComponents();
    }

    public void disposeWindow() {
    }        
    
    protected void initComponents() {
        userPrefs = Preferences.userNodeForPackage(F24Panel.class);
        
        commandPanel = GBuilder.buildPanel();
        
        // === Sezioni
        contribuenteSection = new ContribuenteSection(gui);
        erarioSection = new ErarioSection(gui);
        inpsSection = new InpsSection(gui);
        regioneSection = new RegioneSection(gui);
        tributiLocaliSection = new TributiLocaliSection(gui);
        inailSection = new InailSection(gui);
        entiPrevidenzialiSection = new EntiPrevidenzialiSection(gui);
        pagamentoSection = new PagamentoSection(gui);
        // Same order as the tabs added in layoutComponents. All lifecycle loops walk this array
        // from the contribuente section to the payment section.
        sections = new Section[] {
                contribuenteSection, erarioSection, inpsSection, regioneSection,
                tributiLocaliSection, inailSection, entiPrevidenzialiSection,pagamentoSection
        };

        // The payment section receives every section, itself included.
        pagamentoSection.setSections(sections);
                
        mainPanel = GBuilder.buildPanel();
        sectionPanel = GBuilder.buildTabbedPane();
        // Comandi: chiudi, nuovo, apri, salva, stampa, anteprima, PDF
        toolbar = GBuilder.buildCommonToolBar(
                new int[]{
                        0,
                        1,
                        10,
                        3,
                        11,
                        12,
                        13
                });
        // Each command id passed to the toolbar is enabled here and given an Italian tooltip. The
        // listener below routes each command to one lifecycle method; onUpdate is the save
        // command.
        toolbar.getAction(0).setEnabled(true);
        toolbar.getAction(0).putValue(Action.SHORT_DESCRIPTION, "Chiude la finestra corrente");
        toolbar.getAction(10).setEnabled(true);
        toolbar.getAction(10).putValue(Action.SHORT_DESCRIPTION, "Recupera una dichiarazione salvata precedentement");
        toolbar.getAction(1).setEnabled(true);
        toolbar.getAction(1).putValue(Action.SHORT_DESCRIPTION, "Crea una nuova dichiarazione F24");
        toolbar.getAction(3).setEnabled(true);
        toolbar.getAction(3).putValue(Action.SHORT_DESCRIPTION, "Salva la dichiarazione corrente in formato F24/CBI");        
        toolbar.getAction(11).setEnabled(true);
        toolbar.getAction(11).putValue(Action.SHORT_DESCRIPTION, "Stampa la dichiarazione");
        toolbar.getAction(12).setEnabled(true);
        toolbar.getAction(12).putValue(Action.SHORT_DESCRIPTION, "Anteprima di stampa dichiarazione");
        toolbar.getAction(13).setEnabled(true);
        toolbar.getAction(13).putValue(Action.SHORT_DESCRIPTION, "Esporta in formato PDF");

        toolbar.addCommonToolBarListener(new CommonToolBarAdapter() {
           
            @Override
            public void onClose(ActionEvent event) {
                WindowUtils.closeWindow(windowContainer);
            }
            
            @Override
            public void onCreate(ActionEvent event) {
                createF24();
            }
            
            @Override
            public void onUpdate(ActionEvent event) {
                saveF24();
            }

            @Override
            public void onOpen(ActionEvent event) {
               openF24();
            }

            @Override
            public void onPrint(ActionEvent envet) {
                printF24();
            }

            @Override
            public void onPrintPreview(ActionEvent envet) {
                printPreviewF24();
            }

            @Override
            public void onPdf(ActionEvent event) {
                printPdf();
            }            
        });
        
        // === Elaborazione F24
        importAction = new BaseAction(
                gui, "Elabora F24", gui.getGraphicResources().getSmallIcon("exec"), "Elabora dati preliminari F24" ) {
            private static final long serialVersionUID = -6745328992608344141L;

            @Override
            protected void doActionPerformed(ActionEvent e) {
                importF24();
            }
            
        };
        // Import and verify are extra icon-only buttons appended after the common commands, with a
        // separator after the import button.
        importButton = GBuilder.buildButton(importAction);
        importButton.setHideActionText(true);
        importButton.setSize(16, 16);
        toolbar.add(importButton);
        toolbar.addSeparator();

        
        // === Verifica F24
        verifyAction = new BaseAction(
                gui, "Verifica F24", gui.getGraphicResources().getSmallIcon("mark")) {
            private static final long serialVersionUID = -1291584633390976275L;

            @Override
            protected void doActionPerformed(ActionEvent e) {
                verifyF24();
            }
            
        };
        verifyButton = GBuilder.buildButton(verifyAction);
        verifyButton.setHideActionText(true);
        verifyButton.setSize(16, 16);
        toolbar.add(verifyButton);
        
        // Starts with a blank F24 so that every section has a model before the window appears.
        // This call must come after the sections array is built, because setF24 loops over it.
        createF24();
    }
    
    /**
     * Toolbar at the top, tabbed sections filling the centre. The tab titles are added in the same
     * order as the sections array.
     */
    protected void layoutComponents() {
        setLayout(new BorderLayout());
        
        commandPanel.setLayout(new BorderLayout());
        commandPanel.add(toolbar,BorderLayout.NORTH);
        add(commandPanel,BorderLayout.NORTH);

        mainPanel.setLayout(new BorderLayout());
        
        sectionPanel.addTab("Contribuente", contribuenteSection);
        sectionPanel.addTab("Sezione erario", erarioSection);
        sectionPanel.addTab("Sezione inps", inpsSection);
        sectionPanel.addTab("Sezione regioni", regioneSection);
        sectionPanel.addTab("Sezioni ICI ed altri tributi locali", tributiLocaliSection);
        sectionPanel.addTab("Sezione INAIL", inailSection);
        sectionPanel.addTab("Sezione altri enti previdenziali ed assicurativi", entiPrevidenzialiSection);
        sectionPanel.addTab("Pagamento",pagamentoSection);
        
        mainPanel.add(sectionPanel,BorderLayout.CENTER);

        add(mainPanel,BorderLayout.CENTER);
        
    }
    
    // === F24 lifecycle
    
    public void setF24(F24 f24) {
        // Replaces the current F24 and pushes it into every section; no updateModel runs first.
        // Example: a new F24 whose pagamento has no codice fiscale gets the contribuente's one,
        // while an opened file that already has one keeps it.
        this.f24 = f24;
        
        // Cerco di mettere il codice fiscale abbinato al contribuente
        if(f24.getPagamento().getCodiceFiscale()==null) {
            f24.getPagamento().setCodiceFiscale(f24.getContribuente().getCodiceFiscale());
        }
        
        for( int i=0; i < sections.length; i++ ) {
            sections[i].setF24(f24);
        }
    }
    
    /**
     * Asks each section, in array order, to write its field values into the shared F24. Save,
     * verify and buildReport call this before reading the object, so edits still sitting in the
     * fields are included.
     */
    protected void updateModel() {
        for( int i=0; i < sections.length; i++ ) {
            sections[i].updateModel();
        }
    }
    
    /**
     * Used at startup and by the toolbar's new command.
     */
    protected void createF24() {
        setF24(new F24());
    }
    
    /**
     * Reads the dialog's result after setVisible returns. Only an OK result replaces the current
     * F24; any other result leaves it as it was.
     */
    protected void importF24() {
        ImportDialog dialog = new ImportDialog(provider);
        dialog.setVisible(true);
        if(dialog.getOptionCode()==ImportDialog.OK) {
            setF24(dialog.getF24());
        }
    }
    
    /**
     * Deferred with invokeLater so the work runs on the event thread after the current event
     * finishes. It first pulls edits into f24. It then removes any frame under the verify key
     * before adding a new one, so repeating the command replaces the earlier verify window. The
     * VerifyPanel receives this panel and the current f24.
     */
    protected void verifyF24() {
        final F24Panel panel = this;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateModel();
                DesktopManager dm = gui.getDesktopManager();                
                dm.removeFrame("bosHrF24VerifyPanel");
                VerifyPanel vp = new VerifyPanel(panel,f24);
                vp.setWindowObjects(null, dm.addFrame("bosHrF24VerifyPanel",  
                        "Verifica deleghe F24",
                        null, 350, 400, true, true, true, 
                        true, vp), gui);
            }
        });
    }
    
    /**
     * Only .f24 files can be picked: the filter list is reset and accept-all is turned off. On
     * cancel nothing happens. The title and the last open directory change only after fromXML has
     * parsed the file and setF24 has run.
     */
    protected void openF24() {
        File openFile = null;
        try {
            String lastOpenDirectory = userPrefs.get(LAST_OPEN_DIRECTORY_PREF,null);
            JFileChooser fileChooser = new JFileChooser();
            if(lastOpenDirectory!=null) {
                fileChooser.setCurrentDirectory(new File(lastOpenDirectory));
            }
            fileChooser.setDialogTitle("Apri delega");
            fileChooser.resetChoosableFileFilters();
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.addChoosableFileFilter(f24FileFilter);
            int retcode = fileChooser.showOpenDialog(this);
            if(retcode==JFileChooser.APPROVE_OPTION) {
                  openFile = fileChooser.getSelectedFile();
                  setF24(F24Factory.fromXML(new FileInputStream(openFile)));
                  setFilenameTitle(openFile.getAbsolutePath());
                  userPrefs.put(LAST_OPEN_DIRECTORY_PREF, openFile.getParent());                          
                  gui.notifyInfo("Delega "+openFile.getName()+" recuperata con successo.");
            }
        } catch (Exception e) {
            // Any failure, a parse error included, is logged, notified and then shown in a
            // JXErrorPane whose detail carries the full stack trace.
            logger.error(e);
            gui.notifyError("File "+openFile.getName()+" errato e illeggibile.");
            
            String title = "Errore di apertura";
            String msg = "File "+openFile+" non riconosciuto.";
            String detail = "Il file specificato non è stato riconosciuto."+
                "Potrebbe non contenere i dati nel formato F24 proprietario BusinessOS Deleghe."+
                "<hr/>"+
                "<pre>"+ExceptionUtils.getFullStackTrace(e)+"</pre>";
            JXErrorPane.showDialog(this,new ErrorInfo(
                    title,
                    msg,
                    detail,
                    "ERROR",
                    e,
                    null, null));
        }
    }
    
    /**
     * Offers the CBI and F24 filters. JFileChooser selects each filter as it is added, so F24,
     * added last, is preselected.
     */
    protected void saveF24() {
        File saveFile = null;
        try {
            String lastSaveDirectory = userPrefs.get(LAST_SAVE_DIRECTORY_PREF,null);
            JFileChooser fileChooser = new JFileChooser();
            if(lastSaveDirectory!=null) {
                fileChooser.setCurrentDirectory(new File(lastSaveDirectory));
            }
            fileChooser.setDialogTitle("Salva delega");
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.addChoosableFileFilter(cbiFileFilter);
            fileChooser.addChoosableFileFilter(f24FileFilter);
            int retcode = fileChooser.showSaveDialog(this);
            if(retcode==JFileChooser.APPROVE_OPTION) {
                saveFile = fileChooser.getSelectedFile();
                String saveFileName = saveFile.getAbsolutePath();
                // Section edits are pulled into f24 after approval and before either writer reads
                // it.
                updateModel();
                
                // Example: with the F24 filter, a typed name of delega or delega.xml is saved as
                // delega.f24, and a name already ending in .f24 is kept as typed. The CBI branch
                // below applies the same rule with .cbi.
                if(f24FileFilter.equals(fileChooser.getFileFilter())) {
                    // Controllo se ha le estensioni giuste
                    if(!FilenameUtils.isExtension(saveFileName, "f24")) {
                        saveFileName = FilenameUtils.removeExtension(saveFileName);
                        saveFileName = saveFileName+".f24";
                        saveFile = new File(saveFileName);
                    }
                    F24Factory.toXML(f24, new FileOutputStream(saveFile));
                    gui.notifyInfo("Delega F24 salvata con successo.");
                    
                } else if(cbiFileFilter.equals(fileChooser.getFileFilter())) {
                    // Controllo se ha le estensioni giuste
                    if(!FilenameUtils.isExtension(saveFileName, "cbi")) {
                        saveFileName = FilenameUtils.removeExtension(saveFileName);
                        saveFileName = saveFileName+".cbi";
                        saveFile = new File(saveFileName);
                    }
                    // Scrivo le singole deleghe
                    F24[] deleghe = F24Factory.split(f24);
                    if(deleghe.length>0) {
                        F24Factory.toCBI(deleghe, new FileOutputStream(saveFile));
                        gui.notifyInfo("Tracciato CBI salvato con successo.");                        
                    } else {
                        JXErrorPane.showDialog(this,new ErrorInfo(
                                "Salvataggio non effettuato",
                                "Nessuna delega trovata. Impossibile generare il file CBI.",
                                null, "ERROR", null, null, null));
                    }
                }
                // Reached for both formats, including when no CBI delega was written, so the
                // directory is remembered either way.
                userPrefs.put(LAST_SAVE_DIRECTORY_PREF, saveFile.getParent());                          
            }
        } catch (Exception e) {
            // Shows the target file in the message and the full stack trace in the detail.
            logger.error(e);
            String title = "Errore di salvataggio";
            String msg = "Errore durante il salvataggio del file "+saveFile+".";
            String detail = "<pre>"+ExceptionUtils.getFullStackTrace(e)+"</pre>";
            JXErrorPane.showDialog(this,new ErrorInfo(
                    title,
                    msg,
                    detail,
                    "ERROR",
                    e,
                    null, null));
        }
    }

    protected void printF24() {
        try {
            // Builds the report from the current f24 and prints it with the print dialog shown.
            // Any failure reaches this point as a JRException because buildReport wraps all
            // exceptions; it is only logged and notified.
            JasperPrintManager.printReport(buildReport(f24),true);
        } catch (JRException e) {
            logger.error(e);
            gui.notifyError(e.getMessage());
        }
    }
    
    /**
     * Uses the same dialog and extension handling as saveF24, with a single .pdf filter. Example:
     * a typed name of delega is exported as delega.pdf.
     */
    protected void printPdf() {
        try {
            String lastSaveDirectory = userPrefs.get(LAST_PDF_DIRECTORY_PREF,null);
            JFileChooser fileChooser = new JFileChooser();
            if(lastSaveDirectory!=null) {
                fileChooser.setCurrentDirectory(new File(lastSaveDirectory));
            }
            fileChooser.setDialogTitle("Esporta delega in formato PDF");
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.addChoosableFileFilter(pdfFileFilter);
            int retcode = fileChooser.showSaveDialog(this);
            if(retcode==JFileChooser.APPROVE_OPTION) {
                File exportFile = fileChooser.getSelectedFile();
                String fileName = exportFile.getAbsolutePath();
                if(!FilenameUtils.isExtension(fileName, "pdf")) {
                    fileName = FilenameUtils.removeExtension(fileName);
                    fileName = fileName+".pdf";
                    exportFile = new File(fileName);
                }
                // The directory is stored only after the export returns without a JRException.
                JasperExportManager.exportReportToPdfFile(buildReport(f24), fileName);
                userPrefs.put(LAST_PDF_DIRECTORY_PREF, exportFile.getParent());
            }
        } catch (JRException e) {
            logger.error(e);
            gui.notifyError(e.getMessage());
        }
    }

    protected void printPreviewF24() {
        // Previews the current F24.
        printPreviewF24(f24);
    }
    
    /**
     * Runs in a SwingWorker background thread. It builds the report and replaces any frame
     * registered under the ReportViewer key with a new viewer. Any Throwable is logged only, so a
     * failed preview shows nothing to the user.
     */
    protected void printPreviewF24(final F24 delega) {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                try {
                    DesktopManager dm = gui.getDesktopManager();    
                    dm.removeFrame("ReportViewer");
                    ReportViewer rv = new ReportViewer(buildReport(delega));
                    dm.addFrame( 
                            "ReportViewer",
                            "Viewer", 
                            null, 
                            750, 850, 
                            true, true, true,
                            true,
                            rv);
                } catch(Throwable e) {
                    logger.error(e.getMessage(), e);
                }
                return null;
            }
        };
        worker.execute();
    }
    
    /**
     * Fills the compiled F24.jasper report from the classpath. The subreport and resource
     * directories are passed as classpath-relative parameters.
     */
    private JasperPrint buildReport(F24 delega) throws JRException {
        JasperPrint print = null;
        
        try {
            Map params = new HashMap();
            params.put("SUBREPORT_DIR","JASPER-INF/");
            params.put("RESOURCES_DIR","JASPER-INF/res");
            
            Resource report = new ClassPathResource("JASPER-INF/F24.jasper");

            // The delega is serialised as XML to this temporary file. The file then becomes the
            // report's data source, with /f24 as the root XPath expression.
            File tempFile = File.createTempFile("report-f24", "jprn");

            // Pulls section edits into the current f24 before serialising, so the report shows
            // what is on screen.
            updateModel();

            F24Factory.toXML(delega, new FileOutputStream(tempFile));

            print = JasperFillManager.fillReport(
                            report.getInputStream(),
                            params,
                            new JRXmlDataSource(tempFile, "/f24"));
        } catch (Exception e) {
            // Every exception is wrapped in JRException, so callers only have to handle that one
            // type.
            throw new JRException(e);
        }

        return print;
        
    }
    
    private void setFilenameTitle(String filename) {
        // Keeps only the last 30 characters of a long path. Example: a 42-character path becomes
        // ... plus its final 30 characters, 33 in all, and the title reads windowTitle :: (that
        // text). A path of 30 characters or fewer is shown whole.
        if(filename.length()>30) {
            filename="..."+filename.substring(filename.length()-30);
        }
        WindowUtils.setWindowTitle(windowContainer,windowTitle+" :: ("+filename+")");
    }

    // === Utilities

    protected static void decorateTable(JTable table) {
        
        // Static helper applied to section tables. The cast requires the table's model to be a
        // BeanTableModel, which supplies the column tooltips below; any other model type fails
        // with ClassCastException.
        BeanTableModel model = (BeanTableModel) table.getModel();

        // Single selection with both row and column selection turned on makes one cell the
        // selected unit. The Enter-to-edit action below relies on this.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);
        
        // === If is an Extended JXTable
        if(table instanceof JXTable) {
            // Make column header clickable for column management (shuffle and de-selection)
            ((JXTable)table).setColumnControlVisible(true);            
            // Allow edit key stroke
            ((JXTable)table).setAutoStartEditOnKeyStroke(true);
            
            // Gives each column, by index, the tooltip the model provides for that same index.
            for(int columnIndex=0; columnIndex<model.getColumnCount(); columnIndex++) {
                TableColumnExt col = ((JXTable)table).getColumnExt(columnIndex);
                col.setToolTipText(model.getColumnTooltip(columnIndex));
            }
        }
        
        // Period
        table.setDefaultEditor(Periodo.class, new PeriodoCellEditor());
        // Editors and renderers are registered per column class, so they apply to every column
        // whose model reports Periodo, BigDecimal, Integer or String.
        table.setDefaultRenderer(Periodo.class, new PeriodoCellRenderer());
        
        // BigDecimal (Money)
        table.setDefaultEditor(BigDecimal.class, new CurrencyCellEditor(GBuilder.buildFormattedTextField(),F24Formats.amount()));
        // Amounts are rendered and edited with the same F24Formats.amount() format, so values look
        // the same inside and outside the editor.
        table.setDefaultRenderer(BigDecimal.class, new CurrencyCellRenderer(F24Formats.amount()));

        // general
        GTextField f = null;
        TableCellRenderer r = null;
        TableCellEditor e = null;
        
        // Integer (Non monetary and amount number)
        r = new DefaultTableCellRenderer();
        ((DefaultTableCellRenderer) r).setHorizontalAlignment(JLabel.RIGHT);
        // Integer and String columns share one right-aligned renderer instance.
        table.setDefaultRenderer(Integer.class,r);
        table.setDefaultRenderer(String.class,r);

        // String editor
        f = GBuilder.buildTextField();
        f.setHorizontalAlignment(JLabel.RIGHT);
        e = new DefaultCellEditor(f);
        // String cells are edited in a right-aligned text field with no character filter.
        table.setDefaultEditor(String.class,e);
        
        // Integer (Non monetary and amount number) editor
        f = GBuilder.buildTextField();
        f.setHorizontalAlignment(JLabel.RIGHT);
        ((AbstractDocument)f.getDocument()).setDocumentFilter(new SimpleDocumentFilter("0123456789"));
        // The document filter admits only the digits 0 to 9, so signs, separators and decimals
        // cannot be typed into Integer cells.
        e = new DefaultCellEditor(f);
        table.setDefaultEditor(Integer.class,e);
        
        // Editor activation
        InputMap im = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Enter is bound in the ancestor-of-focused-component map, so it fires both when the table
        // has focus and when a child of the table has focus.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),"edit");
        table.getActionMap().put("edit", new AbstractAction() {
            private static final long serialVersionUID = -7165541947120179042L;

            public void actionPerformed(ActionEvent e) {
                // Starts editing the currently selected cell. With nothing selected, both indices
                // are -1.
                JTable table = (JTable) e.getSource();
                int row = table.getSelectedRow();
                int col = table.getSelectedColumn();
                table.editCellAt(row, col);
            }
        });                

    }
    
	/**
	 * Returns the provider set by setWindowObjects or by setProvider, whichever ran last.
	 */
	public F24ProviderRemote getProvider() {
		return provider;
	}

	/**
	 * Replaces the provider used by later imports. A later setWindowObjects call overwrites it
	 * again with the bean from the application context.
	 */
	public void setProvider(F24ProviderRemote provider) {
		this.provider = provider;
	}

}
