package com.fenrelia.hrms.it.adempimenti.f24;

import java.rmi.RemoteException;

/**
 * Same arguments as F24Provider, but only RemoteException is declared, so other checked failures
 * must be wrapped.
 */
public interface F24ProviderRemote {

	/**
	 * Fornisce un F24 valorizzato da utilizzare per esportarne il contenuto in qualche formato di file.
	 * 
	 * @param annoRif Anno di riferimento.
	 * @param meseRif Mese di riferimento.
	 * @param conVersamento <code>true</code> se il file F24 deve essere calcolato considerando anche i versamenti.
	 * @return L'oggetto F24.
	 * @throws RemoteException
	 */
	public abstract F24 provide(int annoRif, int meseRif, boolean conVersamento) throws RemoteException;

}
