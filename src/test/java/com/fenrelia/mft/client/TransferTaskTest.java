/*
 * Runs one TransferTask synchronously against a local UploadServer and a GreenMail SMTP server,
 * both on free ports, with new source, inbox, backup and received folders for each test. A
 * successful run takes the badge file out of the source folder, uploads it and keeps a backup. A
 * refused upload leaves the file in the inbox and mails the error. A source folder that does not
 * exist disables the transfer and notifies the listeners.
 */
package com.fenrelia.mft.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrelia.mft.client.cfg.Configuration;
import com.fenrelia.mft.client.cfg.DESCrypt;
import com.fenrelia.mft.client.cfg.Transfer;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.UploadServer;

/**
 * The scheduled upload of one transfer, against the upload server's stand-in and a local SMTP server.
 */
public class TransferTaskTest {

	private File dir, source, inbox, backup, received;

	private UploadServer server;

	private GreenMail mail;

	private Configuration cfg;

	private Transfer transfer;

	/**
	 * The same DESCrypt encrypts the stored passwords and is handed to the task and to the mail
	 * manager, so they can decrypt them.
	 */
	private final DESCrypt crypt = new DESCrypt();

	/**
	 * Collects every disable event received by the listener of any task built by task(), across
	 * all runs within one test.
	 */
	private final List<TransferEvent> disabled = new ArrayList<TransferEvent>();

	@Before
	public void start() throws Exception {
		dir = Files.createTempDirectory("mft").toFile();
		source = new File(dir, "source");
		inbox = new File(dir, "inbox");
		backup = new File(dir, "backup");
		received = new File(dir, "received");
		source.mkdirs();
		inbox.mkdirs();
		backup.mkdirs();
		server = new UploadServer(received, "clock", "secret");
		int port = server.start(0);
		mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();

		cfg = new Configuration();
		cfg.setEnableMail(true);
		cfg.setSmtpServerName("127.0.0.1");
		cfg.setSmtpServerPort(mail.getSmtp().getPort());
		cfg.setMailFrom("mft@localhost");
		cfg.getMailTo().add("admin@localhost");
		transfer = new Transfer();
		transfer.setClientId("CLOCK-01");
		transfer.setFilePath(source.getPath());
		transfer.setFileName("badge.txt");
		transfer.setPerformBackup(true);
		transfer.setDisableOnErrors(true);
		transfer.setEndpoint("http://127.0.0.1:" + port + "/upload");
		transfer.setEndpointUsername("clock");
		transfer.setEndpointPassword(crypt.encrypt("secret"));
	}

	@After
	public void stop() {
		server.stop();
		mail.stop();
	}

	private TransferTask task() {
		// Each call builds a new task on the shared configuration and transfer, so state kept in
		// the Transfer, such as being enabled, carries over from one run to the next.
		TransferTask task = new TransferTask(cfg, transfer, backup, inbox, crypt, new MailManager(crypt, cfg));
		task.addTransferListener(new TransferListener() {
			public void onTransferDisable(TransferEvent event) {
				disabled.add(event);
			}
		});
		return task;
	}

	private void drop(String text) throws Exception {
		FileWriter w = new FileWriter(new File(source, "badge.txt"));
		w.write(text);
		w.close();
	}

	@Test
	public void uploadsTheSourceFileKeepingABackup() throws Exception {
		drop("0001;08:00;IN\n");
		task().run();
		File[] stored = new File(received, "CLOCK_01").listFiles();
		assertEquals(1, stored.length);
		assertEquals("0001;08:00;IN\n", new String(Files.readAllBytes(stored[0].toPath())));
		// After a successful upload the inbox is empty, exactly one backup copy exists and the
		// source file is gone.
		assertEquals(0, inbox.listFiles().length);
		assertEquals(1, backup.listFiles().length);
		assertFalse(new File(source, "badge.txt").exists());
	}

	@Test
	public void wrongCredentialsKeepTheFileInTheInboxAndMailTheError() throws Exception {
		transfer.setEndpointPassword(crypt.encrypt("wrong"));
		drop("0002;17:00;OUT\n");
		task().run();
		// With wrong credentials the file waits in the inbox as the client id plus .dat, and the
		// transfer stays enabled even though disableOnErrors is set.
		assertTrue(new File(inbox, "CLOCK-01.dat").exists());
		assertTrue(transfer.isEnabled());
		MimeMessage[] mails = mail.getReceivedMessages();
		assertEquals(1, mails.length);
		assertTrue(mails[0].getSubject().contains("CLOCK-01"));
		assertEquals(2, ((Multipart) mails[0].getContent()).getCount());

		transfer.setEndpointPassword(crypt.encrypt("secret"));
		// The second run, with the right password, sends the file waiting in the inbox; no new
		// file is dropped in the source folder.
		task().run();
		assertFalse(new File(inbox, "CLOCK-01.dat").exists());
		assertEquals(1, new File(received, "CLOCK_01").listFiles().length);
	}

	@Test
	public void aMissingSourceFolderDisablesTheTransfer() throws Exception {
		transfer.setFilePath(new File(dir, "nowhere").getPath());
		task().run();
		assertFalse(transfer.isEnabled());
		assertEquals(1, disabled.size());

		// A second run on the disabled transfer adds no further event, so the listener hears of
		// the disabling only once.
		task().run();
		assertEquals(1, disabled.size());
	}
}
