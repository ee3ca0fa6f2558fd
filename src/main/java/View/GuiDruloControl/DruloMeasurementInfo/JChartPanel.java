/*
 * Plots pressure curves against elapsed time and lets clicks place markers on the first curve. The
 * curves sit in a list whose first entry is the one edited; a click goes through setMarker, which
 * turns the x position into a value index with indexAt. Leaving editing mode with a marker set
 * splits the first curve in two and hands the new part to the listener later, on the event thread;
 * removeEditingMarker can undo the split from the saved values. In computing mode, every second
 * click writes start, end and difference pressure into the first measurement.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import Model.Language.LocationTransform;
import Model.com.Drulo.DruloMesurement;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Zeichnet jede Messkurve als Druck (bar) ueber der Zeit seit ihrem Start, mit Achsen. Im
 * Editier- bzw. Berechnungsmodus setzt ein Klick Marker auf die erste Kurve.
 */
public class JChartPanel extends JPanel {

	private static final Color[] COLORS = { Color.BLUE, Color.RED, Color.GREEN.darker(), Color.MAGENTA, Color.ORANGE, Color.CYAN.darker() }; ///< Farben der Kurven
	private static final int TICKS = 5; ///< Teilungen je Achse

	/**
	 * Colors follow list order: curve i uses COLORS[i % 6], so the seventh curve is blue again.
	 */
	private ArrayList curves = new ArrayList(); ///< die gezeigten Messungen, die erste wird bearbeitet
	private FireChartPanellEditingMarkerInterface listener; ///< bekommt Schnitt und Druckberechnung, darf null sein
	private boolean editingMode = false; ///< Klicks setzen den Editiermarker
	private boolean computingMode = false; ///< Klicks setzen Start- und Endmarker
	private int editingMarker = -1; ///< Index des Editiermarkers auf der ersten Kurve
	private int startMarker = -1; ///< Index des Startmarkers
	private int endMarker = -1; ///< Index des Endmarkers
	/**
	 * Holds the full value array from the last cut so removeEditingMarker can put it back; null
	 * means there is nothing to undo.
	 */
	private float[] cutValues = null; ///< Messwerte der ersten Kurve vor dem Schnitt

