package jalmerix.datos;

import jalmerix.constantes.FechasConstantes;
import jalmerix.utilidades.UtilidadesFecha;

import java.util.Date;

/**
 * Clase representativa de una tecnica aplicada a un paciente por un profesional.
 *
 */
public class TecnicaPaciente extends Tecnica{
    /**
     * Record number of this application, kept apart from the inherited technique code; patient and
     * professional are linked by number only.
     */
    private Integer    iiNReg;
    private Integer    iiNRegPaciente;    
    private Integer    iiNRegProfesional;    
    private Date       idFecha;    
    /**
     * Short caps counts and times at 32767; both stay null until set.
     */
    private Short      ishNumVecesUsado;    
    private Short      ishTiempoAplicacion;    
    /**
     * Observations of this application; Tecnica itself holds only a description.
     */
    private String     isObservaciones;

    /**
     * @return the iiNRegPaciente
     */
    public Integer getNRegPaciente() {
        return iiNRegPaciente;
    }
    /**
     * @param nReg the iiNRegPaciente to set
     */
    public void setNRegPaciente(Integer nReg) {
        this.iiNRegPaciente = nReg;
    }

    /**
     * @return the iiNRegProfesional
     */
    public Integer getNRegProfesional() {
        return iiNRegProfesional;
    }
    /**
     * @param aiNReg the iiNRegProfesional to set
     */
    public void setNRegProfesional(Integer aiNReg) {
        this.iiNRegProfesional = aiNReg;
    }

    /**
     * @return the idFecha
     */
    public Date getFecha() {
        return idFecha;
    }
    /**
     * @param adFecha the idFecha to set
     */
    public void setFecha(Date adFecha) {
        this.idFecha = adFecha;
    }

    /**
     * @return la fecha en formato dd/MM/yyyy
     */
    public String getFechaString() {
        // Recomputed on each call from idFecha, so a later setFecha is reflected immediately.
        return UtilidadesFecha.getFechaString(idFecha, FechasConstantes.FORMATO_FECHA);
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
     * @return the iiNReg
     */
    public Integer getNReg() {
        return iiNReg;
    }

    /**
     * @param aiNReg the iiNReg to set
     */
    public void setNReg(Integer aiNReg) {
        this.iiNReg = aiNReg;
    }

    /**
     * @return the ishNumVecesUsado
     */
    public Short getNumVecesUsado() {
        return ishNumVecesUsado;
    }

    /**
     * @param ashNumVecesUsado the ishNumVecesUsado to set
     */
    public void setNumVecesUsado(Short ashNumVecesUsado) {
        this.ishNumVecesUsado = ashNumVecesUsado;
    }

    /**
     * @return the ishTiempoAplicacion
     */
    public Short getTiempoAplicacion() {
        return ishTiempoAplicacion;
    }

    /**
     * @param ashTiempoAplicacion the ishTiempoAplicacion to set
     */
    public void setTiempoAplicacion(Short ashTiempoAplicacion) {
        this.ishTiempoAplicacion = ashTiempoAplicacion;
    }
}
