/*
 * Reads, updates, inserts and deletes rows of the profesional table over one JDBC connection
 * passed in at construction, mapping each row to and from a Profesional bean. Every method builds
 * SQL text, prepares it on that shared connection, binds values by position with a running
 * counter, executes it, passes the statement text to UtilidadDAO.setLogSQL and closes the
 * statement in a finally block. SQL failures are logged at SEVERE and rethrown. Only deletion
 * turns a failure into ForeignKeyExcepcion. The connection itself is never closed or committed
 * here, so transaction handling stays with whoever created the DAO.
 */
package jalmerix.dao;

import jalmerix.datos.DaoLog;
import jalmerix.datos.Profesional;
import jalmerix.datos.excepciones.ForeignKeyExcepcion;
import jalmerix.utilidades.UtilidadDAO;
import jalmerix.utilidades.UtilidadesFecha;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Clase Profesionales Dao.
 *
 * <p>Es una clase para agrupar todos los métodos para hacer
 * las consultas a la base de datos de profesionales:
 *     <ul>
 *         <li>listarProfesionales</li>
 *         <li>actualizarProfesional</li>
 *         <li>insertarProfesional</li>
 *         <li>eliminarProfesional</li>
 *     </ul>
 *
 */
public class ProfesionalesDao {

    /**
     * Connection shared by every method of the instance. This class only opens and closes
     * statements on it and never closes it, so its lifetime belongs to the caller.
     */
    private java.sql.Connection icConexion;

    /**
     * Logger used by every catch block to record the SQLException at SEVERE before it is rethrown.
     */
    private static final Logger LOG = Logger.getLogger(ProfesionalesDao.class.getName());

    /**
     * Stores the connection as given, with no null check; a null connection only fails later, when
     * a method calls prepareStatement on it.
     */
    public ProfesionalesDao(Connection ac) {
        icConexion = ac;
    }

    /**
     * @return the icConexion
     */
    public Connection getConexion() {
        // All statements are prepared through this getter rather than the field directly.
        return icConexion;
    }

