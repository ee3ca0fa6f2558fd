/*
 * Shows a window for editing and computing over measurement curves, with a tree of measurements on
 * the left and a chart with edit, compute, accept and close buttons on the right. When a
 * measurement is given, its measured values are copied into a backup, so closing can put them
 * back. Accept sends every measurement collected in the tree to the FireDruloEventsInterface
 * callback. The chart panel calls back into this window through actionPreformedGetEditingMarker
 * and setChart, and the window turns buttons on and off so that edit and compute mode never run at
 * the same time. clear runs before the window is disposed; it detaches the listeners and drops the
 * measurement.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import Model.Language.LocationTransform;
import Model.Language.StringHolder;
import Model.Properties.ProgramProperties;
import Model.Utilitie.DruloUtilities;
import Model.Utilitie.PreassureAddOnInfo;
import Model.com.Drulo.DruloMesurement;

import View.GuiDruloControl.FireDruloEventsInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class GuiMeasurementChart extends JFrame implements ActionListener, SetDruloMeasurementInterface, FireChartPanellEditingMarkerInterface, ComponentListener, WindowListener{

	private TitledBorder borderMeasurement;
	private TitledBorder borderChart;
	private JPanel buttonPanel;
	private JPanel treePanel;
	private JChartPanel chartPanel;
	private JButton closeButton;
	private JButton accept;
	private JButton editButton;
	private JButton computeButton; 
	private ChartTree chartTree;
	private FireDruloEventsInterface actionMeasurement;
	private int sizex = 650;
	private int sizey = 400;
	
	/**
	 * Measured values as they were when the first measurement arrived; it stays null when no
	 * measurement was given, and then close and windowClosing restore nothing.
	 */
	private float[] backup;
	
	/**
	 * The measurement the backup belongs to, set by jbInit or by the first setChart call; clear
	 * sets it back to null.
	 */
	private DruloMesurement druloMeasur = null;

    /**
     * Each constructor stores the callback and then runs jbInit; an exception there is logged
     * rather than thrown, so the caller may get a partly built frame.
     */
    public GuiMeasurementChart(DruloMesurement measur, FireDruloEventsInterface actionMeasurement)
    throws HeadlessException {
    	this.actionMeasurement = actionMeasurement;
    	try {
    		this.jbInit(measur);
    	}
    	catch (Exception e) {
    		if (ProgramProperties.getInstance().getLogger()!=null) ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiMeasurementChart GuiMeasurementChart Methode", e);
    		e.printStackTrace();
    	}
    }


    

    public GuiMeasurementChart(GraphicsConfiguration gc, DruloMesurement measur, FireDruloEventsInterface actionMeasurement) {
        super(gc);
        this.actionMeasurement = actionMeasurement;
        try {
            this.jbInit(measur);
        }
        catch (Exception e) {
         	if (ProgramProperties.getInstance().getLogger()!=null) ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiMeasurementChart GuiMeasurementChart Methode", e);
        }
    }



    public GuiMeasurementChart(String title, DruloMesurement measur, FireDruloEventsInterface actionMeasurement)
        throws HeadlessException {
        super(title);
        this.actionMeasurement = actionMeasurement;
        try {
            this.jbInit(measur);
        }
        catch (Exception e) {
        	if (ProgramProperties.getInstance().getLogger()!=null) ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiMeasurementChart GuiMeasurementChart Methode", e);
        }
    }





    public GuiMeasurementChart(String title, GraphicsConfiguration gc, DruloMesurement measur, FireDruloEventsInterface actionMeasurement) {
        super(title, gc);
        this.actionMeasurement = actionMeasurement;
        try {
            this.jbInit(measur);
        }
        catch (Exception e) {
        	if (ProgramProperties.getInstance().getLogger()!=null) ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiMeasurementChart GuiMeasurementChart Methode", e);
        }
    }



/**
 * Each text is registered with LocationTransform under a key, followed by updateLastObject, before
 * it is used; the title is read from its holder only after that call, so it takes whatever text
 * the call set.
 */
