/*
 * Drives the shell's F24 window end to end. open() starts one shell, opens the window from its
 * menu entry and keeps the found F24Panel in a static field that every test shares, so a test that
 * swaps the panel's model must put it back. Tests act on the event thread through invokeLater or
 * invokeAndWait, then poll from the test thread for the dialogs and desktop frames those actions
 * show. The last test bypasses the window: it fills the compiled report straight from a stub form
 * and exports it to PDF.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrelia.client.gui.ShellTestSupport;
import com.fenrelia.gui.jasperreports.view.ReportViewer;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.windows.impl.DesktopManagerImpl;
import com.fenrelia.hrms.it.adempimenti.f24.F24;
import com.fenrelia.hrms.it.adempimenti.f24.F24Factory;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The F24 window of the shell: Elabora from the payroll service, check, preview and PDF.
 */
public class F24WindowTest {

	/**
	 * Started once in open() and stopped in stop(); every test works in this one shell.
	 */
	private static ShellTestSupport shell;

	private static F24Panel panel;

	/**
	 * Width of the first tabbed pane, read inside the same event-thread task that opened the
	 * window; it stays 0 if the content was not laid out by then.
	 */
	private static int tabsWidthWhenOpened;

	@BeforeClass
	public static void open() throws Exception {
		// Points the property at the stubs/f24 directory as an absolute path; the report test
		// reads its form from the same directory.
		System.setProperty("bos.f24.folder", new File("stubs/f24").getAbsolutePath());
		shell = new ShellTestSupport("admin", "admin");
		// opened on the event thread, as the menu does; the content is measured before any later event
		final Runnable menu = shell.menuItem("HRMS-F24");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				menu.run();
				F24Panel opened = ShellTestSupport.find(shell.gui.getFrame(), F24Panel.class).get(0);
				tabsWidthWhenOpened = ShellTestSupport.find(opened, JTabbedPane.class).get(0).getWidth();
			}
		});
		// Waits for the panel through the shell helper, after the event-thread task above has
		// returned.
		panel = shell.waitForContent(F24Panel.class);
	}

	@AfterClass
	public static void stop() {
		shell.stop();
	}

	@Test
	public void theFrameShowsItsContentLaidOut() {
		// A positive width shows the content was laid out while the menu action ran, not by a
		// later event.
		assertTrue(tabsWidthWhenOpened > 0);
	}

	@Test
	public void elaboraLoadsTheCompanysFormAndRefusesAPeriodOutsideTheRange() throws Exception {
		assertEquals(8, ShellTestSupport.find(panel, JTabbedPane.class).get(0).getTabCount());
		// invokeLater, not invokeAndWait, so the test thread is not held until importF24 returns
		// and can look for the dialog it shows.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				panel.importF24();
			}
		});
		final ImportDialog dialog = (ImportDialog) waitForWindow(ImportDialog.class);
		// The period 202501 is refused: some other dialog appears, and the import dialog stays
		// open for another try.
		ok(dialog, "202501");
		Window error = waitForWindow(null);
		assertTrue(dialog.isVisible());
		error.dispose();
		ok(dialog, "202411");
		// Polls up to 100 times, 100 ms apart, for the import dialog to close after the accepted
		// period 202411.
		for (int i = 0; i < 100 && dialog.isVisible(); i++) {
			Thread.sleep(100);
		}
		// The empty task runs only after the events queued before it, so the model loaded by the
		// import is in place before it is read.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertEquals("ACME SPA", panel.f24.getContribuente().getCognome());
		assertEquals(2, panel.f24.getErarioSection().size());
		assertEquals(341040, F24Factory.computaDelega(panel.f24).getDelegaSaldo());
	}

	@Test
	public void theErarioCodiceAttoTakesDigitsAndIsDroppedWithTheSection() throws Exception {
		// Binds the section to a fresh F24 so the typing does not touch the shared panel's model;
		// setF24(panel.f24) at the end of the task rebinds it.
		final ErarioSection erario = ShellTestSupport.find(panel, ErarioSection.class).get(0);
		final F24 f24 = new F24();
		final Integer[] typed = new Integer[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				erario.setF24(f24);
				erario.codiceAttoField.setText("456");
				erario.codiceAttoField.setCaretPosition(3);
				// With the caret after 456, typing x is expected to leave the value 456, which
				// updateModel then writes into the model.
				erario.codiceAttoField.replaceSelection("x");
				erario.updateModel();
				typed[0] = f24.getErarioCodiceAtto();
				// Excluding the section and updating again is expected to clear the codice atto to
				// null.
				erario.includeSection(false);
				erario.updateModel();
				erario.setF24(panel.f24);
			}
		});
		assertEquals(Integer.valueOf(456), typed[0]);
		assertNull(f24.getErarioCodiceAtto());
	}

	@Test
	public void checkAndPreviewOpenOnTheDesktop() throws Exception {
		// A payment date of 20200101 makes the check report the payment-date message asserted
		// below.
		panel.f24.getPagamento().setData(20200101);
		final DesktopManagerImpl desktop = (DesktopManagerImpl) shell.gui.getDesktopManager();
		panel.verifyF24();
		// The check and the preview open as internal frames named bosHrF24VerifyPanel and
		// ReportViewer, looked up through the desktop manager.
		JInternalFrame check = waitForFrame(desktop, "bosHrF24VerifyPanel");
		assertTrue(check.isVisible());
		assertTrue(text(check).contains("Pagamento: data di pagamento errata o mancante"));

		panel.printPreviewF24();
		JInternalFrame preview = waitForFrame(desktop, "ReportViewer");
		assertTrue(preview.isVisible());
		assertEquals(1, ShellTestSupport.find(preview.getContentPane(), ReportViewer.class).size());
	}

	@Test
	public void theReportFillsFromTheFormAndExportsToPdf() throws Exception {
		File xml = File.createTempFile("f24", ".xml");
		// Round-trips the stub form through fromXML and toXML into a temp file, so the report
		// reads XML as F24Factory writes it; the data source takes its records from the /f24 node.
		F24Factory.toXML(F24Factory.fromXML(new java.io.FileInputStream("stubs/f24/1-202411.f24")), new FileOutputStream(xml));
		JasperPrint print = JasperFillManager.fillReport(getClass().getResourceAsStream("/JASPER-INF/F24.jasper"),
				new HashMap<String, Object>(), new JRXmlDataSource(xml, "/f24"));
		assertEquals(1, print.getPages().size());
		int saldi = 0;
		for (Object e : ((JRPrintPage) print.getPages().get(0)).getElements()) {
			// Counts text elements such as 'credito 1.234,00 saldo -56,78': a number, then a saldo
			// with an optional minus sign and two decimals after a dot or comma.
			if (e instanceof JRPrintText && ((JRPrintText) e).getText().matches("credito [-\\d.,]+ saldo -?[\\d.,]*[.,]\\d\\d"))
				saldi++;
		}
		assertEquals("every section's credit and saldo", 6, saldi);
		File pdf = File.createTempFile("f24", ".pdf");
		JasperExportManager.exportReportToPdfFile(print, pdf.getPath());
		// ISO-8859-1 maps each byte to one char, so the file's first four bytes are compared with
		// the PDF header.
		assertTrue(new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
	}

	/**
	 * Fills the dialog's first formatted field with the period and clicks every GButton whose text
	 * is Ok. It is queued with invokeLater so the test thread stays free while the click is
	 * handled and any message it raises is showing.
	 */
	private static void ok(final ImportDialog dialog, final String periodo) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ShellTestSupport.find(dialog.getContentPane(), JFormattedTextField.class).get(0).setValue(periodo);
				for (GButton b : ShellTestSupport.find(dialog.getContentPane(), GButton.class)) {
					if ("Ok".equals(b.getText()))
						b.doClick();
				}
			}
		});
	}

	/** Waits for a showing window of the type, or for one that is no import dialog when type is null. */
	private static Window waitForWindow(Class<?> type) throws InterruptedException {
		// Polls every 100 ms for about ten seconds; only showing JDialogs count, and the first
		// match in Window.getWindows order is returned.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof javax.swing.JDialog
						&& (type == null ? !(w instanceof ImportDialog) : type.isInstance(w)))
					return w;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + type);
	}

	private static JInternalFrame waitForFrame(DesktopManagerImpl desktop, String name) throws InterruptedException {
		// Polls up to 150 times, 100 ms apart, until a frame with the name exists and is visible,
		// then returns whatever the desktop holds under that name.
		for (int i = 0; i < 150 && (desktop.getFrame(name) == null || !desktop.getFrame(name).isVisible()); i++) {
			Thread.sleep(100);
		}
		return desktop.getFrame(name);
	}

	private static String text(JInternalFrame frame) {
		StringBuilder sb = new StringBuilder();
		// Collects the text of every button and label in the content pane, one per line, so a test
		// can search it for a message.
		for (Component c : ShellTestSupport.find(frame.getContentPane(), Component.class)) {
			if (c instanceof javax.swing.AbstractButton)
				sb.append(((javax.swing.AbstractButton) c).getText()).append('\n');
			if (c instanceof javax.swing.JLabel)
				sb.append(((javax.swing.JLabel) c).getText()).append('\n');
		}
		return sb.toString();
	}
}
