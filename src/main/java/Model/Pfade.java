package Model;

// SKELETON: to be written (issue 4)
public class Pfade {
  public static Pfade getInstance() { return new Pfade(); }
  public void setsqlServerPfad(String p) { }
  public void setdbScriptPfad(String p) { }
  public void setbackupPfad(String p) { }
  public void setbackupVerzeichniss(String p) { }
}