    /**
     * Listar profesionales.
     *
     * <p>Método para ejecutar la consulta a la base de datos que lista todos los profesionales.
     * Se puede diferenciar si se quieren todos o solo los activos.
     *
     * @return the Profesional[]
     * @throws java.sql.SQLException
     */
    public Profesional[] listarProfesionales(boolean abSoloActivos) throws SQLException {
        //Se crea el statement
        PreparedStatement lpSt = null;
        // The SELECT is built with fixed text only. No user value enters the SQL, so the prepared
        // statement has no parameters to bind.
        StringBuilder lsbSql = new StringBuilder();
        Profesional lpProfesional = null;
        try {
            // Column names here must match the names read from the ResultSet below. A column
            // dropped from this list makes the matching getX call throw SQLException at runtime.
            lsbSql.append("SELECT n_reg, fecha_registro, nombre").
                append(", apellido1, apellido2, sexo").
                append(", fecha_nac, dni, pasaporte").
                append(", dir_direccion").
                append(", dir_municipio, dir_cp, dir_provincia").
                append(", tel_movil, tel_fijo, e_mail, observaciones ").
                append(", login_dravatro ").
                append(", activo ").
                append(" FROM profesional ");
            // Only active rows are kept by the database when requested. Inactive rows, and rows
            // whose activo is NULL, are excluded because NULL = 1 is not true in SQL. There is no
            // ORDER BY, so row order is whatever the database returns.
            if (abSoloActivos) {
                lsbSql.append(" WHERE activo = 1 ");
            }
            lpSt = getConexion().prepareStatement(lsbSql.toString());
            // The ResultSet is not closed explicitly. Under JDBC, closing lpSt in the finally
            // block also closes this result set.
            ResultSet lrs = lpSt.executeQuery();
            // Logging happens only after the query has run without error. A failing query skips
            // this call and goes straight to the catch block.
            UtilidadDAO.setLogSQL(new DaoLog(lpSt.toString(), "executeQuery"));
            ArrayList lalListaProfesional = new ArrayList();
            // A new Profesional is created for each row, so no bean is shared between array
            // entries.
            while (lrs.next()) {
                lpProfesional = new Profesional();
                // getInt returns 0 for an SQL NULL, so wasNull must be checked right after it to
                // tell a real 0 from a missing value. The ternary keeps NULL as a null Integer.
                int li = lrs.getInt("n_reg");
                lpProfesional.setNRegProfesional(lrs.wasNull() ? null : new Integer(li));
                lpProfesional.setFechaReg(lrs.getTimestamp("fecha_registro"));
                lpProfesional.setNombre(lrs.getString("nombre"));
                lpProfesional.setApellido1(lrs.getString("apellido1"));
                lpProfesional.setApellido2(lrs.getString("apellido2"));
                // The same wasNull pattern applies to the short column. Because wasNull reports
                // only the most recent getter, it must be called immediately after getShort,
                // before any other column is read.
                short lsh = lrs.getShort("sexo");
                lpProfesional.setSexo(lrs.wasNull() ? null : new Short(lsh));
                lpProfesional.setFechaNac(lrs.getDate("fecha_nac"));
                lpProfesional.setDNI(lrs.getString("dni"));
                lpProfesional.setPasaporte(lrs.getString("pasaporte"));
                lpProfesional.setDirDireccion(lrs.getString("dir_direccion"));
                lpProfesional.setDirMunicipio(lrs.getString("dir_municipio"));
                lpProfesional.setDirCP(lrs.getString("dir_cp"));
                lpProfesional.setDirProvincia(lrs.getString("dir_provincia"));
                lpProfesional.setTelMovil(lrs.getString("tel_movil"));
                lpProfesional.setTelFijo(lrs.getString("tel_fijo"));
                lpProfesional.setEMail(lrs.getString("e_mail"));
                lpProfesional.setObservaciones(lrs.getString("observaciones"));
                lpProfesional.setLoginDravatro(lrs.getString("login_dravatro"));
                // The short variable is reused for activo. Mapping example: 1 gives TRUE, 0 or any
                // other non-null value such as 2 gives FALSE, and NULL gives a null Boolean.
                lsh = lrs.getShort("activo");
                lpProfesional.setActivo(lrs.wasNull() ? null : lsh == 1 ? Boolean.TRUE : Boolean.FALSE);
                lalListaProfesional.add(lpProfesional);
            }
            // toArray with a presized array returns a typed Profesional[] in row order. A query
            // with no rows gives an empty array, not null.
            return (lalListaProfesional == null ? null : (Profesional[]) lalListaProfesional.toArray(new Profesional[lalListaProfesional.size()]));
        } catch (SQLException sqlException) {
            // The same exception object is rethrown after logging, so callers see the original SQL
            // state and message.
            LOG.log(Level.SEVERE, "Error SQL en la búsqueda de Profesional", sqlException);
            throw sqlException;
        } finally {
            // lpSt is still null if building the SQL or prepareStatement itself failed. The check
            // avoids a NullPointerException that would hide the original exception.
            if (lpSt != null) {
                lpSt.close();
            }
        }
    }

