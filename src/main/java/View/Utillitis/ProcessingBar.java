/*
 * Shows a small borderless, always-on-top dialog with a text label and a progress bar that cycles
 * continuously while work runs elsewhere. The constructor builds the dialog and widens it to fit
 * the text. start() runs run(), which shows the dialog and advances the bar every 30 ms, posting
 * each value to the Swing event thread. Another thread ends the loop with stopProcessingBar.
 * setLabel changes the text at any time through the event thread.
 */
package View.Utillitis;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * <p>
 * Title: ProcessingBar
 * </p>
 * 
 * <p>
 * Description: contains the Progbar of the GUI
 * </p>
 */

public class ProcessingBar extends Thread
{
	private JProgressBar processBar;
	private JDialog frame;
	private JLabel discription;
	private JPanel mainPanel;

	private int sizex = 250, sizey = 45;
	/**
	 * This field is volatile so a stop requested from another thread is seen by the animation
	 * loop.
	 */
	private volatile boolean flag = false;

	/**
	 * ProcessingBar Constructor
	 * 
	 * @param text text shown above the bar
	 */
	public ProcessingBar(String text)
	{
		frame = new JDialog();
		mainPanel = new JPanel(new GridBagLayout());

		discription = new JLabel(text);

		processBar = new JProgressBar();
		processBar.setMaximum(100);
		processBar.setMinimum(0);

		mainPanel.setBorder(BorderFactory.createLineBorder(Color.black, 2));

		GridBagConstraints gbcconst = new GridBagConstraints();
		gbcconst.insets = new Insets(5, 5, 0, 5);
		gbcconst.weightx = 1;
		gbcconst.gridheight = 1;
		gbcconst.gridwidth = GridBagConstraints.REMAINDER;
		gbcconst.fill = GridBagConstraints.BOTH;
		mainPanel.add(discription, gbcconst);

		gbcconst.insets = new Insets(5, 0, 0, 0);
		gbcconst.weightx = 1;
		gbcconst.gridheight = 1;
		gbcconst.gridwidth = GridBagConstraints.REMAINDER;
		gbcconst.fill = GridBagConstraints.BOTH;
		mainPanel.add(processBar, gbcconst);

		Font font = frame.getFont();

		// The font may be null before the dialog is displayable; in that case the width falls back
		// to a fixed 300.
		if (font != null)
		{
			FontMetrics fmetrics = frame.getFontMetrics(font);
			int textWidth = fmetrics.stringWidth(text);
			// The width grows to the text width, capped at screen width minus 15. For example, on
			// a 1920 screen, text 400 wide gives 400, and text 2000 wide gives 1905.
			if (textWidth > sizex)
			{
				if ((Toolkit.getDefaultToolkit().getScreenSize().width - 15) > textWidth)
				{
					sizex = textWidth;
				}

				else
				{
					sizex = (Toolkit.getDefaultToolkit().getScreenSize().width - 15);
				}
			}
		} else
		{
			sizex = 300;
		}

		frame.getContentPane().add(mainPanel);
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.setSize(sizex, sizey);
		frame.setResizable(false);
		frame.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width / 2)
				- (sizex / 2), (Toolkit.getDefaultToolkit().getScreenSize().height / 2)
				- (sizey / 2));
		frame.setUndecorated(true);
		frame.setAlwaysOnTop(true);
	}

	/**
	 * run Thread
	 */
	public void run()
	{
		frame.setVisible(true);

		int i = 0;

		while (true)
		{
			try
			{
				// An interrupt only skips the current tick; it does not end the loop.
				Thread.sleep(30);
			} catch (InterruptedException e1)
			{
				continue;
			}

			// The value is copied into a final local so the anonymous Runnable can capture it.
			final int j = i;
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					processBar.setValue(j);
				}
			});
			i++;
			// When i reaches the maximum (100), the bar resets to 0, so it repeatedly shows 0 to
			// 99, about 3 seconds per cycle.
			if (i >= processBar.getMaximum())
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						processBar.setValue(0);
					}
				});
				i = 0;
			}

			// The flag is checked after each tick, so a stop takes effect within roughly one 30 ms
			// sleep.
			if (flag)
			{
				frame.dispose();
				break;
			}
		}
	}

	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}

	public void stopProcessingBar()
	{
		this.setFlag(true);
	}

	public boolean isFlag()
	{
		return flag;
	}

	public void setLabel(final String text)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				discription.setText(text);
			}
		});
	}

}
