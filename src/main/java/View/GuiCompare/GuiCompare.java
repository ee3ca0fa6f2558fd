/*
 * Lists measurements in a sortable table so the user can pick curves and hand them to a chart.
 * Each constructor stores the chart callback and runs jbInit, which builds the table model from
 * the given Vector, localizes the texts, centers the dialog and shows it. "Übernehmen" copies the
 * model's selected rows into a DruloMesurement array for setChart, while "Schließen" only raises
 * the abort flag. With the modal constructor, setVisible blocks until the dialog is disposed, so
 * the caller can read isAbortFlag and getUnselectedItems right after construction.
 */
package View.GuiCompare;

import Model.Compare.CompareTable;
import Model.Compare.DefaultSortableTableModel;
import Model.Language.LocationTransform;
import Model.Language.StringHolder;
import Model.Properties.ProgramProperties;
import Model.com.Drulo.DruloMesurement;

import View.GuiDruloControl.DruloMeasurementInfo.SetDruloMeasurementInterface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class GuiCompare extends JDialog implements ActionListener {

    private JTable table = null;
    private JPanel buttonPanel = null;
    private JButton close = null;
    private JButton accept = null;
    /**
     * Receives the accepted measurements; if it is null, accepting just closes the dialog.
     */
    private SetDruloMeasurementInterface chart = null;
    /**
     * Fixed dialog size in pixels, used both for setSize and for centering.
     */
    private int sizex = 400;
    private int sizey = 300;
    /**
     * Becomes true only when the close button is pressed; accepting, or any other way the dialog
     * ends, leaves it false.
     */
    private boolean abortFlag = false;

    /**
     * Konstuktor
     *
     * @param values Vector der Messungen
     * @param chart  Messungsinterface
     * @throws java.awt.HeadlessException
     */
    public GuiCompare(Vector values, SetDruloMeasurementInterface chart) throws HeadlessException {
        this.chart = chart;
        // Any exception while building is logged when a logger exists and is not rethrown, so the
        // caller still gets a dialog that may be only partly built.
        try {
            jbInit(values);
        } catch (Exception e) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCompare GuiCompare Methode", e);
            }
        }
    }

    /**
     * Konstuktor
     *
     * @param owner   Parent-GUI
     * @param title   Titel des GUIs
     * @param modal   Soll es modal sein
     * @param values  Messungen
     * @param chart   Messungsinterface
     * @throws java.awt.HeadlessException
     */
    public GuiCompare(Frame owner, String title, boolean modal, Vector values, SetDruloMeasurementInterface chart) throws HeadlessException {
        // The modal flag decides whether the setVisible call at the end of jbInit blocks this
        // constructor until dispose.
        super(owner, title, modal);
        this.chart = chart;
        try {
            jbInit(values);
        } catch (Exception e) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCompare GuiCompare Methode", e);
            }
        }
    }

    /**
     * Erstellt noch ein TableModel
     *
     * @param values Vector
     * @return DefaultSortableTableModel
     */
    private DefaultSortableTableModel setTableModel(Vector values) {
        StringHolder stringHolderStart = new StringHolder("Start");
        StringHolder stringHolderEnd = new StringHolder("Ende");
        StringHolder stringHolderIntervall = new StringHolder("Intervall");
        StringHolder stringHolderName = new StringHolder("Name");
        // Each holder is registered under its key and updateLastObject follows at once; the texts
        // are read only after that, and the German string is the holder's starting text.
        LocationTransform.getInstance().addItem(stringHolderStart, "GuiCompareStartText");
        LocationTransform.getInstance().updateLastObject();
        LocationTransform.getInstance().addItem(stringHolderEnd, "GuiCompareEndText");
        LocationTransform.getInstance().updateLastObject();
        LocationTransform.getInstance().addItem(stringHolderIntervall, "GuiCompareIntervallText");
        LocationTransform.getInstance().updateLastObject();
        LocationTransform.getInstance().addItem(stringHolderName, "GuiCompareIdentText");
        LocationTransform.getInstance().updateLastObject();
        // The first column header stays empty, with the four localized headers after it.
        String[] columnNames = new String[]{"", stringHolderStart.getText(), stringHolderEnd.getText(), stringHolderIntervall.getText(), stringHolderName.getText()};
        return new DefaultSortableTableModel(columnNames, values);
    }

    /**
     * Initialisiert das GUI
     *
     * @param values Vector der Messungen
     * @throws Exception
     */
    private void jbInit(Vector values) throws Exception {
        StringHolder stringHolderTitle = new StringHolder("Messkurvenauswahl");
        LocationTransform.getInstance().addItem(stringHolderTitle, "GuiCompareFrameText");
        LocationTransform.getInstance().updateLastObject();

        setTitle(stringHolderTitle.getText());
        setLayout(new BorderLayout());

        // The table must keep a DefaultSortableTableModel, because getSelectedItems casts the
        // model back to that type.
        table = new CompareTable(setTableModel(values));
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().add(table);

        buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        close = new JButton("Schließen");
        LocationTransform.getInstance().addItem(close, "GuiCompareCloseButton");
        LocationTransform.getInstance().updateLastObject();
        close.addActionListener(this);
        accept = new JButton("Übernehmen");
        LocationTransform.getInstance().addItem(accept, "GuiCompareAcceptButton");
        LocationTransform.getInstance().updateLastObject();
        accept.addActionListener(this);
        buttonPanel.add(accept);
        buttonPanel.add(close);

        this.getContentPane().add(scrollPane, BorderLayout.CENTER);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Centers using the fixed size: on a 1920x1080 screen x = 960 - 200 = 760 and y = 540 -
        // 150 = 390.
        this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - (sizex / 2), Toolkit.getDefaultToolkit().getScreenSize().height / 2 - (sizey / 2));
        this.setSize(sizex, sizey);
        // Comes last so the dialog is fully assembled before it appears; for a modal dialog this
        // call blocks until dispose.
        this.setVisible(true);
    }

    /**
     * Methode soll Action des GUIs verwalten
     *
     * @param event ActionEvent
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == close) {
            abortFlag = true;
            dispose();
        }

        if (event.getSource() == accept) {
            // Every selected element must be a DruloMesurement, because each one is cast when
            // copied; with nothing selected the chart gets an empty array.
            Vector ausgewählte = getSelectedItems();
            DruloMesurement[] druloMesurements = new DruloMesurement[ausgewählte.size()];
            for (int i = 0; i < ausgewählte.size(); i++) {
                druloMesurements[i] = (DruloMesurement) ausgewählte.get(i);
            }
            if (chart != null) {
                chart.setChart(druloMesurements);
            }
            dispose();
        }
    }

    /**
     * Ermittelt alle ausgewählten Elemente
     *
     * @return Vector
     */
    private Vector getSelectedItems() {
        return ((DefaultSortableTableModel) table.getModel()).getSelectedItems();
    }

    /**
     * Ermittelt alle nicht ausgewählten Elemente
     *
     * @return Vector
     */
    public Vector getUnselectedItems() {
        // The table and its model stay referenced after dispose, so a caller can still ask for the
        // rows left unselected.
        return ((DefaultSortableTableModel) table.getModel()).getUnselectedItems();
    }

    /**
     * True means the user cancelled; false covers accepting and every other way the dialog ended.
     */
    public boolean isAbortFlag() {
        return abortFlag;
    }
}
