/*
 * Checks the serial settings window in its two versions, plain and GSM, by opening it on a later
 * event, selecting one value in each list and reading back the program properties. Each key is a
 * prefix, Drulo or DruloGSM, followed by a field name. clear removes both sets before every test,
 * so a value left by an earlier save cannot pass an assertion. Save must write only the open
 * version's keys. Cancel after changes asks first and saves only on the first answer. The Drulo
 * option in the GSM window saves confirmed edits under the GSM keys.
 */
package View.GuiComm;

import static View.GuiCreateDatabase.GuiCreateDatabaseTest.until;
import static View.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

public class GuiCommTest {
  /**
   * Field names that, behind the prefix Drulo or DruloGSM, form the property keys.
   */
  private static final String[] FIELDS = {"CommPort", "Baud", "DataBits", "StopBits", "Parity", "FlowControl"};
  /** One entry of each list, port first: the values a test selects and expects saved */
  private static final String[] VALUES = {"ttyTest", "2400", "7", "2", "even", "Hardware"};
  private final ProgramProperties props = ProgramProperties.getInstance();

  @Before
  public void clear() {
    for (String f : FIELDS) {
      props.remove("Drulo" + f);
      props.remove("DruloGSM" + f);
    }
  }

  private static Window open(int version, String titleKey) throws Exception {
    // Constructed on a later event because the constructor blocks while the modal window shows;
    // the window is then told apart by its translated title, which differs between the versions.
    SwingUtilities.invokeLater(() -> new GuiComm((JFrame) null, true, version));
    String title = LocationTransform.getInstance().getLangKey(titleKey);
    return waitForWindow(GuiComm.class, d -> title.equals(d.getTitle()));
  }

  /** The combo box listing item; for null the first, the port list */
  private static JComboBox<String> combo(Window w, String item) {
    // A null item returns the first combo box found, which the tests treat as the port list;
    // otherwise it returns the first box whose model contains the item.
    return find(w, JComboBox.class, c -> item == null || ((DefaultComboBoxModel<?>) c.getModel()).getIndexOf(item) >= 0);
  }

  /**
   * A container lists no serial port, so the test lists one, then selects the VALUES
   */
  private static void change(Window w) throws Exception {
    onEdt(() -> {
      // The port is added first, because the first VALUES entry is looked up by content and would
      // otherwise match no list.
      combo(w, null).addItem(VALUES[0]);
      for (String v : VALUES) {
        combo(w, v).setSelectedItem(v);
      }
    });
  }

  /** Cancel asks in a modal pane, so it is pressed without waiting */
  private static void cancelLater(Window w) {
    clickLater(w, LocationTransform.getInstance().getLangKey("GuiCommChancelButton"));
  }

  @Test
  public void saveWritesTheVersionsKeysOnly() throws Exception {
    // Each row holds the version's prefix, the other prefix whose keys must stay unset, and the
    // title key that identifies the window.
    String[][] keys = {{"Drulo", "DruloGSM", "GuiCommFrameTitel"}, {"DruloGSM", "Drulo", "GuiCommFrameTitelModem"}};
    for (String[] k : keys) {
      clear();
      Window w = open(k[0].equals("Drulo") ? GuiComm.DRULO_SERIAL_VERSION : GuiComm.DRULO_GSM_VERSION, k[2]);
      change(w);
      click(w, LocationTransform.getInstance().getLangKey("GuiCommSaveButton"));
      // waitClosed returns after ten seconds even if the window still shows, so the asserted keys
      // are what prove the save.
      waitClosed(w);
      for (int i = 0; i < FIELDS.length; i++) {
        assertEquals(VALUES[i], props.get(k[0] + FIELDS[i]));
        assertNull(props.get(k[1] + FIELDS[i]));
      }
    }
  }

