package com.fenrelia.gui.swing.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Document filter that limits the length of the text, the characters allowed and their case.
 */
public class SimpleDocumentFilter extends DocumentFilter {

	/** Text case left as typed */
	public static final int CASE_NONE = 0;
	/** Text turned to upper case */
	public static final int CASE_UPPER = 1;
	/** Text turned to lower case */
	public static final int CASE_LOWER = 2;

	private int maxCharacters;

	private int textCase;

	private String validCharacters;

	public SimpleDocumentFilter(int maxCharacters) {
		this(maxCharacters, CASE_NONE, null);
	}

	public SimpleDocumentFilter(String validCharacters) {
		this(-1, CASE_NONE, validCharacters);
	}

	public SimpleDocumentFilter(int maxCharacters, String validCharacters) {
		this(maxCharacters, CASE_NONE, validCharacters);
	}

	/**
	 * @param maxCharacters the maximum length, or a negative number for no limit
	 * @param textCase one of {@code CASE_NONE}, {@code CASE_UPPER}, {@code CASE_LOWER}
	 * @param validCharacters the allowed characters, or null for any
	 */
	public SimpleDocumentFilter(int maxCharacters, int textCase, String validCharacters) {
		this.maxCharacters = maxCharacters;
		this.textCase = textCase;
		this.validCharacters = validCharacters;
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
		// Inserts go through replace with zero length so the same checks apply.
		replace(fb, offset, 0, string, attr);
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		if (text == null) {
			// Null text is a pure removal and passes through unchecked.
			super.replace(fb, offset, length, text, attrs);
			return;
		}
		// Case is changed before the character check, so validCharacters must list the converted
		// case.
		if (textCase == CASE_UPPER)
			text = text.toUpperCase();
		else if (textCase == CASE_LOWER)
			text = text.toLowerCase();
		if (validCharacters != null) {
			for (int i = 0; i < text.length(); i++) {
				// One disallowed character rejects the whole insertion, such as a paste.
				if (validCharacters.indexOf(text.charAt(i)) < 0)
					return;
			}
		}
		// Length after the edit: replacing 2 of 8 characters with 5 gives 11, rejected when the
		// limit is 10.
		if (maxCharacters >= 0 && fb.getDocument().getLength() - length + text.length() > maxCharacters)
			return;
		super.replace(fb, offset, length, text, attrs);
	}
}
