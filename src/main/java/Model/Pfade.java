/*
 * Process-wide holder for the backup and restore paths. It is created on the first getInstance
 * call and shared by every caller, so a path set anywhere is seen everywhere.
 */
package Model;

/**
 * Singleton, das die Pfade fuer Sicherung und Wiederherstellung der Datenbank haelt
 */
public class Pfade {
  private static Pfade instance; ///< instanz des Pfade Objekts
  /**
   * GuiBackupDialog.tool joins this directory with a program name. While it is null, File yields
   * just the bare program name.
   */
  private String sqlServerPfad; ///< Verzeichnis mit mysqldump und mysql
  private String dbScriptPfad; ///< Pfad des Skripts zum Anlegen der Datenbank
  private String backupPfad; ///< Pfad der Sicherungsdatei
  private String backupVerzeichniss; ///< Verzeichnis der Sicherung

  private Pfade() {
  }

  public static synchronized Pfade getInstance() {
    if (instance == null) {
      instance = new Pfade();
    }
    return instance;
  }

  public String getsqlServerPfad() {
    return sqlServerPfad;
  }

  public void setsqlServerPfad(String sqlServerPfad) {
    this.sqlServerPfad = sqlServerPfad;
  }

  public void setdbScriptPfad(String dbScriptPfad) {
    this.dbScriptPfad = dbScriptPfad;
  }

  public void setbackupPfad(String backupPfad) {
    this.backupPfad = backupPfad;
  }

  public void setbackupVerzeichniss(String backupVerzeichniss) {
    this.backupVerzeichniss = backupVerzeichniss;
  }
}
