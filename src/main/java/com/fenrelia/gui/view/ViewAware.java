package com.fenrelia.gui.view;

/**
 * ViewRuntime.getContent calls setView once, right after creating the content.
 */
public interface ViewAware {
	/**
	 * associate view to this content 
	 */
	public void setView(ViewRuntime view);
	/**
	 * call back when view is initiated, this method is called after invoke
	 * {@link ViewAware#setView} .
	 */
	public void initView();

	/**
	 * call back when view is disposed
	 */
	public void disposeView();
}
