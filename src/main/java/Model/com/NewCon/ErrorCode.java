package Model.com.NewCon;

import Model.Utilitie.DruloUtilities;

/**
 * Diese Klasse ist schuld das der Fehler welche vom G-PORT geworfen werden in
 * leserlichen String übersetzt werden
 */
public class ErrorCode {

	/**
	 * Four pairs of bytes. Each even index names the interface (see getErrorIdentidier), and the
	 * odd index after it holds that interface's status. A status of 0 or 1 counts as OK.
	 */
	private byte[] errorBytes = new byte[8]; // Fehlercode wann der Fehler eingetreten
										// ist

	private boolean allOK = true; // Dieser Parameter sagt ob ein Fehler beinhaltet ist

	ErrorCode(byte errorBytes[]) {
		if (errorBytes.length == 8) {
			// An 8-byte array is kept as given, so later changes by the caller show up here. Other
			// lengths go through coppyArray into the fresh 8-byte buffer.
			this.errorBytes = errorBytes;
		} else {
			DruloUtilities.coppyArray(errorBytes, this.errorBytes);
		}
		countErrorState(this.errorBytes);
	}

	/**
	 * Diese funktion entscheided ob ein Fehler aufgetreten ist und welcher
	 * Fehler aufgetreten ist
	 * 
	 * @param debugArray -
	 *            Das Array welches auf Fehler untersucht werden soll
	 */
	private void countErrorState(byte debugArray[]) {

		for (int i = 0; i < debugArray.length; i++) {
			if (i % 2 == 1) {
				if ((debugArray[i] > 1) || (debugArray[i] < 0)) {
					allOK = false;
				}
			}
		}
	}

	/**
	 * Diese Methode sagt Ob ob der online befehl mit allen Kommunikations
	 * schnittstellen erfolgreich war
	 * 
	 * @return boolean true alles ist OK <br>
	 *         false irgendwo ist ein fehler aufgetreten
	 */
	public boolean isAllOK() {
		return allOK;
	}

	/**
	 * Diese Methode liefert einen String mit dem Byte Fehler Array als 1 und 0
	 * angelistet Beispiel: 00000000:00000000:00000000:00000000:00000000:00000000:00000000:00000000
	 * 
	 * @return String im Bitformat
	 */
	public String getErrorByte() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < errorBytes.length; i++) {
			sb.append(DruloUtilities.toBitString(errorBytes[i])).append(":");
		}
		return sb.toString();
	}

	/**
	 * Hier wird Fehlercode als lesbarer String Formatiert
	 * 
	 * @return String den lesbarer Fehlertext
	 */
	public String getErrorCode() {
		for (int i = 0; i < errorBytes.length; i++) {
			if (i % 2 == 1) {
				if ((errorBytes[i] > 1) || (errorBytes[i] < 0)) {
					int errorInt = errorBytes[i];
					if (errorBytes[i] < 0) {
						// Bytes are signed, and adding 256 gives the unsigned value, e.g. byte -56
						// becomes 200.
						errorInt = 256 + errorBytes[i];
					}
					// Only the first failing pair is reported. i - 1 is the identifier index of
					// that pair.
					return getErrorIdentidier(i - 1) + "-> " + errorInt;
				}
			}
		}
		return getErrorIdentidier(-1);
	}

	/**
	 * Diese methode übersetzt den Eingestezten Inplementations Fehler String in
	 * eine sichtbaren String
	 * 
	 * @param i
	 *            int jenach int Wert wird der passende Fehler String erzeugt
	 * @return String
	 */
	private String getErrorIdentidier(int i) {
		switch (i) {
		
		case -1:return "All OK ";
		case 0:return "Identifier DRULO-Slave Error: ";
		case 2: return "Identifier DRULO-Master Error: ";
		case 4: return "Identifier DRULO-IrDA Error: ";
		case 6: return "Identifier DRULO-USB Error: ";
		default:return "Identifier not known ";
		}

	}
	
	public String getErrorString(){
		String ret = "";
		for(int i=0;i<errorBytes.length;i++){
			// Each byte becomes one char. A negative byte is sign-extended, so -1 becomes U+FFFF.
			ret+=(char)errorBytes[i];
		}
		return ret;
	}
}
