package View.GuiDruloControl.DruloMeasurementInfo;

import java.util.HashMap;
import javax.swing.JTree;
import Model.com.Drulo.DruloMesurement;

// SKELETON: to be written (issue 5)
public class ChartTree extends JTree {
  public ChartTree(DruloMesurement measur, FireChartPanellEditingMarkerInterface listener) { }
  public void addDruloMesurement(DruloMesurement measur) { }
  public HashMap getDruloMesurements() { return new HashMap(); }
  public void clear() { }
}
