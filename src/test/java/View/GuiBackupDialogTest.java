/*
 * Drives the backup dialog through the database frame against the local server. The helpers open
 * the frame with the druloadmin account, walk the dialog's backup page to a file picked in its
 * file chooser, and then read or answer the option panes that follow. startBackup must run before
 * message and answer, because it presses the start button without waiting and the pane appears
 * only once the backup has run. The tests check three things: a refused login leaves an existing
 * file as it was, a backup brings back a deleted row, and starting without a file asks for one.
 */
package View;

import static View.GuiCreateDatabase.GuiCreateDatabaseTest.*;
import static View.GuiTestSupport.*;
import static org.junit.Assert.*;

import Model.Properties.ProgramProperties;
import View.GuiCreateDB.CreateDatabase;
import View.GuiCreateDatabase.GuiCreateDatabase;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class GuiBackupDialogTest {

  /** The message of the showing option pane. */
  private Object message() throws Exception {
    // Matches any showing window that holds an option pane, so it waits for whichever dialog the
    // code under test opens next.
    Window w = waitForWindow(Window.class, x -> find(x, JOptionPane.class, p -> true) != null);
    return find(w, JOptionPane.class, p -> true).getMessage();
  }

  /** Chooses the file with the showing "..." button. */
  private void choose(GuiBackupDialog d, File f) throws Exception {
    // The backup page and the restore page each carry a "..." button, so only the one on the page
    // now showing is pressed.
    JButton b = find(d, JButton.class, x -> "...".equals(x.getText()) && x.isShowing());
    // Pressed on a later event because the file chooser is modal, and doClick would block until it
    // closed.
    SwingUtilities.invokeLater(b::doClick);
    JDialog c = waitForWindow(JDialog.class, w -> find(w, JFileChooser.class, x -> true) != null);
    JFileChooser fc = find(c, JFileChooser.class, x -> true);
    // approveSelection closes the chooser as if its approve button had been pressed, which hands
    // the file to the dialog.
    onEdt(() -> {
      fc.setSelectedFile(f);
      fc.approveSelection();
    });
  }

  /**
   * Runs sql first, then counts the measurement rows as druloadmin; with the no-op statement DO 0
   * it only counts.
   */
  private int rows(String sql) throws Exception {
    try (Connection c = connect("druloadmin", "druloadmin")) {
      c.createStatement().execute(sql);
      ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM drulo.DruloMesurement");
      rs.next();
      return rs.getInt(1);
    }
  }

  /** Opens the backup page of the database frame with druloadmin and pw, and starts a backup into file. */
  private GuiBackupDialog startBackup(String pw, File file) throws Exception {
    ProgramProperties.getInstance().setProperty("MySQLServerPath", "/usr/bin");
    GuiCreateDatabase frame = openWithAccount(pw);
    clickLater(frame, key("GuiCreateDatabaseBackupButton"));
    GuiBackupDialog d = waitForWindow(GuiBackupDialog.class, w -> true);
    // This button switches the dialog to its backup page, where the file is chosen and the backup
    // started.
    click(d, key("GuiCreDatabBackupBackupButton"));
    choose(d, file);
    // Pressed without waiting, since the result shows in a modal option pane that the caller reads
    // and answers.
    clickLater(d, key("GuiCreDatabBackupStartBackupButton"));
    return d;
  }

  @Test
  public void failedBackupKeepsTheEarlierFile() throws Exception {
    File file = new File("target/earlier.sql").getAbsoluteFile();
    Files.writeString(file.toPath(), "earlier");
    // A wrong password makes the backup fail with the server's access-denied message, and the file
    // written just before must still read earlier.
    GuiBackupDialog d = startBackup("wrong", file);
    assertTrue(message().toString().contains("Access denied"));
    answer(0);
    assertEquals("earlier", Files.readString(file.toPath()));
    // Disposing the owner, the database frame, also closes the dialog it owns.
    onEdt(d.getOwner()::dispose);
  }

  @Test
  public void backupDeleteRestore() throws Exception {
    CreateDatabase db = new CreateDatabase();
    // Builds the database and its tables from the scripts, so the table holds exactly the one row
    // inserted next.
    db.setupDB(new File("dbscript/createDb.sql"), "druloadmin", "druloadmin", "mysql");
    db.setupDB(new File("dbscript/createTables.sql"), "druloadmin", "druloadmin", "drulo");
    assertEquals(1, rows("INSERT INTO drulo.DruloMesurement (name) VALUES ('m1')"));
    File file = new File("target/backup.sql").getAbsoluteFile();
    GuiBackupDialog d = startBackup("druloadmin", file);
    assertEquals(key("GuiCreDatabBackupMsgBackupErstellt"), message());
    answer(0);

    // The delete leaves zero rows, and the restore must bring back the one row saved in the file.
    assertEquals(0, rows("DELETE FROM drulo.DruloMesurement"));
    click(d, key("GuiCreDatabBackupBackButton"));
    click(d, key("GuiCreDatabBackupRestButton"));
    choose(d, file);
    clickLater(d, key("GuiCreDatabBackupStartRestButton"));
    // Restoring over existing data asks first, and answer 0 goes ahead.
    assertEquals(key("GuiCreDatabBackupMsgOverwriteFiles"), message());
    answer(0);
    // The restore runs after the pane closes, so the count is polled, and an exception from rows
    // counts as not yet done.
    until(() -> {
      try {
        return rows("DO 0") == 1;
      } catch (Exception ex) {
        return false;
      }
    });
    click(d, key("GuiCreDatabBackupCloseButton"));
    onEdt(d.getOwner()::dispose);
  }

  @Test
  public void startWithoutFileAsksForOne() throws Exception {
    // A one-element array lets the lambda on the event thread hand the dialog out.
    GuiBackupDialog[] d = new GuiBackupDialog[1];
    onEdt(() -> {
      // Built directly with no owner and no file chosen; the button texts and both messages are
      // set here, so the test finds them by these plain strings.
      d[0] = new GuiBackupDialog(null, true, "drulo", "u", "p", "1");
      d[0].setStartBackupButton("Start Backup");
      d[0].setStartRestoreButton("Start Restore");
      d[0].setmsgSetBackupName("no target");
      d[0].setmsgChooseBackupname("no backup");
    });
    // showDialog is posted rather than run, because the modal dialog blocks until it closes.
    SwingUtilities.invokeLater(d[0]::showDialog);
    waitForWindow(GuiBackupDialog.class, w -> true);
    clickLater(d[0], "Start Backup");
    assertEquals("no target", message());
    answer(0);
    clickLater(d[0], "Start Restore");
    assertEquals("no backup", message());
    answer(0);
    onEdt(d[0]::dispose);
  }
}
