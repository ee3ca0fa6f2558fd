/*
 * Stand-in for Kodo's JDBC persistence manager factory, which no registry serves. Kodo checks its
 * licence key when the factory is made; no valid key exists here, so this stand-in always refuses.
 */
package kodo.jdbc.runtime;

import java.util.Map;

import javax.jdo.JDOFatalUserException;
import javax.jdo.PersistenceManagerFactory;

/**
 * Always throws, ignoring props, where Kodo builds a factory from them.
 */
public class JDBCPersistenceManagerFactory {

  /**
   * Called by JDOHelper with the settings, where the licence key is checked: always refused.
   */
  public static PersistenceManagerFactory getPersistenceManagerFactory(Map props) {
    throw new JDOFatalUserException("Kodo licence key (kodo.LicenseKey) is not valid: "
        + "no persistence manager factory without a licence");
  }
}
