/*
 * Reads and writes rows of the paciente table over a JDBC Connection supplied at construction,
 * copying each row to and from a Paciente object. Each read method selects the same column list
 * and copies every row into a new Paciente, turning SQL NULL into null and activo 1 into TRUE.
 * Login filtering, where asked for, is done in Java after the query. Each write method binds
 * values with a running parameter counter, so the SQL text and the binding order must change
 * together. Every method closes its statement in finally, logs SQL errors at SEVERE and rethrows
 * them, and records each executed statement through UtilidadDAO.setLogSQL; none opens, commits or
 * closes the connection.
 */
package jalmerix.dao;

import jalmerix.ControlAplicacion;
import jalmerix.datos.DaoLog;
import jalmerix.datos.Paciente;
import jalmerix.datos.excepciones.ForeignKeyExcepcion;
import jalmerix.utilidades.UtilidadDAO;
import jalmerix.utilidades.UtilidadesFecha;
import jalmerix.ws.WsGuillermo;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import ws.dravatro.ObtenerpersonasGrupoResponse;

/**
 * Keeps no state besides the connection, so each call prepares, runs and closes its own statement
 * and no result is cached between calls.
 */
public class PacientesDao {
    /**
     * Set once by the constructor; every statement in the class is prepared on it through
     * getConexion().
     */
    private Connection icConexion;
    private static final Logger LOG = Logger.getLogger(PacientesDao.class.getName());

    /**
     * The connection is stored without a null check; a null one fails with a NullPointerException
     * at the first prepareStatement call.
     */
    public PacientesDao(Connection ac) {
        this.icConexion = ac;
    }

    public Connection getConexion() {
        return this.icConexion;
    }

