/*
 * Drives the maintenance dialogs for patients, professionals and the technique catalog through
 * ControlAplicacion's menu actions. Handlers registered with Dialogos.alAbrir fill forms, edit
 * tables and answer the validation messages. Results are then checked through the logic classes
 * and the technique catalog. The static helpers aceptaConLogin, enEdt and fila do the repeated
 * steps.
 */
package jalmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jalmerix.datos.Paciente;
import jalmerix.datos.Profesional;
import jalmerix.datos.Tecnica;
import jalmerix.datos.interfaces.DatoDesplegableInterfaz;
import jalmerix.logicanegocio.PacientesLogica;
import jalmerix.logicanegocio.ProfesionalesLogica;
import jalmerix.logicanegocio.TecnicasLogica;
import jalmerix.paneles.mantenimiento.MantenimientoDatosPersonalesPanel;
import jalmerix.utilidades.UtilidadesDesplegable;

import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Módulo de mantenimiento: pacientes, profesionales y catálogo de técnicas, desde sus menús
 */
public class MantenimientoTest extends PruebaBase {

    /** Escribe el login en el formulario de datos personales, pulsa Aceptar y devuelve el mensaje mostrado */
    static String aceptaConLogin(JDialog ad, String asLogin) throws Exception {
        // Only paciente2 and psico2 are accepted, so for them no message is awaited and null is
        // returned. Any other login waits for the message dialog, closes it with "Cerrar" and
        // returns its text; an empty login, for example, yields the message asking for a login.
        Dialogos.busca(ad, MantenimientoDatosPersonalesPanel.class, null).jtfLoginDravatro.setText(asLogin);
        Dialogos.pulsa(ad, "Aceptar");
        return asLogin.equals("paciente2") || asLogin.equals("psico2") ? null : espera(Dialogos.responde("Cerrar"));
    }

    static void enEdt(Runnable ar) throws Exception {
        // Runs table edits on the event thread and waits for them to finish.
        SwingUtilities.invokeAndWait(ar);
    }

    /**
     * Returns the first row in which any column's string value equals the text, or -1 if none
     * does; null cells compare as "null".
     */
    static int fila(JTable ajt, String asTexto) {
        for (int li = 0; li < ajt.getRowCount(); li++) {
            for (int lj = 0; lj < ajt.getColumnCount(); lj++) {
                if (asTexto.equals(String.valueOf(ajt.getValueAt(li, lj)))) {
                    return li;
                }
            }
        }
        return -1;
    }

    @Test
    public void insertaPacienteConLoginDeDravatro() throws Exception {
        paciente("Lucía", "García", "paciente1");
        Dialogos.alAbrir(ad -> {
            // A rejected login keeps the form open, so the handler tries an empty, an unknown and
            // a duplicate login before a valid one.
            assertTrue(aceptaConLogin(ad, "").contains("Debe especificar el login de la plataforma Dravatro"));
            assertTrue(aceptaConLogin(ad, "nadie").contains("No se encuentra ningún usuario en la plataforma Dravatro"));
            assertTrue(aceptaConLogin(ad, "paciente1").contains("Ya existe un usuario con ese login"));
            aceptaConLogin(ad, "paciente2");
        });
        ControlAplicacion.get().insertarPaciente();

        // The new patient is the second one listed; its names are expected to be filled although
        // only the login was typed.
        Paciente lp = new PacientesLogica().listarPacientes(null)[1];
        assertEquals("paciente2 Marcos Ruiz", lp.getLoginDravatro() + " " + lp.getNombre() + " " + lp.getApellido1());
        assertEquals("Gómez", lp.getApellido2());
    }

    @Test
    public void listadoPacientesGuardaCambiosYNoBorraConDatos() throws Exception {
        Paciente lpConCita = paciente("Lucía", "García", "paciente1");
        paciente("Sara", "Núñez", "paciente3");
        Profesional lpr = profesional("Elena", "Martín", "psico1");
        // The appointment means Lucía's deletion must be refused when saving.
        cita(lpConCita, lpr, new Date(), null);

        Dialogos.alAbrir(ad -> {
            final JTable ljt = Dialogos.busca(ad, JTable.class, null);
            //Insertar
            Dialogos.pulsa(ad, "Insertar");
            espera(Dialogos.alAbrir(adNuevo -> aceptaConLogin(adNuevo, "paciente2")));
            //Desactivar en la tabla
            enEdt(() -> ljt.setValueAt(Boolean.FALSE, fila(ljt, "Sara"), 4));
            //Borrar el que tiene una cita
            enEdt(() -> ljt.setRowSelectionInterval(fila(ljt, "Lucía"), fila(ljt, "Lucía")));
            Dialogos.pulsa(ad, "Borrar");
            assertTrue(espera(Dialogos.responde("Si")).contains("¿Está seguro de borrar el registro seleccionado?"));
            Thread.sleep(300);
            // Three rows (Lucía, Sara and the new patient) minus the deleted one leaves two.
            assertEquals(2, ljt.getRowCount());
            Dialogos.pulsa(ad, "Aceptar");
            // Saving reports that the patient cannot be deleted, yet the expected final state
            // keeps the insertion and Sara's deactivation.
            assertTrue(espera(Dialogos.responde("Cerrar")).contains("No se puede borrar el paciente"));
        });
        ControlAplicacion.get().mantenimientoListadoPacientes();

        StringBuilder lsb = new StringBuilder();
        for (Paciente lp : new PacientesLogica().listarPacientes(null)) {
            lsb.append(lp.getNombre()).append(':').append(lp.getActivo()).append(' ');
        }
        assertEquals("Lucía:true Sara:false Marcos:true ", lsb.toString());
    }

    static final String OBSERVACIONES = "Terapia cognitivo-conductual y de aceptación";

