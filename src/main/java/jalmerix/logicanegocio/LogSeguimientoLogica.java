/*
 * Inserts a LogSeguimiento record through LogSeguimientoDao on a connection opened per call and
 * closed in finally. It logs a DAO failure and rethrows it as a wrapped Exception.
 */
package jalmerix.logicanegocio;

import jalmerix.dao.LogSeguimientoDao;
import jalmerix.datos.LogSeguimiento;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogSeguimientoLogica {
    private final static Logger LOG = Logger.getLogger(LogSeguimientoLogica.class.getName());
    
    
    /**
     * A null record is ignored, but a connection is still opened. A failure in getConexion escapes
     * unwrapped because it happens before the try.
     */
    public void insertarLogSeguimiento(LogSeguimiento alsLog) throws Exception{
            Connection lcConexion = UtilidadDAO.getConexion();
            LogSeguimientoDao llogDAO=new LogSeguimientoDao(lcConexion);
            try{
                    if (alsLog!=null){
                        llogDAO.insertarLogSeguimiento(alsLog);
                    }
            }catch(SQLException ex){
                LOG.log(Level.SEVERE, "Error al insertar LogSeguimiento", ex);
                throw new Exception("Error al insertar LogSeguimiento", ex);
            }catch(Throwable th){
                LOG.log(Level.SEVERE, "Error al insertar LogSeguimiento", th);
                throw new Exception("Error al insertar LogSeguimiento", th);
            }finally{
                lcConexion.close();
            }
    }
    
}
