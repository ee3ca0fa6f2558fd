/*
 * Callback that receives an accepted AlertParameter from the dialog that edits it.
 */
package View.Calendar;

import Model.Utilitie.AlertParameter;

/**
 * Nimmt die im GuiAlertParameter uebernommenen Alarmeinstellungen entgegen
 */
public interface ActionPerformedAddParameterListItemInterface {
  public void actionPerformedAddAlertParameter(AlertParameter alertParameter);
}
