/*
 * Shows a view as a MyDoggy content tab and ties the handler's life to that tab. The constructor
 * subscribes to the content manager and makes the view visible, which adds the content. Hiding
 * removes the tab but keeps the handler alive, while any other removal of the tab triggers
 * cleanup. The visible flag and preventCleanup together decide which of the two happens.
 */
package com.fenrelia.gui.view.impl.mydoggy;

import com.fenrelia.gui.view.AbstractViewHandler;
import com.fenrelia.gui.view.ViewAware;
import com.fenrelia.gui.view.ViewRuntime;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.noos.xing.mydoggy.Content;
import org.noos.xing.mydoggy.ContentManager;
import org.noos.xing.mydoggy.ContentManagerListener;
import org.noos.xing.mydoggy.event.ContentManagerEvent;
import org.noos.xing.mydoggy.plaf.MyDoggyContent;

public class MyDoggyContentViewHandler
        extends AbstractViewHandler
        implements ContentManagerListener {

    private Log logger = LogFactory.getLog(MyDoggyContentViewHandler.class);

    private ContentManager contentManager;
    private Content content;

    /**
     * Tracks whether the content is currently added; content is non-null while this is true.
     */
    private boolean visible = false;
    /**
     * Set only while setVisible(false) removes the content, so contentRemoved can tell a hide from
     * a real close.
     */
    private boolean preventCleanup = false;

    public MyDoggyContentViewHandler(MyDoggyViewManager viewManager, ViewRuntime view) {
        super(viewManager, view);
        contentManager = viewManager.getToolWindowManager().getContentManager();
        contentManager.addContentManagerListener(this);
        // The view appears as soon as the handler is built.
        setVisible(true);
    }

    public Object getContainer() {
        return content;
    }

    public void setVisible(boolean visible) {
        // Returns early when the state does not change, so repeated setVisible(true) calls never
        // add the content twice.
        if (this.visible == visible) {
            return;
        }

        if (visible) {
            registerContent();
        } else {
            // Hiding must not dispose the view, so cleanup is suppressed for exactly the length of
            // this removal.
            preventCleanup = true;
            contentManager.removeContent(content);
            preventCleanup = false;
        }
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setSelected(boolean selected) {
        // Ignored while hidden, because no content tab exists to select.
        if (visible) {
            content.setSelected(selected);
        }
    }

    public boolean isSelected() {
        return content.isSelected();
    }

    public void dispose() {
        super.dispose();
        // preventCleanup is false here, so the resulting contentRemoved event runs cleanup for
        // this view.
        contentManager.removeContent(content);
    }

    public void setClosable(boolean closable) {
        if (content instanceof MyDoggyContent) {
            ((MyDoggyContent)content).getContentUI().setCloseable(closable);
        }
    }

    public boolean isClosable() {
        if (content instanceof MyDoggyContent) {
            return ((MyDoggyContent)content).getContentUI().isCloseable();
        }

        // Content that is not a MyDoggyContent is reported as not closable.
        return false;
    }

    protected synchronized void registerContent() {
        content = contentManager.addContent
                (view.getId(), view.getTitle(), view.getIcon(), view.getContent());
        customizeContent();
        if (view.getContent() instanceof ViewAware) {
            ((ViewAware)view.getContent()).initView();
        }
    }

    protected void customizeContent() {
    }

    protected void cleanup() {
        try {
            logger.debug("Cleanup view " + view.getId());
            contentManager.removeContentManagerListener(this);
            if (view.getContent() instanceof ViewAware) {
                ((ViewAware)view.getContent()).disposeView();
            }
            viewManager.disposeView(view.getId());
            content = null;
            // Resets the state, so a later setVisible(true) would add the content again.
            visible = false;
        } catch (Exception e) {
            logger.error("Content dispositon error: " + e.getMessage(), e);
        }
    }

    public void contentAdded(ContentManagerEvent contentManagerEvent) {
    }

    public void contentRemoved(ContentManagerEvent contentManagerEvent) {
        // Cleans up only for this view's own content, and only when the removal did not come from
        // setVisible(false).
        if (view.getId().equals(contentManagerEvent.getContent().getId()) &&
                !preventCleanup) {
            cleanup();
        }
    }

    public void contentSelected(ContentManagerEvent contentManagerEvent) {
    }

}
