package View.GuiCreateDB;

import javax.swing.JTextArea;

// SKELETON: to be written (issue 4)
public class CaptureOutputStream {
  public static void start(boolean b) { }
  public static void setJTextArea(JTextArea area) { }
  public static void stop() { }
}
