/*
 * Receiver for a measurement that a window hands back; MainPanel implements it.
 */
package View.GuiDruloControl;

import Model.com.Drulo.DruloMesurement;

/**
 * Nimmt Messungen entgegen, die ein Fenster uebergibt
 */
public interface FireDruloEventsInterface {
  public void actionPreformedAddMeasurement(DruloMesurement measur);
}
