package com.fenrelia.gui.windows;

/**
 * Describes a docked tool window on top of the common window descriptor data.
 */
public class ToolWindowDescriptor extends AbstractWindowDescriptor {
	private static final long serialVersionUID = 8653795928083080670L;

	/**
	 * Anchor and type are plain strings with no checking; they stay null after the no-argument
	 * constructor.
	 */
	protected String anchor;
    protected String type;
	/**
	 * Defaults apply unless a setter changes them: not aggregated, not auto-hidden, available, not
	 * maximized, docked 200 long and not animating.
	 */
	protected boolean aggregateMode = false;
	protected boolean autoHide = false;
    protected boolean available = true;
    protected boolean maximized = false;
    protected int dockLength = 200;
    protected boolean dockAnimating = false;

    // Accessors

    public int getDockLength() {
        return dockLength;
    }

    public void setDockLength(int dockLength) {
        this.dockLength = dockLength;
    }

    public ToolWindowDescriptor() {
    }

    /**
     * Passes the six common values to the superclass, then sets anchor, type, dock length and
     * animation. The other four flags keep their field defaults.
     */
    public ToolWindowDescriptor(String name, String title, String iconName,
                                int scope, int contentInstiationStrategy, String contentValue,
                                String anchor, String type, int dockLength, boolean dockAnimating) {
		super(name, title, iconName, scope, contentInstiationStrategy, contentValue);
		setAnchor(anchor);
		setType(type);
        setDockLength(dockLength);
        setDockAnimating(dockAnimating);
	}

    public boolean isMaximized() {
        return maximized;
    }

    public void setMaximized(boolean maximized) {
        this.maximized = maximized;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

	public boolean isAutoHide() {
		return autoHide;
	}

	public void setAutoHide(boolean autoHide) {
		this.autoHide = autoHide;
	}

	public boolean isAggregateMode() {
		return aggregateMode;
	}

	public void setAggregateMode(boolean aggregateMode) {
		this.aggregateMode = aggregateMode;
	}

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDockAnimating() {
        return dockAnimating;
    }

    public void setDockAnimating(boolean dockAnimating) {
        this.dockAnimating = dockAnimating;
    }
}
