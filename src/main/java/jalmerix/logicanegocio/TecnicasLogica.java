/*
 * Serves two record sets, techniques and techniques assigned to a patient, each through its own
 * DAO class. Every method opens a fresh connection with UtilidadDAO, builds the matching DAO on
 * it, runs one read or one batch of writes, and closes the connection in a finally block. Unlike
 * the patient and professional batches, the batch methods here apply deletions first, then
 * inserts, then updates. They also have no separate foreign-key case: every failure is logged at
 * SEVERE and rethrown wrapped in a plain Exception.
 */
package jalmerix.logicanegocio;

import jalmerix.dao.TecnicasDao;
import jalmerix.dao.TecnicasPacienteDao;
import jalmerix.datos.Tecnica;
import jalmerix.datos.TecnicaPaciente;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TecnicasLogica {
    
    private static final Logger LOG = Logger.getLogger(TecnicasLogica.class.getName());

    /**
     * Returns the DAO's technique array filtered by the active-only flag. The finally closes the
     * connection after the return value has been taken.
     */
    public Tecnica[] listarTecnicas(boolean abSoloActivas) throws Exception {
        Connection lcConexion = UtilidadDAO.getConexion();
        TecnicasDao ltTecnicasDAO = new TecnicasDao(lcConexion);
        Tecnica[] latTecnicas = null;
        try {
            latTecnicas = ltTecnicasDAO.listarTecnicas(abSoloActivas);
            return latTecnicas;
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE,"Error al listar Tecnicas", sqle);
            throw new Exception("Error al listar Tecnicas",sqle);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE,"Error al listar Tecnicas", th);
            throw new Exception("Error al listar Tecnicas",th);
        } finally {
            lcConexion.close();
        }
    }
        
    /**
     * Deletions go first and pass only getCodigo, then inserts, then updates, with one DAO call
     * per element. Null or empty arrays are skipped. A failure stops the batch at that element,
     * and this method does not undo earlier calls. A null element is caught by the Throwable catch
     * and wrapped.
     */
    public void cambiosTecnicas(Tecnica[] aapInsertados, Tecnica[] aapBorrados, Tecnica[] aapModificados) throws Exception {
        Connection lcConexion = UtilidadDAO.getConexion();
        TecnicasDao ltTecnicasDAO = new TecnicasDao(lcConexion);
        try {
            if (aapBorrados != null && aapBorrados.length > 0) {
                for (int i = 0; i < aapBorrados.length; i++) {
                    ltTecnicasDAO.eliminarTecnica(aapBorrados[i].getCodigo());
                }
            }
            if (aapInsertados != null && aapInsertados.length > 0) {
                for (int i = 0; i < aapInsertados.length; i++) {
                    ltTecnicasDAO.insertarTecnica(aapInsertados[i]);
                }
            }
            if(aapModificados!=null && aapModificados.length>0) {
                for(int i=0; i< aapModificados.length; i++) {
                    ltTecnicasDAO.actualizarTecnica(aapModificados[i]);
                }
            }
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE,"Error al realizar cambios en las Tecnicas", sqle);
            throw new Exception("Error al realizar cambios en las Tecnicas",sqle);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE,"Error al realizar cambios en las Tecnicas", th);
            throw new Exception("Error al realizar cambios en las Tecnicas",th);
        } finally {
            lcConexion.close();
        }
    }
    //TECNICAS DE LOS pacientes
    public TecnicaPaciente[] listarTecnicasPaciente(Integer aiPKPAciente) throws Exception {
        // Lists the technique rows for the given patient key through TecnicasPacienteDao, a DAO
        // separate from the technique catalogue, on its own connection. The key is passed on
        // unchecked, so a null key is left to the DAO.
        Connection lcConexion = UtilidadDAO.getConexion();
        TecnicasPacienteDao ltTecnicasDAO = new TecnicasPacienteDao(lcConexion);
        TecnicaPaciente[] latTecnicas = null;
        try {
            latTecnicas = ltTecnicasDAO.listarTecnicasPaciente(aiPKPAciente);
            return latTecnicas;
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE,"Error al listar Tecnicas pacientes", sqle);
            throw new Exception("Error al listar Tecnicas pacientes",sqle);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE,"Error al listar Tecnicas pacientes", th);
            throw new Exception("Error al listar Tecnicas pacientes",th);
        } finally {
            lcConexion.close();
        }
    }
    
    /**
     * Uses the same batch order as cambiosTecnicas, with deletions by getNReg, then inserts, then
     * updates, applied through TecnicasPacienteDao. Empty or null arrays are skipped, and any
     * error reaches the caller wrapped in Exception.
     */
    public void cambiosTecnicasPaciente(TecnicaPaciente[] aapInsertados, TecnicaPaciente[] aapBorrados, TecnicaPaciente[] aapModificados) throws Exception {
        Connection lcConexion = UtilidadDAO.getConexion();
        TecnicasPacienteDao ltTecnicasDAO = new TecnicasPacienteDao(lcConexion);
        try {
            if (aapBorrados != null && aapBorrados.length > 0) {
                for (int i = 0; i < aapBorrados.length; i++) {
                    ltTecnicasDAO.eliminarTecnicaPaciente(aapBorrados[i].getNReg());
                }
            }
            if (aapInsertados != null && aapInsertados.length > 0) {
                for (int i = 0; i < aapInsertados.length; i++) {
                    ltTecnicasDAO.insertarTecnicaPaciente(aapInsertados[i]);
                }
            }
            if(aapModificados!=null && aapModificados.length>0) {
                for(int i=0; i< aapModificados.length; i++) {
                    ltTecnicasDAO.actualizarTecnicaPaciente(aapModificados[i]);
                }
            }
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE,"Error al realizar cambios en las Tecnicas paciente", sqle);
            throw new Exception("Error al realizar cambios en las Tecnicas paciente",sqle);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE,"Error al realizar cambios en las Tecnicas paciente", th);
            throw new Exception("Error al realizar cambios en las Tecnicas paciente",th);
        } finally {
            lcConexion.close();
        }
    }
}
