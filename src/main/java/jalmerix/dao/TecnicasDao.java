/*
 * Reads and writes rows of the tecnica table through a connection the caller supplies, mapping
 * each row to a Tecnica object. Each method prepares one statement on that shared connection, runs
 * it, records the executed statement through UtilidadDAO.setLogSQL and closes the statement in a
 * finally block. The connection itself is never closed or committed here, so transaction handling
 * stays with whoever passed it in. SQL errors are logged at SEVERE and rethrown unchanged.
 */
package jalmerix.dao;

import jalmerix.datos.DaoLog;
import jalmerix.datos.Tecnica;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TecnicasDao {

    /**
     * Connection shared by every method; this class only holds it and never opens or closes it.
     */
    private Connection icConexion;
    private static final Logger LOG = Logger.getLogger(TecnicasDao.class.getName());

    public TecnicasDao(Connection ac) {
        this.icConexion = ac;
    }

    public Connection getConexion() {
        return icConexion;
    }

    /**
     * Returns every technique, or only those whose activo column equals 1 when abSoloActivas is
     * true. An empty table gives an empty array. No ORDER BY is added, so rows come in whatever
     * order the database returns.
     */
    public Tecnica[] listarTecnicas(boolean abSoloActivas) throws SQLException {
        PreparedStatement lpSt = null;
        StringBuilder lsbSql = new StringBuilder();
        Tecnica lpTecnica = null;
        try {
            lsbSql.append("SELECT codigo, nombre, activo, descripcion")
                    .append(" FROM tecnica ");
            // The WHERE clause is appended only when filtering, so the same base query serves both
            // cases.
            if (abSoloActivas) {
                lsbSql.append(" WHERE activo = 1 ");
            }

            lpSt = getConexion().prepareStatement(lsbSql.toString());
            ResultSet lrs = lpSt.executeQuery();
            // Logging runs only after the query succeeds; a failing executeQuery jumps straight to
            // the catch block.
            UtilidadDAO.setLogSQL(new DaoLog(lpSt.toString(), "executeQuery"));

            ArrayList lalListaTecnicas = new ArrayList();

            while (lrs.next()) {
                lpTecnica = new Tecnica();

                lpTecnica.setCodigo(lrs.getString("codigo"));
                lpTecnica.setNombre(lrs.getString("nombre"));
                // activo is a numeric flag and getShort yields 0 for SQL NULL, so wasNull keeps
                // NULL distinct. A value of 1 maps to true, and any other value, such as 0 or 2,
                // maps to false.
                short lsh = lrs.getShort("activo");
                lpTecnica.setActivo(lrs.wasNull() ? null : (lsh == 1 ? true : false));
                lpTecnica.setDescripcion(lrs.getString("descripcion"));

                lalListaTecnicas.add(lpTecnica);
            }
            return lalListaTecnicas == null ? null
                    : (Tecnica[]) lalListaTecnicas.toArray(new Tecnica[lalListaTecnicas.size()]);

        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL en la búsqueda de Tecnicas", sqlException);
            throw sqlException;
        } finally {
            // Closing the statement also closes the ResultSet it produced under JDBC rules, so lrs
            // needs no separate close. The array has already been built before this runs.
            if (lpSt != null) {
                lpSt.close();
            }
        }
    }

    /**
     * Overwrites nombre, activo and descripcion of the row whose codigo matches. Null fields in
     * apTecnica are written as SQL NULL rather than left unchanged, so callers must pass a fully
     * populated object. The update count is ignored, so a code with no matching row updates
     * nothing and raises no error.
     */
    public void actualizarTecnica(Tecnica apTecnica) throws SQLException {
        StringBuffer lsbSQL = new StringBuffer();
        PreparedStatement lpsStatement = null;

        try {

            lsbSQL.append(" UPDATE tecnica SET ")
                    .append(" nombre = ?, activo = ?, descripcion = ?")
                    .append(" WHERE codigo = ? ");

            // liCont is the next parameter index. The set calls must follow the placeholder order:
            // nombre, activo, descripcion, then codigo.
            int liCont = 1;

            lpsStatement = getConexion().prepareStatement(lsbSQL.toString());

            if (apTecnica.getNombre() != null) {
                lpsStatement.setString(liCont++, apTecnica.getNombre());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }

            if (apTecnica.getActivo() != null) {
                // true is stored as 1 and false as 0, which matches what listarTecnicas reads
                // back.
                lpsStatement.setShort(liCont++, (short) (apTecnica.getActivo() ? 1 : 0));
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.NUMERIC);
            }

            if (apTecnica.getDescripcion() != null) {
                lpsStatement.setString(liCont++, apTecnica.getDescripcion());
            } else {
                lpsStatement.setNull(liCont++, java.sql.Types.VARCHAR);
            }

            lpsStatement.setString(liCont++, apTecnica.getCodigo());

            lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(), "executeUpdate"));

        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL en la actualización de una tecnica", sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null) {
                lpsStatement.close();
            }
        }
    }

    /**
     * Builds the column list and the VALUES placeholders from the same non-null checks, so null
     * fields are left out and the column default applies. For example, a Tecnica with only codigo
     * and nombre set produces INSERT INTO tecnica (codigo, nombre ) VALUES (?, ? ).
     */
    public void insertarTecnica(Tecnica apTecnica) throws SQLException {
        StringBuilder lsbSQL = new StringBuilder();
        PreparedStatement lpsStatement = null;

        try {

            lsbSQL.append(" INSERT INTO tecnica (codigo");
            if (apTecnica.getNombre() != null) {
                lsbSQL.append(", nombre ");
            }
            if (apTecnica.getActivo() != null) {
                lsbSQL.append(", activo ");
            }
            if (apTecnica.getDescripcion() != null) {
                lsbSQL.append(", descripcion ");
            }
            lsbSQL.append(") VALUES (?");

            if (apTecnica.getNombre() != null) {
                lsbSQL.append(", ? ");
            }
            if (apTecnica.getActivo() != null) {
                lsbSQL.append(", ? ");
            }
            if (apTecnica.getDescripcion() != null) {
                lsbSQL.append(", ? ");
            }
            lsbSQL.append(")");

            lpsStatement = getConexion().prepareStatement(lsbSQL.toString());
            int liCont = 1;

            // codigo is always bound first, as parameter 1. The bindings that follow must repeat
            // the exact order and conditions used to build the SQL, or parameter indexes and
            // columns go out of step.
            lpsStatement.setString(liCont++, apTecnica.getCodigo());

            if (apTecnica.getNombre() != null) {
                lpsStatement.setString(liCont++, apTecnica.getNombre());
            }
            if (apTecnica.getActivo() != null) {
                lpsStatement.setShort(liCont++, (short) (apTecnica.getActivo() ? 1 : 0));
            }
            if (apTecnica.getDescripcion() != null) {
                lpsStatement.setString(liCont++, apTecnica.getDescripcion());
            }

            lpsStatement.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpsStatement.toString(), "executeUpdate"));

        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL al insertar una Tecnica", sqlException);
            throw sqlException;
        } finally {
            if (lpsStatement != null) {
                lpsStatement.close();
            }
        }
    }

    /**
     * Deletes the row with the given code. A code with no matching row deletes nothing and raises
     * no error.
     */
    public void eliminarTecnica(String asCodTecnica) throws SQLException {
        PreparedStatement lpSt = null;
        StringBuffer lsbSelect = null;

        try {

            lsbSelect = new StringBuffer();

            lsbSelect.append("DELETE FROM tecnica WHERE codigo = ?");

            lpSt = getConexion().prepareStatement(lsbSelect.toString());

            int liStCont = 1;

            lpSt.setString(liStCont++, asCodTecnica);

            lpSt.executeUpdate();
            UtilidadDAO.setLogSQL(new DaoLog(lpSt.toString(), "executeUpdate"));
        } catch (SQLException sqlException) {
            LOG.log(Level.SEVERE, "Error SQL al borrar una tecnica", sqlException);
            throw sqlException;
        } finally {
            if (lpSt != null) {
                lpSt.close();
            }
        }
    }
}
