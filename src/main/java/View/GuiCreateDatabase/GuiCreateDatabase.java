/*
 * Shows a fixed-size window where an operator picks a database account. With that account the
 * operator can create the database from SQL scripts under the working directory's dbscript folder,
 * apply its update scripts, or open a backup and restore dialog. Every button click reaches
 * actionPerformed, which runs init and update on background threads; CaptureOutputStream copies
 * their printed output into the text area. The chosen account is the shared state: it arrives
 * through SubWindowStatesDatabase when a GuiGetRootUser window closes, and only then are init,
 * update and backup enabled. A server path picked in a file chooser is stored in ProgramProperties
 * and handed to Pfade before the backup dialog opens.
 */
package View.GuiCreateDatabase;

import Model.Language.LocationTransform;
import Model.Language.StringHolder;
import Model.Pfade;
import Model.Properties.ProgramProperties;

import View.GuiBackupDialog;
import View.GuiCreateDB.CaptureOutputStream;
import View.GuiCreateDB.CreateDatabase;
import View.GuiInfoPanel.GuiProgrammInfoPanel;

import interfaces.ChangeFilePathInterface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own ActionListener for all six buttons. It also implements ChangeFilePathInterface,
 * so the backup dialog can read and store the last backup folder through getFileChooserPath and
 * setFileChooserPath.
 */
