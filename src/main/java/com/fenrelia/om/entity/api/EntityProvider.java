package com.fenrelia.om.entity.api;

/**
 * Looks entities up, a page at a time, and stores changed ones.
 *
 * @see com.fenrelia.NamingHelper#ENTITY_PROVIDER
 */
public interface EntityProvider {

	/**
	 * How many entities match the parameters.
	 */
	Result listSize(EntityProviderParameters parameters);

	/**
	 * The matching entities from position {@code first} to {@code end}, exclusive.
	 */
	Result list(EntityProviderParameters parameters, int first, int end);

	/**
	 * Unlike the lookups, this returns the entity itself rather than a Result.
	 */
	Object update(Object entity);
}
