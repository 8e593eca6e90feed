/*
 * Starts the central web application on Jetty once for the whole class and reaches its content
 * repository in three ways: the WebDAV servlet under /bos/repository, the JCR view under
 * /bos/server, and RMI at the address that WebServerSupport.start publishes in the bos.jcr.rmi
 * property. The server and the shared client are static, so nodes written by one test stay visible
 * to the others.
 */
package com.fenrelia.jcr.jackrabbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.jcr.Repository;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.apache.jackrabbit.webdav.client.methods.HttpPropfind;
import org.apache.jackrabbit.webdav.property.DavPropertyNameSet;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The central web application's repository: WebDAV (both servlets) and RMI access.
 */
public class RepositoryWebTest {

	static WebServerSupport web = new WebServerSupport();

	static Server server;

	static CloseableHttpClient client = WebServerSupport.client();

	@BeforeClass
	public static void start() throws Exception {
		server = web.start("--path", "/bos", "src/main/webapp/bos");
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * Adds a fixed Basic Authorization header only when admin is true. It reads the whole body
	 * into memory before returning, so the stream is consumed and the client's connection is free
	 * for the next request, and the caller can read the copied entity as often as it likes.
	 */
	static HttpResponse send(HttpRequestBase request, boolean admin) throws Exception {
		if (admin)
			request.setHeader("Authorization", "Basic YWRtaW46YWRtaW4=");
		HttpResponse response = client.execute(request);
		response.setEntity(new org.apache.http.entity.ByteArrayEntity(EntityUtils.toByteArray(response.getEntity())));
		return response;
	}

	@Test
	public void fileStoredOverWebdavIsReadBackAndListed() throws Exception {
		HttpPut put = new HttpPut(web.url("/bos/repository/default/nota.txt"));
		put.setEntity(new StringEntity("ciao repository"));
		// 201 Created is expected because nota.txt is a new resource in the default workspace.
		assertEquals(201, send(put, true).getStatusLine().getStatusCode());

		HttpResponse get = send(new HttpGet(web.url("/bos/repository/default/nota.txt")), true);
		assertEquals("ciao repository", EntityUtils.toString(get.getEntity()));

		// PROPFIND with depth 1 answers with a 207 multistatus for the folder and its direct
		// children, so the listing must name the stored file.
		HttpResponse list = send(new HttpPropfind(web.url("/bos/repository/default/"), new DavPropertyNameSet(), 1), true);
		assertEquals(207, list.getStatusLine().getStatusCode());
		assertTrue(EntityUtils.toString(list.getEntity()).contains("nota.txt"));

		// the JCR view of the same node
		HttpResponse jcr = send(new HttpPropfind(web.url("/bos/server/default/jcr:root/nota.txt"), new DavPropertyNameSet(), 0), true);
		assertEquals(207, jcr.getStatusLine().getStatusCode());
	}

	@Test
	public void webdavWithoutCredentialsIsRefused() throws Exception {
		// No Authorization header is sent here, so the server has to ask for credentials.
		assertEquals(401, send(new HttpGet(web.url("/bos/repository/default/")), false).getStatusLine().getStatusCode());
	}

	@Test
	public void repositoryIsReachedOverRmi() throws Exception {
		RmiClientRepositoryFactory factory = new RmiClientRepositoryFactory();
		// The RMI address comes from the system property set when the server started, with a port
		// that was free at that moment.
		factory.setRmiUri(System.getProperty("bos.jcr.rmi"));
		Session session = ((Repository) factory.getObject()).login(new SimpleCredentials("admin", "admin".toCharArray()));
		try {
			session.getRootNode().addNode("rmi").setProperty("testo", "via RMI");
			session.save();
		} finally {
			session.logout();
		}
		// A depth 0 PROPFIND on the node created over RMI shows that the WebDAV side sees the same
		// saved content.
		HttpResponse get = send(new HttpPropfind(web.url("/bos/repository/default/rmi"), new DavPropertyNameSet(), 0), true);
		assertEquals(207, get.getStatusLine().getStatusCode());
	}
}
