/*
 * Reads and writes rows of the cita table through a single JDBC Connection handed in by the
 * caller, which every method reaches through getConexion and none of them closes or commits. The
 * two listarCitas variants run the same join with paciente and map each row into a Cita carrying a
 * nested Paciente; the second narrows the rows by professional and optionally by a date window.
 * actualizarCita, actualizarObservaciones, insertarCita and eliminarCita each bind parameters by
 * position to a prepared statement. Every method records a successful statement through
 * UtilidadDAO.setLogSQL, logs any SQLException at SEVERE before rethrowing it, and closes its
 * statement in a finally block.
 */
package jalmerix.dao;

import jalmerix.datos.Cita;
import jalmerix.datos.DaoLog;
import jalmerix.datos.Paciente;
import jalmerix.utilidades.UtilidadDAO;
import jalmerix.utilidades.UtilidadesFecha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CitasDao {
    private static final Logger LOG = Logger.getLogger(CitasDao.class.getName());
    /**
     * Owned by the caller: set once in the constructor and used by all methods; its auto-commit
     * and transaction settings decide when the changes made here become permanent.
     */
    private Connection icConexion;
    
    public CitasDao(final Connection ac) {
        this.icConexion = ac;
    }

    public Connection getConexion() {
        return this.icConexion;
    }

    /**
     * Returns every appointment with no filter and no ORDER BY, so row order is whatever the
     * database gives; an empty table yields a zero-length array.
     */
    public Cita[] listarCitas() throws SQLException {
        PreparedStatement lpsSt = null;
        StringBuilder lsbSql = new StringBuilder();
        Cita lcCita = null;
        Paciente lpPaciente = null;
        try {
            // LEFT OUTER JOIN keeps appointments whose n_reg_paciente is null or has no paciente
            // row, and for those all p columns come back as SQL NULL. p.observaciones is aliased
            // obs_pac because c.observaciones is also selected and the two would otherwise share a
            // label.
            lsbSql.append("SELECT c.n_reg, c.n_reg_paciente, c.n_reg_profesional")
                .append(", c.fecha_registro, c.fecha, c.motivo")
                .append(", c.observaciones, c.duracion, c.tipo_duracion")
                .append(", c.estado, p.nombre, p.apellido1, p.apellido2")
                .append(", p.dni, p.pasaporte, p.fecha_nac, p.estado_civil")
                .append(", p.observaciones as obs_pac, p.login_dravatro ")
                .append(" FROM cita c LEFT OUTER JOIN paciente p ON (c.n_reg_paciente = p.n_reg)");
            lpsSt = this.getConexion().prepareStatement(lsbSql.toString());
            final ResultSet lrs = lpsSt.executeQuery();
            // The statement text is recorded only after executeQuery returns, so a failed query
            // reaches the SEVERE log in the catch instead.
            UtilidadDAO.setLogSQL(new DaoLog(lpsSt.toString(),"executeQuery"));
            final ArrayList lalListaCitas = new ArrayList();
            while (lrs.next()) {
                lcCita = new Cita();
                // getInt returns 0 for SQL NULL, so wasNull, which refers to the last column read,
                // must be checked right after each getter to store null instead of 0; reordering a
                // read and its check would test the wrong column.
                int li = lrs.getInt("n_reg");
                lcCita.setNReg(lrs.wasNull() ? null : new Integer(li));
                li = lrs.getInt("n_reg_paciente");
                lcCita.setNRegPaciente(lrs.wasNull() ? null : new Integer(li));
                li = lrs.getInt("n_reg_profesional");
                lcCita.setNRegProfesional(lrs.wasNull() ? null : new Integer(li));
                lcCita.setFechaRegistro(lrs.getTimestamp("fecha_registro"));
                lcCita.setFecha(lrs.getTimestamp("fecha"));
                lcCita.setMotivo(lrs.getString("motivo"));
                lcCita.setObservaciones(lrs.getString("observaciones"));
                // Same null check for the short columns estado and duracion, so a NULL state or
                // duration stays null rather than becoming 0.
                short lsh = lrs.getShort("estado");
                lcCita.setEstado(lrs.wasNull() ? null : new Short(lsh));
                lsh = lrs.getShort("duracion");
                lcCita.setDuracion(lrs.wasNull() ? null : new Short(lsh));
                lcCita.setTipoDuracion(lrs.getString("tipo_duracion"));
                // A Paciente is attached to every Cita, even when the join found no patient row;
                // then only its register number may be set, because it is read from the cita
                // column n_reg_paciente rather than p.n_reg, and the remaining fields are null.
                lpPaciente = new Paciente();
                li = lrs.getInt("n_reg_paciente");
                lpPaciente.setNRegPaciente(lrs.wasNull() ? null : new Integer(li));
                lpPaciente.setDNI(lrs.getString("dni"));
                lpPaciente.setPasaporte(lrs.getString("pasaporte"));
                lpPaciente.setNombre(lrs.getString("nombre"));
                lpPaciente.setApellido1(lrs.getString("apellido1"));
                lpPaciente.setApellido2(lrs.getString("apellido2"));
                lpPaciente.setFechaNac(lrs.getDate("fecha_nac"));
                lsh = lrs.getShort("estado_civil");
                lpPaciente.setEstadoCivil(lrs.wasNull() ? null : new Short(lsh));
                lpPaciente.setObservaciones(lrs.getString("obs_pac"));
                lpPaciente.setLoginDravatro(lrs.getString("login_dravatro"));
                lcCita.setPaciente(lpPaciente);
                
                lalListaCitas.add(lcCita);
            }
            return (lalListaCitas == null) ? null : (Cita[])lalListaCitas.toArray(new Cita[lalListaCitas.size()]);
        } catch (SQLException sqlException) {
            // Logged here and rethrown unchanged so callers still see the original exception;
            // finally then closes the statement, which under JDBC also closes its current result
            // set.
            LOG.log(Level.SEVERE,"Error SQL en la búsqueda de Citas",sqlException);
            throw sqlException;
        } finally {
            if (lpsSt != null) {
                lpsSt.close();
            }
        }
    }

    /**
     * Same query and row mapping as listarCitas(), restricted to one professional and, when
     * adFecha is given, to appointments whose fecha falls in a window starting at adFecha.
     * aiNRegProf is unboxed when bound, so it must not be null; a null adFecha drops the date
     * condition and returns all of that professional's appointments.
     */
    public Cita[] listarCitas(final Integer aiNRegProf, final Date adFecha) throws SQLException {
        PreparedStatement lpsSt = null;
        StringBuilder lsbSql = new StringBuilder();
        Cita lcCita = null;
        Paciente lpPaciente = null;
        try {
            lsbSql.append("SELECT c.n_reg, c.n_reg_paciente, c.n_reg_profesional")
                .append(", c.fecha_registro, c.fecha, c.motivo")
                .append(", c.observaciones, c.duracion, c.tipo_duracion")
                .append(", c.estado, p.nombre, p.apellido1, p.apellido2")
                .append(", p.dni, p.pasaporte, p.fecha_nac, p.estado_civil")
                .append(", p.observaciones as obs_pac, p.login_dravatro ")
                .append(" FROM cita c LEFT OUTER JOIN paciente p ON (c.n_reg_paciente = p.n_reg)");
            lsbSql.append(" WHERE c.n_reg_profesional = ?");
            if (adFecha != null) {
                // Half-open range: the lower bound is inclusive and the upper exclusive, so an
                // appointment exactly at the upper bound falls into the next window and is not
                // counted in two.
                lsbSql.append(" AND c.fecha >= ? AND c.fecha < ?");
            }
            lpsSt = this.getConexion().prepareStatement(lsbSql.toString());
            // liStCont follows the placeholder order of the SQL built above: position 1 is the
            // professional, and positions 2 and 3 are the date bounds only when adFecha is not
            // null.
            int liStCont = 1;
            lpsSt.setInt(liStCont++, aiNRegProf);
            if (adFecha != null) {
                lpsSt.setDate(liStCont++, new java.sql.Date(adFecha.getTime()));
                // The upper bound is the result of UtilidadesFecha.sumaDia applied to adFecha with
                // 1; both bounds are bound as java.sql.Date built from the millisecond value of
                // the Date.
                lpsSt.setDate(liStCont++, new java.sql.Date(UtilidadesFecha.sumaDia(adFecha, 1).getTime()));
            }
            final ResultSet lrs = lpsSt.executeQuery();
            UtilidadDAO.setLogSQL(new DaoLog(lpsSt.toString(),"executeQuery"));
            final ArrayList lalListaCitas = new ArrayList();
            // Row mapping matches the unfiltered listarCitas line for line; a change to the
            // selected columns or their mapping has to be made in both methods.
            while (lrs.next()) {
                lcCita = new Cita();
                int li = lrs.getInt("n_reg");
                lcCita.setNReg(lrs.wasNull() ? null : new Integer(li));
                li = lrs.getInt("n_reg_paciente");
                lcCita.setNRegPaciente(lrs.wasNull() ? null : new Integer(li));
                li = lrs.getInt("n_reg_profesional");
                lcCita.setNRegProfesional(lrs.wasNull() ? null : new Integer(li));
                lcCita.setFechaRegistro(lrs.getTimestamp("fecha_registro"));
                lcCita.setFecha(lrs.getTimestamp("fecha"));
                lcCita.setMotivo(lrs.getString("motivo"));
                lcCita.setObservaciones(lrs.getString("observaciones"));
                short lsh = lrs.getShort("estado");
                lcCita.setEstado(lrs.wasNull() ? null : new Short(lsh));
                lsh = lrs.getShort("duracion");
                lcCita.setDuracion(lrs.wasNull() ? null : new Short(lsh));
                lcCita.setTipoDuracion(lrs.getString("tipo_duracion"));
                lpPaciente = new Paciente();
                li = lrs.getInt("n_reg_paciente");
                lpPaciente.setNRegPaciente(lrs.wasNull() ? null : new Integer(li));
                lpPaciente.setDNI(lrs.getString("dni"));
                lpPaciente.setPasaporte(lrs.getString("pasaporte"));
                lpPaciente.setNombre(lrs.getString("nombre"));
                lpPaciente.setApellido1(lrs.getString("apellido1"));
                lpPaciente.setApellido2(lrs.getString("apellido2"));
                lpPaciente.setFechaNac(lrs.getDate("fecha_nac"));
                lsh = lrs.getShort("estado_civil");
                lpPaciente.setEstadoCivil(lrs.wasNull() ? null : new Short(lsh));
                lpPaciente.setObservaciones(lrs.getString("obs_pac"));
                lpPaciente.setLoginDravatro(lrs.getString("login_dravatro"));
                lcCita.setPaciente(lpPaciente);

                lalListaCitas.add(lcCita);
            }
            return (lalListaCitas == null) ? null : (Cita[])lalListaCitas.toArray(new Cita[lalListaCitas.size()]);
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE,"Error SQL en la búsqueda de Citas",sqlException);
            throw sqlException;
        } finally {
            if (lpsSt != null) {
                lpsSt.close();
            }
        }
    }
    
    /**
     * Overwrites every column of the row whose n_reg equals acCita.getNReg(), including
     * fecha_registro; any null field in acCita is written as SQL NULL, so a partly filled Cita
     * clears the columns it leaves empty. If no row matches, nothing changes and no error is
     * raised.
     */
    public void actualizarCita(final Cita acCita) throws SQLException {
        final StringBuilder lsbSQL = new StringBuilder();
        PreparedStatement lpsStatement = null;
        try {
            lsbSQL.append(" UPDATE cita SET ")
                .append(" n_reg_paciente = ?, n_reg_profesional = ?, fecha_registro = ?")
                .append(", fecha = ?, motivo = ?, observaciones = ?")
                .append(", duracion = ?, tipo_duracion = ?, estado = ?")
                .append(" WHERE n_reg = ? ");
            // liCont must advance once per placeholder in the order of the SET list: each if/else
            // pair consumes exactly one position, so the nine fields fill positions 1 to 9 and
            // n_reg takes 10.
            int liCont = 1;
            lpsStatement = this.getConexion().prepareStatement(lsbSQL.toString());

            if (acCita.getNRegPaciente() != null) {
                lpsStatement.setInt(liCont++, acCita.getNRegPaciente());
            } else {
                lpsStatement.setNull(liCont++, Types.NUMERIC);
            }
            if (acCita.getNRegProfesional() != null) {
                lpsStatement.setInt(liCont++, acCita.getNRegProfesional());
            } else {
                lpsStatement.setNull(liCont++, Types.NUMERIC);
            }
            if (acCita.getFechaRegistro() != null) {
                lpsStatement.setTimestamp(liCont++, new Timestamp(acCita.getFechaRegistro().getTime()));
            } else {
                lpsStatement.setNull(liCont++, Types.TIMESTAMP);
            }
            if (acCita.getFecha() != null) {
                lpsStatement.setTimestamp(liCont++, new Timestamp(acCita.getFecha().getTime()));
            } else {
                lpsStatement.setNull(liCont++, Types.TIMESTAMP);
            }
            if (acCita.getMotivo() != null) {
                lpsStatement.setString(liCont++, acCita.getMotivo());
            } else {
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            }
            if (acCita.getObservaciones() != null) {
                lpsStatement.setString(liCont++, acCita.getObservaciones());
            } else {
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            }
            if (acCita.getDuracion() != null) {
                lpsStatement.setShort(liCont++, acCita.getDuracion());
            } else {
                lpsStatement.setNull(liCont++, Types.NUMERIC);
            }
            if (acCita.getTipoDuracion() != null) {
                lpsStatement.setString(liCont++, acCita.getTipoDuracion());
            } else {
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            }
            if (acCita.getEstado() != null) {
                lpsStatement.setShort(liCont++, acCita.getEstado());
            } else {
                lpsStatement.setNull(liCont++, Types.NUMERIC);
            }

            // getNReg is unboxed here, so the Cita must already carry its register number.
            lpsStatement.setInt(liCont++,acCita.getNReg());
            
            lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(),"executeUpdate"));
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE,"Error SQL en la actualización de una cita",sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null) {
                lpsStatement.close();
            }
        }
    }

    /**
     * Inserts a new row and returns its generated key. fecha_registro is always set to
     * UtilidadesFecha.getFecha() at insert time, ignoring acCita.getFechaRegistro(); every other
     * field is included only when non-null, so omitted columns take whatever the table assigns by
     * default.
     */
    public Integer insertarCita(final Cita acCita) throws SQLException {
        final StringBuilder lsbSQL = new StringBuilder();
        PreparedStatement lpsStatement = null;
        try {
            lsbSQL.append(" INSERT INTO cita (fecha_registro");
            // The column list, the placeholder list and the binding block below test the same
            // fields in the same order and must stay aligned. Example: a Cita with only paciente 7
            // and fecha set yields columns (fecha_registro, n_reg_paciente, fecha), three
            // placeholders, and bindings 1 = now, 2 = 7, 3 = fecha.
            if (acCita.getNRegPaciente() != null) {
                lsbSQL.append(", n_reg_paciente ");
            }
            if (acCita.getNRegProfesional() != null) {
                lsbSQL.append(", n_reg_profesional ");
            }
            if (acCita.getFecha() != null) {
                lsbSQL.append(", fecha ");
            }
            if (acCita.getMotivo() != null) {
                lsbSQL.append(", motivo ");
            }
            if (acCita.getObservaciones() != null) {
                lsbSQL.append(", observaciones ");
            }
            if (acCita.getDuracion() != null) {
                lsbSQL.append(", duracion ");
            }
            if (acCita.getTipoDuracion() != null) {
                lsbSQL.append(", tipo_duracion ");
            }
            if (acCita.getEstado() != null) {
                lsbSQL.append(", estado ");
            }

            lsbSQL.append(") VALUES (?");
            if (acCita.getNRegPaciente() != null) {
                lsbSQL.append(", ? ");
            }
            if (acCita.getNRegProfesional() != null) {
                lsbSQL.append(", ? ");
            }
            if (acCita.getFecha() != null) {
                lsbSQL.append(", ? ");
            }
            if (acCita.getMotivo() != null) {
                lsbSQL.append(", ? ");
            }
            if (acCita.getObservaciones() != null) {
                lsbSQL.append(", ? ");
            }
            if (acCita.getDuracion() != null) {
                lsbSQL.append(", ? ");
            }
            if (acCita.getTipoDuracion() != null) {
                lsbSQL.append(", ? ");
            }
            if (acCita.getEstado() != null) {
                lsbSQL.append(", ? ");
            }
            lsbSQL.append(")");


            // RETURN_GENERATED_KEYS asks the driver to expose the key assigned to the new row,
            // which is read below through getGeneratedKeys.
            lpsStatement = this.getConexion().prepareStatement(lsbSQL.toString(),Statement.RETURN_GENERATED_KEYS);
            
            int liCont = 1;

            // Position 1 always pairs with the fixed first column fecha_registro, so the optional
            // fields start at position 2.
            lpsStatement.setTimestamp(liCont++, new Timestamp(UtilidadesFecha.getFecha().getTime()));

            if (acCita.getNRegPaciente() != null) {
                lpsStatement.setInt(liCont++, acCita.getNRegPaciente().intValue());
            }
            if (acCita.getNRegProfesional() != null) {
                lpsStatement.setInt(liCont++, acCita.getNRegProfesional().intValue());
            }
            if (acCita.getFecha() != null) {
                lpsStatement.setTimestamp(liCont++, new Timestamp(acCita.getFecha().getTime()));
            }
            if (acCita.getMotivo() != null) {
                lpsStatement.setString(liCont++, acCita.getMotivo());
            }
            if (acCita.getObservaciones() != null) {
                lpsStatement.setString(liCont++, acCita.getObservaciones());
            }
            if (acCita.getDuracion() != null) {
                lpsStatement.setShort(liCont++, acCita.getDuracion().shortValue());
            }
            if (acCita.getTipoDuracion() != null) {
                lpsStatement.setString(liCont++, acCita.getTipoDuracion());
            }
            if (acCita.getEstado() != null) {
                lpsStatement.setShort(liCont++, acCita.getEstado());
            }
            int liOK = lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(),"executeUpdate"));
            // liPK stays -1 and is returned when executeUpdate reports a count other than 1; with
            // a count of 1 but no key row, an SQLException is thrown, which the catch below logs
            // and rethrows.
            int liPK = -1;
            if (liOK == 1) {
                ResultSet generatedKeys = lpsStatement.getGeneratedKeys();
                if (generatedKeys.next()) {
                    // The key is taken from the first column of the generated-keys result.
                    liPK = generatedKeys.getInt(1);
                } else {
                    throw new SQLException("Fallo creando citas, no ID obtenido.");
                }
            }

            return new Integer(liPK);            
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE,"Error SQL al insertar una cita",sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null) {
                lpsStatement.close();
            }
        }
    }

    /**
     * Deletes the appointment with the given register number; aiNRegCita is unboxed when bound so
     * it must not be null, and a number with no matching row deletes nothing without raising an
     * error.
     */
    public void eliminarCita(Integer aiNRegCita) throws SQLException {
        PreparedStatement lpsSt = null;
        StringBuffer lsbSelect = null;
        try {
            lsbSelect = new StringBuffer();
            lsbSelect.append("DELETE FROM cita WHERE n_reg = ?");
            lpsSt = this.getConexion().prepareStatement(lsbSelect.toString());
            int liStCont = 1;
            lpsSt.setInt(liStCont++, aiNRegCita);
            lpsSt.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsSt.toString(),"executeUpdate"));
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE,"Error SQL al borrar la cita dada.",sqlException);
            throw sqlException;
        } finally {
            if (lpsSt != null) {
                lpsSt.close();
            }
        }
    }
    
    /**
     * Changes only observaciones for the row matching acCita.getNReg(), leaving every other column
     * untouched; a null observaciones is stored as SQL NULL, clearing the text.
     */
    public void actualizarObservaciones(final Cita acCita) throws SQLException {
        final StringBuilder lsbSQL = new StringBuilder();
        PreparedStatement lpsStatement = null;
        try {
            lsbSQL.append(" UPDATE cita SET observaciones = ? WHERE n_reg = ? ");
            
            int liCont = 1;
            lpsStatement = this.getConexion().prepareStatement(lsbSQL.toString());

            if (acCita.getObservaciones() != null) {
                lpsStatement.setString(liCont++, acCita.getObservaciones());
            } else {
                lpsStatement.setNull(liCont++, Types.VARCHAR);
            }

            // getNReg is unboxed here as in actualizarCita, so the Cita must carry its register
            // number.
            lpsStatement.setInt(liCont++,acCita.getNReg());
            
            lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(),"executeUpdate"));
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE,"Error SQL en la actualización de una cita",sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null) {
                lpsStatement.close();
            }
        }
    }
}
