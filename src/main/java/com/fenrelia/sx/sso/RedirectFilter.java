/*
 * Carries a target URL between requests through the BOS_SSO_FROM header: a "from" request
 * parameter is echoed back as a response header, and a request that arrives with that header is
 * redirected to its value without running the rest of the chain.
 */
package com.fenrelia.sx.sso;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.ui.SpringSecurityFilter;
import org.springframework.security.util.RedirectUtils;

public class RedirectFilter extends SpringSecurityFilter {

	private static final Log logger = LogFactory.getLog(RedirectFilter.class);

	protected void doFilterHttp(HttpServletRequest req, HttpServletResponse resp, FilterChain chain) throws IOException, ServletException {

		String targetUrlPassed = req.getParameter("from");

		String targetUrlRedirect = req.getHeader("BOS_SSO_FROM");

		if (targetUrlPassed != null) {
			logger.info("Rewrite target URL = " + targetUrlPassed);
			resp.addHeader("BOS_SSO_FROM", targetUrlPassed);
		}

		if (targetUrlRedirect != null) {
			logger.info("Perform redirect to = " + targetUrlRedirect);
			RedirectUtils.sendRedirect(req, resp, targetUrlRedirect, false);
			return;
		}

		chain.doFilter(req, resp);

	}

	/**
	 * Fixed position 0 in the filter chain.
	 */
	public int getOrder() {
		return 0;
	}

}
