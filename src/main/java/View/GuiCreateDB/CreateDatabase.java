/*
 * Talks to the MySQL server on localhost over JDBC. The two test methods connect without selecting
 * a database and query the server catalogs for the drulo schema and the program user. setupDB runs
 * a SQL script statement by statement against a given database. Each method opens its own
 * connection and closes it through try-with-resources.
 */
package View.GuiCreateDB;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Legt die Datenbank drulo ueber JDBC auf dem MySQL Server des Rechners an und prueft sie
 */
public class CreateDatabase {
  private static final String DRIVER = "com.mysql.jdbc.Driver"; ///< JDBC Treiber
  private static final String URL = "jdbc:mysql://localhost/"; ///< Server auf dem eigenen Rechner
  private static final String DATABASE = "drulo"; ///< Name der Programmdatenbank
  private static final String DATABASE_USER = "exampledbuser"; ///< Benutzer, den createDb.sql fuer das Programm anlegt

  /**
   * Verbindung zum Server, ohne Datenbank wenn database leer ist
   */
  private Connection getConnection(String user, String pw, String database) throws SQLException, ClassNotFoundException {
    Class.forName(DRIVER);
    // With an empty database, nothing stands between the slash and ?useSSL=false, which gives a
    // server connection with no default schema.
    return DriverManager.getConnection(URL + database + "?useSSL=false", user, pw);
  }

  /**
   * @return ob die Datenbank drulo existiert
   */
  public boolean testIfDatabaseExist(String user, String pw) throws SQLException, ClassNotFoundException {
    try (Connection con = getConnection(user, pw, "");
         PreparedStatement ps = con.prepareStatement("SELECT SCHEMA_NAME FROM information_schema.SCHEMATA WHERE SCHEMA_NAME = ?")) {
      ps.setString(1, DATABASE);
      // next() is true when at least one row matches, so the result only tells whether the name
      // exists.
      return ps.executeQuery().next();
    }
  }

  /**
   * @return ob der Benutzer existiert, den createDb.sql fuer das Programm anlegt
   */
  public boolean testIfDatabaseUserExist(String user, String pw) throws SQLException, ClassNotFoundException {
    try (Connection con = getConnection(user, pw, "");
         PreparedStatement ps = con.prepareStatement("SELECT User FROM mysql.user WHERE User = ?")) {
      ps.setString(1, DATABASE_USER);
      return ps.executeQuery().next();
    }
  }

  /**
   * Fuehrt die durch ';' getrennten Anweisungen des Skripts einzeln auf der Datenbank aus und
   * gibt jede aus
   */
  public void setupDB(File script, String user, String pw, String database) throws IOException, SQLException, ClassNotFoundException {
    String text = new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8);
    try (Connection con = getConnection(user, pw, database);
         Statement st = con.createStatement()) {
      // Any ';' ends a statement, so the script must not contain semicolons inside strings or
      // comments. Empty pieces, such as the one after the final ';', are skipped.
      for (String sql : text.split(";")) {
        if (!sql.trim().equals("")) {
          // Output goes through System.out, so while CaptureOutputStream is started each statement
          // appears in its text area before it runs. The first failing statement throws, and the
          // remaining statements are not executed.
          System.out.println(sql.trim());
          st.execute(sql);
        }
      }
    }
  }
}
