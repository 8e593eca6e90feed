package com.fenrelia.mft.client.cfg.ui;

import com.fenrelia.mft.client.cfg.Configuration;

/**
 * Configuration panel interface. 
 */
public interface ConfigPanel {

    /**
     * Returns name of tab view.
     *  
     * @return tab name
     */
    public String getTabName();

    /**
     * Action executed when tab is selected. 
     */
    void activate();
    
    /**
     * Action executed when tab isn't selected anymore. 
     */
    void deactivate();

    /**
     * Store all panels fields data in to a configuration instance. 
     *  
     * @param cfg configuration to fill
     */
    void save(Configuration cfg);

    /**
     * Read configuration data in to panel fields.  
     * 
     * @param cfg configuration to read
     */
    void restore(Configuration cfg);

}
