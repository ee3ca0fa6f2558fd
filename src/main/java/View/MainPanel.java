package View;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

// SKELETON: to be written (issue 2)
public class MainPanel extends JPanel {
  public MainPanel(JFrame frame) { }
  public JMenuBar getMenueBar() { return new JMenuBar(); }
}
