package View.GuiCreateDatabase;

import java.io.File;
import javax.swing.filechooser.FileFilter;

// SKELETON: to be written (issue 4)
public class FilenameFileFilter extends FileFilter {
  public FilenameFileFilter(String fileName, String description) { }
  public boolean accept(File f) { return true; }
  public String getDescription() { return null; }
}
