package com.fenrelia.jcr.jackrabbit;

import com.fenrelia.DatabaseTestSupport;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.eclipse.jetty.runner.Runner;
import org.eclipse.jetty.server.Server;

/**
 * Starts the web applications the way the README does (Jetty's runner), on a free port of
 * 127.0.0.1, with the program's database and repository in a new folder.
 */
public class WebServerSupport extends Runner {

	/**
	 * The port is chosen when the instance is created, so url() gives the right address even
	 * before start.
	 */
	public final int port = freePort();

	public Server start(String... contexts) throws Exception {
		File dir = DatabaseTestSupport.newDatabase();
		System.setProperty("bos.jcr.home", new File(dir, "jcr").getPath());
		// The RMI registry gets a second free port. freePort closes its socket before returning,
		// so the port is not held until the repository binds it.
		System.setProperty("bos.jcr.rmi", "//127.0.0.1:" + freePort() + "/bos.jcr.repository");
		// RMI stubs then advertise the loopback address that every other address here uses.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		System.setProperty("bos.sso.service", url("/bos/tokenService"));
		// The four host and port words come first, then the contexts. Two contexts of three words
		// each give 4 + 6 = 10 arguments.
		String[] args = new String[contexts.length + 4];
		args[0] = "--host";
		args[1] = "127.0.0.1";
		args[2] = "--port";
		args[3] = String.valueOf(port);
		System.arraycopy(contexts, 0, args, 4, contexts.length);
		configure(args);
		// configure builds _server from the arguments; it is started and returned for the caller
		// to stop.
		_server.start();
		return _server;
	}

	public String url(String path) {
		return "http://127.0.0.1:" + port + path;
	}

	/** A browser-like client: it keeps cookies and follows no redirect */
	public static CloseableHttpClient client() {
		return HttpClients.custom().disableRedirectHandling().setDefaultCookieStore(new BasicCookieStore()).build();
	}

	static int freePort() {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