    @Test
    public void insertaYListaProfesionales() throws Exception {
        ventanaPrincipal();
        Profesional lpConCita = profesional("Elena", "Martín", "psico1");
        Paciente lp = paciente("Lucía", "García", "paciente1");
        cita(lp, lpConCita, new Date(), null);

        lpConCita.setPasaporte("X1234567");
        // The passport is stored on the existing professional through the third array, so that a
        // duplicate passport can be tried.
        new ProfesionalesLogica().cambiosProfesionales(null, null, new Profesional[]{lpConCita});

        Dialogos.alAbrir(ad -> {
            assertTrue(aceptaConLogin(ad, "nadie").contains("No se encuentra ningún usuario en la plataforma Dravatro"));
            MantenimientoDatosPersonalesPanel lpDatos = Dialogos.busca(ad, MantenimientoDatosPersonalesPanel.class, null);
            lpDatos.jtfPasaporte.setText("X1234567");
            lpDatos.jtfLoginDravatro.setText("psico2");
            Dialogos.pulsa(ad, "Aceptar");
            // The same passport is refused; the field is then cleared and observations are added
            // before a valid login is accepted.
            assertTrue(espera(Dialogos.responde("Cerrar")).contains("Ya existe un usuario con ese pasaporte"));
            lpDatos.jtfPasaporte.setText("");
            Dialogos.busca(ad, JTextPane.class, null).setText(OBSERVACIONES);
            aceptaConLogin(ad, "psico2");
        });
        ControlAplicacion.get().insertarProfesional();
        // The new professional is the second one listed and is expected to be named Jorge Vidal
        // Ortega.
        Profesional lpJorge = new ProfesionalesLogica().listarProfesionales(false)[1];
        assertEquals("Jorge Vidal Ortega", lpJorge.getNombre() + " " + lpJorge.getApellido1() + " " + lpJorge.getApellido2());
        assertEquals(OBSERVACIONES, lpJorge.getObservaciones());

        Dialogos.alAbrir(ad -> {
            final JTable ljt = Dialogos.busca(ad, JTable.class, null);
            // Column 3 of the professionals table holds the active flag.
            enEdt(() -> ljt.setValueAt(Boolean.FALSE, fila(ljt, "Jorge"), 3));
            enEdt(() -> ljt.setRowSelectionInterval(fila(ljt, "Elena"), fila(ljt, "Elena")));
            Dialogos.pulsa(ad, "Borrar");
            espera(Dialogos.responde("Si"));
            Dialogos.pulsa(ad, "Aceptar");
            assertTrue(espera(Dialogos.responde("Cerrar")).contains("No se puede borrar el profesional"));
        });
        ControlAplicacion.get().mantenimientoListadoProfesionales();
        // Only Elena stays active: Jorge was deactivated and Elena's deletion was refused because
        // she has an appointment.
        Profesional[] lapActivos = new ProfesionalesLogica().listarProfesionales(true);
        assertEquals(1, lapActivos.length);
        assertEquals("Elena", lapActivos[0].getNombre());
    }

    @Test
    public void catalogoDeTecnicas() throws Exception {
        Tecnica lt = new Tecnica();
        lt.setCodigo("HIP");
        lt.setNombre("Hipnosis");
        lt.setActivo(true);
        Tecnica ltBorrar = new Tecnica();
        ltBorrar.setCodigo("OLD");
        ltBorrar.setNombre("Antigua");
        ltBorrar.setActivo(true);
        new TecnicasLogica().cambiosTecnicas(new Tecnica[]{lt, ltBorrar}, null, null);
        // Both new techniques are in the catalog before the dialog opens.
        assertEquals(2, UtilidadesDesplegable.getCatalogoBBDD("tecnicas", false).length);

        Dialogos.alAbrir(ad -> {
            final JTable ljt = Dialogos.busca(ad, JTable.class, null);
            Dialogos.pulsa(ad, "Insertar");
            Thread.sleep(300);
            // The inserted row is the last one; the test relies on Insertar leaving a cell editor
            // open, which it cancels before validating.
            final int liNueva = ljt.getRowCount() - 1;
            enEdt(() -> ljt.getCellEditor().cancelCellEditing());
            Dialogos.pulsa(ad, "Aceptar");
            // The empty code is rejected first, then the duplicate HIP, then the row is saved as
            // REL together with the HIP rename and the OLD deletion.
            assertTrue(espera(Dialogos.responde("Cerrar")).contains("Debe especificar el código."));
            enEdt(() -> {
                ljt.setValueAt("HIP", liNueva, 0);
                ljt.setValueAt("Relajación", liNueva, 1);
            });
            Dialogos.pulsa(ad, "Aceptar");
            assertTrue(espera(Dialogos.responde("Cerrar")).contains("El código no puede estar repetido."));
            enEdt(() -> {
                ljt.setValueAt("REL", liNueva, 0);
                ljt.setValueAt("Hipnosis clínica", fila(ljt, "HIP"), 1);
                ljt.setRowSelectionInterval(fila(ljt, "OLD"), fila(ljt, "OLD"));
            });
            Dialogos.pulsa(ad, "Borrar");
            espera(Dialogos.responde("Si"));
            Dialogos.pulsa(ad, "Aceptar");
        });
        ControlAplicacion.get().mantenimientoListadoTecnicas();

        StringBuilder lsb = new StringBuilder();
        for (DatoDesplegableInterfaz lddTecnica : UtilidadesDesplegable.getCatalogoBBDD("tecnicas", false)) {
            lsb.append(lddTecnica).append(';');
        }
        // The catalog ends with the renamed HIP and the new REL, and OLD is gone.
        assertEquals("Hipnosis clínica;Relajación;", lsb.toString());
    }
}
