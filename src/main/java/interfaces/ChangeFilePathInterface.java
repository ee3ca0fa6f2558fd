/*
 * Lets file dialogs read and update a shared last-used path.
 */
package interfaces;

/**
 * Haelt den zuletzt im Dateiauswahldialog gewaehlten Pfad
 */
public interface ChangeFilePathInterface {
  public String getFileChooserPath();

  public void setFileChooserPath(String path);
}
