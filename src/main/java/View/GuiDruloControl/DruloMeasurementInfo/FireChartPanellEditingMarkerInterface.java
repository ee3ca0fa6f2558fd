package View.GuiDruloControl.DruloMeasurementInfo;

import Model.com.Drulo.DruloMesurement;

/**
 * Rueckmeldungen des JChartPanel
 */
public interface FireChartPanellEditingMarkerInterface {
  /**
   * Die am Editiermarker abgetrennten Messungen
   */
  public void actionPreformedGetEditingMarker(DruloMesurement[] measur);

  /**
   * Die Druckwerte zwischen Start- und Endmarker sind berechnet
   */
  public void actionPreformedAddPreassureComputingResult(DruloMesurement measur);
}
