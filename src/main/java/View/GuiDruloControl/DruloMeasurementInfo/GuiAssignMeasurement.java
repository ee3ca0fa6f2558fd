/*
 * Lets the user assign a location to one measurement by choosing a node in a tree. Each
 * constructor runs jbInit, which builds an AssignTree for the measurement with this frame as its
 * AssignActionInterface, places the tree on the left and two buttons on the right, and shows the
 * non-modal window. actionPreformedGSetLocation keeps the chosen node's text; "Übernehmen" writes
 * it through setLocation, "Schließen" writes nothing, and both then detach the listeners, clear
 * the tree, drop the measurement and dispose the frame.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import Model.Language.LocationTransform;
import Model.Language.StringHolder;
import Model.Properties.ProgramProperties;
import Model.com.Drulo.DruloMesurement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class GuiAssignMeasurement extends JFrame implements ActionListener, AssignActionInterface {
    private JPanel treePanel, buttonPanel;
    private JButton close, assign;
    private AssignTree assignTree;
    private TitledBorder border;
    private int sizex = 400;
    private int sizey = 450;
    /**
     * The measurement being edited; null if the constructor got null, and set back to null on
     * teardown.
     */
    private DruloMesurement measurement;
    private String assiment = null; // ohne gewaehlten Standort bleibt der der Messung

    public GuiAssignMeasurement(DruloMesurement Mesurement) throws HeadlessException {
        // As in every constructor, a failure while building is logged when a logger exists and is
        // then swallowed.
        try {
            jbInit(Mesurement);
        } catch (Exception e) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAssignMeasurement GuiAssignMeasurement Methode", e);
            }
        }
    }

    public GuiAssignMeasurement(GraphicsConfiguration gc, DruloMesurement Mesurement) {
        super(gc);
        try {
            jbInit(Mesurement);
        } catch (Exception e) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAssignMeasurement GuiAssignMeasurement Methode", e);
            }
        }
    }

    public GuiAssignMeasurement(String title, DruloMesurement Mesurement) throws HeadlessException {
        // The title passed here is replaced in jbInit by the localized frame title.
        super(title);
        try {
            jbInit(Mesurement);
        } catch (Exception e) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAssignMeasurement GuiAssignMeasurement Methode", e);
            }
        }
    }

    public GuiAssignMeasurement(String title, GraphicsConfiguration gc, DruloMesurement Mesurement) {
        super(title, gc);
        try {
            jbInit(Mesurement);
        } catch (Exception e) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAssignMeasurement GuiAssignMeasurement Methode", e);
            }
        }
    }

    private void jbInit(DruloMesurement Mesurement) throws Exception {
        StringHolder stringHolderFrame = new StringHolder("Standortzuweisung");
        LocationTransform.getInstance().addItem(stringHolderFrame, "GuiAssignMeasurementFrameText");
        LocationTransform.getInstance().updateLastObject();
        this.setTitle(stringHolderFrame.getText());
        // The field starts null anyway, so a null argument leaves it null; the tree still gets the
        // argument as given.
        if (Mesurement != null) {
            measurement = Mesurement;
        }

        assignTree = new AssignTree(Mesurement, this);
        border = BorderFactory.createTitledBorder("Standorte");
        LocationTransform.getInstance().addItem(border, "GuiAssignMeasurementBorderText");
        LocationTransform.getInstance().updateLastObject();
        JPanel treeDialog = new JPanel(new BorderLayout());
        JScrollPane scrollpane = new JScrollPane();
        scrollpane.getViewport().add(assignTree);
        treeDialog.setBorder(border);
        treeDialog.add(scrollpane, BorderLayout.CENTER);
        treePanel = new JPanel(new BorderLayout());
        treePanel.add(treeDialog, BorderLayout.CENTER);
        // The tree side takes two thirds of the width: (400 / 3.0f) * 2.0f = 266.67, truncated to
        // 266 pixels, at the full height of 450; the EAST button side gets the rest.
        treePanel.setPreferredSize(new Dimension((int) ((sizex / 3.0f) * 2.0f), sizey));

        buttonPanel = new JPanel(new BorderLayout());
        close = new JButton("Schließen");
        LocationTransform.getInstance().addItem(close, "GuiAssignMeasurementCloseButton");
        LocationTransform.getInstance().updateLastObject();
        assign = new JButton("Übernehmen");
        LocationTransform.getInstance().addItem(assign, "GuiAssignMeasurementAssignButton");
        LocationTransform.getInstance().updateLastObject();
        JPanel buttonGridPanel = new JPanel(new GridBagLayout());

        final GridBagConstraints constraints = new GridBagConstraints();
        // Top 15 here and bottom 10, plus 10 above close, leaves a 20 pixel gap between the two
        // buttons.
        constraints.insets = new Insets(15, 15, 10, 15); // Oben etwas grösser
        constraints.weightx = 1.0; // damit es Platz nimmt
        constraints.gridheight = 1;
        // REMAINDER ends the row after each button, so assign sits above close in one column.
        constraints.gridwidth = GridBagConstraints.REMAINDER; // bis zum Ende
        constraints.fill = GridBagConstraints.BOTH;
        buttonGridPanel.add(assign, constraints); // Constraints setzen

        constraints.insets = new Insets(10, 15, 15, 15); // Unten etwas grösser
        constraints.weightx = 1.0;
        constraints.gridheight = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER; // bis zum Ende
        constraints.fill = GridBagConstraints.BOTH;
        buttonGridPanel.add(close, constraints); // Constraints setzen

        // SOUTH pushes the buttons to the bottom of the right side.
        buttonPanel.add(buttonGridPanel, BorderLayout.SOUTH);
        close.addActionListener(this);
        assign.addActionListener(this);

        this.setLayout(new BorderLayout());
        this.getContentPane().add(treePanel, BorderLayout.WEST);
        this.getContentPane().add(buttonPanel, BorderLayout.EAST);
        // Minimum size equal to the size plus setResizable(false) keeps the 400 by 450 layout
        // fixed; closing through the window frame disposes without actionPerformed, so no location
        // is written.
        this.setMinimumSize(new Dimension(sizex, sizey));
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setSize(sizex, sizey);
        this.setResizable(false);
        // On a 1920x1080 screen this gives x = 960 - 200 = 760 and y = 540 - 225 = 315.
        this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - (sizex / 2), Toolkit.getDefaultToolkit().getScreenSize().height / 2 - (sizey / 2));
        // A JFrame is not modal, so the constructor returns at once and the result reaches the
        // caller only through the measurement.
        this.setVisible(true);
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == close) {
            // Removing the listeners first keeps any later click from reaching this method after
            // teardown has begun.
            close.removeActionListener(this);
            assign.removeActionListener(this);
            assignTree.clear();
            measurement = null;
            removeAll();
            dispose();
        }

        if (event.getSource() == assign) {
            // Must run before measurement is cleared below, and needs a non-null measurement
            // because setLocation is called on it.
            assingLocation(measurement);
            close.removeActionListener(this);
            assign.removeActionListener(this);
            assignTree.clear();
            measurement = null;
            removeAll();
            dispose();
        }
    }

    private void assingLocation(DruloMesurement Mesurement) {
        // setzt den im Baum gewählten Standort
        Mesurement.setLocation(assiment);
    }

    /**
     * A null node is ignored, so the previous choice stays; a later non-null node overwrites an
     * earlier one.
     */
    public void actionPreformedGSetLocation(DefaultMutableTreeNode node) {
        if (node != null) {
            this.assiment = node.toString();
        }
    }
}
