package com.fenrelia.jcr;

import javax.jcr.RepositoryException;
import javax.jcr.Session;

/**
 * Session factory that returns sessions.
 */
public interface SessionFactory {
	
	/**
	 * @return session
	 * @exception RepositoryException
	 */
	Session getSession() throws RepositoryException;
	

}
