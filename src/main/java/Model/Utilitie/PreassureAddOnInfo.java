package Model.Utilitie;

/**
 * Zusatzinformation zu einer Druckberechnung; nur in einer Signatur von GuiMeasurementChart genannt
 */
public class PreassureAddOnInfo {
}