private void jbInit(DruloMesurement measur)
  throws Exception
{    
	StringHolder holderTitle = new StringHolder("Bearbeitung Messkurven"); 
	LocationTransform.getInstance().addItem(holderTitle, "GuiMeasurementChartFrameTitel");
	LocationTransform.getInstance().updateLastObject();
	this.setTitle(holderTitle.getText());
	
	if (measur!=null) {
		// The copy keeps the values the window opened with, so close can undo changes made in the
		// chart.
		backup = new float[measur.getMeasuredValues().length];
		
		DruloUtilities.coppyArray(measur.getMeasuredValues(),backup);
		this.druloMeasur = measur;
	}
	
	// Tree and chart get druloMeasur, which is still null when no measurement was passed; setChart
	// can supply one later.
	chartTree = new ChartTree(druloMeasur,this);
	borderMeasurement = BorderFactory.createTitledBorder("Messwerte");
	
	LocationTransform.getInstance().addItem(borderMeasurement, "GuiMeasurementChartMeasurBorder");
	LocationTransform.getInstance().updateLastObject(); 
    JPanel tempTreePanel = new JPanel(new BorderLayout());  
    JScrollPane scroll = new JScrollPane();
    scroll.getViewport().add(chartTree);
    tempTreePanel.setBorder(borderMeasurement);
    tempTreePanel.add(scroll, BorderLayout.CENTER);
    
    treePanel = new JPanel(new BorderLayout());
    treePanel.add(tempTreePanel,BorderLayout.CENTER);  
    // Integer division gives 650/3*2 = 216*2 = 432 pixels of minimum width for the tree.
    treePanel.setMinimumSize(new Dimension(sizex/3*2,sizey));
    
    // create buttons
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
 
    editButton = new JButton("Editieren");    
    LocationTransform.getInstance().addItem(editButton, "GuiMeasurementChartEditButton");
	LocationTransform.getInstance().updateLastObject();
    closeButton = new JButton("Schließen");
    LocationTransform.getInstance().addItem(closeButton, "GuiMeasurementChartCloseButton");
	LocationTransform.getInstance().updateLastObject();
    accept = new JButton("Übernehmen");
    LocationTransform.getInstance().addItem(accept, "GuiMeasurementChartAcceptButton");
	LocationTransform.getInstance().updateLastObject();
    computeButton = new JButton("Berechnen");
    LocationTransform.getInstance().addItem(computeButton, "GuiMeasurementChartComputeButton");
	LocationTransform.getInstance().updateLastObject();
    buttonPanel.add(editButton);
    buttonPanel.add(computeButton);
    buttonPanel.add(accept);
    buttonPanel.add(closeButton);
    
	    
    //Create chart
    chartPanel = new JChartPanel(this.druloMeasur,this);
    borderChart = BorderFactory.createTitledBorder("Grafik");
    LocationTransform.getInstance().addItem(borderChart, "GuiMeasurementChartGraphicBorder");
	LocationTransform.getInstance().updateLastObject(); 
    chartPanel.setBorder(borderChart);
    
    
    
    // Add ActionListener
    
    closeButton.addActionListener(this);
    editButton.addActionListener(this);
    accept.addActionListener(this);
    computeButton.addActionListener(this);
    // Accept starts disabled; it is enabled only after a computing marker is set or after editing
    // changes are confirmed.
    accept.setEnabled(false);
    
    // main pane
    this.setLayout(new BorderLayout());
    JPanel panelChart = new JPanel(new BorderLayout());
    panelChart.add(chartPanel,BorderLayout.CENTER);
    panelChart.add(buttonPanel,BorderLayout.SOUTH);
    
    this.getContentPane().add(treePanel,BorderLayout.WEST);
    this.getContentPane().add(panelChart,BorderLayout.CENTER);
    
    this.setMinimumSize(new Dimension(sizex,sizey));
    // add window
    this.addComponentListener(this);
    this.addWindowListener(this);
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    this.setSize(sizex,sizey);
    // Centres the frame; on a 1920x1080 screen the origin is 960-325 = 635 and 540-200 = 340.
    this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-sizex/2,Toolkit.getDefaultToolkit().getScreenSize().height/2-sizey/2);
    // The window becomes visible during construction, so creating the object is enough to show it.
    this.setVisible(true);  	
}

	/**
	 * Only the first measurement ever supplied is backed up and remembered; later calls only add
	 * to the chart and the tree.
	 */
	public void setChart(DruloMesurement measur) {
		if (this.druloMeasur==null) {
			this.backup = new float[measur.getMeasuredValues().length];
			DruloUtilities.coppyArray(measur.getMeasuredValues(),this.backup);
			this.druloMeasur = measur;
		}
		chartPanel.setChart(measur,this);
		chartTree.addDruloMesurement(measur);
		
	}
	

	
	/**
	 * The four buttons share one listener and are told apart by event source; close and accept
	 * both end with clear and dispose.
	 */
	public void actionPerformed(ActionEvent e) {
    	if (e.getSource()==closeButton){
    		if (backup!=null) {
    			// Closing discards the session: the values go back to the backup and the three
    			// pressure fields are reset, but only when a backup exists.
    			this.druloMeasur.setMeasuredValues(backup);	
    			druloMeasur.setPressureDelte(-1.0f);
    			druloMeasur.setPressureEnd(-1.0f);
    			druloMeasur.setPressureStart(-1.0f);
    		}
    		clear();
    		this.dispose();
    	}
    	if (e.getSource()==accept){
    		if (this.actionMeasurement!=null) {
    			// Values are sent in HashMap iteration order, not in the order they were added;
    			// with an empty map nothing is sent, but the window still closes.
    			HashMap map = chartTree.getDruloMesurements();
    			if (!map.isEmpty()) {
    				Iterator it = map.values().iterator();
    				while (it.hasNext()) {
    					DruloMesurement m = (DruloMesurement)it.next();
    					this.actionMeasurement.actionPreformedAddMeasurement(m);
    				}
    			}
    		}
    		clear();
    		this.dispose();
    	}
    	// Entering edit mode disables compute. Leaving it re-enables compute unless the chart
    	// reports an editing marker, in which case actionPreformedGetEditingMarker turns compute
    	// back on in each of its branches.
    	if (e.getSource()==editButton){
    		if (chartPanel.isEditingMode()) {
    			chartPanel.setEditingMode(false);
    			computeButton.setEnabled(true);
    			if (chartPanel.isEditingMakerSet()) computeButton.setEnabled(false);
    		} else {
    			chartPanel.setEditingMode(true);
    			computeButton.setEnabled(false);
    		}
    	}
    	// Same toggle for compute mode; leaving it enables accept only when the chart reports a
    	// computing marker.
    	if (e.getSource()==computeButton){
    		if (chartPanel.isComputingMode()) {
    			chartPanel.setComputingMode(false);
    			editButton.setEnabled(true);
    			if (chartPanel.isComputingMakerSet()) accept.setEnabled(true);    		
    		} else {
    			chartPanel.setComputingMode(true);
    			editButton.setEnabled(false);
    		}
    	}    	
	}
	
	
	/**
	 * Detaches the button and component listeners so no further events reach this object, then
	 * empties the tree and chart and forgets the measurement.
	 */
	public void clear() {
		closeButton.removeActionListener(this);
		editButton.removeActionListener(this);
		accept.removeActionListener(this);
		computeButton.removeActionListener(this);		
		chartTree.clear();
		chartPanel.clear();
		this.druloMeasur = null;
        this.removeComponentListener(this);
		this.removeAll();
	}
	
	public void dispose() {
		super.dispose();
	}

	
	
	/**
	 * Interface callbacks this window does not use.
	 */
	public void actionPreformedDoubleClickChart(DruloMesurement measur) {
		// nothing to do
		
	}

	/**
	 * If either side is at or below the minimum, both sides snap to the minimum; for example
	 * 600x500 with a 650x400 minimum becomes 650x400, which also shrinks the height.
	 */
	public void componentResized(ComponentEvent e) {
		if ((e.getComponent().getSize().getWidth()<=e.getComponent().getMinimumSize().getWidth())||(e.getComponent().getSize().getHeight()<=e.getComponent().getMinimumSize().getHeight())){
			e.getComponent().setSize(e.getComponent().getMinimumSize());
		}

		
	}

	public void componentMoved(ComponentEvent e) {
		// Nothing to do
		
	}

	public void componentShown(ComponentEvent e) {
		// Nothing to do
		
	}

	public void componentHidden(ComponentEvent e) {
		// Nothing to do
		
	}

	
	/**
	 * With a non-empty array the user confirms or discards the edits. Choosing the first option
	 * (0) applies each non-null measurement through setChart and enables compute and accept. Any
	 * other result, including -1 when the dialog is closed, removes the editing marker. A null or
	 * empty array only re-enables compute.
	 */
	public void actionPreformedGetEditingMarker(DruloMesurement[] measur) {
		if (measur!=null && measur.length>0) {
			StringHolder holderOk = new StringHolder("OK");
			StringHolder holderChancel = new StringHolder("Chancel");
			StringHolder holderWarningText = new StringHolder("Änderungen Übernehmen Ok Verwerfen");
			StringHolder holderFrameText = new StringHolder("FrameText");
						
			LocationTransform.getInstance().addItem(holderOk, "OkButton");
			LocationTransform.getInstance().updateLastObject();
			LocationTransform.getInstance().addItem(holderChancel, "ChancelButton");
			LocationTransform.getInstance().updateLastObject();
			LocationTransform.getInstance().addItem(holderWarningText, "GuiMeasurementChartEditingProceedWarningText");
			LocationTransform.getInstance().updateLastObject();
			LocationTransform.getInstance().addItem(holderFrameText, "GuiMeasurementChartEditingProceedFrameText");
			LocationTransform.getInstance().updateLastObject();
			
			Object[] options = { holderOk.getText(), holderChancel.getText() };
			// With a null parent the dialog is not tied to this frame.
			int n = JOptionPane.showOptionDialog(null,
					holderWarningText.getText(),
					holderFrameText.getText(),
					JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
					null, options, options[0]);		
			if (n==0) {
				for (int i=0; i<measur.length; i++) {
					DruloMesurement m = measur[i];
					if (m!=null) setChart(m);
				}
				computeButton.setEnabled(true);
				accept.setEnabled(true);				
			} else {
				chartPanel.removeEditingMarker();
				computeButton.setEnabled(true);
			}
		} else {
			computeButton.setEnabled(true);
		}
		
	}

	public void windowOpened(WindowEvent e) {
		// Nothing to do
		
	}

	
	/**
	 * Restores the values like close does but leaves the pressure fields unchanged; the frame
	 * itself is disposed through DISPOSE_ON_CLOSE.
	 */
	public void windowClosing(WindowEvent e) {
		if (backup!=null) this.druloMeasur.setMeasuredValues(backup);	
		
		this.clear();
	}

	public void windowClosed(WindowEvent e) {
		// Nothing to do

	}

	public void windowIconified(WindowEvent e) {
		// Nothing to do

	}

	public void windowDeiconified(WindowEvent e) {
		// Nothing to do

	}

	public void windowActivated(WindowEvent e) {
		// Nothing to do

	}

	public void windowDeactivated(WindowEvent e) {
		// Nothing to do

	}

	

	public void actionPreformedAddPreassureComputingResult(
			DruloMesurement measur) {
		// nothing to do
		
	}

	public void actionPreformedSelectMultChartGradient(DruloMesurement measur) {
		// nothing to do 
		
	}

	/**
	 * Shows several curves in the chart only; the tree, backup and druloMeasur stay as they are.
	 */
	public void setChart(DruloMesurement[] measur) {
		chartPanel.setChart(measur,this,false);	
	}

	public void actionPreformedSetExportEnabled(boolean enabled) {
		//nothing to do
		
	}

	public void actionPreformedAddAbsolutePreassureComputingResult(DruloMesurement measur, PreassureAddOnInfo info) {
		// nothing to do
		
	}

}
