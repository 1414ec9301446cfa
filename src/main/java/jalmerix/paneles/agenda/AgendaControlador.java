/*
 * Drives the agenda view. It fills the professional combo, lists the selected professional's
 * appointments for the calendar day in a read-only, single-selection table, and edits them through
 * a modal dialog. Insert, edit and delete each end in cambiosCitas, which hands CitasLogica one
 * array in the matching slot (inserted, deleted or modified) and then rebuilds the table with
 * cargarCitas. Listeners registered in the constructor show the selected appointment's
 * observations and open the editor on double click.
 */
package jalmerix.paneles.agenda;

import static jalmerix.constantes.MensajesConstantes.DEBE_SELECCIONAR_UNA_FILA;
import static jalmerix.constantes.MensajesConstantes.SEGURO_BORRAR_REGISTRO;
import static jalmerix.constantes.PrincipalConstantes.HISTORIA_CLINICA;

import jalmerix.ControlAplicacion;
import jalmerix.datos.Cita;
import jalmerix.datos.Profesional;
import jalmerix.datos.tipos.EstadosCitaTipo;
import jalmerix.logicanegocio.CitasLogica;
import jalmerix.logicanegocio.ProfesionalesLogica;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.VentanaDialogoBase;
import jalmerix.paneles.elementosPaneles.ModeloGeneralTabla;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.LoggerInterno;
import jalmerix.utilidades.UtilidadesDesplegable;
import jalmerix.utilidades.UtilidadesFecha;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Controlador de la agenda: citas del profesional seleccionado en el día elegido
 */
public class AgendaControlador extends ControladorBase {

    private static final Logger LOG = Logger.getLogger(AgendaControlador.class.getName());