    /**
     * Returns every row of the table: there is no WHERE or ORDER BY, so the array follows whatever
     * order the database returns, and an empty table gives a zero-length array.
     */
    public Paciente[] listarPacientes() throws SQLException {
        PreparedStatement lpSt = null;
        ResultSet lrs;
        StringBuilder lsbSql = new StringBuilder();
        ArrayList lalListaPacientes;
        int li;
        short lsh;
        Paciente lpPaciente = null;

        try {
            lsbSql.append("SELECT n_reg, fecha_registro, nombre")
                  .append(", apellido1, apellido2, sexo")
                  .append(", fecha_nac, dni, pasaporte")
                  .append(", estado_civil, nacionalidad, dir_direccion")
                  .append(", dir_municipio, dir_cp, dir_provincia")
                  .append(", tel_movil, tel_fijo, e_mail, observaciones ")
                  .append(", login_dravatro, activo ")
                  .append(" FROM paciente ");
            lpSt = getConexion().prepareStatement(lsbSql.toString());
            
            lrs = lpSt.executeQuery();
            // Runs only after executeQuery succeeds, so a failing query is recorded only through
            // LOG in the catch block.
            UtilidadDAO.setLogSQL(new DaoLog(lpSt.toString(), "executeQuery"));
            
            lalListaPacientes = new ArrayList();
            while (lrs.next()) {
                lpPaciente = new Paciente();
                
                // getInt returns 0 for SQL NULL, so wasNull must be called straight after it and
                // before any other column is read; a NULL n_reg then becomes null, not 0.
                li = lrs.getInt("n_reg"); 
                lpPaciente.setNRegPaciente(lrs.wasNull() ? null : new Integer(li));
                lpPaciente.setFechaReg(lrs.getTimestamp("fecha_registro"));
                lpPaciente.setNombre(lrs.getString("nombre"));
                lpPaciente.setApellido1(lrs.getString("apellido1"));
                lpPaciente.setApellido2(lrs.getString("apellido2"));
                // lsh is reused for sexo, estado_civil and activo, which is safe only because each
                // wasNull check comes directly after its own getShort.
                lsh = lrs.getShort("sexo");      
                lpPaciente.setSexo(lrs.wasNull() ? null : new Short(lsh));
                lpPaciente.setFechaNac(lrs.getDate("fecha_nac"));
                lpPaciente.setDNI(lrs.getString("dni"));
                lpPaciente.setPasaporte(lrs.getString("pasaporte"));
                lsh = lrs.getShort("estado_civil"); 
                lpPaciente.setEstadoCivil(lrs.wasNull() ? null : new Short(lsh));
                lpPaciente.setNacionalidad(lrs.getString("nacionalidad"));
                lpPaciente.setDirDireccion(lrs.getString("dir_direccion"));
                lpPaciente.setDirMunicipio(lrs.getString("dir_municipio"));
                lpPaciente.setDirCP(lrs.getString("dir_cp"));
                lpPaciente.setDirProvincia(lrs.getString("dir_provincia"));
                lpPaciente.setTelMovil(lrs.getString("tel_movil"));
                lpPaciente.setTelFijo(lrs.getString("tel_fijo"));
                lpPaciente.setEMail(lrs.getString("e_mail"));
                lpPaciente.setObservaciones(lrs.getString("observaciones"));
                lpPaciente.setLoginDravatro(lrs.getString("login_dravatro"));
                lsh = lrs.getShort("activo"); 
                // Maps 1 to TRUE, SQL NULL to null and any other value, such as 0 or 2, to FALSE;
                // insertarPaciente and actualizarPaciente write it back as 1 or 0.
                lpPaciente.setActivo(lrs.wasNull() ? null : lsh == 1 ? Boolean.TRUE : Boolean.FALSE);
                
                lalListaPacientes.add(lpPaciente);
            }
            

            // The array is sized to the list, so toArray fills it in the order rows were read.
            return lalListaPacientes == null ? null : (Paciente[]) lalListaPacientes.toArray(new Paciente[lalListaPacientes.size()]);
        } catch (SQLException sqlException) {
            // The exception is logged and rethrown unchanged, and the finally block still closes
            // the statement.
            LOG.log(Level.SEVERE, "Error SQL en la búsqueda de Paciente" , sqlException);
            throw sqlException;
        } finally {
            // Closing the statement also closes the ResultSet it produced, which is why lrs is
            // never closed on its own.
            if (lpSt != null)
                lpSt.close();
        }
    }
    /**
     * Runs the same full-table query as the no-argument version, then keeps only rows whose login
     * is in usuarios. A null list keeps every row and an empty list keeps none. All rows are read
     * from the database either way.
     */
    public Paciente[] listarPacientes(List<String> usuarios) throws SQLException {
        PreparedStatement lpSt = null;
        ResultSet lrs;
        StringBuilder lsbSql = new StringBuilder();
        ArrayList lalListaPacientes;
        int li;
        short lsh;
        Paciente lpPaciente = null;

        try {
            lsbSql.append("SELECT n_reg, fecha_registro, nombre")
                  .append(", apellido1, apellido2, sexo")
                  .append(", fecha_nac, dni, pasaporte")
                  .append(", estado_civil, nacionalidad, dir_direccion")
                  .append(", dir_municipio, dir_cp, dir_provincia")
                  .append(", tel_movil, tel_fijo, e_mail, observaciones ")
                  .append(", login_dravatro, activo ")
                  .append(" FROM paciente ");
            lpSt = getConexion().prepareStatement(lsbSql.toString());
            
            lrs = lpSt.executeQuery();
            UtilidadDAO.setLogSQL(new DaoLog(lpSt.toString(), "executeQuery"));
            
            lalListaPacientes = new ArrayList();
            while (lrs.next()) {
                lpPaciente = new Paciente();
                
                li = lrs.getInt("n_reg"); 
                lpPaciente.setNRegPaciente(lrs.wasNull() ? null : new Integer(li));
                lpPaciente.setFechaReg(lrs.getTimestamp("fecha_registro"));
                lpPaciente.setNombre(lrs.getString("nombre"));
                lpPaciente.setApellido1(lrs.getString("apellido1"));
                lpPaciente.setApellido2(lrs.getString("apellido2"));
                lsh = lrs.getShort("sexo");      
                lpPaciente.setSexo(lrs.wasNull() ? null : new Short(lsh));
                lpPaciente.setFechaNac(lrs.getDate("fecha_nac"));
                lpPaciente.setDNI(lrs.getString("dni"));
                lpPaciente.setPasaporte(lrs.getString("pasaporte"));
                lsh = lrs.getShort("estado_civil"); 
                lpPaciente.setEstadoCivil(lrs.wasNull() ? null : new Short(lsh));
                lpPaciente.setNacionalidad(lrs.getString("nacionalidad"));
                lpPaciente.setDirDireccion(lrs.getString("dir_direccion"));
                lpPaciente.setDirMunicipio(lrs.getString("dir_municipio"));
                lpPaciente.setDirCP(lrs.getString("dir_cp"));
                lpPaciente.setDirProvincia(lrs.getString("dir_provincia"));
                lpPaciente.setTelMovil(lrs.getString("tel_movil"));
                lpPaciente.setTelFijo(lrs.getString("tel_fijo"));
                lpPaciente.setEMail(lrs.getString("e_mail"));
                lpPaciente.setObservaciones(lrs.getString("observaciones"));
                lpPaciente.setLoginDravatro(lrs.getString("login_dravatro"));
                lsh = lrs.getShort("activo"); 
                lpPaciente.setActivo(lrs.wasNull() ? null : lsh == 1 ? Boolean.TRUE : Boolean.FALSE);
                
                // Example: with usuarios = ["u1"] and rows whose logins are "u1", "u2" and null,
                // only the first row is kept, because contains compares by equals and the match is
                // exact and case-sensitive.
                if(usuarios == null)
                {
                    lalListaPacientes.add(lpPaciente);    
                }
                else if(usuarios.contains(lpPaciente.getLoginDravatro()))
                {
                    lalListaPacientes.add(lpPaciente);
                }
                
            }
            

            return lalListaPacientes == null ? null : (Paciente[]) lalListaPacientes.toArray(new Paciente[lalListaPacientes.size()]);
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL en la búsqueda de Paciente" , sqlException);
            throw sqlException;
        } finally {
            if (lpSt != null)
                lpSt.close();
        }
    }

