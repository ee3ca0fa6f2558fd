/*
 * A window that implements this receives further measurements to draw as extra curves.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import Model.com.Drulo.DruloMesurement;

/**
 * Ein Fenster, dem weitere Messkurven uebergeben werden
 */
public interface SetDruloMeasurementInterface {
  public void setChart(DruloMesurement[] measur);
}
