/*
 * Storage contract behind PersistentPreferences. Each method takes the node's system flag, a
 * username that is null for system nodes, and the node's dotted path.
 */
package com.fenrelia.util.prefs;

import java.io.Serializable;

/**
 * <p>DAO interface for persistent system and user preferences</p>
 */
public interface PreferencesDao extends Serializable {

    public String[] childrenNames(boolean system, String username, String path);
    public String[] keys( boolean system, String username, String path );
    /**
     * Stores the value under the key for the node identified by the flag, user and path.
     */
    public void put( boolean system, String username, String path, String key, String value );
    public String get( boolean system, String username, String path, String key );
    public void remove( boolean system, String username, String path, String key );
    public void removeNode( boolean system, String username, String path );
    
}
