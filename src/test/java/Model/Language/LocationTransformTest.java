/*
 * Checks that LocationTransform applies the text and tooltip for a key to the last added object,
 * and that it leaves items alone and returns the default for an unknown key.
 */
package Model.Language;

import static org.junit.Assert.*;

import javax.swing.JButton;
import javax.swing.border.TitledBorder;

import org.junit.Test;

public class LocationTransformTest {

  @Test
  public void putsTextAndToolTipOnTheLastObject() {
    LocationTransform lt = LocationTransform.getInstance();
    JButton button = new JButton("x");
    lt.addItem(button, "GuiCreateDatabaseUserButton");
    // The tooltip is registered on the same button before updateLastObject, which then sets both
    // the text and the tooltip.
    lt.addToolTipItem(button, "GuiCreateDatabaseToolTipUserButton");
    lt.updateLastObject();
    assertEquals(lt.getLangKey("GuiCreateDatabaseUserButton"), button.getText());
    assertEquals(lt.getLangKey("GuiCreateDatabaseToolTipUserButton"), button.getToolTipText());

    TitledBorder border = new TitledBorder("x");
    lt.addItem(border, "GuiMeasurementChartGraphicBorder");
    lt.updateLastObject();
    // For this key, the expected border title is the literal "Grafik".
    assertEquals("Grafik", border.getTitle());
  }

  @Test
  public void unknownKeyLeavesTheItemAlone() {
    StringHolder holder = new StringHolder("unchanged");
    LocationTransform.getInstance().addItem(holder, "NoSuchKey");
    LocationTransform.getInstance().updateLastObject();
    assertEquals("unchanged", holder.getText());
    // getLangValue falls back to its second argument when the key is unknown.
    assertEquals("fallback", LocationTransform.getInstance().getLangValue("NoSuchKey", "fallback"));
  }
}
