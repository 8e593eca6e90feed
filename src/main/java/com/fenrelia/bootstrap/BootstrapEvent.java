/*
 * Event passed through bootstrap callbacks, carrying its source and a mutable progress percentage
 * that Bootstrap updates while preloading beans.
 */
package com.fenrelia.bootstrap;

import java.util.EventObject;

public class BootstrapEvent extends EventObject{
	
	private static final long serialVersionUID=1006356732102509508L;

	private int progess;

	public BootstrapEvent(Object source) {
		super(source);
	}
	
	public void setProgress(int progress){
		this.progess=progress;
	}
	
	public int getProgress(){
		return progess;
	}
}
