/*
 * Holds a database user name and password as one value: equals and hashCode both use exactly these
 * two fields, so two accounts with the same pair count as one in sets and maps.
 */
package View.GuiCreateDatabase;

import java.util.Objects;

/**
 * Benutzername und Passwort eines Datenbank-Administrators
 */
public class UserAccount {
  private String databaseUser; ///< Benutzername des Administrators
  private String databaseUserPassword; ///< Passwort des Administrators

  /**
   * Either argument may be null; Objects.equals and Objects.hash treat two nulls as equal, so null
   * fields compare and hash without error.
   */
  public UserAccount(String databaseUser, String databaseUserPassword) {
    this.databaseUser = databaseUser;
    this.databaseUserPassword = databaseUserPassword;
  }

  public String getDatabaseUser() {
    return databaseUser;
  }

  public String getDatabaseUserPassword() {
    return databaseUserPassword;
  }

  /**
   * Zwei Konten sind gleich, wenn Benutzername und Passwort gleich sind
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof UserAccount)) {
      return false;
    }
    UserAccount other = (UserAccount) obj;
    return Objects.equals(databaseUser, other.databaseUser)
        && Objects.equals(databaseUserPassword, other.databaseUserPassword);
  }

  public int hashCode() {
    return Objects.hash(databaseUser, databaseUserPassword);
  }
}
