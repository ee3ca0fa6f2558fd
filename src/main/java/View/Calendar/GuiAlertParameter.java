/*
 * Shows a dialog for editing an AlertParameter: whether the alarm is on, a minimum and maximum
 * limit, and an interval. Every constructor stores the optional parameter object and list item,
 * then calls jbInit, which builds the widgets, loads the stored values, centres the dialog and
 * makes it visible. When Accept is pressed, actionPerformed checks that the minimum is below the
 * maximum, writes the spinner values back into the same AlertParameter, passes it to the list item
 * and disposes the dialog. Close disposes without writing anything. An exception while building is
 * only logged, and only when ProgramProperties can supply a logger.
 */
package View.Calendar;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.AlertParameter;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 *
 * <p>Beschreibung: Einstellen der Alarm Parameter</p>
 *
 */
public class GuiAlertParameter extends JDialog implements ActionListener{

	
	/**
	 * Width and height in pixels, used both for setSize and for centring on the screen in jbInit.
	 */
	private int sizex = 300;
	private int sizey = 320;
	
	/**
	 * Built in jbInit from the dialog's own font family and style at FONT_SIZE, and applied to the
	 * labels, spinners and radio buttons.
	 */
	private Font systemFont;  
	private final int FONT_SIZE = 20; ///< Schriftgröße
  
  private JButton close;
  private JButton accept;
  private JLabel intervallLabel;
  private JLabel minLimitLabel;
  private JLabel maxLinitLabel;
  private JSpinner intervallSpinner;
  private JSpinner minLimitSpinner;
  private JSpinner maxLimitSpinner;
  private JPanel buttonPanel;
  private JPanel spinnerPanel;
  private JRadioButton alertOnRadioButton;
  private JRadioButton alertOffRadioButton;
  private ButtonGroup rButtonGroup;
  /**
   * The object being edited. saveAlertParameter changes it in place, so the caller sees the new
   * values even without viewItem. When null, the dialog shows its defaults and Accept saves
   * nothing.
   */
  private AlertParameter alertParameter;
  private ActionPerformedAddParameterListItemInterface viewItem; ///< ViewItem in welches das Einstellen der Daten geschrieben werden soll
  
  /**
   * Without an AlertParameter the spinners keep their model defaults, and Accept only validates
   * and closes.
   */
  public GuiAlertParameter() {
    try {
      jbInit();
    }
    catch (Exception ex) {
    	// getLogger returns null when the log file or its handler cannot be created, so logging is
    	// skipped rather than causing a NullPointerException inside the catch block.
    	if(ProgramProperties.getInstance().getLogger()!=null){
    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
    	}
    }
  }
  
  /**
   * The field must be set before jbInit, because jbInit calls loadAlertParameter and shows the
   * dialog. Set any later, the spinners would show defaults instead of the stored values.
   */
  public GuiAlertParameter(AlertParameter alertParameter) {
	    try {
	      this.alertParameter = alertParameter;
	      jbInit();
	    }
	    catch (Exception ex) {
	    	if(ProgramProperties.getInstance().getLogger()!=null){
	    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
	    	}
	    }
  }

  public GuiAlertParameter(Frame parent) {
    super(parent);
    try {
      jbInit();
    }
    catch (Exception ex) {
    	if(ProgramProperties.getInstance().getLogger()!=null){
    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
    	}
    }
  }

  public GuiAlertParameter(Frame parent, AlertParameter alertParameter) {
	    super(parent);
	    try {
	      this.alertParameter = alertParameter;
	      jbInit();
	    }
	    catch (Exception ex) {
	    	if(ProgramProperties.getInstance().getLogger()!=null){
	    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
	    	}
	    }
  }
  
  public GuiAlertParameter(Frame parent, boolean modal) {
    super(parent, modal);
    try {
      jbInit();
    }
    catch (Exception ex) {
    	if(ProgramProperties.getInstance().getLogger()!=null){
    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
    	}
    }

  }

  public GuiAlertParameter(Frame parent, boolean modal,AlertParameter alertParameter) {
	    super(parent, modal);
	    try {
	      this.alertParameter = alertParameter;
	      jbInit();
	    }
	    catch (Exception ex) {
	    	if(ProgramProperties.getInstance().getLogger()!=null){
	    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
	    	}
	    }

  }
  
  public GuiAlertParameter(Dialog parent){
    super(parent);
    try {
      jbInit();
    }
    catch (Exception ex) {
    	if(ProgramProperties.getInstance().getLogger()!=null){
    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
    	}
   }
  }
  
