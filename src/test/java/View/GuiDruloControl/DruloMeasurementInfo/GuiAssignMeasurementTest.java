/*
 * Opens the assign window on a measurement and checks how the assign and close buttons change its
 * location. pickZurichAnd starts with the location Bern and checks that the tree shows it
 * selected. It then adds a Zürich node itself, selects it, presses the button and returns the
 * location. Assign must set Zürich, close must leave Bern, and assign with nothing chosen must
 * leave the location null.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import static org.junit.Assert.*;

import Model.Language.LocationTransform;
import Model.com.Drulo.DruloMesurement;
import View.GuiTestSupport;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class GuiAssignMeasurementTest {

  /** Opens the frame on a measurement in "Bern", picks "Zürich" and presses the button. */
  private static String pickZurichAnd(String buttonKey) throws Exception {
    DruloMesurement measur = new DruloMesurement();
    measur.setLocation("Bern");
    // Built on a later event, so the test thread can go on to find the window by its type.
    SwingUtilities.invokeLater(() -> new GuiAssignMeasurement(measur));
    GuiAssignMeasurement frame = GuiTestSupport.waitForWindow(GuiAssignMeasurement.class, f -> true);
    AssignTree tree = GuiTestSupport.find(frame, AssignTree.class, t -> true);
    Object[] shown = new Object[1];
    GuiTestSupport.onEdt(() -> {
      // The node selected on opening, read before the test changes the selection.
      shown[0] = tree.getLastSelectedPathComponent();
      // the database refuses here, so the test adds the location it would have given
      DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
      DefaultMutableTreeNode zurich = new DefaultMutableTreeNode("Zürich");
      // Inserted as the root's second child and selected, as if the user had picked it.
      model.insertNodeInto(zurich, (DefaultMutableTreeNode) model.getRoot(), 1);
      tree.setSelectionPath(new TreePath(zurich.getPath()));
    });
    assertEquals("Bern", shown[0].toString());
    GuiTestSupport.click(frame, LocationTransform.getInstance().getLangKey(buttonKey));
    return measur.getLocation();
  }

  @Test
  public void assignSetsThePickedLocation() throws Exception {
    assertEquals("Zürich", pickZurichAnd("GuiAssignMeasurementAssignButton"));
  }

  @Test
  public void assignWithNothingChosenLeavesTheLocationUnset() throws Exception {
    DruloMesurement measur = new DruloMesurement();
    SwingUtilities.invokeLater(() -> new GuiAssignMeasurement(measur));
    GuiAssignMeasurement frame = GuiTestSupport.waitForWindow(GuiAssignMeasurement.class, f -> true);
    // No location is set and nothing is chosen, so assign has nothing to write.
    GuiTestSupport.click(frame, LocationTransform.getInstance().getLangKey("GuiAssignMeasurementAssignButton"));
    assertNull(measur.getLocation());
  }

  @Test
  public void closeLeavesTheLocation() throws Exception {
    assertEquals("Bern", pickZurichAnd("GuiAssignMeasurementCloseButton"));
  }
}
