/*
 * Builds a toolbar of up to fourteen icon buttons for record, clipboard, print and help commands,
 * and passes each button press on to every registered CommonToolBarListener. The constructor
 * records in activeMap which of the int codes were requested. initComponents then creates a
 * disabled GenericAction and a button only for those codes, in a fixed group order with separators
 * between groups. Callers enable or change a button through the action returned by getAction.
 * Listeners are kept in an EventListenerList that each action reads when it fires.
 */
package com.fenrelia.gui.swing;

import com.fenrelia.gui.resources.GraphicResources;
import com.fenrelia.gui.resources.GraphicResourcesFactory;
import com.fenrelia.gui.swing.event.CommonToolBarListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.EventListenerList;

/**
 * Toolbar per l'accesso rapido alle funzioni CRUD.
 */
@Deprecated
public class GCommonToolBar extends GToolBar {

	private static final long serialVersionUID = 7630905064114787038L;
	
	/**
	 * Button type codes, used as activeMap keys and as the switch cases in getAction and
	 * GenericAction; they run 0 to 13 with no gaps, but the bar lays buttons out in its own group
	 * order, not in this numeric order.
	 */
	public static final int CLOSE = 0;
	public static final int CREATE = 1;
	public static final int READ = 2;
	public static final int UPDATE = 3;
	public static final int DELETE = 4;
	public static final int CUT = 5;
	public static final int COPY = 6;
	public static final int PASTE = 7;
	public static final int HELP = 8;
	public static final int HELP_CONTEXTUAL = 9;
	public static final int OPEN = 10;
	public static final int PRINT = 11;
	public static final int PRINT_PREVIEW = 12;
	public static final int PDF = 13;
	
	// Tutti i tasti
	public static final int[] ALL = {
		CLOSE, CREATE, READ, UPDATE, DELETE, CUT, COPY, PASTE, HELP, HELP_CONTEXTUAL, OPEN, PRINT, PRINT_PREVIEW, PDF	
	};
	
	/**
	 * Holds every code in ALL as a key, so the unboxing get calls in initComponents never meet a
	 * null.
	 */
	private Map<Integer, Boolean> activeMap;
	
	/**
	 * Each button field, like each action field below, stays null when its type was not requested.
	 */
	private GButton closeButton;
	
	private GButton createButton;
	
	private GButton readButton;

	private GButton updateButton;
	
	private GButton deleteButton;
	
	private GButton cutButton;
	
	private GButton copyButton;
	
	private GButton pasteButton;

	private GButton helpButton;
	
	private GButton helpContextualButton;
	
	private GButton openButton;
	
	private GButton printButton;
	
	private GButton printPreviewButton;
	
	private GButton pdfButton;
	
	// Action associate ai tasti
	
	private Action closeAction;
	
	private Action createAction;
	
	private Action readAction;

	private Action updateAction;
	
	private Action deleteAction;
	
	private Action cutAction;
	
	private Action copyAction;
	
	private Action pasteAction;

	private Action helpAction;
	
	private Action helpContextualAction;
	
	private Action openAction;
	
	private Action printAction;
	
	private Action printPreviewAction;
	
	private Action pdfAction;
	
	// Graphic resources
	
	private GraphicResources gr;
	
	// Listeners
	
	private EventListenerList listeners;
	
	/**
	 * gr and listeners are set before initComponents because each GenericAction reads gr in its
	 * constructor and listeners when fired. Example: types {CREATE, HELP, CREATE} leaves CREATE
	 * and HELP true and the rest false; the duplicate is harmless, a code outside 0..13 only adds
	 * an unused key, and a null array throws NullPointerException at types.length.
	 */
	public GCommonToolBar(int[] types, String name, int orientation) {
		super(name, orientation);
		
		gr = GraphicResourcesFactory.getGraphicResource();

		listeners = new EventListenerList();
		
		activeMap = new HashMap<Integer, Boolean>();
		
		for (int i = 0; i < ALL.length; i++) {
			activeMap.put(ALL[i], false);
		}
		
		for (int i = 0; i < types.length; i++) {
			activeMap.put(types[i], true);
		}
		
		initComponents();
	}

	/**
	 * Horizontal, unnamed toolbar showing only the given types.
	 */
	public GCommonToolBar(int[] types) {
		this(types, null, HORIZONTAL);
	}

