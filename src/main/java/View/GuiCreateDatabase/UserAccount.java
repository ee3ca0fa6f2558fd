package View.GuiCreateDatabase;

// SKELETON: to be written (issue 4)
public class UserAccount {
  public String getDatabaseUser() { return null; }
  public String getDatabaseUserPassword() { return null; }
}
