/*
 * Serializable snapshot of what one user may access: a list of Company entries, each with a
 * cdaziend, its deaziend, a min and max clperrif, a gruppo flag and a list of Unit entries.
 * UserCapabilityProviderImpl fills it on a successful authentication and stores it on the
 * principal under USER_DETAILS_CAPABILITIES_PROPERTY. Company and Unit are inner, non-static
 * classes, so they are built with caps.new Company(...). Each one carries a hidden reference to
 * its enclosing UserCapabilities, which serialization writes along with it.
 */
package com.fenrelia.misc.ges;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Risorsa serializzabile che raccoglie le informazioni di uno user del
 * gestionale, in particolare il suo accesso ad aziende/unita di lavoro
 *
 */
public class UserCapabilities implements Serializable {
	
	private static final long serialVersionUID = 8663479323639644968L;
	
	/**
	 * The provider stores this object on the principal under this key, and readers must use the
	 * same key.
	 */
	public static final String USER_DETAILS_CAPABILITIES_PROPERTY = "bosMiscGesUserCapability";

	/**
	 * Starts empty, so a user without SOCIETA, or a failed master lookup, leaves it empty rather
	 * than null.
	 */
	private List<Company> companies = new ArrayList<Company>();
	
	/**
	 * Set once at construction and never changed, so it records when the capabilities were
	 * computed, in epoch milliseconds.
	 */
	private long creationMillis = System.currentTimeMillis();
	
	public long getCreationMillis() {
		return creationMillis;
	}

	public List<Company> getCompanies() {
		return companies;
	}
	
	/**
	 * Replaces the list reference itself; getCompanies returns the live list, which the provider
	 * appends to directly.
	 */
	public void setCompanies(List<Company> companies) {
		this.companies = companies;
	}

	public class Company implements Serializable {
		private static final long serialVersionUID = 5900082730987375921L;
		private Integer cdaziend;
		private String deaziend;
		private Integer minClperrif;
		private Integer maxClperrif;
		/**
		 * True for a group entry, whose cdaziend is the numeric value of its cdgruppo and whose
		 * clperrif bounds are the overlap of its members' bounds.
		 */
		private boolean gruppo = false;
		private List<Unit> units = new ArrayList<Unit>();
		public Company(Integer cdaziend, String deaziend, Integer minClperrif, Integer maxClperrif, boolean gruppo) {
			this.cdaziend = cdaziend;
			this.deaziend = deaziend;
			this.minClperrif = minClperrif;
			this.maxClperrif = maxClperrif;
			this.gruppo = gruppo;
		}
		public String toString() {
			// Pads cdaziend to four digits; for example, cdaziend 12 and deaziend "Alfa" give
			// "0012 - Alfa", while wider numbers print in full.
			return String.format("%04d - %s", cdaziend, deaziend);
		}
		public Integer getCdaziend() {
			return cdaziend;
		}
		public String getDeaziend() {
			return deaziend;
		}
		public Integer getMinClperrif() {
			return minClperrif;
		}
		public Integer getMaxClperrif() {
			return maxClperrif;
		}
		public List<Unit> getUnits() {
			return units;
		}
		public void setUnits(List<Unit> units) {
			this.units = units;
		}
		public boolean isGruppo() {
			return gruppo;
		}
		
	}
	
	/**
	 * Plain holder of a cd1lvstr and its de1lvstr, kept in Company.units.
	 */
	public class Unit implements Serializable {
		private static final long serialVersionUID = 4415658258591740982L;
		private String cd1lvstr;
		private String de1lvstr;
		public String getCd1lvstr() {
			return cd1lvstr;
		}
		public void setCd1lvstr(String cd1lvstr) {
			this.cd1lvstr = cd1lvstr;
		}
		public String getDe1lvstr() {
			return de1lvstr;
		}
		public void setDe1lvstr(String de1lvstr) {
			this.de1lvstr = de1lvstr;
		}
	}
}
