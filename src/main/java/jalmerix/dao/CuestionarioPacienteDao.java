/*
 * Reads and writes rows of the cuestionario_paciente table over one JDBC connection handed in by
 * the caller. Each method builds its SQL text, binds values by position, runs the statement, logs
 * the statement through UtilidadDAO, and closes the statement in a finally block. Lookup goes by
 * the questionnaire id and patient number together, the two updates go by the row key n_reg, and
 * the insert returns the key the database generates. SQL errors are logged as SEVERE and then
 * rethrown unchanged to the caller.
 */
package jalmerix.dao;

import jalmerix.datos.CuestionarioPaciente;
import jalmerix.datos.DaoLog;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * DAO de la tabla cuestionario_paciente.
 */
public class CuestionarioPacienteDao {
	
	/**
	 * Logger.
	 */
	private static final Logger LOG = 
        Logger.getLogger(CuestionarioPacienteDao.class.getName());

    /**
     * Conexión
     */
    private Connection icConexion;

    /**
     * Constructor.
     * @param ac Conexión
     */
    public CuestionarioPacienteDao(Connection ac) {
        // The connection is stored as given and used by every method; this class closes only its
        // own statements and never the connection, so the caller owns its lifecycle and
        // transaction handling.
        icConexion = ac;
    }

    /**
     * Obtener conexión.
     * @return Connection
     */
    public Connection getConexion() {
        return icConexion;
    }

