/*
 * Drives the measurement chart window, and the preview window that only draws it, on a measurement
 * of ten falling values. Edit, a click in the chart and edit again cut the measurement at the
 * marker, then ask in a pane. Compute, clicks at both ends and compute again derive the pressures.
 * Accepted measurements reach the accepted list through the callback given to the window. The
 * tests check that accept hands over both parts, another answer undoes the cut, close restores
 * values and pressures, and the preview paints blue.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import static View.GuiTestSupport.*;
import static org.junit.Assert.*;

import Model.Language.LocationTransform;
import Model.com.Drulo.DruloMesurement;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.JButton;
import org.junit.After;
import org.junit.Test;

public class GuiMeasurementChartTest {
  private final List<DruloMesurement> accepted = new ArrayList<>();
  private GuiMeasurementChart frame;
  private final DruloMesurement m = measurement();

  static DruloMesurement measurement() {
    DruloMesurement m = new DruloMesurement();
    m.setName("M");
    m.setIntervall(60);
    m.setStartTime(new Date(0));
    float[] v = new float[10];
    // Values 5, 4.9 and so on down to 4.1, 60 seconds apart from time 0, so the last value lies at
    // 540000 ms.
    for (int i = 0; i < v.length; i++) v[i] = 5 - i * 0.1f;
    m.setMeasuredValues(v);
    return m;
  }

  /**
   * Falls back to the given text when the key has no translation.
   */
  static String text(String key, String fallback) {
    return LocationTransform.getInstance().getLangValue(key, fallback);
  }

  static void until(BooleanSupplier c) throws Exception {
    // Polls for about five seconds, then runs an empty event so that work posted meanwhile
    // finishes before the final check.
    for (int i = 0; i < 100 && !c.getAsBoolean(); i++) Thread.sleep(50);
    onEdt(() -> {});
    assertTrue(c.getAsBoolean());
  }

  private void open() throws Exception {
    onEdt(() -> frame = new GuiMeasurementChart(m, accepted::add));
  }

  private void clickChart(double at) throws Exception {
    JChartPanel p = find(frame, JChartPanel.class, x -> true);
    // A click at the fraction at of the panel's width, 0 at the left edge and 1 at the right.
    onEdt(() -> p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0, 0, (int) (p.getWidth() * at), 50, 1, false)));
  }

  private JButton accept() {
    return find(frame, JButton.class, b -> b.getText().equals(text("GuiMeasurementChartAcceptButton", "Übernehmen")));
  }

  private int tree() {
    // Number of measurements listed in the window's tree, which a cut raises to two.
    return find(frame, ChartTree.class, t -> true).getDruloMesurements().size();
  }

  private void cut(int answer) throws Exception {
    String edit = text("GuiMeasurementChartEditButton", "Editieren");
    click(frame, edit);
    clickChart(0.5);
    // Leaving edit mode cuts at the marker and asks in a pane; answer 0 keeps the cut.
    click(frame, edit);
    answer(answer);
  }

  private void compute() throws Exception {
    String compute = text("GuiMeasurementChartComputeButton", "Berechnen");
    click(frame, compute);
    // Clicks at both edges pick the first and last value as the pressure range.
    clickChart(0);
    clickChart(1);
    click(frame, compute);
  }

  @After
  public void dispose() throws Exception {
    if (frame != null) onEdt(frame::dispose);
  }

  @Test
  public void editOkAddsSecondPartAndAcceptHandsAll() throws Exception {
    open();
    cut(0);
    until(() -> accept().isEnabled());
    assertEquals(2, tree());
    onEdt(accept()::doClick);
    assertEquals(2, accepted.size());
    // The parts may arrive in either order, so the second is whichever one is not the original.
    DruloMesurement second = accepted.get(0) == m ? accepted.get(1) : accepted.get(0);
    assertNotEquals(m.getName(), second.getName());
    assertEquals(10, m.getMeasuredValues().length + second.getMeasuredValues().length);
    // each part ends at its last value, the second starts one interval after the first
    assertEquals(m.getEndTime().getTime() + 60000, second.getStartTime().getTime());
    assertEquals(new Date(540000), second.getEndTime());
  }

  @Test
  public void editOtherAnswerUndoesCut() throws Exception {
    open();
    cut(1);
    // Answer 1 undoes the cut after the pane closes, so the test polls until all ten values are
    // back.
    until(() -> m.getMeasuredValues().length == 10);
    assertFalse(accept().isEnabled());
    assertEquals(1, tree());
  }

  @Test
  public void computeThenCloseRestores() throws Exception {
    open();
    compute();
    assertTrue(accept().isEnabled());
    // Pressures from the first and last value: start 5, end 4.1, difference 0.9.
    assertArrayEquals(new float[] {5f, 4.1f, 0.9f}, new float[] {m.getPressureStart(), m.getPressureEnd(), m.getPressureDelte()}, 1e-5f);
    cut(0);
    until(() -> tree() == 2);
    click(frame, text("GuiMeasurementChartCloseButton", "Schließen"));
    assertFalse(frame.isShowing());
    // Close restores the original ten values, the full end time and the unset pressures of -1,
    // even after a kept cut.
    assertArrayEquals(measurement().getMeasuredValues(), m.getMeasuredValues(), 0f);
    assertEquals(new Date(540000), m.getEndTime());
    assertArrayEquals(new float[] {-1, -1, -1}, new float[] {m.getPressureStart(), m.getPressureEnd(), m.getPressureDelte()}, 0f);
  }

  @Test
  public void previewDrawsAndCloses() throws Exception {
    GuiMeasurementPreviewChart[] preview = new GuiMeasurementPreviewChart[1];
    onEdt(() -> preview[0] = new GuiMeasurementPreviewChart(m));
    JChartPanel p = find(preview[0], JChartPanel.class, x -> true);
    BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
    // Painted into an image on the event thread, so the drawn colours can be inspected without a
    // screen.
    onEdt(() -> p.paint(img.getGraphics()));
    boolean blue = false;
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++) blue |= (img.getRGB(x, y) & 0xff) - (img.getRGB(x, y) >> 16 & 0xff) > 100;
    assertTrue(blue);
    click(preview[0], text("GuiMeasurementPreviewChartCloseButton", "Schließen"));
    // Close disposes the preview, so it is no longer displayable.
    assertFalse(preview[0].isDisplayable());
  }
}
