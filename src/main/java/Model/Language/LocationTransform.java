/*
 * Loads the UTF-8 German language file once into a Properties table and writes its texts onto
 * buttons, labels, titled borders and StringHolder objects. A caller registers one object with
 * addItem, and optionally a tooltip with addToolTipItem, then calls updateLastObject. Only the
 * most recent object is remembered, so each addItem must be followed by updateLastObject before
 * the next addItem. getLangKey and getLangValue look texts up directly.
 */
package Model.Language;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import Model.Properties.ProgramProperties;

/**
 * Singleton, das die Texte des Programms aus der Sprachdatei liest und auf die Objekte der
 * Oberflaeche setzt
 */
public class LocationTransform {
  private static final String LANGUAGE_FILE = "/Model/Language/German.properties"; ///< Sprachdatei
  private static LocationTransform instance; ///< instanz des LocationTransform Objekts
  private Properties texts = new Properties(); ///< die Texte der Sprachdatei
  private Object lastObject; ///< das zuletzt uebergebene Objekt
  private String lastKey; ///< der Schluessel des zuletzt uebergebenen Objekts
  private JComponent toolTipItem; ///< das Objekt, fuer das ein Tooltip gemerkt ist
  private String toolTipKey; ///< der Schluessel des Tooltips

  private LocationTransform() {
    // The file is read as a class-path resource. If reading fails, the exception is only logged
    // and texts stays empty, so every later lookup returns null or its fallback and objects keep
    // their initial text.
    try (InputStream in = LocationTransform.class.getResourceAsStream(LANGUAGE_FILE)) {
      texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    } catch (IOException ex) {
      if (ProgramProperties.getInstance() != null && ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "LocationTransform LocationTransform Methode", ex);
      }
    }
  }

  /**
   * Creates the single instance on first use; synchronized so two threads cannot both load the
   * language file.
   */
  public static synchronized LocationTransform getInstance() {
    if (instance == null) {
      instance = new LocationTransform();
    }
    return instance;
  }

  /**
   * Merkt sich das Objekt und seinen Schluessel als letztes Objekt
   * @param item JButton, JLabel, JRadioButton, TitledBorder oder StringHolder
   * @param key Schluessel in der Sprachdatei
   */
  public void addItem(Object item, String key) {
    lastObject = item;
    lastKey = key;
  }

  /**
   * Merkt sich einen Tooltip-Schluessel fuer das Objekt
   */
  public void addToolTipItem(JComponent item, String key) {
    toolTipItem = item;
    toolTipKey = key;
  }

  /**
   * Setzt den Text zum Schluessel auf das letzte Objekt und, falls gemerkt, seinen Tooltip
   */
  public void updateLastObject() {
    // A null key is looked up as the empty string. When the file has no text for the key, the
    // object keeps the text it was created with, such as the JLabel "Benutzer" in GuiGetRootUser.
    String text = texts.getProperty(lastKey == null ? "" : lastKey);
    if (text != null) {
      if (lastObject instanceof AbstractButton) {
        ((AbstractButton) lastObject).setText(text);
      } else if (lastObject instanceof JLabel) {
        ((JLabel) lastObject).setText(text);
      } else if (lastObject instanceof TitledBorder) {
        ((TitledBorder) lastObject).setTitle(text);
      } else if (lastObject instanceof StringHolder) {
        ((StringHolder) lastObject).setText(text);
      }
    }
    // The tooltip is applied only when it was registered for this same object. The stored item is
    // then cleared so a later updateLastObject does not apply it again.
    if (toolTipItem != null && toolTipItem == lastObject) {
      String tip = texts.getProperty(toolTipKey);
      if (tip != null) {
        toolTipItem.setToolTipText(tip);
      }
      toolTipItem = null;
    }
  }

  /**
   * @return der Text zum Schluessel
   */
  public String getLangKey(String key) {
    return texts.getProperty(key);
  }

  /**
   * @return der Text zum Schluessel, oder fallback wenn die Sprachdatei ihn nicht hat
   */
  public String getLangValue(String key, String fallback) {
    return texts.getProperty(key, fallback);
  }
}