  /**
   * Also stores the list item that receives the edited parameter after a valid Accept. As above,
   * both fields are set before jbInit reads them.
   */
  public GuiAlertParameter(Dialog parent,AlertParameter alertParameter,ActionPerformedAddParameterListItemInterface viewItem){
	    super(parent);
	    try {
	      this.alertParameter = alertParameter;
	      this.viewItem = viewItem;
	      jbInit();
	    }
	    catch (Exception ex) {
	    	if(ProgramProperties.getInstance().getLogger()!=null){
	    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
	    	}
	   }
  }


  public GuiAlertParameter(Dialog parent, boolean modal) {
    super(parent, modal);
    try {
      jbInit();
    }
    catch (Exception ex) {
    	if(ProgramProperties.getInstance().getLogger()!=null){
    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
    	}
    }
  }
  
  /**
   * If modal is true, setVisible(true) at the end of jbInit blocks, so this constructor returns
   * only after the dialog is closed.
   */
  public GuiAlertParameter(Dialog parent, boolean modal,AlertParameter alertParameter,ActionPerformedAddParameterListItemInterface viewItem) {
	    super(parent, modal);
	    try {
	      this.alertParameter = alertParameter;
	      this.viewItem = viewItem;
	      jbInit();
	    }
	    catch (Exception ex) {
	    	if(ProgramProperties.getInstance().getLogger()!=null){
	    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
	    	}
	    }
  }

  public GuiAlertParameter(Window parent) {
    super(parent);
    try {
      jbInit();
    }
    catch (Exception ex) {
    	if(ProgramProperties.getInstance().getLogger()!=null){
    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
    	}
    }
  }

  public GuiAlertParameter(Window parent, AlertParameter alertParameter) {
	    super(parent);
	    try {
	      this.alertParameter = alertParameter;
	      jbInit();
	    }
	    catch (Exception ex) {
	    	if(ProgramProperties.getInstance().getLogger()!=null){
	    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
	    	}
	    }
  }

  public GuiAlertParameter(Window parent, Dialog.ModalityType modalityType) {
    super(parent, modalityType);
    try {
      jbInit();
    }
    catch (Exception ex) {
    	if(ProgramProperties.getInstance().getLogger()!=null){
    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
    	}
    }
  }
  
