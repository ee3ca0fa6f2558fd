package View.GuiDruloControl.DruloMeasurementInfo;

import javax.swing.JPanel;
import Model.com.Drulo.DruloMesurement;

// SKELETON: to be written (issue 5)
public class JChartPanel extends JPanel {
  public JChartPanel(DruloMesurement measur, FireChartPanellEditingMarkerInterface listener) { }
  public void setChart(DruloMesurement measur, FireChartPanellEditingMarkerInterface listener) { }
  public void setChart(DruloMesurement[] measur, FireChartPanellEditingMarkerInterface listener, boolean clear) { }
  public void clear() { }
  public void setEditingMode(boolean mode) { }
  public boolean isEditingMode() { return false; }
  public boolean isEditingMakerSet() { return false; }
  public void removeEditingMarker() { }
  public void setComputingMode(boolean mode) { }
  public boolean isComputingMode() { return false; }
  public boolean isComputingMakerSet() { return false; }
}
