/*
 * Builds one table row per DruloMesurement, with a checkbox, start, end, interval and name, and
 * lets only the checkbox be edited. Rows are added in the order of the values vector and sorting
 * happens only in the view, so model row i matches values.get(i). That match is what lets
 * getSelectedItems and getUnselectedItems split the measurements by checkbox state.
 */
package Model.Compare;

import Model.com.Drulo.DruloMesurement;

import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * TableModel mit einer Zeile je Messung: Auswahlbox, Start, Ende, Intervall und Name. Sortiert
 * wird nur in der Ansicht (CompareTable), die Zeilen des Models behalten die Reihenfolge der
 * Messungen.
 */
public class DefaultSortableTableModel extends DefaultTableModel {
    /**
     * Matches the five row fields added in the constructor in order. getColumnClass indexes this
     * array directly, so the model takes no more than five column names.
     */
    private static final Class[] columnClasses = new Class[]{Boolean.class, Date.class, Date.class, Integer.class, String.class}; ///< Typen der Spalten
    private Vector values; ///< Messungen, Zeile i gehoert zu values.get(i)

    /**
     * Konstuktor
     *
     * @param columnNames Spaltennamen
     * @param values      Vector der Messungen
     */
    public DefaultSortableTableModel(String[] columnNames, Vector values) {
        super(columnNames, 0);
        this.values = values;
        for (int i = 0; i < values.size(); i++) {
            DruloMesurement measur = (DruloMesurement) values.get(i);
            // Every row starts unchecked, so a fresh model returns all measurements from
            // getUnselectedItems and none from getSelectedItems.
            addRow(new Object[]{Boolean.FALSE, measur.getStartTime(), measur.getEndTime(), measur.getIntervall(), measur.getName()});
        }
    }

    public Class getColumnClass(int column) {
        return columnClasses[column];
    }

    /**
     * Nur die Auswahlbox kann geändert werden
     */
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }

    /**
     * Ermittelt alle ausgewählten Messungen
     *
     * @return Vector
     */
    public Vector getSelectedItems() {
        return getItems(true);
    }

    /**
     * Ermittelt alle nicht ausgewählten Messungen
     *
     * @return Vector
     */
    public Vector getUnselectedItems() {
        return getItems(false);
    }

    private Vector getItems(boolean selected) {
        Vector items = new Vector();
        for (int i = 0; i < getRowCount(); i++) {
            // getValueAt reads the model, not the sorted view, so index i is the same index as in
            // values. The cast relies on column 0 holding Boolean values.
            if (((Boolean) getValueAt(i, 0)).booleanValue() == selected) {
                items.add(values.get(i));
            }
        }
        return items;
    }
}
