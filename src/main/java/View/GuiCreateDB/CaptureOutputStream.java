/*
 * Static switch that replaces System.out, and optionally System.err, with an auto-flushing
 * PrintStream. Its bytes are appended to the text area set by setJTextArea, and stop restores the
 * saved originals.
 */
package View.GuiCreateDB;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JTextArea;

/**
 * Leitet System.out (und auf Wunsch System.err) zwischen start und stop in eine JTextArea um
 */
public class CaptureOutputStream extends OutputStream {
  private static PrintStream oldOut; ///< System.out vor dem Start, null wenn nicht umgeleitet
  private static PrintStream oldErr; ///< System.err vor dem Start, null wenn nicht umgeleitet
  private static JTextArea textArea; ///< Ausgabefeld

  /**
   * Startet die Umleitung; laeuft schon eine, bleiben die zuerst gemerkten Streams
   * @param captureErr auch System.err umleiten
   */
  public static void start(boolean captureErr) {
    PrintStream capture = new PrintStream(new CaptureOutputStream(), true);
    // Saving only when nothing is saved yet keeps the real stream if start is called twice, so a
    // single stop still restores it.
    if (oldOut == null) {
      oldOut = System.out;
    }
    System.setOut(capture);
    if (captureErr) {
      if (oldErr == null) {
        oldErr = System.err;
      }
      System.setErr(capture);
    }
  }

  public static void setJTextArea(JTextArea area) {
    textArea = area;
  }

  /**
   * Stellt die alten Streams wieder her; ein zweiter Aufruf aendert nichts
   */
  public static void stop() {
    if (oldOut != null) {
      System.setOut(oldOut);
      oldOut = null;
    }
    if (oldErr != null) {
      System.setErr(oldErr);
      oldErr = null;
    }
  }

  public void write(int b) {
    write(new byte[] {(byte) b}, 0, 1);
  }

  /**
   * Bytes become text with the platform default charset, one write call at a time. When no text
   * area is set, the output is discarded.
   */
  public void write(byte[] b, int off, int len) {
    if (textArea != null) {
      textArea.append(new String(b, off, len));
    }
  }
}
