package jalmerix.utilidades;

import jalmerix.constantes.BaseDatosConstantes;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.datos.DaoLog;
import jalmerix.datos.excepciones.NoConexionExcepcion;
import jalmerix.paneles.utilidades.DAOVentana;
import jalmerix.paneles.utilidades.MensajeDialog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Clase con utilidades adicioanles para Acceso a Datos
 */
public class UtilidadDAO {

    private static final Logger LOG = Logger.getLogger(UtilidadDAO.class.getName());
    //Propiedad donde cargamos las propiedades de conexión a la BBDD para tener un cache
    private static HashMap<String, String> ihmPropertiesConexion = null;
    
    //Ventana para mostrar los mensajes de log en la ventana
    public static DAOVentana idaoVentanaLog = null;
    
    /**CONSTANTES**/ 
    public static String isMotorBBDD = System.getProperty("jalmerix.motorBBDD", BaseDatosConstantes.MOTOR_SQLSERVER);
    //Usuario y contraseña de los servidores fijos: se pasan como propiedades, no se guardan en el código
    private static String isUsuarioBBDD = System.getProperty("jalmerix.dbuser");
    /**
     * If the property is not set, this stays null and is passed as null to every fixed server.
     */
    private static String isPasswordBBDD = System.getProperty("jalmerix.dbpassword");

    
    /**
     * Método de para obtener una conexión a la BBDD
     * @return 
     */
    public static Connection getConexion() throws NoConexionExcepcion{
        // Any engine value other than MOTOR_MY_SQL, including an unknown one, goes to SQL Server.
        Connection lcConexion = null;
        
        try{
            lcConexion = BaseDatosConstantes.MOTOR_MY_SQL.equals(isMotorBBDD) ? getConexionMYSQL() : getConexionSQLServer();
        }catch(Exception e){
            // Any exception is reported and wrapped again here. This includes the
            // NoConexionExcepcion thrown below, which has already shown its own dialog.
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, 
                    MensajesConstantes.NO_HAY_CONEXION_A_LA_BBDD);
            throw new NoConexionExcepcion("NO HAY CONEXION A BBDD", e);
        }
        
