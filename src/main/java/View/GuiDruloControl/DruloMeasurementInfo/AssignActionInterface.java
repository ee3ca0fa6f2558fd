/*
 * Callback through which AssignTree reports the location node a user picks.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Meldet den im Standortbaum gewaehlten Knoten
 */
public interface AssignActionInterface {
  public void actionPreformedGSetLocation(DefaultMutableTreeNode node);
}
