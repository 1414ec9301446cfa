/*
 * Gives each JUnit test the same starting point and small helpers for building data. Before every
 * test it empties the tables through a connection from UtilidadDAO and drops the cached technique
 * catalogue. It also leaves ControlAplicacion with the Administrador profile and no selected
 * group, patient or professional, and after every test it hands the leftover dialogs to Dialogos.
 * The paciente and profesional helpers insert rows and copy back the generated registration
 * number, which cita then needs to link the appointment. pdfs and pdfNuevo work as a pair: take
 * the set of file names before printing, then poll the PDF folder for a name not in that set.
 */
package jalmerix;

import jalmerix.datos.Cita;
import jalmerix.datos.Paciente;
import jalmerix.datos.Profesional;
import jalmerix.dao.PacientesDao;
import jalmerix.dao.ProfesionalesDao;
import jalmerix.logicanegocio.CitasLogica;
import jalmerix.utilidades.CacheCatalogos;
import jalmerix.utilidades.UtilidadDAO;

import jalmerix.paneles.ventanaPrincipal.PrincipalVentana;

import java.io.File;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.sql.Statement;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * Base de las pruebas: base de datos vacía (MariaDB) y sesión de un perfil de Dravatro
 */
public abstract class PruebaBase {

    /** Un diálogo que nadie cierra hace fallar la prueba en lugar de dejarla esperando */
    @Rule
    public Timeout itTiempo = Timeout.seconds(150);

    @Before
    public void limpiaBaseDatos() throws Exception {
        // Try-with-resources closes the connection and statement after the last DELETE; tables are
        // emptied one at a time, in the order of the array.
        try (Connection lc = UtilidadDAO.getConexion(); Statement ls = lc.createStatement()) {
            for (String lsTabla : new String[]{"cuestionario_paciente", "tecnica_paciente", "visita_paciente", "cita",
                                               "tecnica", "paciente", "profesional", "log_seguimiento"}) {
                ls.executeUpdate("DELETE FROM " + lsTabla);
            }
        }
        // The tecnica table was just emptied, so cached "tecnicas" entries would otherwise
        // describe rows that no longer exist.
        CacheCatalogos.limpiarCatalogo("tecnicas");
        // Every test starts as the administrator; a test that needs another profile calls sesion
        // again itself.
        sesion("Administrador", "admin");
        ControlAplicacion.setUsuariosGrupo(null);
        ControlAplicacion.setPaciente(null);
        ControlAplicacion.setProfesional(null);
    }

    @After
    public void compruebaDialogos() {
        // JUnit runs this after each test, whether the test passed or failed.
        Dialogos.cierraAbiertos();
        Dialogos.compruebaErrores();
    }

    protected static void sesion(String asPerfil, String asUsuario) {
        ControlAplicacion.setPerfil(asPerfil);
        ControlAplicacion.setUsuario(asUsuario);
    }

    protected static Paciente paciente(String asNombre, String asApellido1, String asLogin) throws Exception {
        Paciente lp = new Paciente(asNombre, asApellido1, null);
        lp.setLoginDravatro(asLogin);
        lp.setActivo(true);
        try (Connection lc = UtilidadDAO.getConexion()) {
            // The number returned by insertarPaciente is stored on the object, so the returned
            // Paciente can be passed straight to cita.
            lp.setNRegPaciente(new PacientesDao(lc).insertarPaciente(lp));
        }
        return lp;
    }

    protected static Profesional profesional(String asNombre, String asApellido1, String asLogin) throws Exception {
        Profesional lp = new Profesional();
        lp.setNombre(asNombre);
        lp.setApellido1(asApellido1);
        lp.setLoginDravatro(asLogin);
        lp.setActivo(true);
        try (Connection lc = UtilidadDAO.getConexion()) {
            lp.setNRegProfesional(new ProfesionalesDao(lc).insertarProfesional(lp));
        }
        return lp;
    }

    /** Cita pendiente del paciente con el profesional, guardada */
    protected static Cita cita(Paciente apPaciente, Profesional apProfesional, Date adFecha, String asObservaciones) throws Exception {
        Cita lc = new Cita();
        lc.setNRegPaciente(apPaciente.getNRegPaciente());
        lc.setNRegProfesional(apProfesional.getNRegProfesional());
        lc.setFecha(adFecha);
        lc.setObservaciones(asObservaciones);
        lc.setEstado((short) 0);
        // The appointment is saved through the business layer rather than a DAO, with estado 0 as
        // the pending state the javadoc describes.
        new CitasLogica().cambiosCitas(new Cita[]{lc}, null, null);
        return lc;
    }

    /** Crea la ventana principal de la aplicación, como Main */
    protected static PrincipalVentana ventanaPrincipal() {
        PrincipalVentana lv = new PrincipalVentana();
        ControlAplicacion.get().setVentanaPrincipal(lv);
        return lv;
    }

    /** Impresiones ya guardadas por la impresora PDF */
    protected static Set<String> pdfs() {
        // File.list gives null when the PDF folder under the home directory does not exist or
        // cannot be read; that case becomes an empty set.
        String[] las = new File(System.getProperty("user.home"), "PDF").list();
        return las == null ? new HashSet<String>() : new HashSet<>(Arrays.asList(las));
    }

    /** Espera la siguiente impresión de la impresora PDF y devuelve su texto */
    protected static String pdfNuevo(Set<String> asAntes) throws Exception {
        // Up to 60 rounds with a 500 ms pause each gives roughly 30 seconds, plus listing time,
        // before giving up. The caller must have taken pdfs() before printing started, or a file
        // that was already present is never reported.
        for (int li = 0; li < 60; li++) {
            for (String lsPdf : pdfs()) {
                if (!asAntes.contains(lsPdf)) {
                    // The extra second gives the new file time to be written completely before it
                    // is read.
                    Thread.sleep(1000);
                    // With "-" as the output, pdftotext writes the text to standard output;
                    // standard error is merged into that stream, so any messages from the tool end
                    // up in the returned text.
                    Process lp = new ProcessBuilder("pdftotext", new File(System.getProperty("user.home"), "PDF/" + lsPdf).getPath(), "-")
                            .redirectErrorStream(true).start();
                    return new String(lp.getInputStream().readAllBytes(), "UTF-8");
                }
            }
            Thread.sleep(500);
        }
        throw new IllegalStateException("No se ha impreso nada");
    }

    protected static <T> T espera(Future<T> af) throws Exception {
        // Throws TimeoutException if the task has not finished within 30 seconds, which fails the
        // test.
        return af.get(30, TimeUnit.SECONDS);
    }
}
