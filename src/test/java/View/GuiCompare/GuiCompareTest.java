/*
 * Opens the compare dialog on three measurements with different start times, sorts its table by
 * the start column, ticks rows, and checks which measurements reach the dialog's callback. The
 * callback stores its array in handed, so handed stays null unless the dialog accepts. Accept must
 * hand over the ticked rows in their order after sorting. Close hands over nothing and sets the
 * abort flag.
 */
package View.GuiCompare;

import static org.junit.Assert.*;

import Model.Language.LocationTransform;
import Model.com.Drulo.DruloMesurement;
import View.GuiTestSupport;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class GuiCompareTest {
  private DruloMesurement[] handed; // what the dialog gave the chart
  /**
   * Start times of 3, 1 and 2 seconds, so sorting by start shows b, c, a.
   */
  private final DruloMesurement a = m("a", 3), b = m("b", 1), c = m("c", 2);

  private static DruloMesurement m(String name, long start) {
    DruloMesurement m = new DruloMesurement();
    m.setName(name);
    m.setStartTime(new Date(start * 1000));
    return m;
  }

  private GuiCompare open(int... tickedRows) throws Exception {
    // Created on a later event because the modal dialog's constructor blocks.
    SwingUtilities.invokeLater(() -> new GuiCompare(null, "", true, new Vector(Arrays.asList(a, b, c)), x -> handed = x));
    GuiCompare dialog = GuiTestSupport.waitForWindow(GuiCompare.class, d -> true);
    JTable table = GuiTestSupport.find(dialog, JTable.class, t -> true);
    GuiTestSupport.onEdt(() -> {
      // click on the header of the start column: rows shown b, c, a
      JTableHeader header = table.getTableHeader();
      Rectangle r = header.getHeaderRect(1);
      // A synthetic click two pixels inside the header cell of column 1 sorts the table as a
      // user's click would.
      header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
      for (int row : tickedRows) {
        // Row indexes are shown rows, so after sorting rows 0 and 1 tick b and c.
        table.setValueAt(true, row, 0);
      }
    });
    // Column 4 must stay read-only.
    assertFalse(table.isCellEditable(0, 4));
    return dialog;
  }

  private static String text(String key) {
    return LocationTransform.getInstance().getLangKey(key);
  }

  @Test
  public void acceptHandsTheTickedShownRowsAfterSorting() throws Exception {
    GuiCompare dialog = open(0, 1);
    assertEquals(Arrays.asList(a), dialog.getUnselectedItems());
    GuiTestSupport.click(dialog, text("GuiCompareAcceptButton"));
    // b and c arrive in shown order, not in the a, b, c order the dialog was given.
    assertEquals(Arrays.asList(b, c), Arrays.asList(handed));
    assertFalse(dialog.isAbortFlag());
  }

  @Test
  public void closeHandsNothingOn() throws Exception {
    GuiCompare dialog = open(0);
    GuiTestSupport.click(dialog, text("GuiCompareCloseButton"));
    assertNull(handed);
    assertTrue(dialog.isAbortFlag());
  }
}