    /**
     * Searches with conditions built from the non-null, non-blank fields of apPaciente, which must
     * itself be non-null. n_reg is matched exactly and the text fields as substrings through LIKE
     * '%value%'. abSoloActivos adds activo = 1. login_usuarios is then applied in memory, with the
     * same rule as listarPacientes(List).
     */
    public Paciente[] obtenerPacientes(Paciente apPaciente, boolean abSoloActivos, List<String> login_usuarios) throws SQLException {
        PreparedStatement lpSt = null;
        ResultSet lrs;
        StringBuilder lsbSql = new StringBuilder();
        StringBuilder lsbSqlWhere = new StringBuilder();
        int liCont;
        ArrayList lalListaPacientes;
        int li;
        short lsh;
        Paciente lpPaciente = null;

        try {
            lsbSql.append("SELECT n_reg, fecha_registro, nombre")
                  .append(", apellido1, apellido2, sexo")
                  .append(", fecha_nac, dni, pasaporte")
                  .append(", estado_civil, nacionalidad, dir_direccion")
                  .append(", dir_municipio, dir_cp, dir_provincia")
                  .append(", tel_movil, tel_fijo, e_mail, observaciones")
                  .append(", login_dravatro, activo ")
                  .append(" FROM paciente");
            
            // Every condition starts with " AND" so they can be appended in any combination; the
            // first " AND" is removed just before WHERE is added.
            if (abSoloActivos)
                lsbSqlWhere.append(" AND activo = 1 ");

            // The order of these checks must match the order of the bindings after
            // prepareStatement, or values would go to the wrong placeholders.
            if (apPaciente.getNRegPaciente() != null)
                lsbSqlWhere.append(" AND n_reg = ? ");
            // Blankness is tested on the trimmed value, but the untrimmed value is bound below, so
            // " ab" is searched as "% ab%".
            if (apPaciente.getApellido1() != null && !apPaciente.getApellido1().trim().equals(""))
                lsbSqlWhere.append(" AND apellido1 LIKE ? ");
            if (apPaciente.getApellido2() != null && !apPaciente.getApellido2().trim().equals(""))
                lsbSqlWhere.append(" AND apellido2 LIKE ? ");
            if (apPaciente.getNombre() != null && !apPaciente.getNombre().trim().equals(""))
                lsbSqlWhere.append(" AND nombre LIKE ? ");
            if (apPaciente.getPasaporte() != null && !apPaciente.getPasaporte().trim().equals(""))
                lsbSqlWhere.append(" AND pasaporte LIKE ? ");
            if (apPaciente.getDNI() != null && !apPaciente.getDNI().trim().equals(""))
                lsbSqlWhere.append(" AND dni LIKE ? ");
           
            // Example: with only n_reg set, the condition text " AND n_reg = ? " loses its first
            // four characters and the query ends "FROM paciente WHERE n_reg = ? ". With no
            // conditions, nothing is appended and every row is returned.
            if (lsbSqlWhere.length() > 4 && lsbSqlWhere.substring(0, 4).equals(" AND"))
                lsbSql.append(" WHERE").append(lsbSqlWhere.delete(0, 4));

            lpSt = getConexion().prepareStatement(lsbSql.toString());
            // activo = 1 has no placeholder, so the counter starts at 1 whether or not
            // abSoloActivos is set.
            liCont = 1;
            if (apPaciente.getNRegPaciente() != null)
                lpSt.setInt(liCont++, apPaciente.getNRegPaciente().intValue());
            if (apPaciente.getApellido1() != null && !apPaciente.getApellido1().trim().equals(""))
                lpSt.setString(liCont++, new StringBuilder("%").append(apPaciente.getApellido1()).append("%").toString());
            if (apPaciente.getApellido2() != null && !apPaciente.getApellido2().trim().equals(""))
                lpSt.setString(liCont++, new StringBuilder("%").append(apPaciente.getApellido2()).append("%").toString());
            if (apPaciente.getNombre() != null && !apPaciente.getNombre().trim().equals(""))
                lpSt.setString(liCont++, new StringBuilder("%").append(apPaciente.getNombre()).append("%").toString());
            if (apPaciente.getPasaporte() != null && !apPaciente.getPasaporte().trim().equals(""))
                lpSt.setString(liCont++, new StringBuilder("%").append(apPaciente.getPasaporte()).append("%").toString());
            if (apPaciente.getDNI() != null && !apPaciente.getDNI().trim().equals(""))
                lpSt.setString(liCont++, new StringBuilder("%").append(apPaciente.getDNI()).append("%").toString());
            
                        
            lrs = lpSt.executeQuery();
            UtilidadDAO.setLogSQL(new DaoLog(lpSt.toString(), "executeQuery"));
            
            lalListaPacientes = new ArrayList();
            
           
            // Asks the web-service helper for the group of the current user from
            // ControlAplicacion, then for that group's persons. This happens on every search
            // before any row is read, so a failure here ends the search before any result is
            // built.
            String usuario = ControlAplicacion.getUsuario();
            String grupo= WsGuillermo.obtenerGrupo(usuario);			
		ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult personas= WsGuillermo.obtenerpersonasGrupo(grupo);
		
		// getAny() is cast straight to ArrayList, so any other return type throws a
		// ClassCastException at this point.
		ArrayList lista= (ArrayList)personas.getAny();
            
            while (lrs.next()) {
                lpPaciente = new Paciente();
                
                li = lrs.getInt("n_reg"); 
                lpPaciente.setNRegPaciente(lrs.wasNull() ? null : new Integer(li));
                lpPaciente.setFechaReg(lrs.getTimestamp("fecha_registro"));
                lpPaciente.setNombre(lrs.getString("nombre"));
                lpPaciente.setApellido1(lrs.getString("apellido1"));
                lpPaciente.setApellido2(lrs.getString("apellido2"));
                lsh = lrs.getShort("sexo");      
                lpPaciente.setSexo(lrs.wasNull() ? null : new Short(lsh));
                lpPaciente.setFechaNac(lrs.getDate("fecha_nac"));
                lpPaciente.setDNI(lrs.getString("dni"));
                lpPaciente.setPasaporte(lrs.getString("pasaporte"));
                lsh = lrs.getShort("estado_civil"); 
                lpPaciente.setEstadoCivil(lrs.wasNull() ? null : new Short(lsh));
                lpPaciente.setNacionalidad(lrs.getString("nacionalidad"));
                lpPaciente.setDirDireccion(lrs.getString("dir_direccion"));
                lpPaciente.setDirMunicipio(lrs.getString("dir_municipio"));
                lpPaciente.setDirCP(lrs.getString("dir_cp"));
                lpPaciente.setDirProvincia(lrs.getString("dir_provincia"));
                lpPaciente.setTelMovil(lrs.getString("tel_movil"));
                lpPaciente.setTelFijo(lrs.getString("tel_fijo"));
                lpPaciente.setEMail(lrs.getString("e_mail"));
                lpPaciente.setObservaciones(lrs.getString("observaciones"));
                lpPaciente.setLoginDravatro(lrs.getString("login_dravatro"));
                lsh = lrs.getShort("activo"); 
                lpPaciente.setActivo(lrs.wasNull() ? null : lsh == 1 ? Boolean.TRUE : Boolean.FALSE);
                
                // Same rule as in listarPacientes(List): a null list keeps every row, and
                // otherwise only exact login matches are kept.
                if(login_usuarios == null)
                {
                    lalListaPacientes.add(lpPaciente);    
                }
                else if(login_usuarios.contains(lpPaciente.getLoginDravatro()))
                {
                    lalListaPacientes.add(lpPaciente);
                }
                
            }
            

            return lalListaPacientes == null ? null : (Paciente[]) lalListaPacientes.toArray(new Paciente[lalListaPacientes.size()]);
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL en la búsqueda de Paciente" , sqlException);
            throw sqlException;
        } finally {
            if (lpSt != null)
                lpSt.close();
        }
    }
    

