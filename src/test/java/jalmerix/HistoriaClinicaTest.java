/*
 * Exercises the clinical history module: opening it from an agenda appointment, saving notes when
 * leaving the module, warnings for the Usuario profile, applied techniques, questionnaire
 * evaluation and printing. datos creates one patient and one professional, makes that professional
 * the current one and registers the active technique REL, which tecnica uses for applied
 * techniques. Tests either move between modules through the main window's cambiaEntorno or load
 * the panel directly through historia. Each result is then checked by reading it back through the
 * logic classes or from the newest PDF.
 */
package jalmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jalmerix.constantes.PrincipalConstantes;
import jalmerix.datos.CuestionarioPaciente;
import jalmerix.datos.Paciente;
import jalmerix.datos.Profesional;
import jalmerix.datos.Tecnica;
import jalmerix.datos.TecnicaPaciente;
import jalmerix.logicanegocio.CitasLogica;
import jalmerix.logicanegocio.CuestionariosPacienteLogica;
import jalmerix.logicanegocio.PacientesLogica;
import jalmerix.logicanegocio.TecnicasLogica;
import jalmerix.logicanegocio.VisitasPacienteLogica;
import jalmerix.paneles.agenda.AgendaControlador;
import jalmerix.paneles.cuestionarios.CeldaCuestionarioPanel;
import jalmerix.paneles.cuestionarios.CuestionariosRealizadosPanel;
import jalmerix.paneles.elementosPaneles.JTextFieldLimit;
import jalmerix.paneles.historiaClinica.HistoriaClinicaControlador;
import jalmerix.paneles.historiaClinica.HistoriaClinicaPanel;
import jalmerix.paneles.ventanaPrincipal.PrincipalControlador;
import jalmerix.utilidades.UtilidadesFecha;

import java.awt.Component;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextPane;

import org.junit.Before;
import org.junit.Test;

/**
 * Historia clínica: paciente, visitas, técnicas aplicadas, cuestionarios e impresión
 */
public class HistoriaClinicaTest extends PruebaBase {

    /**
     * Both records are recreated before every test.
     */
    private Paciente ipPaciente;
    private Profesional ipProfesional;

    @Before
    public void datos() throws Exception {
        ipPaciente = paciente("Lucía", "García", "paciente1");
        ipProfesional = profesional("Elena", "Martín", "psico1");
        ControlAplicacion.setProfesional(ipProfesional);
        Tecnica lt = new Tecnica();
        lt.setCodigo("REL");
        lt.setNombre("Relajación");
        lt.setActivo(true);
        // The technique goes in the first array, the one these tests use for new records.
        new TecnicasLogica().cambiosTecnicas(new Tecnica[]{lt}, null, null);
    }

    /**
     * Loads the history for ipPaciente straight into a standalone panel, without the main window.
     */
    private HistoriaClinicaControlador historia() {
        HistoriaClinicaPanel lhc = new HistoriaClinicaPanel();
        lhc.getControlador().inicializa(null);
        lhc.getControlador().cargarPaciente(null, ipPaciente);
        return lhc.getControlador();
    }

    /**
     * Stores an applied REL record for the patient by ipProfesional, dated now and used twice. The
     * observations may be null, so printing is tested with and without them. The record is
     * returned so callers can compare its NReg.
     */
    private TecnicaPaciente tecnica(String asObservaciones) throws Exception {
        TecnicaPaciente ltp = new TecnicaPaciente();
        ltp.setCodigo("REL");
        ltp.setNRegPaciente(ipPaciente.getNRegPaciente());
        ltp.setNRegProfesional(ipProfesional.getNRegProfesional());
        ltp.setFecha(new Date());
        ltp.setNumVecesUsado((short) 2);
        ltp.setObservaciones(asObservaciones);
        new TecnicasLogica().cambiosTecnicasPaciente(new TecnicaPaciente[]{ltp}, null, null);
        return ltp;
    }