        return lcConexion;
    }
    
    
    
    /**
     * Método para obtener una conexión a una BBDD mysql
     * @return 
     */
    public static Connection getConexionMYSQL() throws NoConexionExcepcion{
        Connection lcConexion = null;
        try {
            // Register the JDBC driver for MySQL.
            Class.forName("com.mysql.jdbc.Driver");
            
            // Order of attempts: the properties file, then freesqldatabase, then db4free. The
            // first two log their errors and return null instead of throwing, so only a db4free
            // failure reaches the SQLException catch.
            lcConexion = getConexionProperties();
            
            if(lcConexion==null){
                //No se ha podido obtener la conexion a través de las properties, probamos con los servidores fijos
                lcConexion = getFreeSQLDatabase();
                if(lcConexion == null){
                    lcConexion = getDB4Free();
                }
            }
        }catch (ClassNotFoundException ex) {
            LOG.log(Level.SEVERE, "NO HAY CONEXION A BBDD, NO ENCUENTRA EL DRIVER", ex);
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                    MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.NO_HAY_CONEXION_A_LA_BBDD);
            throw new NoConexionExcepcion("NO HAY CONEXION A BBDD, NO ENCUENTRA EL DRIVER", ex);
        } catch (SQLException ex) {
            LOG.log(Level.SEVERE, "NO HAY CONEXION A BBDD, FALLO AL INTENTAR OBTENER LA CONEXION A LA BBDD", ex);
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                    MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.NO_HAY_CONEXION_A_LA_BBDD);
            throw new NoConexionExcepcion("NO HAY CONEXION A BBDD, FALLO AL INTENTAR OBTENER LA CONEXION A LA BBDD", ex);
        } 
        
        return lcConexion;
    }
    
    
    /**
     * Método para obtener una conexión a una BBDD sqlserver
     * @return 
     */
    public static Connection getConexionSQLServer() throws NoConexionExcepcion{
        Connection lcConexion = null;
        
        try{
            // Register the JDBC driver for SQLSERVER
            Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
            // lcConexion is always null at this point, so getSQLServer always runs.
            if(lcConexion==null){
                lcConexion = getSQLServer();
             }
            return lcConexion;
        }catch (ClassNotFoundException ex) {
            LOG.log(Level.SEVERE, "NO HAY CONEXION A BBDD, NO ENCUENTRA EL DRIVER", ex);
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                    MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.NO_HAY_CONEXION_A_LA_BBDD);
            throw new NoConexionExcepcion("NO HAY CONEXION A BBDD, NO ENCUENTRA EL DRIVER", ex);
        } catch (SQLException ex) {
            LOG.log(Level.SEVERE, "NO HAY CONEXION A BBDD, FALLO AL INTENTAR OBTENER LA CONEXION A LA BBDD", ex);
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                    MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.NO_HAY_CONEXION_A_LA_BBDD);
            throw new NoConexionExcepcion("NO HAY CONEXION A BBDD, FALLO AL INTENTAR OBTENER LA CONEXION A LA BBDD", ex);
        } 
    }
    
    /**
     * Metodo para obtener la conexion a la BBDD SQLServer (instancia SQLEXPRESS)
     * @return Conexión a base de datos de SQLServer
     * @throws SQLException 
     */
    private static  java.sql.Connection getDravaTroConnection() throws SQLException {
        java.sql.Connection con = null;
        con =  DriverManager.getConnection("jdbc:sqlserver://203.0.113.10\\SQLEXPRESS:1433;databaseName=PFC_CONSULTA_PSICOLOGICA",
                isUsuarioBBDD, isPasswordBBDD);
        return con;
    }
  
    
    /**
     * Método para asignar la falg de logado a la ventana de log -SQL
     */
    public static void setLogSQL(DaoLog alog){
        // Does nothing until idaoVentanaLog has been assigned.
        if(idaoVentanaLog != null){
            idaoVentanaLog.setSQL(alog);
        }
    }
    
    /**
     * Método para obtener la conexión mysql pasándole todo los datos
     */
    public static Connection getConexionMySQL(String asURL, String asDatabase, 
                String asUsuario, String asPassword){
        // This never throws. A missing driver or a failed connection is only logged, and the
        // method returns null.
        Connection lcConexion = null;
        
        try{
            Class.forName("com.mysql.jdbc.Driver");
            lcConexion =  DriverManager.getConnection("jdbc:mysql://"+asURL+"/"+asDatabase, 
                   asUsuario, asPassword);
        }catch (ClassNotFoundException ex) {
            LOG.log(Level.SEVERE, "NO ENCUENTRA EL DRIVER", ex);
        }catch (SQLException ex) {
            LOG.log(Level.SEVERE, "FALLO AL INTENTAR OBTENER LA CONEXION A LA BBDD",ex);
        }
        
        return lcConexion;
    }
    
    
    /**
     * Metodo para obtener la conexion a la BBDD MYSQL de XERound
     * @return Conexión a base de datos XERound
     * @throws SQLException 
     */
    private static  java.sql.Connection getXERound() throws SQLException {
        java.sql.Connection con = null;
        con =  DriverManager.getConnection("jdbc:mysql://db.xeround.example:9105/pfc", isUsuarioBBDD, isPasswordBBDD);
        return con;
    }
    
    /**
     * Metodo para obtener la conexion a la BBDD MYSQL de db4free
     * @return Conexión a base de datos db4free
     * @throws SQLException 
     */
    private static  java.sql.Connection getDB4Free() throws SQLException {
        java.sql.Connection con = null;
        con =  DriverManager.getConnection("jdbc:mysql://db4free.net:3306/conspsico", isUsuarioBBDD, isPasswordBBDD);
        return con;
    }
    
    
    /**
     * Metodo para obtener la conexion a la BBDD SQLServer
     * @return Conexión a base de datos SQLServer
     * @throws SQLException 
     */
    private static  java.sql.Connection getSQLServer() throws SQLException {
        java.sql.Connection con = null;
        con =  DriverManager.getConnection("jdbc:sqlserver://203.0.113.10;DatabaseName=TFGConsulta", isUsuarioBBDD, isPasswordBBDD);
        return con;
    }
    
    /**
     * Metodo para obtener la conexion a la BBDD MYSQL de freesqldatabase
     * @return Conexión a base de datos freesqldatabase
     * @throws SQLException 
     */
    private static java.sql.Connection getFreeSQLDatabase() throws SQLException {
        java.sql.Connection con = null;
        try{
            // Any Throwable is swallowed so that a null return lets getConexionMYSQL fall through
            // to db4free.
            con = DriverManager.getConnection("jdbc:mysql://sql4.freesqldatabase.com:3306/BASEDATOS", isUsuarioBBDD, isPasswordBBDD);
        }catch(Throwable th){
            LOG.log(Level.SEVERE, "ERROR CONEXIÓN DE FreeSQLDatabase", th);
        }
        
        return con;
    }
    
    
    /**
     * Método que nos devuelve la conexión a la BBDD leyendo de las properties
     * @return 
     */
    private static synchronized java.sql.Connection getConexionProperties() throws SQLException{
        InputStream input = null;
        java.sql.Connection lcConexion = null;
        try{
            String lsServidor = "";
            String lsDataBase ="";
            String lsUsuarioBBDD ="";
            String lsPasswordBBDD ="";
            
            // The file is read only while the cache is null. After one successful load, later
            // edits to the file are not seen until the class is reloaded.
            if(ihmPropertiesConexion == null){
                //No hemos cargado aún las p´ropertis
                String lsRutaHomeUsuario =  System.getProperty("user.home");
                Properties prop = new Properties();
                // The file is read from <user.home>/consPsicologica/config.properties.
                input = new FileInputStream(lsRutaHomeUsuario + "/consPsicologica/config.properties");

                // load a properties file
                prop.load(input);
                // The cache is created only after load succeeds. A missing or unreadable file
                // leaves it null, so the next call tries the file again.
                ihmPropertiesConexion = new HashMap<>();

                // A key missing from the file is cached as null. It then reaches the URL as the
                // text "null".
                lsServidor = prop.getProperty("servidor");
                ihmPropertiesConexion.put("servidor", lsServidor);
                lsDataBase = prop.getProperty("database");
                ihmPropertiesConexion.put("database", lsDataBase);
                lsUsuarioBBDD = prop.getProperty("dbuser");
                ihmPropertiesConexion.put("dbuser", lsUsuarioBBDD);
                lsPasswordBBDD = prop.getProperty("dbpassword");             
                ihmPropertiesConexion.put("dbpassword", lsPasswordBBDD);
            }else{
                //Cargamos las propiedades del cache
                 lsServidor =  ihmPropertiesConexion.get("servidor");
                 lsDataBase =  ihmPropertiesConexion.get("database");
                 lsUsuarioBBDD =  ihmPropertiesConexion.get("dbuser");
                 lsPasswordBBDD =  ihmPropertiesConexion.get("dbpassword");   
            }
            //Obtenemos la conexión a la BBDD
            lcConexion =   getConexionMySQL(lsServidor, lsDataBase, lsUsuarioBBDD, lsPasswordBBDD);

        }catch (FileNotFoundException ex) {
            LOG.log(Level.SEVERE, "NO EXISTE EL FICHERO DE PROPIEDADES DE CONEXIÓN");
        }catch (IOException ex) {
            LOG.log(Level.SEVERE, "ERROR DE LECTURA DEL FICHERO DE PROPIEDADES DE CONEXIÓN", ex);
        }catch(Throwable th){
            LOG.log(Level.SEVERE, "ERROR CONEXIÓN DE PROPERTIES", th);
        } finally {
            // input is opened only on the first load. Calls served from the cache have nothing to
            // close.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    LOG.log(Level.SEVERE, null, ex);
                }
            }
        }
        
        return lcConexion;
    }
}
