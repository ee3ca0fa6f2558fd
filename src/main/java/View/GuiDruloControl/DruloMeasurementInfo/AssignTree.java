/*
 * Builds a single-selection tree of location names and reports the one picked. The constructor
 * queries the distinct non-null locations of all stored measurements, adds the given measurement's
 * own location, and hangs one child node per name under a localized root. Once the listener is
 * registered, it preselects the measurement's location, so the callback already fires during
 * construction. clear detaches the listener before dropping the model, so emptying the tree
 * reports nothing.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import Model.Language.LocationTransform;
import Model.Language.StringHolder;
import Model.Properties.ProgramProperties;
import Model.com.Drulo.DruloMesurement;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.logging.Level;

import javax.jdo.JDOException;
import javax.jdo.Query;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Baum der Standorte: unter der Wurzel ein Knoten je bekanntem Standort (aus der Datenbank und der
 * Standort der Messung, der ausgewählt ist). Ein gewählter Standort wird dem Interface gemeldet.
 */
public class AssignTree extends JTree implements TreeSelectionListener {
    private DefaultMutableTreeNode root; ///< Wurzel "Standorte"
    private AssignActionInterface listener; ///< erhält den gewählten Standort

    /**
     * Konstuktor
     *
     * @param measur   Messung, deren Standort ausgewählt wird
     * @param listener erhält den gewählten Standortknoten
     */
    public AssignTree(DruloMesurement measur, AssignActionInterface listener) {
        this.listener = listener;
        StringHolder stringHolderRoot = new StringHolder("Standorte");
        // updateLastObject applies the text for the key to the holder just added, so getText below
        // reads the localized label.
        LocationTransform.getInstance().addItem(stringHolderRoot, "AssignTreeRootText");
        LocationTransform.getInstance().updateLastObject();
        root = new DefaultMutableTreeNode(stringHolderRoot.getText());

        // Standorte der gespeicherten Messungen, sortiert und ohne Doppelte
        TreeSet locations = new TreeSet();
        // A failed query is only logged; the tree then lists at most the measurement's own
        // location.
        try {
            Query query = ProgramProperties.getInstance().getPersistenceManager().newQuery(DruloMesurement.class, "location != null");
            query.setResult("distinct location");
            locations.addAll((Collection) query.execute());
            query.closeAll();
        } catch (JDOException ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "AssignTree AssignTree Methode", ex);
            }
        }
        if (measur.getLocation() != null) {
            // The TreeSet drops this name if the query already returned it, so it appears once.
            locations.add(measur.getLocation());
        }

        DefaultMutableTreeNode selected = null;
        for (Iterator it = locations.iterator(); it.hasNext(); ) {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(it.next());
            root.add(node);
            // Uses equals of the stored name, so the node equal to the measurement's location is
            // remembered; with a null location nothing is preselected.
            if (node.getUserObject().equals(measur.getLocation())) {
                selected = node;
            }
        }
        setModel(new DefaultTreeModel(root));
        // Single selection keeps getLastSelectedPathComponent equal to the one node a user picked.
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        addTreeSelectionListener(this);
        // Der Standort der Messung wird auch gemeldet, so bleibt er bei Übernehmen ohne Auswahl
        if (selected != null) {
            setSelectionPath(new TreePath(selected.getPath()));
        }
    }

    /**
     * Meldet den gewählten Standortknoten, die Wurzel nicht
     */
    public void valueChanged(TreeSelectionEvent event) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) getLastSelectedPathComponent();
        if (node != root) {
            listener.actionPreformedGSetLocation(node);
        }
    }

    /**
     * Leert den Baum
     */
    public void clear() {
        removeTreeSelectionListener(this);
        setModel(null);
    }
}
