package jalmerix.datos;

import jalmerix.constantes.FechasConstantes;
import jalmerix.utilidades.UtilidadesFecha;

import java.util.Date;

/**
 * Visit of a patient, linked to an appointment and a professional only through their record
 * numbers.
 */
public class VisitaPaciente extends DatoBase{
    private Integer iiNReg;
    private Integer iiNRegPaciente;
    private Integer iiNRegCita;
    private Integer iiNRegProfesional;
    private Date idFechaVisita;
    private String isObservaciones;
    
    public VisitaPaciente(){
    }
    
    /**
     * Leaves every record number null; they must be set separately.
     */
    public VisitaPaciente( Date adFechaVisita, String asObservaciones) {
        this.idFechaVisita=adFechaVisita;        
        this.isObservaciones=asObservaciones;
    }

    /**
     * @return the idFechaVisita
     */
    public Date getFechaVisita() {
        return idFechaVisita;
    }

    /**
     * @param adFechaVisita the idFechaVisita to set
     */
    public void setFechaVisita(Date adFechaVisita) {
        this.idFechaVisita = adFechaVisita;
    }

    /**
     * @return the isObservaciones
     */
    public String getObservaciones() {
        return isObservaciones;
    }

    /**
     * @param asObservaciones the isObservaciones to set
     */
    public void setObservaciones(String asObservaciones) {
        this.isObservaciones = asObservaciones;
    }

    /**
     * @see java.lang.Object#toString()
     * @return la fecha de la visita y sus observaciones
     */
    public String toString() {
            // Gives "<date> : <observations>" with the date formatted by FORMATO_FECHA; a null
            // observation appears as the text "null" through string concatenation.
            String lsFecha = UtilidadesFecha.getFechaString(idFechaVisita, FechasConstantes.FORMATO_FECHA);
            return lsFecha+" : "+isObservaciones;
    }

    /**
     * @return the iiNReg
     */
    public Integer getNReg() {
        return iiNReg;
    }

    /**
     * @param NReg the iiNReg to set
     */
    public void setNReg(Integer NReg) {
        this.iiNReg = NReg;
    }

    /**
     * @return the iiNRegPaciente
     */
    public Integer getNRegPaciente() {
        return iiNRegPaciente;
    }

    /**
     * @param aiNRegPaciente the iiNRegPaciente to set
     */
    public void setNRegPaciente(Integer aiNRegPaciente) {
        this.iiNRegPaciente = aiNRegPaciente;
    }

    /**
     * @return the iiNRegCita
     */
    public Integer getNRegCita() {
        return iiNRegCita;
    }

    /**
     * @param NRegCita the iiNRegCita to set
     */
    public void setNRegCita(Integer NRegCita) {
        this.iiNRegCita = NRegCita;
    }

    /**
     * @return the iiNRegProfesional
     */
    public Integer getNRegProfesional() {
        return iiNRegProfesional;
    }

    /**
     * @param NRegProfesional the iiNRegProfesional to set
     */
    public void setNRegProfesional(Integer NRegProfesional) {
        this.iiNRegProfesional = NRegProfesional;
    }
}
