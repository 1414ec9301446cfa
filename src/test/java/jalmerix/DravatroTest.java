/*
 * Tests login and questionnaire retrieval against the external user service. Login is driven
 * through the real entry dialog: a Dialogos action fills the text fields and presses Entrar while
 * the test thread opens the dialog and waits. The results are then read from ControlAplicacion and
 * the business logic. Questionnaire data comes directly from WSLogica.
 */
package jalmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jalmerix.datos.CuestionarioPaciente;
import jalmerix.datos.Paciente;
import jalmerix.logicanegocio.PacientesLogica;
import jalmerix.logicanegocio.WSLogica;
import jalmerix.paneles.utilidades.MensajeDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Entrada en la aplicación y cuestionarios, contra el stand-in de Dravatro
 */
public class DravatroTest extends PruebaBase {

    /** Escribe usuario y contraseña en el diálogo de entrada y pulsa Entrar */
    static void escribe(JDialog ad, String asUsuario, String asPassword) {
        JPasswordField ljpf = Dialogos.busca(ad, JPasswordField.class, null);
        for (JTextField ljtf : Dialogos.todos(ad, JTextField.class)) {
            ljtf.setText(ljtf == ljpf ? asPassword : asUsuario);
        }
        Dialogos.pulsa(ad, "Entrar");
    }

    /** Entra en la aplicación con el diálogo de entrada, como al arrancar */
    static void entra(final String asUsuario, final String asPassword) throws Exception {
        // The action is submitted before the dialog is opened so it is already polling when the
        // dialog appears. espera(lf) then waits for it and reports its failures.
        Future<?> lf = Dialogos.alAbrir(ad -> escribe(ad, asUsuario, asPassword));
        MensajeDialog.muestraMensaje(6, 5, "");
        espera(lf);
    }

    @Test
    public void entraCadaPerfil() throws Exception {
        sesion(null, null);
        //Un Usuario sin paciente local queda dado de alta con los datos de su grupo
        entra("paciente2", "pw2");
        // A login with no local patient creates one from the group data, and the patient list
        // shows that record.
        assertEquals("Usuario", ControlAplicacion.getPerfil());
        assertEquals("paciente2", ControlAplicacion.getUsuario());
        Paciente lp = new PacientesLogica().listarPacientes(null)[0];
        assertEquals("paciente2 Marcos Ruiz", lp.getLoginDravatro() + " " + lp.getNombre() + " " + lp.getApellido1());
        assertEquals("Gómez", lp.getApellido2());

        entra("psico1", "pw3");
        assertEquals("Ad_Restringido", ControlAplicacion.getPerfil());
        // The restricted profile loads the full group, including its own login.
        assertEquals(Arrays.asList("paciente1", "paciente2", "psico1"), ControlAplicacion.getUsuariosGrupo());

        // The group is cleared first so the null assertion checks what the ADMIN login sets.
        ControlAplicacion.setUsuariosGrupo(null);
        entra("ADMIN", "admin");
        assertEquals("Administrador", ControlAplicacion.getPerfil());
        assertNull(ControlAplicacion.getUsuariosGrupo());
    }

    @Test
    public void contrasenyaErroneaSeRechaza() throws Exception {
        sesion(null, null);
        Future<?> lf = Dialogos.alAbrir(ad -> {
            escribe(ad, "paciente1", "mala");
            Future<String> lfError = Dialogos.responde("Cerrar");
            // get() blocks this action until the error dialog is closed. The entry dialog stays
            // open, so the same dialog is retried with the right password.
            assertTrue(lfError.get().contains("El usuario o contraseña son erróneos"));
            assertNull(ControlAplicacion.getPerfil());
            escribe(ad, "paciente1", "pw1");
        });
        MensajeDialog.muestraMensaje(6, 5, "");
        espera(lf);
        assertEquals("paciente1", ControlAplicacion.getUsuario());
    }

    @Test
    public void cuestionariosYRespuestasDeUnPaciente() throws Exception {
        CuestionarioPaciente[] lacp = WSLogica.cargaCuestionariosWS("paciente1");
        StringBuilder lsb = new StringBuilder();
        for (CuestionarioPaciente lcp : lacp) {
            lsb.append(lcp.getNombre()).append('=').append(lcp.getNumRealizados()).append(' ');
        }
        // Questionnaires come back in a fixed order with their counts completed, and filtering
        // with false keeps 2 of the 3.
        assertEquals("BDI=3 STAI=0 POMS=2 ", lsb.toString());
        assertEquals(2, WSLogica.filtrarActivos(lacp, false).length);

        LinkedHashMap<String, List<String>> lhmRespuestas = WSLogica.obtenerRespuestas("paciente1", "BDI");
        // The TOTAL key holds one score per completed questionnaire. An unknown user yields no
        // TOTAL entry.
        assertEquals(Arrays.asList("14", "11", "8"), lhmRespuestas.get("TOTAL"));
        assertFalse(WSLogica.obtenerRespuestas("desconocido", "BDI").containsKey("TOTAL"));
    }
}
