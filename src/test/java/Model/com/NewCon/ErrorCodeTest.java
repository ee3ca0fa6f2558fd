/*
 * Reads the input bytes as identifier and status pairs and checks the texts ErrorCode builds from
 * them.
 */
package Model.com.NewCon;

import static org.junit.Assert.*;

import org.junit.Test;

public class ErrorCodeTest {

  @Test
  public void allStatusesOk() {
    // Statuses 0 and 1 both count as OK.
    ErrorCode e = new ErrorCode(new byte[] {1, 0, 2, 1, 3, 0, 4, 1});
    assertTrue(e.isAllOK());
    assertEquals("All OK ", e.getErrorCode());
  }

  @Test
  public void firstFailingPairIsNamedWithItsUnsignedStatus() {
    // Pairs 2 and 3 both fail, but only the first is reported, and -56 appears as the unsigned
    // 200.
    ErrorCode e = new ErrorCode(new byte[] {1, 0, 2, -56, 3, 7, 4, 0});
    assertFalse(e.isAllOK());
    assertEquals("Identifier DRULO-Master Error: -> 200", e.getErrorCode());
    assertTrue(e.getErrorByte().startsWith("00000001:00000000:00000010:11001000:00000011:00000111:"));
  }

  @Test
  public void shorterArrayIsFilledWithZeros() {
    ErrorCode e = new ErrorCode(new byte[] {1, 0, 2, 5});
    assertEquals("Identifier DRULO-Master Error: -> 5", e.getErrorCode());
    assertEquals(8, e.getErrorByte().split(":").length);
    assertEquals("\1\0\2\5\0\0\0\0", e.getErrorString());
  }
}