    /**
     * Listar profesionales.
     *
     * <p>Método para ejecutar la consulta a la base de datos que lista todos los profesionales.
     * Se puede diferenciar si se quieren todos o solo los activos, y filtrar por los
     * logins de la lista de usuarios (si es null no se filtra).
     *
     * @return the Profesional[]
     * @throws java.sql.SQLException
     */
    public Profesional[] listarProfesionales(boolean abSoloActivos, List<String> usuarios) throws SQLException {
        //Se crea el statement
        PreparedStatement lpSt = null;
        // Same query as the one-argument overload. The login filter is applied in Java afterwards,
        // not in SQL, so every matching row is fetched before filtering.
        StringBuilder lsbSql = new StringBuilder();
        Profesional lpProfesional = null;
        try {
            lsbSql.append("SELECT n_reg, fecha_registro, nombre").
                append(", apellido1, apellido2, sexo").
                append(", fecha_nac, dni, pasaporte").
                append(", dir_direccion").
                append(", dir_municipio, dir_cp, dir_provincia").
                append(", tel_movil, tel_fijo, e_mail, observaciones ").
                append(", login_dravatro ").
                append(", activo ").
                append(" FROM profesional ");
            if (abSoloActivos) {
                lsbSql.append(" WHERE activo = 1 ");
            }
            // As in the other overload, no values are bound. The usuarios list never reaches the
            // SQL text.
            lpSt = getConexion().prepareStatement(lsbSql.toString());
            ResultSet lrs = lpSt.executeQuery();
            UtilidadDAO.setLogSQL(new DaoLog(lpSt.toString(), "executeQuery"));
            ArrayList lalListaProfesional = new ArrayList();
            while (lrs.next()) {
                lpProfesional = new Profesional();
                // Row mapping is identical to the other overload. A change to the columns or
                // setters must be made in both methods.
                int li = lrs.getInt("n_reg");
                lpProfesional.setNRegProfesional(lrs.wasNull() ? null : new Integer(li));
                lpProfesional.setFechaReg(lrs.getTimestamp("fecha_registro"));
                lpProfesional.setNombre(lrs.getString("nombre"));
                lpProfesional.setApellido1(lrs.getString("apellido1"));
                lpProfesional.setApellido2(lrs.getString("apellido2"));
                short lsh = lrs.getShort("sexo");
                lpProfesional.setSexo(lrs.wasNull() ? null : new Short(lsh));
                lpProfesional.setFechaNac(lrs.getDate("fecha_nac"));
                lpProfesional.setDNI(lrs.getString("dni"));
                lpProfesional.setPasaporte(lrs.getString("pasaporte"));
                lpProfesional.setDirDireccion(lrs.getString("dir_direccion"));
                lpProfesional.setDirMunicipio(lrs.getString("dir_municipio"));
                lpProfesional.setDirCP(lrs.getString("dir_cp"));
                lpProfesional.setDirProvincia(lrs.getString("dir_provincia"));
                lpProfesional.setTelMovil(lrs.getString("tel_movil"));
                lpProfesional.setTelFijo(lrs.getString("tel_fijo"));
                lpProfesional.setEMail(lrs.getString("e_mail"));
                lpProfesional.setObservaciones(lrs.getString("observaciones"));
                lpProfesional.setLoginDravatro(lrs.getString("login_dravatro"));
                lsh = lrs.getShort("activo");
                lpProfesional.setActivo(lrs.wasNull() ? null : lsh == 1 ? Boolean.TRUE : Boolean.FALSE);
                // A null list means no filtering, so every row is added. An empty list is
                // different: contains never matches, so the result is an empty array.
                if (usuarios == null) {
                    lalListaProfesional.add(lpProfesional);
                } else {
                    // Matching uses List.contains, which compares with equals. The login must be
                    // exactly equal to a list entry, including case and surrounding spaces.
                    // Example: a row with login "ana" is kept for the list ["ana"] and dropped for
                    // ["Ana"].
                    if (usuarios.contains(lpProfesional.getLoginDravatro())) {
                        lalListaProfesional.add(lpProfesional);
                    }
                }
            }
            // The array holds only the rows that passed the login filter, in the order the
            // database returned them.
            return (lalListaProfesional == null ? null : (Profesional[]) lalListaProfesional.toArray(new Profesional[lalListaProfesional.size()]));
        } catch (SQLException sqlException) {
            // Failures are logged with the same message as the other overload, so log entries do
            // not say which overload failed.
            LOG.log(Level.SEVERE, "Error SQL en la búsqueda de Profesional", sqlException);
            throw sqlException;
        } finally {
            if (lpSt != null) {
                lpSt.close();
            }
        }
    }

