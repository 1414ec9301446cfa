package jalmerix.datos;

import jalmerix.datos.interfaces.DatoDesplegableInterfaz;

import java.util.Date;

/**
 * Professional shown in drop-down lists: the list code is the record number and the list text is
 * toString().
 */
public class Profesional extends DatoBase implements DatoDesplegableInterfaz {
    private Integer iiNRegProfesional;    
    private Date idFechaReg;        
    private String isNombre;    
    private String isApellido1;    
    private String isApellido2;    
    private Short ishSexo;
    private String isDNI;    
    private String isPasaporte;    
    private Date idFechaNac;    
    private String isDirDireccion;    
    private String isDirMunicipio;    
    private String isDirCP;    
    private String isDirProvincia;    
    private String isTelMovil;    
    private String isTelFijo;    
    private String isEMail;
    private String isObservaciones;
    /**
     * Boxed, so an unset value is null rather than false; unboxing it to boolean throws
     * NullPointerException.
     */
    private Boolean ibActivo;
    private String isLoginDravatro;

    public Profesional() {
    }

    /**
     * Sets only the three name parts; every other field stays null, including the record number
     * that getCodigoDesplegable needs.
     */
    public Profesional( String asNombre, String asApellido1, String asApellido2) {
        this.isNombre = asNombre;
        this.isApellido1 = asApellido1;
        this.isApellido2 = asApellido2;
    }

    public Integer getNRegProfesional() {
        return this.iiNRegProfesional;
    }

    public void setNRegProfesional(Integer nReg) {
        this.iiNRegProfesional = nReg;
    }

    public String getNombre() {
        return this.isNombre;
    }

    public void setNombre(String nombre) {
        this.isNombre = nombre;
    }

    public String getApellido1() {
        return this.isApellido1;
    }

    public void setApellido1(String apellido1) {
        this.isApellido1 = apellido1;
    }

    public String getApellido2() {
        return this.isApellido2;
    }

    public void setApellido2(String apellido2) {
        this.isApellido2 = apellido2;
    }

    /**
     * @return the isLoginDravatro
     */
    public String getLoginDravatro() {
        return isLoginDravatro;
    }

    /**
     * @param isLoginDravatro the isLoginDravatro to set
     */
    public void setLoginDravatro(String isLoginDravatro) {
        this.isLoginDravatro = isLoginDravatro;
    }


    /**
     * @return the isDirDireccion
     */
    public String getDirDireccion() {
        return isDirDireccion;
    }

    /**
     * @param isDirDireccion the isDirDireccion to set
     */
    public void setDirDireccion(String isDirDireccion) {
        this.isDirDireccion = isDirDireccion;
    }

    /**
     * @return the isDirMunicipio
     */
    public String getDirMunicipio() {
        return isDirMunicipio;
    }

    /**
     * @param isDirMunicipio the isDirMunicipio to set
     */
    public void setDirMunicipio(String isDirMunicipio) {
        this.isDirMunicipio = isDirMunicipio;
    }

    /**
     * @return the isDirCP
     */
    public String getDirCP() {
        return isDirCP;
    }

    /**
     * @param isDirCP the isDirCP to set
     */
    public void setDirCP(String isDirCP) {
        this.isDirCP = isDirCP;
    }

    /**
     * @return the isDirProvincia
     */
    public String getDirProvincia() {
        return isDirProvincia;
    }

    /**
     * @param isDirProvincia the isDirProvincia to set
     */
    public void setDirProvincia(String isDirProvincia) {
        this.isDirProvincia = isDirProvincia;
    }

    /**
     * @return the isTelMovil
     */
    public String getTelMovil() {
        return isTelMovil;
    }

    /**
     * @param isTelMovil the isTelMovil to set
     */
    public void setTelMovil(String isTelMovil) {
        this.isTelMovil = isTelMovil;
    }

    /**
     * @return the isTelFijo
     */
    public String getTelFijo() {
        return isTelFijo;
    }