  @Test
  public void cancelAfterChangeSavesOnlyOnTheFirstAnswer() throws Exception {
    // Answer 0 saves before closing and answer 1 closes without saving; either way the window must
    // close.
    for (int answer = 0; answer < 2; answer++) {
      clear();
      Window w = open(GuiComm.DRULO_SERIAL_VERSION, "GuiCommFrameTitel");
      change(w);
      cancelLater(w);
      answer(answer);
      waitClosed(w);
      assertFalse(w.isShowing());
      // change selected baud 2400, so it is stored only after answer 0.
      assertEquals(answer == 0 ? "2400" : null, props.get("DruloBaud"));
    }
  }

  @Test
  public void saveWithoutSerialPortKeepsTheOtherValues() throws Exception {
    Window w = open(GuiComm.DRULO_SERIAL_VERSION, "GuiCommFrameTitel");
    onEdt(() -> {
      // With the port list emptied no port is selected, and the save must still store the baud
      // while leaving the port key unset.
      combo(w, null).removeAllItems();
      combo(w, "2400").setSelectedItem("2400");
    });
    click(w, LocationTransform.getInstance().getLangKey("GuiCommSaveButton"));
    waitClosed(w);
    assertEquals("2400", props.get("DruloBaud"));
    assertNull(props.get("DruloCommPort"));
  }

  @Test
  public void gsmWindowSavesConfirmedEditsUnderItsKeysOnTheDruloOption() throws Exception {
    // A bare Baud key must stay unset, which shows the GSM window never writes unprefixed field
    // names.
    props.remove("Baud");
    Window w = open(GuiComm.DRULO_GSM_VERSION, "GuiCommFrameTitelModem");
    change(w);
    // The Drulo option asks about the pending edits in a modal pane; answer 0 saves them under the
    // DruloGSM keys, which is polled because the save follows the pane.
    clickLater(w, LocationTransform.getInstance().getLangKey("GuiCommRadioButtonDrulo"));
    answer(0);
    until(() -> props.get("DruloGSMBaud") != null);
    assertEquals("2400", props.get("DruloGSMBaud"));
    assertNull(props.get("Baud"));
    assertEquals("2400", combo(w, "2400").getSelectedItem());
    // nothing is pending now, so Cancel closes without asking
    cancelLater(w);
    waitClosed(w);
    assertFalse(w.isShowing());
  }

  @Test
  public void gsmWindowKeepsItsValuesOnTheDruloOption() throws Exception {
    // Different stored baud rates per version show whose values the window keeps after the switch.
    props.put("DruloGSMBaud", "19200");
    props.put("DruloBaud", "57600");
    Window w = open(GuiComm.DRULO_GSM_VERSION, "GuiCommFrameTitelModem");
    click(w, LocationTransform.getInstance().getLangKey("GuiCommRadioButtonDrulo"));
    assertEquals("19200", combo(w, "2400").getSelectedItem());
    cancelLater(w);
    waitClosed(w);
  }

  @Test
  public void opensWithStoredValuesOrDefaults() throws Exception {
    props.put("DruloGSMParity", "odd");
    Window w = open(GuiComm.DRULO_GSM_VERSION, "GuiCommFrameTitelModem");
    // Defaults for baud, data bits, stop bits and flow control, plus the stored odd parity; each
    // box is found through the VALUES entry it lists.
    String[] shown = {"9600", "8", "1", "odd", "none"};
    for (int i = 0; i < shown.length; i++) {
      assertEquals(shown[i], combo(w, VALUES[i + 1]).getSelectedItem());
    }
    JComboBox<String> port = combo(w, null);
    // With no stored port, the last listed port is the one selected.
    assertEquals(port.getItemAt(port.getItemCount() - 1), port.getSelectedItem());
    cancelLater(w);
    waitClosed(w);
    w = open(GuiComm.DRULO_SERIAL_VERSION, "GuiCommFrameTitel");
    // The plain version's default baud, 115200, differs from the GSM default of 9600.
    assertEquals("115200", combo(w, "2400").getSelectedItem());
    cancelLater(w);
    waitClosed(w);
  }
}
