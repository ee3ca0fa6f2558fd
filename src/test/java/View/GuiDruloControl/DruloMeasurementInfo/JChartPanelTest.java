/*
 * Drives the chart panel directly with synthetic clicks at chosen values and records in got what
 * the panel hands its listener. That is the cut-off second part when edit mode ends, or the
 * measurement itself once its pressures are computed. A marker set in edit mode cuts when the mode
 * is left, and removeEditingMarker undoes the cut. Two clicks in computing mode compute the
 * pressures.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import static View.GuiTestSupport.onEdt;
import static org.junit.Assert.*;

import Model.com.Drulo.DruloMesurement;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Test;

public class JChartPanelTest {
  private final List<DruloMesurement> got = new ArrayList<>();
  private final DruloMesurement m = GuiMeasurementChartTest.measurement();
  private final JChartPanel panel = new JChartPanel(m, new FireChartPanellEditingMarkerInterface() {
    public void actionPreformedGetEditingMarker(DruloMesurement[] measur) {
      got.add(measur[0]);
    }

    public void actionPreformedAddPreassureComputingResult(DruloMesurement measur) {
      got.add(measur);
    }
  });

  // 9 intervals over 180 pixels from x = 55: value i lies at 55 + 20 * i
  private void clickIndex(int i) throws Exception {
    onEdt(() -> {
      // The size is set before each click so that the mapping above holds; for example, index 3
      // lies at x 115.
      panel.setSize(255, 200);
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, 55 + 20 * i, 50, 1, false));
    });
  }

  @Test
  public void leavingEditingModeCutsAtMarkerAndRemoveUndoes() throws Exception {
    // A click outside edit mode sets no marker.
    clickIndex(3);
    assertFalse(panel.isEditingMakerSet());
    panel.setEditingMode(true);
    clickIndex(3);
    onEdt(() -> {
      panel.setEditingMode(false);
      assertTrue(got.isEmpty()); // the listener comes after the current event
    });
    // An empty event lets the listener, posted after the mode change, run before got is read.
    onEdt(() -> {});
    DruloMesurement second = got.get(0);
    // A marker at index 3 keeps 5, 4.9 and 4.8; the seven values from 4.7 on go to part M_2, which
    // starts three intervals in, at 180000 ms.
    assertArrayEquals(new float[] {5f, 4.9f, 4.8f}, m.getMeasuredValues(), 1e-5f);
    assertEquals(7, second.getMeasuredValues().length);
    assertEquals(4.7f, second.getMeasuredValues()[0], 1e-5f);
    assertEquals("M_2", second.getName());
    assertEquals(60, second.getIntervall());
    assertEquals(new Date(180000), second.getStartTime());
    assertEquals(new Date(540000), second.getEndTime());
    // The first part now ends at its last kept value, 120000 ms.
    assertEquals(new Date(120000), m.getEndTime());
    // Removing the marker joins the values again and restores the end time of 540000 ms.
    panel.removeEditingMarker();
    assertFalse(panel.isEditingMakerSet());
    assertEquals(10, m.getMeasuredValues().length);
    assertEquals(new Date(540000), m.getEndTime());
  }

  @Test
  public void markerAtTheFirstValueCutsNothing() throws Exception {
    panel.setEditingMode(true);
    // A marker at index 0 would leave an empty first part, so no marker remains and nothing is
    // cut.
    clickIndex(0);
    onEdt(() -> panel.setEditingMode(false));
    onEdt(() -> {});
    assertFalse(panel.isEditingMakerSet());
    assertTrue(got.isEmpty());
    assertEquals(10, m.getMeasuredValues().length);
  }

  @Test
  public void twoClicksComputePressures() throws Exception {
    panel.setComputingMode(true);
    clickIndex(2);
    assertFalse(panel.isComputingMakerSet());
    assertEquals(-1f, m.getPressureStart(), 0);
    // Index 2 gives a start of 4.8 and index 7 an end of 4.3, so the difference is 0.5.
    clickIndex(7);
    assertTrue(panel.isComputingMakerSet());
    assertArrayEquals(new float[] {4.8f, 4.3f, 0.5f}, new float[] {m.getPressureStart(), m.getPressureEnd(), m.getPressureDelte()}, 1e-5f);
    // The same measurement object, now carrying the pressures, is what the listener receives.
    assertSame(m, got.get(0));
  }
}
