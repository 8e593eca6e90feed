package com.fenrelia.actions;

import com.fenrelia.om.model.IdentifiableObject;
import com.fenrelia.util.Path;
import com.fenrelia.util.PathException;

import java.util.ArrayList;
import java.util.List;

/**
 * Application action descriptor model.
 */
@SuppressWarnings("UnusedDeclaration")
public class ActionDescriptor implements IdentifiableObject
{
	/**
	 * Keep unchanged while serialized descriptors must still be read back.
	 */
	private static final long serialVersionUID = -4969269048366672010L;

	/**
	 * @serial
	 */
	protected String oid;
	
	/**
	 * @serial
	 */
	protected String name;
	
	/**
	 * @serial
	 */
	protected String reference;
	
	/**
	 * @serial
	 */
	protected String displayName;

	/**
	 * @serial
	 */
	protected ActionDescriptor parent;

	/**
	 * @serial
	 */
	protected String description;

	/**
	 * @serial
	 */
	protected String iconName;
	
	/**
	 * @serial
	 */
	protected String actionClass;

	/**
	 * @serial
	 */
	protected String actionCommand;

	/**
	 * @serial
	 */
	protected boolean shared = false;

	/**
	 * @serial
	 */
	protected List<ActionDescriptor> children = new ArrayList<ActionDescriptor>();

	/**
	 * @serial
	 */
	protected List<String> roles = new ArrayList<String>();

	/**
	 * Default constructor.
	 */
	public ActionDescriptor()
	{
		super();
	}

	/**
	 * Constructor with properties.
	 *
	 * @param name action name
	 * @param description action description
	 * @param iconName icon name
	 * @param actionClass action class
	 * @param actionCommand action command
	 */
	public ActionDescriptor(String name, String description, String iconName, String actionClass, String actionCommand)
	{
		this();
		setName(name);
		setDescription(description);
		setIconName(iconName);
		setActionClass(actionClass);
		setActionCommand(actionCommand);
	}

	/**
	 * Get action descriptor {@link Path} in repository.
	 *
	 * @return action descriptor {@link Path} in repository
	 */
	public Path getPath() throws PathException
	{
		// Path is rebuilt from parent links on each call. Parent is only assigned by setChildren,
		// so a descriptor added through getChildren().add or merge resolves as a root.
		if (parent == null)
		{
			return new Path("/" + getName());
		}
		else
		{
			return parent.getPath().append(getName());
		}
	}

	/**
	 * Does this action descriptor have children.
	 *
	 * @return true if this action define children, false otherwise.
	 */
	public boolean hasChildren()
	{
		// Guards against a null list as well as an empty one; the child lookups below rely on it.
		return children != null && !children.isEmpty();
	}

	/**
	 * Get descriptor of child by its name.
	 *
	 * @param childName child name
	 * @return descriptor of child by its name
	 */
	public ActionDescriptor getChild(String childName)
	{
		if (hasChildren())
		{
			for (ActionDescriptor child : children)
			{
				// Every child needs a non-null name or this throws; with duplicate names the first
				// match wins.
				if (child.getName().equals(childName))
				{
					return child;
				}
			}
		}

		return null;
	}

