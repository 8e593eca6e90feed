package com.fenrelia.gui.swing;

import com.fenrelia.actions.ActionDescriptor;
import com.fenrelia.gui.actions.ActionException;
import com.fenrelia.gui.actions.ActionManager;
import com.fenrelia.gui.actions.BaseAction;
import com.fenrelia.util.PathException;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * Barra dei menu personalizzata che supporta la creazioni di
 * menu dall'albero di Action ritornato dall'ActionManager.
 */
public class GMenuBar extends JMenuBar {

	/**
	 * Each top-level path becomes one entry on the bar, in array order. An exception from the
	 * ActionManager stops the build and leaves the bar only partly filled.
	 */
	private static final long serialVersionUID = -7006096390528196053L;

	/**
	 * Costruttore standard. Crea una barra dei menu vuota.
	 */
	public GMenuBar() {
		super();
	}

	/**
	 * Costruttore basato sull'albero di ActionDescriptor.
	 * 
	 * @param actionDescriptors Array dei percorsi delle action di primo livello.
	 * @param actionManager ActionManager da cui ricavare descrittori e action.
	 */
	public GMenuBar(String[] actionDescriptors, ActionManager actionManager) throws PathException, ActionException {
		// Fills the bar at construction time, so a failing path means the bar is never returned.
		buildFromActionDescriptors(actionDescriptors, actionManager);
	}

	/**
	 * A partire dall'array di stringhe che rappresentano ciascuna un percorso
	 * inizia la costruzione dell'albero dei path. Da questo nasceranno i menu
	 * e gli item menu.
	 * 
	 * @param actionDescriptors Array dei percorsi delle action di primo livello.
	 * @param actionManager ActionManager da cui ricavare descrittori e action.
	 */
	protected void buildFromActionDescriptors(String[] actionDescriptors, ActionManager actionManager) throws PathException, ActionException {
		
		for (int i = 0; i < actionDescriptors.length; i++) {
			this.add(buildMenu(actionDescriptors[i], actionManager));
		}
	}
	
	/**
	 * Recursive step. A descriptor with children becomes a menu holding its children's components,
	 * and a leaf becomes a menu item. The recursion goes as deep as the descriptor tree.
	 */
	protected JComponent buildMenu(String path, ActionManager actionManager) throws PathException, ActionException {
		ActionDescriptor actionDescriptor = actionManager.getActionDescriptor(path);
		BaseAction action = actionManager.getAction(path);
		
		JComponent comp = null;
		if (actionDescriptor.hasChildren()) {
			comp = GBuilder.buildMenu(action);
			
			for (ActionDescriptor child : actionDescriptor.getChildren()) {
				((GMenu) comp).add(buildMenu(child.getPath().toString(), actionManager));
			}
		} else {
			comp = GBuilder.buildMenuItem(action);
		}
		
		return comp;
	}
}
