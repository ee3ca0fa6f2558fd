/*
 * Starts the whole program through its main method and drives the main frame: its menu bar, the
 * measurement list, the window each menu item opens, the pressures carried from the chart back
 * into the list, and exit. addSelected hands a measurement to the main panel and selects it, as
 * the menu items that work on a measurement need. Other tests check that the persistence manager
 * is refused with a message naming the licence. They also check that exit writes the properties
 * file in the user's home directory but leaves the database password out of it.
 */
package View;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.security.Permission;
import java.util.Properties;

import javax.jdo.JDOFatalUserException;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.Drulo.DruloMesurement;
import View.Calendar.GuiAlertParameter;
import View.GuiComm.GuiComm;
import View.GuiCompare.GuiCompare;
import View.GuiCreateDatabase.GuiCreateDatabase;
import View.GuiDruloControl.DruloMeasurementInfo.GuiAssignMeasurement;
import View.GuiDruloControl.DruloMeasurementInfo.GuiMeasurementChart;
import View.GuiDruloControl.DruloMeasurementInfo.JChartPanel;
import View.GuiDruloControl.DruloMeasurementInfo.GuiMeasurementPreviewChart;
import View.GuiInfoPanel.GuiProgrammInfoPanel;
import View.Run.Main;

public class MainPanelTest {

  private static JFrame startMain() throws Exception {
    // main runs on the event thread and returns, and the frame is then found by the start of its
    // title.
    GuiTestSupport.onEdt(() -> Main.main(new String[0]));
    return GuiTestSupport.waitForWindow(JFrame.class, f -> f.getTitle().startsWith("Drulo Control"));
  }

  /** Hands a measurement to the main window, as a read logger would, and selects it in the list. */
  private static JList addSelected(JFrame frame, String name, float... values) throws Exception {
    MainPanel panel = GuiTestSupport.find(frame, MainPanel.class, p -> true);
    JList list = GuiTestSupport.find(frame, JList.class, l -> true);
    DruloMesurement m = new DruloMesurement();
    m.setName(name);
    m.setIntervall(60);
    m.setMeasuredValues(values);
    GuiTestSupport.onEdt(() -> {
      panel.actionPreformedAddMeasurement(m);
      list.setSelectedIndex(0);
    });
    return list;
  }

  @Test
  public void startShowsFrameWithMenuAndSurvivesTheLicenceRefusal() throws Exception {
    JFrame frame = startMain();
    assertEquals(4, frame.getJMenuBar().getMenuCount());
    assertEquals(LocationTransform.getInstance().getLangKey("MainPanelMenuFile"), frame.getJMenuBar().getMenu(0).getText());
    JList list = GuiTestSupport.find(frame, JList.class, l -> true);
    assertEquals(0, list.getModel().getSize());

    MainPanel panel = GuiTestSupport.find(frame, MainPanel.class, p -> true);
    DruloMesurement m = new DruloMesurement();
    GuiTestSupport.onEdt(() -> {
      // Adding the same object twice must leave only one entry.
      panel.actionPreformedAddMeasurement(m);
      panel.actionPreformedAddMeasurement(m);
    });
    assertEquals(1, list.getModel().getSize());
    frame.dispose();
  }

  @Test
  public void eachMenuItemOpensItsWindow() throws Exception {
    JFrame frame = startMain();
    addSelected(frame, "m1", 1f, 2f);
    // Expected window per menu and item, one row per menu in menu order; the first two items of
    // the second menu both open a GuiComm.
    Class[][] opens = {{GuiCreateDatabase.class}, {GuiComm.class, GuiComm.class, GuiAlertParameter.class},
        {GuiMeasurementPreviewChart.class, GuiMeasurementChart.class, GuiCompare.class, GuiAssignMeasurement.class},
        {GuiProgrammInfoPanel.class}};
    for (int i = 0; i < opens.length; i++) {
      for (int j = 0; j < opens[i].length; j++) {
        JMenuItem item = frame.getJMenuBar().getMenu(i).getItem(j);
        // Clicked on a later event because a window that opens modal would block doClick.
        SwingUtilities.invokeLater(item::doClick);
        Window w = GuiTestSupport.waitForWindow(opens[i][j], x -> true);
        GuiTestSupport.onEdt(w::dispose);
        GuiTestSupport.waitClosed(w);
      }
    }
    // Disposes every window still left, the main frame included.
    for (Window w : Window.getWindows()) {
      GuiTestSupport.onEdt(w::dispose);
    }
  }

