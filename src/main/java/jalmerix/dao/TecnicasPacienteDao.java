/*
 * Manages records of techniques applied to a patient in tecnica_paciente, using a connection the
 * caller supplies. Reading joins each record to tecnica so the technique's nombre and descripcion
 * come back with it, while writing touches only tecnica_paciente. An insert returns the generated
 * n_reg key, the identifier that actualizarTecnicaPaciente and eliminarTecnicaPaciente take. Each
 * method uses one prepared statement, logs it through UtilidadDAO.setLogSQL after it runs, closes
 * it in finally, and logs and rethrows any SQLException, leaving the connection open and
 * uncommitted.
 */
package jalmerix.dao;

import jalmerix.datos.DaoLog;
import jalmerix.datos.TecnicaPaciente;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TecnicasPacienteDao {

    private Connection icConexion;
    private static final Logger LOG = Logger.getLogger(TecnicasPacienteDao.class.getName());

    public TecnicasPacienteDao(Connection ac) {
        this.icConexion = ac;
    }

    public Connection getConexion() {
        return icConexion;
    }

    /**
     * Returns the patient's applied techniques, oldest first by fecha. The INNER JOIN drops
     * records whose codigo_tecnica has no matching tecnica row, including those with a null code,
     * so such records never appear in the result.
     */
    public TecnicaPaciente[] listarTecnicasPaciente(Integer aiPKPAciente) throws SQLException {
        PreparedStatement lpSt = null;
        StringBuilder lsbSql = new StringBuilder();
        TecnicaPaciente ltpTecPaciente = null;
        try {
            lsbSql.append("SELECT n_reg, fecha, n_reg_paciente")
                    .append(", n_reg_profesional, codigo_tecnica, observaciones")
                    .append(", num_veces_usado, tiempo_aplicacion")
                    .append(", nombre, descripcion")
                    .append(" FROM tecnica_paciente INNER JOIN tecnica ON (tecnica.codigo = tecnica_paciente.codigo_tecnica)")
                    .append(" WHERE n_reg_paciente = ? ORDER BY fecha ASC");

            lpSt = getConexion().prepareStatement(lsbSql.toString());
            int liStCont = 1;
            // aiPKPAciente is unboxed to int here, so a null argument throws NullPointerException
            // before the query runs.
            lpSt.setInt(liStCont++, aiPKPAciente);

            ResultSet lrs = lpSt.executeQuery();
            UtilidadDAO.setLogSQL(new DaoLog(lpSt.toString(), "executeQuery"));

            ArrayList lalListaTecPac = new ArrayList();

            while (lrs.next()) {
                ltpTecPaciente = new TecnicaPaciente();

                // getInt returns 0 for SQL NULL, so wasNull is checked right after each read to
                // map NULL to null instead of 0. Each check must come immediately after its own
                // getter, because wasNull refers to the last column read.
                int li = lrs.getInt("n_reg");
                ltpTecPaciente.setNReg(lrs.wasNull() ? null : new Integer(li));

                // getTimestamp and getString already return null for SQL NULL, so these reads need
                // no wasNull check.
                ltpTecPaciente.setFecha(lrs.getTimestamp("fecha"));

                li = lrs.getInt("n_reg_paciente");
                ltpTecPaciente.setNRegPaciente(lrs.wasNull() ? null : new Integer(li));

                li = lrs.getInt("n_reg_profesional");
                ltpTecPaciente.setNRegProfesional(lrs.wasNull() ? null : new Integer(li));

                ltpTecPaciente.setCodigo(lrs.getString("codigo_tecnica"));
                ltpTecPaciente.setObservaciones(lrs.getString("observaciones"));

                // The short columns get the same NULL-versus-zero handling: a stored 0 becomes
                // Short 0 and a NULL becomes null.
                short lsh = lrs.getShort("num_veces_usado");
                ltpTecPaciente.setNumVecesUsado(lrs.wasNull() ? null : new Short(lsh));

                lsh = lrs.getShort("tiempo_aplicacion");
                ltpTecPaciente.setTiempoAplicacion(lrs.wasNull() ? null : new Short(lsh));

                // nombre and descripcion come from the joined tecnica row, not from
                // tecnica_paciente.
                ltpTecPaciente.setNombre(lrs.getString("nombre"));
                ltpTecPaciente.setDescripcion(lrs.getString("descripcion"));

                lalListaTecPac.add(ltpTecPaciente);
            }
            return lalListaTecPac == null ? null : (TecnicaPaciente[]) lalListaTecPac.toArray(new TecnicaPaciente[lalListaTecPac.size()]);

        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL en la búsqueda de Tecnica aplicadas al Paciente", sqlException);
            throw sqlException;
        } finally {
            if (lpSt != null) {
                lpSt.close();
            }
        }
    }

    /**
     * Rewrites every editable column of the record identified by n_reg. Null properties are
     * written as SQL NULL, so a partly filled object erases stored values. The update count is not
     * checked, so an unknown n_reg changes nothing and raises no error.
     */
    public void actualizarTecnicaPaciente(TecnicaPaciente apTecPaciente) throws SQLException {
        StringBuffer lsbSQL = new StringBuffer();
        PreparedStatement lpsStatement = null;

        try {

            lsbSQL.append(" UPDATE tecnica_paciente SET ")
                    .append(" fecha = ?, n_reg_paciente = ?, n_reg_profesional = ?")
                    .append(", codigo_tecnica = ?, observaciones = ?, num_veces_usado = ?")
                    .append(", tiempo_aplicacion = ?")
                    .append(" WHERE n_reg = ? ");

            int liCont = 1;

            lpsStatement = getConexion().prepareStatement(lsbSQL.toString());

            if (apTecPaciente.getFecha() != null) {
                // The date is copied into a java.sql.Timestamp through its millisecond time value.
                lpsStatement.setTimestamp(liCont++, new java.sql.Timestamp(apTecPaciente.getFecha().getTime()));
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.TIMESTAMP);
            }
            if (apTecPaciente.getNRegPaciente() != null) {
                lpsStatement.setInt(liCont++, apTecPaciente.getNRegPaciente());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.NUMERIC);
            }
            if (apTecPaciente.getNRegProfesional() != null) {
                lpsStatement.setInt(liCont++, apTecPaciente.getNRegProfesional());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.NUMERIC);
            }
            if (apTecPaciente.getCodigo() != null) {
                lpsStatement.setString(liCont++, apTecPaciente.getCodigo());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apTecPaciente.getObservaciones() != null) {
                lpsStatement.setString(liCont++, apTecPaciente.getObservaciones());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }
            if (apTecPaciente.getNumVecesUsado() != null) {
                lpsStatement.setShort(liCont++, apTecPaciente.getNumVecesUsado());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.NUMERIC);
            }
            if (apTecPaciente.getTiempoAplicacion() != null) {
                lpsStatement.setShort(liCont++, apTecPaciente.getTiempoAplicacion());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.NUMERIC);
            }

            // n_reg binds the WHERE clause and comes last. getNReg() is unboxed, so it must not be
            // null.
            lpsStatement.setInt(liCont++, apTecPaciente.getNReg());

            lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(), "executeUpdate"));

        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL en la actualización de un Tecnica aplicada al Paciente", sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null) {
                lpsStatement.close();
            }
        }
    }

    /**
     * Inserts a record and returns its generated n_reg. n_reg_paciente is always included; each
     * other column is added only when non-null, so the column default applies to the rest. For
     * example, with only the patient and fecha set, the SQL is INSERT INTO tecnica_paciente
     * (n_reg_paciente, fecha ) VALUES (?, ? ).
     */
    public Integer insertarTecnicaPaciente(TecnicaPaciente apTecPaciente)
            throws SQLException {

        StringBuilder lsbSQL = new StringBuilder();
        PreparedStatement lpsStatement = null;

        try {

            lsbSQL.append(" INSERT INTO tecnica_paciente ")
                    .append("(n_reg_paciente");

            if (apTecPaciente.getNRegProfesional() != null) {
                lsbSQL.append(", n_reg_profesional ");
            }
            if (apTecPaciente.getFecha() != null) {
                lsbSQL.append(", fecha ");
            }
            if (apTecPaciente.getCodigo() != null) {
                lsbSQL.append(", codigo_tecnica ");
            }
            if (apTecPaciente.getObservaciones() != null) {
                lsbSQL.append(", observaciones ");
            }
            if (apTecPaciente.getNumVecesUsado() != null) {
                lsbSQL.append(", num_veces_usado ");
            }
            if (apTecPaciente.getTiempoAplicacion() != null) {
                lsbSQL.append(", tiempo_aplicacion ");
            }
            lsbSQL.append(")");

            // Placeholders are appended under the same conditions and in the same order as the
            // column names above. The two lists and the bindings below must always change
            // together.
            lsbSQL.append(" VALUES (?");
            if (apTecPaciente.getNRegProfesional() != null) {
                lsbSQL.append(", ? ");
            }
            if (apTecPaciente.getFecha() != null) {
                lsbSQL.append(", ? ");
            }
            if (apTecPaciente.getCodigo() != null) {
                lsbSQL.append(", ? ");
            }
            if (apTecPaciente.getObservaciones() != null) {
                lsbSQL.append(", ? ");
            }
            if (apTecPaciente.getNumVecesUsado() != null) {
                lsbSQL.append(", ? ");
            }
            if (apTecPaciente.getTiempoAplicacion() != null) {
                lsbSQL.append(", ? ");
            }
            lsbSQL.append(")");

            lpsStatement = getConexion().prepareStatement(lsbSQL.toString(), Statement.RETURN_GENERATED_KEYS);

            int liCont = 1;

            // The patient id is always bound first. getNRegPaciente() is unboxed, so a null id
            // throws NullPointerException before the insert.
            lpsStatement.setInt(liCont++, apTecPaciente.getNRegPaciente());

            if (apTecPaciente.getNRegProfesional() != null) {
                lpsStatement.setInt(liCont++, apTecPaciente.getNRegProfesional());
            }
            if (apTecPaciente.getFecha() != null) {
                lpsStatement.setTimestamp(liCont++, new java.sql.Timestamp(apTecPaciente.getFecha().getTime()));
            }
            if (apTecPaciente.getCodigo() != null) {
                lpsStatement.setString(liCont++, apTecPaciente.getCodigo());
            }
            if (apTecPaciente.getObservaciones() != null) {
                lpsStatement.setString(liCont++, apTecPaciente.getObservaciones());
            }
            if (apTecPaciente.getNumVecesUsado() != null) {
                lpsStatement.setShort(liCont++, apTecPaciente.getNumVecesUsado());
            }
            if (apTecPaciente.getTiempoAplicacion() != null) {
                lpsStatement.setShort(liCont++, apTecPaciente.getTiempoAplicacion());
            }

            int liOK = lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(), "executeUpdate"));

            // liPK stays -1 when the update count is not exactly 1, so callers get -1 instead of a
            // key in that case. A single-row insert that returns no key raises SQLException, which
            // the catch below logs and rethrows.
            int liPK = -1;
            if (liOK == 1) {
                // This ResultSet belongs to the statement and is closed along with it in the
                // finally block.
                ResultSet generatedKeys = lpsStatement.getGeneratedKeys();

                if (generatedKeys.next()) {
                    liPK = generatedKeys.getInt(1);
                } else {
                    throw new SQLException("Fallo creando tecnica paciente, no ID obtenido.");
                }
            }
            return new Integer(liPK);

        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL al insertar una Tecnica aplicada al Paciente", sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null) {
                lpsStatement.close();
            }
        }
    }

    /**
     * Deletes one applied-technique record by n_reg. aiNRegTecPac is unboxed, so null throws
     * NullPointerException, and an id with no matching row deletes nothing without error.
     */
    public void eliminarTecnicaPaciente(Integer aiNRegTecPac) throws SQLException {
        PreparedStatement lpSt = null;
        StringBuffer lsbSelect = null;

        try {

            lsbSelect = new StringBuffer();

            lsbSelect.append("DELETE FROM tecnica_paciente WHERE n_reg = ?");

            lpSt = getConexion().prepareStatement(lsbSelect.toString());

            int liStCont = 1;

            lpSt.setInt(liStCont++, aiNRegTecPac);

            lpSt.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpSt.toString(), "executeUpdate"));
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL al borrar una Tecnica aplicada al Paciente", sqlException);
            throw sqlException;
        } finally {
            if (lpSt != null) {
                lpSt.close();
            }
        }
    }

}