	/**
	 * Shows all fourteen buttons.
	 */
	public GCommonToolBar() {
		this(ALL);
	}
	
	
	/**
	 * Ritorna l'oggetto <code>Action</code> associato al tasto specificato nel <code>type</code>.<br>
	 * Se type non corrisponde a nessuna delle costanti supportate viene ritornato <code>null</code>.
	 * 
	 * @param type Tasto di cui si vuole l'oggetto <code>Action</code>.
	 * @return L'oggetto <code>Action</code> richiesto.
	 */
	public Action getAction(int type) {
		// Also returns null for a valid code that was not requested, since its action field was
		// never assigned, so a caller enabling a button must allow for null.
		switch (type) {
		case CLOSE:
			return closeAction;
			
		case CREATE:
			return createAction;
			
		case READ:
			return readAction;
			
		case UPDATE:
			return updateAction;
			
		case DELETE:
			return deleteAction;
			
		case CUT:
			return cutAction;
			
		case COPY:
			return copyAction;
			
		case PASTE:
			return pasteAction;
			
		case HELP:
			return helpAction;
			
		case HELP_CONTEXTUAL:
			return helpContextualAction;
			
		case OPEN:
			return openAction;
			
		case PRINT:
			return printAction;
			
		case PRINT_PREVIEW:
			return printPreviewAction;
			
		case PDF:
			return pdfAction;
			
		default:
			return null;
		}
	}
	
	/**
	 * Listeners added at any time are reached, because each action reads the list only when it
	 * fires.
	 */
	public void addCommonToolBarListener(CommonToolBarListener l) {
		listeners.add(CommonToolBarListener.class, l);
	}
	
	public void removeCommonToolBarListener(CommonToolBarListener l) {
		listeners.remove(CommonToolBarListener.class, l);
	}
	
	/**
	 * Adds buttons in five groups: Close; Create, Open, Read, Update, Delete; Cut, Copy, Paste;
	 * Print preview, Print, PDF; Help, contextual help. A separator follows each of the first four
	 * groups only if at least one of its buttons exists. Example: types {CLOSE, CUT, HELP} gives
	 * Close, separator, Cut, separator, Help.
	 */
	private void initComponents() {
		
		// Close
		if (activeMap.get(CLOSE)) {
			closeAction = new GenericAction(CLOSE);
			// Every action starts disabled and nothing here enables it; a caller does so through
			// getAction.
			closeAction.setEnabled(false);
			closeButton = GBuilder.buildButton(closeAction);
			this.add(closeButton);
		}
		// Separatore
		if (activeMap.get(CLOSE))
			this.addSeparator();

		if (activeMap.get(CREATE)) {
			createAction = new GenericAction(CREATE);
			createAction.setEnabled(false);
			createButton = GBuilder.buildButton(createAction);
			this.add(createButton);
		}

		// Open sits between Create and Read although its code, 10, is higher than both.
		if (activeMap.get(OPEN)) {
			openAction = new GenericAction(OPEN);
			openAction.setEnabled(false);
			openButton = GBuilder.buildButton(openAction);
			this.add(openButton);
		}

		if (activeMap.get(READ)) {
			readAction = new GenericAction(READ);
			readAction.setEnabled(false);
			readButton = GBuilder.buildButton(readAction);
			this.add(readButton);
		}
		
		if (activeMap.get(UPDATE)) {
			updateAction = new GenericAction(UPDATE);
			updateAction.setEnabled(false);
			updateButton = GBuilder.buildButton(updateAction);
			this.add(updateButton);
		}

		if (activeMap.get(DELETE)) {
			deleteAction = new GenericAction(DELETE);
			deleteAction.setEnabled(false);
			deleteButton = GBuilder.buildButton(deleteAction);
			this.add(deleteButton);
		}
		
		// Separatore
		if (activeMap.get(CREATE) || activeMap.get(OPEN) || activeMap.get(READ) || activeMap.get(UPDATE) || activeMap.get(DELETE))
			this.addSeparator();
		
		// Cut, Copy and Paste
		if (activeMap.get(CUT)) {
			cutAction = new GenericAction(CUT);
			cutAction.setEnabled(false);
			cutButton = GBuilder.buildButton(cutAction);
			this.add(cutButton);
		}
		
		if (activeMap.get(COPY)) {
			copyAction = new GenericAction(COPY);
			copyAction.setEnabled(false);
			copyButton = GBuilder.buildButton(copyAction);
			this.add(copyButton);
		}
		
		if (activeMap.get(PASTE)) {
			pasteAction = new GenericAction(PASTE);
			pasteAction.setEnabled(false);
			pasteButton = GBuilder.buildButton(pasteAction);
			this.add(pasteButton);
		}
		
		// Separatore
		if (activeMap.get(CUT) || activeMap.get(COPY) || activeMap.get(PASTE))
			this.addSeparator();		
		
		// Print
		if (activeMap.get(PRINT_PREVIEW)) {
			// Print preview comes before Print in the bar, the reverse of their code order.
			printPreviewAction = new GenericAction(PRINT_PREVIEW);
			printPreviewAction.setEnabled(false);
			printPreviewButton = GBuilder.buildButton(printPreviewAction);
			this.add(printPreviewButton);
		}
		
		if (activeMap.get(PRINT)) {
			printAction = new GenericAction(PRINT);
			printAction.setEnabled(false);
			printButton = GBuilder.buildButton(printAction);
			this.add(printButton);
		}
		
		if (activeMap.get(PDF)) {
			pdfAction = new GenericAction(PDF);
			pdfAction.setEnabled(false);
			pdfButton = GBuilder.buildButton(pdfAction);
			this.add(pdfButton);
		}
		
		// Separatore
		if (activeMap.get(PRINT_PREVIEW) || activeMap.get(PRINT) || activeMap.get(PDF))
			this.addSeparator();
		
		// Help
		if (activeMap.get(HELP)) {
			helpAction = new GenericAction(HELP);
			helpAction.setEnabled(false);
			helpButton = GBuilder.buildButton(helpAction);
			this.add(helpButton);
		}
		
		if (activeMap.get(HELP_CONTEXTUAL)) {
			helpContextualAction = new GenericAction(HELP_CONTEXTUAL);
			helpContextualAction.setEnabled(false);
			helpContextualButton = GBuilder.buildButton(helpContextualAction);
			this.add(helpContextualButton);
		}
	}

