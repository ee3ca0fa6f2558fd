/*
 * Builds the main window content: a scrolling list of all stored measurements and a menu whose
 * items all lead to actionPerformed. jbInit creates the menus with localized texts, hooks window
 * closing to exitProgram and loads the list from the persistence store. Windows that edit a
 * measurement get this panel as FireDruloEventsInterface and return their results through
 * actionPreformedAddMeasurement, which updates the list and stores the measurement. Both the Exit
 * item and the close button save the settings and end the process.
 */
package View;

import Model.Language.LocationTransform;
import Model.Language.StringHolder;
import Model.Properties.ProgramProperties;
import Model.Utilitie.AlertParameter;
import Model.com.Drulo.DruloMesurement;

import View.Calendar.GuiAlertParameter;
import View.GuiComm.GuiComm;
import View.GuiCompare.GuiCompare;
import View.GuiCreateDatabase.GuiCreateDatabase;
import View.GuiDruloControl.FireDruloEventsInterface;
import View.GuiDruloControl.DruloMeasurementInfo.GuiAssignMeasurement;
import View.GuiDruloControl.DruloMeasurementInfo.GuiMeasurementChart;
import View.GuiDruloControl.DruloMeasurementInfo.GuiMeasurementPreviewChart;
import View.GuiInfoPanel.GuiProgrammInfoPanel;
import View.Utillitis.ProcessingBar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

import javax.jdo.JDOException;
import javax.jdo.PersistenceManager;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Hauptfenster: die Liste der Messungen und das Menue, aus dem jedes Fenster des Programms
 * geoeffnet wird
 */
public class MainPanel extends JPanel implements ActionListener, FireDruloEventsInterface {

  private JFrame frame; ///< Hauptframe
  private JMenuBar menueBar; ///< Menue des Hauptframes
  /**
   * Kept as fields so actionPerformed can tell the event source by identity.
   */
  private JMenuItem databaseItem, druloSerialItem, gsmItem, alertItem, previewItem, editItem,
      compareItem, assignItem, infoItem, exitItem;
  private DefaultListModel measurements = new DefaultListModel(); ///< die Messungen der Liste
  private JList measurementList; ///< Liste der Messungen
  /**
   * One instance lives as long as the panel and is handed to every alert dialog, so edits made
   * there are still there the next time it opens.
   */
  private AlertParameter alertParameter = new AlertParameter(); ///< die Alarmeinstellungen

