/*
 * Defines a validity period through begin and end date accessors.
 */
package com.fenrelia.hrms.api;

import java.util.Date;

public interface Historizable  {
	public Date getBeginDate();

	public void setBeginDate(Date date);

	public Date getEndDate();

	public void setEndDate(Date date);

}
