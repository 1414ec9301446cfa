/*
 * Exercises the charts module for one patient and for all patients, checking the questionnaire
 * cells, the pie chart, the chart dialog of a single questionnaire and the totals each profile may
 * see. Each test builds the panel through graficos, which opens it the way the main window does,
 * then reads the cells back through celdas or celda. The expected counts depend on the data the
 * fixture helpers create for the three logins made in datos. Dialog steps are registered with
 * Dialogos.alAbrir before the call that opens the dialog, so the handler is in place when it
 * appears.
 */
package jalmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import jalmerix.constantes.PrincipalConstantes;
import jalmerix.datos.CuestionarioPaciente;
import jalmerix.datos.Paciente;
import jalmerix.logicanegocio.CuestionariosPacienteLogica;
import jalmerix.logicanegocio.PacientesLogica;
import jalmerix.paneles.cuestionarios.CeldaCuestionarioPanel;
import jalmerix.paneles.cuestionarios.GraficosCuestionariosPanel;
import jalmerix.paneles.graficos.GraficosPanel;
import jalmerix.paneles.ventanaPrincipal.PrincipalControlador;
import jalmerix.paneles.ventanaPrincipal.PrincipalVentana;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.jfree.chart.ChartPanel;
import org.junit.Before;
import org.junit.Test;

/**
 * Gráficos de los resultados de los cuestionarios
 */
public class GraficosTest extends PruebaBase {

    /**
     * Lucía's patient record, recreated before every test; it is the only patient whose charts are
     * opened one by one.
     */
    private Paciente ipPaciente;

    @Before
    public void datos() throws Exception {
        ipPaciente = paciente("Lucía", "García", "paciente1");
        // The other two patients are not kept, since they only count in the all-patient totals and
        // in the group filter.
        paciente("Marcos", "Ruiz", "paciente2");
        paciente("Sara", "Núñez", "paciente3");
    }

    /** Módulo de gráficos como lo abre la ventana principal, con o sin paciente */
    private GraficosPanel graficos(Paciente apPaciente) {
        GraficosPanel lgp = new GraficosPanel();
        lgp.getControlador().inicializa(null);
        // With a patient, the steps run in this order: set the patient, show its data, then load
        // its questionnaires. Without one, clicking jbTodos loads the totals instead.
        if (apPaciente != null) {
            lgp.setPaciente(apPaciente);
            lgp.getControlador().mostrarDatos();
            lgp.getControlador().cargarCuestionariosWS();
        } else {
            lgp.jbTodos.doClick();
        }
        return lgp;
    }

    /** Texto de las celdas de cuestionarios: nombre y veces realizado */
    private Set<String> celdas(GraficosPanel agp) {
        // A TreeSet makes the comparison ignore the order in which cells were added; each entry
        // looks like "BDI Realizados: 3".
        Set<String> ls = new TreeSet<>();
        for (Component lc : agp.jpCuestionariosIndividualesRealizados.getComponents()) {
            // Components that are not questionnaire cells are skipped.
            if (lc instanceof CeldaCuestionarioPanel) {
                CeldaCuestionarioPanel lccp = (CeldaCuestionarioPanel) lc;
                ls.add(lccp.jlCuestionario.getText() + " " + lccp.jlNumRealizados.getText());
            }
        }
        return ls;
    }

    /**
     * Casts every child without checking, so it relies on the container holding only cells;
     * returns null when no cell has that name.
     */
    private CeldaCuestionarioPanel celda(GraficosPanel agp, String asNombre) {
        for (Component lc : agp.jpCuestionariosIndividualesRealizados.getComponents()) {
            if (((CeldaCuestionarioPanel) lc).getCuestionarioPaciente().getNombre().equals(asNombre)) {
                return (CeldaCuestionarioPanel) lc;
            }
        }
        return null;
    }

    @Test
    public void tartaYCeldasDeUnPaciente() throws Exception {
        GraficosPanel lgp = graficos(ipPaciente);
        assertEquals("paciente1", lgp.jtfLoginDravatro.getText());
        // Lucía has done BDI three times and POMS twice, and no other questionnaire.
        assertEquals(new TreeSet<>(Arrays.asList("BDI Realizados: 3", "POMS Realizados: 2")), celdas(lgp));
        assertNotNull(Dialogos.busca(lgp.jpTodosCuestionariosRealizados, ChartPanel.class, null));
    }

