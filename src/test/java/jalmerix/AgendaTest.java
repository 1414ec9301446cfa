/*
 * Drives the agenda and patient-search screens from a test thread. Each modal dialog is handled by
 * an action registered with Dialogos before the call that opens it, then checked through the
 * panels' public fields and CitasLogica. Every test gets a fresh patient and professional from
 * @Before, and appointments are built at whole hours on today's date.
 */
package jalmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jalmerix.datos.Cita;
import jalmerix.datos.Paciente;
import jalmerix.datos.Profesional;
import jalmerix.logicanegocio.CitasLogica;
import jalmerix.paneles.VentanaDialogoBase;
import jalmerix.paneles.agenda.AgendaControlador;
import jalmerix.paneles.agenda.AgendaPanel;
import jalmerix.paneles.agenda.CitaPanel;
import jalmerix.paneles.paciente.BuscadorPacientePanel;
import jalmerix.utilidades.UtilidadesFecha;

import java.util.Arrays;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

/**
 * Agenda: citas de un profesional por día, alta, modificación y borrado; buscador de pacientes
 */
public class AgendaTest extends PruebaBase {

    private Paciente ipPaciente;
    private Profesional ipProfesional;
    /**
     * Truncated to midnight so that listing by day and the whole-hour appointments all refer to
     * the same calendar day.
     */
    private Date idHoy = UtilidadesFecha.setHoraMinuto(new Date(), 0, 0);

    @Before
    public void datos() throws Exception {
        ipPaciente = paciente("Lucía", "García", "paciente1");
        ipProfesional = profesional("Elena", "Martín", "psico1");
    }

    /**
     * Places the appointment at aiHora:00 on the given day for the shared patient and
     * professional.
     */
    private Cita cita(Date adFecha, int aiHora, String asObservaciones) throws Exception {
        return cita(ipPaciente, ipProfesional, UtilidadesFecha.setHoraMinuto(adFecha, aiHora, 0), asObservaciones);
    }

    /**
     * Initialising the controller with null loads the professional combo and that day's
     * appointments before any assertion reads the table.
     */
    private AgendaPanel agenda() {
        AgendaPanel lap = new AgendaPanel();
        lap.getControlador().inicializa(null);
        return lap;
    }

    /**
     * Reads appointments straight through the business logic, independent of what the panel table
     * shows.
     */
    private Cita[] citasDeHoy() throws Exception {
        return new CitasLogica().listarCitas(ipProfesional.getNRegProfesional(), idHoy);
    }

    @Test
    public void citasDeUnProfesionalPorDia() throws Exception {
        // Inserted out of time order, and a third appointment goes on the next day, so the count
        // of 2 proves filtering by day.
        cita(idHoy, 11, "Segunda");
        cita(idHoy, 10, "Primera");
        cita(UtilidadesFecha.sumaDia(idHoy, 1), 10, null);
        AgendaPanel lap = agenda();
        assertEquals(ipProfesional.getNRegProfesional(), ((Profesional) lap.jcbProfesional.getSelectedItem()).getNRegProfesional());
        assertEquals(2, lap.jtCitas.getRowCount());
        // Column 1 shows the patient as "surname, name"; trim drops any padding the table model
        // adds.
        assertEquals("García, Lucía", String.valueOf(lap.jtCitas.getValueAt(0, 1)).trim());
        lap.jtCitas.setRowSelectionInterval(1, 1);
        // Selecting a row loads its observations into the text pane. Either note is accepted, so
        // the test does not depend on row order.
        assertTrue(Arrays.asList("Primera", "Segunda").contains(lap.jtpObservacionesCita.getText()));

        // Two days ahead has no appointments, so reloading must empty the table.
        lap.jCalendar.setDate(UtilidadesFecha.sumaDia(idHoy, 2));
        ((AgendaControlador) lap.getControlador()).cargarCitas();
        assertEquals(0, lap.jtCitas.getRowCount());
    }

