/*
 * Shows a dialog for choosing serial line settings (port, baud rate, data bits, stop bits, parity
 * and flow control), preloaded from the ProgramProperties store and written back to it. A
 * constructor stores a version number and calls jbInit. jbInit builds and localizes the widgets,
 * fills the port list from javax.comm, loads the stored or default values for that version's key
 * set, attaches listeners and shows the dialog. While it is open, itemStateChanged keeps a bit
 * mask of fields whose selection differs from the loaded value, and actionPerformed uses that mask
 * to decide whether to ask before saving. Saving writes under no prefix, "Drulo" or "DruloGSM",
 * depending on the radio button and the version.
 */
package View.GuiComm;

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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.logging.Level;

import javax.comm.CommPortIdentifier;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own ActionListener for both buttons and both radio buttons, and as its own
 * ItemListener for all six combo boxes, so the handlers tell sources apart by comparing
 * references.
 */
public class GuiComm extends JDialog implements ActionListener, ItemListener {


    /**
     * Values for guiVersion. Only DRULO_SERIAL_VERSION and DRULO_GSM_VERSION have branches in
     * jbInit, so with AZ_SERIAL_VERSION no title is set and no stored values are loaded.
     */
    public static final int AZ_SERIAL_VERSION = 0;
    public static final int DRULO_SERIAL_VERSION = 1;
    public static final int DRULO_GSM_VERSION = 2;



    /**
     * Writes the shown values for the current version without asking and then closes the dialog.
     */
    private  JButton save;
    /**
     * Closes the dialog; if there are pending edits it first asks, and if the user picks OK it
     * still writes the shown values before closing.
     */
    private  JButton chancel;

    /**
     * Each combo holds strings. The saved value is the selected item's text, and loading passes
     * the stored text back to setSelectedItem.
     */
    private  JComboBox baud;
    private  JComboBox dataBits;
    private  JComboBox parity ;
    private  JComboBox stopBits;
    private  JComboBox flowControl;
    /**
     * Filled at runtime with the names of the serial ports found by getSystemCommPorts; it may be
     * empty, and then getSelectedItem returns null.
     */
    private  JComboBox commPort;

    /**
     * Labels are created without text and registered with LocationTransform under a key.
     */
    private  JLabel labBaud;
    private  JLabel labDataBits;
    private  JLabel labParity;
    private  JLabel labStopBits;
    private  JLabel labFlowControl;
    private  JLabel labcommPort;


    /**
     * Bottom row holding the save and cancel buttons.
     */
    private JPanel buttonPanel;
    /**
     * Grid of label and combo rows; each pair forms one row.
     */
    private JPanel selectionPanel;
    /**
     * Disabled in jbInit, so the user can only reach the Drulo branch through the radio buttons.
     */
    private JRadioButton azRadioButton;
    /**
     * Selected at start; clicking it again asks about pending edits and reloads the stored values
     * for the current version.
     */
    private JRadioButton druloRadioButton;
    private TitledBorder border;
    /**
     * Makes the two radio buttons mutually exclusive.
     */
    private ButtonGroup radioGroup;
    private JPanel radioButtonPanel;


    /**
     * Bit mask of the fields whose selection differs from their baseline: 1 port, 2 baud, 4 data
     * bits, 8 stop bits, 16 parity, 32 flow control. Any nonzero value means unsaved edits.
     * Example: changing baud and parity gives 2|16 = 18, and setting baud back clears bit 2,
     * leaving 16. The six bits top out at 63, so the byte stays positive and the > 0 tests hold.
     */
    private byte chancheEvent=0;

    /**
     * Baselines, one per combo. A load method writes each one before selecting its item, and
     * itemStateChanged compares new selections with them to set or clear mask bits.
     */
    private  String firstCommItem = "";
    private  String firstBaudItem = "";
    private  String firstDataBitsItem = "";
    private  String firstDataStopItem  = "";
    private  String firstParityItem = "";
    private  String firstFlowControlItem = "";

    /**
     * One of the three version constants. It is set before jbInit runs and chooses the title and
     * the keys that are loaded and saved.
     */
    private int guiVersion;

    /**
     * die X-Groessé des Dialogs
     */
    private int sizex = 400;
    /**
     * die Y-Groesse des Dialogs
     */
    private int sizey = 430;




    /**
     * Builds an ownerless dialog, which JDialog makes non-modal, so this constructor returns as
     * soon as the dialog is shown.
     */
    public GuiComm(int version) {
        try {
            // Must be assigned before jbInit, which reads it for the title, the load branch and
            // later the save branch.
            guiVersion = version;
            jbInit();
        }
        catch(Exception e) {
         // Any exception while building is only logged, and not at all when no logger is set; the
         // constructor still returns, possibly with a partly built dialog.
         if(ProgramProperties.getInstance().getLogger() != null){
            ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiComm GuiComm Methode",e);
         }
        }
    }