	/**
	 * Obtiene el cuestionario de un paciente.
	 * @param asIDCuestionario identificador del cuestionario
	 * @param aiNRegPaciente número de registro del paciente
	 * @return el cuestionario encontrado o null si no existe
	 * @throws SQLException Cuando ocurra un error en la consulta
	 */
	public CuestionarioPaciente 
			obtenerCuestionarioPaciente(String asIDCuestionario, Integer aiNRegPaciente) 
					throws SQLException {
        // Starts as null so the finally block can tell whether prepareStatement succeeded before
        // it tries to close anything.
        PreparedStatement lpsSt = null;
		StringBuilder lsbSql = new StringBuilder();
		CuestionarioPaciente lcCuestionarioPaciente = null;
        try {
            lsbSql.append("SELECT n_reg, n_reg_profesional, fecha, observaciones, evaluacion")
            		.append(" FROM cuestionario_paciente ")
            		.append(" WHERE id_cuestionario = ? AND n_reg_paciente = ? ");
            lpsSt = getConexion().prepareStatement(lsbSql.toString());
            int liStCont = 1;
            lpsSt.setString(liStCont++, asIDCuestionario);
            // The Integer is unboxed here, so aiNRegPaciente must be non-null or a
            // NullPointerException is thrown before the query runs.
            lpsSt.setInt(liStCont++, aiNRegPaciente);
            ResultSet lrs = lpsSt.executeQuery();
            UtilidadDAO.setLogSQL(new DaoLog(lpsSt.toString(), "executeQuery"));

            // Only the first matching row is read; if the pair of questionnaire id and patient
            // number matches several rows, the others are ignored.
            if (lrs.next()) {
            	lcCuestionarioPaciente = new CuestionarioPaciente();
            	int li = lrs.getInt("n_reg");
            	// getInt returns 0 for SQL NULL, so wasNull is checked to keep a NULL n_reg as
            	// null rather than a false 0.
            	lcCuestionarioPaciente.setNReg(lrs.wasNull() ? null : new Integer(li));
            	// The patient number comes from the argument, not the row, because the WHERE
            	// clause already guarantees the two are equal.
            	lcCuestionarioPaciente.setNRegPaciente(aiNRegPaciente);
            	li = lrs.getInt("n_reg_profesional");
            	lcCuestionarioPaciente.setNRegProfesional(lrs.wasNull() ? null : new Integer(li));
            	lcCuestionarioPaciente.setFecha(lrs.getTimestamp("fecha"));
            	lcCuestionarioPaciente.setObservaciones(lrs.getString("observaciones"));
            	lcCuestionarioPaciente.setEvaluacion(lrs.getString("evaluacion"));
            }
            // Stays null when no row matched, which is how callers detect a missing questionnaire.
            return lcCuestionarioPaciente;
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL en la búsqueda de cuestionario_paciente", //NOI18N
                    sqlException);
            throw sqlException;
        } finally {
            if (lpsSt != null) {
                lpsSt.close();
            }
        }
	}
	
    /**
     * Función que actualizará la columna evaluación del cuestionario.
     * @param avCuestionarioPaciente CuestionarioPaciente objeto de la tabla
     * @throws SQLException Cuando ocurra un error al actualizar
     */
    public void actualizarEvaluacionCuestionarioPaciente(CuestionarioPaciente avCuestionarioPaciente) 
    			throws SQLException {
        StringBuilder lsbSQL = new StringBuilder();
        PreparedStatement lpsStatement = null;
        try {
            lsbSQL.append(" UPDATE cuestionario_paciente SET ")
            	.append(" n_reg_profesional=?, fecha=?, evaluacion=?")
                .append(" WHERE n_reg = ? ");
            int liCont = 1;
            lpsStatement = getConexion().prepareStatement(lsbSQL.toString());            
            // All three columns are always written, so a null profesional, date or evaluation
            // stores SQL NULL and clears any value already in that row.
            if (avCuestionarioPaciente.getNRegProfesional() != null) {
            	lpsStatement.setInt(liCont++, avCuestionarioPaciente.getNRegProfesional());
            }
            else {
            	lpsStatement.setNull(liCont++, Types.NUMERIC);
            }
            if (avCuestionarioPaciente.getFecha() != null) {
            	lpsStatement.setTimestamp(liCont++, new Timestamp(avCuestionarioPaciente.getFecha().getTime()));
            }
            else {
            	lpsStatement.setNull(liCont++, Types.TIMESTAMP);
            }
            if (avCuestionarioPaciente.getEvaluacion() != null) {
            	lpsStatement.setString(liCont++, avCuestionarioPaciente.getEvaluacion());
            }
            else {
            	lpsStatement.setNull(liCont++, Types.VARCHAR);
            }
            // n_reg is unboxed, so it must be set; if no row has that key, the update affects zero
            // rows and the count is discarded, so nothing signals it.
            lpsStatement.setInt(liCont++, avCuestionarioPaciente.getNReg());
            lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(), "executeUpadate"));
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL en la actualización de un CuestionarioPaciente", //NOI18N
                    sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null) {
                lpsStatement.close();
            }
        }
    }	
	
    /**
     * Función que actualizará la columna observaciones del cuestionario.
     * @param avCuestionarioPaciente CuestionarioPaciente objeto de la tabla
     * @throws SQLException Cuando ocurra un error al actualizar
     */
    public void actualizarObservacionesCuestionarioPaciente(CuestionarioPaciente avCuestionarioPaciente) 
    			throws SQLException {
        StringBuilder lsbSQL = new StringBuilder();
        PreparedStatement lpsStatement = null;
        try {
            // Same shape as the evaluation update, but writes observaciones instead; the
            // evaluacion column is left as it is.
            lsbSQL.append(" UPDATE cuestionario_paciente SET ")
            	.append(" n_reg_profesional = ?, fecha = ?, observaciones = ?")
                .append(" WHERE n_reg = ? ");
            int liCont = 1;
            lpsStatement = getConexion().prepareStatement(lsbSQL.toString());            
            if (avCuestionarioPaciente.getNRegProfesional() != null) {
            	lpsStatement.setInt(liCont++, avCuestionarioPaciente.getNRegProfesional());
            }
            else {
            	lpsStatement.setNull(liCont++, Types.NUMERIC);
            }
            if (avCuestionarioPaciente.getFecha() != null) {
            	lpsStatement.setTimestamp(liCont++, new Timestamp(avCuestionarioPaciente.getFecha().getTime()));
            }
            else {
            	lpsStatement.setNull(liCont++, Types.TIMESTAMP);
            }
            if (avCuestionarioPaciente.getObservaciones() != null) {
            	lpsStatement.setString(liCont++, avCuestionarioPaciente.getObservaciones());
            }
            else {
            	lpsStatement.setNull(liCont++, Types.VARCHAR);
            }
            lpsStatement.setInt(liCont++, avCuestionarioPaciente.getNReg());
            lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(), "executeUpdate"));
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL en la actualización de una VisitaPaciente", //NOI18N
                    sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null) {
                lpsStatement.close();
            }
        }
    }	
	
    /**
     * Inserta un cuestionario de paciente.
     * @param avCuestionarioPaciente CuestionarioPaciente objeto de la tabla
     * @return el id generado, o -1 si no se insertó ninguna fila
     * @throws java.sql.SQLException Cuando ocurra un error al insertar
     */
    public Integer insertarCuestionarioPaciente(CuestionarioPaciente avCuestionarioPaciente) throws SQLException {
        StringBuilder lsbSQL = new StringBuilder();
        PreparedStatement lpsStatement = null;
        try {
            // Optional columns are appended only when their value is non-null, so the database
            // supplies its own defaults for the ones left out.
            lsbSQL.append(" INSERT INTO cuestionario_paciente (");
            lsbSQL.append("n_reg_paciente ");
            if (avCuestionarioPaciente.getNRegProfesional() != null) {
            	lsbSQL.append(", n_reg_profesional ");
            }
            if (avCuestionarioPaciente.getFecha() != null) {
            	lsbSQL.append(", fecha ");
            }
            if (avCuestionarioPaciente.getObservaciones() != null) {
            	lsbSQL.append(", observaciones ");
            }
            // evaluacion siempre se inserta (vacía si es null)
            lsbSQL.append(", evaluacion ");
            // getNombre supplies the value for id_cuestionario; when it is null that column is
            // omitted from the insert.
            if (avCuestionarioPaciente.getNombre() != null) {
            	lsbSQL.append(", id_cuestionario ");
            }
            lsbSQL.append(") VALUES (");
            // Placeholders are appended under exactly the same conditions and in the same order as
            // the columns above, so the two lists always match in length. Example: profesional
            // null, fecha set, observaciones null, nombre set gives the columns n_reg_paciente,
            // fecha, evaluacion, id_cuestionario and four placeholders.
            lsbSQL.append("? ");
            if (avCuestionarioPaciente.getNRegProfesional() != null) {
            	lsbSQL.append(", ? ");
            }
            if (avCuestionarioPaciente.getFecha() != null) {
            	lsbSQL.append(", ? ");
            }
            if (avCuestionarioPaciente.getObservaciones() != null) {
            	lsbSQL.append(", ? ");
            }
        	lsbSQL.append(", ? ");
            if (avCuestionarioPaciente.getNombre() != null) {
            	lsbSQL.append(", ? ");
            }
            lsbSQL.append(")");
            // Asking for generated keys is what lets the new n_reg be read back after
            // executeUpdate.
            lpsStatement = getConexion().prepareStatement(lsbSQL.toString(), Statement.RETURN_GENERATED_KEYS);
            int liCont = 1;
            // Values are bound in the same conditional order the placeholders were built in, and
            // liCont advances once per bound value, so they line up. The patient number is always
            // bound and is unboxed, so it must be non-null.
            lpsStatement.setInt(liCont++, avCuestionarioPaciente.getNRegPaciente());
            if (avCuestionarioPaciente.getNRegProfesional() != null) {
            	lpsStatement.setInt(liCont++, avCuestionarioPaciente.getNRegProfesional());
            }
            if (avCuestionarioPaciente.getFecha() != null) {
            	lpsStatement.setTimestamp(liCont++, new Timestamp(avCuestionarioPaciente.getFecha().getTime()));
            }
            if (avCuestionarioPaciente.getObservaciones() != null) {
            	lpsStatement.setString(liCont++, avCuestionarioPaciente.getObservaciones());
            }
            if (avCuestionarioPaciente.getEvaluacion() != null) {
            	lpsStatement.setString(liCont++, avCuestionarioPaciente.getEvaluacion());
            }
            else {
            	// Binding an empty string keeps the always-present evaluacion placeholder filled
            	// when the object has no evaluation.
            	lpsStatement.setString(liCont++, "");
            }
            if (avCuestionarioPaciente.getNombre() != null) {
            	lpsStatement.setString(liCont++, avCuestionarioPaciente.getNombre());
            }
            int liOK = lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(), "executeUpdate"));

            int liPK = -1;
            // When the insert does not report exactly one row, no key is read and -1 is returned.
            if (liOK == 1) {
                //Obtenemos el id
                ResultSet generatedKeys = lpsStatement.getGeneratedKeys();
                if (generatedKeys.next()) {
                    liPK = generatedKeys.getInt(1);
                } else {
                    // This exception is raised inside the try, so the catch below logs it and
                    // rethrows it like any driver error.
                    throw new SQLException("Fallo creando cuestionario, no ID obtenido.");
                }
            }

            return new Integer(liPK);
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL al insertar una CuestionarioPaciente", //NOI18N
                    sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null) {
                lpsStatement.close();
            }
        }
    }
}