    @Test
    public void historiaDesdeLaCitaYNotasGuardadasAlSalir() throws Exception {
        // An appointment for today is the one the agenda shows in row 0.
        cita(ipPaciente, ipProfesional, new Date(), "Primera consulta");

        PrincipalControlador lpc = ventanaPrincipal().getControlador();
        lpc.cambiaEntorno(PrincipalConstantes.AGENDA);
        lpc.getAgendaPanel().jtCitas.setRowSelectionInterval(0, 0);
        ((AgendaControlador) lpc.getAgendaPanel().getControlador()).verHC();

        HistoriaClinicaPanel lhc = lpc.getHistoriaClinicaPanel();
        assertEquals("Lucía", lhc.jtfNombre.getText());
        assertEquals("Primera consulta", lhc.jtpObservacionesCita.getText());
        // The history is expected to show two questionnaire cells and one entry in the visit
        // history.
        assertEquals(2, lhc.jpCuestionariosRealizados.getComponentCount());
        assertEquals(1, lhc.jlVisitasHistorico.getModel().getSize());

        // Each text goes to its own record: visit notes, patient observations and appointment
        // observations. They are only stored by leaving the module in the next step.
        lhc.jtpVisitaDetalle.setText("Notas de la visita");
        lhc.jtpObservacionesPaciente.setText("Observaciones del paciente");
        lhc.jtpObservacionesCita.setText("Consulta revisada");
        lpc.cambiaEntorno(PrincipalConstantes.AGENDA);

        assertEquals("Notas de la visita", new VisitasPacienteLogica().listarVisitas(ipPaciente.getNRegPaciente())[0].getObservaciones());
        assertEquals("Observaciones del paciente", new PacientesLogica().listarPacientes(null)[0].getObservaciones());
        // Appointments are listed for the professional and for today at 00:00.
        assertEquals("Consulta revisada", new CitasLogica().listarCitas(ipProfesional.getNRegProfesional(),
                UtilidadesFecha.setHoraMinuto(new Date(), 0, 0))[0].getObservaciones());

        //De vuelta, el panel está vacío y salir de nuevo no borra las notas
        lpc.cambiaEntorno(PrincipalConstantes.HISTORIA_CLINICA);
        lpc.cambiaEntorno(PrincipalConstantes.AGENDA);
        assertEquals("Notas de la visita", new VisitasPacienteLogica().listarVisitas(ipPaciente.getNRegPaciente())[0].getObservaciones());

        //Por el buscador, se muestran de nuevo
        lpc.cambiaEntorno(PrincipalConstantes.HISTORIA_CLINICA);
        // The search dialog selects its first row and confirms; buscarPaciente opens it and then
        // reloads the panel.
        Dialogos.alAbrir(ad -> {
            Dialogos.busca(ad, JTable.class, null).setRowSelectionInterval(0, 0);
            Dialogos.pulsa(ad, "Seleccionar");
        });
        lhc.getControlador().buscarPaciente();
        assertEquals("Notas de la visita", lhc.jtpVisitaDetalle.getText());
        assertEquals("Observaciones del paciente", lhc.jtpObservacionesPaciente.getText());

        //Con el paciente mantenido, lo escrito al volver al módulo también se guarda al salir
        lhc.jcbMantenerPaciente.setSelected(true);
        lpc.cambiaEntorno(PrincipalConstantes.AGENDA);
        lpc.cambiaEntorno(PrincipalConstantes.HISTORIA_CLINICA);
        lhc.jtpVisitaDetalle.setText("Notas escritas al volver");
        lpc.cambiaEntorno(PrincipalConstantes.AGENDA);
        assertEquals("Notas escritas al volver", new VisitasPacienteLogica().listarVisitas(ipPaciente.getNRegPaciente())[0].getObservaciones());
    }

    @Test
    public void usuarioAvisadoSoloSiCambiaSuHistoria() throws Exception {
        sesion("Usuario", "paciente1");
        PrincipalControlador lpc = ventanaPrincipal().getControlador();
        // The handler for the warning is registered up front, so its Future shows whether any
        // warning appeared.
        Future<String> lfAviso = Dialogos.responde("Cerrar");
        lpc.cambiaEntorno(PrincipalConstantes.HISTORIA_CLINICA);
        lpc.cambiaEntorno(PrincipalConstantes.GRAFICOS);
        // Visiting and leaving without changes must raise no warning.
        assertFalse(lfAviso.isDone());

        lpc.cambiaEntorno(PrincipalConstantes.HISTORIA_CLINICA);
        // A Usuario editing their own visit notes is warned on exit and nothing is stored.
        lpc.getHistoriaClinicaPanel().jtpVisitaDetalle.setText("Notas del paciente");
        lpc.cambiaEntorno(PrincipalConstantes.GRAFICOS);
        assertTrue(espera(lfAviso).contains("no dispone de los permisos necesarios"));
        assertEquals(0, new VisitasPacienteLogica().listarVisitas(ipPaciente.getNRegPaciente()).length);
    }

