package com.fenrelia.hrms.api;

import java.io.Serializable;

/**
 * Marker interface for all model object. 
 *
 */
public interface HrmsType extends Serializable  {
}
