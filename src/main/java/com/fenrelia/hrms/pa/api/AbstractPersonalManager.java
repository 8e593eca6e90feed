/*
 * Implements the matching half of PersonalManager and leaves data administration and matcher
 * lookup to subclasses. Each public entry point fetches matchers through findPersonGroupMatchers,
 * either all of them or those for one group tag, and filters them against a person. The get
 * methods then reduce the survivors to one best match. Filtering runs each matcher's optional
 * script in a JavaScript engine and then compares up to four organizational fields. A matcher
 * survives only if every criterion it sets holds, and it records how many criteria that was.
 * Ranking orders survivors by that count, then by score, both descending.
 */
package com.fenrelia.hrms.pa.api;

import com.fenrelia.hrms.api.HrmsException;
import com.fenrelia.hrms.pa.api.model.Person;
import com.fenrelia.hrms.pa.api.model.PersonGroupMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractPersonalManager implements PersonalManager {

	private static final Log logger = LogFactory.getLog(AbstractPersonalManager.class);

	/**
	 * Each filtering call asks this manager for its engine, so engine lookup happens once per call
	 * rather than once per matcher.
	 */
	private ScriptEngineManager scriptManager = new ScriptEngineManager();

	// Matching mechanism

	@Override
	public List<PersonGroupMatcher> findPersonGroupMatches(Person person, String groupTag) throws HrmsException {
		// Passes the tagged subset of matchers; the untagged overload below passes all of them.
		return findPersonGroupMatches( //
				findPersonGroupMatchers(groupTag), person);
	}

	@Override
	public List<PersonGroupMatcher> findPersonGroupMatches(Person person) throws HrmsException {
		return findPersonGroupMatches( //
				findPersonGroupMatchers(), person);
	}

	/**
	 * Picks the closest match among all PersonGroupMatchers for
	 * <code>person</code>.
	 * 
	 * @param person
	 * @throws HrmsException
	 */
	@Override
	public PersonGroupMatcher getHighestPersonGroupMatch(Person person) throws HrmsException {
		return findHighestPersonGroupMatch(//
				findPersonGroupMatches(person));
	}

	@Override
	public PersonGroupMatcher getHighestPersonGroupMatch(Person person, String groupTag) throws HrmsException {
		return findHighestPersonGroupMatch(//
				findPersonGroupMatches(person, groupTag));
	}

	/**
	 * Looks for matches among the given <code>matchers</code>. Each matching
	 * criterion that is set counts as one match.
	 * 
	 * @param matchers
	 * @param person
	 * @return the matchers that match <code>person</code>
	 */
	protected List<PersonGroupMatcher> findPersonGroupMatches(List<PersonGroupMatcher> matchers, Person person) {
		// The engine is looked up by the name javascript, and the person is bound to it once for
		// every script in the loop below.
		ScriptEngine engine = scriptManager.getEngineByName("javascript");

		// Scripts see the person under the variable p.
		engine.put("p", person);

		List<PersonGroupMatcher> matches = new ArrayList<PersonGroupMatcher>();
		for (int i = 0; i < matchers.size(); i++) {
			int matchCount = 0;
			boolean match = true;
			PersonGroupMatcher pgm = matchers.get(i);

			// A null script is skipped and adds nothing to the count.
			if (pgm.getScript() != null) {
				try {
					// The parentheses make the engine evaluate the script as one expression, so a
					// script made of several statements fails to parse and lands in the catch
					// below.
					Object o = engine.eval("(" + pgm.getScript() + ")");
					// Only a Boolean true counts; null, false, or a value of another type, such as
					// the number 1, rejects the matcher.
					if (o != null && o instanceof Boolean && (Boolean) o) {
						matchCount++;
					} else {
						match = false;
					}
				} catch (ScriptException e) {
					// A script error rejects only this matcher; the loop carries on with the next
					// one.
					logger.error(e.getMessage(), e);
					match = false;
				}
			}

			// A field is checked only while the matcher still matches and only if the matcher sets
			// it, so an unset field acts as a wildcard.
			if (match && pgm.getCompanyCode() != null) {
				// Uses equals on the matcher's value, so a null field on the person's assignment
				// fails the check. The person's organizational assignment is dereferenced whenever
				// a field criterion is set.
				if (pgm.getCompanyCode().equals(person.getOrganizationalAsignment().getCompanyCode())) {
					matchCount++;
				} else {
					match = false;
				}
			}

			if (match && pgm.getPersonnelArea() != null) {
				if (pgm.getPersonnelArea().equals(person.getOrganizationalAsignment().getPersonnelArea())) {
					matchCount++;
				} else {
					match = false;
				}
			}

			if (match && pgm.getPersonnelSubarea() != null) {
				if (pgm.getPersonnelSubarea().equals(person.getOrganizationalAsignment().getPersonnelSubarea())) {
					matchCount++;
				} else {
					match = false;
				}
			}

			if (match && pgm.getPersonnelNumber() != null) {
				// Both numbers are Long, so equals compares them by value, not by identity.
				if (pgm.getPersonnelNumber().equals(person.getOrganizationalAsignment().getPersonnelNumber())) {
					matchCount++;
				} else {
					match = false;
				}
			}

			// Example: a matcher whose script is true and whose company code equals the person's,
			// with nothing else set, gets matches 2. If it also set a personnel area that
			// differed, it would be dropped. The count is written onto the matcher object itself.
			if (match) {
				pgm.setMatches(matchCount);
				matches.add(pgm);
			}
		}
		return matches;
	}

	/**
	 * Picks the PersonGroupMatcher out of <code>matches</code> whose
	 * <code>matches</code> and <code>score</code> have the highest values,
	 * respectively.
	 * 
	 * @param matches
	 * @return the best matcher, or <code>null</code> if there is none
	 * @throws HrmsException
	 */
	protected PersonGroupMatcher findHighestPersonGroupMatch(List<PersonGroupMatcher> matches) throws HrmsException {
		if (matches != null && matches.size() > 0) {
			// Sorts the caller's list in place, so the caller sees it reordered.
			Collections.sort(matches, new Comparator<PersonGroupMatcher>() {
				@Override
				public int compare(PersonGroupMatcher o1, PersonGroupMatcher o2) {
					// o2 is compared against o1 to get descending order. For example, matches 3
					// against 2 puts the 3 first, and on matches 2 against 2 a score of 50 comes
					// before a score of 10.
					int matches = Integer //
							.valueOf(o2.getMatches())//
							.compareTo(Integer.valueOf(o1.getMatches()));
					if (matches == 0) {
						matches = Integer //
								.valueOf(o2.getScore())//
								.compareTo(Integer.valueOf(o1.getScore()));
					}
					return matches;
				}
			});
			// Collections.sort is stable, so when matches and score are equal, the matcher that
			// came earlier in the list wins.
			return matches.get(0);
		}
		// Null and empty input both return null, so callers of getHighestPersonGroupMatch must
		// handle the case of no match.
		return null;
	}

}
