package View.GuiCreateDatabase;

import javax.swing.JFrame;

// SKELETON: to be written (issue 4)
public class GuiGetRootUser extends JFrame {
  public GuiGetRootUser(UserAccount current) { }
  public UserAccount getUserAccount() { return null; }
}
