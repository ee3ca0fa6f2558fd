/*
 * Stand-in for the Java Communications API's CommPortIdentifier, which no registry serves. It
 * hands on to jSerialComm, which finds the serial ports of this machine.
 */
package javax.comm;

import java.util.Enumeration;
import java.util.Vector;

import com.fazecast.jSerialComm.SerialPort;

/**
 * Wraps jSerialComm's port list; types are always PORT_SERIAL, unlike javax.comm, which also
 * reports PORT_PARALLEL.
 */
public class CommPortIdentifier {
  public static final int PORT_SERIAL = 1;

  private final String name;

  private CommPortIdentifier(String name) {
    this.name = name;
  }

  /**
   * One identifier of type PORT_SERIAL for each serial port of this machine
   */
  public static Enumeration getPortIdentifiers() {
    Vector ports = new Vector();
    for (SerialPort port : SerialPort.getCommPorts()) {
      ports.add(new CommPortIdentifier(port.getSystemPortName()));
    }
    return ports.elements();
  }

  public int getPortType() {
    return PORT_SERIAL;
  }

  public String getName() {
    return name;
  }
}
