package View.GuiDruloControl.DruloMeasurementInfo;

import javax.swing.JTree;
import Model.com.Drulo.DruloMesurement;

// SKELETON: to be written (issue 7)
public class AssignTree extends JTree {
  public AssignTree(DruloMesurement measur, AssignActionInterface listener) { }
  public void clear() { }
}