    /**
     * Overwrites all nineteen data columns of the row whose n_reg matches. Any null field in
     * apPaciente is written as SQL NULL, so a partly filled Paciente clears the other columns.
     * fecha_registro and n_reg are never changed.
     */
    public void actualizarPaciente(Paciente apPaciente) throws SQLException {
        StringBuffer lsbSQL = new StringBuffer();
        PreparedStatement lpsStatement = null;
        int liCont;

        try {
            lsbSQL.append(" UPDATE paciente SET ")
                  .append(" nombre = ?, apellido1 = ?, apellido2 = ?")
                  .append(", sexo = ?, fecha_nac = ?, dni = ?")
                  .append(", pasaporte = ?, estado_civil = ?, nacionalidad = ?")
                  .append(", dir_direccion = ?, dir_municipio = ?, dir_cp = ?")
                  .append(", dir_provincia = ?, tel_movil = ?, tel_fijo = ?")
                  .append(", e_mail = ?, observaciones = ?, login_dravatro = ?")
                  .append(", activo = ?")
                  .append(" WHERE n_reg = ? ");

            // Every branch below advances the counter, including the setNull ones, so the nineteen
            // SET placeholders take positions 1 to 19 and n_reg takes position 20.
            liCont = 1;
            lpsStatement = this.getConexion().prepareStatement(lsbSQL.toString());
            
            if (apPaciente.getNombre() != null)
                lpsStatement.setString(liCont++, apPaciente.getNombre());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            
            if (apPaciente.getApellido1() != null)
                lpsStatement.setString(liCont++, apPaciente.getApellido1());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            
            if (apPaciente.getApellido2() != null)
                lpsStatement.setString(liCont++, apPaciente.getApellido2());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            
            if (apPaciente.getSexo() != null)
                lpsStatement.setShort(liCont++, apPaciente.getSexo());
            else
                lpsStatement.setNull(liCont++, Types.NUMERIC);
            
            // The millisecond value of getFechaNac() is wrapped in a java.sql.Date so the driver
            // binds it as a DATE.
            if (apPaciente.getFechaNac() != null)
                lpsStatement.setDate(liCont++, new java.sql.Date(apPaciente.getFechaNac().getTime()));
            else
                lpsStatement.setNull(liCont++, Types.DATE);
            
            if (apPaciente.getDNI() != null)
                lpsStatement.setString(liCont++, apPaciente.getDNI());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            
            if (apPaciente.getPasaporte() != null)
                lpsStatement.setString(liCont++, apPaciente.getPasaporte());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            
            if (apPaciente.getEstadoCivil() != null)
                lpsStatement.setShort(liCont++, apPaciente.getEstadoCivil());
            else
                lpsStatement.setNull(liCont++, Types.NUMERIC);
            
            if (apPaciente.getNacionalidad() != null)
                lpsStatement.setString(liCont++, apPaciente.getNacionalidad());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
                        
            if (apPaciente.getDirDireccion() != null)
                lpsStatement.setString(liCont++, apPaciente.getDirDireccion());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            
            if (apPaciente.getDirMunicipio() != null)
                lpsStatement.setString(liCont++, apPaciente.getDirMunicipio());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            
            if (apPaciente.getDirCP() != null)
                lpsStatement.setString(liCont++, apPaciente.getDirCP());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            
            if (apPaciente.getDirProvincia() != null)
                lpsStatement.setString(liCont++, apPaciente.getDirProvincia());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            
            if (apPaciente.getTelMovil() != null)
                lpsStatement.setString(liCont++, apPaciente.getTelMovil());
            else
                lpsStatement.setNull(liCont++, Types.NUMERIC);
            
            if (apPaciente.getTelFijo() != null)
                lpsStatement.setString(liCont++, apPaciente.getTelFijo());
            else
                lpsStatement.setNull(liCont++, Types.NUMERIC);
            
            if (apPaciente.getEMail() != null)
                lpsStatement.setString(liCont++, apPaciente.getEMail());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            
            if (apPaciente.getObservaciones() != null)
                lpsStatement.setString(liCont++, apPaciente.getObservaciones());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            
            if (apPaciente.getLoginDravatro() != null)
                lpsStatement.setString(liCont++, apPaciente.getLoginDravatro());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            
            // TRUE is stored as 1 and FALSE as 0, the values the read methods turn back into TRUE
            // and FALSE.
            if (apPaciente.getActivo() != null)
                lpsStatement.setShort(liCont++, apPaciente.getActivo().booleanValue() ? (short)1 : (short)0);
            else
                lpsStatement.setNull(liCont++, Types.NUMERIC);
            
            // Binds the last placeholder; a null getNRegPaciente() throws a NullPointerException
            // here, before anything is executed.
            lpsStatement.setInt(liCont++, apPaciente.getNRegPaciente().intValue());

            // The affected-row count is not checked, so an n_reg with no matching row returns
            // normally and changes nothing.
            lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(), "executeUpdate"));
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL en la actualización de un paciente" , sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null)
                lpsStatement.close();
        }
    }

    /**
     * Inserts a row that names only the columns whose fields are non-null, so the table defaults
     * apply to the rest. fecha_registro is always set to UtilidadesFecha.getFecha(). activo is
     * always listed and is bound as NULL when unset. n_reg is never supplied. It returns the
     * generated key, or -1 when the row count is not 1.
     */
    public Integer insertarPaciente(Paciente apPaciente) throws SQLException {
        StringBuilder lsbSQL = new StringBuilder();
        PreparedStatement lpsStatement = null;
        int liCont;
        int liOK;
        int liPK;

        try {
            // Insertar
            lsbSQL.append(" INSERT INTO paciente (fecha_registro");
            // The column list, the placeholder list and the bindings below test the same getters
            // in the same order. A new optional field has to be added to all three, or the
            // placeholder count and the columns stop lining up.
            if (apPaciente.getNombre() != null)
                lsbSQL.append(", nombre ");
            if (apPaciente.getApellido1() != null)
                lsbSQL.append(", apellido1 ");
            if (apPaciente.getApellido2() != null)
                lsbSQL.append(", apellido2 ");
            if (apPaciente.getSexo() != null)
                lsbSQL.append(", sexo ");
            if (apPaciente.getFechaNac() != null)
                lsbSQL.append(", fecha_nac ");
            if (apPaciente.getDNI() != null)
                lsbSQL.append(", dni ");
            if (apPaciente.getPasaporte() != null)
                lsbSQL.append(", pasaporte ");
            if (apPaciente.getEstadoCivil() != null)
                lsbSQL.append(", estado_civil ");
            if (apPaciente.getNacionalidad() != null)
                lsbSQL.append(", nacionalidad ");
            if (apPaciente.getDirDireccion() != null)
                lsbSQL.append(", dir_direccion ");
            if (apPaciente.getDirMunicipio() != null)
                lsbSQL.append(", dir_municipio ");
            if (apPaciente.getDirCP() != null)
                lsbSQL.append(", dir_cp ");
            if (apPaciente.getDirProvincia() != null)
                lsbSQL.append(", dir_provincia ");
            if (apPaciente.getTelMovil() != null)
                lsbSQL.append(", tel_movil ");
            if (apPaciente.getTelFijo() != null)
                lsbSQL.append(", tel_fijo ");
            if (apPaciente.getEMail() != null)
                lsbSQL.append(", e_mail ");
            if (apPaciente.getObservaciones() != null)
                lsbSQL.append(", observaciones ");
            if (apPaciente.getLoginDravatro() != null)
                lsbSQL.append(", login_dravatro ");
            lsbSQL.append(", activo ");
            // Example: with only nombre and dni set, the statement becomes "INSERT INTO paciente
            // (fecha_registro, nombre , dni , activo ) VALUES (?, ? , ? , ?)", with four
            // parameters bound in that order.
            lsbSQL.append(") VALUES (?");
            if (apPaciente.getNombre() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getApellido1() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getApellido2() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getSexo() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getFechaNac() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getDNI() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getPasaporte() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getEstadoCivil() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getNacionalidad() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getDirDireccion() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getDirMunicipio() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getDirCP() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getDirProvincia() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getTelMovil() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getTelFijo() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getEMail() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getObservaciones() != null)
                lsbSQL.append(", ? ");
            if (apPaciente.getLoginDravatro() != null)
                lsbSQL.append(", ? ");
            lsbSQL.append(", ?)");

            liCont = 1;
            // RETURN_GENERATED_KEYS is requested so that getGeneratedKeys can return the key the
            // database creates for n_reg.
            lpsStatement = this.getConexion().prepareStatement(lsbSQL.toString(), Statement.RETURN_GENERATED_KEYS);
            
            // fecha_registro always takes parameter 1, to match its fixed first place in both
            // lists.
            lpsStatement.setTimestamp(liCont++, new Timestamp(UtilidadesFecha.getFecha().getTime()));
            
            if (apPaciente.getNombre() != null)
                lpsStatement.setString(liCont++, apPaciente.getNombre());
            
            if (apPaciente.getApellido1() != null)
                lpsStatement.setString(liCont++, apPaciente.getApellido1());
            
            if (apPaciente.getApellido2() != null)
                lpsStatement.setString(liCont++, apPaciente.getApellido2());
            
            if (apPaciente.getSexo() != null)
                lpsStatement.setShort(liCont++, apPaciente.getSexo());
            
            if (apPaciente.getFechaNac() != null)
                lpsStatement.setDate(liCont++, new java.sql.Date(apPaciente.getFechaNac().getTime()));
            
            if (apPaciente.getDNI() != null)
                lpsStatement.setString(liCont++, apPaciente.getDNI());
            
            if (apPaciente.getPasaporte() != null)
                lpsStatement.setString(liCont++, apPaciente.getPasaporte());
            
            if (apPaciente.getEstadoCivil() != null)
                lpsStatement.setShort(liCont++, apPaciente.getEstadoCivil());
            
            if (apPaciente.getNacionalidad() != null)
                lpsStatement.setString(liCont++, apPaciente.getNacionalidad());
            
            if (apPaciente.getDirDireccion() != null)
                lpsStatement.setString(liCont++, apPaciente.getDirDireccion());
            
            if (apPaciente.getDirMunicipio() != null)
                lpsStatement.setString(liCont++, apPaciente.getDirMunicipio());
            
            if (apPaciente.getDirCP() != null)
                lpsStatement.setString(liCont++, apPaciente.getDirCP());
            
            if (apPaciente.getDirProvincia() != null)
                lpsStatement.setString(liCont++, apPaciente.getDirProvincia());
            
            if (apPaciente.getTelMovil() != null)
                lpsStatement.setString(liCont++, apPaciente.getTelMovil());
            
            if (apPaciente.getTelFijo() != null)
                lpsStatement.setString(liCont++, apPaciente.getTelFijo());
            
            if (apPaciente.getEMail() != null)
                lpsStatement.setString(liCont++, apPaciente.getEMail());
            
            if (apPaciente.getObservaciones() != null)
                lpsStatement.setString(liCont++, apPaciente.getObservaciones());
            
            if (apPaciente.getLoginDravatro() != null)
                lpsStatement.setString(liCont++, apPaciente.getLoginDravatro());
            
            if (apPaciente.getActivo() != null)
                lpsStatement.setShort(liCont++, apPaciente.getActivo().booleanValue() ? (short)1 : (short)0);
            else
                lpsStatement.setNull(liCont++, Types.NUMERIC);
            
            liOK = lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(), "executeUpdate"));
            // Stays -1 when executeUpdate reports a count other than 1, and that value is then
            // returned as a normal result.
            liPK = -1;
            if (liOK == 1) {
                // Reads the first column of the first key row as an int. If the driver returns no
                // key row, the SQLException thrown below passes through the catch block, where it
                // is logged and rethrown.
                ResultSet generatedKeys = lpsStatement.getGeneratedKeys();
                if (generatedKeys.next()) {
                    liPK = generatedKeys.getInt(1);
                } else {
                    throw new SQLException("Fallo creando paciente, no ID obtenido.");
                }
            }
            
            return new Integer(liPK);
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL al insertar una paciente" , sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null)
                lpsStatement.close();
        }
    }

    /**
     * Deletes the row with the given n_reg, which must be non-null. A missing row is not an error,
     * because the update count is ignored.
     */
    public void eliminarPaciente(Integer aiNRegPaciente) throws SQLException, ForeignKeyExcepcion {
        PreparedStatement lpSt = null;
        StringBuffer lsbSelect = null;
        int liStCont;

        try {
            lsbSelect = new StringBuffer();
            lsbSelect.append("DELETE FROM paciente WHERE n_reg = ?");

            lpSt = this.getConexion().prepareStatement(lsbSelect.toString());

            liStCont = 1;
            lpSt.setInt(liStCont++, aiNRegPaciente.intValue());
            
            lpSt.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpSt.toString(), "executeUpdate"));
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL al borrar una paciente" , sqlException);

            
            // Any SQLException whose message contains the exact, case-sensitive text "REFERENCES"
            // is rethrown as ForeignKeyExcepcion, with the original exception as its cause. All
            // other SQLExceptions are rethrown unchanged, so this depends on the wording of the
            // database's error message.
            if (sqlException.getMessage().contains("REFERENCES"))
                throw new ForeignKeyExcepcion(sqlException.getMessage(), sqlException);
            else
                throw sqlException;
        } finally {
            if (lpSt != null)
                lpSt.close();
        }
    }
    /**
     * Changes only the observaciones column of the row with the given n_reg and leaves the other
     * columns as they are. A null value is written as SQL NULL, and getNRegPaciente() must be
     * non-null. As in actualizarPaciente, a missing row is not reported.
     */
    public void actualizarObservaciones(Paciente apPaciente) throws SQLException {
        StringBuffer lsbSQL = new StringBuffer();
        PreparedStatement lpsStatement = null;
        int liCont;

        try {
            lsbSQL.append(" UPDATE paciente SET ")
                  .append(" observaciones = ? ")
                  .append(" WHERE n_reg = ? ");

            liCont = 1;
            lpsStatement = this.getConexion().prepareStatement(lsbSQL.toString());
            
            if (apPaciente.getObservaciones() != null)
                lpsStatement.setString(liCont++, apPaciente.getObservaciones());
            else
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            
            // The second and last placeholder; a null n_reg throws a NullPointerException here,
            // before the update runs.
            lpsStatement.setInt(liCont++, apPaciente.getNRegPaciente().intValue());

            lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(), "executeUpdate"));
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL en la actualización de un paciente" , sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null)
                lpsStatement.close();
        }
    }
}
