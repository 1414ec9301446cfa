/*
 * Wraps CitasDao calls for Cita records, and each public method follows the same cycle. It opens a
 * connection from UtilidadDAO, builds a fresh CitasDao on it, calls the DAO, and closes the
 * connection in finally. Any SQLException or other Throwable is logged as SEVERE and rethrown as a
 * plain Exception with the cause attached. No state is kept between calls, so methods can be
 * called in any order.
 */
package jalmerix.logicanegocio;

import jalmerix.dao.CitasDao;
import jalmerix.datos.Cita;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CitasLogica {
    private final static Logger LOG = Logger.getLogger(CitasLogica.class.getName());
    
    /**
     *
     * @param aiNRegProf Registro del profesional
     * @param adFecha Fecha de las citas
     * @return Las citas indicadas
     * @throws java.lang.Exception Si se produce algún error
     */
    public Cita[] listarCitas(Integer aiNRegProf, Date adFecha) throws Exception{
            // The connection is obtained before the try block, so an error from getConexion
            // propagates as thrown, without the log entry or wrapping, and no close is attempted.
            Connection lcConexion = UtilidadDAO.getConexion();
            CitasDao lcdCitasDAO=new CitasDao(lcConexion);
            Cita[] laCitas=null;
            try{
                laCitas=lcdCitasDAO.listarCitas(aiNRegProf, adFecha);                
            }catch(SQLException ex){
                LOG.log(Level.SEVERE, "Error al listar citas", ex);
                throw new Exception("Error al listar citas", ex);
            }catch(Throwable th){
                LOG.log(Level.SEVERE, "Error al listar citas", th);
                throw new Exception("Error al listar citas", th);
            }finally{
                lcConexion.close();
            }
            // Returns whatever the DAO produced; laCitas keeps its null start value only if the
            // DAO itself returns null.
            return laCitas;
    }
    
    /**
     * 
     * @param aapInsertados Las citas a insertar
     * @param aapBorrados Las citas a borrar
     * @param aapModificados Las citas a modificar
     * @throws java.lang.Exception Si se produce algún error
     * @return Las citas insertadas con su código asignado
     */
    public  Cita[] cambiosCitas(Cita[] aapInsertados, Cita[] aapBorrados, Cita[] aapModificados) throws Exception{
            // Deletes, then inserts, then updates, all through one DAO on one connection. A
            // failure stops at that element, and any earlier calls in this method have already
            // been sent to the DAO.
            Connection lcConexion = UtilidadDAO.getConexion();
            CitasDao lcdCitasDAO=new CitasDao(lcConexion);
            try{
                    // borrados
                    if (aapBorrados!=null&&aapBorrados.length>0){                        
                        // Deletion uses only each Cita's getNReg, so elements to delete need their
                        // key set. A null array or an empty one skips this step.
                        for(int i=0; i<aapBorrados.length;i++){
                            lcdCitasDAO.eliminarCita(aapBorrados[i].getNReg());                             
                        }                        
                    }
                    // insertados
                    if (aapInsertados!=null&&aapInsertados.length>0){                        
                        for(int i=0; i<aapInsertados.length;i++){
                           // The key returned by insertarCita is written back into the caller's
                           // own Cita object. For example, if it returns 57 for the first element,
                           // aapInsertados[0].getNReg() becomes 57.
                           Integer liPKCita= lcdCitasDAO.insertarCita(aapInsertados[i]);
                           aapInsertados[i].setNReg(liPKCita);
                        }                        
                    }
                    // modificados
                    if (aapModificados!=null&&aapModificados.length>0){
                        for(int i=0; i<aapModificados.length;i++){
                            lcdCitasDAO.actualizarCita(aapModificados[i]);
                        }    
                    }
                    // devolver los insertados con su código asignado
                    return aapInsertados;
            }catch(SQLException ex){
                LOG.log(Level.SEVERE, "Error al realizar cambios en las citas", ex);
                throw new Exception("Error al realizar cambios en las citas", ex);
            }catch(Throwable th){
                LOG.log(Level.SEVERE, "Error al realizar cambios en las citas", th);
                throw new Exception("Error al realizar cambios en las citas", th);
            }finally{
                lcConexion.close();
            }
    }
    
    
    /**
     * 
     * @param acCita la cita a actualizar
     * @throws java.lang.Exception
     */
    public  void actualizarObservaciones(Cita acCita) throws Exception{
            Connection lcConexion = UtilidadDAO.getConexion();
            CitasDao lcdCitasDAO=new CitasDao(lcConexion);
            try{                    
                    
                    // A null Cita is skipped without error, but a connection is still opened and
                    // closed.
                    if (acCita!=null){
                        lcdCitasDAO.actualizarCita(acCita);
                    }
            }catch(SQLException ex){
                LOG.log(Level.SEVERE, "Error al realizar cambios en las observaciones de las citas", ex);
                throw new Exception("Error al realizar cambios en las observaciones de las citas", ex);
            }catch(Throwable th){
                LOG.log(Level.SEVERE, "Error al realizar cambios en las observaciones de las citas", th);
                throw new Exception("Error al realizar cambios en las observaciones de las citas", th);
            }finally{
                lcConexion.close();
            }
    }    
}
