/*
 * Writes a single entry into the log_seguimiento table and returns the key the database generates
 * for it. The column list and the placeholder list are built under the same null checks, then the
 * values are bound in that order, with the message and trace cut to fixed maximum lengths. The
 * statement is logged through UtilidadDAO and closed in a finally block. SQL errors are logged and
 * rethrown.
 */
package jalmerix.dao;

import jalmerix.datos.DaoLog;
import jalmerix.datos.LogSeguimiento;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * DAO de Log de seguimiento.
 */
public class LogSeguimientoDao {

	/**
	 * Logger.
	 */
	private static final Logger LOG = Logger.getLogger(LogSeguimientoDao.class.getName());

	/**
	 * Conexión.
	 */
	private Connection icConexion;

	/**
	 * Constructor.
	 * @param ac Conexión.
	 */
	public LogSeguimientoDao(final Connection ac) {
		// The connection belongs to the caller; this class closes only its own statements.
		this.icConexion = ac;
	}

	/**
	 * Obtener conexión.
	 * @return Connection
	 */
	public Connection getConexion() {
		return this.icConexion;
	}

	/**
	 * Insertar seguimiento.
	 * @param alLog LogSeguimiento
	 * @return Integer
	 * @throws SQLException Excepción
	 */
	public Integer insertarLogSeguimiento(final LogSeguimiento alLog) throws SQLException {
		StringBuilder lsbSQL = new StringBuilder();
		PreparedStatement lpsStatement = null;
		try {
			lsbSQL.append(" INSERT INTO log_seguimiento (");
			// fecha is always included, while mensaje, traza, ip and host are added only when
			// non-null, so omitted columns take the table defaults.
			lsbSQL.append("fecha ");
			if (alLog.getMensaje() != null) {
				lsbSQL.append(", mensaje ");
			}
			if (alLog.getTraza() != null) {
				lsbSQL.append(", traza ");
			}
			if (alLog.getIP() != null) {
				lsbSQL.append(", ip ");
			}
			if (alLog.getHostName() != null) {
				lsbSQL.append(", host ");
			}
			lsbSQL.append(") VALUES (");
			lsbSQL.append("? ");
			if (alLog.getMensaje() != null) {
				lsbSQL.append(", ? ");
			}
			if (alLog.getTraza() != null) {
				lsbSQL.append(", ? ");
			}
			if (alLog.getIP() != null) {
				lsbSQL.append(", ? ");
			}
			if (alLog.getHostName() != null) {
				lsbSQL.append(", ? ");
			}
			lsbSQL.append(")");
			lpsStatement = getConexion().prepareStatement(lsbSQL.toString(), Statement.RETURN_GENERATED_KEYS);
			int liCont = 1;
			// The date is dereferenced without a null check, so getFecha must be non-null or a
			// NullPointerException occurs before anything is inserted.
			lpsStatement.setTimestamp(liCont++, new Timestamp(alLog.getFecha().getTime()));
			if (alLog.getMensaje() != null) {
				// Messages longer than 500 characters are cut to their first 500; for example, a
				// 750-character message is stored as characters 0 to 499.
				if (alLog.getMensaje().length() > 500) {
					lpsStatement.setString(liCont++, alLog.getMensaje().substring(0, 500));
				} else {
					lpsStatement.setString(liCont++, alLog.getMensaje());
				}
			}
			if (alLog.getTraza() != null) {
				// The trace is capped the same way at 10000 characters; shorter traces are stored
				// in full.
				if (alLog.getTraza().length() > 10000) {
					lpsStatement.setString(liCont++, alLog.getTraza().substring(0, 10000));
				} else {
					lpsStatement.setString(liCont++, alLog.getTraza());
				}
			}
			if (alLog.getIP() != null) {
				lpsStatement.setString(liCont++, alLog.getIP());
			}
			if (alLog.getHostName() != null) {
				lpsStatement.setString(liCont++, alLog.getHostName());
			}
			int liOK = lpsStatement.executeUpdate();
			UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(), "executeUpdate"));

			// -1 is returned when the insert does not report exactly one row; when it does but no
			// key comes back, the SQLException is logged and rethrown by the catch below.
			int liPK = -1;
			if (liOK == 1) {
				//Obtenemos el id
				ResultSet generatedKeys = lpsStatement.getGeneratedKeys();
				if (generatedKeys.next()) {
					liPK = generatedKeys.getInt(1);
				} else {
					throw new SQLException("Fallo creando log, no ID obtenido.");
				}
			}

			return new Integer(liPK);
		} catch (SQLException sqlException) {
			LOG.log(Level.SEVERE, "Error SQL al insertar una log_seguimiento", //NOI18N
					sqlException);
			throw sqlException;
		} finally {
			if (lpsStatement != null) {
				lpsStatement.close();
			}
		}
	}
}
