/*
 * Gives each patient DAO call its own connection. Every method opens one through
 * UtilidadDAO.getConexion, builds a PacientesDao on it, runs one query or one batch of writes, and
 * closes the connection in a finally block, so neither outlives the call. Failures are logged at
 * SEVERE and rethrown as a plain Exception that carries the cause. The one exception is
 * ForeignKeyExcepcion in cambiosPacientes, which reaches the caller unchanged. Apart from its
 * logger the class keeps no state, so its methods can be called in any order.
 */
package jalmerix.logicanegocio;

import jalmerix.dao.PacientesDao;
import jalmerix.datos.Paciente;
import jalmerix.datos.excepciones.ForeignKeyExcepcion;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Recoge la lógica de negocio de acceso a las consultas de PacientesDAO.
 *
 */
public class PacientesLogica {

    private static final Logger LOG = Logger.getLogger(PacientesLogica.class.getName());

    /**
     * Returns the DAO's array for the given user list as it is. The return inside try still runs
     * the finally, so the connection is closed before the caller gets the array. If close itself
     * fails, its SQLException leaves the method instead of the result.
     */
    public Paciente[] listarPacientes(List<String> usuarios) throws Exception {
        Connection lcConexion = UtilidadDAO.getConexion();
        PacientesDao lpdPacientesDAO = new PacientesDao(lcConexion);
        Paciente[] laPacientes = null;
        try {
            laPacientes = lpdPacientesDAO.listarPacientes(usuarios);
            return laPacientes;
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE, "Error al listar pacientes", sqle);
            throw new Exception("Error al listar pacientes", sqle);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE, "Error al listar pacientes", th);
            throw new Exception("Error al listar pacientes", th);
        } finally {
            lcConexion.close();
        }
    }
    
    /**
     * Follows the same flow as listarPacientes, with the patient filter, the active-only flag and
     * the login list passed straight to the DAO. The array is returned only after the finally has
     * closed the connection.
     */
    public Paciente[] obtenerPacientes(Paciente apPaciente, boolean abSoloActivos, List<String> login_usuarios) throws Exception {
        Connection lcConexion = UtilidadDAO.getConexion();
        PacientesDao lpdPacientesDAO = new PacientesDao(lcConexion);
        Paciente[] laPacientes = null;
        try {
            laPacientes = lpdPacientesDAO.obtenerPacientes(apPaciente, abSoloActivos, login_usuarios);
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE, "Error al listar pacientes", sqle);
            throw new Exception("Error al listar pacientes", sqle);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE, "Error al listar pacientes", th);
            throw new Exception("Error al listar pacientes", th);
        } finally {
            lcConexion.close();
        }
        return laPacientes;
    }
    
    /**
     * Applies a batch in this order: inserts, then updates, then deletions, with one DAO call per
     * element. Deletions pass only getNRegPaciente. A null or empty array is skipped. A failure
     * stops the batch at that element, and calls already made are not undone by this method.
     */
    public void cambiosPacientes(Paciente[] aapInsertados, Paciente[] aapBorrados, Paciente[] aapModificados) throws Exception, ForeignKeyExcepcion {
        Connection lcConexion = UtilidadDAO.getConexion();
        PacientesDao lpdPacientesDAO = new PacientesDao(lcConexion);
        try {
            if (aapInsertados != null && aapInsertados.length > 0) {
                for (int i = 0; i < aapInsertados.length; i++) {
                    lpdPacientesDAO.insertarPaciente(aapInsertados[i]);
                }
            }
            if (aapModificados != null && aapModificados.length > 0) {
                for (int i = 0; i < aapModificados.length; i++) {
                    lpdPacientesDAO.actualizarPaciente(aapModificados[i]);
                }
            }
            if (aapBorrados != null && aapBorrados.length > 0) {
                for (int i = 0; i < aapBorrados.length; i++) {
                    lpdPacientesDAO.eliminarPaciente(aapBorrados[i].getNRegPaciente());
                }
            }
        } catch (ForeignKeyExcepcion sqlex) {
            // Rethrown as it is rather than wrapped, unlike the SQLException and Throwable cases
            // below, so callers can tell a foreign-key refusal apart from other errors.
            LOG.log(Level.SEVERE, "Error al realizar cambios en los pacientes", sqlex);
            throw sqlex;
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE, "Error al realizar cambios en los pacientes", sqle);
            throw new Exception("Error al realizar cambios en los pacientes", sqle);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE, "Error al realizar cambios en los pacientes", th);
            throw new Exception("Error al realizar cambios en los pacientes", th);
        } finally {
            lcConexion.close();
        }
    }
    
    /**
     * Does nothing for a null patient, though a connection is still opened and closed. Otherwise
     * one DAO call updates that patient's observations.
     */
    public void actualizarObservaciones(Paciente apPaciente) throws Exception {
        Connection lcConexion = UtilidadDAO.getConexion();
        PacientesDao lpdPacientesDAO = new PacientesDao(lcConexion);
        try {
            if (apPaciente != null) {
                    lpdPacientesDAO.actualizarObservaciones(apPaciente);
            }
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE, "Error al realizar cambios en los pacientes", sqle);
            throw new Exception("Error al realizar cambios en los pacientes", sqle);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE, "Error al realizar cambios en los pacientes", th);
            throw new Exception("Error al realizar cambios en los pacientes", th);
        } finally {
            lcConexion.close();
        }
    }
}
