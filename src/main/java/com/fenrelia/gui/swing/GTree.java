/*
 * JTree subclass adding nothing; each constructor passes its model, root node or raw data to the
 * matching JTree constructor. With an array, Vector or Hashtable, the entries become children of a
 * hidden root.
 */
package com.fenrelia.gui.swing;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class GTree extends JTree {
  private static final long serialVersionUID = 8977680057831644261L;

  public GTree() {
    super();
  }

  public GTree(Hashtable<?, ?> value) {
    super(value);
  }

  public GTree(Object[] value) {
    super(value);
  }

  public GTree(TreeModel newModel) {
    super(newModel);
  }

  public GTree(TreeNode root, boolean asksAllowsChildren) {
    super(root, asksAllowsChildren);
  }

  public GTree(TreeNode root) {
    super(root);
  }

  public GTree(Vector<?> value) {
    super(value);
  }
}