    /**
     * With modal true, the setVisible(true) call at the end of jbInit blocks, so this constructor
     * returns only after save, cancel or the close box has disposed the dialog.
     */
    public GuiComm(JFrame parent, boolean modal, int version) {
       super(parent,modal);
       try  {
           guiVersion = version;
           jbInit();
       }
       catch(Exception e) {
        if(ProgramProperties.getInstance().getLogger() != null){
            ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiComm GuiComm Methode",e);
         }
       }
     }

     /**
      * Same as the JFrame form, but owned by another dialog.
      */
     public GuiComm(JDialog parent, boolean modal, int version) {
        super(parent,modal);
        try {
            guiVersion = version;
            jbInit();
        }
       catch(Exception e) {
         if(ProgramProperties.getInstance().getLogger() != null){
            ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiComm GuiComm Methode",e);
         }
       }
      }

      /**
      * Methode zur abbildung auf die GUI
      * Hier werden Textobjekte etc. definiert
      * @exception Exception Fehler
      */
    private void jbInit() throws Exception {  // init der Gui

         // Only the two Drulo versions set a title. getText is read after the holder has been
         // registered under its key with addItem and updateLastObject.
         StringHolder title = null;

         if (guiVersion == DRULO_SERIAL_VERSION){
            title = new StringHolder("Titel");
                  LocationTransform.getInstance().addItem(title,"GuiCommFrameTitel");
                  LocationTransform.getInstance().updateLastObject();
            setTitle(title.getText());
         }
         else
         if (guiVersion == DRULO_GSM_VERSION){
            title = new StringHolder("Titel");
                  LocationTransform.getInstance().addItem(title,"GuiCommFrameTitelModem");
                  LocationTransform.getInstance().updateLastObject();
            setTitle(title.getText());
         }

         buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
         // Each localized element is created with a short text, then registered with
         // LocationTransform under its key, and each registration is followed by updateLastObject;
         // the same pairing repeats for every element below.
         save = new JButton("sa");
                LocationTransform.getInstance().addItem(save,"GuiCommSaveButton");
                LocationTransform.getInstance().updateLastObject();
         chancel = new JButton("ch");
                LocationTransform.getInstance().addItem(chancel,"GuiCommChancelButton");
                LocationTransform.getInstance().updateLastObject();

         buttonPanel.add(save);
         buttonPanel.add(chancel);

         // One constraints object is reused for all twelve adds. GridBagLayout copies it on each
         // add, and any field not reassigned, such as gridheight and fill, carries over to the
         // next component.
         GridBagConstraints gridBagConstraints = new GridBagConstraints();

         selectionPanel = new JPanel(new GridBagLayout());
         labcommPort = new JLabel();
                 LocationTransform.getInstance().addItem(labcommPort,"GuiCommLabelCommPort");
                 LocationTransform.getInstance().updateLastObject();
         commPort = new JComboBox();

         labBaud = new JLabel();
                 LocationTransform.getInstance().addItem(labBaud,"GuiCommLabelBaud");
         LocationTransform.getInstance().updateLastObject();
         baud = new JComboBox();

         labDataBits = new JLabel();
                 LocationTransform.getInstance().addItem(labDataBits,"GuiCommLabelDataBits");
                 LocationTransform.getInstance().updateLastObject();
         dataBits = new JComboBox();

         labStopBits = new JLabel();
                 LocationTransform.getInstance().addItem(labStopBits,"GuiCommLabelStopBits");
                 LocationTransform.getInstance().updateLastObject();
         stopBits = new JComboBox();

         labParity = new JLabel();
                 LocationTransform.getInstance().addItem(labParity,"GuiCommLabelParity");
                 LocationTransform.getInstance().updateLastObject();
         parity = new JComboBox();

         labFlowControl = new JLabel();
                 LocationTransform.getInstance().addItem(labFlowControl,"GuiCommLabelFloweControl");
                 LocationTransform.getInstance().updateLastObject();
         flowControl = new JComboBox();

         // Labels get 20 pixels above and 30 on the left; the matching combo gets 20 above and 30
         // on the right, so each row sits between equal side margins.
         gridBagConstraints.insets = new Insets(20,30,0,0);
         gridBagConstraints.weightx = 1.0d;
         gridBagConstraints.fill = GridBagConstraints.BOTH; // resized to both

         // The first label keeps the default gridwidth of 1; the labels after it use 21.
         selectionPanel.add(labcommPort,gridBagConstraints);

         gridBagConstraints.insets = new Insets(20,0,0,30);
         gridBagConstraints.weightx = 1.0d;
         gridBagConstraints.gridheight = 1;
         // REMAINDER makes the combo the last cell of its row, so the next label starts a new row.
         gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
         gridBagConstraints.fill = GridBagConstraints.BOTH; // resized to both

         selectionPanel.add(commPort,gridBagConstraints);

         gridBagConstraints.insets = new Insets(20,30,0,0);
         gridBagConstraints.weightx = 1.0d;
         // The later rows give labels a span of 21 and combos weightx 3.0, while both cells of the
         // port row keep weightx 1.0.
         gridBagConstraints.gridwidth = 21;
         gridBagConstraints.fill = GridBagConstraints.BOTH; // resized to both

         selectionPanel.add(labBaud,gridBagConstraints);

         gridBagConstraints.insets = new Insets(20,0,0,30);
         gridBagConstraints.weightx = 3.0d;
         gridBagConstraints.gridheight = 1;
         gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
         gridBagConstraints.fill = GridBagConstraints.BOTH; // resized to both

         selectionPanel.add(baud,gridBagConstraints);

         gridBagConstraints.insets = new Insets(20,30,0,0);
         gridBagConstraints.weightx = 1.0d;
         gridBagConstraints.gridwidth = 21;
         gridBagConstraints.fill = GridBagConstraints.BOTH; // resized to both

         selectionPanel.add(labDataBits,gridBagConstraints);

         gridBagConstraints.insets = new Insets(20,0,0,30);
         gridBagConstraints.weightx = 3.0d;
         gridBagConstraints.gridheight = 1;
         gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
         gridBagConstraints.fill = GridBagConstraints.BOTH; // resized to both

         selectionPanel.add(dataBits,gridBagConstraints);
         gridBagConstraints.insets = new Insets(20,30,0,0);
         gridBagConstraints.weightx = 1.0d;
         gridBagConstraints.gridwidth = 21;
         gridBagConstraints.fill = GridBagConstraints.BOTH; // resized to both

         selectionPanel.add(labStopBits,gridBagConstraints);

         gridBagConstraints.insets = new Insets(20,0,0,30);
         gridBagConstraints.weightx = 3.0d;
         gridBagConstraints.gridheight = 1;
         gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
         gridBagConstraints.fill = GridBagConstraints.BOTH; // resized to both

         selectionPanel.add(stopBits,gridBagConstraints);

         gridBagConstraints.insets = new Insets(20,30,0,0);
         gridBagConstraints.weightx = 1.0d;
         gridBagConstraints.gridwidth = 21;
         gridBagConstraints.fill = GridBagConstraints.BOTH; // resized to both

         selectionPanel.add(labParity,gridBagConstraints);

         gridBagConstraints.insets = new Insets(20,0,0,30);
         gridBagConstraints.weightx = 3.0d;
         gridBagConstraints.gridheight = 1;
         gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
         gridBagConstraints.fill = GridBagConstraints.BOTH; // resized to both

         selectionPanel.add(parity,gridBagConstraints);

         gridBagConstraints.insets = new Insets(20,30,0,0);
         gridBagConstraints.weightx = 1.0d;
         gridBagConstraints.gridwidth = 21;
         gridBagConstraints.fill = GridBagConstraints.BOTH; // resized to both

         selectionPanel.add(labFlowControl,gridBagConstraints);

         gridBagConstraints.insets = new Insets(20,0,0,30);
         gridBagConstraints.weightx = 3.0d;
         gridBagConstraints.gridheight = 1;
         gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
         gridBagConstraints.fill = GridBagConstraints.BOTH; // resized to both

         selectionPanel.add(flowControl,gridBagConstraints);


         // feste werte hinzufuegen
         baud.addItem("300");
         // Adding the first item to an empty combo selects it, and no item listener is attached
         // yet, so filling the lists sets no mask bits. The default baud values used by the load
         // methods, 9600 and 115200, are both in this list.
         baud.addItem("600");
         baud.addItem("1200");
         baud.addItem("1800");
         baud.addItem("2400");
         baud.addItem("4800");
         baud.addItem("7200");
         baud.addItem("9600");
         baud.addItem("14400");
         baud.addItem("19200");
         baud.addItem("38400");
         baud.addItem("57600");
         baud.addItem("115200");
         baud.addItem("128000");

         // The load defaults "8", "1" and "none" must match the items here exactly, because
         // itemStateChanged compares item text with equals.
         dataBits.addItem("5");
         dataBits.addItem("6");
         dataBits.addItem("7");
         dataBits.addItem("8");

         stopBits.addItem("1");
         stopBits.addItem("1.5");
         stopBits.addItem("2");

         flowControl.addItem("none");
         flowControl.addItem("Hardware");
         flowControl.addItem("Xon / Xoff");

         parity.addItem("none");
         parity.addItem("even");
         parity.addItem("odd");

        // RadioButtons und Group setzen

         azRadioButton = new JRadioButton("Az Einstellungen");
                 LocationTransform.getInstance().addItem(azRadioButton,"GuiCommRadioButtonAz");
                 LocationTransform.getInstance().updateLastObject();

         druloRadioButton = new JRadioButton("Drulo Einstellungen");
                 LocationTransform.getInstance().addItem(druloRadioButton,"GuiCommRadioButtonDrulo");
                 LocationTransform.getInstance().updateLastObject();


         radioGroup = new ButtonGroup();
         radioGroup.add(azRadioButton);
         radioGroup.add(druloRadioButton);

         border = BorderFactory.createTitledBorder("Auswahl");
                 LocationTransform.getInstance().addItem(border,"GuiCommChoiseBorder");
                 LocationTransform.getInstance().updateLastObject();

         // intern wraps the two radio buttons in the titled border; radioButtonPanel then holds it
         // with 5-pixel top and bottom and 30-pixel side insets.
         JPanel intern = new JPanel(new FlowLayout(FlowLayout.CENTER));
         intern.setBorder(border);
         intern.add(azRadioButton);
         intern.add(druloRadioButton);

         radioButtonPanel = new JPanel(new GridBagLayout());

         GridBagConstraints buttonBagConstraints = new GridBagConstraints();
         buttonBagConstraints.insets = new Insets(5,30,5,30);
         buttonBagConstraints.weightx = 2d;
         buttonBagConstraints.gridheight = 1;
         buttonBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
         buttonBagConstraints.fill = GridBagConstraints.BOTH; // resized to both

         radioButtonPanel.add(intern,buttonBagConstraints);

         // Einsetzen der com Port

         getSystemCommPorts(commPort);

         // Separate Panels in JFrame einsetzen;

         getContentPane().setLayout(new BorderLayout());
         // Buttons go at the bottom, the settings grid at the top and the radio panel in the
         // center.
         getContentPane().add(buttonPanel,BorderLayout.SOUTH);
         getContentPane().add(selectionPanel,BorderLayout.NORTH);
         getContentPane().add(radioButtonPanel,BorderLayout.CENTER);

         // Closing through the window decoration disposes without asking or saving, whatever the
         // mask holds.
         setDefaultCloseOperation(DISPOSE_ON_CLOSE);
         setSize(sizex,sizey);
         setResizable(false);
         // Centers the dialog on the screen with integer division. For example, a 1920×1080 screen
         // gives x = 960 − 200 = 760 and y = 540 − 215 = 325.
         setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-(sizex/2),Toolkit.getDefaultToolkit().getScreenSize().height/2-(sizey/2));

