/*
 * Context that records the launched GuiApplication and its class: setApplication refuses a second
 * application, and setApplicationClass is refused once an application is set. Both setters are
 * package-private and synchronized, and the constructor is protected.
 */
package com.fenrelia.gui;

import com.fenrelia.context.ApplicationContext;

public class GuiApplicationContext extends ApplicationContext {

    private GuiApplication application;
    private Class applicationClass;

    protected GuiApplicationContext() {

    }

    public final GuiApplication getApplication() {
        return application;
    }

    synchronized void setApplication(GuiApplication application) {
        if (this.application != null)
            throw new IllegalStateException("application has already been launched");
        this.application = application;
    }

    public final Class getApplicationClass() {
        return applicationClass;
    }

    synchronized void setApplicationClass(Class applicationClass) {
        if (this.application != null) {
            throw new IllegalStateException("application has been launched");
        }
        this.applicationClass = applicationClass;
    }
}