    /**
     * The listeners are attached to the table and its selection model, both of which stay in place
     * when cargarCitas replaces the table model.
     */
    public AgendaControlador(AgendaPanel aapPanel) {
        super(aapPanel);
        //Al seleccionar una cita se muestran sus observaciones
        aapPanel.jtCitas.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Also runs when the selection is cleared; getCitaSeleccionada then yields null
                // and the observations pane is emptied.
                Cita lcCita = getCitaSeleccionada();
                getPanel().jtpObservacionesCita.setText(lcCita != null ? lcCita.getObservaciones() : "");
            }
        });
        //Con doble click se edita la cita
        aapPanel.jtCitas.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only an exact count of 2 edits; the first click of the pair has already selected
                // the row that editar reads.
                if (e.getClickCount() == 2) {
                    editar();
                }
            }
        });
    }

    @Override
    public AgendaPanel getPanel() {
        // The cast holds because the only constructor receives an AgendaPanel.
        return (AgendaPanel) super.getPanel();
    }

    /**
     * Carga los profesionales en el desplegable y las citas del seleccionado
     */
    @Override
    public void inicializa(Object[] aoArgs) {
        // Starts as an empty array so that, if listing throws, the combo still gets a valid empty
        // model with nothing selected.
        Profesional[] lapProfesionales = new Profesional[0];
        try {
            lapProfesionales = new ProfesionalesLogica().listarProfesionales(true);
        } catch (Exception ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error al listar profesionales.", ex);
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
        }
        // A non-empty DefaultComboBoxModel selects its first element, so without an application
        // professional the first one listed is shown.
        getPanel().jcbProfesional.setModel(new DefaultComboBoxModel<>(lapProfesionales));
        if (ControlAplicacion.getProfesional() != null) {
            UtilidadesDesplegable.setObjetoSeleccionado(getPanel().jcbProfesional, ControlAplicacion.getProfesional());
        }

        //Para que sólo pueda seleccionar una fila
        getPanel().jtCitas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //No se puede reordenar
        getPanel().jtCitas.getTableHeader().setReorderingAllowed(false);
        getPanel().jtCitas.setShowVerticalLines(false);

        // Called last so the appointments match the professional just selected.
        cargarCitas();
    }

    /**
     * Muestra las citas del profesional seleccionado en el día elegido en el calendario
     */
    public void cargarCitas() {
        // The day is normalised with setHoraMinuto(…, 0, 0), and insertar makes the same call, so
        // new appointments carry the same day value as the listing and the date label.
        Date ldDia = UtilidadesFecha.setHoraMinuto(getPanel().jCalendar.getDate(), 0, 0);
        Profesional lpProfesional = (Profesional) getPanel().jcbProfesional.getSelectedItem();
        Cita[] lacCitas = null;
        // With no professional selected, lacCitas stays null and the model is built from that null
        // array.
        if (lpProfesional != null) {
            try {
                lacCitas = new CitasLogica().listarCitas(lpProfesional.getNRegProfesional(), ldDia);
            } catch (Exception ex) {
                LoggerInterno.log(LOG, Level.SEVERE, "Error al listar citas.", ex);
                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
            }
        }
        // The three arrays are read index by index. For example, index 0 heads the column "Hora",
        // shows field "HoraString" and is not editable, so all three arrays must keep equal length
        // and order.
        String[] laCabecera = {"Hora", "Paciente", "Motivo", "Estado"};
        String[] lasCamposVisibles = {"HoraString", "Paciente", "Motivo", "EstadoTipo"};
        boolean[] labEditable = {false, false, false, false};
        getPanel().jtCitas.setModel(new ModeloGeneralTabla(laCabecera, lasCamposVisibles, lacCitas, labEditable));
        // A new model rebuilds the table's columns, so the 80-pixel cap on the hour column has to
        // be applied again after every setModel.
        getPanel().jtCitas.getColumnModel().getColumn(0).setMaxWidth(80);

        getPanel().jlFechaCitas.setText(UtilidadesFecha.getFechaString(ldDia, "dd-MM-yyyy"));
        // The old selection does not carry over to the reloaded rows, so its observations are
        // cleared.
        getPanel().jtpObservacionesCita.setText("");
    }

    /**
     * @return la cita de la fila seleccionada, o null si no hay ninguna
     */
    private Cita getCitaSeleccionada() {
        // getSelectedRow gives -1 with no selection, and the instanceof check also returns null
        // while the table holds any other kind of model.
        int liFila = getPanel().jtCitas.getSelectedRow();
        if (liFila < 0 || !(getPanel().jtCitas.getModel() instanceof ModeloGeneralTabla)) {
            return null;
        }
        // The selected row index is passed straight to the model, and the object it returns is
        // cast to Cita.
        return (Cita) ((ModeloGeneralTabla) getPanel().jtCitas.getModel()).getValueAt(liFila);
    }

    /**
     * Abre la cita en el panel de citas y devuelve la cita aceptada, o null si se cancela
     */
    private Cita abrirCita(Cita acCita) {
        CitaPanel lcpPanel = new CitaPanel();
        // The dialog is modal, so setVisible blocks until the dialog is hidden again.
        VentanaDialogoBase lVentana = new VentanaDialogoBase(ControlAplicacion.get().getVentanaPrincipal(),
                VentanaDialogoBase.TAMANYO_850, "Cita", lcpPanel, new Object[]{acCita});
        lVentana.setVisible(true);
        // Read after the dialog is hidden but before dispose. Null or empty data, which is what a
        // cancel or the window's X leaves, makes this method return null.
        Object[] laoDatos = lcpPanel.getControlador().getDatosDevueltos();
        lVentana.dispose();
        return laoDatos != null && laoDatos.length > 0 ? (Cita) laoDatos[0] : null;
    }

    /**
     * Guarda los cambios de citas y recarga la agenda
     */
    private void cambiosCitas(Cita[] aacInsertadas, Cita[] aacBorradas, Cita[] aacModificadas) {
        try {
            // Each call from this class fills only one of the three arrays and passes the other
            // two as null.
            new CitasLogica().cambiosCitas(aacInsertadas, aacBorradas, aacModificadas);
        } catch (Exception ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error guardando citas.", ex);
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
        }
        // Reloads even after an error, so the table is rebuilt from CitasLogica rather than left
        // showing the attempted change.
        cargarCitas();
    }

    @Override
    public void insertar() {
        Profesional lpProfesional = (Profesional) getPanel().jcbProfesional.getSelectedItem();
        if (lpProfesional == null) {
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, "Debe seleccionar un profesional");
            return;
        }
        // A new appointment is pre-filled with the selected professional, the normalised calendar
        // day and the PENDIENTE state narrowed to short.
        Cita lcCita = new Cita();
        lcCita.setNRegProfesional(lpProfesional.getNRegProfesional());
        lcCita.setFecha(UtilidadesFecha.setHoraMinuto(getPanel().jCalendar.getDate(), 0, 0));
        lcCita.setEstado((short) EstadosCitaTipo.PENDIENTE.getValor());
        lcCita = abrirCita(lcCita);
        if (lcCita != null) {
            // Saved only when the dialog returns an appointment, so cancelling leaves the agenda
            // untouched.
            cambiosCitas(new Cita[]{lcCita}, null, null);
        }
    }

    @Override
    public void editar() {
        Cita lcCita = getCitaSeleccionada();
        if (lcCita == null) {
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, DEBE_SELECCIONAR_UNA_FILA);
            return;
        }
        lcCita = abrirCita(lcCita);
        if (lcCita != null) {
            cambiosCitas(null, null, new Cita[]{lcCita});
        }
    }

    @Override
    public void borrar() {
        Cita lcCita = getCitaSeleccionada();
        if (lcCita == null) {
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, DEBE_SELECCIONAR_UNA_FILA);
        } else if (MensajeDialog.muestraMensaje(MensajeDialog.BOTON_SI_NO, MensajeDialog.TIPO_MENSAJE_PREGUNTA, SEGURO_BORRAR_REGISTRO) == MensajeDialog.OPCION_SI_ACEPTAR) {
            // Deletion runs only when the confirmation returns OPCION_SI_ACEPTAR, and any other
            // answer does nothing.
            cambiosCitas(null, new Cita[]{lcCita}, null);
        }
    }

    /**
     * Abre la historia clínica del paciente de la cita seleccionada
     */
    public void verHC() {
        Cita lcCita = getCitaSeleccionada();
        if (lcCita == null) {
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, DEBE_SELECCIONAR_UNA_FILA);
            return;
        }
        // The selected Cita itself is handed to the main window's controller together with
        // HISTORIA_CLINICA.
        ControlAplicacion.get().getVentanaPrincipal().getControlador().cambiaEntorno(HISTORIA_CLINICA, lcCita);
    }

    /**
     * Los cambios de la agenda se guardan al momento
     */
    @Override
    public void guardar() {
    }
}
