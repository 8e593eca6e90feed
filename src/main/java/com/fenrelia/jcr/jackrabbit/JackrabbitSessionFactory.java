/*
 * Connects to a JCR repository through the inherited session factory, registers node type
 * definitions read from configured resources, and shuts the repository down on destroy.
 * registerNodeTypes uses the inherited session's workspace and needs Jackrabbit's own
 * NodeTypeManagerImpl. destroy runs the parent's cleanup before shutting down the repository.
 */
package com.fenrelia.jcr.jackrabbit;

import com.fenrelia.jcr.JcrSessionFactory;
import java.io.InputStream;

import javax.jcr.Workspace;

import org.apache.jackrabbit.api.JackrabbitRepository;
import org.apache.jackrabbit.core.nodetype.NodeTypeManagerImpl;
import org.springframework.core.io.Resource;
import org.springframework.util.ObjectUtils;

/**
 * 简单的Session获取类,注册节点类型定义并在销毁时关闭Repository.
 * 
 */
public class JackrabbitSessionFactory extends JcrSessionFactory {

	/**
	 * Resources holding node type definitions; null or empty means registration is skipped.
	 */
	private Resource[] nodeDefinitions;

	/**
	 * Format passed to Jackrabbit when parsing each definition resource; the default is the CND
	 * text form.
	 */
	private String contentType = "text/x-jcr-cnd";

	@Override
	protected void registerNodeTypes() throws Exception {
		if (!ObjectUtils.isEmpty(nodeDefinitions)) {
			Workspace ws = getSession().getWorkspace();
			// Any other manager implementation only produces a warning, and no definitions are
			// registered.
			if (ws.getNodeTypeManager() instanceof NodeTypeManagerImpl) {
				NodeTypeManagerImpl nodeTypeManager = (NodeTypeManagerImpl) ws.getNodeTypeManager();
				boolean debug = logger.isDebugEnabled();
				for (int i = 0; i < nodeDefinitions.length; i++) {
					Resource resource = nodeDefinitions[i];
					if (debug) {
						logger.debug("adding node type definition from " + resource.getDescription());
					}
					// Each resource's stream is closed after its definitions are parsed. Passing
					// true asks Jackrabbit to re-register types that already exist.
					try (InputStream in = resource.getInputStream()) {
						nodeTypeManager.registerNodeTypes(in, contentType, true);
					}
				}
			} else {
				logger.warn("NodeTypeManager don't support node type registration");
			}
		}
	}

	@Override
	public void destroy() throws Exception {
		// The parent's cleanup runs before the shutdown. The repository must be a
		// JackrabbitRepository, or the cast throws ClassCastException.
		super.destroy();
		((JackrabbitRepository) repository).shutdown();
		logger.info("JCR repository shutted down.");
	}

	public Resource[] getNodeDefinitions() {
		return nodeDefinitions;
	}

	public void setNodeDefinitions(Resource[] nodeDefinitions) {
		this.nodeDefinitions = nodeDefinitions;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

}