  public GuiAlertParameter(Window parent, Dialog.ModalityType modalityType,AlertParameter alertParameter) {
	    super(parent, modalityType);
	    try {
	      this.alertParameter = alertParameter;
	      jbInit();
	    }
	    catch (Exception ex) {
	    	if(ProgramProperties.getInstance().getLogger()!=null){
	    		ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiAlertParameter GuiAlertParameter Methode",ex);
	    	}
	    }
  }

  
  private void jbInit() throws Exception {
	  // getFont can return null, so a bold Times font is the fallback. Either way the size is
	  // forced to FONT_SIZE (20).
	  systemFont = this.getFont();
      if(systemFont == null){
          systemFont = new Font("Times",Font.BOLD,FONT_SIZE);
      }else{
          systemFont = new Font(systemFont.getFamily(),systemFont.getStyle(),FONT_SIZE);
      }
      
    //Buttons 
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    String langValue = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemAcceptButton", "Übernehmen");
    accept = new JButton(langValue);
    accept.addActionListener(this);
    langValue = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemCloseButton", "Schließen");
    close = new JButton(langValue);
    close.addActionListener(this);
    buttonPanel.add(accept);
    buttonPanel.add(close);
   
    //Panel für die Alarmschwellwerte
    JPanel limitPanel = new JPanel(new GridBagLayout());
    langValue = LocationTransform.getInstance().getLangValue("GuiAlertParameterBorder2", "Alarmschwellwerte in Bar");
    limitPanel.setBorder(BorderFactory.createTitledBorder(langValue));
    
    // Minimum und Maximum
    langValue = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEKMMinLabel","Minimum: ");
    minLimitLabel = new JLabel(langValue);
    minLimitLabel.setFont(systemFont);
    // The minimum defaults to 1 and the maximum to 2, both in the range 0 to 25 with step 1. The
    // defaults already pass isLimitValit, so Accept works without any change.
    minLimitSpinner = new JSpinner(new SpinnerNumberModel(1,0,25,1));
    minLimitSpinner.setFont(systemFont);
    
    langValue = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEKMMaxLabel", "Maximum: ");
    maxLinitLabel = new JLabel(langValue);
    maxLinitLabel.setFont(systemFont);
    maxLimitSpinner = new JSpinner(new SpinnerNumberModel(2,0,25,1));
    maxLimitSpinner.setFont(systemFont);
    
    // One constraints object is reused for all four cells, so each field changed for one cell must
    // be set again for the next.
    GridBagConstraints gbc2 = new GridBagConstraints();
    gbc2.insets = new Insets(0,5,0,0);
    gbc2.weightx = 1;
    gbc2.fill = GridBagConstraints.BOTH;
    limitPanel.add(minLimitLabel,gbc2);
    
    gbc2.insets = new Insets(0,5,0,5);
    gbc2.weightx = 0.2;
    gbc2.gridheight = 1;
    // REMAINDER ends the row after the spinner, so each label and its spinner share one row. The
    // weights 1 and 0.2 give the label most of the spare width.
    gbc2.gridwidth = GridBagConstraints.REMAINDER;
    gbc2.fill = GridBagConstraints.BOTH;
    limitPanel.add(minLimitSpinner,gbc2);

    
    gbc2.insets = new Insets(10,5,5,0);
    gbc2.weightx = 1;
    // gridwidth is reset to 1 here. Otherwise the still-set REMAINDER would make the maximum label
    // take a whole row alone.
    gbc2.gridwidth = 1;
    gbc2.fill = GridBagConstraints.BOTH;
    limitPanel.add(maxLinitLabel,gbc2);
    
    gbc2.insets = new Insets(10,5,5,5);
    gbc2.weightx = 0.2;
    gbc2.gridheight = 1;
    gbc2.gridwidth = GridBagConstraints.REMAINDER;
    gbc2.fill = GridBagConstraints.BOTH;
    limitPanel.add(maxLimitSpinner,gbc2);
     
    
    // Panel intervall
    JPanel intervallPanel = new JPanel(new GridBagLayout());
    langValue = LocationTransform.getInstance().getLangValue("GuiAlertParameterBorder3", "Intervall für Alarmstornierung");
    intervallPanel.setBorder(BorderFactory.createTitledBorder(langValue));
    
    langValue = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEKMAllLabel", "Jeder: ");
    intervallLabel = new JLabel(langValue);
    intervallLabel.setFont(systemFont);
    // The interval runs from 1 to 20 and starts at 1. loadAlertParameter's upper check uses this
    // bound of 20.
    intervallSpinner = new JSpinner(new SpinnerNumberModel(1,1,20,1));
    intervallSpinner.setFont(systemFont);
    
    GridBagConstraints gbc3 = new GridBagConstraints();
    gbc3.insets = new Insets(0,5,5,0);
    gbc3.weightx = 1;
    gbc3.fill = GridBagConstraints.BOTH;
    intervallPanel.add(intervallLabel,gbc3);
    
    gbc3.insets = new Insets(0,0,5,5);
    gbc3.weightx = 1;
    gbc3.gridwidth = GridBagConstraints.REMAINDER;
    gbc3.fill = GridBagConstraints.BOTH;
    intervallPanel.add(intervallSpinner,gbc3);
    
    // Panel for Alarm Activated
    JPanel alarmPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,30,5));
    langValue = LocationTransform.getInstance().getLangValue("GuiAlertParameterBorder1", "Alarm aktivieren");
    alarmPanel.setBorder(BorderFactory.createTitledBorder(langValue));
    langValue = LocationTransform.getInstance().getLangValue("MainPanelResetDruloYes", "Ja");
    alertOnRadioButton = new JRadioButton(langValue);
    alertOnRadioButton.setFont(systemFont);
    langValue = LocationTransform.getInstance().getLangValue("MainPanelResetDruloNo", "Nein");
    alertOffRadioButton = new JRadioButton(langValue);
    alertOffRadioButton.setFont(systemFont);
    rButtonGroup = new ButtonGroup();
    rButtonGroup.add(alertOnRadioButton);
    rButtonGroup.add(alertOffRadioButton);
    // With no AlertParameter the alarm starts as off. loadAlertParameter overrides this from the
    // stored flag.
    alertOffRadioButton.setSelected(true);
    alarmPanel.add(alertOnRadioButton);
    alarmPanel.add(alertOffRadioButton);
    
    spinnerPanel = new JPanel(new BorderLayout(0,10));
    spinnerPanel.add(alarmPanel,BorderLayout.NORTH);
    spinnerPanel.add(limitPanel,BorderLayout.CENTER);
    spinnerPanel.add(intervallPanel,BorderLayout.SOUTH);
    
    
    this.setLayout(new BorderLayout(0,10));
    this.getContentPane().add(spinnerPanel, BorderLayout.CENTER);
    this.getContentPane().add(buttonPanel,BorderLayout.SOUTH);
    
    // This must run after all spinners and radio buttons exist, because it writes into them
    // directly.
    loadAlertParameter();
    
    
    

    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.setSize(sizex, sizey);
    this.setResizable(false);
    // Centres the dialog on the screen. For example, on a 1920 by 1080 screen the top-left corner
    // is at (960-150, 540-160) = (810, 380).
    this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2 - sizex/2, Toolkit.getDefaultToolkit().getScreenSize().height/2 - sizey/2);
    this.setVisible(true);
  }
  
  /**
   * Values are checked only against the upper spinner bounds. A stored maximum of 30 is shown as
   * 1, a minimum of 30 as 0, and an interval of 21 as 1. A replaced maximum of 1 with a stored
   * minimum of, say, 5 would fail isLimitValit until the user corrects it.
   */
  private void loadAlertParameter(){
	  if(alertParameter != null){
		  // The stored limit is converted with an int cast, because the spinner model holds
		  // Integer values.
		  int max = (int)alertParameter.getLimitMax();
		  if(max >25){
			  max = 1;
		  }
		  maxLimitSpinner.setValue(max);
		  int min = (int)alertParameter.getLinitMin();
		  if(min >25){
			  min = 0;
		  }
		  minLimitSpinner.setValue(min);
		  
		  int intervall = alertParameter.getIntervall();
		  if(intervall >20){
			  intervall = 1;
		  }
		  
		  intervallSpinner.setValue(intervall);
		  if(alertParameter.isActivated()){
			  alertOnRadioButton.setSelected(true);
		  }else{
			  alertOffRadioButton.setSelected(true);
		  }
	  }
  }
  
  /**
   * Copies all four settings into the same AlertParameter instance. Nothing is copied or returned,
   * so the caller's reference receives the changes.
   */
  private void saveAlertParameter(){
	  if(alertParameter != null){
		  // The Integer cast works because the SpinnerNumberModel was created with int arguments
		  // and so holds Integer values.
		  int limitMax = (Integer)maxLimitSpinner.getValue();
		  alertParameter.setLimitMax(limitMax);
		  
		  int limitMin = (Integer)minLimitSpinner.getValue();
		  alertParameter.setLimitMin(limitMin);
		  
		  int intervall = (Integer)intervallSpinner.getValue();
		  alertParameter.setIntervall(intervall);
		  
		  if(alertOnRadioButton.isSelected()){
			  alertParameter.setActivated(true);
		  }else{
			  alertParameter.setActivated(false);
		  }
	  }
  }
  
  /**
   * Returns true only when the minimum is strictly below the maximum. For example, min 3 and max 5
   * pass, while 5 and 5 or 6 and 5 fail. Any exception while reading or casting the values also
   * counts as invalid.
   */
  private boolean isLimitValit(){
	  try{
		 int limitMax = (Integer)maxLimitSpinner.getValue();
		 int limitMin = (Integer)minLimitSpinner.getValue();
		 if(limitMin < limitMax){
			 return true;
		 }
	  }catch(Exception ex){}
	  return false;
  }
  

  public void actionPerformed(ActionEvent e) {
    // Close disposes the dialog at once, and no value is written to the AlertParameter.
    if(e.getSource() == close){
      this.dispose();
    }
   

    if(e.getSource() == accept){
    	// Values are saved, forwarded and the dialog closed only after validation passes.
    	// Otherwise an error message appears and the dialog stays open with the user's entries
    	// unchanged.
    	if(isLimitValit()){
    		saveAlertParameter();
    		// The list item is notified only when both it and the parameter exist. Constructors
    		// without viewItem still save into the parameter object.
    		if(viewItem!=null && (alertParameter != null)){
    			viewItem.actionPerformedAddAlertParameter(alertParameter);
    		}
    		this.dispose();
    	}else{
    		JOptionPane.showMessageDialog(this,
    				LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEkmWarning1","Das Minimum muss kleiner als das Maximum sein!")
                    ,
    				LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEkmWarning1Frame","Datenfehler"),
                    JOptionPane.ERROR_MESSAGE);
    	}
    }
  }
}
