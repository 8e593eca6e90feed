package com.fenrelia.gui.view;

import java.util.EventObject;

/**
 * Sent to ViewManagerListener. The action id tells whether the view was registered or
 * unregistered.
 */
public class ViewManagerEvent extends EventObject {
	private static final long serialVersionUID = -526291217886522547L;

	/** An enum that represents the ViewManagerEvent actions */
	public enum ActionId {
		/** When a view is registered into ViewManager */
		VIEW_REGISTERED,
		/** When a view is unregistered from ViewManager */
		VIEW_UNREGISTERED
	}

	private ActionId actionId;

	private ViewRuntime view;

	public ViewManagerEvent(ViewManager viewManager, ActionId actionId,
			ViewRuntime view) {
		super(viewManager);
		this.actionId = actionId;
		this.view = view;
	}

	/**
	 * Gets view manager which results this event
	 * 
	 * @return the view manage
	 */
	public ViewManager getViewManager() {
		// This cast cannot fail because the constructor accepts only a ViewManager as source.
		return (ViewManager) getSource();
	}

	/**
	 * Gets view related with this event
	 * 
	 * @return the view
	 */
	public ViewRuntime getView() {
		return view;
	}

}
