/*
 * Holds one appointment: keys for itself, its patient and its professional, date and registration
 * date, reason, notes, duration with its kind, and a numeric state. Besides plain accessors, it
 * formats the appointment date as time or date text through UtilidadesFecha and turns the state
 * code into display text with EstadosCitaTipo.
 */
package jalmerix.datos;

import jalmerix.constantes.FechasConstantes;
import jalmerix.datos.tipos.EstadosCitaTipo;
import jalmerix.utilidades.UtilidadesFecha;

import java.util.Date;

public class Cita extends DatoBase {

  /**
   * Patient object kept next to iiNRegPaciente; this class does not keep the two in step, so
   * whoever sets one must also set the other.
   */
  private Paciente ipPaciente;

  private Integer iiNReg;
  private Integer iiNRegPaciente;
  private Integer iiNRegProfesional;

  private Date idFecha;
  private Date idFechaRegistro;
  private String isMotivo;
  private String isObservaciones;
  /**
   * Duration amount; isTipoDuracion holds its kind as free text, which this class never checks.
   */
  private Short ishDuracion;
  private String isTipoDuracion;
  private Short ishEstado;

  public Integer getNReg() {
    return iiNReg;
  }
  public void setNReg(Integer aiNReg) {
    iiNReg = aiNReg;
  }

  public Integer getNRegPaciente() {
    return iiNRegPaciente;
  }
  public void setNRegPaciente(Integer aiNRegPaciente) {
    iiNRegPaciente = aiNRegPaciente;
  }

  public Integer getNRegProfesional() {
    return iiNRegProfesional;
  }
  public void setNRegProfesional(Integer aiNRegProfesional) {
    iiNRegProfesional = aiNRegProfesional;
  }

  public Date getFechaRegistro() {
    return idFechaRegistro;
  }
  public void setFechaRegistro(Date adFecha) {
    idFechaRegistro = adFecha;
  }

  public Date getFecha() {
    return idFecha;
  }
  public void setFecha(Date adFecha) {
    idFecha = adFecha;
  }

  public String getMotivo() {
    return isMotivo;
  }
  public void setMotivo(String asMotivo) {
    isMotivo = asMotivo;
  }

  public String getObservaciones() {
    return isObservaciones;
  }
  public void setObservaciones(String asObservaciones) {
    isObservaciones = asObservaciones;
  }

  public Short getDuracion() {
    return ishDuracion;
  }
  public void setDuracion(Short ashDuracion) {
    ishDuracion = ashDuracion;
  }

  public String getTipoDuracion() {
    return isTipoDuracion;
  }
  public void setTipoDuracion(String asTipoDuracion) {
    isTipoDuracion = asTipoDuracion;
  }

  public Short getEstado() {
    return ishEstado;
  }
  public void setEstado(Short ashEstado) {
    ishEstado = ashEstado;
  }

  /**
   * Both string getters format the same idFecha and differ only in the pattern constant.
   */
  public String getHoraString() {
    return UtilidadesFecha.getFechaString( idFecha, FechasConstantes.FORMATO_HORA_MIN );
  }
  public String getFechaString() {
    return UtilidadesFecha.getFechaString( idFecha, FechasConstantes.FORMATO_FECHA );
  }

  public Paciente getPaciente() {
    return ipPaciente;
  }
  public void setPaciente(Paciente apPaciente) {
    ipPaciente = apPaciente;
  }

  /**
   * Returns the PENDIENTE or VISITADO text when the code equals that state's value. A null state
   * or any other code gives an empty string, so callers never get null.
   */
  public String getEstadoTipo() {
      if (getEstado() != null) {
          if (getEstado().shortValue() == EstadosCitaTipo.PENDIENTE.getValor()) return EstadosCitaTipo.PENDIENTE.getTextoEstado();
          if (getEstado().shortValue() == EstadosCitaTipo.VISITADO.getValor()) return EstadosCitaTipo.VISITADO.getTextoEstado();
      }
      return "";
  }
}
