/*
 * Empty Spring service bean registered under the shared session name.
 */
package com.fenrelia.hrms.api;

import org.springframework.stereotype.Service;

import com.fenrelia.HrmsNamingHelper;

@Service(HrmsNamingHelper.SESSION)
public class HrmsSession {

}
