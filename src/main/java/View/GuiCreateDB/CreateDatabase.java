package View.GuiCreateDB;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

// SKELETON: to be written (issue 4)
public class CreateDatabase {
  public boolean testIfDatabaseExist(String user, String pw) throws SQLException, ClassNotFoundException { return false; }
  public boolean testIfDatabaseUserExist(String user, String pw) throws SQLException, ClassNotFoundException { return false; }
  public void setupDB(File script, String user, String pw, String database) throws IOException, SQLException, ClassNotFoundException { }
}
