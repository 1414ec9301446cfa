/*
 * Carries one logged SQL call: statement text, kind of call, time and stack trace, and formats the
 * time as hours, minutes and seconds.
 */
package jalmerix.datos;

import jalmerix.constantes.FechasConstantes;
import jalmerix.utilidades.UtilidadesFecha;

import java.util.Date;

public class DaoLog extends DatoBase {

  private Date idFecha;
  private String isSQL;
  private String isTipo;
  private String isStackTrace;

  public DaoLog() {
  }

  /**
   * Fills only the SQL text and the call kind, such as "executeQuery" or "executeUpdate" as passed
   * by VisitasPacienteDao; fecha and the stack trace stay null until their setters are called.
   */
  public DaoLog( String asSQL, String asTipo ) {
    isSQL  = asSQL;
    isTipo = asTipo;
  }

  public Date getFecha() {
    return idFecha;
  }
  public void setFecha( Date Fecha ) {
    idFecha = Fecha;
  }

  public String getSQL() {
    return isSQL;
  }
  public void setSQL(String SQL) {
    this.isSQL = SQL;
  }

  public String getTipo() {
    return isTipo;
  }
  public void setTipo(String Tipo) {
    this.isTipo = Tipo;
  }

  public String getStackTrace() {
    return isStackTrace;
  }
  public void setStackTrace(String StackTrace) {
    this.isStackTrace = StackTrace;
  }

  public String getHoraString() {
    return UtilidadesFecha.getFechaString( idFecha, FechasConstantes.FORMATO_HORA_MIN_SEG );
  }
}
