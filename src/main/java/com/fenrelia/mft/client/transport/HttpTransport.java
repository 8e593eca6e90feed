/*
 * Wraps one Apache Commons HttpClient that is bound to a single endpoint URL. The constructor sets
 * preemptive credentials for that endpoint and an optional proxy, and both send and query then
 * reuse the same client and its state. send uploads a file as a multipart POST and treats any
 * reply other than 200 as an error. query issues a GET with parameters and returns the response
 * body, or null when the status is not 200.
 */
package com.fenrelia.mft.client.transport;

import com.fenrelia.mft.client.Main;
import com.fenrelia.mft.client.cfg.Configuration;

import java.io.File;
import java.net.URL;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class HttpTransport {
	public static final String BOS_MFT = "X-BOS-MFT";
	public static final String BOS_MFT_CLIENT_ID = "X-BOS-MFT-CLIENTID";
	
	private URL endpoint;
	private HttpClient client;
	
	public HttpTransport(Configuration cfg, URL endpoint, String username, String password) {
		this.endpoint = endpoint;
		this.client = new HttpClient();
		// Preemptive mode sends the credentials with the first request instead of waiting for a
		// 401 challenge.
		client.getParams().setAuthenticationPreemptive(true);//抢先认证
		Credentials creds = new UsernamePasswordCredentials(username, password);
		// These credentials are scoped to the endpoint's host and port, in any realm.
		client.getState().setCredentials(new AuthScope(endpoint.getHost(), endpoint.getPort(), AuthScope.ANY_REALM), creds);
		
		if (cfg.isEnableProxy()) {
			HostConfiguration hostCfg = client.getHostConfiguration();
			hostCfg.setProxy(cfg.getProxyHost(), cfg.getProxyPort());
			if (cfg.isEnableProxyAuthentication()) {
				// Proxy credentials use AuthScope.ANY, and the stored proxy password is decrypted
				// before it is used.
				client.getState().setProxyCredentials(AuthScope.ANY, 
						new UsernamePasswordCredentials(cfg.getProxyUsername(), Main.getInstance().getDESCrypt().decrypt(cfg.getProxyPassword())));
			}
		}
		
	}
	
	public void send(String clientId, File file) throws TransportException {
		PostMethod post = new PostMethod(endpoint.toExternalForm());
		try {
			post.addRequestHeader(BOS_MFT, "1");
			post.addRequestHeader(BOS_MFT_CLIENT_ID, clientId);
			// The file's own name becomes the multipart part name.
			Part[] parts= {new FilePart(file.getName(), file)};
			post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
			int status = client.executeMethod(post);
			if (status != HttpStatus.SC_OK) {
				// The catch below catches this exception too and rethrows it wrapped, so callers
				// get the status line as the message and this exception as the cause.
				throw new TransportException("Tranport faild : " + post.getStatusLine());
			}
		} catch (Exception e) {
			throw new TransportException(e.getMessage(), e);
		} finally {
			// This runs on success and on failure, so the connection is always released.
			post.releaseConnection();
		}
	}
	
	public String query(NameValuePair[] queries) throws TransportException {
		GetMethod get = new GetMethod(endpoint.toExternalForm());
		try {
			get.setQueryString(queries);
			int status = client.executeMethod(get);
			if (status != HttpStatus.SC_OK) {
				// A status other than 200 is not an error here, so callers must handle a null
				// result.
				return null;
			}
			
			return get.getResponseBodyAsString();
		} catch (Exception e) {
			throw new TransportException(e.getMessage(), e);
		} finally {
			get.releaseConnection();
		}
	}

}