  public MainPanel(JFrame frame) {
    this.frame = frame;
    try {
      jbInit();
    }
    catch (Exception e) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "MainPanel MainPanel Methode", e);
      }
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    // The list shows the model directly, so adding to measurements updates the view.
    measurementList = new JList(measurements);
    this.add(new JScrollPane(measurementList), BorderLayout.CENTER);

    menueBar = new JMenuBar();
    // Menus and items are created with their key as text; LocationTransform replaces it with the
    // localized text when the key is known.
    JMenu fileMenu = addMenu("MainPanelMenuFile");
    databaseItem = addMenuItem(fileMenu, "MainPanelMenuDatabase");
    exitItem = addMenuItem(fileMenu, "MainPanelMenuExit");
    JMenu settingsMenu = addMenu("MainPanelMenuSettings");
    druloSerialItem = addMenuItem(settingsMenu, "MainPanelMenuDruloSerial");
    gsmItem = addMenuItem(settingsMenu, "MainPanelMenuGsm");
    alertItem = addMenuItem(settingsMenu, "MainPanelMenuAlert");
    JMenu measurementMenu = addMenu("MainPanelMenuMeasurement");
    previewItem = addMenuItem(measurementMenu, "MainPanelMenuPreview");
    editItem = addMenuItem(measurementMenu, "MainPanelMenuEdit");
    compareItem = addMenuItem(measurementMenu, "MainPanelMenuCompare");
    assignItem = addMenuItem(measurementMenu, "MainPanelMenuAssign");
    JMenu helpMenu = addMenu("MainPanelMenuHelp");
    infoItem = addMenuItem(helpMenu, "MainPanelMenuInfo");

    // Schliessen des Hauptfensters beendet das Programm wie der Menuepunkt Beenden
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exitProgram();
      }
    });

    loadMeasurements();
  }

  private JMenu addMenu(String key) {
    JMenu menu = new JMenu(key);
    // updateLastObject applies the text to the object just added, so it has to follow addItem
    // directly.
    LocationTransform.getInstance().addItem(menu, key);
    LocationTransform.getInstance().updateLastObject();
    menueBar.add(menu);
    return menu;
  }

  private JMenuItem addMenuItem(JMenu menu, String key) {
    JMenuItem item = new JMenuItem(key);
    LocationTransform.getInstance().addItem(item, key);
    LocationTransform.getInstance().updateLastObject();
    // Every item shares this panel as its listener, and actionPerformed tells them apart.
    item.addActionListener(this);
    menu.add(item);
    return item;
  }

  /**
   * Laedt die gespeicherten Messungen; waehrenddessen laeuft der ProcessingBar
   */
  private void loadMeasurements() {
    StringHolder text = new StringHolder("Messungen werden geladen");
    LocationTransform.getInstance().addItem(text, "MainPanelLoadMeasurements");
    LocationTransform.getInstance().updateLastObject();
    ProcessingBar bar = new ProcessingBar(text.getText());
    bar.start();
    try {
      PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
      // true includes instances of subclasses of DruloMesurement in the extent.
      Iterator it = pm.getExtent(DruloMesurement.class, true).iterator();
      while (it.hasNext()) {
        measurements.addElement(it.next());
      }
    }
    catch (JDOException ex) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "MainPanel loadMeasurements Methode", ex);
      }
    }
    bar.stopProcessingBar();
  }

  public JMenuBar getMenueBar() {
    return menueBar;
  }

  /**
   * Nimmt eine Messung in die Liste auf, oder zeigt sie neu, und speichert sie in der Datenbank
   */
  public void actionPreformedAddMeasurement(DruloMesurement measur) {
    // contains and indexOf use equals of DruloMesurement, so an equal measurement replaces the
    // listed one in place instead of appearing twice.
    if (!measurements.contains(measur)) {
      measurements.addElement(measur);
    } else {
      measurements.setElementAt(measur, measurements.indexOf(measur));
    }
    try {
      PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
      pm.currentTransaction().begin();
      // Stored in its own transaction; a JDO failure is only logged, and the list keeps the
      // change.
      pm.makePersistent(measur);
      pm.currentTransaction().commit();
    }
    catch (JDOException ex) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "MainPanel actionPreformedAddMeasurement Methode", ex);
      }
    }
  }

  /**
   * Speichert die Einstellungen und beendet das Programm
   */
  private void exitProgram() {
    try {
      ProgramProperties.getInstance().saveProperties();
    }
    catch (IOException ex) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "MainPanel exitProgram Methode", ex);
      }
    }
    // Exits even when saving the settings failed.
    System.exit(0);
  }

  public void actionPerformed(ActionEvent e) {
    // Read once for every menu event; it is null when no row is selected.
    DruloMesurement selected = (DruloMesurement) measurementList.getSelectedValue();
    if (e.getSource() == databaseItem) {
      new GuiCreateDatabase();
    }
    if (e.getSource() == druloSerialItem) {
      new GuiComm(frame, true, GuiComm.DRULO_SERIAL_VERSION);
    }
    if (e.getSource() == gsmItem) {
      new GuiComm(frame, true, GuiComm.DRULO_GSM_VERSION);
    }
    if (e.getSource() == alertItem) {
      new GuiAlertParameter(frame, true, alertParameter);
    }
    // Die Messungsfenster brauchen eine gewaehlte Messung
    if (selected != null) {
      if (e.getSource() == previewItem) {
        new GuiMeasurementPreviewChart(selected);
      }
      if (e.getSource() == editItem) {
        new GuiMeasurementChart(selected, this);
      }
      if (e.getSource() == compareItem) {
        // Die im Vergleich uebernommenen Messungen kommen als weitere Kurven in die Vorschau
        GuiMeasurementPreviewChart preview = new GuiMeasurementPreviewChart(selected);
        // The compare window gets a Vector copy of every listed measurement, so later changes to
        // the list do not reach it.
        new GuiCompare(frame, compareItem.getText(), true,
            new Vector(Collections.list(measurements.elements())), preview);
      }
      if (e.getSource() == assignItem) {
        new GuiAssignMeasurement(selected);
      }
    }
    if (e.getSource() == infoItem) {
      // The info panel is the only window made visible here; the others are only constructed.
      new GuiProgrammInfoPanel(frame, infoItem.getText(), true).setVisible(true);
    }
    if (e.getSource() == exitItem) {
      exitProgram();
    }
  }
}