    /**
     * @param isTelFijo the isTelFijo to set
     */
    public void setTelFijo(String isTelFijo) {
        this.isTelFijo = isTelFijo;
    }

    /**
     * @return the isEMail
     */
    public String getEMail() {
        return isEMail;
    }

    /**
     * @param isEMail the isEMail to set
     */
    public void setEMail(String isEMail) {
        this.isEMail = isEMail;
    }

    /**
     * @see java.lang.Object#toString()
     * @return the nombre completo de un profesional
     */
    public String toString() {
        // Builds "surname1 surname2, name"; for example Apellido1 "A1", Apellido2 "A2" and Nombre
        // "N" give "A1 A2, N".
        String lsNombreCompleto="";
        if (this.isApellido1!=null)
            lsNombreCompleto=this.isApellido1;
        // Each part is skipped when null without adjusting separators: with Apellido1 null the
        // result starts with a space, and only Nombre gives ", N"; all null gives "".
        if (this.isApellido2!=null)
            lsNombreCompleto+=" "+this.isApellido2;
        if (this.isNombre!=null)
            lsNombreCompleto+=", "+this.isNombre;
            
        return lsNombreCompleto;
    }

    /**
     * @return the idFechaReg
     */
    public Date getFechaReg() {
        return idFechaReg;
    }

    /**
     * @param FechaReg the idFechaReg to set
     */
    public void setFechaReg(Date FechaReg) {
        this.idFechaReg = FechaReg;
    }

    /**
     * @return the ishSexo
     */
    public Short getSexo() {
        return ishSexo;
    }

    /**
     * @param Sexo the ishSexo to set
     */
    public void setSexo(Short Sexo) {
        this.ishSexo = Sexo;
    }

    /**
     * @return the isDNI
     */
    public String getDNI() {
        return isDNI;
    }

    /**
     * @param DNI the isDNI to set
     */
    public void setDNI(String DNI) {
        this.isDNI = DNI;
    }

    /**
     * @return the isPasaporte
     */
    public String getPasaporte() {
        return isPasaporte;
    }

    /**
     * @param Pasaporte the isPasaporte to set
     */
    public void setPasaporte(String Pasaporte) {
        this.isPasaporte = Pasaporte;
    }

    /**
     * @return the idFechaNac
     */
    public Date getFechaNac() {
        return idFechaNac;
    }

    /**
     * @param FechaNac the idFechaNac to set
     */
    public void setFechaNac(Date FechaNac) {
        this.idFechaNac = FechaNac;
    }

    /**
     * @return the isObservaciones
     */
    public String getObservaciones() {
        return isObservaciones;
    }

    /**
     * @param Observaciones the isObservaciones to set
     */
    public void setObservaciones(String Observaciones) {
        this.isObservaciones = Observaciones;
    }


    /**
     * @see jalmerix.datos.interfaces.DatoDesplegableInterfaz#getCodigoDesplegable()
     */
    public String getCodigoDesplegable() {
        // Requires NRegProfesional to be set; a null record number throws NullPointerException
        // here.
        return getNRegProfesional().toString();
    }

    /**
     * @see jalmerix.datos.interfaces.DatoDesplegableInterfaz#setCodigoDesplegable(String)
     */
    public void setCodigoDesplegable(String asCodigo) {
    }

    /**
     * @see jalmerix.datos.interfaces.DatoDesplegableInterfaz#getNombreDesplegable()
     */
    public String getNombreDesplegable() {
        // Same text as toString, so lists show surnames first.
        return toString();
    }

    /**
     * @see jalmerix.datos.interfaces.DatoDesplegableInterfaz#setNombreDesplegable(String)
     */
    public void setNombreDesplegable(String asNombre) {
    }

    /**
     * @return the ibActivo
     */
    public Boolean getActivo() {
        return ibActivo;
    }
    /**
     * @param abActivo the ibActivo to set
     */
    public void setActivo(Boolean abActivo) {
        this.ibActivo=abActivo;
    }
}
