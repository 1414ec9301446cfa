/*
 * Starts the whole program through DAOVentana.main, logs in as admin, switches through every
 * module, checks the SQL log window, checks that a Usuario is refused Mantenimiento, and opens the
 * help PDF and the about box. The login and the warnings are answered by Dialogos handlers
 * registered before the calls that raise them.
 */
package jalmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import jalmerix.constantes.PrincipalConstantes;
import jalmerix.datos.Paciente;
import jalmerix.logicanegocio.PacientesLogica;
import jalmerix.paneles.utilidades.DAOVentana;
import jalmerix.paneles.ventanaPrincipal.PrincipalControlador;
import jalmerix.utilidades.UtilidadDAO;

import java.io.File;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Arranque del programa completo (con la ventana de log de SQL), entrada y cambio de módulo
 */
public class InicioTest extends PruebaBase {

    @Test
    public void arrancaEntraYCambiaDeModulo() throws Exception {
        // Clearing the session makes the program ask for credentials, which the handler types as
        // admin.
        sesion(null, null);
        paciente("Lucía", "García", "paciente1");
        Future<?> lf = Dialogos.alAbrir(ad -> DravatroTest.escribe(ad, "admin", "admin"));
        DAOVentana.main(new String[0]);
        espera(lf);
        // Waits up to 100 × 100 ms = 10 s for the main window's controller, then one more second.
        for (int li = 0; li < 100 && ControlAplicacion.get().getVentanaPrincipal().getControlador() == null; li++) {
            Thread.sleep(100);
        }
        Thread.sleep(1000);
        assertEquals("Administrador", ControlAplicacion.getPerfil());
        assertTrue(ControlAplicacion.get().getVentanaPrincipal().isShowing());

        final PrincipalControlador lpc = ControlAplicacion.get().getVentanaPrincipal().getControlador();
        for (final int liEntorno : new int[]{PrincipalConstantes.AGENDA, PrincipalConstantes.HISTORIA_CLINICA,
                                             PrincipalConstantes.GRAFICOS, PrincipalConstantes.MANTENIMIENTO}) {
            // invokeAndWait runs each switch on the event thread and finishes it before the next
            // one starts.
            SwingUtilities.invokeAndWait(() -> lpc.cambiaEntorno(liEntorno));
        }
        assertTrue(lpc.getAgendaPanel() != null && lpc.getHistoriaClinicaPanel() != null);

        //La ventana de log muestra las sentencias de una búsqueda de pacientes
        new PacientesLogica().obtenerPacientes(new Paciente(), true, null);
        Thread.sleep(500);
        // Column 1 of the last row of the SQL log table holds the latest statement, expected to
        // come from the patient search.
        String lsUltima = String.valueOf(UtilidadDAO.idaoVentanaLog.jtSQL.getValueAt(UtilidadDAO.idaoVentanaLog.jtSQL.getRowCount() - 1, 1));
        assertTrue(lsUltima, lsUltima.contains("FROM paciente"));

        //Un Usuario no puede entrar en Mantenimiento
        sesion("Usuario", "paciente1");
        Future<String> lfAviso = Dialogos.responde("Cerrar");
        // invokeLater queues both switches in order on the event thread, so this thread stays free
        // to answer the warning.
        SwingUtilities.invokeLater(() -> lpc.cambiaEntorno(PrincipalConstantes.AGENDA));
        SwingUtilities.invokeLater(() -> lpc.cambiaEntorno(PrincipalConstantes.MANTENIMIENTO));
        assertTrue(espera(lfAviso).contains("No dispone de los permisos adecuados"));
    }

    @Test
    public void ayudaYAcercaDe() throws Exception {
        // The file is deleted first, so a non-zero length proves that ayuda wrote it.
        File lfAyuda = new File(System.getProperty("java.io.tmpdir"), "ayuda.pdf");
        lfAyuda.delete();
        ControlAplicacion.get().ayuda();
        assertTrue(lfAyuda.length() > 0);
        //El visor de PDF del escritorio la abre
        ProcessHandle lphVisor = null;
        // Polls for up to 10 s for a process whose command line ends with the file name, then ends
        // that process.
        for (int li = 0; li < 100 && lphVisor == null; li++) {
            Thread.sleep(100);
            lphVisor = ProcessHandle.allProcesses()
                    .filter(lph -> lph.info().commandLine().orElse("").endsWith("ayuda.pdf")).findFirst().orElse(null);
        }
        assertNotNull(lphVisor);
        lphVisor.destroy();

        Future<String> lf = Dialogos.responde("Cerrar");
        ControlAplicacion.get().acercaDe();
        // The about box must show the version text.
        assertTrue(espera(lf).contains("Versión 2.0"));
    }
}
