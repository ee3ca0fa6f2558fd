package View.Run;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import View.MainPanel;
import View.GuiInfoPanel.GuiProgrammInfoPanel;

import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * <p>
 * Title: Main Class
 * </p>
 * <p>
 * Description: Class to start the program
 * </p>
 */

public class Main
{
	/**
	 * main method
	 * 
	 * @param args String[]
	 */
	public static void main(String[] args)
	{
		// Set the Operation System Window Layout
		try
		{
			// If the system look and feel cannot be set, the exception is dropped and the default
			// look and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (UnsupportedLookAndFeelException e1)
		{

		} catch (IllegalAccessException e1)
		{

		} catch (InstantiationException e1)
		{

		} catch (ClassNotFoundException e1)
		{

		}

		// create Frame and Panel
		JFrame frame = new JFrame();
		frame.setTitle("Drulo Control V " + GuiProgrammInfoPanel.PROGRAMM_VERSION);
		MainPanel panel = new MainPanel(frame);

		// initialisation of the singletons	
		LocationTransform.getInstance();
		ProgramProperties.getInstance();
		
		// add components
		frame.getContentPane().add(panel);
					
		frame.setJMenuBar(panel.getMenueBar());

		// Each half screen size is subtracted from itself, so the location is always (0, 0).
		frame.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width / 2)
						- (Toolkit.getDefaultToolkit().getScreenSize().width / 2),
				(Toolkit.getDefaultToolkit().getScreenSize().height / 2)
						- (Toolkit.getDefaultToolkit().getScreenSize().height / 2));

		// set size of the frame
		frame.setSize(750, 550);
		// The window opens maximized, and the 750x550 size applies only once it is restored.
		frame.setExtendedState(Frame.MAXIMIZED_BOTH);

		// show Frame
		frame.setVisible(true);

	}
}
