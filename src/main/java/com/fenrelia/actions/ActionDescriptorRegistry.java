package com.fenrelia.actions;

import com.fenrelia.bootstrap.BootstrapBean;
import com.fenrelia.util.Path;
import com.fenrelia.util.PathException;
import com.fenrelia.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

/**
 * Hierarchical tree of actions.
 */
public class ActionDescriptorRegistry implements BootstrapBean, InitializingBean, ApplicationListener
{
	private static final Log logger = LogFactory.getLog(ActionDescriptorRegistry.class);

	/**
	 * Registry root.
	 */
	private ActionDescriptor root = new ActionDescriptor();

	/**
	 * Map of all shared ActionDescriptor's, registered in the tree <B>with</B> command names.
	 */
	private Map<String, ActionDescriptor> commandMap = new HashMap<String, ActionDescriptor>();

	/** {@inheritDoc} */
	public void afterPropertiesSet() throws Exception
	{
		logger.info("Init action descriptor registry");
	}

	/** {@inheritDoc} */
	public void onApplicationEvent(ApplicationEvent e)
	{
		if (e instanceof ActionDescriptorRegistrationEvent)
		{
			ActionDescriptorRegistrationEvent adre = (ActionDescriptorRegistrationEvent) e;
			registerActionDescriptor(adre.getDescriptor());
		}
	}

	/**
	 * Gets {@link ActionDescriptor} in action descriptor tree by Path. If {@link ActionDescriptor} references to another
	 * <code>ActionDescriptor</code>, the reference will be resolved.
	 *
	 * @param absolutePath absolute path of {@link ActionDescriptor} in action descriptor tree.
	 * @return target {@link ActionDescriptor}
	 * @throws PathException if path are invalid
	 */
	public ActionDescriptor getActionDescriptor(String absolutePath) throws PathException
	{
		// The path is walked one segment at a time from the root, so a missing child at any depth
		// fails the whole lookup with a PathException.
		Path path = new Path(absolutePath);
		ActionDescriptor actionDescriptor = root;

		// A path with no segments never enters the loop, so the root itself is returned, after
		// reference resolution.
		for (int i = 0; i < path.segmentCount(); i++)
		{
			actionDescriptor = actionDescriptor.getChild(path.segment(i));

			if (actionDescriptor == null)
			{
				throw new PathException("Invalid path " + absolutePath + "!");
			}
		}

		// Only the final node's reference is followed; intermediate nodes are taken as they are.
		return resolveReference(actionDescriptor);
	}

	/**
	 * Resolves reference and return referenced {@link ActionDescriptor}. The {@link ActionDescriptor} is referenced to the same
	 * {@link ActionDescriptor}, if no references is specified. In other cases {@link ActionDescriptor#getReference()} must be specified
	 * as an absolute path of referenced {@link ActionDescriptor}.
	 *
	 * @param source source {@link ActionDescriptor}
	 * @return referenced {@link ActionDescriptor}
	 * @throws PathException if path are invalid
	 */
	public ActionDescriptor resolveReference(ActionDescriptor source) throws PathException
	{
		// A blank reference means the descriptor stands for itself.
		if (!StringUtils.isBlank(source.getReference()))
		{
			Path ref = new Path(source.getReference());
			// A reference to the node's own path would recurse without end through
			// getActionDescriptor, so it is rejected here. The target's own reference is resolved
			// in turn by that lookup.
			if (source.getPath().equals(ref))
			{
				throw new PathException("Circular reference detected for action descriptor " + source.getPath());
			}
			else
			{
				return getActionDescriptor(ref.toString());
			}
		}
		else
		{
			return source;
		}
	}

	/**
	 * Gets {@link ActionDescriptor} by its command name, or null if no such registered.<br>
	 *
	 * @param command action command name
	 * @return {@link ActionDescriptor} by its command name.
	 */
	public ActionDescriptor getActionDescriptorByCommand(String command)
	{
		// Keys are stored upper-cased, so the lookup ignores case; a null command throws
		// NullPointerException.
		return commandMap.get(command.toUpperCase());
	}

	/**
	 * Gets command names of all shared {@link ActionDescriptor}'s registered in the tree.
	 *
	 * @return set of command names of all shared {@link ActionDescriptor}'s registered in the tree.
	 */
	public Set<String> getActionDescriptorCommands()
	{
		// Returns the map's live key set with upper-cased names, not a copy.
		return commandMap.keySet();
	}

	/**
	 * Gets object identifier of {@link ActionDescriptor} by absolute path of it in action descriptor tree.
	 *
	 * @param absolutePath absolute path of {@link ActionDescriptor} in action descriptor tree. See {@link ActionDescriptor#getPath()}.
	 * @return object identifier of {@link ActionDescriptor}
	 * @throws PathException if path are invalid
	 */
	public String getActionDescriptorOid(String absolutePath) throws PathException
	{
		return getActionDescriptor(absolutePath).getOid();
	}

	/**
	 * Get string representation of action descriptor tree.
	 *
	 * @return string representation of action descriptor tree
	 */
	public String dumpTree()
	{
		StringBuffer sb = new StringBuffer();
		dumpTree(sb, "", root);

		return sb.toString();
	}

	/**
	 * Registers specified {@link ActionDescriptor} tree under the registry root, merging it with an already registered tree of the same name.
	 *
	 * @param actionDescriptor tree of {@link ActionDescriptor}'s
	 */
	private void registerActionDescriptor(ActionDescriptor actionDescriptor)
	{
		logger.debug("Register action descriptor " + actionDescriptor.getName());
		// Only top-level names are matched here; deeper nodes are combined by
		// ActionDescriptor.merge.
		ActionDescriptor storedActionDescriptor = root.getChild(actionDescriptor.getName());

		if (storedActionDescriptor == null)
		{
			root.getChildren().add(actionDescriptor);
		}
		else
		{
			merge(storedActionDescriptor, actionDescriptor);
		}

		// The incoming tree is walked, not the stored one, so an existing entry with the same
		// command, in any case, is replaced by the new node.
		walk(actionDescriptor);
	}

	/**
	 * Merge new node tree into old node.
	 *
	 * @param oldNode old node in tree
	 * @param newNode new node in tree
	 */
	private void merge(ActionDescriptor oldNode, ActionDescriptor newNode)
	{
		oldNode.merge(newNode);
	}

	/**
	 * Walks action descriptor tree to pull out shared action descriptors.
	 *
	 * @param actionDescriptor action descriptor to walk
	 */
	private void walk(ActionDescriptor actionDescriptor)
	{
		// Only shared descriptors with a non-blank command are indexed.
		if (!StringUtils.isBlank(actionDescriptor.getActionCommand()) && actionDescriptor.isShared())
		{
			commandMap.put(actionDescriptor.getActionCommand().toUpperCase(), actionDescriptor);
		}

		for (ActionDescriptor child : actionDescriptor.getChildren())
		{
			walk(child);
		}
	}

	/**
	 * Get string representation of action descriptor tree.
	 *
	 * @param buffer output buffer
	 * @param tab tab of this node
	 * @param parent parent action descriptor
	 */
	private void dumpTree(StringBuffer buffer, String tab, ActionDescriptor parent)
	{
		buffer.append(tab + parent.getName() + "\n");

		for (ActionDescriptor child : parent.getChildren())
		{
			// Each level adds one dot before the name, e.g. root "", child ".file", grandchild
			// "..open", one per line.
			dumpTree(buffer, tab + ".", child);
		}
	}
}