    @Test
    public void usuarioSoloConSuPropioPaciente() throws Exception {
        // The observations are stored before logging in, so the main window loads them with the
        // patient.
        ipPaciente.setObservaciones("Sigue las pautas");
        new PacientesLogica().actualizarObservaciones(ipPaciente);
        sesion("Usuario", "paciente1");
        PrincipalVentana lv = ventanaPrincipal();
        PrincipalControlador lpc = lv.getControlador();
        lpc.cambiaEntorno(PrincipalConstantes.GRAFICOS);
        GraficosPanel lgp = Dialogos.busca(lv, GraficosPanel.class, null);
        assertEquals("Lucía Sigue las pautas", lgp.jtfNombre.getText() + " " + lgp.jtpObservacionesPaciente.getText());
        // A Usuario can neither search nor load all patients, so only their own record can be
        // shown.
        assertFalse(lgp.jbBuscar.isEnabled() || lgp.jbTodos.isEnabled());

        //Al salir de Gráficos sus observaciones siguen siendo las suyas
        lpc.cambiaEntorno(PrincipalConstantes.HISTORIA_CLINICA);
        // The clinical history keeps its search disabled for this profile as well.
        assertFalse(lpc.getHistoriaClinicaPanel().jbBuscar.isEnabled());
        // Leaving the charts module must not overwrite the stored observations; the first listed
        // patient is expected to be Lucía.
        assertEquals("Sigue las pautas", new PacientesLogica().listarPacientes(null)[0].getObservaciones());
    }

    @Test
    public void totalesSinPacienteSegunElPerfil() throws Exception {
        // With the default session every patient counts: BDI 4, POMS 3, STAI 2.
        assertEquals(new TreeSet<>(Arrays.asList("BDI Realizados: 4", "POMS Realizados: 3", "STAI Realizados: 2")),
                celdas(graficos(null)));

        sesion("Ad_Restringido", "psico2");
        // A restricted administrator only sees the group's logins, which leaves a single POMS from
        // paciente3.
        ControlAplicacion.setUsuariosGrupo(Arrays.asList("paciente3", "psico2"));
        assertEquals(new TreeSet<>(Arrays.asList("POMS Realizados: 1")), celdas(graficos(null)));

        sesion("Usuario", "paciente2");
        // With the group cleared, the Usuario paciente2 sees only their own questionnaires: BDI
        // once and STAI twice.
        ControlAplicacion.setUsuariosGrupo(null);
        assertEquals(new TreeSet<>(Arrays.asList("BDI Realizados: 1", "STAI Realizados: 2")), celdas(graficos(null)));
    }

    @Test
    public void graficoDeUnCuestionarioConEvaluacionEImpresion() throws Exception {
        GraficosPanel lgp = graficos(ipPaciente);
        CeldaCuestionarioPanel lccp = celda(lgp, "BDI");
        Set<String> lsPdfs = pdfs();
        // The handler checks that BDI is preselected and charted, prints it, writes an evaluation
        // and observations, marks the form as changed and accepts.
        Dialogos.alAbrir(ad -> {
            GraficosCuestionariosPanel lgcp = Dialogos.busca(ad, GraficosCuestionariosPanel.class, null);
            assertEquals("BDI", ((CuestionarioPaciente) lgcp.jcbCuestionariosRealizados.getSelectedItem()).getNombre());
            assertNotNull(Dialogos.busca(lgcp.jpCuestionariossp, ChartPanel.class, null));
            Dialogos.pulsa(ad, "Imprimir Gráfico");
            espera(Dialogos.responde("Print"));
            lgcp.jtpEvaluacionCuestionarios.setText("Descenso sostenido");
            lgcp.jtpObservacionesCuestionarios.setText("Seguir con el tratamiento");
            // The test marks the changes explicitly rather than relying on setText alone.
            lgcp.getControlador().setCambios(true);
            Dialogos.pulsa(ad, "Aceptar");
        });
        // A synthetic single click at (5,5) is passed straight to every mouse listener of the BDI
        // cell, which opens the dialog driven above.
        MouseEvent lme = new MouseEvent(lccp, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false);
        for (MouseListener lml : lccp.getMouseListeners()) {
            lml.mouseClicked(lme);
        }
        // The evaluation and observations are read back from storage, not from the dialog.
        CuestionarioPaciente lcp = new CuestionariosPacienteLogica().obtenerCuestionarioPaciente("BDI", ipPaciente.getNRegPaciente());
        assertEquals("Descenso sostenido", lcp.getEvaluacion());
        assertEquals("Seguir con el tratamiento", lcp.getObservaciones());
        // The default session is admin, so the new PDF names admin as the requester.
        assertTrue(pdfNuevo(lsPdfs).contains("INFORME SOLICITADO POR: admin"));
    }
}
