package Model.Properties;

import Model.Language.LocationTransform;
import Model.Language.StringHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.swing.JOptionPane;

/**
 * Lazily created singleton holding the program settings. The same object is also passed as the
 * configuration to the persistence manager factory, so its keys double as JDO options.
 */
public class ProgramProperties extends Properties {
  private static String userHome = System.getProperty("user.home"); ///< Home Directory des Rechners
  private static String fileSeparator = System.getProperty("file.separator"); ///< File Separator
  private static String fileName; ///< Name des Propertie Files
  private static String workingDirectory; ///< Working Directory
  private PersistenceManager persistenceManager; ///< Persitence Manager zur Verbindung zur MySQL Datenbank
  private Logger logger =  Logger.getLogger("Logging"); ///< Logger
  private static ProgramProperties instance; ///< instanz des ProgramProperties Objekts

  static {
      fileName = userHome + fileSeparator + "AcmeSoft" + fileSeparator + "Drulo.properties";
      // Ends with a separator so file names can be appended directly, as getLogger does with
      // "log.xml".
      workingDirectory = userHome + fileSeparator + "AcmeSoft" + fileSeparator;
  }

  /**
   * If the file is missing or unreadable, the catch branch creates it, fills in the defaults and
   * saves them, all but the built-in database password. An existing but empty file gets the
   * defaults only in memory.
   */
  private ProgramProperties() throws IOException {  
    super();
    try {
      try (FileInputStream in = new FileInputStream(fileName)) {
        load(in);
      }
      if(isEmpty()){
    	  fillPropertie();
      }
      //Das eingebaute Datenbankpasswort steht nicht in der Datei
      putIfAbsent("javax.jdo.option.ConnectionPassword", "<DB_PASSWORD>");
      //Kodo-Lizenzschlüssel setzen
      setProperty("kodo.LicenseKey", "<KODO_LICENSE_KEY>");
   }
    catch (IOException ex) {
      // If this call or the reload below fails, the exception leaves the constructor, so
      // getInstance shows an error dialog and returns null.
      generateFile();
      try (FileInputStream in = new FileInputStream(fileName)) {
        load(in);
      }
      setProperty("javax.jdo.option.ConnectionUserName", "acmedrulo");
      setProperty("kodo.LicenseKey","<KODO_LICENSE_KEY>");
      setProperty("kodo.InverseManager", "true");
      setProperty("javax.jdo.option.ConnectionDriverName", "com.mysql.jdbc.Driver");
      setProperty("javax.jdo.option.ConnectionPassword", "<DB_PASSWORD>");
      setProperty("javax.jdo.option.ConnectionURL","jdbc:mysql://localhost/drulo?autoReconnect\\=true");
      setProperty("kodo.jdbc.ForeignKeyConstraints", "true");
      setProperty("javax.jdo.PersistenceManagerFactoryClass","kodo.jdbc.runtime.JDBCPersistenceManagerFactory");
      
      saveProperties();
      
      //Kodo-Lizenzschlüssel setzen
      setProperty("kodo.LicenseKey","<KODO_LICENSE_KEY>");
    }
  }
  
  /**
   * Füllt leere Properties mit den Standardwerten
   */
  private void fillPropertie(){
	  setProperty("javax.jdo.option.ConnectionUserName", "acmedrulo");
      setProperty("kodo.InverseManager", "true");
      setProperty("javax.jdo.option.ConnectionDriverName", "com.mysql.jdbc.Driver");
      setProperty("javax.jdo.option.ConnectionPassword", "<DB_PASSWORD>");
      setProperty("javax.jdo.option.ConnectionURL","jdbc:mysql://localhost/drulo?autoReconnect\\=true");
      setProperty("kodo.jdbc.ForeignKeyConstraints", "true");
      setProperty("javax.jdo.PersistenceManagerFactoryClass","kodo.jdbc.runtime.JDBCPersistenceManagerFactory");
  }

  /**
   * Synchronized so at most one instance is built. It returns null when construction failed, and
   * every later call tries again and shows the dialog again.
   */
  public static synchronized ProgramProperties getInstance() {
    if (instance == null) {
      try {
        instance = new ProgramProperties();
      }
      catch (IOException ex) {
    	StringHolder mT = new StringHolder("MessageText");
    	LocationTransform.getInstance().addItem(mT, "ProgramPropertiesCreateFileFailMessage");
    	LocationTransform.getInstance().updateLastObject();
    	StringHolder fT = new StringHolder("FrameText");
    	LocationTransform.getInstance().addItem(fT,"ProgramPropertiesCreateFileFailFrameText" );
        JOptionPane.showMessageDialog(null, mT.getText(),fT.getText(),JOptionPane.ERROR_MESSAGE);
      }
    }
    return instance;
  }

  /**
   * Diese Methode speichert die aktuellen Einstellungen in den Properties
   * @throws IOException
   */
  public void saveProperties() throws IOException {
	  //Der Lizenzschlüssel und das eingebaute Datenbankpasswort werden nicht in die Datei geschrieben
      remove("kodo.LicenseKey");
      boolean builtInPassword = remove("javax.jdo.option.ConnectionPassword", "<DB_PASSWORD>");
      try {
          FileOutputStream out = new FileOutputStream(fileName);
          store(out, "-- AZA 100 Programm --");        
          out.close();
      } finally {
          // Puts back the key and the password removed before storing, so they stay set in memory
          // for later factory lookups, also when storing failed.
          setProperty("kodo.LicenseKey","<KODO_LICENSE_KEY>");
          if(builtInPassword){
              setProperty("javax.jdo.option.ConnectionPassword", "<DB_PASSWORD>");
          }
      }
  }

  private void generateFile() throws IOException {
    File dir = new File(userHome + fileSeparator + "AcmeSoft");
    // mkdir creates only this last directory level, so the home directory must already exist.
    dir.mkdir();
    FileOutputStream out = new FileOutputStream(fileName);
    store(out, "-- Drulo Programm --");
    out.close();
  }

  public String getWorkingDirectory() {
    return workingDirectory;
  }

  public PersistenceManager getPersistenceManager() {
    // A new manager is fetched only when none exists or the previous one was closed; otherwise the
    // open one is reused.
    if ( (persistenceManager == null) || persistenceManager.isClosed()) {
      persistenceManager = JDOHelper.getPersistenceManagerFactory(this).
          getPersistenceManager();
    }
    persistenceManager.setMultithreaded(true);
    return persistenceManager;
  }
  
  public String getFileSepperator(){
	return fileSeparator;
  }
  
  /**
   * Adds a file handler for log.xml in the working directory only while the logger has no
   * handlers. Returns null if the file cannot be created or opened, so every caller has to check
   * for null.
   */
  public Logger getLogger(){
      boolean createdFile = false;
      if(logger.getHandlers().length==0){
          File f = new File(workingDirectory + "log.xml"); //Das Log File wird im Arbeitsverzeichnis gespeichert
          if(!f.exists()){
              try {
                createdFile = f.createNewFile();
              } catch (IOException ex) {}
          }else{
              createdFile = true;
          }
          
          if(createdFile){
             FileHandler fh = null;
             try {
                fh = new FileHandler(workingDirectory + "log.xml");
            } catch (SecurityException ex) {
                return null;   
            } catch (IOException ex) {
                return null;
            }
             logger.addHandler(fh);
             logger.setLevel(Level.ALL);
             return logger;
          }else{
              return null;
          }
      }else{
          logger.setLevel(Level.ALL);
          return logger;
      }
  }
    
}