    /* actualizar profesional.
     * <p>Método para ejecutar la actualización a la base de datos del profesional.
     *
     * @throws java.sql.SQLException
     */
    public void actualizarProfesional(Profesional apProfesional) throws SQLException {
        // Every updatable column is always listed, so a null field in the bean sets that column to
        // NULL instead of leaving it unchanged. fecha_registro is not in the list and keeps its
        // stored value.
        StringBuffer lsbSQL = new StringBuffer();
        PreparedStatement lpsStatement = null;
        try {
            lsbSQL.append(" UPDATE profesional SET ").
                append(" nombre = ?, apellido1 = ?, apellido2 = ?").
                append(", sexo = ?, fecha_nac = ?, dni = ?").
                append(", pasaporte = ?").
                append(", dir_direccion = ?, dir_municipio = ?, dir_cp = ?").
                append(", dir_provincia = ?, tel_movil = ?, tel_fijo = ?").
                append(", e_mail = ?, observaciones = ?, login_dravatro = ?, activo = ?").
                append(" WHERE n_reg = ? ");
            // Placeholders run in SET order, 1 to 17, with n_reg last at 18. Each bind below must
            // stay in the same order as the columns in the SQL text.
            int liCont = 1;
            lpsStatement = getConexion().prepareStatement(lsbSQL.toString());
            // Each field is bound either with its value or with setNull, so exactly one value is
            // bound per placeholder whether the field is set or not. Skipping a bind would leave a
            // parameter unset and make executeUpdate throw.
            if (apProfesional.getNombre() != null) {
                lpsStatement.setString(liCont++, apProfesional.getNombre());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apProfesional.getApellido1() != null) {
                lpsStatement.setString(liCont++, apProfesional.getApellido1());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apProfesional.getApellido2() != null) {
                lpsStatement.setString(liCont++, apProfesional.getApellido2());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apProfesional.getSexo() != null) {
                // getSexo is unboxed to a short for setShort. The null branch runs before
                // unboxing, so a null Short does not throw here.
                lpsStatement.setShort(liCont++, apProfesional.getSexo());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.NUMERIC);
            }
            if (apProfesional.getFechaNac() != null) {
                // The birth date is rebuilt as java.sql.Date from its millisecond value. JDBC
                // treats this as a date, so any time of day in the bean is not kept as a time.
                lpsStatement.setDate(liCont++, new Date(apProfesional.getFechaNac().getTime()));
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.DATE);
            }
            if (apProfesional.getDNI() != null) {
                lpsStatement.setString(liCont++, apProfesional.getDNI());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apProfesional.getPasaporte() != null) {
                lpsStatement.setString(liCont++, apProfesional.getPasaporte());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apProfesional.getDirDireccion() != null) {
                lpsStatement.setString(liCont++, apProfesional.getDirDireccion());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apProfesional.getDirMunicipio() != null) {
                lpsStatement.setString(liCont++, apProfesional.getDirMunicipio());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apProfesional.getDirCP() != null) {
                lpsStatement.setString(liCont++, apProfesional.getDirCP());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apProfesional.getDirProvincia() != null) {
                lpsStatement.setString(liCont++, apProfesional.getDirProvincia());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apProfesional.getTelMovil() != null) {
                lpsStatement.setString(liCont++, apProfesional.getTelMovil());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.NUMERIC);
            }
            if (apProfesional.getTelFijo() != null) {
                lpsStatement.setString(liCont++, apProfesional.getTelFijo());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.NUMERIC);
            }
            if (apProfesional.getEMail() != null) {
                lpsStatement.setString(liCont++, apProfesional.getEMail());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apProfesional.getObservaciones() != null) {
                lpsStatement.setString(liCont++, apProfesional.getObservaciones());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apProfesional.getLoginDravatro() != null) {
                lpsStatement.setString(liCont++, apProfesional.getLoginDravatro());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apProfesional.getActivo() != null) {
                // A Boolean is stored as 1 or 0, the same encoding that listarProfesionales reads
                // back with 1 as TRUE.
                lpsStatement.setShort(liCont++, apProfesional.getActivo() == true ? (short) 1 : (short) 0);
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.NUMERIC);
            }
            // The registration number is unboxed into setInt. A Profesional with a null number
            // throws NullPointerException here, before anything is executed.
            lpsStatement.setInt(liCont++, apProfesional.getNRegProfesional());
            // The returned row count is ignored. A number that matches no row updates nothing and
            // raises no error.
            lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(), "executeUpdate"));
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL en la actualización de un Profesional", sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null) {
                lpsStatement.close();
            }
        }
    }

    /**
     * Insertar profesional.
     *
     * <p>Método para ejecutar la inserción a la base de datos del profesional.
     *
     * @throws java.sql.SQLException
     */
    public Integer insertarProfesional(Profesional apProfesional) throws SQLException {
        // The INSERT is built in three passes over the same null checks: column names, then
        // placeholders, then binds. The passes must stay in the same order and use the same
        // conditions, or values end up in the wrong columns or the parameter count fails.
        StringBuilder lsbSQL = new StringBuilder();
        PreparedStatement lpsStatement = null;
        try {
            // fecha_registro always comes first and is filled with the current time below, never
            // from the bean.
            lsbSQL.append(" INSERT INTO profesional (fecha_registro");
            // Fields that are null are left out of the column list, so the database fills those
            // columns as it does for any omitted column, instead of receiving an explicit NULL.
            if (apProfesional.getNombre() != null) {
                lsbSQL.append(", nombre ");
            }
            if (apProfesional.getApellido1() != null) {
                lsbSQL.append(", apellido1 ");
            }
            if (apProfesional.getApellido2() != null) {
                lsbSQL.append(", apellido2 ");
            }
            if (apProfesional.getSexo() != null) {
                lsbSQL.append(", sexo ");
            }
            if (apProfesional.getFechaNac() != null) {
                lsbSQL.append(", fecha_nac ");
            }
            if (apProfesional.getDNI() != null) {
                lsbSQL.append(", dni ");
            }
            if (apProfesional.getPasaporte() != null) {
                lsbSQL.append(", pasaporte ");
            }
            if (apProfesional.getDirDireccion() != null) {
                lsbSQL.append(", dir_direccion ");
            }
            if (apProfesional.getDirMunicipio() != null) {
                lsbSQL.append(", dir_municipio ");
            }
            if (apProfesional.getDirCP() != null) {
                lsbSQL.append(", dir_cp ");
            }
            if (apProfesional.getDirProvincia() != null) {
                lsbSQL.append(", dir_provincia ");
            }
            if (apProfesional.getTelMovil() != null) {
                lsbSQL.append(", tel_movil ");
            }
            if (apProfesional.getTelFijo() != null) {
                lsbSQL.append(", tel_fijo ");
            }
            if (apProfesional.getEMail() != null) {
                lsbSQL.append(", e_mail ");
            }
            if (apProfesional.getObservaciones() != null) {
                lsbSQL.append(", observaciones ");
            }
            if (apProfesional.getLoginDravatro() != null) {
                lsbSQL.append(", login_dravatro ");
            }
            // activo is always listed, even when the bean's value is null, so its placeholder is
            // always present and is bound with either a value or setNull.
            lsbSQL.append(", activo ");
            // Placeholder example: with only nombre and activo set, the SQL becomes INSERT INTO
            // profesional (fecha_registro, nombre , activo ) VALUES (?, ? , ? ), giving three
            // parameters.
            lsbSQL.append(") VALUES (?");
            if (apProfesional.getNombre() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getApellido1() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getApellido2() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getSexo() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getFechaNac() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getDNI() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getPasaporte() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getDirDireccion() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getDirMunicipio() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getDirCP() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getDirProvincia() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getTelMovil() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getTelFijo() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getEMail() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getObservaciones() != null) {
                lsbSQL.append(", ? ");
            }
            if (apProfesional.getLoginDravatro() != null) {
                lsbSQL.append(", ? ");
            }
            lsbSQL.append(", ? ");
            lsbSQL.append(")");
            // RETURN_GENERATED_KEYS asks the driver to make the key created for the new row
            // available after the insert, which is read through getGeneratedKeys.
            lpsStatement = getConexion().prepareStatement(lsbSQL.toString(), Statement.RETURN_GENERATED_KEYS);
            int liCont = 1;
            // Parameter 1 is the registration timestamp, taken from UtilidadesFecha.getFecha at
            // insert time.
            lpsStatement.setTimestamp(liCont++, new java.sql.Timestamp(UtilidadesFecha.getFecha().getTime()));
            // Binds come in the same order as the columns listed above. liCont advances only for
            // fields that were included, so in the nombre and activo example nombre is bound at 2
            // and activo at 3.
            if (apProfesional.getNombre() != null) {
                lpsStatement.setString(liCont++, apProfesional.getNombre());
            }
            if (apProfesional.getApellido1() != null) {
                lpsStatement.setString(liCont++, apProfesional.getApellido1());
            }
            if (apProfesional.getApellido2() != null) {
                lpsStatement.setString(liCont++, apProfesional.getApellido2());
            }
            if (apProfesional.getSexo() != null) {
                lpsStatement.setShort(liCont++, apProfesional.getSexo());
            }
            if (apProfesional.getFechaNac() != null) {
                lpsStatement.setDate(liCont++, new Date(apProfesional.getFechaNac().getTime()));
            }
            if (apProfesional.getDNI() != null) {
                lpsStatement.setString(liCont++, apProfesional.getDNI());
            }
            if (apProfesional.getPasaporte() != null) {
                lpsStatement.setString(liCont++, apProfesional.getPasaporte());
            }
            if (apProfesional.getDirDireccion() != null) {
                lpsStatement.setString(liCont++, apProfesional.getDirDireccion());
            }
            if (apProfesional.getDirMunicipio() != null) {
                lpsStatement.setString(liCont++, apProfesional.getDirMunicipio());
            }
            if (apProfesional.getDirCP() != null) {
                lpsStatement.setString(liCont++, apProfesional.getDirCP());
            }
            if (apProfesional.getDirProvincia() != null) {
                lpsStatement.setString(liCont++, apProfesional.getDirProvincia());
            }
            if (apProfesional.getTelMovil() != null) {
                lpsStatement.setString(liCont++, apProfesional.getTelMovil());
            }
            if (apProfesional.getTelFijo() != null) {
                lpsStatement.setString(liCont++, apProfesional.getTelFijo());
            }
            if (apProfesional.getEMail() != null) {
                lpsStatement.setString(liCont++, apProfesional.getEMail());
            }
            if (apProfesional.getObservaciones() != null) {
                lpsStatement.setString(liCont++, apProfesional.getObservaciones());
            }
            if (apProfesional.getLoginDravatro() != null) {
                lpsStatement.setString(liCont++, apProfesional.getLoginDravatro());
            }
            // Unlike the optional fields, activo needs an else branch because its placeholder is
            // always present.
            if (apProfesional.getActivo() != null) {
                lpsStatement.setShort(liCont++, apProfesional.getActivo() == true ? (short) 1 : (short) 0);
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.NUMERIC);
            }
            // executeUpdate returns the number of rows inserted. The generated key is read only
            // when exactly one row was inserted.
            int liOK = lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(), "executeUpdate"));
            // -1 is the value returned when the insert did not report exactly one row.
            int liPK = -1;
            if (liOK == 1) {
                // The generated-keys ResultSet belongs to the statement and is closed with it in
                // the finally block.
                ResultSet generatedKeys = lpsStatement.getGeneratedKeys();
                if (generatedKeys.next()) {
                    // The key is read from the first column of the first generated-keys row as an
                    // int.
                    liPK = generatedKeys.getInt(1);
                } else {
                    // A successful insert with no key is treated as a failure. This exception
                    // passes through the catch block below, so it is logged and rethrown like any
                    // driver error.
                    throw new SQLException("Fallo creando profesional, no ID obtenido.");
                }
            }
            // The result is boxed. It is the new n_reg, or -1 as described above.
            return new Integer(liPK);
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL al insertar una Profesional", sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null) {
                lpsStatement.close();
            }
        }
    }

    /**
     * Eliminar Profesional.
     *
     * <p>Método para ejecutar el borrado del profesional.
     *
     * @throws java.sql.SQLException
     * @throws jalmerix.datos.excepciones.ForeignKeyExcepcion
     */
    public void eliminarProfesional(Integer aiNRegProfesional) throws SQLException, ForeignKeyExcepcion {
        PreparedStatement lpSt = null;
        StringBuffer lsbSelect = null;
        try {
            lsbSelect = new StringBuffer();
            // Deletion is by primary key only. A number that matches no row deletes nothing, and
            // the row count is not checked.
            lsbSelect.append("DELETE FROM profesional WHERE n_reg = ?");
            lpSt = getConexion().prepareStatement(lsbSelect.toString());
            int liStCont = 1;
            // aiNRegProfesional is unboxed here, so a null argument throws NullPointerException
            // before any SQL runs.
            lpSt.setInt(liStCont++, aiNRegProfesional);
            lpSt.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpSt.toString(), "executeUpdate"));
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL al borrar un Profesional", sqlException);
            // A failure is classed as a foreign-key violation only if the driver's message text
            // contains the word REFERENCES. Other failures are rethrown unchanged, and
            // ForeignKeyExcepcion keeps the original exception as its cause.
            if (sqlException.getMessage().contains("REFERENCES")) {
                throw new ForeignKeyExcepcion(sqlException.getMessage(), sqlException);
            } else {
                throw sqlException;
            }
        } finally {
            // The statement is closed whether the delete succeeded, failed with SQLException or
            // was converted to ForeignKeyExcepcion.
            if (lpSt != null) {
                lpSt.close();
            }
        }
    }
}
