/*
 * Gives per-call access to professional records. Each method opens a connection from UtilidadDAO,
 * builds a ProfesionalesDao on it, makes its DAO calls and closes the connection in a finally
 * block. Reads come in two overloads, with or without a user list, and writes go through
 * cambiosProfesionales as one batch. Errors are logged at SEVERE and rethrown wrapped in
 * Exception, except ForeignKeyExcepcion, which is rethrown unchanged.
 */
package jalmerix.logicanegocio;

import jalmerix.dao.ProfesionalesDao;
import jalmerix.datos.Profesional;
import jalmerix.datos.excepciones.ForeignKeyExcepcion;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProfesionalesLogica {
   
    private static final Logger LOG = Logger.getLogger(ProfesionalesLogica.class.getName());

    /**
     * Passes only the active-only flag to the DAO. The finally closes the connection after the
     * return value is taken and before the array reaches the caller.
     */
    public Profesional[] listarProfesionales(boolean abSoloActivos) throws Exception {
        Connection lcConexion = UtilidadDAO.getConexion();
        ProfesionalesDao lpdProfesionalesDAO = new ProfesionalesDao(lcConexion);
        Profesional[] laProfesionales = null;
        try {
            laProfesionales = lpdProfesionalesDAO.listarProfesionales(abSoloActivos);
            return laProfesionales;
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE, "Error al listar Profesionales", sqle);
            throw new Exception("Error al listar Profesionales", sqle);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE, "Error al listar Profesionales", th);
            throw new Exception("Error al listar Profesionales", th);
        } finally {
            lcConexion.close();
        }
    }
    
    /**
     * This overload also hands the user list to the DAO. Otherwise its flow and error handling
     * match the one-argument version.
     */
    public Profesional[] listarProfesionales(boolean abSoloActivos, List<String> usuarios) throws Exception {
        Connection lcConexion = UtilidadDAO.getConexion();
        ProfesionalesDao lpdProfesionalesDAO = new ProfesionalesDao(lcConexion);
        Profesional[] laProfesionales = null;
        try {
            laProfesionales = lpdProfesionalesDAO.listarProfesionales(abSoloActivos,usuarios);
            return laProfesionales;
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE, "Error al listar Profesionales", sqle);
            throw new Exception("Error al listar Profesionales", sqle);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE, "Error al listar Profesionales", th);
            throw new Exception("Error al listar Profesionales", th);
        } finally {
            lcConexion.close();
        }
    }
        
    /**
     * Runs inserts, then updates, then deletions by getNRegProfesional. Null or empty arrays are
     * skipped. Each element is its own DAO call, so a failure halfway stops the batch and leaves
     * earlier changes as they were made. A null element ends in the Throwable catch.
     */
    public void cambiosProfesionales(Profesional[] aapInsertados, Profesional[] aapBorrados, Profesional[] aapModificados) throws Exception, ForeignKeyExcepcion {
        Connection lcConexion = UtilidadDAO.getConexion();
        ProfesionalesDao lpdProfesionalesDAO = new ProfesionalesDao(lcConexion);
        try {
            if (aapInsertados != null && aapInsertados.length > 0) {
                for (int i = 0; i < aapInsertados.length; i++) {
                    lpdProfesionalesDAO.insertarProfesional(aapInsertados[i]);
                }
            }
            if (aapModificados != null && aapModificados.length > 0) {
                for (int i = 0; i < aapModificados.length; i++) {
                    lpdProfesionalesDAO.actualizarProfesional(aapModificados[i]);
                }
            }
            if (aapBorrados != null && aapBorrados.length > 0) {
                for (int i = 0; i < aapBorrados.length; i++) {
                    lpdProfesionalesDAO.eliminarProfesional(aapBorrados[i].getNRegProfesional());
                }
            }
        } catch (ForeignKeyExcepcion sqlex) {
            // Rethrown as it is, not wrapped, so callers can handle this case apart from the other
            // failures.
            LOG.log(Level.SEVERE, "Error al realizar cambios en los Profesionales", sqlex);
            throw sqlex;
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE, "Error al realizar cambios en los Profesionales", sqle);
            throw new Exception("Error al realizar cambios en los Profesionales", sqle);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE, "Error al realizar cambios en los Profesionales", th);
            throw new Exception("Error al realizar cambios en los Profesionales", th);
        } finally {
            lcConexion.close();
        }
    }
}
