/*
 * Holds a patient's personal data: registration key and date, name and both surnames, sex and
 * marital status as short codes, identity documents, birth date, nationality, address, phones,
 * e-mail, notes, a login and an active flag. Apart from the accessors, only toString does any
 * work, building a "surnames, name" display text.
 */
package jalmerix.datos;

import java.util.Date;

public class Paciente extends DatoBase {

  private Integer iiNRegPaciente;

  private Date   idFechaReg;
  private String isNombre;
  private String isApellido1;
  private String isApellido2;
  /**
   * Stored as a raw Short code whose values this class gives no meaning to; ishEstadoCivil works
   * the same way.
   */
  private Short  ishSexo;
  private String isDNI;
  private String isPasaporte;
  private Date   idFechaNac;
  private Short  ishEstadoCivil;
  private String isNacionalidad;

  private String isDirDireccion;
  private String isDirMunicipio;
  private String isDirCP;
  private String isDirProvincia;

  private String isTelMovil;
  private String isTelFijo;

  private String isEMail;

  private String isObservaciones;

  private String isLoginDravatro;
  
  /**
   * A Boolean object, so it can be null as well as true or false, and callers must handle null
   * before unboxing.
   */
  private Boolean ibActivo;

  public Paciente() {
  }

  /**
   * Sets only the three name parts and leaves every other field null, which is enough for
   * toString.
   */
  public Paciente( String asNombre, String asApellido1, String asApellido2 ) {
    isNombre = asNombre;
    isApellido1 = asApellido1;
    isApellido2 = asApellido2;
  }

  public Integer getNRegPaciente() {
    return iiNRegPaciente;
  }
  public void setNRegPaciente(Integer nReg) {
    this.iiNRegPaciente = nReg;
  }

  public String getNombre() {
    return isNombre;
  }
  public void setNombre(String nombre) {
    this.isNombre = nombre;
  }

  public String getApellido1() {
    return isApellido1;
  }
  public void setApellido1(String apellido1) {
    this.isApellido1 = apellido1;
  }

  public String getApellido2() {
    return isApellido2;
  }
  public void setApellido2(String apellido2) {
    this.isApellido2 = apellido2;
  }

  public String getDirDireccion() {
    return isDirDireccion;
  }
  public void setDirDireccion(String dirDireccion) {
    this.isDirDireccion = dirDireccion;
  }

  public String getDirMunicipio() {
    return isDirMunicipio;
  }
  public void setDirMunicipio(String dirMunicipio) {
    this.isDirMunicipio = dirMunicipio;
  }

  public String getDirCP() {
    return isDirCP;
  }
  public void setDirCP(String dirCP) {
    this.isDirCP = dirCP;
  }

  public String getDirProvincia() {
    return isDirProvincia;
  }
  public void setDirProvincia(String dirProvincia) {
    this.isDirProvincia = dirProvincia;
  }

  public String getTelMovil() {
    return isTelMovil;
  }
  public void setTelMovil(String telMovil) {
    this.isTelMovil = telMovil;
  }

  public String getTelFijo() {
    return isTelFijo;
  }
  public void setTelFijo(String telFijo) {
    this.isTelFijo = telFijo;
  }

  public String getEMail() {
    return isEMail;
  }
  public void setEMail(String eMail) {
    this.isEMail = eMail;
  }

  /**
   * Joins first surname, second surname and name, so X, Y and Z give "X Y, Z". Null parts are
   * skipped but their separators are kept: a name "Z" alone gives ", Z", a second surname alone
   * starts with a space, and all three null give an empty string.
   */
  public String toString() {
    String lsNombreCompleto = "";
    if (isApellido1 != null) lsNombreCompleto = isApellido1;
    if (isApellido2 != null) lsNombreCompleto += " " + isApellido2;
    if (isNombre != null) lsNombreCompleto += ", " + isNombre;
    return lsNombreCompleto;
  }

  public Date getFechaReg() {
    return idFechaReg;
  }
  public void setFechaReg(Date FechaReg) {
    this.idFechaReg = FechaReg;
  }

  public Short getSexo() {
    return ishSexo;
  }
  public void setSexo(Short Sexo) {
    this.ishSexo = Sexo;
  }

  public String getDNI() {
    return isDNI;
  }
  public void setDNI(String DNI) {
    this.isDNI = DNI;
  }

  public String getPasaporte() {
    return isPasaporte;
  }
  public void setPasaporte(String Pasaporte) {
    this.isPasaporte = Pasaporte;
  }

  public Date getFechaNac() {
    return idFechaNac;
  }
  public void setFechaNac(Date FechaNac) {
    this.idFechaNac = FechaNac;
  }

  public Short getEstadoCivil() {
    return ishEstadoCivil;
  }
  public void setEstadoCivil(Short EstadoCivil) {
    this.ishEstadoCivil = EstadoCivil;
  }

  public String getNacionalidad() {
    return isNacionalidad;
  }
  public void setNacionalidad(String Nacionalidad) {
    this.isNacionalidad = Nacionalidad;
  }

  public String getObservaciones() {
    return isObservaciones;
  }
  public void setObservaciones(String Observaciones) {
    this.isObservaciones = Observaciones;
  }


  public String getLoginDravatro() {
      return isLoginDravatro;
  }

  public void setLoginDravatro(String asLoginDravatro) {
      isLoginDravatro = asLoginDravatro;
  }
  
  public Boolean getActivo() {
      return ibActivo;
  }

  public void setActivo(Boolean abActivo) {
      ibActivo = abActivo;
  }
}
