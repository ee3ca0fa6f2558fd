/*
 * Static helpers that copy the overlapping part of two arrays and print a byte as bits.
 */
package Model.Utilitie;

/**
 * Hilfsmethoden fuer Arrays und Bytes
 */
public class DruloUtilities {

  /**
   * Kopiert so viele Elemente, wie beide Arrays fassen
   */
  public static void coppyArray(float[] from, float[] to) {
    // With from of length 3 and to of length 5, three values are copied and to[3] and to[4] keep
    // their old contents.
    System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
  }

  /**
   * Kopiert so viele Elemente, wie beide Arrays fassen
   */
  public static void coppyArray(byte[] from, byte[] to) {
    System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
  }

  /**
   * @return die acht Bits des Bytes, das hoechste zuerst, z.B. "11001000" fuer (byte)-56
   */
  public static String toBitString(byte b) {
    StringBuffer sb = new StringBuffer();
    for (int i = 7; i >= 0; i--) {
      // The shift sign-extends negative bytes, but & 1 keeps only bit i, so the result always has
      // eight characters.
      sb.append((b >> i) & 1);
    }
    return sb.toString();
  }
}
