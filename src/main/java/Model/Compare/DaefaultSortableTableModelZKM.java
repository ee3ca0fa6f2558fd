package Model.Compare;

import java.util.Vector;
import javax.swing.table.DefaultTableModel;

// SKELETON: to be written (issue 6)
public class DaefaultSortableTableModelZKM extends DefaultTableModel {
  public DaefaultSortableTableModelZKM(String[] columnNames, Vector values) { }
  public Vector getSelectedItems() { return new Vector(); }
  public Vector getUnselectedItems() { return new Vector(); }
}