    @Test
    public void creaCitaConBuscadorYConPacienteMantenido() throws Exception {
        //Un Ad_Restringido sin paciente elegido recibe el aviso (antes fallaba con el login del paciente)
        ControlAplicacion.setUsuariosGrupo(Arrays.asList("paciente1", "psico1"));
        AgendaPanel lap = agenda();
        // The dialog action is registered before insertar() because insertar opens a modal dialog
        // and blocks this thread until it closes.
        Dialogos.alAbrir(ad -> {
            Dialogos.pulsa(ad, "Aceptar");
            // Accepting with no patient chosen must raise the warning. The warning is answered on
            // another thread while this action waits for its text.
            assertTrue(espera(Dialogos.responde("Cerrar")).contains("Debe seleccionar un paciente para la cita."));
            Dialogos.pulsa(ad, "Buscar paciente");
            // The search dialog opens on top of the appointment dialog. Waiting on its future
            // keeps the outer action from going on before a patient is selected.
            espera(Dialogos.alAbrir(adBuscador -> {
                JTable ljt = Dialogos.busca(adBuscador, JTable.class, null);
                assertEquals(1, ljt.getRowCount());
                ljt.setRowSelectionInterval(0, 0);
                Dialogos.pulsa(adBuscador, "Seleccionar");
            }));
            // Gives the selection time to reach the appointment dialog before the date is set and
            // Accept is pressed.
            Thread.sleep(300);
            Dialogos.busca(ad, CitaPanel.class, null).jdFechaCitaHora.setDate(UtilidadesFecha.setHoraMinuto(idHoy, 10, 30));
            Dialogos.pulsa(ad, "Aceptar");
        });
        lap.getControlador().insertar();
        assertEquals(1, lap.jtCitas.getRowCount());

        //Con el paciente mantenido: a la misma hora se rechaza; a otra hora se guarda con su número de paciente
        ControlAplicacion.setPaciente(ipPaciente);
        Dialogos.alAbrir(ad -> {
            CitaPanel lcp = Dialogos.busca(ad, CitaPanel.class, null);
            lcp.jdFechaCitaHora.setDate(UtilidadesFecha.setHoraMinuto(idHoy, 10, 30));
            Dialogos.pulsa(ad, "Aceptar");
            assertTrue(espera(Dialogos.responde("Cerrar")).contains("Este paciente ya tiene una cita concertada a esa hora"));
            lcp.jdFechaCitaHora.setDate(UtilidadesFecha.setHoraMinuto(idHoy, 12, 0));
            Dialogos.pulsa(ad, "Aceptar");
        });
        lap.getControlador().insertar();
        Cita[] lac = citasDeHoy();
        assertEquals(2, lac.length);
        // Index 1 is the 12:00 appointment, listed after the 10:30 one.
        assertEquals("12:00", lac[1].getHoraString());
        assertEquals(ipPaciente.getNRegPaciente(), lac[1].getNRegPaciente());
    }

    @Test
    public void editaYBorraCita() throws Exception {
        cita(idHoy, 10, "Primera");
        AgendaPanel lap = agenda();
        lap.jtCitas.setRowSelectionInterval(0, 0);
        Dialogos.alAbrir(ad -> {
            Dialogos.busca(ad, CitaPanel.class, null).jtfMotivoCita.setText("Revisión");
            Dialogos.pulsa(ad, "Aceptar");
        });
        // Editing changes only the reason field, and the saved value is checked through
        // CitasLogica.
        lap.getControlador().editar();
        assertEquals("Revisión", citasDeHoy()[0].getMotivo());

        lap.jtCitas.setRowSelectionInterval(0, 0);
        // The "Si" answer is queued before borrar() so the confirmation dialog it opens is
        // accepted.
        Dialogos.responde("Si");
        lap.getControlador().borrar();
        assertEquals(0, citasDeHoy().length);
        assertEquals(0, lap.jtCitas.getRowCount());
    }

    @Test
    public void buscadorDePacientes() throws Exception {
        paciente("Sara", "Núñez", "paciente3");
        final BuscadorPacientePanel lbp = new BuscadorPacientePanel();
        Dialogos.alAbrir(ad -> {
            // The @Before patient and the one added here make 2 rows before any criteria are
            // entered.
            assertEquals(2, lbp.jtPacientes.getRowCount());
            // A partial first name matches just one of the two patients.
            lbp.jtfNombre.setText("Sar");
            Dialogos.pulsa(ad, "Buscar");
            Thread.sleep(300);
            assertEquals(1, lbp.jtPacientes.getRowCount());
            Dialogos.pulsa(ad, "Limpiar");
            Thread.sleep(300);
            lbp.jtfNumRegistroPersona.setText(String.valueOf(ipPaciente.getNRegPaciente()));
            Dialogos.pulsa(ad, "Buscar");
            Thread.sleep(300);
            assertEquals("Lucía", lbp.jtPacientes.getValueAt(0, 0));
            //Por login de Dravatro: uno desconocido se avisa; uno del grupo sin paciente local se da de alta
            lbp.jtfLoginDravatro.setText("nadie");
            Dialogos.pulsa(ad, "Buscar en Dravatro");
            assertTrue(espera(Dialogos.responde("Cerrar")).contains("No se ha encontrado ningún paciente"));
            lbp.jtfLoginDravatro.setText("paciente2");
            Dialogos.pulsa(ad, "Buscar en Dravatro");
            Thread.sleep(500);
            lbp.jtPacientes.setRowSelectionInterval(0, 0);
            Dialogos.pulsa(ad, "Seleccionar");
        });
        // Showing the modal dialog blocks here until the action presses Seleccionar. The chosen
        // patient is then read from the controller's returned data.
        VentanaDialogoBase lv = new VentanaDialogoBase((JFrame) null, VentanaDialogoBase.TAMANYO_850, "Paciente", lbp, null);
        lv.setVisible(true);
        Paciente lpMarcos = (Paciente) lbp.getControlador().getDatosDevueltos()[0];
        assertEquals("paciente2 Ruiz Gómez", lpMarcos.getLoginDravatro() + " " + lpMarcos.getApellido1() + " " + lpMarcos.getApellido2());
        lv.dispose();
    }
}
