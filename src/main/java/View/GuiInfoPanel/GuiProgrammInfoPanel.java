/*
 * Shows an "about" dialog with the program version and the company's address and contact rows,
 * closed by an OK button. The constructor hands all building to jbInit, which creates the labels,
 * swaps the caption texts for localized ones from the LocationTransform singleton, and lays each
 * row out as a caption cell and a value cell in a GridBag panel. It then sizes the dialog, centers
 * it on the screen and fixes its size. The public version constant is also read by the main frame
 * for its title.
 */
package View.GuiInfoPanel;

import Model.Language.LocationTransform;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

public class GuiProgrammInfoPanel extends JDialog implements ActionListener
{
	/**
	 * Caption labels go in the left column and value labels in the right; contact2 is the only
	 * caption left untranslated.
	 */
	private JLabel programmVersiondis, programmVersionval, firmadis, contact,
			contact2, adressLine1, adressLine2, adressLine3, contactLine1,
			contactLine2;
	private JButton okButton;

	/**
	 * These are the fixed pixel size of the dialog, used both for setSize and for centering.
	 */
	private int sizex = 340, sizey = 270;
	
	/**
	 * The same string appears here and in the main window title.
	 */
	public final static String PROGRAMM_VERSION= "1.0.3.23";

	public GuiProgrammInfoPanel(Frame frame, String title,
			boolean modal)
	{
		super(frame, title, modal);
		try
		{
			// Any exception while building is only printed, so the dialog still exists but may be
			// only partly filled.
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(new BorderLayout());		
		
		JPanel center = new JPanel(new GridBagLayout());
		center.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

		programmVersiondis = new JLabel("Programmversion: ");
		// The German default text set above is overwritten by the localized caption looked up by
		// key.
		String str = LocationTransform.getInstance().getLangKey("GuiProgrammInfoPanelVersion");
		programmVersiondis.setText(str);
		programmVersionval = new JLabel(PROGRAMM_VERSION);
		

		firmadis = new JLabel("Firma: ");
		str = LocationTransform.getInstance().getLangKey("GuiProgrammInfoPanelCompany");
		firmadis.setText(str);
		adressLine1 = new JLabel("Example GmbH");
		adressLine2 = new JLabel("Musterstr. 1");
		adressLine3 = new JLabel("D-00000 Musterstadt");

		contact = new JLabel("Telefon: ");
		str = LocationTransform.getInstance().getLangKey("GuiProgrammInfoPanelPhone");
		contact.setText(str);
		contactLine1 = new JLabel("0049 (0)0000 00000 0");
		contact2 = new JLabel("Internet: ");

		contactLine2 = new JLabel("www.company.example");

		// the label column uses a gridwidth of 21, the value column takes the remainder
		GridBagConstraints gbcconst = new GridBagConstraints();
		// Caption cells get weightx 1 and value cells weightx 3, so spare width is split 1:3. For
		// example, 40 extra pixels give 10 to the caption and 30 to the value.
		gbcconst.insets = new Insets(10, 20, 0, 3);
		gbcconst.weightx = 1;
		gbcconst.gridwidth = 21;
		gbcconst.fill = GridBagConstraints.BOTH;
		center.add(programmVersiondis, gbcconst);
		gbcconst.insets = new Insets(10, 0, 0, 20);
		gbcconst.weightx = 3;
		gbcconst.gridheight = 1;
		// REMAINDER closes the row, so the next add starts a new caption/value row.
		gbcconst.gridwidth = GridBagConstraints.REMAINDER;
		gbcconst.fill = GridBagConstraints.BOTH;
		center.add(programmVersionval, gbcconst);

		gbcconst.insets = new Insets(20, 20, 4, 3);
		gbcconst.weightx = 1;
		gbcconst.gridwidth = 21;
		gbcconst.fill = GridBagConstraints.BOTH;
		center.add(firmadis, gbcconst);
		gbcconst.insets = new Insets(20, 0, 4, 20);
		gbcconst.weightx = 3;
		gbcconst.gridheight = 1;
		gbcconst.gridwidth = GridBagConstraints.REMAINDER;
		gbcconst.fill = GridBagConstraints.BOTH;
		center.add(adressLine1, gbcconst);

		gbcconst.insets = new Insets(2, 20, 0, 3);
		gbcconst.weightx = 1;
		gbcconst.gridwidth = 21;
		gbcconst.fill = GridBagConstraints.BOTH;
		// The empty caption keeps the left cell occupied, so the address continuation lines up
		// under the value column.
		center.add(new JLabel(""), gbcconst);
		gbcconst.insets = new Insets(2, 0, 0, 20);
		gbcconst.weightx = 3;
		gbcconst.gridheight = 1;
		gbcconst.gridwidth = GridBagConstraints.REMAINDER;
		gbcconst.fill = GridBagConstraints.BOTH;
		center.add(adressLine2, gbcconst);

		gbcconst.insets = new Insets(2, 20, 0, 3);
		gbcconst.weightx = 1;
		gbcconst.gridwidth = 21;
		gbcconst.fill = GridBagConstraints.BOTH;
		center.add(new JLabel(""), gbcconst);
		gbcconst.insets = new Insets(2, 0, 0, 20);
		gbcconst.weightx = 3;
		gbcconst.gridheight = 1;
		gbcconst.gridwidth = GridBagConstraints.REMAINDER;
		gbcconst.fill = GridBagConstraints.BOTH;
		center.add(adressLine3, gbcconst);

		gbcconst.insets = new Insets(15, 20, 4, 3);
		gbcconst.weightx = 1;
		gbcconst.gridwidth = 21;
		gbcconst.fill = GridBagConstraints.BOTH;
		center.add(contact, gbcconst);
		gbcconst.insets = new Insets(15, 0, 4, 20);
		gbcconst.weightx = 3;
		gbcconst.gridheight = 1;
		gbcconst.gridwidth = GridBagConstraints.REMAINDER;
		gbcconst.fill = GridBagConstraints.BOTH;
		center.add(contactLine1, gbcconst);

		gbcconst.insets = new Insets(2, 20, 4, 3);
		gbcconst.weightx = 1;
		gbcconst.gridwidth = 21;
		gbcconst.fill = GridBagConstraints.BOTH;
		center.add(contact2, gbcconst);
		gbcconst.insets = new Insets(2, 0, 4, 20);
		gbcconst.weightx = 3;
		gbcconst.gridheight = 1;
		gbcconst.gridwidth = GridBagConstraints.REMAINDER;
		gbcconst.fill = GridBagConstraints.BOTH;
		center.add(contactLine2, gbcconst);

		JPanel south = new JPanel(new FlowLayout(FlowLayout.CENTER));
		okButton = new JButton("OK");
		okButton.addActionListener(this);
		south.add(okButton);

		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);

		// Closing through the window frame disposes the dialog, just like the OK button.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(sizex, sizey);
		// This centers the dialog on the screen. On a 1920x1080 screen it gives x = 960 - 170 =
		// 790 and y = 540 - 135 = 405.
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2
				- sizex / 2, Toolkit.getDefaultToolkit().getScreenSize().height
				/ 2 - sizey / 2);
		setResizable(false);

	}

	public void actionPerformed(ActionEvent e)
	{
		// The OK button is the only component that registers this listener, but the source is
		// still checked.
		if (e.getSource() == okButton)
		{
			// This clears the components, then disposes the dialog to release the window.
			this.removeAll();
			this.dispose();
		}
	}
}