    @Test
    public void tecnicasAplicadasEImpresionDelListado() throws Exception {
        // This record already exists and is the one the dialog later deletes.
        TecnicaPaciente ltpBorrar = tecnica(null);
        HistoriaClinicaControlador lhc = historia();
        Set<String> lsPdfs = pdfs();
        // The handler adds a technique through a nested dialog, deletes the older record, prints
        // the list and accepts.
        Dialogos.alAbrir(ad -> {
            JTable ljt = Dialogos.busca(ad, JTable.class, null);
            //Alta
            Dialogos.pulsa(ad, "Insertar");
            // The nested handler is awaited so that the new row exists before the rows are
            // counted.
            espera(Dialogos.alAbrir(adTecnica -> {
                JComboBox ljcb = Dialogos.busca(adTecnica, JComboBox.class, null);
                ljcb.setSelectedIndex(0);
                List<JTextFieldLimit> llCampos = Dialogos.todos(adTecnica, JTextFieldLimit.class);
                // The first field receives 3 and the second receives 20; the later check reads 20
                // back as getTiempoAplicacion.
                llCampos.get(0).setText("3");
                llCampos.get(1).setText("20");
                Dialogos.busca(adTecnica, JTextPane.class, null).setText("Respiración diafragmática");
                Dialogos.pulsa(adTecnica, "Aceptar");
            }));
            // Pauses let the table and dialogs settle before the next check or click.
            Thread.sleep(300);
            assertEquals(2, ljt.getRowCount());
            //Borrado de la que había
            ljt.setRowSelectionInterval(0, 0);
            Dialogos.pulsa(ad, "Borrar");
            espera(Dialogos.responde("Si"));
            Thread.sleep(300);
            //Impresión del listado
            Dialogos.pulsa(ad, "Imprimir");
            espera(Dialogos.responde("Print"));
            Thread.sleep(300);
            Dialogos.pulsa(ad, "Aceptar");
        });
        lhc.abrirTecnicasPaciente();

        TecnicaPaciente[] latp = new TecnicasLogica().listarTecnicasPaciente(ipPaciente.getNRegPaciente());
        assertEquals(1, latp.length);
        assertEquals("Respiración diafragmática", latp[0].getObservaciones());
        assertEquals(Short.valueOf((short) 20), latp[0].getTiempoAplicacion());
        // The surviving record has a different NReg from the deleted one, so it is the new one.
        assertTrue(ltpBorrar.getNReg() != latp[0].getNReg());
        assertTrue(pdfNuevo(lsPdfs).contains("Relajación"));
    }

    @Test
    public void cuestionarioConEvaluacionYObservacionesImpreso() throws Exception {
        HistoriaClinicaControlador lhc = historia();
        Set<String> lsPdfs = pdfs();
        Dialogos.alAbrir(ad -> {
            CuestionariosRealizadosPanel lcrp = Dialogos.busca(ad, CuestionariosRealizadosPanel.class, null);
            // POMS is expected to be preselected; only the first four characters of its text are
            // compared.
            assertEquals("POMS", lcrp.jcbCuestionariosRealizados.getSelectedItem().toString().substring(0, 4));
            //El POMS muestra sus dos realizaciones
            lcrp.jtpEvaluacionCuestionarios.setText("Estado de ánimo estable");
            lcrp.jtpObservacionesCuestionarios.setText("Mejora del vigor");
            // The form is marked as changed explicitly, so Aceptar saves both texts.
            lcrp.getControlador().setCambios(true);
            Dialogos.pulsa(ad, "Aceptar");
        });
        CuestionarioPaciente lcpPoms = null;
        // Finds the POMS cell; every child is cast, so the container must hold only cells.
        for (Component lc : lhc.getPanel().jpCuestionariosRealizados.getComponents()) {
            if (((CeldaCuestionarioPanel) lc).getCuestionarioPaciente().getNombre().equals("POMS")) {
                lcpPoms = ((CeldaCuestionarioPanel) lc).getCuestionarioPaciente();
            }
        }
        lhc.abrirCuestionarios(lcpPoms);
        CuestionarioPaciente lcp = new CuestionariosPacienteLogica().obtenerCuestionarioPaciente("POMS", ipPaciente.getNRegPaciente());
        assertEquals("Estado de ánimo estable", lcp.getEvaluacion());
        assertEquals("Mejora del vigor", lcp.getObservaciones());

        //Impresión: evaluación y observaciones, cada una la suya
        Dialogos.alAbrir(ad -> {
            Dialogos.pulsa(ad, "Imprimir Cuestionario");
            espera(Dialogos.responde("Print"));
            espera(Dialogos.responde("Todos"));
            Thread.sleep(300);
            Dialogos.pulsa(ad, "Cancelar");
        });
        lhc.abrirCuestionarios(lcpPoms);
        String lsImpreso = pdfNuevo(lsPdfs);
        // The printed text is passed as the failure message so a mismatch shows what was printed.
        assertTrue(lsImpreso, lsImpreso.contains("Mejora del vigor"));
        assertTrue(lsImpreso.contains("Estado de ánimo estable"));
    }

    @Test
    public void imprimeHistoriaConTecnicasConYSinObservaciones() throws Exception {
        // Two applied techniques: one without observations and one with them.
        tecnica(null);
        tecnica("Buena respuesta");
        HistoriaClinicaControlador lhc = historia();
        Set<String> lsPdfs = pdfs();
        //Cancelada en el diálogo de impresión: no se imprime nada y no falla
        Dialogos.alAbrir(ad -> {
            Dialogos.pulsa(ad, "Cancel");
            espera(Dialogos.responde("Ninguno"));
            espera(Dialogos.responde("Ninguno"));
        });
        lhc.imprimir();
        // The second run prints, answering the same two prompts with "Ninguno".
        Dialogos.alAbrir(ad -> {
            Dialogos.pulsa(ad, "Print");
            espera(Dialogos.responde("Ninguno"));
            espera(Dialogos.responde("Ninguno"));
        });
        lhc.imprimir();
        String lsImpreso = pdfNuevo(lsPdfs);
        // The PDF must hold the observations of the technique that has them and the patient's
        // surname.
        assertTrue(lsImpreso, lsImpreso.contains("Buena respuesta"));
        assertTrue(lsImpreso.contains("García"));
    }
}