         // hinzufuegen der Action Listener

         save.addActionListener(this);
         // All four buttons share actionPerformed, which tells them apart by event source.
         chancel.addActionListener(this);
         azRadioButton.addActionListener(this);
         druloRadioButton.addActionListener(this);

         // Loading comes after commPort has been filled, because the default port is its last
         // item. It also comes before the item listeners are attached, so setting the initial
         // selections sets no mask bits.
         if(guiVersion == DRULO_SERIAL_VERSION)  // laden der Einstellungen fuer Drulo Serial
            loadDruloSelection();
         else
         if(guiVersion == DRULO_GSM_VERSION)     // laden der Einstellungen fuer Drulo GSM
            loadDruloGSMSelection();

         // auf Druloselection umschalten;

         druloRadioButton.setSelected(true);
         // setSelected on druloRadioButton fires no action event, so the Drulo branch of
         // actionPerformed does not run here even though its listener is attached. Disabling the
         // Az button keeps the user from triggering the Az branch.
         azRadioButton.setEnabled(false);
         // Listeners are attached last, so from here every selection change is checked against the
         // baselines just loaded.
         commPort.addItemListener(this);
         baud.addItemListener(this);
         dataBits.addItemListener(this);
         stopBits.addItemListener(this);
         parity.addItemListener(this);
         flowControl.addItemListener(this);

