/*
 * A base class that gives configuration panels empty ConfigPanel methods and shared helpers: the
 * owning dialog, the application's DESCrypt instance and a JGoodies component factory. Subclasses
 * override only the hooks they need.
 */
package com.fenrelia.mft.client.cfg.ui;

import com.fenrelia.gui.resources.GraphicResources;
import com.fenrelia.gui.resources.GraphicResourcesFactory;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.mft.client.Main;
import com.fenrelia.mft.client.cfg.Configuration;
import com.fenrelia.mft.client.cfg.DESCrypt;
import com.jgoodies.forms.factories.ComponentFactory;
import com.jgoodies.forms.factories.DefaultComponentFactory;

public abstract class ConfigPanelAdapter extends GPanel implements ConfigPanel {
    
    private GraphicResources gr = 
        GraphicResourcesFactory.getGraphicResource();
    private DESCrypt desCrypt;
    private ComponentFactory componentFactory;
    private ConfigDialog configDialog;

    public ConfigPanelAdapter(ConfigDialog configDialog) {
        this.configDialog = configDialog;
        // Because initResources is called from this constructor, an override runs before the
        // subclass's own field initializers.
        initResources();
    }
    
    public ConfigDialog getConfigDialog() {
        return configDialog;
    }
    
    public DESCrypt getDESCrypt() {
        return desCrypt;
    }
    
    public ComponentFactory getComponentFactory() {
        return componentFactory;
    }
    
    public void activate() {}

    public void deactivate() {}

    public void save(Configuration cfg) {}

    public void restore(Configuration cfg) {}

    protected void initResources() {
        desCrypt = Main.getInstance().getDESCrypt();
        componentFactory = DefaultComponentFactory.getInstance();
    }

    @Override
    public String getTabName() {
        // Returns null unless a subclass overrides it, and ConfigDialog uses this value as the tab
        // title.
        return null;
    }
}
