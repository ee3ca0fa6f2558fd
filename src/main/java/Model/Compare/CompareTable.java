/*
 * Displays a DefaultSortableTableModel as a sortable table. Date cells are rendered as date and
 * time in the default locale, and a null date is shown as an empty cell.
 */
package Model.Compare;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Tabelle der Messungen. Ein Klick auf einen Spaltenkopf sortiert die Zeilen nach dieser Spalte.
 */
public class CompareTable extends JTable {

    /**
     * Konstuktor
     *
     * @param model TableModel der Messungen
     */
    public CompareTable(DefaultSortableTableModel model) {
        super(model);
        // The auto-created row sorter reorders only the view. Model row indices stay in
        // measurement order, which DefaultSortableTableModel relies on when it collects checked
        // rows.
        setAutoCreateRowSorter(true);
        // Start und Ende mit Uhrzeit anzeigen
        setDefaultRenderer(Date.class, new DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                setText(value == null ? "" : DateFormat.getDateTimeInstance().format(value));
            }
        });
    }
}
