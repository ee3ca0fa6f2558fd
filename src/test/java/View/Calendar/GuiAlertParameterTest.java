/*
 * Drives GuiAlertParameter through the GuiTestSupport helpers: it opens the dialog, edits its
 * spinners on the event thread and presses buttons by their localized labels. The tests check that
 * Accept writes the edits into the AlertParameter, that a range whose minimum is not below its
 * maximum is refused and Close then discards the edits, and that the callback constructor hands
 * the same object back.
 */
package View.Calendar;

import static View.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.Test;

import Model.Language.LocationTransform;
import Model.Utilitie.AlertParameter;

public class GuiAlertParameterTest {
  private static final String ACCEPT = LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemAcceptButton");

  /** Opens the dialog on p as the main window does: modal, with a frame as owner */
  private static Window open(AlertParameter p) throws Exception {
    // Created on the event thread; the test thread waits for the window to appear instead of
    // waiting for the constructor.
    SwingUtilities.invokeLater(() -> new GuiAlertParameter(new JFrame(), true, p));
    return waitForWindow(GuiAlertParameter.class, d -> true);
  }

  /** Minimum, maximum and interval spinner */
  private static List<JSpinner> spinners(Window w) {
    List<JSpinner> l = new ArrayList<>();
    // The predicate adds each spinner it is given and always returns false, collecting them in the
    // order they are found.
    find(w, JSpinner.class, s -> !l.add(s));
    return l;
  }

  @Test
  public void acceptStoresTheEdits() throws Exception {
    AlertParameter p = new AlertParameter();
    Window w = open(p);
    List<JSpinner> s = spinners(w);
    onEdt(() -> {
      s.get(0).setValue(3);
      s.get(1).setValue(7);
      s.get(2).setValue(5);
    });
    // This button is pressed so that the stored parameter ends up activated, as checked below.
    click(w, LocationTransform.getInstance().getLangKey("MainPanelResetDruloYes"));
    click(w, ACCEPT);
    waitClosed(w);
    assertEquals(3f, p.getLinitMin(), 0f);
    assertEquals(7f, p.getLimitMax(), 0f);
    assertEquals(5, p.getIntervall());
    assertTrue(p.isActivated());
  }

  @Test
  public void minimumNotBelowMaximumIsRefused() throws Exception {
    AlertParameter p = new AlertParameter();
    p.setLimitMin(5);
    p.setLimitMax(5);
    p.setIntervall(4);
    Window w = open(p);
    assertEquals(5, spinners(w).get(0).getValue());
    // the error message is modal, so Accept is pressed without waiting
    clickLater(w, ACCEPT);
    // answer(0) dismisses the error message; the pause lets the dialog settle before the test
    // checks that it is still open.
    answer(0);
    Thread.sleep(200);
    assertTrue(w.isShowing());
    onEdt(() -> spinners(w).get(2).setValue(9));
    click(w, LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemCloseButton"));
    waitClosed(w);
    // Close leaves the parameter at its old interval, so the edit to 9 is dropped.
    assertEquals(4, p.getIntervall());
  }

  @Test
  public void callersInterfaceIsTold() throws Exception {
    AlertParameter p = new AlertParameter();
    p.setLimitMax(2);
    AlertParameter[] told = new AlertParameter[1];
    onEdt(() -> new GuiAlertParameter(new JDialog(), p, a -> told[0] = a));
    Window w = waitForWindow(GuiAlertParameter.class, d -> true);
    click(w, ACCEPT);
    assertSame(p, told[0]);
  }
}
