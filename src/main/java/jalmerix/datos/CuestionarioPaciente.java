/*
 * Serves two uses: as a dropdown entry with a questionnaire name and how many times it was done,
 * and as the record of one questionnaire taken by a patient, with date, notes, evaluation and
 * keys. Through DatoDesplegableInterfaz the name acts as both code and label. The setters from
 * that interface ignore their argument, so the entry cannot be changed through the interface.
 */
package jalmerix.datos;

import jalmerix.datos.interfaces.DatoDesplegableInterfaz;

import java.util.Date;

public class CuestionarioPaciente extends DatoBase implements DatoDesplegableInterfaz {

  private Integer iiNumRealizados;
  private String isNombre;
  
  private Integer iiNReg;
  private Integer iiNRegPaciente;
  private Integer iiNRegProfesional;
  private Date idFecha;
  private String isObservaciones;
  private String isEvaluacion;

  public CuestionarioPaciente() { // default constructor
  }

  // Desplegable constructor
  public CuestionarioPaciente(String asNombre, Integer aiNumRealizados) {
      // Dropdown entries get only a name and a count; the record fields stay null.
      isNombre = asNombre;
      iiNumRealizados = aiNumRealizados;
  }

  @Override
  public String getCodigoDesplegable() {
      return isNombre;
  }

  @Override
  public void setCodigoDesplegable(String asValor) { /* No hacemos nada */ }

  @Override
  public String getNombreDesplegable() {
    // The count is always appended, so a name "A" with 3 gives "A (realizados: 3)" and a null
    // count gives "A (realizados: null)". toString below leaves the suffix out when the count is
    // null.
    return new StringBuilder().append( isNombre ).append(" (realizados: " )
        .append(iiNumRealizados).append(")").toString();
  }

  @Override
  public void setNombreDesplegable(String asValor) {/* No hacemos nada */ }

  public Integer getNumRealizados() {
      return iiNumRealizados;
  }

  public void setNumRealizados(Integer aiNumRealizados) {
      iiNumRealizados = aiNumRealizados;
  }

  public String getNombre() {
      return isNombre;
  }

  public void setNombre(String asNombre) {
      isNombre = asNombre;
  }

  public String toString() {
    String lsCadena = isNombre;
    if (iiNumRealizados != null) lsCadena += " (realizados: " + iiNumRealizados + ")";
    return lsCadena;
  }

  public Date getFecha() {
      return idFecha;
  }
  public void setFecha(Date adFecha) {
      idFecha = adFecha;
  }

  public String getObservaciones() {
      return isObservaciones;
  }
  public void setObservaciones(String asObservaciones) {
      isObservaciones = asObservaciones;
  }

  public String getEvaluacion() {
      return isEvaluacion;
  }
  public void setEvaluacion(String asEvaluacion) {
      isEvaluacion = asEvaluacion;
  }

  public Integer getNReg() {
      return iiNReg;
  }

  public void setNReg(Integer NReg) {
      this.iiNReg = NReg;
  }

  public Integer getNRegPaciente() {
      return iiNRegPaciente;
  }

  public void setNRegPaciente(Integer aiNRegPaciente) {
      this.iiNRegPaciente = aiNRegPaciente;
  }

  public Integer getNRegProfesional() {
      return iiNRegProfesional;
  }

  public void setNRegProfesional(Integer NRegProfesional) {
      this.iiNRegProfesional = NRegProfesional;
  }

}