  @Test
  public void acceptedPressuresShowInTheList() throws Exception {
    JFrame frame = startMain();
    JList list = addSelected(frame, "Leitung A", 9.8f, 9.5f, 9.2f);
    // Width before accepting, to show that the entry grows once the pressures are added.
    int width = list.getPreferredSize().width;
    GuiTestSupport.onEdt(frame.getJMenuBar().getMenu(2).getItem(1)::doClick);
    GuiMeasurementChart chart = GuiTestSupport.waitForWindow(GuiMeasurementChart.class, x -> true);
    String compute = LocationTransform.getInstance().getLangKey("GuiMeasurementChartComputeButton");
    GuiTestSupport.click(chart, compute);
    JChartPanel p = GuiTestSupport.find(chart, JChartPanel.class, x -> true);
    // Clicks at the left and right edge pick the first and last value, so the pressures run from
    // 9.8 to 9.2 with a difference of 0.6.
    for (int x : new int[] {0, p.getWidth()}) {
      GuiTestSupport.onEdt(() -> p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0, 0, x, 50, 1, false)));
    }
    GuiTestSupport.click(chart, compute);
    GuiTestSupport.click(chart, LocationTransform.getInstance().getLangKey("GuiMeasurementChartAcceptButton"));
    // The entry holds the name, three spaces, then start, end and difference to two places
    // followed by bar, formatted in the default locale.
    assertEquals(String.format("Leitung A   %.2f / %.2f / %.2f bar", 9.8f, 9.2f, 0.6f), list.getModel().getElementAt(0).toString());
    // the list is told of the change, so the entry is laid out anew
    assertTrue(list.getPreferredSize().width > width);
    frame.dispose();
  }

  @Test
  public void persistenceManagerRefusesNamingTheLicence() {
    try {
      ProgramProperties.getInstance().getPersistenceManager();
      fail();
    } catch (JDOFatalUserException ex) {
      assertTrue(ex.getMessage().contains("licence"));
    }
  }

  @Test
  public void exitStoresTheSettings() throws Exception {
    JFrame frame = startMain();
    ProgramProperties.getInstance().setProperty("TestExitValue", "42");
    int[] status = {-1};
    // Turns System.exit into an exception that records the status and keeps the JVM running, while
    // every other permission check passes.
    System.setSecurityManager(new SecurityManager() {
      public void checkExit(int s) {
        status[0] = s;
        throw new SecurityException("exit");
      }
      public void checkPermission(Permission p) {
      }
    });
    try {
      JMenuItem exit = frame.getJMenuBar().getMenu(0).getItem(1);
      assertEquals(LocationTransform.getInstance().getLangKey("MainPanelMenuExit"), exit.getText());
      // The exception from exit comes back out of doClick, so it is caught inside the same event.
      GuiTestSupport.onEdt(() -> {
        try {
          exit.doClick();
        } catch (SecurityException expected) {
        }
      });
    } finally {
      // Removed in finally, so later tests run without it.
      System.setSecurityManager(null);
    }
    assertEquals(0, status[0]);
    Properties stored = new Properties();
    // Read back from the properties file in the user's home directory, where exit stored the
    // settings.
    stored.load(new FileInputStream(System.getProperty("user.home") + "/AcmeSoft/Drulo.properties"));
    assertEquals("42", stored.getProperty("TestExitValue"));
    // the built-in database password stays out of the file, but in memory for the database
    assertNull(stored.getProperty("javax.jdo.option.ConnectionPassword"));
    assertNotNull(ProgramProperties.getInstance().getProperty("javax.jdo.option.ConnectionPassword"));
    frame.dispose();
  }
}
