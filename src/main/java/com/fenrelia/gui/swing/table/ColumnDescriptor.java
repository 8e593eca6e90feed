/*
 * Holds the display settings of one table column: its name, value class, an i18n key, editability,
 * alignment and optional width limits. It is a plain serializable bean with no checks, so any
 * value, including null, is stored as given.
 */
package com.fenrelia.gui.swing.table;

import java.io.Serializable;

import javax.swing.SwingConstants;

public class ColumnDescriptor implements Serializable {

	private static final long serialVersionUID = 5062500856347057294L;

	/** Name of the object column */
	private String columnName;

	/** Class of the column values */
	private Class<?> columnClass;

	/** Key for I18n Name of the object column */
	private String i18nName;

	/** If the column is editable */
	private boolean editable = true;

	/** if not null it will force the value for columnWidth */
	private Integer width;

	/** the preferred width */
	private Integer preferredWidth;

	/** the min width */
	private Integer minWidth;

	/** the max width */
	private Integer maxWidth;

	/** the alignment */
	private int alignment;

	/**
	 * Every value passes through its setter, so a subclass that overrides a setter also changes
	 * what construction stores.
	 */
	public ColumnDescriptor(String columnName, Class<?> columnClass, int alignment, boolean editable, Integer width, Integer preferredWidth, Integer minWidth, Integer maxWidth) {
		setColumnName(columnName);
		setColumnClass(columnClass);
		setAlignment(alignment);
		setEditable(editable);
		// The width values are Integer objects so that null can stand for a value that was not
		// given.
		setWidth(width);
		setPreferredWidth(preferredWidth);
		setMinWidth(minWidth);
		setMaxWidth(maxWidth);
	}

	public ColumnDescriptor(String columnName, Class<?> columnClass) {
		// Defaults for the short form: left alignment, editable, and null for all four width
		// values.
		this(columnName, columnClass, SwingConstants.LEFT, true, null, null, null, null);
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnClass(Class<?> columnClass) {
		this.columnClass = columnClass;
	}

	public Class<?> getColumnClass() {
		return columnClass;
	}

	/**
	 * Neither constructor sets this key, so it stays null until this setter is called.
	 */
	public void setI18nName(String name) {
		this.i18nName = name;
	}

	public String getI18nName() {
		return i18nName;
	}

	/**
	 * Overrides the field's initial true, which the constructors always replace with their own
	 * argument.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getWidth() {
		return width;
	}

	public void setPreferredWidth(Integer preferredWidth) {
		this.preferredWidth = preferredWidth;
	}

	public Integer getPreferredWidth() {
		return preferredWidth;
	}

	public void setMinWidth(Integer minWidth) {
		this.minWidth = minWidth;
	}

	public Integer getMinWidth() {
		return minWidth;
	}

	public void setMaxWidth(Integer maxWidth) {
		this.maxWidth = maxWidth;
	}

	public Integer getMaxWidth() {
		return maxWidth;
	}

	/**
	 * Takes an int code; the short constructor passes SwingConstants.LEFT.
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public int getAlignment() {
		return alignment;
	}

}