	public JChartPanel(DruloMesurement measur, FireChartPanellEditingMarkerInterface listener) {
		this.listener = listener;
		if (measur != null) curves.add(measur);
		setBackground(Color.WHITE);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				setMarker(e.getX());
			}
		});
	}

	/**
	 * Fuegt eine Kurve hinzu
	 */
	public void setChart(DruloMesurement measur, FireChartPanellEditingMarkerInterface listener) {
		// The listener is replaced on every call, so the last caller gets the later callbacks.
		this.listener = listener;
		curves.add(measur);
		repaint();
	}

	/**
	 * Fuegt mehrere Kurven hinzu; mit clear true werden die gezeigten vorher entfernt
	 */
	public void setChart(DruloMesurement[] measur, FireChartPanellEditingMarkerInterface listener, boolean clear) {
		if (clear) curves.clear();
		this.listener = listener;
		curves.addAll(Arrays.asList(measur));
		repaint();
	}

	public void clear() {
		curves.clear();
		editingMarker = -1;
		startMarker = -1;
		endMarker = -1;
		cutValues = null;
		repaint();
	}

	/**
	 * Beim Betreten beginnt ein neuer Editiermarker. Beim Verlassen mit gesetztem Marker wird die
	 * erste Messung dort geschnitten: sie behaelt die Werte vor dem Marker, die Werte ab dem Marker
	 * werden eine neue Messung, die der Listener nach dem laufenden Ereignis bekommt.
	 */
	public void setEditingMode(boolean mode) {
		if (mode) {
			// Entering the mode forgets the marker and the saved values, so a cut made earlier can
			// no longer be undone.
			editingMarker = -1;
			cutValues = null;
		} else if (editingMode && isEditingMakerSet()) {
			DruloMesurement first = (DruloMesurement) curves.get(0);
			cutValues = first.getMeasuredValues();
			final DruloMesurement second = new DruloMesurement();
			second.setName(first.getName() + "_2");
			second.setIntervall(first.getIntervall());
			second.setLocation(first.getLocation());
			// Example: marker 30 with an interval of 10 s starts the new measurement 30 * 10 *
			// 1000 = 300000 ms after the first.
			second.setStartTime(new Date(first.getStartTime().getTime() + (long) editingMarker * first.getIntervall() * 1000L));
			// The second curve gets values[30..end] and the first keeps values[0..29], so no value
			// is lost or doubled; setMarker keeps the marker above 0, so the first part is never
			// empty.
			second.setMeasuredValues(Arrays.copyOfRange(cutValues, editingMarker, cutValues.length));
			first.setMeasuredValues(Arrays.copyOf(cutValues, editingMarker));
			if (listener != null) {
				final FireChartPanellEditingMarkerInterface l = listener;
				// invokeLater delivers the new measurement after the current call returns, when
				// the first curve is already shortened and the mode flag is updated.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						l.actionPreformedGetEditingMarker(new DruloMesurement[] { second });
					}
				});
			}
		}
		editingMode = mode;
		repaint();
	}

	public boolean isEditingMode() {
		return editingMode;
	}

	public boolean isEditingMakerSet() {
		return editingMarker >= 0;
	}

	/**
	 * Nimmt den Editiermarker und, falls schon geschnitten, den Schnitt zurueck
	 */
	public void removeEditingMarker() {
		if (cutValues != null) {
			DruloMesurement first = (DruloMesurement) curves.get(0);
			first.setMeasuredValues(cutValues);
			cutValues = null;
		}
		editingMarker = -1;
		repaint();
	}

	/**
	 * Beim Betreten beginnen neue Start- und Endmarker
	 */
	public void setComputingMode(boolean mode) {
		if (mode) {
			startMarker = -1;
			endMarker = -1;
		}
		computingMode = mode;
		repaint();
	}

	public boolean isComputingMode() {
		return computingMode;
	}

	public boolean isComputingMakerSet() {
		return startMarker >= 0 && endMarker >= 0;
	}

	/**
	 * Setzt je nach Modus den Editiermarker oder abwechselnd Start- und Endmarker. Sind beide
	 * gesetzt, bekommt die erste Messung Start-, Enddruck und Differenz (Start - Ende).
	 */
	private void setMarker(int x) {
		// Clicks are ignored when there are no curves or when neither mode is on; with both modes
		// on, editing wins.
		if (curves.isEmpty() || !(editingMode || computingMode)) return;
		int index = indexAt(x);
		if (editingMode) {
			// ein Marker am ersten Wert schneidet nichts, wie kein Marker
			editingMarker = index > 0 ? index : -1;
		} else if (startMarker < 0 || endMarker >= 0) {
			startMarker = index;
			endMarker = -1;
		} else {
			endMarker = index;
			DruloMesurement first = (DruloMesurement) curves.get(0);
			float[] values = first.getMeasuredValues();
			first.setPressureStart(values[startMarker]);
			first.setPressureEnd(values[endMarker]);
			// Example: a start of 2.5 bar and an end of 2.1 bar give 0.4; a pressure that rises
			// between the markers gives a negative difference.
			first.setPressureDelte(values[startMarker] - values[endMarker]);
			if (listener != null) listener.actionPreformedAddPreassureComputingResult(first);
		}
		repaint();
	}

	/**
	 * @return Index des Wertes der ersten Kurve an der x-Position
	 */
	private int indexAt(int x) {
		DruloMesurement first = (DruloMesurement) curves.get(0);
		Rectangle r = plotArea();
		// Example: a panel 475 px wide without insets gives r.x 55 and width 400; with a longest
		// curve of 600 s, a click at x 255 is 200 / 400 * 600 = 300 s, which at an interval of 10
		// s rounds to index 30.
		float seconds = (float) (x - r.x) / r.width * maxSeconds();
		int index = Math.round(seconds / first.getIntervall());
		// Clicks left of the axis or past the end of the curve are clamped to the first or last
		// value index.
		return Math.max(0, Math.min(first.getMeasuredValues().length - 1, index));
	}

	/**
	 * Zeichenflaeche innerhalb des Rahmens, Platz fuer die Beschriftung der Achsen
	 */
	private Rectangle plotArea() {
		Insets in = getInsets();
		// Leaves 55 px on the left for the pressure labels, 20 px at the top and right, and 35 px
		// below for the time labels and the axis title.
		return new Rectangle(in.left + 55, in.top + 20, getWidth() - in.left - in.right - 75, getHeight() - in.top - in.bottom - 55);
	}

	/**
	 * @return Dauer der laengsten Kurve in Sekunden, mindestens 1
	 */
	private float maxSeconds() {
		// Starting at 1 keeps the result from being zero, as with a single-value curve, so the
		// divisions by maxSeconds never divide by zero.
		float max = 1;
		for (int i = 0; i < curves.size(); i++) {
			DruloMesurement m = (DruloMesurement) curves.get(i);
			max = Math.max(max, (float) (m.getMeasuredValues().length - 1) * m.getIntervall());
		}
		return max;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Rectangle r = plotArea();
		float maxSeconds = maxSeconds();
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (int i = 0; i < curves.size(); i++) {
			float[] values = ((DruloMesurement) curves.get(i)).getMeasuredValues();
			for (int j = 0; j < values.length; j++) {
				min = Math.min(min, values[j]);
				max = Math.max(max, values[j]);
			}
		}
		// ohne Werte oder mit nur einem Druck wird um diesen herum je 1 bar gezeigt
		if (min > max) {
			min = 0;
			max = 1;
		} else if (min == max) {
			min -= 1;
			max += 1;
		}

		// Achsen mit Teilung und Beschriftung
		g2.setColor(Color.BLACK);
		g2.drawLine(r.x, r.y, r.x, r.y + r.height);
		g2.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
		for (int i = 0; i <= TICKS; i++) {
			// Both axes are split into five; for example, at 600 s the time labels read 0.0, 2.0,
			// 4.0, 6.0, 8.0 and 10.0 minutes.
			int y = r.y + r.height - r.height * i / TICKS;
			g2.drawLine(r.x - 4, y, r.x, y);
			g2.drawString(String.format("%.2f", min + (max - min) * i / TICKS), r.x - 50, y + 4);
			int x = r.x + r.width * i / TICKS;
			g2.drawLine(x, r.y + r.height, x, r.y + r.height + 4);
			g2.drawString(String.format("%.1f", maxSeconds * i / TICKS / 60f), x - 10, r.y + r.height + 18);
		}
		g2.drawString(LocationTransform.getInstance().getLangValue("JChartPanelPressureAxis", "Druck [bar]"), r.x - 50, r.y - 6);
		g2.drawString(LocationTransform.getInstance().getLangValue("JChartPanelTimeAxis", "Zeit [min]"), r.x + r.width - 60, r.y + r.height + 34);

		// Kurven
		for (int i = 0; i < curves.size(); i++) {
			DruloMesurement m = (DruloMesurement) curves.get(i);
			float[] values = m.getMeasuredValues();
			int[] xs = new int[values.length];
			int[] ys = new int[values.length];
			for (int j = 0; j < values.length; j++) {
				xs[j] = r.x + Math.round(j * m.getIntervall() / maxSeconds * r.width);
				// Example: with min 1, max 3 and a height of 200, a value of 2 lands 100 px above
				// the x axis.
				ys[j] = r.y + r.height - Math.round((values[j] - min) / (max - min) * r.height);
			}
			g2.setColor(COLORS[i % COLORS.length]);
			g2.drawPolyline(xs, ys, values.length);
		}

		// Marker auf der ersten Kurve
		if (!curves.isEmpty()) {
			int intervall = ((DruloMesurement) curves.get(0)).getIntervall();
			int[] markers = { editingMarker, startMarker, endMarker };
			Color[] colors = { Color.RED, Color.GREEN.darker(), Color.GREEN.darker() };
			for (int i = 0; i < markers.length; i++) {
				if (markers[i] >= 0) {
					// markers[i] * intervall is an int product that is then divided by maxSeconds
					// as a float; marker 30 at 10 s on a 600 s chart sits at half the width.
					int x = r.x + Math.round(markers[i] * intervall / maxSeconds * r.width);
					g2.setColor(colors[i]);
					g2.drawLine(x, r.y, x, r.y + r.height);
				}
			}
		}
	}
}