	/**
	 * Get descriptor of child by its index.
	 *
	 * @param index child index in array
	 * @return descriptor of child by its index
	 */
	public ActionDescriptor getChild(int index)
	{
		if (hasChildren())
		{
			// An out-of-range index throws when children exist, but any index returns null when
			// there are none.
			return children.get(index);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Is child with specified name.
	 *
	 * @param childName child name
	 * @return true if child with specified name exists, false otherwise.
	 */
	public boolean hasChild(String childName)
	{
		if (hasChildren())
		{
			for (ActionDescriptor child : children)
			{
				if (child.getName().equals(childName))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Get number of children.
	 *
	 * @return number of children, or -1 if there are none
	 */
	public int getChildCount()
	{
		if (hasChildren())
		{
			return children.size();
		}

		// Zero children reports -1, not 0.
		return -1;
	}

	/**
	 * Get index of specified child.
	 *
	 * @param child child ActionDescriptor
	 * @return index of specified child
	 */
	public int getIndexOfChild(ActionDescriptor child)
	{
		if (hasChildren())
		{
			return children.indexOf(child);
		}

		// Returns -1 both when there are no children and when the child is absent.
		return -1;
	}

	/**
	 * Merge other ActionDescriptor with this.
	 *
	 * @param other other ActionDescriptor tree
	 */
	public void merge(ActionDescriptor other)
	{
		// Only non-null values from other overwrite; name, description, reference, oid, shared and
		// roles are never merged.
		if (other.getDisplayName() != null)
		{
			setDisplayName(other.getDisplayName());
		}

		if (other.getIconName() != null)
		{
			setIconName(other.getIconName());
		}

		if (other.getActionClass() != null)
		{
			setActionClass(other.getActionClass());
		}

		if (other.getActionCommand() != null)
		{
			setActionCommand(other.getActionCommand());
		}

		// Children are matched by name and merged recursively. Unmatched ones are added as the
		// same instance, not copied, so both trees share them. other must have a non-null children
		// list.
		for (ActionDescriptor newChild : other.getChildren())
		{
			ActionDescriptor oldChild = getChild(newChild.getName());

			if (oldChild == null)
			{
				getChildren().add(newChild);
			}
			else
			{
				oldChild.merge(newChild);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.fenrelia.om.model.IdentifiableObject#getOid()
	 */
	@Override
	public String getOid()
	{
		return oid;
	}

	/* (non-Javadoc)
	 * @see com.fenrelia.om.model.IdentifiableObject#setOid(java.lang.String)
	 */
	@Override
	public void setOid(String oid)
	{
		this.oid = oid;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	public String getReference()
	{
		return reference;
	}

	public void setReference(String reference)
	{
		this.reference = reference;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * @param displayName the displayName to set
	 */
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	/**
	 * @return the parent
	 */
	public ActionDescriptor getParent()
	{
		return parent;
	}

	/**
	 * @param parent the parent to set
	 */
	public void setParent(ActionDescriptor parent)
	{
		this.parent = parent;
	}

	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * @return the iconName
	 */
	public String getIconName()
	{
		return iconName;
	}

	/**
	 * @param iconName the iconName to set
	 */
	public void setIconName(String iconName)
	{
		this.iconName = iconName;
	}
	
	/**
	 * @return the actionClass
	 */
	public String getActionClass()
	{
		return actionClass;
	}

	/**
	 * @param actionClass the actionClass to set
	 */
	public void setActionClass(String actionClass)
	{
		this.actionClass = actionClass;
	}

	/**
	 * @return the actionCommand
	 */
	public String getActionCommand()
	{
		return actionCommand;
	}

	/**
	 * @param actionCommand the actionCommand to set
	 */
	public void setActionCommand(String actionCommand)
	{
		this.actionCommand = actionCommand;
	}

	/**
	 * @return the shared
	 */
	public boolean isShared()
	{
		return shared;
	}

	/**
	 * @param shared the shared to set
	 */
	public void setShared(boolean shared)
	{
		this.shared = shared;
	}

	/**
	 * @return the children
	 */
	public List<ActionDescriptor> getChildren()
	{
		return children;
	}

	/**
	 * @param children the children array to set
	 */
	public void setChildren(List<ActionDescriptor> children)
	{
		// Each child's parent is rewired to this, which getPath relies on; the list must not be
		// null.
		this.children = children;

		for (ActionDescriptor child : children)
		{
			child.setParent(this);
		}
	}

	public List<String> getRoles()
	{
		return roles;
	}

	public void setRoles(List<String> roles)
	{
		this.roles = roles;
	}
}
