/*
 * Mutable text box that lets updateLastObject replace a plain String, such as a window title,
 * which is read back with getText.
 */
package Model.Language;

/**
 * Haelt einen Text, der ueber LocationTransform in die Programmsprache gesetzt wird
 */
public class StringHolder {
  private String text; ///< der gehaltene Text

  public StringHolder(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
