/*
 * Dialog with three CardLayout pages: an info page with navigation buttons, a backup page and a
 * restore page, the last two built by createPage. Every button reports to actionPerformed, which
 * switches pages, opens file choosers and runs mysqldump or mysql from the Pfade server directory
 * through runTool. Components are created in the constructor, so the text setters and
 * setChoosenPath must be called after construction and before showDialog. Message strings that are
 * never set stay empty.
 */
package View;

import Model.Pfade;
import Model.Properties.ProgramProperties;

import interfaces.ChangeFilePathInterface;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dialog zum Sichern und Wiederherstellen der Datenbank mit mysqldump und mysql aus dem
 * Serververzeichnis (Pfade). Die Texte setzt der Aufrufer ueber die Setter, danach zeigt
 * showDialog den Dialog.
 */
public class GuiBackupDialog extends JDialog implements ActionListener {
  /**
   * Used together with sizey both for setSize and for centering the dialog on the screen.
   */
  private int sizex = 520; ///< Fensterbreite
  private int sizey = 260; ///< Fensterhoehe
  private String database; ///< zu sichernde Datenbank
  private String user; ///< Datenbankbenutzer
  private String password; ///< Passwort des Datenbankbenutzers
  /**
   * Must be set with setChoosenPath before either choose button is pressed, because
   * actionPerformed reads and updates its directory there. Each chooser then opens in the last
   * used directory.
   */
  private ChangeFilePathInterface choosenPath; ///< haelt das zuletzt gewaehlte Verzeichnis
  /**
   * Stays null until a file is approved in the save chooser. Starting a backup while it is null
   * shows msgSetBackupName instead of running mysqldump.
   */
  private File backupFile = null; ///< Zieldatei der Sicherung
  /**
   * Stays null until a file is approved in the open chooser. Starting a restore while it is null
   * shows msgChooseBackupname.
   */
  private File restoreFile = null; ///< Sicherungsdatei fuer die Wiederherstellung

  private String msgOverwriteFiles = ""; ///< Frage vor der Wiederherstellung
  private String msgSetBackupName = ""; ///< Meldung: keine Zieldatei gewaehlt
  private String msgBackupErstellt = ""; ///< Meldung: Sicherung erstellt
  private String msgChooseBackupname = ""; ///< Meldung: keine Sicherungsdatei gewaehlt
  private String info = ""; ///< Titel der Hinweise
  private String attention = ""; ///< Titel der Warnungen

  private CardLayout cards; ///< wechselt zwischen den Seiten
  private JPanel cardPanel; ///< Seiten info, backup und restore
  private JLabel infoLabel; ///< Text der ersten Seite
  private JLabel backupTextLabel; ///< Text der Sicherungsseite
  private JLabel restoreTextLabel; ///< Text der Wiederherstellungsseite
  private JLabel backupPathLabel; ///< gewaehlte Zieldatei
  private JLabel restorePathLabel; ///< gewaehlte Sicherungsdatei
  private JButton backupButton; ///< zur Sicherungsseite
  private JButton restoreButton; ///< zur Wiederherstellungsseite
  private JButton abbrechenButton; ///< schliesst den Dialog
  private JButton backupChooseButton; ///< Zieldatei waehlen
  private JButton startBackupButton; ///< Sicherung starten
  private JButton backupZurueckButton; ///< zurueck zur ersten Seite
  private JButton restoreChooseButton; ///< Sicherungsdatei waehlen
  private JButton startRestoreButton; ///< Wiederherstellung starten
  private JButton restoreZurueckButton; ///< zurueck zur ersten Seite

