/*
 * Builds a user's UserCapabilities from register settings and MasterHelper lookups, and attaches
 * it to the principal when a login succeeds. getUserCapabilities first turns the SOCIETA setting
 * into the list of granted cdaziend values. It then adds one Company per granted cdaziend with its
 * clperrif range, and finally adds a group Company for each cdgruppo whose member cdaziend values
 * are all granted. Group entries read the ranges of the plain entries already added, so this order
 * must hold. masterHelper and register are injected through setters and must be set before use.
 */
package com.fenrelia.misc.ges;

import com.fenrelia.misc.ges.register.Register;
import com.fenrelia.sx.springsecurity.api.UserDetailsWrapper;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.security.Authentication;
import org.springframework.security.event.authentication.AuthenticationSuccessEvent;

public class UserCapabilityProviderImpl 
	implements UserCapabilityProvider, ApplicationListener {

	private static final Log logger = LogFactory.getLog(UserCapabilityProviderImpl.class);

	private MasterHelper masterHelper;
	private Register register;
	
	public UserCapabilities getUserCapabilities(String username) {
		
		// Returned as is, with no companies, whenever the master lists cannot be read.
		UserCapabilities caps = new UserCapabilities();
		
		//-------------------------------------------------------------------------
		// Decodifica parametri utente in termini di aziende e linee di identificazione
		//-------------------------------------------------------------------------
		String userNode = "ROOT.GESTIONALE.USERS";
		// SOCIETA is either "*", meaning every known cdaziend, or cdaziend numbers joined by ":";
		// a null or blank value grants nothing.
		String societa = register.get(userNode, username, "SOCIETA");
		register.get(userNode, username, "UNITA");
		register.get(userNode, username, "DIRIGENTI");
		
		//-------------------------------------------------------------------------
		// Abbinamento utente aziende
		//-------------------------------------------------------------------------
		Collection<Integer> allCdaziends = masterHelper.getCdaziends();
		Collection<String> allCdgruppos = masterHelper.getCdgruppos();
		// Null means MasterHelper logged a Hibernate error; the user then gets empty capabilities
		// rather than a partial set.
		if(allCdaziends == null || allCdgruppos == null) {
			return caps;
		}
		Collection<Integer> userCdaziends = new ArrayList<Integer>();
		if(societa!=null && ! "".equals(societa.trim())) {
			// Compared untrimmed, so only the exact string "*" selects all.
			if("*".equals(societa)) {
				userCdaziends.addAll(allCdaziends);
			} else {
				// Each piece must be a plain integer: "3:7" gives 3 and 7, while "x" or " 7" makes
				// Integer.valueOf throw NumberFormatException out of this method. Codes not in
				// GESTAZ are dropped silently, and a repeated code is added twice, which gives two
				// Company entries.
				String[] paramsCdaziends = societa.split(":");
				for(String paramCdaziend : paramsCdaziends) {
					Integer cdaziend = Integer.valueOf(paramCdaziend);
					if(allCdaziends.contains(cdaziend)) {
						userCdaziends.add(cdaziend);
					}
				}
			}
		}
		
		for(Integer cdaziend : userCdaziends) {
			// These are sentinels: any real clperrif below 999999 lowers the min, and any above 0
			// raises the max. A cdaziend with no GESTAZ rows keeps min 999999, max 0 and an empty
			// deaziend.
			int minClperrif = 999999;
			int maxClperrif = 0;
			String deaziend = "";
			Collection<GESTAZ> clperrifs = masterHelper.getGESTAZ(cdaziend);
			// A failed lookup drops this cdaziend instead of adding a Company with sentinel
			// bounds.
			if(clperrifs == null) {
				continue;
			}
			for(GESTAZ gestaz : clperrifs) {
				// Unboxing here means a row with a null clperrif throws NullPointerException.
				int clperrif = gestaz.getClperrif();
				if(clperrif < minClperrif) {
					minClperrif = clperrif;
				}
				// deaziend follows the row with the largest clperrif; for example, clperrifs 3, 1
				// and 7 give min 1, max 7 and the description of row 7. On a tie the first such
				// row wins.
				if(clperrif > maxClperrif) {
					maxClperrif = clperrif;
					deaziend = gestaz.getDeaziend();
				}
			}
			UserCapabilities.Company c = caps.new Company(cdaziend, deaziend, minClperrif, maxClperrif, false);
			caps.getCompanies().add(c);
		}
		
		// Gruppi le cui aziende sono tutte accessibili all'utente
		for(String cdgruppo : allCdgruppos) {
			// Fresh for each group; it collects the cdaziend of every GEGRUP row of this cdgruppo.
			Collection<Integer> groupCdaziends = new ArrayList<Integer>();
			Collection<GEGRUP> groups = masterHelper.getGEGRUP(cdgruppo);
			if(groups == null) {
				continue;
			}
			for(GEGRUP group : groups) {
				Integer cdaziend = group.getCdaziend();
				groupCdaziends.add(cdaziend);
			}
			// A group qualifies only when every member is granted: members {1, 2} qualify when {1,
			// 2, 3} is granted but not when only {1} is. A group with no rows has an empty member
			// list, so it always qualifies.
			if(userCdaziends.containsAll(groupCdaziends)) {
				GEDEGR degr = masterHelper.getGEDEGR(cdgruppo);
				// When no GEDEGR row is found, the loop below falls back to the first matching
				// Company's deaziend.
				String deaziend = degr == null ? null : degr.getDegruppo();
				// cdgruppo must parse as an integer, or NumberFormatException escapes this method.
				Integer cdaziend = Integer.valueOf(cdgruppo);
				// The bounds narrow to the overlap of the member ranges: members [1, 7] and [3, 9]
				// give min 3 and max 7. With no matching Company, the group keeps min 0 and max
				// 999999.
				int minClperrif = 0;
				int maxClperrif = 999999;
				// Scans every entry added so far, including earlier group entries, and matches on
				// cdaziend.
				for(UserCapabilities.Company c : caps.getCompanies()) {
					if(groupCdaziends.contains(c.getCdaziend())) {
						if(c.getMinClperrif() > minClperrif) {
							minClperrif = c.getMinClperrif();
						}
						if(c.getMaxClperrif() < maxClperrif) {
							maxClperrif = c.getMaxClperrif();
						}
						if(deaziend == null) {
							deaziend = c.getDeaziend();
						}
					}
				}
				UserCapabilities.Company c = caps.new Company(cdaziend, deaziend, minClperrif, maxClperrif, true);
				caps.getCompanies().add(c);
			}
		}

		return caps;
	}

	/**
	 * Runs for every published application event but acts only on AuthenticationSuccessEvent.
	 */
	@SuppressWarnings("unchecked")
	public void onApplicationEvent(ApplicationEvent e) {
		if(e instanceof  AuthenticationSuccessEvent) {
			AuthenticationSuccessEvent ae = (AuthenticationSuccessEvent) e;
			Authentication auth = ae.getAuthentication();
			String username = auth.getName();
			// The principal must be a UserDetailsWrapper; otherwise the cast throws
			// ClassCastException.
			UserDetailsWrapper wrapper = (UserDetailsWrapper) auth.getPrincipal();
			// Computes capabilities only when the principal has none yet, so an existing entry is
			// kept and not refreshed.
			if(! wrapper.hasProperty(UserCapabilities.USER_DETAILS_CAPABILITIES_PROPERTY)) {
				wrapper.setProperty(UserCapabilities.USER_DETAILS_CAPABILITIES_PROPERTY, getUserCapabilities(username));
				logger.debug("Injected gestionale caps on " + username);
			}
		}
	}

	public MasterHelper getMasterHelper() {
		return masterHelper;
	}

	public void setMasterHelper(MasterHelper masterHelper) {
		this.masterHelper = masterHelper;
	}

	public Register getRegister() {
		return register;
	}

	public void setRegister(Register register) {
		this.register = register;
	}
}
