/*
 * Lists the shown measurements as children of a hidden root and keeps a map from each node to its
 * measurement. addDruloMesurement inserts through the model, so the view updates, and then expands
 * the root; clear empties the map and the nodes and reloads the model.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import Model.com.Drulo.DruloMesurement;

/**
 * Baum mit einem Knoten je gezeigter Messung; der Knoten zeigt den Namen der Messung
 */
public class ChartTree extends JTree {

	private DefaultMutableTreeNode root; ///< unsichtbare Wurzel, die Messungen haengen darunter
	private HashMap measurements = new HashMap(); ///< die Messungen der Knoten, Schluessel ist der Knoten

	/**
	 * @param listener wird vom Baum nicht gerufen
	 */
	public ChartTree(DruloMesurement measur, FireChartPanellEditingMarkerInterface listener) {
		super(new DefaultMutableTreeNode());
		root = (DefaultMutableTreeNode) getModel().getRoot();
		setRootVisible(false);
		setShowsRootHandles(true);
		if (measur != null) addDruloMesurement(measur);
	}

	public void addDruloMesurement(DruloMesurement measur) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(measur);
		// The map and the tree are filled together here and emptied together in clear.
		measurements.put(node, measur);
		((DefaultTreeModel) getModel()).insertNodeInto(node, root, root.getChildCount());
		expandPath(new TreePath(root));
	}

	/**
	 * @return die gezeigten Messungen
	 */
	public HashMap getDruloMesurements() {
		// The field itself is returned, so the caller sees later additions, and clear empties it
		// for them as well.
		return measurements;
	}

	public void clear() {
		measurements.clear();
		root.removeAllChildren();
		((DefaultTreeModel) getModel()).reload();
	}
}