         // For a modal dialog this call blocks until dispose; for the ownerless form it returns at
         // once.
         setVisible(true);
    }

     /**
     * sucht alle vorhandenen Comports auf dem System
     * und fuegt diese in eine ComboBox ein
     * @param combo ComboBox mit Comports
     */
   public void getSystemCommPorts(JComboBox combo) {
    // Appends, without clearing, the name of each port javax.comm reports as PORT_SERIAL, and
    // skips other port types such as parallel. With no serial port the combo stays empty.
    Enumeration systemComms = CommPortIdentifier.getPortIdentifiers();
    while (systemComms.hasMoreElements()) {
        CommPortIdentifier tempCom = (CommPortIdentifier)systemComms.nextElement();
        if (tempCom.getPortType() == CommPortIdentifier.PORT_SERIAL)
            combo.addItem(tempCom.getName());
    }


  }

   /**
    * For each of the six settings, reads the unprefixed key if present and otherwise uses a
    * default: last port, 9600, 8, 1, none, none. The baseline is set before the item is selected,
    * so when listeners are attached the resulting SELECTED event compares with the new baseline
    * and clears that field's bit.
    */
   private void loadAzSelection(){

      if(!ProgramProperties.getInstance().containsKey("CommPort")){
         // The default port is the last one listed; with three ports listed, index 2 is chosen.
         firstCommItem = commPort.getItemAt(commPort.getItemCount()-1).toString();
         commPort.setSelectedIndex(commPort.getItemCount()-1);
      }
      else
      {
           // The stored value is cast to String; the save methods put toString results under these
           // keys.
           firstCommItem = (String)ProgramProperties.getInstance().get("CommPort");
           commPort.setSelectedItem(ProgramProperties.getInstance().get("CommPort"));
      }

      if(!ProgramProperties.getInstance().containsKey("Baud")){
         firstBaudItem = "9600";
         baud.setSelectedItem(firstBaudItem);
      }
      else
      {
           firstBaudItem = (String)ProgramProperties.getInstance().get("Baud");
           baud.setSelectedItem(ProgramProperties.getInstance().get("Baud"));
      }


      if(!ProgramProperties.getInstance().containsKey("DataBits")){
         firstDataBitsItem = "8";
         dataBits.setSelectedItem(firstDataBitsItem);
      }
      else
      {
           firstDataBitsItem = (String)ProgramProperties.getInstance().get("DataBits");
           dataBits.setSelectedItem(ProgramProperties.getInstance().get("DataBits"));
      }

      if(!ProgramProperties.getInstance().containsKey("StopBits")){
         firstDataStopItem = "1";
         stopBits.setSelectedItem(firstDataStopItem);
      }
      else
      {
           firstDataStopItem = (String)ProgramProperties.getInstance().get("StopBits");
           stopBits.setSelectedItem(ProgramProperties.getInstance().get("StopBits"));
      }

      if(!ProgramProperties.getInstance().containsKey("Parity")){
         firstParityItem = "none";
         parity.setSelectedItem(firstParityItem);
      }
      else
      {
           firstParityItem = (String)ProgramProperties.getInstance().get("Parity");
           parity.setSelectedItem(ProgramProperties.getInstance().get("Parity"));
      }

      if(!ProgramProperties.getInstance().containsKey("FlowControl")){
         firstFlowControlItem = "none";
         flowControl.setSelectedItem(firstFlowControlItem);
      }
      else
      {
           firstFlowControlItem = (String)ProgramProperties.getInstance().get("FlowControl");
           flowControl.setSelectedItem(ProgramProperties.getInstance().get("FlowControl"));
      }

   }

   /**
    * Same scheme as loadAzSelection, with keys prefixed Drulo and a default baud of 115200.
    */
   private void loadDruloSelection(){

      if(!ProgramProperties.getInstance().containsKey("DruloCommPort")){
         // If no port is stored and the list is empty, nothing is selected and firstCommItem keeps
         // its previous value.
         int max = commPort.getItemCount();
         if(max > 0)
         {
            firstCommItem = commPort.getItemAt(commPort.getItemCount()-1).toString();
            commPort.setSelectedIndex(commPort.getItemCount()-1);
         }
      }
      else
      {
           firstCommItem = (String)ProgramProperties.getInstance().get("DruloCommPort");
           commPort.setSelectedItem(ProgramProperties.getInstance().get("DruloCommPort"));
      }

      if(!ProgramProperties.getInstance().containsKey("DruloBaud")){
         firstBaudItem = "115200";
         baud.setSelectedItem(firstBaudItem);
      }
      else
      {
           firstBaudItem = (String)ProgramProperties.getInstance().get("DruloBaud");
           baud.setSelectedItem(ProgramProperties.getInstance().get("DruloBaud"));
      }


      if(!ProgramProperties.getInstance().containsKey("DruloDataBits")){
         firstDataBitsItem = "8";
         dataBits.setSelectedItem(firstDataBitsItem);
      }
      else
      {
           firstDataBitsItem = (String)ProgramProperties.getInstance().get("DruloDataBits");
           dataBits.setSelectedItem(ProgramProperties.getInstance().get("DruloDataBits"));
      }

      if(!ProgramProperties.getInstance().containsKey("DruloStopBits")){
         firstDataStopItem = "1";
         stopBits.setSelectedItem(firstDataStopItem);
      }
      else
      {
           firstDataStopItem = (String)ProgramProperties.getInstance().get("DruloStopBits");
           stopBits.setSelectedItem(ProgramProperties.getInstance().get("DruloStopBits"));
      }

      if(!ProgramProperties.getInstance().containsKey("DruloParity")){
         firstParityItem = "none";
         parity.setSelectedItem(firstParityItem);
      }
      else
      {
           firstParityItem = (String)ProgramProperties.getInstance().get("DruloParity");
           parity.setSelectedItem(ProgramProperties.getInstance().get("DruloParity"));
      }

      if(!ProgramProperties.getInstance().containsKey("DruloFlowControl")){
         firstFlowControlItem = "none";
         flowControl.setSelectedItem(firstFlowControlItem);
      }
      else
      {
           firstFlowControlItem = (String)ProgramProperties.getInstance().get("DruloFlowControl");
           flowControl.setSelectedItem(ProgramProperties.getInstance().get("DruloFlowControl"));
      }

   }


   /**
    * Same scheme again, with keys prefixed DruloGSM and a default baud of 9600.
    */
   private void loadDruloGSMSelection(){

      // The same empty-list check as in loadDruloSelection applies to the port here.
      if(!ProgramProperties.getInstance().containsKey("DruloGSMCommPort")){
         int max = commPort.getItemCount();
         if(max > 0)
         {
            firstCommItem = commPort.getItemAt(commPort.getItemCount()-1).toString();
            commPort.setSelectedIndex(commPort.getItemCount()-1);
         }
      }
      else
      {
           firstCommItem = (String)ProgramProperties.getInstance().get("DruloGSMCommPort");
           commPort.setSelectedItem(ProgramProperties.getInstance().get("DruloGSMCommPort"));
      }

      if(!ProgramProperties.getInstance().containsKey("DruloGSMBaud")){
         firstBaudItem = "9600";
         baud.setSelectedItem(firstBaudItem);
      }
      else
      {
           firstBaudItem = (String)ProgramProperties.getInstance().get("DruloGSMBaud");
           baud.setSelectedItem(ProgramProperties.getInstance().get("DruloGSMBaud"));
      }


      if(!ProgramProperties.getInstance().containsKey("DruloGSMDataBits")){
         firstDataBitsItem = "8";
         dataBits.setSelectedItem(firstDataBitsItem);
      }
      else
      {
           firstDataBitsItem = (String)ProgramProperties.getInstance().get("DruloGSMDataBits");
           dataBits.setSelectedItem(ProgramProperties.getInstance().get("DruloGSMDataBits"));
      }

      if(!ProgramProperties.getInstance().containsKey("DruloGSMStopBits")){
         firstDataStopItem = "1";
         stopBits.setSelectedItem(firstDataStopItem);
      }
      else
      {
           firstDataStopItem = (String)ProgramProperties.getInstance().get("DruloGSMStopBits");
           stopBits.setSelectedItem(ProgramProperties.getInstance().get("DruloGSMStopBits"));
      }

      if(!ProgramProperties.getInstance().containsKey("DruloGSMParity")){
         firstParityItem = "none";
         parity.setSelectedItem(firstParityItem);
      }
      else
      {
           firstParityItem = (String)ProgramProperties.getInstance().get("DruloGSMParity");
           parity.setSelectedItem(ProgramProperties.getInstance().get("DruloGSMParity"));
      }

      if(!ProgramProperties.getInstance().containsKey("DruloGSMFlowControl")){
         firstFlowControlItem = "none";
         flowControl.setSelectedItem(firstFlowControlItem);
      }
      else
      {
           firstFlowControlItem = (String)ProgramProperties.getInstance().get("DruloGSMFlowControl");
           flowControl.setSelectedItem(ProgramProperties.getInstance().get("DruloGSMFlowControl"));
      }

   }


   /**
    * Writes all six selections as text under the unprefixed keys that loadAzSelection reads back.
    */
   private void saveAzConnectionParameter(){
      ProgramProperties.getInstance().put("CommPort",commPort.getSelectedItem().toString());
      ProgramProperties.getInstance().put("Baud",baud.getSelectedItem().toString());
      ProgramProperties.getInstance().put("DataBits",dataBits.getSelectedItem().toString());
      ProgramProperties.getInstance().put("StopBits",stopBits.getSelectedItem().toString());
      ProgramProperties.getInstance().put("Parity",parity.getSelectedItem().toString());
      ProgramProperties.getInstance().put("FlowControl",flowControl.getSelectedItem().toString());
   }

   private void saveDruloConnectionParameter(){
      // Without a serial port no port is selected, and the stored port is left as it is.
      if(commPort.getSelectedItem() != null)
         ProgramProperties.getInstance().put("DruloCommPort",commPort.getSelectedItem().toString());
      // The other five combos have fixed items, and one was selected when the first item was
      // added, so these getSelectedItem calls return non-null.
      ProgramProperties.getInstance().put("DruloBaud",baud.getSelectedItem().toString());
      ProgramProperties.getInstance().put("DruloDataBits",dataBits.getSelectedItem().toString());
      ProgramProperties.getInstance().put("DruloStopBits",stopBits.getSelectedItem().toString());
      ProgramProperties.getInstance().put("DruloParity",parity.getSelectedItem().toString());
      ProgramProperties.getInstance().put("DruloFlowControl",flowControl.getSelectedItem().toString());
   }

   private void saveDruloGSMConnectionParameter(){
      // Without a serial port no port is selected, and the stored port is left as it is.
      if(commPort.getSelectedItem() != null)
         ProgramProperties.getInstance().put("DruloGSMCommPort",commPort.getSelectedItem().toString());
      // Same five writes as the Drulo serial case, under the DruloGSM keys.
      ProgramProperties.getInstance().put("DruloGSMBaud",baud.getSelectedItem().toString());
      ProgramProperties.getInstance().put("DruloGSMDataBits",dataBits.getSelectedItem().toString());
      ProgramProperties.getInstance().put("DruloGSMStopBits",stopBits.getSelectedItem().toString());
      ProgramProperties.getInstance().put("DruloGSMParity",parity.getSelectedItem().toString());
      ProgramProperties.getInstance().put("DruloGSMFlowControl",flowControl.getSelectedItem().toString());
   }

   /**
    * Asks the user to confirm pending edits in a localized warning pane with two buttons. Returns
    * true only when the first (OK) button is picked; the second button, or closing the pane, which
    * yields -1, gives false.
    */
   private boolean showOptionPane(){

       StringHolder button1 = new StringHolder("OkButton");
       StringHolder button2 = new StringHolder("ChancelButton");
       StringHolder warningText = new StringHolder("Warning Text");
       StringHolder frameText = new StringHolder("FrameText");

       LocationTransform.getInstance().addItem(button1,"OkButton");
       LocationTransform.getInstance().updateLastObject();
       LocationTransform.getInstance().addItem(button2,"ChancelButton");
       LocationTransform.getInstance().updateLastObject();
       LocationTransform.getInstance().addItem(warningText,"GuiCommChangeWarningText");
       LocationTransform.getInstance().updateLastObject();
       LocationTransform.getInstance().addItem(frameText,"GuiCommChangeFrameText");
       LocationTransform.getInstance().updateLastObject();


       Object[] options = {button1.getText(), button2.getText()};
       // With a custom options array, the buttons come from options rather than from
       // DEFAULT_OPTION. The null parent shows the pane apart from this dialog.
       int n = JOptionPane.showOptionDialog(null,
            warningText.getText(),
            frameText.getText(),
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.WARNING_MESSAGE,
            null,     //do not use a custom Icon
            options,  //the titles of buttons
            options[0]); //default button title
        if (n == 0)
          return true;
        else
          return false;
   }

   /**
    * Handles four sources in separate if blocks; each event matches at most one of them.
    */
   public void actionPerformed(ActionEvent actionevent) {

      if(actionevent.getSource() == chancel){
         // Cancel closes at once when nothing is pending. With pending edits it asks first, and OK
         // writes the shown values just as save would. Either answer ends in dispose.
         if(chancheEvent > 0)
           if(showOptionPane()){
             if(azRadioButton.isSelected()){
                saveAzConnectionParameter();
            }
            else
            if(druloRadioButton.isSelected()){
               // The key set follows the version. For AZ_SERIAL_VERSION neither branch runs and
               // nothing is written.
               if(guiVersion == DRULO_SERIAL_VERSION)
                  saveDruloConnectionParameter();
               else
               if(guiVersion == DRULO_GSM_VERSION)
                  saveDruloGSMConnectionParameter();
           }
          }

          dispose();
      }

      // Save writes without asking, whatever the mask holds, then closes.
      if(actionevent.getSource() == save){
         if(azRadioButton.isSelected()){
            saveAzConnectionParameter();
         }
         else
         if(druloRadioButton.isSelected()){
            if(guiVersion == DRULO_SERIAL_VERSION)
               saveDruloConnectionParameter();
            else
            if(guiVersion == DRULO_GSM_VERSION)
                  saveDruloGSMConnectionParameter();
         }
         dispose();
      }

      if(actionevent.getSource() == azRadioButton)
      {
         // On confirm, the shown values are written under the Drulo serial keys whatever the
         // version, and then the Az values are loaded. On decline, or with no edits, the Az values
         // are loaded straight away and the edits are dropped. chancheEvent is not reset here; the
         // load's SELECTED events clear only the bits of fields whose selection actually moves.
         if(chancheEvent > 0){
            if(showOptionPane())
            {
                  saveDruloConnectionParameter();
                  loadAzSelection();
            }
            else
            loadAzSelection();
         }
         else
           loadAzSelection();
      }

      // Same flow when Drulo is clicked: the Az option is disabled, so the shown fields are the
      // Drulo values of the window's version. On confirm they are written under its keys, then
      // the Drulo values of the window's version are loaded.
      if(actionevent.getSource() == druloRadioButton)
      {
         if(chancheEvent > 0)
         {
            if(showOptionPane())
            {
                if(guiVersion == DRULO_SERIAL_VERSION)
                   saveDruloConnectionParameter();
                else
                if(guiVersion == DRULO_GSM_VERSION)
                   saveDruloGSMConnectionParameter();
                // The reload below selects the values already shown and so fires no item event;
                // the saved values are the new baselines, and no edit is pending.
                chancheEvent = 0;
            }
         }
         // Reloading also undoes declined edits. Each combo moved back to its stored value fires
         // SELECTED with an item equal to its fresh baseline, which clears its bit.
         if(guiVersion == DRULO_SERIAL_VERSION)
            loadDruloSelection();
         else
         if(guiVersion == DRULO_GSM_VERSION)
            loadDruloGSMSelection();
      }

   }


    /**
     * A combo sends DESELECTED for the old item and SELECTED for the new one. Only SELECTED is
     * used, so each change is checked once against that field's baseline.
     */
    public void itemStateChanged(ItemEvent itemevent) {

       if(itemevent.getSource() == commPort && itemevent.getStateChange() == ItemEvent.SELECTED){
          // Sets bit 1 when the new port differs from its baseline and clears it when the user
          // returns to the baseline, so changing a value and changing it back leaves no pending
          // edit.
          if(!itemevent.getItem().toString().equals(firstCommItem))
            chancheEvent = (byte)(chancheEvent | 1);
          else
            chancheEvent = (byte)(chancheEvent & ~1);

       }
       // Example: with a baseline of 115200, choosing 9600 ORs in 2; choosing 115200 again ANDs
       // with ~2, turning 18 into 16.
       if(itemevent.getSource() == baud && itemevent.getStateChange() == ItemEvent.SELECTED){
          if(!itemevent.getItem().toString().equals(firstBaudItem))
            chancheEvent = (byte)(chancheEvent | 2);
          else
            chancheEvent = (byte)(chancheEvent & ~2);
       }
       // This if has no braces, but the inner if-else is its whole body, so it behaves like the
       // other blocks.
       if(itemevent.getSource() == dataBits && itemevent.getStateChange() == ItemEvent.SELECTED)
          if(!itemevent.getItem().toString().equals(firstDataBitsItem))
            chancheEvent = (byte)(chancheEvent | 4);
          else
            chancheEvent = (byte)(chancheEvent & ~4);
       // Bit 8 tracks stop bits against firstDataStopItem.
       if(itemevent.getSource() == stopBits && itemevent.getStateChange() == ItemEvent.SELECTED){
          if(!itemevent.getItem().toString().equals(firstDataStopItem))
             chancheEvent = (byte)(chancheEvent | 8);
          else
             chancheEvent = (byte)(chancheEvent & ~8);
       }
       // Bit 16 tracks parity against firstParityItem.
       if(itemevent.getSource() == parity && itemevent.getStateChange() == ItemEvent.SELECTED){
          if(!itemevent.getItem().toString().equals(firstParityItem))
             chancheEvent = (byte)(chancheEvent | 16);
          else
             chancheEvent = (byte)(chancheEvent & ~16);
       }
       // Bit 32, for flow control, is the highest bit used, so the mask stays within 0 to 63.
       if(itemevent.getSource() == flowControl && itemevent.getStateChange() == ItemEvent.SELECTED){
          if(!itemevent.getItem().toString().equals(firstFlowControlItem))
            chancheEvent = (byte)(chancheEvent | 32);
          else
            chancheEvent = (byte)(chancheEvent & ~32);
       }
    }

 }
