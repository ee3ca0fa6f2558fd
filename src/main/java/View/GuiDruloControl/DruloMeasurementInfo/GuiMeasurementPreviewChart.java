/*
 * Shows one or more measurements in a chart window that has only a close button. The chart panel
 * is built with a null listener, so it sends no callbacks to this window. The setChart overloads
 * load new data into the existing panel, add it back to the centre of the chart area and refresh
 * the display. Once clear has run, chartPanel is null, so setChart must not be called after the
 * window is closed.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.Drulo.DruloMesurement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class GuiMeasurementPreviewChart extends JFrame implements ActionListener, SetDruloMeasurementInterface{

	private int sizex = 500;
	private int sizey = 300;
	private JPanel buttonPanel = null;
	private JPanel panelChart = null;
	private JButton close;
	private JChartPanel chartPanel;
	
    /**
     * Every constructor runs jbInit and logs any exception instead of throwing it, so a failure
     * can leave a partly built window.
     */
    public GuiMeasurementPreviewChart(DruloMesurement measur)
        throws HeadlessException {
        try {
            this.jbInit(measur);
        }
        catch (Exception e) {
         	if (ProgramProperties.getInstance().getLogger()!=null) ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiMeasurementPreviewChart GuiMeasurementPreviewChart Methode", e);
        }
    }

    public GuiMeasurementPreviewChart(GraphicsConfiguration gc, DruloMesurement measur) {
        super(gc);
        try {
            this.jbInit(measur);
        }
        catch (Exception e) {
          	if (ProgramProperties.getInstance().getLogger()!=null) ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiMeasurementPreviewChart GuiMeasurementPreviewChart Methode", e);
        }
    }



    public GuiMeasurementPreviewChart(String title, DruloMesurement measur)
        throws HeadlessException {
        super(title);
        try {
            this.jbInit(measur);
        }
        catch (Exception e) {
           	if (ProgramProperties.getInstance().getLogger()!=null) ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiMeasurementPreviewChart GuiMeasurementPreviewChart Methode", e);
        }
    }




    public GuiMeasurementPreviewChart(String title, GraphicsConfiguration gc, DruloMesurement measur) {
        super(title, gc);
        try {
            this.jbInit(measur);
        }
        catch (Exception e) {
           	if (ProgramProperties.getInstance().getLogger()!=null) ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiMeasurementPreviewChart GuiMeasurementPreviewChart Methode", e);
        }
    }

	/**
	 * The panel is added again without a constraint, which under BorderLayout means the centre,
	 * and updateUI refreshes it so the new curve appears.
	 */
	public void setChart(DruloMesurement measur) {
		chartPanel.setChart(measur,null);
		panelChart.add(chartPanel);
		panelChart.updateUI();
	}


private void jbInit(DruloMesurement measur)
  throws Exception
{   
    // create buttons
	buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    close = new JButton("Schließen");
    LocationTransform.getInstance().addItem(close, "GuiMeasurementPreviewChartCloseButton");
    LocationTransform.getInstance().updateLastObject();
    buttonPanel.add(close);
    
     
    //Create chart
    panelChart = new JPanel(new BorderLayout());
    // The null listener means chart interactions do not report back to this window.
    chartPanel = new JChartPanel(measur,null);
    panelChart.add(chartPanel);
   
    // Add ActionListener   
    close.addActionListener(this);
    
    // main pane
    this.setLayout(new BorderLayout());
    this.getContentPane().add(panelChart,BorderLayout.CENTER);
    this.getContentPane().add(buttonPanel,BorderLayout.SOUTH);
    
    
    // add window
    this.setMinimumSize(new Dimension(sizex,sizey));
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    this.setSize(sizex,sizey);
    // Centres the window; on a 1920x1080 screen the origin is 960-250 = 710 and 540-150 = 390.
    this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-sizex/2,Toolkit.getDefaultToolkit().getScreenSize().height/2-sizey/2);
    this.setVisible(true);   	
}

	
	public void actionPerformed(ActionEvent e) {
    	if (e.getSource()==close){
    		clear();
    		this.dispose();
    	}
	}
	
	
	/**
	 * Detaches the close listener and drops the chart panel; any later setChart call then fails on
	 * the null panel.
	 */
	public void clear() {
		close.removeActionListener(this);
		chartPanel = null;
		this.removeAll();
	}

	public void dispose() {
		super.dispose();
	}


	/**
	 * Draws several curves at once, passing false to the panel, and refreshes the display the same
	 * way as the single-measurement overload.
	 */
	public void setChart(DruloMesurement[] measur) {
		chartPanel.setChart(measur,null,false);	
		panelChart.add(chartPanel);
		panelChart.updateUI();
		
	}

	

}
