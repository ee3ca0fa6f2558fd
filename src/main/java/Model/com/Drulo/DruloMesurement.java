/*
 * Holds one logger measurement: its samples, start time and interval, the pressures computed
 * between markers, and the location. getEndTime derives the time of the last sample from start,
 * sample count and interval. toString switches from the bare name to a formatted pressure line
 * once pressureStart is set, taking the format from LocationTransform.
 */
package Model.com.Drulo;

import Model.Language.LocationTransform;

import java.util.Date;

/**
 * Eine Messung eines Drucklogger: Name, Startzeit, Intervall in Sekunden, die Messwerte
 * in Bar, der berechnete Druck (Start, Ende, Differenz; -1 heisst nicht berechnet) und der
 * Standort
 */
public class DruloMesurement {
  private String name; ///< Name der Messung
  private Date startTime; ///< Beginn der Messung
  private int intervall; ///< Messintervall in Sekunden
  /**
   * Starts as an empty array rather than null, so getEndTime can always read its length.
   */
  private float[] measuredValues = new float[0]; ///< Messwerte in Bar
  /**
   * -1 means not computed. toString tests only this field to decide whether to print pressures.
   */
  private float pressureStart = -1; ///< Druck am Startmarker
  private float pressureEnd = -1; ///< Druck am Endmarker
  private float pressureDelte = -1; ///< Druckdifferenz zwischen den Markern
  private String location; ///< Standort der Messung

  public DruloMesurement() {
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Date getStartTime() {
    return startTime;
  }

  public void setStartTime(Date startTime) {
    this.startTime = startTime;
  }

  /**
   * @return Zeit des letzten Messwertes: Start + (Anzahl Werte - 1) * Intervall
   */
  public Date getEndTime() {
    if (startTime == null) {
      return null;
    }
    // Example: 5 samples, interval 60 s and start t give t + 4 * 60 * 1000 ms = t + 240 s. With no
    // samples the result lies one interval before the start.
    return new Date(startTime.getTime() + (measuredValues.length - 1) * intervall * 1000L);
  }

  public int getIntervall() {
    return intervall;
  }

  public void setIntervall(int intervall) {
    this.intervall = intervall;
  }

  public float[] getMeasuredValues() {
    return measuredValues;
  }

  public void setMeasuredValues(float[] measuredValues) {
    this.measuredValues = measuredValues;
  }

  public float getPressureStart() {
    return pressureStart;
  }

  public void setPressureStart(float pressureStart) {
    this.pressureStart = pressureStart;
  }

  public float getPressureEnd() {
    return pressureEnd;
  }

  public void setPressureEnd(float pressureEnd) {
    this.pressureEnd = pressureEnd;
  }

  public float getPressureDelte() {
    return pressureDelte;
  }

  public void setPressureDelte(float pressureDelte) {
    this.pressureDelte = pressureDelte;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  /**
   * Der Name, und sobald berechnet der Druck, wird in Listen und Baeumen angezeigt
   */
  public String toString() {
    if (pressureStart == -1) {
      return name;
    }
    // A format from the language file must take the name and then the three pressures. With the
    // fallback, name A and pressures 2.5, 1.8 and 0.7 give "A   2.50 / 1.80 / 0.70 bar", with the
    // decimal separator of the default locale.
    return String.format(LocationTransform.getInstance().getLangValue("DruloMesurementPressureText", "%s   %.2f / %.2f / %.2f bar"),
        name, pressureStart, pressureEnd, pressureDelte);
  }
}