  public GuiBackupDialog(JFrame owner, boolean modal, String database, String user, String password, String version) {
    super(owner, modal);
    this.database = database;
    this.user = user;
    this.password = password;
    // A failure while building the components is logged, and the constructor still returns
    // normally.
    try {
      jbInit(version);
    } catch (Exception e) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiBackupDialog GuiBackupDialog Methode", e);
      }
    }
  }

  private void jbInit(String version) throws Exception {
    setTitle(database + " " + version);
    cards = new CardLayout();
    cardPanel = new JPanel(cards);

    // erste Seite: links die Navigation, rechts unten Schliessen
    infoLabel = new JLabel();
    backupButton = new JButton();
    restoreButton = new JButton();
    abbrechenButton = new JButton();
    backupButton.addActionListener(this);
    restoreButton.addActionListener(this);
    abbrechenButton.addActionListener(this);
    JPanel navigation = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(5, 5, 5, 5);
    // REMAINDER puts each navigation button on its own row, and BOTH stretches the buttons to the
    // same width.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.BOTH;
    navigation.add(backupButton, constraints);
    navigation.add(restoreButton, constraints);
    JPanel closePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    closePanel.add(abbrechenButton);
    JPanel infoPage = new JPanel(new BorderLayout());
    infoPage.add(navigation, BorderLayout.WEST);
    infoPage.add(infoLabel, BorderLayout.CENTER);
    infoPage.add(closePanel, BorderLayout.SOUTH);
    // "info", "backup" and "restore" are the names actionPerformed passes to cards.show. The first
    // card added, info, is the one shown when the dialog opens.
    cardPanel.add(infoPage, "info");

    backupTextLabel = new JLabel();
    backupPathLabel = new JLabel();
    backupChooseButton = new JButton("...");
    startBackupButton = new JButton();
    backupZurueckButton = new JButton();
    cardPanel.add(createPage(backupTextLabel, backupPathLabel, backupChooseButton, startBackupButton, backupZurueckButton), "backup");

    restoreTextLabel = new JLabel();
    restorePathLabel = new JLabel();
    restoreChooseButton = new JButton("...");
    startRestoreButton = new JButton();
    restoreZurueckButton = new JButton();
    cardPanel.add(createPage(restoreTextLabel, restorePathLabel, restoreChooseButton, startRestoreButton, restoreZurueckButton), "restore");

    getContentPane().add(cardPanel);
    // Closing from the window frame releases the dialog, just as abbrechenButton does.
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setSize(sizex, sizey);
    // Centers the window: on a 1920x1080 screen, x = 960 - 260 = 700 and y = 540 - 130 = 410.
    setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2,
                Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);
  }

  /**
   * Baut eine Seite aus Text, Dateiwahl und den Schaltflaechen Start und Zurueck
   */
  private JPanel createPage(JLabel text, JLabel path, JButton choose, JButton start, JButton back) {
    // The path label fills the width with the choose button to its right. Start and back sit
    // right-aligned below it.
    JPanel choosePanel = new JPanel(new BorderLayout(5, 5));
    choosePanel.add(path, BorderLayout.CENTER);
    choosePanel.add(choose, BorderLayout.EAST);
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(start);
    buttonPanel.add(back);
    JPanel south = new JPanel(new BorderLayout());
    south.add(choosePanel, BorderLayout.NORTH);
    south.add(buttonPanel, BorderLayout.SOUTH);
    JPanel page = new JPanel(new BorderLayout());
    page.add(text, BorderLayout.CENTER);
    page.add(south, BorderLayout.SOUTH);
    // The dialog listens to all three buttons, so actionPerformed tells the pages apart only by
    // comparing the event source with the stored button fields.
    choose.addActionListener(this);
    start.addActionListener(this);
    back.addActionListener(this);
    return page;
  }

  public void actionPerformed(ActionEvent ae) {
    // These are independent ifs rather than else-if. Each source still matches only one branch,
    // because every field holds a different button.
    if (ae.getSource() == backupButton) {
      cards.show(cardPanel, "backup");
    }
    if (ae.getSource() == restoreButton) {
      cards.show(cardPanel, "restore");
    }
    if (ae.getSource() == backupZurueckButton || ae.getSource() == restoreZurueckButton) {
      cards.show(cardPanel, "info");
    }
    if (ae.getSource() == abbrechenButton) {
      dispose();
    }
    if (ae.getSource() == backupChooseButton) {
      // Opens in the directory remembered by choosenPath and stores the directory the user ended
      // in, for the next chooser.
      JFileChooser fc = new JFileChooser(choosenPath.getFileChooserPath());
      if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
        choosenPath.setFileChooserPath(fc.getCurrentDirectory().toString());
        // Only an approved dialog replaces backupFile. Cancelling keeps the previous choice and
        // its label.
        backupFile = fc.getSelectedFile();
        backupPathLabel.setText(backupFile.getPath());
      }
    }
    if (ae.getSource() == restoreChooseButton) {
      JFileChooser fc = new JFileChooser(choosenPath.getFileChooserPath());
      if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        choosenPath.setFileChooserPath(fc.getCurrentDirectory().toString());
        restoreFile = fc.getSelectedFile();
        restorePathLabel.setText(restoreFile.getPath());
      }
    }
    if (ae.getSource() == startBackupButton) {
      if (backupFile == null) {
        JOptionPane.showMessageDialog(this, msgSetBackupName, attention, JOptionPane.WARNING_MESSAGE);
      } else {
        // mysqldump schreibt in eine Datei daneben; die gewaehlte wird erst nach fehlerfreiem Ende ersetzt
        File temp = new File(backupFile.getPath() + ".tmp");
        // Example: backup.sql is dumped into backup.sql.tmp and moved over backup.sql only when
        // mysqldump exits with 0, so a failed dump leaves an existing backup.sql unchanged.
        ProcessBuilder pb = new ProcessBuilder(tool("mysqldump"), "--user=" + user, "--password=" + password, database);
        // With stdout sent to the file, runTool only has to read stderr.
        pb.redirectOutput(temp);
        if (runTool(pb, temp, backupFile)) {
          JOptionPane.showMessageDialog(this, msgBackupErstellt, info, JOptionPane.INFORMATION_MESSAGE);
        }
        // After a successful move the temp file no longer exists and delete does nothing. After a
        // failure, delete removes the partial dump.
        temp.delete();
      }
    }
    if (ae.getSource() == startRestoreButton) {
      if (restoreFile == null) {
        JOptionPane.showMessageDialog(this, msgChooseBackupname, attention, JOptionPane.WARNING_MESSAGE);
      } else if (JOptionPane.showConfirmDialog(this, msgOverwriteFiles, attention, JOptionPane.OK_CANCEL_OPTION,
                                               JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
        // mysql reads the chosen dump from stdin. With no output file runTool moves nothing, and
        // its result is ignored, so a successful restore shows no message while failures still
        // show runTool's warning.
        ProcessBuilder pb = new ProcessBuilder(tool("mysql"), "--user=" + user, "--password=" + password, database);
        pb.redirectInput(restoreFile);
        runTool(pb, null, null);
      }
    }
  }

  /**
   * @return Pfad des Programms im Serververzeichnis
   */
  private String tool(String name) {
    // File(parent, name) joins the server directory and the program name with the platform
    // separator, so directory d and name mysql give d/mysql. A null directory gives just the name.
    return new File(Pfade.getInstance().getsqlServerPfad(), name).getPath();
  }

  /**
   * Startet das Programm und wartet auf sein Ende; ein Fehler wird als Warnung angezeigt
   * @param output Ausgabedatei des Programms oder null; nach fehlerfreiem Ende ersetzt sie target
   * @return ob das Programm fehlerfrei endete
   */
  private boolean runTool(ProcessBuilder pb, File output, File target) {
    // Everything runs on the calling thread, which is the event thread for button clicks, so the
    // dialog does not repaint until the tool finishes.
    try {
      Process process = pb.start();
      // Reads stderr to the end before waitFor, so the tool cannot stall on a full error pipe
      // while the dialog waits for it.
      String error = new String(process.getErrorStream().readAllBytes());
      // Exit code 0 counts as success. Any other code shows the collected stderr text as a warning
      // and returns false.
      if (process.waitFor() == 0) {
        if (output != null) {
          // REPLACE_EXISTING lets the finished dump overwrite an earlier file with the chosen
          // name.
          Files.move(output.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return true;
      }
      JOptionPane.showMessageDialog(this, error, attention, JOptionPane.WARNING_MESSAGE);
    } catch (IOException | InterruptedException ex) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiBackupDialog runTool Methode", ex);
      }
      JOptionPane.showMessageDialog(this, ex.getMessage(), attention, JOptionPane.WARNING_MESSAGE);
    }
    return false;
  }

  /**
   * Zeigt den Dialog; ist er modal, kehrt der Aufruf erst nach dem Schliessen zurueck
   */
  public void showDialog() {
    setVisible(true);
  }

  public void setChoosenPath(ChangeFilePathInterface choosenPath) {
    this.choosenPath = choosenPath;
  }

  /**
   * The text setters write straight into components created by jbInit, so they take effect
   * immediately, even while the dialog is visible.
   */
  public void setAbbrechenButton(String text) {
    abbrechenButton.setText(text);
  }

  public void setbackuptext(String text) {
    backupTextLabel.setText(text);
  }

  public void setBackupButton(String text) {
    backupButton.setText(text);
  }

  public void setStartBackupButton(String text) {
    startBackupButton.setText(text);
  }

  public void setBackupZurueckButton(String text) {
    backupZurueckButton.setText(text);
  }

  public void setRestoretext(String text) {
    restoreTextLabel.setText(text);
  }

  public void setRestoreButton(String text) {
    restoreButton.setText(text);
  }

  public void setStartRestoreButton(String text) {
    startRestoreButton.setText(text);
  }

  public void setRestoreZurueckButton(String text) {
    restoreZurueckButton.setText(text);
  }

  /**
   * The message setters only store strings that actionPerformed and runTool read later when they
   * show a message box.
   */
  public void setmsgOverwriteFiles(String text) {
    msgOverwriteFiles = text;
  }

  public void setmsgSetBackupName(String text) {
    msgSetBackupName = text;
  }

  public void setmsgBackupErstellt(String text) {
    msgBackupErstellt = text;
  }

  public void setmsgChooseBackupname(String text) {
    msgChooseBackupname = text;
  }

  public void setInfoLabel(String text) {
    infoLabel.setText(text);
  }

  public void setinfo(String text) {
    info = text;
  }

  public void setattention(String text) {
    attention = text;
  }
}