public class GuiCreateDatabase
    extends JFrame implements ActionListener, ChangeFilePathInterface {

    /**
     * Frame width and height in pixels. They are used both for setSize and for centring the window
     * on the screen in jbInit.
     */
    private int sizex  = 610;
    private int sizey  = 420;
    private JTextArea textOutput;
    private JButton userAccountButton;
    private JButton startInitDatabaseButton;
    private JButton closeFrameButton;
    private JButton updateButton;
    private JButton backupButton;
    private JPanel leftPanel;
    private JPanel rightPanelSouth;
    private JPanel rightPanelNorth;
    /**
     * Stays null until a GuiGetRootUser dialog closes with an account. Init, update and backup
     * all require it to be non-null.
     */
    private UserAccount userAccount = null;
    /**
     * One listener instance, created in jbInit and attached to every GuiGetRootUser window this
     * frame opens, so every account dialog reports back through the same windowClosed.
     */
    private SubWindowStatesDatabase winListen = null;
    private JButton dbServerButton;
    /**
     * Shows the stored server path, or "-----" when none is stored. It is refreshed after a new
     * path is chosen.
     */
    private JLabel serverPathLable;

    /**
     * Every constructor delegates to jbInit, which builds and shows the frame. Exceptions are
     * printed and logged rather than rethrown, so construction returns even when jbInit stops
     * partway.
     */
    public GuiCreateDatabase() throws HeadlessException {
        try{
            jbInit();
        }catch(Exception e){
            e.printStackTrace();
            if(ProgramProperties.getInstance().getLogger()!=null){
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCreateDatabase GuiCreateDatabase Methode", e);
            }
        }
    }

    /**
     * Unlike the no-argument constructor, this one only logs a failure from jbInit and prints no
     * stack trace; the same holds for the two below.
     */
    public GuiCreateDatabase(GraphicsConfiguration configuration) {
        super(configuration);
        try{
            jbInit();
        }catch(Exception e){
            if(ProgramProperties.getInstance().getLogger()!=null){
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCreateDatabase GuiCreateDatabase Methode", e);
            }
        }
    }

    public GuiCreateDatabase(String title) throws HeadlessException {
        super(title);
        try{
            jbInit();
        }catch(Exception e){
            if(ProgramProperties.getInstance().getLogger()!=null){
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCreateDatabase GuiCreateDatabase Methode", e);
            }
        }
    }

    public GuiCreateDatabase(String title, GraphicsConfiguration configuration) {
        super(title, configuration);
        try{
            jbInit();
        }catch(Exception e){
            if(ProgramProperties.getInstance().getLogger()!=null){
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCreateDatabase GuiCreateDatabase Methode", e);
            }
        }
    }

    /**
     * Builds the layout, registers every visible text with LocationTransform under its key, wires
     * the listeners, sets the initial button states and finally makes the frame visible. Creating
     * the object therefore also shows it on screen.
     */
    private void jbInit()throws Exception{
        // The holder is registered under its key and updateLastObject is called before getText is
        // read, so the title is whatever the holder holds after that update and not necessarily
        // "Titel".
        StringHolder holderText = new StringHolder("Titel");
        LocationTransform.getInstance().addItem(holderText,"GuiCreateDatabaseFrameTitel");
        LocationTransform.getInstance().updateLastObject();
        setTitle(holderText.getText());

        winListen = new SubWindowStatesDatabase();
        this.leftPanel = new JPanel(new GridBagLayout());
        TitledBorder titledBorder = BorderFactory.createTitledBorder("Statemens");
        LocationTransform.getInstance().addItem(titledBorder,"GuiCreateDatabaseLeftBorder");
        LocationTransform.getInstance().updateLastObject();
        this.leftPanel.setBorder(titledBorder);
        // GridBagConstraints.REMAINDER gives the component a full row, and BOTH with weightx 1
        // lets the scroll pane take the panel's width.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(5,5,5,5);
        constraints.weightx = 1;
        constraints.gridheight = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.BOTH;

        // Twenty rows by 38 columns set the preferred size of the output area, which determines
        // how wide the left panel is. It is read-only because only captured output is written
        // there.
        textOutput = new JTextArea(20,38);
        textOutput.setEditable(false);
        textOutput.setFont(new Font("Arial", Font.PLAIN, 12));
        JScrollPane scrollTextOutput = new JScrollPane();
        scrollTextOutput.setViewportView(textOutput);
        leftPanel.add(scrollTextOutput, constraints);

        // rechts
        this.rightPanelNorth = new JPanel(new GridBagLayout());
        userAccountButton = new JButton("User");
        LocationTransform.getInstance().addItem(userAccountButton,"GuiCreateDatabaseUserButton");
        LocationTransform.getInstance().addToolTipItem(userAccountButton,"GuiCreateDatabaseToolTipUserButton");
        LocationTransform.getInstance().updateLastObject();
        startInitDatabaseButton = new JButton("initDatabase");
        LocationTransform.getInstance().addItem(startInitDatabaseButton,"GuiCreateDatabaseInitDatabaseButton");
        LocationTransform.getInstance().addToolTipItem(startInitDatabaseButton,"GuiCreateDatabaseToolTipInitDatabaseButton");
        LocationTransform.getInstance().updateLastObject();
        updateButton = new JButton("updateDatabase");
        LocationTransform.getInstance().addItem(updateButton,"GuiCreateDatabaseUpdateButton");
        LocationTransform.getInstance().addToolTipItem(updateButton,"GuiCreateDatabaseToolTipUpdateButton");
        LocationTransform.getInstance().updateLastObject();
        backupButton = new JButton("Backup / Restore");
        LocationTransform.getInstance().addItem(backupButton,"GuiCreateDatabaseBackupButton");
        LocationTransform.getInstance().addToolTipItem(backupButton,"GuiCreateDatabaseToolTipBackupButton");
        LocationTransform.getInstance().updateLastObject();

        // Each button gets a fresh constraints object with REMAINDER width, so the buttons stack
        // vertically in the order they are added (user, backup, init, update), not in the order
        // they were created.
        GridBagConstraints gridBagConstraintsRight = new GridBagConstraints();
        gridBagConstraintsRight.insets = new Insets(10,15,10,15);
        gridBagConstraintsRight.weightx = 1;
        gridBagConstraintsRight.gridheight = 1;
        gridBagConstraintsRight.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraintsRight.fill = GridBagConstraints.BOTH;
        this.rightPanelNorth.add(userAccountButton,gridBagConstraintsRight);
        gridBagConstraintsRight = new GridBagConstraints();
        gridBagConstraintsRight.insets = new Insets(10,15,15,15);
        gridBagConstraintsRight.weightx = 1;
        gridBagConstraintsRight.gridheight = 1;
        gridBagConstraintsRight.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraintsRight.fill = GridBagConstraints.BOTH;
        this.rightPanelNorth.add(backupButton,gridBagConstraintsRight);
        gridBagConstraintsRight = new GridBagConstraints();
        gridBagConstraintsRight.insets = new Insets(10,15,15,15);
        gridBagConstraintsRight.weightx = 1;
        gridBagConstraintsRight.gridheight = 1;
        gridBagConstraintsRight.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraintsRight.fill = GridBagConstraints.BOTH;
        this.rightPanelNorth.add(startInitDatabaseButton,gridBagConstraintsRight);
        gridBagConstraintsRight = new GridBagConstraints();
        gridBagConstraintsRight.insets = new Insets(10,15,15,15);
        gridBagConstraintsRight.weightx = 1;
        gridBagConstraintsRight.gridheight = 1;
        gridBagConstraintsRight.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraintsRight.fill = GridBagConstraints.BOTH;
        this.rightPanelNorth.add(updateButton,gridBagConstraintsRight);

        this.rightPanelSouth = new JPanel(new GridBagLayout());
        closeFrameButton = new JButton("Schließen");
        LocationTransform.getInstance().addItem(closeFrameButton,"GuiCreateDatabaseCloseButton");
        LocationTransform.getInstance().updateLastObject();

        gridBagConstraintsRight = new GridBagConstraints();
        // The large top inset of 50 pixels keeps the close button separated from the action
        // buttons above it.
        gridBagConstraintsRight.insets = new Insets(50,15,3,15);
        gridBagConstraintsRight.weightx = 1;
        gridBagConstraintsRight.gridheight = 1;
        gridBagConstraintsRight.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraintsRight.fill = GridBagConstraints.BOTH;
        this.rightPanelSouth.add(closeFrameButton,gridBagConstraintsRight);

        //dbServerPath
        JPanel dbServerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The zero top and bottom margins keep this button as short as the label beside it in the
        // south row.
        dbServerButton = new JButton("Serverpfad: ");
        dbServerButton.setMargin(new Insets(0,10,0,10));
        serverPathLable = new JLabel("nicht gesetzt");
        dbServerPanel.add(dbServerButton);
        dbServerPanel.add(serverPathLable);

        // A centred FlowLayout keeps the inner BorderLayout panel at its preferred size instead of
        // stretching it over the fixed-size frame.
        this.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER));
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.add(leftPanel, BorderLayout.WEST);

        JPanel buttonSplitPanel = new JPanel(new BorderLayout());
        buttonSplitPanel.add(this.rightPanelNorth, BorderLayout.NORTH);
        buttonSplitPanel.add(this.rightPanelSouth, BorderLayout.SOUTH);
        contentPane.add(buttonSplitPanel, BorderLayout.EAST);
        contentPane.add(dbServerPanel, BorderLayout.SOUTH);
        this.getContentPane().add(contentPane);

        // All buttons share this frame as their listener; actionPerformed tells them apart by
        // comparing the event source.
        closeFrameButton.addActionListener(this);
        startInitDatabaseButton.addActionListener(this);
        userAccountButton.addActionListener(this);
        updateButton.addActionListener(this);
        backupButton.addActionListener(this);
        dbServerButton.addActionListener(this);

        // The update button is enabled only when the dbscript/update path exists under the working
        // directory and an account is chosen; windowClosed checks both again.
        if(this.checkIfUpdateExist() && this.userAccount!=null){
            this.updateButton.setEnabled(true);
        }else{
            this.updateButton.setEnabled(false);
        }
        // Init, update and backup stay disabled until SubWindowStatesDatabase.windowClosed receives
        // an account from GuiGetRootUser.
        this.startInitDatabaseButton.setEnabled(false);
        backupButton.setEnabled(false);

        // The label shows "-----" both when the MySQLServerPath key is absent and when it holds
        // only blanks.
        if (ProgramProperties.getInstance().containsKey("MySQLServerPath")) {
            String tmpPath = ProgramProperties.getInstance().getProperty("MySQLServerPath", "");
            if(tmpPath!=null && !tmpPath.trim().equals("")){
                this.serverPathLable.setText(tmpPath);
            }else{
                this.serverPathLable.setText("-----");
            }
        } else {
            this.serverPathLable.setText("-----");
        }


        // Closing the window disposes only this frame and does not exit the application.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setSize(sizex,sizey);
        this.setResizable(false);
        // Centres the frame. For example, on a 1920 by 1080 screen: x = 960 - 305 = 655 and y =
        // 540 - 210 = 330.
        this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 -
                         this.sizex / 2,
                         Toolkit.getDefaultToolkit().getScreenSize().height /
                         2 - this.sizey / 2);
        this.setVisible(true);
    }

    /**
     * The branches are separate if statements, not else-if; each one checks the source on its own,
     * and at most one matches a given event.
     */
    public void actionPerformed(ActionEvent ae){
        if(ae.getSource()==closeFrameButton){
            dispose();
        }

        // Does nothing until an account has been chosen. The work runs on its own thread so the
        // window keeps repainting while the scripts run.
        if(ae.getSource()==startInitDatabaseButton && this.userAccount!=null){
            Thread createDatabase = new Thread(new Runnable(){
                public void run() {
                    closeFrameButton.setEnabled(false);
                    startInitDatabaseButton.setEnabled(false);
                    // Capture is started and bound to textOutput before the first println, so the
                    // path and check lines printed below appear in the area. The area is cleared
                    // of any earlier run.
                    CaptureOutputStream.start(true);
                    CaptureOutputStream.setJTextArea(textOutput);
                    textOutput.setText("");
                    CreateDatabase initDatabase = new CreateDatabase();
                    // Every script path is built from the working directory, so the dbscript
                    // folder has to sit beside where the program was started.
                    String absPath = System.getProperty("user.dir");
                    System.out.println(absPath);
                    try {
                        // The result chooses the branch. An existing database requires
                        // confirmation; a missing one is created straight away.
                        boolean isDbExist = initDatabase.testIfDatabaseExist(userAccount.getDatabaseUser(),userAccount.getDatabaseUserPassword());

                        if(isDbExist){
                            // The operator must confirm before the scripts run again over an
                            // existing database; Cancel, or closing the dialog, leads to the abort
                            // message and runs no script.
                            if(shouldProceedIfDatabaseExist()){
                                System.out.println("check Database: ");
                                System.out.println("Test if Database exist: " + isDbExist);
                                System.out.println("Test if Database user exist: " + initDatabase.testIfDatabaseUserExist(userAccount.getDatabaseUser(), userAccount.getDatabaseUserPassword()) + "\n");
                                // The scripts run in the fixed order createDb, createTables,
                                // setKeys. The last argument names the database each connection
                                // targets: "mysql" for the first and third scripts, "drulo" for
                                // the tables.
                                initDatabase.setupDB(new File(absPath + "/dbscript/createDb.sql"), userAccount.getDatabaseUser(), userAccount.getDatabaseUserPassword(),"mysql");
                                initDatabase.setupDB(new File(absPath + "/dbscript/createTables.sql"), userAccount.getDatabaseUser(), userAccount.getDatabaseUserPassword(),"drulo");
                                initDatabase.setupDB(new File(absPath + "/dbscript/setKeys.sql"),userAccount.getDatabaseUser(), userAccount.getDatabaseUserPassword(),"mysql");

                                // Update scripts run after the base scripts; a null result (no
                                // update folder) skips them, and an empty folder runs nothing.
                                String [] updateFiles=getUpdateFileNames();
                                if(updateFiles!=null){
                                    for(int i=0;i<updateFiles.length;i++){
                                    // Update scripts connect with the account chosen in the user
                                    // dialog, as the scripts above do.
                                    initDatabase.setupDB(new File(absPath + "/dbscript/update/" + updateFiles[i]),userAccount.getDatabaseUser(), userAccount.getDatabaseUserPassword(),"drulo");
                                    }
                                }
                                textOutput.append("####################################\n");
                                textOutput.append("end Database initalization\n");
                                closeFrameButton.setEnabled(true);
                            }else{
                                textOutput.append("####################################\n");
                                textOutput.append("Database initalization aborted\n");
                                closeFrameButton.setEnabled(true);
                            }
                        }else{
                            // Without an existing database there is no confirmation. This branch
                            // runs createDb, createTables and setKeys followed by the update scripts.
                            System.out.println("check Database: ");
                            System.out.println("Test if Database exist: " + isDbExist);
                            System.out.println("Test if Database user exist: " + initDatabase.testIfDatabaseUserExist(userAccount.getDatabaseUser(), userAccount.getDatabaseUserPassword()) + "\n");
                            initDatabase.setupDB(new File(absPath + "/dbscript/createDb.sql"), userAccount.getDatabaseUser(), userAccount.getDatabaseUserPassword(),"mysql");
                            initDatabase.setupDB(new File(absPath + "/dbscript/createTables.sql"), userAccount.getDatabaseUser(), userAccount.getDatabaseUserPassword(),"drulo");
                            initDatabase.setupDB(new File(absPath + "/dbscript/setKeys.sql"),userAccount.getDatabaseUser(), userAccount.getDatabaseUserPassword(),"mysql");
                            String [] updateFiles=getUpdateFileNames();
                            if(updateFiles!=null){
                                for(int i=0;i<updateFiles.length;i++){
                                    initDatabase.setupDB(new File(absPath + "/dbscript/update/" + updateFiles[i]),userAccount.getDatabaseUser(), userAccount.getDatabaseUserPassword(),"drulo");
                                }
                            }
                            textOutput.append("####################################\n");
                            textOutput.append("end Database initalization\n");
                            closeFrameButton.setEnabled(true);
                        }
                    } catch (SQLException ex) {
                        // On failure capture is stopped, init and close are re-enabled, and a
                        // localized error named by the key pair is shown before logging. The same
                        // stop and re-enable steps then run again after the try.
                        CaptureOutputStream.stop();
                        startInitDatabaseButton.setEnabled(true);
                        closeFrameButton.setEnabled(true);
                        showErrorPane(ex,"GuiCreateDatabaseDatabaseFailMessage","GuiCreateDatabaseDatabaseFailFrameText");
                        if(ProgramProperties.getInstance().getLogger()!=null){
                           ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCreateDatabase actionPerformed Methode", ex);
                        }
                    } catch (IOException ex) {
                        CaptureOutputStream.stop();
                        startInitDatabaseButton.setEnabled(true);
                        closeFrameButton.setEnabled(true);
                        showErrorPane(ex,"GuiCreateDatabaseIOFailMessage","GuiCreateDatabaseIOFailFrameText");
                        if(ProgramProperties.getInstance().getLogger()!=null){
                           ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCreateDatabase actionPerformed Methode", ex);
                        }
                    } catch (ClassNotFoundException ex) {
                        CaptureOutputStream.stop();
                        startInitDatabaseButton.setEnabled(true);
                        closeFrameButton.setEnabled(true);
                        showErrorPane(ex,"GuiCreateDatabaseDatabaseDriverFailMessage","GuiCreateDatabaseDatabaseDriverFailFrameText");
                        if(ProgramProperties.getInstance().getLogger()!=null){
                           ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCreateDatabase actionPerformed Methode", ex);
                        }
                    }
                    // Reached after success, after an abort and after any caught failure, so the
                    // buttons always come back once the thread ends.
                    CaptureOutputStream.stop();
                    startInitDatabaseButton.setEnabled(true);
                    closeFrameButton.setEnabled(true);
                }
            });
            createDatabase.start();
        }

        if(ae.getSource()==this.userAccountButton){
            // The dialog receives the current account, which is null on the first visit. This
            // frame stays disabled until SubWindowStatesDatabase.windowClosed re-enables it when
            // the dialog closes.
            GuiGetRootUser userFrame = new GuiGetRootUser(userAccount);
            userFrame .addWindowListener(getWinListen());
            this.setEnabled(false);
        }
        if(ae.getSource()==this.updateButton){
            // Like init, update runs with the chosen account; its button is enabled only once one
            // is chosen. It leaves startInitDatabaseButton untouched, and its own button stays
            // disabled until the run has ended, so the scripts are not run twice at once.
            updateButton.setEnabled(false);
            // Only the update scripts are run, against "drulo", and only if the database already
            // exists.
            Thread updateDatabase = new Thread(new Runnable(){
                public void run() {
                    closeFrameButton.setEnabled(false);

                    // Same capture set-up as init: start capture, bind it to textOutput, then
                    // clear the area before printing.
                    CaptureOutputStream.start(true);
                    CaptureOutputStream.setJTextArea(textOutput);
                    textOutput.setText("");
                    CreateDatabase initDatabase = new CreateDatabase();
                    String absPath = System.getProperty("user.dir");
                    System.out.println(absPath);
                    try {
                        // When the database does not exist, nothing is run or appended. The thread
                        // only stops capture and re-enables close and update.
                        boolean isDbExist = initDatabase.testIfDatabaseExist(userAccount.getDatabaseUser(),userAccount.getDatabaseUserPassword());

                        if(isDbExist){

                            System.out.println("check Database: ");
                            System.out.println("Test if Database exist: " + isDbExist);
                            String [] updateFiles=getUpdateFileNames();
                            if(updateFiles!=null){
                                // getUpdateFileNames sorts the names, so update scripts run in
                                // the order of their file names.
                                for(int i=0;i<updateFiles.length;i++){
                                    initDatabase.setupDB(new File(absPath + "/dbscript/update/" + updateFiles[i]),userAccount.getDatabaseUser(),userAccount.getDatabaseUserPassword(),"drulo");
                                }
                            }

                            textOutput.append("####################################\n");
                            textOutput.append("end Database update\n");
                            closeFrameButton.setEnabled(true);
                        }
                    } catch (SQLException ex) {
                        // Shows the localized error and logs it; update itself is re-enabled only
                        // by the lines after the try, which every path reaches.
                        CaptureOutputStream.stop();
                        closeFrameButton.setEnabled(true);
                        showErrorPane(ex,"GuiCreateDatabaseDatabaseFailMessage","GuiCreateDatabaseDatabaseFailFrameText");
                        if(ProgramProperties.getInstance().getLogger()!=null){
                           ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCreateDatabase actionPerformed Methode", ex);
                        }
                    } catch (IOException ex) {
                        CaptureOutputStream.stop();
                        closeFrameButton.setEnabled(true);
                        showErrorPane(ex,"GuiCreateDatabaseIOFailMessage","GuiCreateDatabaseIOFailFrameText");
                        if(ProgramProperties.getInstance().getLogger()!=null){
                           ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCreateDatabase actionPerformed Methode", ex);
                        }
                    } catch (ClassNotFoundException ex) {
                        CaptureOutputStream.stop();
                        closeFrameButton.setEnabled(true);
                        showErrorPane(ex,"GuiCreateDatabaseDatabaseDriverFailMessage","GuiCreateDatabaseDatabaseDriverFailFrameText");
                        if(ProgramProperties.getInstance().getLogger()!=null){
                           ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCreateDatabase actionPerformed Methode", ex);
                        }
                    }
                    // Runs on every path, including the one where the database did not exist, so
                    // the update button always comes back.
                    CaptureOutputStream.stop();
                    closeFrameButton.setEnabled(true);
                    updateButton.setEnabled(true);
                }
            });
            updateDatabase.start();
        }

        if(ae.getSource()==this.dbServerButton){
            // The chooser opens at the "C:" drive path.
            JFileChooser fc = new JFileChooser("C:");
            //win
            FilenameFileFilter fileFilter = new FilenameFileFilter("mysqldump.exe",
                                                         "MySql Dump");

            fc.setAcceptAllFileFilterUsed(false);
            fc.setMultiSelectionEnabled(false);
            fc.setFileFilter(fileFilter);
            int returnVal = fc.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // The directory the chooser was showing is stored, not the selected file. For
                // example, picking a file inside a folder named bin stores the bin folder's path.
                String pfad = fc.getCurrentDirectory().toString();
                if (pfad != null &&
                    !pfad.trim().equals("")) {
                    // The property is set and the label updated before saving; if saveProperties
                    // throws an IOException, it is only logged and the label still shows the new
                    // path.
                    ProgramProperties.getInstance().setProperty("MySQLServerPath", pfad);
                    this.serverPathLable.setText(pfad);
                    try {
                        ProgramProperties.getInstance().saveProperties();
                    }
                    catch (IOException ex) {
                        if(ProgramProperties.getInstance().getLogger()!=null){
                           ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCreateDatabase actionPerformed SaveSeverPath", ex);
                        }
                    }
                }
            }
        }

        // Backup requires an account whose user and password are both non-blank after trimming;
        // otherwise the click does nothing.
        if(ae.getSource()==this.backupButton && this.userAccount!=null && !this.userAccount.getDatabaseUser().trim().equals("") && !this.userAccount.getDatabaseUserPassword().trim().equals("")){

            String backupMySQLServerPath = "";
            // Without a stored non-blank server path the click also does nothing and shows no
            // message.
            if (ProgramProperties.getInstance().containsKey("MySQLServerPath")) {
                backupMySQLServerPath = ProgramProperties.getInstance().getProperty("MySQLServerPath", "");

                if(backupMySQLServerPath!=null && !backupMySQLServerPath.trim().equals("")){
                     // Pfade is loaded with the server path and with backslash-separated script
                     // and backup locations under the working directory and the user's home
                     // directory before the dialog is built.
                     Pfade.getInstance().setsqlServerPfad(backupMySQLServerPath);
                     Pfade.getInstance().setdbScriptPfad(System.getProperty("user.dir") + "\\dbscript\\createdb.sql");
                     Pfade.getInstance().setbackupPfad(System.getProperty("user.home") + "\\ExampleCo\\Backup.sql");
                     Pfade.getInstance().setbackupVerzeichniss(System.getProperty("user.home") + "\\ExampleCo\\");
                     // The dialog is modal, targets the "drulo" database, and receives the trimmed
                     // credentials and the program version.
                     GuiBackupDialog backup = new GuiBackupDialog(this,
                             true,
                             "drulo",
                         this.userAccount.getDatabaseUser().trim(),
                         this.userAccount.getDatabaseUserPassword().trim(),
                         GuiProgrammInfoPanel.PROGRAMM_VERSION);
                         // Every text comes from LocationTransform by key. The second argument is
                         // the German fallback used when the key yields no translation.
                         backup.setAbbrechenButton(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupCloseButton", "Schließen"));

                         backup.setbackuptext(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupBackupText",
                                                             "<html>&nbsp Durch betätigen der Schaltfläche '...' ist es Ihnen " +
                                                             "möglich den <p/>&nbsp Speicherort der Sicherungsdatei zu bestimmen. Anschließend können <p/>&nbsp Sie die Sicherung durch betätigen der unternen Schaltfläche starten.</html>"));

                         backup.setBackupButton(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupBackupButton", "Backup"));

                         backup.setStartBackupButton(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupStartBackupButton", "Start Backup"));

                         backup.setBackupZurueckButton(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupBackButton", "Zurück"));

                         backup.setRestoretext(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupRestText",
                                                             "<html>&nbsp Durch betätigen der Schaltfläche '...' ist es Ihnen " +
                                                             "möglich den Speicherort <p/>&nbsp der Sicherungsdatei aus zu wählen. Anschließend können " +
                                                             "Sie die <p/>&nbsp Wiederherstellung der Daten durch betätigen der unternen Schaltfläche <p/>&nbsp starten.</html>"));

                         backup.setRestoreButton(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupRestButton", "Restore"));

                         backup.setStartRestoreButton(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupStartRestButton", "Start Restore"));

                         backup.setRestoreZurueckButton(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupBackButton", "Zurück"));

                         backup.setmsgOverwriteFiles(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupMsgOverwriteFiles",
                                                             "Achtung ! \nAlle relevanten Daten im Verzeichnis " +
                                                             "ExampleCo werden gelöscht."));

                         backup.setmsgSetBackupName(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupMsgSetBackupName",
                                                             "Bitte wählen Sie zuerst den Speicherort der " +
                                                             "Backupdatei aus!"));

                         backup.setmsgBackupErstellt(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupMsgBackupErstellt",
                                                             "Eine Sicherung der Daten wurde erstellt und " +
                                                             "gespeichert."));

                         backup.setmsgChooseBackupname(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupMsgChooseBackupname",
                                                             "Bitte wählen Sie zuerst eine Backupdatei aus."));

                         backup.setInfoLabel(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupInfoText",
                                                             "<html>&nbsp Bitte betätigen Sie in der linken Navigationsleiste eine " +
                                                             "Schaltfläche. Durch die <p/>&nbsp Betätigung einer der Schaltfläche, gelangen Sie " +
                                                             "in die entsprechende <p/>&nbsp Funktion dieses Assistenten. Zum Verlassen " +
                                                             "dieses Dialogs betätigen Sie bitte <p/>&nbsp die rechte Schaltfläche.</html>"));

                         backup.setinfo(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupInfoTitel", "Information"));

                         backup.setattention(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupErrorTitel", "Achtung !"));

                         //gemeinsamer Backup-Pfad speichern
                         backup.setChoosenPath(this);

                         backup.showDialog();
                    }
            }
        }
    }

    /**
     * Paths that are blank after trimming are ignored. Unlike the server path, saveProperties is
     * not called here.
     */
    public void setFileChooserPath(String path) {
        if(!path.trim().equals("")){
            ProgramProperties.getInstance().setProperty("BackupPath", path);
        }
    }

    /**
     * Falls back to the user's home directory until a backup path has been stored.
     */
    public String getFileChooserPath() {
        return ProgramProperties.getInstance().getProperty(
                "BackupPath",
                System.getProperty("user.home"));
    }

    /**
     * Answers whether dbscript/update exists under the working directory. exists() is also true
     * for a plain file of that name.
     */
    private boolean checkIfUpdateExist(){
        boolean ret = true;
        String absPath = System.getProperty("user.dir");
        File file = new File(absPath + "/dbscript/update/");
        if(!file.exists()){
            ret = false;
        }
        return ret;
    }

    /**
     * Returns null when the path is absent, and an empty array for an empty directory. Callers
     * must handle both. The names are sorted, so the scripts run in name order.
     */
    private String [] getUpdateFileNames(){
        String absPath = System.getProperty("user.dir");
        String [] updateFiles=null;
        File file = null;
        if(checkIfUpdateExist()){
            file = new File(absPath + "/dbscript/update/");
            // list() returns null when the path is not a directory or cannot be read, so sorting
            // is skipped then. The sort is by character, not by number: "10.sql" runs before
            // "2.sql".
            updateFiles=file.list();
            if(updateFiles!=null){
                Arrays.sort(updateFiles);
            }
        }
        return updateFiles;
    }

    /**
     * Asks with a warning dialog whether to run the scripts over an existing database. Its two
     * button texts, message and title are localized by key, and only the first option yields true.
     */
    private boolean shouldProceedIfDatabaseExist(){
        boolean procceed=false;
          StringHolder holderOkButton = new StringHolder("OkButton");
          LocationTransform.getInstance().addItem(holderOkButton,"OkButton");
          LocationTransform.getInstance().updateLastObject();

          StringHolder holderChancelButton = new StringHolder("Chancelbutton");
          LocationTransform.getInstance().addItem(holderChancelButton,"ChancelButton");
          LocationTransform.getInstance().updateLastObject();

          StringHolder holderText = new StringHolder("Warning Text");
          LocationTransform.getInstance().addItem(holderText,"GuiCreateDatabaseProceedWarningText");
          LocationTransform.getInstance().updateLastObject();

          StringHolder holderFrame = new StringHolder("FrameText");
          LocationTransform.getInstance().addItem(holderFrame,"GuiCreateDatabaseProceedFrameText");
          LocationTransform.getInstance().updateLastObject();

          // The button order gives the return codes: index 0 is the OK text, which is also the
          // default, and index 1 is cancel.
          Object[] options = {holderOkButton.getText(), holderChancelButton.getText()};
          // A null parent centres the dialog on the screen instead of on this frame.
          int ok = JOptionPane.showOptionDialog(null, holderText.getText(),
                                 holderFrame.getText(),
                                 JOptionPane.DEFAULT_OPTION,
                                 JOptionPane.WARNING_MESSAGE,
                                 null,
                                 options,
                                 options[0]);

          switch (ok) {
          // Ok Botton
          case 0:
              procceed = true;
            break;
          case 1:
              procceed = false;
              break;
          // The dialog is closed without a choice. It counts as cancel.
          case JOptionPane.CLOSED_OPTION:
              procceed = false;
              break;
          }

        return procceed;
    }

    /**
     * Shows an error box whose text is the localized message for textMeldung followed by the
     * exception message, under the localized title for textOverschrift.
     */
    private void showErrorPane(Exception ex,
                               String textMeldung,
                               String textOverschrift){
        StringHolder holderText = new StringHolder("MessageText");
        LocationTransform.getInstance().addItem(holderText,textMeldung);
        LocationTransform.getInstance().updateLastObject();

        StringHolder holderFrame = new StringHolder("FrameText");
        LocationTransform.getInstance().addItem(holderFrame,textOverschrift);
        LocationTransform.getInstance().updateLastObject();

        // A message may be null; it is then shown as "null".
        String tmpText=String.valueOf(ex.getMessage());
        // Only the first line of a multi-line message is shown. For example, "Access denied\nat
        // ..." becomes "Access denied". A message that starts with a newline (index 0) goes to the
        // else branch and is shown whole.
        if(tmpText.indexOf("\n")>0){
            tmpText = ex.getMessage().substring(0,tmpText.indexOf("\n"));
            JOptionPane.showMessageDialog(null,
                                          holderText.getText() + "\n\n" +
                                          tmpText + "\n\n",
                                          holderFrame.getText(),
                                          JOptionPane.
                                          ERROR_MESSAGE);
        }else{
            JOptionPane.showMessageDialog(null,
                                          holderText.getText() + "\n\n" +
                                          ex.getMessage() + "\n\n",
                                          holderFrame.getText(),
                                          JOptionPane.
                                          ERROR_MESSAGE);
        }
    }

    /**
     * Returns the single listener created in jbInit.
     */
    public SubWindowStatesDatabase getWinListen() {
        return winListen;
    }

    /**
     * Of all the window events, only windowClosed does anything; the other handlers are empty.
     */
    private class SubWindowStatesDatabase implements WindowListener{

        public void windowOpened(WindowEvent we) {
        }

        public void windowClosing(WindowEvent we) {
        }

        public void windowClosed(WindowEvent we) {
            // Only GuiGetRootUser windows are handled. Closing one always re-enables this frame,
            // whether or not an account came back.
            if(we.getSource() instanceof GuiGetRootUser){
                setEnabled(true);
                GuiCreateDatabase.this.requestFocus();
                // A null account from the dialog leaves the current account and every button state
                // unchanged.
                if(((GuiGetRootUser)we.getSource()).getUserAccount()!=null){
                    UserAccount tmpUserAcc = ((GuiGetRootUser)we.getSource()).getUserAccount();
                    if(userAccount==null){
                        userAccount=tmpUserAcc;
                        startInitDatabaseButton.setEnabled(true);
                        // Update is enabled only if the dbscript/update path exists; init and
                        // backup are enabled unconditionally once an account is set.
                        updateButton.setEnabled(checkIfUpdateExist());
                        backupButton.setEnabled(true);
                    }else{
                        // An account equal to the current one, by equals, changes nothing. A
                        // different one replaces it and enables init, update and backup.
                        if(!userAccount.equals(tmpUserAcc)){
                            userAccount=tmpUserAcc;
                            startInitDatabaseButton.setEnabled(true);
                            updateButton.setEnabled(checkIfUpdateExist());
                            backupButton.setEnabled(true);
                        }
                    }
                }
            }
        }

        public void windowIconified(WindowEvent we) {
        }

        public void windowDeiconified(WindowEvent we) {
        }

        public void windowActivated(WindowEvent we) {
        }

        public void windowDeactivated(WindowEvent we) {
        }
    }
}