	/**
	 * Inner class, so each action uses the enclosing toolbar's gr and listeners and cannot be
	 * built before those fields are set.
	 */
	public class GenericAction extends AbstractAction {

		private static final long serialVersionUID = 6781595148954923848L;

		private int type;
		
		public GenericAction(int type) {
			this.type = type;
			
			// Picks the small icon by a resource key per type; a code with no case leaves the
			// action without an icon.
			switch (type) {
			case CLOSE:
				putValue(SMALL_ICON, gr.getSmallIcon("exit"));
				break;

			case CREATE:
				putValue(SMALL_ICON, gr.getSmallIcon("new"));
				break;
				
			case OPEN:
				putValue(SMALL_ICON, gr.getSmallIcon("open"));
				break;
				
			case READ:
				putValue(SMALL_ICON, gr.getSmallIcon("find"));
				break;
				
			case UPDATE:
				putValue(SMALL_ICON, gr.getSmallIcon("save"));
				break;
				
			case DELETE:
				putValue(SMALL_ICON, gr.getSmallIcon("delete"));
				break;
				
			case CUT:
				putValue(SMALL_ICON, gr.getSmallIcon("cut"));
				break;
				
			case COPY:
				putValue(SMALL_ICON, gr.getSmallIcon("copy"));
				break;
				
			case PASTE:
				putValue(SMALL_ICON, gr.getSmallIcon("paste"));
				break;
				
			case HELP:
				putValue(SMALL_ICON, gr.getSmallIcon("help"));
				break;
				
			case HELP_CONTEXTUAL:
				putValue(SMALL_ICON, gr.getSmallIcon("help-contextual"));
				break;
				
			case PRINT:
				putValue(SMALL_ICON, gr.getSmallIcon("print"));
				break;
				
			case PRINT_PREVIEW:
				putValue(SMALL_ICON, gr.getSmallIcon("print-preview"));
				break;
				
			case PDF:
				putValue(SMALL_ICON, gr.getSmallIcon("save-as-pdf"));
				break;
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// getListeners returns a new array, so a callback that adds or removes listeners does
			// not change the current round; with no listeners nothing happens.
			CommonToolBarListener[] toolBarListeners = listeners.getListeners(CommonToolBarListener.class);
			
			for (int i = 0; i < toolBarListeners.length; i++) {
				// The switch is inside the loop, so each listener gets only the callback for this
				// action's type, e.g. a PDF action calls onPdf on every listener.
				switch (type) {
				case CLOSE:
					toolBarListeners[i].onClose(e);
					break;
					
				case CREATE:
					toolBarListeners[i].onCreate(e);
					break;
					
				case READ:
					toolBarListeners[i].onRead(e);
					break;
					
				case UPDATE:
					toolBarListeners[i].onUpdate(e);
					break;

				case DELETE:
					toolBarListeners[i].onDelete(e);
					break;
					
				case CUT:
					toolBarListeners[i].onCut(e);
					break;
					
				case COPY:
					toolBarListeners[i].onCopy(e);
					break;
					
				case PASTE:
					toolBarListeners[i].onPaste(e);
					break;
					
				case HELP:
					toolBarListeners[i].onHelp(e);
					break;
					
				case HELP_CONTEXTUAL:
					toolBarListeners[i].onHelpContextual(e);
					break;
					
				case OPEN:
					toolBarListeners[i].onOpen(e);
					break;
					
				case PRINT:
					toolBarListeners[i].onPrint(e);
					break;
					
				case PRINT_PREVIEW:
					toolBarListeners[i].onPrintPreview(e);
					break;
					
				case PDF:
					toolBarListeners[i].onPdf(e);
					break;
				}
			}
		}
		
	}
}
