/*
 * Asks for the database administrator's name and password in a small window that the constructor
 * builds and shows at once. The title, labels and buttons take their texts from LocationTransform
 * and keep their German defaults when the language file lacks a key. The window is not modal, so
 * the constructor returns immediately. A caller reads getUserAccount only after the window has
 * closed, and null there means cancel or closing from the frame.
 */
package View.GuiCreateDatabase;

import Model.Language.LocationTransform;
import Model.Language.StringHolder;
import Model.Properties.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Nicht modales Fenster, das Benutzername und Passwort des Datenbank-Administrators abfragt.
 * Das Fenster wird beim Schliessen verworfen (dispose), damit windowClosed gemeldet wird.
 */
public class GuiGetRootUser extends JFrame implements ActionListener {
  private int sizex = 300; ///< Fensterbreite
  private int sizey = 150; ///< Fensterhoehe
  private JTextField userField; ///< Eingabe Benutzername
  private JPasswordField passwordField; ///< Eingabe Passwort
  private JButton okButton; ///< Uebernehmen
  private JButton cancelButton; ///< Abbrechen
  private UserAccount userAccount = null; ///< eingegebenes Konto, null bis OK betaetigt wurde

  /**
   * Zeigt das Fenster
   * @param current bisheriges Konto zum Vorbelegen, darf null sein
   */
  public GuiGetRootUser(UserAccount current) {
    try {
      jbInit(current);
    } catch (Exception e) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiGetRootUser GuiGetRootUser Methode", e);
      }
    }
  }

  private void jbInit(UserAccount current) throws Exception {
    // The title is not a component, so it goes through a StringHolder that updateLastObject can
    // set and setTitle then reads.
    StringHolder holderText = new StringHolder("Administrator");
    LocationTransform.getInstance().addItem(holderText, "GuiGetRootUserFrameTitel");
    // Each addItem is followed at once by updateLastObject, because LocationTransform remembers
    // only the most recent object.
    LocationTransform.getInstance().updateLastObject();
    setTitle(holderText.getText());

    JLabel userLabel = new JLabel("Benutzer");
    LocationTransform.getInstance().addItem(userLabel, "GuiGetRootUserUserLabel");
    LocationTransform.getInstance().updateLastObject();
    JLabel passwordLabel = new JLabel("Passwort");
    LocationTransform.getInstance().addItem(passwordLabel, "GuiGetRootUserPasswordLabel");
    LocationTransform.getInstance().updateLastObject();
    userField = new JTextField(15);
    passwordField = new JPasswordField(15);
    // A previous account prefills both fields, so reopening the window shows the last entry.
    if (current != null) {
      userField.setText(current.getDatabaseUser());
      passwordField.setText(current.getDatabaseUserPassword());
    }

    JPanel fieldPanel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(5, 5, 5, 5);
    constraints.fill = GridBagConstraints.BOTH;
    // The label keeps gridwidth 1 and the field's REMAINDER ends the row, which gives a two-column
    // grid of labels and fields.
    fieldPanel.add(userLabel, constraints);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    fieldPanel.add(userField, constraints);
    constraints.gridwidth = 1;
    fieldPanel.add(passwordLabel, constraints);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    fieldPanel.add(passwordField, constraints);

    okButton = new JButton("OK");
    LocationTransform.getInstance().addItem(okButton, "OkButton");
    LocationTransform.getInstance().updateLastObject();
    cancelButton = new JButton("Abbrechen");
    LocationTransform.getInstance().addItem(cancelButton, "ChancelButton");
    LocationTransform.getInstance().updateLastObject();
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(fieldPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // Schliessen ueber das Fenstermenue verwirft das Fenster ohne Konto
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    setSize(sizex, sizey);
    setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2,
                Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);
    // Shown from inside the constructor, so the window is already visible before the caller holds
    // the reference.
    setVisible(true);
  }

  /**
   * OK merkt sich das Konto, Abbrechen nicht; beide verwerfen das Fenster
   */
  public void actionPerformed(ActionEvent ae) {
    if (ae.getSource() == okButton) {
      // getPassword returns a char array, which is turned into a String for UserAccount. Both
      // fields are taken as they are, even when empty.
      userAccount = new UserAccount(userField.getText(), new String(passwordField.getPassword()));
    }
    // dispose runs for both buttons. Only okButton has set userAccount before it.
    dispose();
  }

  /**
   * @return das eingegebene Konto, null wenn abgebrochen wurde
   */
  public UserAccount getUserAccount() {
    return userAccount;
  }
}
