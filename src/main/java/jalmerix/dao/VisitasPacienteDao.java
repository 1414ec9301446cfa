/*
 * Maps rows of the visita_paciente table to VisitaPaciente objects and back, with one method each
 * to list a patient's visits, update, insert and delete by n_reg. Every method builds a
 * PreparedStatement on the connection given to the constructor, binds parameters by a running
 * index, runs it, then passes a DaoLog with the statement text and the kind of call to
 * UtilidadDAO.setLogSQL. On SQLException each method logs at SEVERE and rethrows, and its finally
 * block closes the statement. The connection itself is never closed or committed here, so the
 * caller owns its lifecycle and transactions.
 */
package jalmerix.dao;

import jalmerix.datos.DaoLog;
import jalmerix.datos.VisitaPaciente;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VisitasPacienteDao {

  private static final Logger LOG = Logger.getLogger(VisitasPacienteDao.class.getName());

  /**
   * Connection used by every call; it is set once in the constructor and never replaced.
   */
  private java.sql.Connection icConexion;

  public VisitasPacienteDao(Connection ac) {
    this.icConexion = ac;
  }

  public Connection getConexion() {
    return icConexion;
  }

  /**
   * Returns every visit whose n_reg_paciente matches, in whatever order the database yields them,
   * since the query has no ORDER BY; no match gives an empty array. The argument is unboxed into
   * setInt, so null throws NullPointerException before the query runs.
   */
  public VisitaPaciente[] listarVisitasPaciente(Integer aiNRegPaciente) throws SQLException {
    PreparedStatement lpsSt  = null;
    StringBuilder lsbSql     = new StringBuilder();
    VisitaPaciente lcVisitaPaciente = null;

    try {
      lsbSql.append("SELECT n_reg, n_reg_paciente, n_reg_cita")
            .append(", n_reg_profesional, fecha, observaciones")
            .append(" FROM visita_paciente ")
            .append(" WHERE n_reg_paciente = ?");

      lpsSt     = this.getConexion().prepareStatement(lsbSql.toString());
      int liSt  = 1;

      lpsSt.setInt(liSt++, aiNRegPaciente);

      ResultSet lrs = lpsSt.executeQuery();
      // The call is logged only after executeQuery succeeds, so a failed query reaches only the
      // SEVERE log in the catch.
      UtilidadDAO.setLogSQL( new DaoLog(lpsSt.toString(), "executeQuery") );

      ArrayList lalListaVisitasPaciente = new ArrayList();

      while (lrs.next()) {
        lcVisitaPaciente = new VisitaPaciente();

        // getInt returns 0 for SQL NULL, so wasNull is checked right after each read to turn NULL
        // into a null Integer rather than a real 0; each check must follow its own getInt, before
        // the next column is read.
        int li = lrs.getInt("n_reg");
        lcVisitaPaciente.setNReg( lrs.wasNull() ? null : new Integer(li) );

        li = lrs.getInt("n_reg_paciente");
        lcVisitaPaciente.setNRegPaciente( lrs.wasNull() ? null : new Integer(li) );

        li = lrs.getInt("n_reg_cita");
        lcVisitaPaciente.setNRegCita( lrs.wasNull() ? null : new Integer(li) );

        li = lrs.getInt("n_reg_profesional");
        lcVisitaPaciente.setNRegProfesional( lrs.wasNull() ? null : new Integer(li) );

        // getTimestamp and getString already return null for SQL NULL, so these columns need no
        // wasNull check.
        lcVisitaPaciente.setFechaVisita( lrs.getTimestamp("fecha") );
        lcVisitaPaciente.setObservaciones( lrs.getString("observaciones") );

        lalListaVisitasPaciente.add( lcVisitaPaciente );
      }

      // The list is never null here; passing an array of the right size to toArray gives a
      // VisitaPaciente[] of exactly the rows read.
      return (VisitaPaciente[]) ( lalListaVisitasPaciente == null ? null :
          lalListaVisitasPaciente.toArray(new VisitaPaciente[lalListaVisitasPaciente.size()]));

    } catch (SQLException sqlException) {
      LOG.log(Level.SEVERE, "Error SQL en la búsqueda de VisitasPaciente", sqlException);
      throw sqlException;
    } finally{
      if( lpsSt != null ) lpsSt.close();
    }
  }

  /**
   * Writes all five data columns of the row whose n_reg matches, so a null field in the object
   * clears that column instead of keeping its old value. If no row matches, nothing changes and no
   * error is raised, since the update count is not checked.
   */
  public void actualizarVisitaPaciente( VisitaPaciente avVisitaPaciente) throws SQLException{
     StringBuilder lsbSQL       = new StringBuilder();
     PreparedStatement lpsStatement   = null;

     try {
       //Actualiza la VisitaPaciente con los datos del objeto recibido
       lsbSQL.append( " UPDATE visita_paciente SET " )
             .append( " n_reg_paciente = ?, n_reg_cita = ?, n_reg_profesional = ?")
             .append( ", fecha = ?, observaciones = ?" )
             .append( " WHERE n_reg = ? " );

       // Parameter indices must follow the order of the SET list, which puts n_reg last at index
       // 6.
       int liCont = 1;
       lpsStatement = this.getConexion().prepareStatement(lsbSQL.toString());

       // Null fields are bound with setNull and a SQL type, so all six placeholders are filled
       // whatever the object holds.
       if( avVisitaPaciente.getNRegPaciente() != null )
         lpsStatement.setInt(liCont++, avVisitaPaciente.getNRegPaciente() );
       else
         lpsStatement.setNull(liCont++, Types.NUMERIC);

       if( avVisitaPaciente.getNRegCita() != null )
         lpsStatement.setInt(liCont++, avVisitaPaciente.getNRegCita() );
       else
         lpsStatement.setNull(liCont++, Types.NUMERIC);

       if( avVisitaPaciente.getNRegProfesional() != null )
         lpsStatement.setInt(liCont++, avVisitaPaciente.getNRegProfesional() );
       else
         lpsStatement.setNull(liCont++, Types.NUMERIC);

       // The date is copied into a new Timestamp from its millisecond value, so the time of day is
       // kept along with the date.
       if( avVisitaPaciente.getFechaVisita() != null )
         lpsStatement.setTimestamp(liCont++, new Timestamp(avVisitaPaciente.getFechaVisita().getTime()) );
       else
         lpsStatement.setNull(liCont++, Types.TIMESTAMP);

       if( avVisitaPaciente.getObservaciones() != null )
         lpsStatement.setString(liCont++, avVisitaPaciente.getObservaciones() );
       else
         lpsStatement.setNull(liCont++, Types.VARCHAR);

       // getNReg is unboxed, so the object must carry its key; a null key throws
       // NullPointerException.
       lpsStatement.setInt( liCont++, avVisitaPaciente.getNReg() );

       lpsStatement.executeUpdate();
       UtilidadDAO.setLogSQL( new DaoLog(lpsStatement.toString(), "executeUpdate") );

     } catch( SQLException sqlException ){
       LOG.log(Level.SEVERE, "Error SQL en la actualización de una VisitaPaciente", sqlException);
       throw sqlException;
     } finally{
       if( lpsStatement != null ) lpsStatement.close();
     }
  }

  /**
   * Returns the key the database generated for the new row, or -1 when the update count is not
   * exactly 1.
   */
  public Integer insertarVisitaPaciente( VisitaPaciente avVisitaPaciente) throws SQLException{
     StringBuilder lsbSQL       = new StringBuilder();
     PreparedStatement lpsStatement   = null;

     try {
       //Inserta la VisitaPaciente solo con los campos informados
       lsbSQL.append( " INSERT INTO visita_paciente (");
       // n_reg_paciente is always included and bound with setInt, so the patient key is required;
       // null throws NullPointerException on unboxing.
       lsbSQL.append( "n_reg_paciente ");
       // Optional columns are tested in the same order here, in the VALUES list and in the
       // bindings, and the three must stay aligned. For example, with only a cita and
       // observaciones set, the SQL becomes (n_reg_paciente, n_reg_cita, observaciones) VALUES (?,
       // ?, ?) and the values bind at indices 1, 2 and 3.
       if( avVisitaPaciente.getNRegCita() != null )
          lsbSQL.append(", n_reg_cita ");
       if( avVisitaPaciente.getNRegProfesional() != null )
          lsbSQL.append(", n_reg_profesional ");
       if( avVisitaPaciente.getFechaVisita() != null )
          lsbSQL.append(", fecha ");
       if( avVisitaPaciente.getObservaciones() != null )
          lsbSQL.append(", observaciones ");

       lsbSQL.append( ") VALUES (");
       lsbSQL.append( "? ");
       if( avVisitaPaciente.getNRegCita() != null )
          lsbSQL.append(", ? ");
       if( avVisitaPaciente.getNRegProfesional() != null )
          lsbSQL.append(", ? ");
       if( avVisitaPaciente.getFechaVisita() != null )
          lsbSQL.append(", ? ");
       if( avVisitaPaciente.getObservaciones() != null )
          lsbSQL.append(", ? ");
       lsbSQL.append(")");

       // RETURN_GENERATED_KEYS asks the driver for the key the insert creates, which is read below
       // with getGeneratedKeys.
       lpsStatement = this.getConexion().prepareStatement(lsbSQL.toString(), Statement.RETURN_GENERATED_KEYS);

       int liCont = 1;

       lpsStatement.setInt(liCont++, avVisitaPaciente.getNRegPaciente() );

       if( avVisitaPaciente.getNRegCita() != null )
         lpsStatement.setInt(liCont++, avVisitaPaciente.getNRegCita() );

       if( avVisitaPaciente.getNRegProfesional() != null )
         lpsStatement.setInt(liCont++, avVisitaPaciente.getNRegProfesional() );

       if( avVisitaPaciente.getFechaVisita() != null )
         lpsStatement.setTimestamp(liCont++, new Timestamp(avVisitaPaciente.getFechaVisita().getTime()) );

       if( avVisitaPaciente.getObservaciones() != null )
         lpsStatement.setString(liCont++, avVisitaPaciente.getObservaciones() );

       int liOK = lpsStatement.executeUpdate();
       UtilidadDAO.setLogSQL( new DaoLog(lpsStatement.toString(), "executeUpdate") );

       int liPK = -1;
       // When exactly one row was inserted but no key comes back, an SQLException is thrown, which
       // the catch logs and rethrows like any database error.
       if( liOK == 1 ) { //si ha insertado una sola fila, devolvemos la clave generada

         ResultSet generatedKeys = lpsStatement.getGeneratedKeys();
         if (generatedKeys.next() ) {
             liPK = generatedKeys.getInt(1);
         }
         else {
           throw new SQLException("Fallo creando visita, no ID obtenido.");
         }
       }

       return new Integer(liPK);

     } catch( SQLException sqlException ){
       LOG.log(Level.SEVERE, "Error SQL al insertar una VisitaPaciente", sqlException);
       throw sqlException;
     } finally{
       if( lpsStatement != null ) lpsStatement.close();
     }
  }

  /**
   * Deletes the row with the given n_reg; a missing row is not an error, since the update count is
   * ignored. A null argument throws NullPointerException on unboxing.
   */
  public void eliminarVisitaPaciente( Integer aiNRegVisitaPaciente ) throws SQLException {
    PreparedStatement lpsSt = null;
    StringBuffer lsbSelect = null;
    try {
      lsbSelect = new StringBuffer();

      lsbSelect.append( "DELETE FROM visita_paciente WHERE n_reg = ?" );
      lpsSt     = this.getConexion().prepareStatement( lsbSelect.toString() );
      int liStCont = 1;
      lpsSt.setInt( liStCont++, aiNRegVisitaPaciente );

      lpsSt.executeUpdate();
      UtilidadDAO.setLogSQL( new DaoLog(lpsSt.toString(), "executeUpdate") );

    } catch( SQLException sqlException ){
      LOG.log(Level.SEVERE, "Error SQL al borrar la VisitaPaciente dada.", sqlException);
      throw sqlException;
    } finally{
      if( lpsSt != null ) lpsSt.close();
    }
  }



}
