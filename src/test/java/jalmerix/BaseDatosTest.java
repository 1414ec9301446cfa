/*
 * Checks the patient, professional, appointment and questionnaire business logic against the
 * database. Rows are created directly or through PruebaBase helpers, and results are read back
 * through the same logic classes. The last test counts the database server's open connections
 * before and after a series of saves, to show those calls do not leave connections open.
 */
package jalmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jalmerix.datos.Cita;
import jalmerix.datos.CuestionarioPaciente;
import jalmerix.datos.Paciente;
import jalmerix.datos.Profesional;
import jalmerix.datos.excepciones.ForeignKeyExcepcion;
import jalmerix.logicanegocio.CitasLogica;
import jalmerix.logicanegocio.CuestionariosPacienteLogica;
import jalmerix.logicanegocio.PacientesLogica;
import jalmerix.logicanegocio.ProfesionalesLogica;

import jalmerix.utilidades.LoggerInterno;
import jalmerix.utilidades.UtilidadDAO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;

/**
 * Pacientes y profesionales en la base de datos a través de la lógica de negocio
 */
public class BaseDatosTest extends PruebaBase {

    @Test
    public void guardaYListaPacientes() throws Exception {
        PacientesLogica lpl = new PacientesLogica();
        Paciente lp = new Paciente("Lucía", "García", "López");
        lp.setLoginDravatro("paciente1");
        lp.setActivo(true);
        // cambiosPacientes takes new, deleted and changed patients in that argument order; this
        // call only inserts.
        lpl.cambiosPacientes(new Paciente[]{lp}, null, null);

        // A null group list means no filter, so every patient is listed.
        Paciente[] lap = lpl.listarPacientes(null);
        assertEquals(1, lap.length);
        assertEquals("García López, Lucía", lap[0].toString());
        assertEquals("paciente1", lap[0].getLoginDravatro());

        lap[0].setActivo(false);
        // Passing the list back as the third argument updates the row, here switching its active
        // flag off.
        lpl.cambiosPacientes(null, null, lap);
        assertEquals(Boolean.FALSE, lpl.listarPacientes(null)[0].getActivo());
        //Un Ad_Restringido sólo ve los pacientes de su grupo
        assertEquals(0, lpl.listarPacientes(Arrays.asList("paciente2")).length);
    }

    @Test
    public void guardaYListaProfesionales() throws Exception {
        ProfesionalesLogica lpl = new ProfesionalesLogica();
        Profesional lp = new Profesional("Elena", "Martín", "Sanz");
        lp.setActivo(true);
        lpl.cambiosProfesionales(new Profesional[]{lp}, null, null);
        Profesional lpInactivo = new Profesional("Jorge", "Vidal", null);
        lpInactivo.setActivo(false);
        lpl.cambiosProfesionales(new Profesional[]{lpInactivo}, null, null);

        // false lists every professional and true lists only active ones: 2 stored, 1 active.
        assertEquals(2, lpl.listarProfesionales(false).length);
        Profesional[] lapActivos = lpl.listarProfesionales(true);
        assertEquals(1, lapActivos.length);
        assertEquals("Elena", lapActivos[0].getNombre());
    }

    @Test
    public void pacienteConCitaNoSePuedeBorrar() throws Exception {
        Paciente lp = paciente("Lucía", "García", "paciente1");
        Profesional lpr = profesional("Elena", "Martín", "psico1");
        cita(lp, lpr, new java.util.Date(), null);

        try {
            // Deleting a patient that still has an appointment must fail with ForeignKeyExcepcion
            // and leave the patient stored.
            new PacientesLogica().cambiosPacientes(null, new Paciente[]{lp}, null);
            fail("Debe fallar por la clave ajena");
        } catch (ForeignKeyExcepcion fke) {
            assertTrue(new PacientesLogica().listarPacientes(null).length == 1);
        }
    }

    @Test
    public void cambiosCierranSuConexion() throws Exception {
        Paciente lp = paciente("Lucía", "García", "paciente1");
        Profesional lpr = profesional("Elena", "Martín", "psico1");
        // Connections left unclosed earlier become garbage and are closed, so the baseline count
        // is stable.
        System.gc(); // Las conexiones que otras pruebas dejaron sin cerrar se cierran antes de contar
        Thread.sleep(500);
        // The counting query opens its own connection each time, so both counts include one extra
        // and the comparison stays fair.
        int liAntes = conexiones();
        Cita lc = cita(lp, lpr, new java.util.Date(), null);
        lc.setObservaciones("Primera visita");
        new CitasLogica().actualizarObservaciones(lc);
        CuestionariosPacienteLogica lcpl = new CuestionariosPacienteLogica();
        CuestionarioPaciente lcp = new CuestionarioPaciente("BDI", 3);
        lcp.setNRegPaciente(lp.getNRegPaciente());
        lcpl.insertarCuestionarioPaciente(lcp);
        lcp = lcpl.obtenerCuestionarioPaciente("BDI", lp.getNRegPaciente());
        lcpl.actualizarObservacionesCuestionarioPaciente(lcp);
        lcpl.actualizarEvaluacionCuestionarioPaciente(lcp);
        LoggerInterno.log(Logger.getLogger("BaseDatosTest"), Level.INFO, "Cambios guardados", null);
        // Lets any asynchronous closing or logging finish before the final count.
        Thread.sleep(500);
        assertEquals(liAntes, conexiones());
    }

    /**
     * Reads the MySQL status variable Threads_connected. The second column of the single row holds
     * the count.
     */
    private static int conexiones() throws Exception {
        try (Connection lc = UtilidadDAO.getConexion();
             ResultSet lrs = lc.createStatement().executeQuery("SHOW STATUS LIKE 'Threads_connected'")) {
            lrs.next();
            return lrs.getInt(2);
        }
    }
}
