/*
 * Plain value object for the alarm settings handed over through
 * ActionPerformedAddParameterListItemInterface. The setters store values as given, with no check
 * that limitMin stays below limitMax.
 */
package Model.Utilitie;

/**
 * Die Alarmeinstellungen: Schwellwerte in Bar, Intervall fuer die Alarmstornierung und ob der
 * Alarm aktiviert ist
 */
public class AlertParameter {
  private float limitMax = 2; ///< oberer Schwellwert in Bar, wie im GuiAlertParameter vorbelegt
  private float limitMin = 1; ///< unterer Schwellwert in Bar
  private int intervall = 1; ///< Intervall fuer die Alarmstornierung
  /**
   * Defaults to false, so a new object describes a switched-off alarm until setActivated(true) is
   * called.
   */
  private boolean activated; ///< Alarm ein oder aus

  public float getLimitMax() {
    return limitMax;
  }

  public void setLimitMax(float limitMax) {
    this.limitMax = limitMax;
  }

  public float getLinitMin() {
    return limitMin;
  }

  public void setLimitMin(float limitMin) {
    this.limitMin = limitMin;
  }

  public int getIntervall() {
    return intervall;
  }

  public void setIntervall(int intervall) {
    this.intervall = intervall;
  }

  public boolean isActivated() {
    return activated;
  }

  public void setActivated(boolean activated) {
    this.activated = activated;
  }
}
