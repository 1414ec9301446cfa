/*
 * Reads and writes a patient's visits through VisitasPacienteDao, opening a connection for each
 * call and closing it in a finally block. The write batch also reports back the keys the DAO
 * assigns to new visits, by storing them in the inserted objects and returning that same array.
 */
package jalmerix.logicanegocio;

import jalmerix.dao.VisitasPacienteDao;
import jalmerix.datos.VisitaPaciente;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Recoge la lógica de negocio de acceso a VisitasPaciente
 *
 */
public class VisitasPacienteLogica {

    private static final Logger LOG = Logger.getLogger(VisitasPacienteLogica.class.getName());

    /**
     * Lists the visits for the given patient number. Errors are logged and rethrown wrapped in
     * Exception, and the connection is closed either way.
     */
    public VisitaPaciente[] listarVisitas(Integer aiNRegPaciente) throws Exception {
        Connection lcConexion = UtilidadDAO.getConexion();
        VisitasPacienteDao lvpVisitasDAO = new VisitasPacienteDao(lcConexion);
        VisitaPaciente[] lavVisitasPaciente = null;
        try {
            lavVisitasPaciente = lvpVisitasDAO.listarVisitasPaciente(aiNRegPaciente);
            return lavVisitasPaciente;
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE, "Error al listar Visitas Pacientes", sqle);
            throw new Exception("Error al listar Visitas Pacientes", sqle);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE, "Error al listar Visitas Pacientes", th);
            throw new Exception("Error al listar Visitas Pacientes", th);
        } finally {
            lcConexion.close();
        }
    }

    /**
     * Runs deletions by getNReg, then inserts, then updates. For each insert, the key returned by
     * insertarVisitaPaciente is written into that element with setNReg. The returned array is
     * therefore the caller's own aapInsertados, now holding keys, and it is null if null was
     * passed. Elements of aapModificados are not changed.
     */
    public VisitaPaciente[] cambiosVisitasPaciente(VisitaPaciente[] aapInsertados, VisitaPaciente[] aapBorrados, VisitaPaciente[] aapModificados) throws Exception {
        Connection lcConexion = UtilidadDAO.getConexion();
        VisitasPacienteDao lvpVisitasDAO = new VisitasPacienteDao(lcConexion);
        try {
            if (aapBorrados != null && aapBorrados.length > 0) {
                for (int i = 0; i < aapBorrados.length; i++) {
                    lvpVisitasDAO.eliminarVisitaPaciente(aapBorrados[i].getNReg());
                }
            }
            if (aapInsertados != null && aapInsertados.length > 0) {
                for (int i = 0; i < aapInsertados.length; i++) {
                    Integer liPKVisitaPaciente = lvpVisitasDAO.insertarVisitaPaciente(aapInsertados[i]);
                    aapInsertados[i].setNReg(liPKVisitaPaciente);
                }
            }
            if (aapModificados != null && aapModificados.length > 0) {
                for (int i = 0; i < aapModificados.length; i++) {
                    lvpVisitasDAO.actualizarVisitaPaciente(aapModificados[i]);
                }
            }
            return aapInsertados;
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE, "Error al realizar cambios en las Visitas Paciente", sqle);
            throw new Exception("Error al realizar cambios en las Visitas Paciente", sqle);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE, "Error al realizar cambios en las Visitas Paciente", th);
            throw new Exception("Error al realizar cambios en las Visita Paciente", th);
        } finally {
            lcConexion.close();
        }
    }
}
