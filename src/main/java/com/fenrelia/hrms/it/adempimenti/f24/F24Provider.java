package com.fenrelia.hrms.it.adempimenti.f24;

/**
 * The year and month are plain ints. Any check on their range is left to implementations.
 */
public interface F24Provider {

	/**
	 * Fornisce un F24 valorizzato da utilizzare per esportarne il contenuto in qualche formato di file.
	 * 
	 * @param annoRif Anno di riferimento.
	 * @param meseRif Mese di riferimento.
	 * @param conVersamento <code>true</code> se il file F24 deve essere calcolato considerando anche i versamenti.
	 * @return L'oggetto F24.
	 * @throws Exception
	 */
	public abstract F24 provide(int annoRif, int meseRif, boolean conVersamento) throws Exception;

}
