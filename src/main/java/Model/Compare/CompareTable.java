package Model.Compare;

import javax.swing.JTable;

// SKELETON: to be written (issue 6)
public class CompareTable extends JTable {
  public CompareTable(DaefaultSortableTableModelZKM model) { super(model); }
}
