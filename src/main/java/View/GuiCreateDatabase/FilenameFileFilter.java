/*
 * File chooser filter that keeps directories visible for navigation and shows only files whose
 * name equals the given one.
 */
package View.GuiCreateDatabase;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter fuer den Dateiauswahldialog: zeigt Verzeichnisse und Dateien mit genau dem
 * angegebenen Namen
 */
public class FilenameFileFilter extends FileFilter {
  private String fileName; ///< Name der gesuchten Datei
  private String description; ///< Beschreibung des Filters im Dialog

  public FilenameFileFilter(String fileName, String description) {
    this.fileName = fileName;
    this.description = description;
  }

  public boolean accept(File f) {
    // String.equals is case-sensitive, so a filter for createDb.sql hides CreateDb.sql.
    return f.isDirectory() || f.getName().equals(fileName);
  }

  public String getDescription() {
    return description;
  }
}
