/*
 * Drives the database setup frame against the local server and provides helpers the other GUI
 * tests import: key translates a language key, connect opens a JDBC connection without SSL, and
 * until polls a condition. openWithAccount must come first, since it enters the administrator
 * account through the user window and waits until the init button is enabled. The tests create,
 * rebuild and update the database. They also reset a program account left over with another
 * password, and check that a wrong password ends in an error pane.
 */
package View.GuiCreateDatabase;

import static View.GuiTestSupport.*;
import static org.junit.Assert.*;

import Model.Language.LocationTransform;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Needs the local server with the administrator account druloadmin.
 */
public class GuiCreateDatabaseTest {

  /**
   * Buttons and messages are matched by this translated text, so tests follow the current
   * language.
   */
  public static String key(String key) {
    return LocationTransform.getInstance().getLangKey(key);
  }

  public static Connection connect(String user, String pw) throws Exception {
    // Loads the MySQL driver class so DriverManager can serve the jdbc:mysql URL; no default
    // database is chosen, so queries name drulo themselves.
    Class.forName("com.mysql.jdbc.Driver");
    return DriverManager.getConnection("jdbc:mysql://localhost/?useSSL=false", user, pw);
  }

  public static void until(BooleanSupplier c) throws InterruptedException {
    // Polls every 50 ms for up to 600 rounds, about thirty seconds, then asserts once more so that
    // a timeout fails the test.
    for (int i = 0; i < 600 && !c.getAsBoolean(); i++) {
      Thread.sleep(50);
    }
    assertTrue(c.getAsBoolean());
  }

  /** Opens the frame and sets the account druloadmin with pw through its user window. */
  public static GuiCreateDatabase openWithAccount(String pw) throws Exception {
    GuiCreateDatabase[] f = new GuiCreateDatabase[1];
    // The frame is built through onEdt and then used at once, unlike the modal dialogs, which are
    // built on a later event.
    onEdt(() -> f[0] = new GuiCreateDatabase());
    click(f[0], key("GuiCreateDatabaseUserButton"));
    GuiGetRootUser u = waitForWindow(GuiGetRootUser.class, w -> true);
    onEdt(() -> {
      // The password field is also a JTextField, so it is excluded when looking up the user name
      // field.
      find(u, JTextField.class, t -> !(t instanceof JPasswordField)).setText("druloadmin");
      find(u, JPasswordField.class, t -> true).setText(pw);
    });
    click(u, key("OkButton"));
    JButton init = find(f[0], JButton.class, b -> b.getText().equals(key("GuiCreateDatabaseInitDatabaseButton")));
    // Waits for the init button to come on after the account is set.
    until(init::isEnabled);
    return f[0];
  }

  /** Clicks init or update and waits until the run has ended with that text. */
  private void run(GuiCreateDatabase frame, String button, boolean rebuild, String end) throws Exception {
    JTextArea out = find(frame, JTextArea.class, t -> true);
    JButton close = find(frame, JButton.class, b -> b.getText().equals(key("GuiCreateDatabaseCloseButton")));
    JButton init = find(frame, JButton.class, b -> b.getText().equals(key("GuiCreateDatabaseInitDatabaseButton")));
    click(frame, key(button));
    // A rebuild over an existing database asks first, and answer 0 confirms it.
    if (rebuild) {
      answer(0);
    }
    // The run counts as over only when its end text is written and both the close and init buttons
    // are enabled again.
    until(() -> out.getText().contains(end) && close.isEnabled() && init.isEnabled());
  }

  private int rows() throws Exception {
    try (Connection c = connect("druloadmin", "druloadmin")) {
      java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM drulo.DruloMesurement");
      rs.next();
      return rs.getInt(1);
    }
  }

  @Test
  public void createRebuildAndUpdate() throws Exception {
    try (Connection c = connect("druloadmin", "druloadmin")) {
      // Starts with no database and no program account, so the init creates both.
      c.createStatement().execute("DROP DATABASE IF EXISTS drulo");
      c.createStatement().execute("DROP USER IF EXISTS 'exampledbuser'@'localhost'");
    }
    GuiCreateDatabase frame = openWithAccount("druloadmin");
    run(frame, "GuiCreateDatabaseInitDatabaseButton", false, "end Database initalization");
    // the update account can log in and write into the new table
    try (Connection c = connect("exampledbuser", "DB_PASSWORD_PLACEHOLDER")) {
      c.createStatement().execute("INSERT INTO drulo.DruloMesurement (name, location) VALUES ('m1', 'Halle')");
    }
    assertEquals(1, rows());

    // A second init over the existing database rebuilds it after confirmation, which leaves the
    // table empty.
    run(frame, "GuiCreateDatabaseInitDatabaseButton", true, "end Database initalization");
    assertEquals(0, rows());

    run(frame, "GuiCreateDatabaseUpdateButton", false, "end Database update");
    onEdt(frame::dispose);
  }

  /**
   * The program's account is left from an earlier installation with another password: a new
   * database sets it again, and update runs with the chosen account, its button off meanwhile.
   */
  @Test
  public void newDatabaseAndUpdateWithAnOldProgramAccount() throws Exception {
    // Run before the init and again after it, so the update also meets the account with its old
    // password.
    String old = "ALTER USER 'exampledbuser'@'localhost' IDENTIFIED BY 'old'";
    try (Connection c = connect("druloadmin", "druloadmin")) {
      c.createStatement().execute("DROP DATABASE IF EXISTS drulo");
      c.createStatement().execute("CREATE USER IF NOT EXISTS 'exampledbuser'@'localhost' IDENTIFIED BY 'old'");
      c.createStatement().execute(old);
    }
    GuiCreateDatabase frame = openWithAccount("druloadmin");
    run(frame, "GuiCreateDatabaseInitDatabaseButton", false, "end Database initalization");
    // Logging in with the program's password works only if the init has set that password again.
    connect("exampledbuser", "DB_PASSWORD_PLACEHOLDER").close();
    try (Connection c = connect("druloadmin", "druloadmin")) {
      c.createStatement().execute(old);
    }
    JTextArea out = find(frame, JTextArea.class, t -> true);
    JButton update = find(frame, JButton.class, b -> b.getText().equals(key("GuiCreateDatabaseUpdateButton")));
    boolean[] enabled = new boolean[1];
    // The click and the check run in one event, so the button is seen disabled before the update's
    // work turns it back on.
    onEdt(() -> {
      update.doClick();
      enabled[0] = update.isEnabled();
    });
    assertFalse(enabled[0]);
    until(() -> out.getText().contains("end Database update") && update.isEnabled());
    onEdt(frame::dispose);
  }

  @Test
  public void wrongPasswordShowsErrorPane() throws Exception {
    GuiCreateDatabase frame = openWithAccount("wrong");
    click(frame, key("GuiCreateDatabaseInitDatabaseButton"));
    JOptionPane pane = find(waitForWindow(javax.swing.JDialog.class, w -> find(w, JOptionPane.class, p -> true) != null),
        JOptionPane.class, p -> true);
    // The pane shows the translated failure text, a blank line, and then the server's message.
    assertTrue(pane.getMessage().toString().startsWith(key("GuiCreateDatabaseDatabaseFailMessage") + "\n\nAccess denied"));
    answer(0);
    onEdt(frame::dispose);
  }
}
