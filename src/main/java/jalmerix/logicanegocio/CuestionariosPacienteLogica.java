/*
 * Wraps CuestionarioPacienteDao for one patient questionnaire: fetch by questionnaire id and
 * patient key, insert, and update its observations or its evaluation. Each method opens its own
 * connection through UtilidadDAO and builds a new DAO on it. It closes the connection in finally.
 * It logs any SQLException or other Throwable as SEVERE and rethrows it wrapped in a plain
 * Exception with the cause. No state is shared between methods.
 */
package jalmerix.logicanegocio;

import jalmerix.dao.CuestionarioPacienteDao;
import jalmerix.datos.CuestionarioPaciente;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CuestionariosPacienteLogica {
    private final static Logger LOG = Logger.getLogger(CuestionariosPacienteLogica.class.getName());


    /**
     * Both arguments go straight to the DAO without checks. The result is whatever the DAO returns
     * for that questionnaire id and patient key.
     */
    public  CuestionarioPaciente obtenerCuestionarioPaciente(String asIDCuestionario, Integer aiNRegPaciente) throws Exception{
            // Obtained outside the try, so a failure here is neither logged nor wrapped.
            Connection lcConexion = UtilidadDAO.getConexion();
            CuestionarioPacienteDao lpdCuestionarioDAO=new CuestionarioPacienteDao(lcConexion);
            CuestionarioPaciente lcpCuestionario=null;
            try{
                    lcpCuestionario = lpdCuestionarioDAO.obtenerCuestionarioPaciente(asIDCuestionario, aiNRegPaciente);
            }catch(SQLException ex){
                LOG.log(Level.SEVERE, "Error al listar CuestionarioPaciente", ex);
                throw new Exception("Error al listar CuestionarioPaciente", ex);
            }catch(Throwable th){
                LOG.log(Level.SEVERE, "Error al listar CuestionarioPaciente", th);
                throw new Exception("Error al listar CuestionarioPaciente", th);
            }finally{
                lcConexion.close();
            }
            return lcpCuestionario;
    }
    /**
     * A null questionnaire skips the insert silently, yet still opens and closes a connection.
     */
    public void insertarCuestionarioPaciente(CuestionarioPaciente acCuestionario) throws Exception{
            Connection lcConexion = UtilidadDAO.getConexion();
            CuestionarioPacienteDao lpdCuestionarioDAO=new CuestionarioPacienteDao(lcConexion);
            try{
                    if (acCuestionario!=null){
                        lpdCuestionarioDAO.insertarCuestionarioPaciente(acCuestionario);
                    }
            }catch(SQLException ex){
                LOG.log(Level.SEVERE, "Error al realizar cambios en las observaciones de las CuestionarioPaciente", ex);
                throw new Exception("Error al realizar cambios en las observaciones de las CuestionarioPaciente", ex);
            }catch(Throwable th){
                LOG.log(Level.SEVERE, "Error al realizar cambios en las observaciones de las CuestionarioPaciente", th);
                throw new Exception("Error al realizar cambios en las observaciones de las CuestionarioPaciente", th);
            }finally{
                lcConexion.close();
            }
    }
    /**
     * 
     * @param acCuestionario el cuestionario a actualizar
     * @throws java.lang.Exception
     */
    public void actualizarObservacionesCuestionarioPaciente(CuestionarioPaciente acCuestionario) throws Exception{
            // Delegates to a DAO method separate from the evaluation update, so calling this one
            // alone leaves the evaluation as it was in the DAO. A null argument does nothing.
            Connection lcConexion = UtilidadDAO.getConexion();
            CuestionarioPacienteDao lpdCuestionarioDAO=new CuestionarioPacienteDao(lcConexion);
            try{
                    if (acCuestionario!=null){
                        lpdCuestionarioDAO.actualizarObservacionesCuestionarioPaciente(acCuestionario);
                    }
            }catch(SQLException ex){
                LOG.log(Level.SEVERE, "Error al realizar cambios en las observaciones de las CuestionarioPaciente", ex);
                throw new Exception("Error al realizar cambios en las observaciones de las CuestionarioPaciente", ex);
            }catch(Throwable th){
                LOG.log(Level.SEVERE, "Error al realizar cambios en las observaciones de las CuestionarioPaciente", th);
                throw new Exception("Error al realizar cambios en las observaciones de las CuestionarioPaciente", th);
            }finally{
                lcConexion.close();
            }
    }
    /**
     * 
     * @param acCuestionario el cuestionario a actualizar
     * @throws java.lang.Exception
     */
    public void actualizarEvaluacionCuestionarioPaciente(CuestionarioPaciente acCuestionario) throws Exception{
            // Same cycle as the observations update, but calls the DAO's evaluation update. Null
            // input is skipped.
            Connection lcConexion = UtilidadDAO.getConexion();
            CuestionarioPacienteDao lpdCuestionarioDAO=new CuestionarioPacienteDao(lcConexion);
            try{
                    if (acCuestionario!=null){
                        lpdCuestionarioDAO.actualizarEvaluacionCuestionarioPaciente(acCuestionario);
                    }
            }catch(SQLException ex){
                LOG.log(Level.SEVERE, "Error al realizar cambos en la evaluación de los Cuestionarios", ex);
                throw new Exception("Error al realizar cambios en la evaluación de los Cuestionarios", ex);
            }catch(Throwable th){
                LOG.log(Level.SEVERE, "Error al realizar cambios en la evaluación de los Cuestionarios", th);
                throw new Exception("Error al realizar cambios en la evaluación de los Cuestionarios", th);
            }finally{
                lcConexion.close();
            }
    }
}
