package jalmerix.utilidades;

import jalmerix.datos.LogSeguimiento;
import jalmerix.datos.excepciones.NoConexionExcepcion;
import jalmerix.logicanegocio.LogSeguimientoLogica;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Esta clase nos permite guardar logs y enviarlos a la base de datos. El método log se encarga automáticamente guardar el log y
 * llamará a la lógica de LogSeguimiento para insertar el registro.
 */

public class LoggerInterno
{

  /** Logger para registrar los errores producidos al guardar el log. */
  private static final Logger LOG = Logger.getLogger(LoggerInterno.class.getName());

  /** Log que se insertará en la base de datos. */
  private static LogSeguimiento iiLog;

  // ******************************************** MÉTODOS ****************************************************


  /**
   * Método que insertará un registro con el mensaje de un log en la base de datos y lo enviará al logger indicado, salvo que
   * la excepción sea de falta de conexión, en cuyo caso no se registra nada.
   * 
   * @param Logger
   * @param level
   * @param msg Mensaje a enviar en el último campo
   * @param thrown Obeto error o excepción producido.
   */

  public static synchronized void log(Logger logger, Level level, String msg, Throwable thrown)
  {

    // A connection failure returns before anything is done, so neither the database nor the given
    // logger records it.
    if (thrown != null && thrown instanceof NoConexionExcepcion)
      return; // Si se produce error de conexión con la base de datos no se registra.

    // iiLog is static and replaced on every call. synchronized stops concurrent calls from
    // overwriting each other's record.
    iiLog = new LogSeguimiento();

    iiLog.setFecha(UtilidadesFecha.getFecha());

    iiLog.setMensaje(msg);

    // Serializando para obtener la traza del error que se ha producido.
    if (thrown != null)
    {
      StringWriter sw = new StringWriter();
      // Stores the full stack trace as text, including any causes.
      thrown.printStackTrace(new PrintWriter(sw));
      iiLog.setTraza(sw.toString());
    }

    try
    {
      // If the host lookup fails, the record is still inserted without IP or host name.
      iiLog.setIP(InetAddress.getLocalHost().getHostAddress());
      iiLog.setHostName(InetAddress.getLocalHost().getHostName());
    }
    catch (UnknownHostException ex)
    {
      LOG.log(Level.SEVERE, "Error al consultar propiedades de la máquina que ejecuta la aplicación.", ex);
    }

    LogSeguimientoLogica llogLogica = new LogSeguimientoLogica();

    try
    {
      // Insert failures go straight to LOG instead of back through log(). The caller's logger is
      // still called afterwards.
      llogLogica.insertarLogSeguimiento(iiLog);
    }
    catch (Exception ex)
    {
      LOG.log(Level.SEVERE, "Error al insertar el log del error producido.", ex);
    }
    logger.log(level, msg, thrown);

  }

}
