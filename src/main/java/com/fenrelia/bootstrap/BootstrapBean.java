package com.fenrelia.bootstrap;

/** 
 * Marker interface for bootstrapped spring beans.
 */
public interface BootstrapBean{
}
