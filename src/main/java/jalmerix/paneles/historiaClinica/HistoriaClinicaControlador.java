/*
 * Drives the clinical-history screen. It loads a patient from an appointment, from the search
 * dialog or, for the "Usuario" profile, by matching the application login, then fills the panel's
 * fields and builds the visit list, the questionnaire cells and the technique cells. The fields
 * ipPaciente, icCita and ivpVisitaSeleccionada are shared state that the load, display and save
 * methods all read. The usual path is inicializa or cargarPaciente, then
 * cargarDatosClinicosPaciente, then mostrarDatos, which shows the selected visit's detail. Mouse
 * clicks switch visits or open dialogs, guardar writes back changed observations, and imprimir
 * prints what is loaded; guardar and guardarDetalleVisita persist nothing under the "Usuario"
 * profile.
 */
package jalmerix.paneles.historiaClinica;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.CatalogosPropertiesConstantes;
import jalmerix.constantes.EtiquetasConstantes;
import jalmerix.constantes.FechasConstantes;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.dao.PacientesDao;
import jalmerix.datos.Cita;
import jalmerix.datos.CuestionarioPaciente;
import jalmerix.datos.Paciente;
import jalmerix.datos.TecnicaPaciente;
import jalmerix.datos.VisitaPaciente;
import jalmerix.datos.excepciones.NoConexionExcepcion;
import jalmerix.logicanegocio.CitasLogica;
import jalmerix.logicanegocio.PacientesLogica;
import jalmerix.logicanegocio.TecnicasLogica;
import jalmerix.logicanegocio.VisitasPacienteLogica;
import jalmerix.logicanegocio.WSLogica;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.VentanaDialogoBase;
import jalmerix.paneles.cuestionarios.CeldaCuestionarioPanel;
import jalmerix.paneles.cuestionarios.CuestionariosRealizadosPanel;
import jalmerix.paneles.paciente.BuscadorPacientePanel;
import jalmerix.paneles.tecnicas.ListadoTecnicasPacientePanel;
import jalmerix.paneles.tecnicas.TecnicaPacientePanel;
import jalmerix.paneles.tecnicas.TecnicaPacienteResumenPanel;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.Impresora;
import jalmerix.utilidades.LoggerInterno;
import jalmerix.utilidades.UtilidadDAO;
import jalmerix.utilidades.UtilidadesDesplegable;
import jalmerix.utilidades.UtilidadesFecha;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.ListModel;
import javax.swing.border.TitledBorder;

/**
 * Esta clase implementa la lógica de navegación de {@code HistoriaClinicaPanel}.
 * @see MouseListener
 * @see ControladorBase
 * @see HistoriaClinicaPanel
 */
public class HistoriaClinicaControlador extends ControladorBase implements MouseListener{

    /**
     * Identificador logger.
     */
     private final static Logger LOG =
             Logger.getLogger(HistoriaClinicaControlador.class.getName());

    /**
     * Patient currently shown; null means none is loaded, in which case the visit and technique
     * loaders do nothing and imprimir only shows a message.
     */
    private Paciente  ipPaciente;
    /**
     * Appointment loaded with the patient; when null the appointment observations field is
     * disabled and guardar skips it.
     */
    private Cita      icCita;
    /**
     * Visit whose observations are in jtpVisitaDetalle; guardarDetalleVisita writes the text back
     * into this object, so it must only be switched after saving, as mouseClicked does.
     */
    private VisitaPaciente    ivpVisitaSeleccionada;
    /**
     * Full questionnaire array from the web service, before filtrarActivos; reset to null at the
     * start of each cargarCuestionariosWS, passed whole to the questionnaires dialog and read by
     * imprimir.
     */
    private CuestionarioPaciente[] iacpCuestionariosPaciente;
    /**
     * Techniques listed for the patient by cargarTecnicasPaciente; null or empty skips the
     * technique section of imprimir.
     */
    private TecnicaPaciente[] iatpTecnicasPaciente;
    /**
     * Set only when a "Usuario" profile login matches no patient; once non-null, inicializa no
     * longer repeats the patient lookup.
     */
    private String login;
    
    /**
     * Constructor de {@code HistoriaClinicaControlador}.
     * @param ahcPanel Panel al que acompaña {@code HistoriaClinicaControlador}.
     */
    public HistoriaClinicaControlador(HistoriaClinicaPanel ahcPanel) {
        // The base class keeps the panel; getPanel casts it back to HistoriaClinicaPanel.
        super(ahcPanel);
      }
    
    /**
     * Fills the marital-status combo and takes the appointment, and its patient, from aoArgs[0]
     * when given. For the "Usuario" profile with no patient yet, it looks up the patient whose
     * getLoginDravatro equals the application login. It ends with mostrarDatos and registers this
     * controller as mouse listener on the visit list and the questionnaire panel. The unchecked
     * warning comes from the raw DefaultComboBoxModel.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void inicializa(Object[] aoArgs) {
        // Cargar catálogos
        getPanel().jcbEstadoCivil.setModel(new DefaultComboBoxModel(
                UtilidadesDesplegable.getCatalogoProp(CatalogosPropertiesConstantes.ESTADO_CIVIL,
                                    true)));
        
        // Parámetros de entrada
        if ( aoArgs != null) {
            if ( aoArgs.length > 0 ) {
                // A null first argument leaves both icCita and ipPaciente untouched.
                icCita = (Cita) aoArgs[0];
                if ( icCita != null ) {
                    ipPaciente = icCita.getPaciente();
                }
            }
        }
        
        // The profile is trimmed and compared ignoring case everywhere, so " Usuario " and
        // "usuario" both take the restricted path.
        String perfil = ControlAplicacion.getPerfil();
        String login_app = ControlAplicacion.getUsuario();
        
        // Runs only for the "Usuario" profile when no patient came with the appointment and no
        // earlier failed lookup has stored login.
        if (perfil.trim().equalsIgnoreCase("Usuario") && ipPaciente == null && login == null) {
        	Connection conn = null;
        	Paciente[] pacientes = null;
        	try {
        		conn = UtilidadDAO.getConexion();
        		PacientesDao pacDao = new PacientesDao(conn);
        		// Every patient is fetched and then matched in memory by login.
        		pacientes = pacDao.listarPacientes();
        	} catch (NoConexionExcepcion | SQLException e) {
        		MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
	    	            MensajeDialog.TIPO_MENSAJE_ERROR, 
	    	            MensajesConstantes.NO_HAY_CONEXION_A_LA_BBDD);
        		// A connection failure reports the error and continues with an empty array, so the
        		// no-match branch below runs.
        		pacientes = new Paciente[0];
        	}
        	Paciente pac = null;
        	boolean success=false;
        	// The loop does not stop at a match: each matching patient is loaded through
        	// cargarPaciente, so with duplicate logins the last match stays loaded. Only the
        	// application login is trimmed; getLoginDravatro is compared as stored, ignoring case.
        	for (Paciente l: pacientes) {
        		pac=l;
        		if (login_app.trim().equalsIgnoreCase(pac.getLoginDravatro())) {
        			ipPaciente = pac;
        			cargarPaciente(null,pac);
        			success = true;
        		}
        	}
        	if (!success) {
        		// No patient matched. The login is remembered and the screen is loaded empty
        		// through cargarPaciente(null, null), which does not clear panels for this profile
        		// and still fetches questionnaires by the application login. The observation and
        		// visit widgets are then made read-only.
        		login = ControlAplicacion.getUsuario();
        		cargarPaciente(null, null);
        		getPanel().jtpObservacionesPaciente.setEditable(false);
        		getPanel().jpVisitas.setEnabled(false);
        		getPanel().jpVisitaDetalle.setEnabled(false);
        		getPanel().jtpVisitaDetalle.setEditable(false);
        		getPanel().jtpObservacionesPaciente.setEnabled(false);   		
        		getPanel().jtpVisitaDetalle.setEnabled(false); 
        	}
        	//la opción mantener paciente nunca debe estar habilitada para un perfil Usuario
        	getPanel().jcbMantenerPaciente.setSelected(true);
        	// Keep-patient stays ticked and locked, so getCambios publishes this profile's
        	// patient, possibly null, to ControlAplicacion.
        	getPanel().jcbMantenerPaciente.setEnabled(false);
        	getPanel().jbBuscar.setEnabled(false);
        }
        // For other profiles no clinical data is loaded here; mostrarDatos only fills the
        // appointment and patient fields and the detail of any selected visit.
        mostrarDatos();
        // Technique summaries and questionnaire cells get their own listener when they are built;
        // this one lets a double click on the empty questionnaire area open the dialog.
        getPanel().jlVisitasHistorico.addMouseListener(this);
        getPanel().jpCuestionariosRealizados.addMouseListener(this);
    }

    /**
     * Método para obtener el panel correspondiente.
     * @return Instancia de {@code HistoriaClinicaPanel}.
     */
    @Override
    public HistoriaClinicaPanel getPanel() {
        // Narrows the base panel so the fields of HistoriaClinicaPanel can be reached.
        return (HistoriaClinicaPanel)super.getPanel();
    }

    /**
     * Saves the visit detail first through guardarDetalleVisita, then the appointment and patient
     * observations when their text differs from the stored value. Under the "Usuario" profile
     * nothing is persisted: differing text in any of the three fields sets error, which shows a
     * single DATOS_NO_GUARDADOS message at the end. Persistence failures are logged and shown per
     * item and do not stop the remaining saves.
     */
    @Override
    public void guardar() {
        String perfil = ControlAplicacion.getPerfil();
        // Detalle de visitas
        guardarDetalleVisita();
        boolean error = false;
        // Observaciones de la Cita
        if (getPanel().jtpObservacionesCita.getText() != null) {
            if (icCita != null) {

                // Compared with the stored value as is, so a null stored observation counts as
                // different even when the field is empty.
                if (!getPanel().jtpObservacionesCita.getText().equals(icCita.getObservaciones())) {
                    
                    if (!perfil.trim().equalsIgnoreCase("Usuario")) {
                        // The in-memory appointment is updated before the call, so it keeps the
                        // new text even if actualizarObservaciones throws.
                        icCita.setObservaciones(getPanel().jtpObservacionesCita.getText());
                        CitasLogica lvpLogica = new CitasLogica();
                        try {
                            lvpLogica.actualizarObservaciones(icCita);
                        } catch (Exception ex) {
                            LoggerInterno.log(LOG, Level.SEVERE, "Error guardando observaciones de la cita.", ex);
                            MensajeDialog.muestraMensaje(
                               MensajeDialog.BOTON_CERRAR, 
                               MensajeDialog.TIPO_MENSAJE_ERROR, 
                               ex.getMessage());
                       }   
                   }
                    else
                    	error=true;
                }
            }
        }
        // Observaciones del Paciente
        if (getPanel().jtpObservacionesPaciente.getText() != null) {
            if (ipPaciente != null) {
            	// A null stored observation is treated as empty, so an untouched empty field is
            	// not a change.
            	if (!getPanel().jtpObservacionesPaciente.getText().equals(ipPaciente.getObservaciones() != null ? ipPaciente.getObservaciones() : "")) {
                    
            		if (!perfil.trim().equalsIgnoreCase("Usuario")) {
                    ipPaciente.setObservaciones(getPanel().jtpObservacionesPaciente.getText());

                    PacientesLogica lpLogica = new PacientesLogica();
                    try {
                        lpLogica.actualizarObservaciones(ipPaciente);
                    } catch (Exception ex) {
                        LoggerInterno.log(LOG, Level.SEVERE, "Error guardando paciente.", ex);
                        MensajeDialog.muestraMensaje(
                                MensajeDialog.BOTON_CERRAR, 
                                MensajeDialog.TIPO_MENSAJE_ERROR, 
                                ex.getMessage());
                    }
                }
                    else
                    	error=true;
            }
        }
        }
        // Observaciones de la Visita
        if (getPanel().jtpVisitaDetalle.getText() != null) {
            if (ipPaciente != null) {
            	// Visit text is checked here only to flag the "Usuario" profile; for other
            	// profiles guardarDetalleVisita has already saved it above.
            	if (!getPanel().jtpVisitaDetalle.getText().equals(ivpVisitaSeleccionada != null && ivpVisitaSeleccionada.getObservaciones() != null ? ivpVisitaSeleccionada.getObservaciones() : "")) {
                    
            		if (perfil.trim().equalsIgnoreCase("Usuario"))
            			error=true;
            }
        }
        }
        if (error) {
            MensajeDialog.muestraMensaje(
            		MensajeDialog.BOTON_CERRAR, 
            		MensajeDialog.TIPO_MENSAJE_ERROR, 
                    MensajesConstantes.DATOS_NO_GUARDADOS); 	
        }
    }

    /**
     * Carga los datos de un paciente determinado.
     * @param acCita Próxima cita del paciente.
     * @param apPaciente Paciente.
     */
    public void cargarPaciente(Cita acCita, Paciente apPaciente) {
        // Replaces both icCita and ipPaciente, nulls included, then rebuilds the screen: clear,
        // enable appointment observations only when there is an appointment, load visits,
        // questionnaires and techniques, and display. Any Throwable is logged and shown, which can
        // leave the screen partly filled.
        try {
            icCita    = acCita;
            ipPaciente = apPaciente;
            
            // Only profiles other than "Usuario" clear the panels first; the "Usuario" profile
            // keeps its read-only widget state and current field values.
            String perfil = ControlAplicacion.getPerfil();
            // Se limpia información del panel
            if (!perfil.trim().equalsIgnoreCase("Usuario")) 
                limpiarPaneles();
            
            if (icCita == null) {
                getPanel().jtpObservacionesCita.setEnabled(false);
            } else {
                getPanel().jtpObservacionesCita.setEnabled(true);
            }
            
            // Carga los datos clínicos del paciente (histórico de visitas, cuestionarios, técnicas)
            cargarDatosClinicosPaciente();
            
            mostrarDatos();
        } catch (Throwable th) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error cargando datos del paciente.", th);
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                                MensajeDialog.TIPO_MENSAJE_ERROR, th.getMessage());
        }
    }

    /**
     * Carga los datos clínicos del paciente:
     * visitas, cuestionarios y técnicas.
     */
    public void cargarDatosClinicosPaciente() {
        // Visits stay null when there is no patient or the lookup fails; cargarVisitaHoy accepts
        // null and then returns only the new visit for today.
        VisitaPaciente[] lavpVisitas = null;
        try {
            // Lista de visitas
            if (ipPaciente != null) {
                VisitasPacienteLogica lvpLogica = new VisitasPacienteLogica();
                lavpVisitas = lvpLogica.listarVisitas(ipPaciente.getNRegPaciente());
            }
        } catch(ParseException ex) {
            // A date parsing error is only logged, with no dialog, unlike other failures here.
            LoggerInterno.log(LOG, Level.SEVERE, "Error al parsear fechas.", ex);
        } catch (Exception ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error al buscar los datos de las visitas del paciente.", ex);
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                                MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
        }
        // Se añade visita a "hoy", para que sea la visita por defecto.
        if (ipPaciente != null) {
            // Index 0 is the prepended visit for today when one was added, otherwise the first
            // visit in the order listarVisitas returned. Selecting it programmatically fires no
            // mouse event, so its detail is shown later by mostrarDatos.
            lavpVisitas = cargarVisitaHoy(lavpVisitas);
            getPanel().jlVisitasHistorico.setListData(lavpVisitas);
            getPanel().jlVisitasHistorico.setSelectedIndex(0);
        }
        // Se carga el WS de Dravatro para ver si hay datos de cuestionarios realizados
        cargarCuestionariosWS();
        // Se cargan las técnicas aplicadas
        if (ipPaciente != null) {
            cargarTecnicasPaciente();
        }
    }
    
    /**
     * Returns the visits with a new, unsaved visit for the current date prepended when
     * comparaFechas finds none on today. For example [yesterday, last week] becomes [today,
     * yesterday, last week], while a list already holding today's visit keeps its order. The new
     * visit has no NReg, so guardarDetalleVisita inserts it, and it takes the current appointment
     * and professional registration numbers when present. Reads ipPaciente, so callers check it is
     * not null first.
     */
    private  VisitaPaciente[] cargarVisitaHoy(VisitaPaciente[] aaVisitasPac) {
        boolean lbExisteHoy  = false;
        
        if ((aaVisitasPac != null) && (aaVisitasPac.length > 0)) {
            for(int li = 0; li < aaVisitasPac.length; li++) {
                if (UtilidadesFecha.comparaFechas(
                        aaVisitasPac[li].getFechaVisita(), UtilidadesFecha.getFecha())) {
                    lbExisteHoy = true;
                    // The first visit on today's date is enough.
                    break;
                }
            }
        }
        ArrayList<VisitaPaciente> laLista = new ArrayList<>();
        if (!lbExisteHoy) {
            VisitaPaciente lvpHoy = new VisitaPaciente();
            lvpHoy.setFechaVisita( UtilidadesFecha.getFecha());
            lvpHoy.setNRegPaciente(ipPaciente.getNRegPaciente());
            lvpHoy.setNRegCita(icCita != null ? icCita.getNReg() : null);
            lvpHoy.setNRegProfesional(ControlAplicacion.getProfesional() != null
                                         ? ControlAplicacion.getProfesional().getNRegProfesional()
                                         : null);
            // Empty observations make the new visit equal to an empty detail field, so it is only
            // inserted once some text is typed.
            lvpHoy.setObservaciones("");
            laLista.add(lvpHoy);
        }
        if (aaVisitasPac != null) {
            laLista.addAll(Arrays.asList(aaVisitasPac));
        }
        return laLista.toArray(new VisitaPaciente[laLista.size()]);   
    }
    
    /**
     * Muestra los datos del paciente por pantalla.
     */
    public void mostrarDatos() {
        // Información cita
        if (icCita != null) {
            // Appointment fields are written only when an appointment exists; clearing them is
            // left to limpiarPaneles.
            getPanel().jtfNumRegistro.setText(icCita.getNReg() != null ? icCita.getNReg().toString() : "");
            getPanel().jtpObservacionesCita.setText(icCita.getObservaciones());
        }
        String perfil = ControlAplicacion.getPerfil();
        // Información paciente
        if (ipPaciente != null || perfil.trim().equalsIgnoreCase("Usuario")) {
            String login_app = ControlAplicacion.getUsuario();
            // Without a patient, which here happens only for the "Usuario" profile, the
            // application login is shown instead.
            String login = (ipPaciente != null) ? ipPaciente.getLoginDravatro() : login_app;
            getPanel().jtfLoginDravatro.setText(login);

            // Replaces the red border that limpiarPaneles sets to mark that no patient is loaded;
            // font style 3 is bold plus italic.
            getPanel().jpPersona.setBorder(BorderFactory.createTitledBorder(null, 
                    "Paciente", TitledBorder.DEFAULT_JUSTIFICATION, 
                    TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 3, 11)));
            
            if (ipPaciente != null) {
                // Age is derived from the birth date by UtilidadesFecha.getEdad and shown as text.
                int lshEdad = UtilidadesFecha.getEdad(ipPaciente.getFechaNac());
                getPanel().jtfEdad.setText("" + lshEdad);
            }
            
            if (ipPaciente != null) {
                UtilidadesDesplegable.setCodigoSeleccionado(
                   getPanel().jcbEstadoCivil, ipPaciente.getEstadoCivil());
            }

            if (ipPaciente != null) {
                getPanel().jtfApellido1.setText(ipPaciente.getApellido1());
                getPanel().jtfApellido2.setText(ipPaciente.getApellido2());
                getPanel().jtfNombre.setText(ipPaciente.getNombre());   
                getPanel().jtpObservacionesPaciente.setText(ipPaciente.getObservaciones());
            }
        }
        // DetalleVisita de la visita
        cargarDetalleVisita();
        
        // The change flag on the base controller is set after each display, whether or not
        // anything was edited.
        setCambios(true);
    }
    
    /**
     * Limpia todos los paneles.
     */
    public void limpiarPaneles() {
        // Cita
        getPanel().jtfNumRegistro.setText("");
        // Observaciones Cita
        getPanel().jtpObservacionesCita.setText("");
        // Información paciente
        getPanel().jtfLoginDravatro.setText("");
        getPanel().jtfEdad.setText("");
        UtilidadesDesplegable.setCodigoSeleccionado(
                getPanel().jcbEstadoCivil, "-1");
        getPanel().jtfApellido1.setText("");
        getPanel().jtfApellido2.setText("");
        getPanel().jtfNombre.setText("");
        getPanel().jtpObservacionesPaciente.setText("");
        
    	// The red border marks that no patient is loaded until mostrarDatos puts back the plain
    	// one.
    	getPanel().jpPersona.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.red), 
                "Paciente", TitledBorder.DEFAULT_JUSTIFICATION, 
                TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 3, 11), 
                Color.red));

        
        // With keep-patient cleared, getCambios publishes null unless the user ticks it again.
        getPanel().jcbMantenerPaciente.setSelected(false);
        // VisitasHistorico
        getPanel().jlVisitasHistorico.setListData(new Object[]{});
        // DetalleVisita Visita
        getPanel().jlDetalleVisita.setText(EtiquetasConstantes.DETALLE_VISITA_FECHA);
        getPanel().jtpVisitaDetalle.setText("");
        // Dropping the selected visit stops guardarDetalleVisita from writing the cleared text
        // onto the previous patient's visit.
        ivpVisitaSeleccionada = null;
        // Cuestionarios realizados
        getPanel().jpCuestionariosRealizados.removeAll();
        // Técnicas aplicadas
        getPanel().jpTecnicasAplicadas.removeAll();
    }

    /**
     * Besides returning the base change flag, publishes the loaded patient to ControlAplicacion
     * when keep-patient is ticked, or null otherwise, so each call overwrites the shared patient.
     */
    @Override
    public boolean getCambios() {
        boolean mantener = getPanel().jcbMantenerPaciente.isSelected();
        if ( mantener ) {
            ControlAplicacion.setPaciente(ipPaciente);
        } else {
            ControlAplicacion.setPaciente(null);
        }
        return super.getCambios();
    }
    
    /**
     * Busca un paciente, abriendo para ello
     * el panel correspondiente.
     */
    public void buscarPaciente() {
        // Opens the patient search dialog; when it returns data, element 0 is loaded as the
        // patient with no appointment, and a null or empty result keeps the current patient.
        BuscadorPacientePanel lmpPanel = new BuscadorPacientePanel();
        VentanaDialogoBase lVentana = 
                new VentanaDialogoBase(ControlAplicacion.get().getVentanaPrincipal(), 
              VentanaDialogoBase.TAMANYO_850,
              "Paciente", 
              lmpPanel, null);
        lVentana.setVisible(true);
        Object[] laoDatos = (Object[])lmpPanel.getControlador().getDatosDevueltos();
        if ((laoDatos != null) && ( laoDatos.length > 0)) {
            Paciente lapPaciente = (Paciente)laoDatos[0];
            cargarPaciente(null, lapPaciente);
        }
        // Disposed only after the returned data has been read from the panel's controller.
        lVentana.dispose();
    }

    /**
     * Método para obtener el Paciente correspondiente.
     * @return Instancia de {@code Paciente}.
     */
    public Paciente getPaciente() {
        return ipPaciente;
    }
    
    /**
     * Método para establecer un Paciente.
     * @param apPaciente Instancia de Paciente.
     */
    public void setPaciente(Paciente apPaciente) {
        // Only stores the reference; unlike cargarPaciente, the screen is not refreshed.
        ipPaciente = apPaciente;
    }

    /**
     * Método para obtener una Cita.
     * @return Instancia de {@code Cita}.
     */
    public Cita getCita() {
        return icCita;
    }
    
    /**
     * Método para establecer una Cita.
     * @param acCita Instancia de Cita.
     */
    public void setCita(Cita acCita) {
        // Only stores the reference; the appointment fields are refreshed by the next
        // mostrarDatos.
        icCita = acCita;
    }

    /**
     * Carga desde el WS de Dravatro los cuestionarios realizados.
     */
    public void cargarCuestionariosWS() {
        // The array and cells are cleared first, so a skipped or failed fetch leaves no old cells,
        // and no old data for imprimir or abrirCuestionarios.
        iacpCuestionariosPaciente = null;
        getPanel().jpCuestionariosRealizados.removeAll();
        getPanel().jpCuestionariosRealizados.validate();
        getPanel().jpCuestionariosRealizados.repaint();
        getPanel().jpCuestionariosRealizados.updateUI();

        String perfil = ControlAplicacion.getPerfil();
        // Runs with a patient, or for the "Usuario" profile without one, in which case the
        // application login is used.
        if (ipPaciente != null || perfil.trim().equalsIgnoreCase("Usuario")) {
        	try {
        		// Buscar paciente Dravatro
        		String login = (ipPaciente != null) ? ipPaciente.getLoginDravatro() : ControlAplicacion.getUsuario();
        		// A null or blank login shows a warning instead of calling the web service.
        		if (login != null && !login.trim().equals("")) {
        			iacpCuestionariosPaciente = WSLogica.cargaCuestionariosWS(login);
        			// Only the questionnaires kept by filtrarActivos get cells; the full array
        			// stays in iacpCuestionariosPaciente.
        			CuestionarioPaciente[] lacpCuestionariosFiltrados = WSLogica.filtrarActivos(iacpCuestionariosPaciente, false);
        			CeldaCuestionarioPanel lccpPanel = null;
        			GridBagConstraints gridBagConstraints = null;
        			if ((lacpCuestionariosFiltrados != null) && (lacpCuestionariosFiltrados.length > 0)) {
        				for(int li = 0; li < lacpCuestionariosFiltrados.length; li++) {
        					lccpPanel = new  CeldaCuestionarioPanel(lacpCuestionariosFiltrados[li]);
        					// Each cell has this controller as listener, so a single click opens
        					// the dialog on that questionnaire.
        					lccpPanel.addMouseListener(this);
        					gridBagConstraints = new GridBagConstraints();
        					// Cells fill a three-column grid row by row: index 4 goes to column 4
        					// mod 3 = 1 and row 4 div 3 = 1.
        					gridBagConstraints.gridx = Math.floorMod(li, 3);
        					gridBagConstraints.gridy = Math.floorDiv(li, 3);
        					gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        					gridBagConstraints.insets = new Insets(10, 2, 5, 1);
        					getPanel().jpCuestionariosRealizados.add(lccpPanel, gridBagConstraints);
        				}
        			} else {
        				JLabel ljlEtiqueta = new JLabel("Sin cuestionarios realizados");
        				gridBagConstraints = new GridBagConstraints();
        				gridBagConstraints.gridx = 0;
        				gridBagConstraints.gridy = 0;
        				getPanel().jpCuestionariosRealizados.add(ljlEtiqueta, gridBagConstraints);
        			}
        			// Validating, repainting and updating the UI after adding makes Swing lay out
        			// and draw the new children.
        			getPanel().jpCuestionariosRealizados.validate();
        			getPanel().jpCuestionariosRealizados.repaint();
        			getPanel().jpCuestionariosRealizados.updateUI();
        		} else {
        			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
        					MensajeDialog.TIPO_MENSAJE_ATENCION, 
        					MensajesConstantes.PACIENTE_SIN_USUARIO_DRAVATRO_REGISTRADO);
        		}
        	} catch(Throwable th) {
        		// Any Throwable, including a failing web service call, is logged and shown instead
        		// of propagating to the caller.
        		LoggerInterno.log(LOG, Level.SEVERE, "Error creando paneles de cuestionarios realizados del WS.", th);
        		MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
        				MensajeDialog.TIPO_MENSAJE_ERROR, th.getMessage());
        	}
        }
    }
    
    /**
     * Abre la ventana de cuestionarios realizados del paciente.
     * @param acpCuestionario Si se recibe el cuestionario, este se muestra abierto.
     */
    public void abrirCuestionarios(CuestionarioPaciente acpCuestionario ) {
    	String perfil = ControlAplicacion.getPerfil();
    	// Without a patient only the "Usuario" profile may open the dialog, and the patient
    	// argument is then null.
    	if (ipPaciente == null && !perfil.trim().equalsIgnoreCase("Usuario"))
    		MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
    				MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.DEBE_SELECCIONAR_UN_PACIENTE);
    	else {
    		// The dialog receives the patient, the unfiltered questionnaire array, and the name of
    		// the questionnaire to show open, or null for none.
    		Object[] laoArgumentos = new Object[3];
    		laoArgumentos[0] = ipPaciente;
    		laoArgumentos[1] = iacpCuestionariosPaciente;
    		laoArgumentos[2] = (acpCuestionario != null) ? acpCuestionario.getNombre() : null;
    		//1. Se crea el panel.
    		CuestionariosRealizadosPanel lmpPanel = new CuestionariosRealizadosPanel();
    		//2. Se crea el diálogo Base.
    		VentanaDialogoBase lVentana = 
    				new VentanaDialogoBase(ControlAplicacion.get().getVentanaPrincipal(), 
    						VentanaDialogoBase.TAMANYO_850,
    						"Cuestionarios Paciente", 
    						lmpPanel, 
    						laoArgumentos);
    		//3. Se define como visible.
    		lVentana.setVisible(true);
    		//4. Se obtienen los datos devueltos (si se ha pulsado OK).
    		Object[] laoDatos = (Object[])lmpPanel.getControlador().getDatosDevueltos();
    		if (laoDatos != null) { 
    			if ( laoDatos.length > 0 ) {
    			}
    		}
    		lVentana.dispose();
    	}
    }   

    /**
     * Método que carga las técnicas del usuario a partir de la BBDD.
     */
    public void cargarTecnicasPaciente() {
        // Resets the array and removes previous cells before reloading, as cargarCuestionariosWS
        // does.
        iatpTecnicasPaciente = null;
        getPanel().jpTecnicasAplicadas.removeAll();
        getPanel().jpTecnicasAplicadas.validate();
        getPanel().jpTecnicasAplicadas.repaint();
        getPanel().jpTecnicasAplicadas.updateUI();
        
        if (ipPaciente != null) {
        	try {
        		TecnicasLogica ltlTecLogica = new TecnicasLogica();
        		try {
        			iatpTecnicasPaciente = ltlTecLogica.listarTecnicasPaciente(ipPaciente.getNRegPaciente());
        		} catch (Exception ex) {
        			LoggerInterno.log(LOG, Level.SEVERE, "Error al listar técnicas.", ex);
        			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                            MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
                        // Rethrowing skips the layout and reaches the outer catch, which logs and
                        // shows a second message, so the panel stays empty.
                        throw ex;
        		}
        		TecnicaPacienteResumenPanel ltprPanel = null;
        		GridBagConstraints gridBagConstraints = null;
        		if ((iatpTecnicasPaciente != null) && (iatpTecnicasPaciente.length > 0)) {
        			for(int li = 0; li < iatpTecnicasPaciente.length; li++) {
        				ltprPanel = new TecnicaPacienteResumenPanel(iatpTecnicasPaciente[li]);
        				ltprPanel.addMouseListener(this);
        				gridBagConstraints = new GridBagConstraints();
        				// Same three-column layout as the questionnaire cells; the 0.1 weights
        				// also share extra space among the technique cells.
        				gridBagConstraints.gridx = Math.floorMod(li, 3);
        				gridBagConstraints.gridy = Math.floorDiv(li, 3);
        				gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        				gridBagConstraints.weightx = 0.1;
        				gridBagConstraints.weighty = 0.1;
        				gridBagConstraints.insets = new Insets(10, 2, 5, 1);
        				getPanel().jpTecnicasAplicadas.add(ltprPanel, gridBagConstraints);
        			}
        		} else {
        			JLabel ljlEtiqueta = new JLabel("Sin tecnicas aplicadas");
        			gridBagConstraints = new GridBagConstraints();
        			gridBagConstraints.gridx = 0;
        			gridBagConstraints.gridy = 0;
        			getPanel().jpTecnicasAplicadas.add(ljlEtiqueta, gridBagConstraints);
        		}
        		getPanel().jpTecnicasAplicadas.validate();
        		getPanel().jpTecnicasAplicadas.repaint();
        		getPanel().jpTecnicasAplicadas.updateUI();
        	} catch(Throwable th) {
        		LoggerInterno.log(LOG, Level.SEVERE, "Error creando paneles de tecnicas realizados.", th);
        		MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                                MensajeDialog.TIPO_MENSAJE_ERROR, th.getMessage());
        	}
        }    	
    }
    
    /**
     * Método que abre la ventana con las técnicas aplicadas al usuario dado y
     * recoge la decisión del usuario.
     */
    public void abrirTecnicasPaciente() {
        if (ipPaciente != null) {
            // Only element 0 of the three-slot argument array is filled, with the patient.
            Object[] laoArgumentos = new Object[3];
            laoArgumentos[0] = ipPaciente;

            //1. Se crea el panel.
            ListadoTecnicasPacientePanel lmpPanel = new ListadoTecnicasPacientePanel();

            //2. Se crea el diálogo Base.
            VentanaDialogoBase lVentana = 
                    new VentanaDialogoBase(ControlAplicacion.get().getVentanaPrincipal(), 
                            VentanaDialogoBase.TAMANYO_850,
                            "Técnicas aplicadas al paciente", 
                            lmpPanel, 
                            laoArgumentos);
            //3. Se define como visible.
            lVentana.setVisible(true);
            //4. Se obtienen los datos devueltos (si se ha pulsado OK).
            Object[] laoDatos = (Object[])lmpPanel.getControlador().getDatosDevueltos();
            if ((laoDatos != null) && ( laoDatos.length > 0)) {
                // Element 0 is read as a Boolean, and true reloads the technique cells.
                if (((Boolean)laoDatos[0]).booleanValue()) {
                    cargarTecnicasPaciente();
                }
            }
            lVentana.dispose();
        } else {
        	MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                    MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.DEBE_SELECCIONAR_UN_PACIENTE);
        }    
    }
    
    /**
     * Método que abre el detalle de la técnica para mostrar y trabajar los detalles      
     * @param atpTecnica Técnica Paciente dentro de la lista de Técnicas
     * @return TecnicaPaciente actualizada.
     */
    public TecnicaPaciente abrirTecnicaDetalles(TecnicaPaciente atpTecnica) {
        // Returns the technique given when the dialog returns nothing; otherwise returns the one
        // the dialog returns and saves it as a single modified technique. The edited technique is
        // returned even if saving fails, and a null argument returns null without opening a
        // dialog.
        TecnicaPaciente ltTecnica = null;
        if (atpTecnica != null) {
            ltTecnica = atpTecnica;

            //1. Se crea el panel.
            TecnicaPacientePanel lmpPanel = new TecnicaPacientePanel();

            //2. Se crea el diálogo Base.
            VentanaDialogoBase lVentana = 
                    new VentanaDialogoBase(ControlAplicacion.get().getVentanaPrincipal(), 
                          VentanaDialogoBase.TAMANYO_PEQUENYO,
                          "Técnica Paciente", 
                          lmpPanel, 
                          new Object[] {atpTecnica});
            //3. Se define como visible.
            lVentana.setVisible(true);
            //4. Se obtienen los datos devueltos (si se ha pulsado OK).
            Object[] laoDatos = (Object[])lmpPanel.getControlador().getDatosDevueltos();
            if ((laoDatos != null) && ( laoDatos.length > 0)) {
                ltTecnica = (TecnicaPaciente)laoDatos[0];
                TecnicasLogica ltlTecLogica = new TecnicasLogica();
				try {
					// The wait cursor is reset on both the success and the error path.
					getPanel().setCursor(new Cursor(Cursor.WAIT_CURSOR));
					TecnicaPaciente[] latTecnicasModificados   = new TecnicaPaciente[1];
					latTecnicasModificados[0] = ltTecnica;
					// Only the third argument, the array holding the edited technique, is filled.
					ltlTecLogica.cambiosTecnicasPaciente(
							null,
							null,
							latTecnicasModificados);
					getPanel().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} catch (Exception ex) {
					getPanel().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					LoggerInterno.log(LOG, Level.SEVERE, "Error guardando Tecnicas aplicadas al paciente.", ex);
					MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
							MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
				}
            }
            lVentana.dispose();
        }   
        
        return ltTecnica;
    }
    
    /**
     * Dispatches clicks by source. A single click on the visit list switches the detail, and a
     * double click on the questionnaire panel opens the dialog with nothing preselected. A single
     * click on a questionnaire cell opens it on that questionnaire, and a single click on a
     * technique summary opens its detail and stores the result back in the summary.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        Object loObjecto = e.getSource();
        
        if ((e.getClickCount() == 1 ) && loObjecto.equals(getPanel().jlVisitasHistorico)) {
            // The instanceof check also rules out an empty selection.
            if (getPanel().jlVisitasHistorico.getSelectedValue() instanceof VisitaPaciente) {
                VisitaPaciente lvpVisita = (VisitaPaciente)getPanel().jlVisitasHistorico.getSelectedValue();
                //Si el usuario cambia de Visita, se debe grabar primero la observacion actual y luego mostrar la nueva seleccionada.
                if (lvpVisita != ivpVisitaSeleccionada) {
                    guardarDetalleVisita();
                    cargarDetalleVisita();
                }
            }
        } else if ((e.getClickCount() == 2 ) && loObjecto.equals(getPanel().jpCuestionariosRealizados)) {
            abrirCuestionarios(null);
        } else if ((e.getClickCount() == 1 ) && (loObjecto instanceof CeldaCuestionarioPanel)) {
            abrirCuestionarios(((CeldaCuestionarioPanel)loObjecto).getCuestionarioPaciente());
        } else if ((e.getClickCount() == 1 ) && (loObjecto instanceof TecnicaPacienteResumenPanel)) {
            // When the dialog returns nothing the same technique comes back, so the summary
            // receives the unchanged object.
            TecnicaPaciente ltTecnica = abrirTecnicaDetalles(((TecnicaPacienteResumenPanel)loObjecto).getTecnicaPaciente());
            ((TecnicaPacienteResumenPanel)loObjecto).setTecnicaPaciente(ltTecnica);
        }
    }
    /**
     * Press, release, enter and exit events are not used.
     */
    @Override
    public void mousePressed(MouseEvent e) { }
    @Override
    public void mouseReleased(MouseEvent e) { }
    @Override
    public void mouseEntered(MouseEvent e) {    }
    @Override
    public void mouseExited(MouseEvent e) {    }
    
    /**
     * Writes the detail text into the selected visit and persists it. This is skipped for the
     * "Usuario" profile, or when the trimmed text equals the trimmed stored observations, a null
     * counting as empty. A visit without NReg, such as the one added by cargarVisitaHoy, is sent
     * as inserted, and any other as modified.
     */
    private void guardarDetalleVisita() {
        String perfil = ControlAplicacion.getPerfil();
        if (ivpVisitaSeleccionada !=  null) {
            if (!perfil.trim().equalsIgnoreCase("Usuario") && 
                (!getPanel().jtpVisitaDetalle.getText().trim().equals(ivpVisitaSeleccionada.getObservaciones() != null ? ivpVisitaSeleccionada.getObservaciones().trim() : ""))) {

                    // The object is changed before persisting, so it keeps the text even if the
                    // save fails.
                    ivpVisitaSeleccionada.setObservaciones(getPanel().jtpVisitaDetalle.getText());
                    VisitaPaciente[] lavpVisitasInsertados = null;
                    VisitaPaciente[] lavpVisitasModificados = null;
                    if (ivpVisitaSeleccionada.getNReg() == null) {
                        lavpVisitasInsertados = new VisitaPaciente[]{ivpVisitaSeleccionada};
                    } else {
                        lavpVisitasModificados = new VisitaPaciente[]{ivpVisitaSeleccionada};
                    }
                    VisitasPacienteLogica lvpLogica = new VisitasPacienteLogica();
                    try {
                        // The result replaces the local inserted array; its first NReg is copied
                        // back so the next save of this visit is an update rather than a second
                        // insert.
                        lavpVisitasInsertados = lvpLogica.cambiosVisitasPaciente(
                                                                        lavpVisitasInsertados,
                                                                        null,
                                                                        lavpVisitasModificados);
                        // Para asignar números de registro a los nuevos objetos
                        if ((lavpVisitasInsertados != null) && (lavpVisitasInsertados.length > 0)) {
                            ivpVisitaSeleccionada.setNReg(lavpVisitasInsertados[0].getNReg());
                        }
                    } catch (Exception ex) {
                        LoggerInterno.log(LOG, Level.SEVERE, "Error guardando visitas.", ex);
                        MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                                    MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
                    }
            }
        }
    }
    
    private void cargarDetalleVisita() {
        // With no selection nothing changes and the previous visit and text stay; otherwise the
        // selected visit becomes the save target and its date and observations are shown.
        VisitaPaciente lvpVisita = (VisitaPaciente)getPanel().jlVisitasHistorico.getSelectedValue();
        if (lvpVisita !=  null) {
            ivpVisitaSeleccionada = lvpVisita;
            getPanel().jlDetalleVisita.setText(EtiquetasConstantes.DETALLE_VISITA_FECHA + 
                UtilidadesFecha.getFechaString(lvpVisita.getFechaVisita()));
            getPanel().jtpVisitaDetalle.setText(lvpVisita.getObservaciones());
        }
    }
    
    /**
     * Método que imprime los datos de la historia clínica del paciente.
     * 
     */
    @Override
    public void imprimir() {
        // Datos del Paciente
        if (ipPaciente != null && 
                (ipPaciente.getLoginDravatro() != null && !ipPaciente.getLoginDravatro().trim().equals(""))) {
            // Prints only for a patient with a non-blank getLoginDravatro. Sections go in this
            // order: header, visits with observations, techniques, questionnaire summary, patient
            // observations, then each questionnaire's detail through
            // Impresora.elegirImpresionCuestionario. Long texts are cut into fixed-size pieces by
            // character count, not at word boundaries.
            int lii           = 0;
            String   lsLinea = "";
            final int MAX_CAR_LINEA = 53;
            // Both derived widths are 53 - 13 = 40 characters.
            final int MAX_CAR_TECNICA = MAX_CAR_LINEA - 13; 
            final int MAX_CAR_OBSERVACION = MAX_CAR_LINEA - 13; 
            
            // Inicializa la impresora
            Impresora liImpresora = new Impresora(
                  new StringBuilder("HistoriaClinicaPaciente_").
                    append(ipPaciente.getApellido1()).
                    append(ipPaciente.getApellido2()).
                    append(ipPaciente.getNombre()).
                    append("_").
                    append(UtilidadesFecha.getFechaString(UtilidadesFecha.getFecha(),"yyyyMMdd")).toString());
            // Iniciar la emisión de la impresión
            liImpresora.iniciarImpresion();
            
            // The birth date is appended as "-" plus the formatted date, or nothing when it is
            // unknown.
            String lsFechaNacimiento = (ipPaciente.getFechaNac() != null) ?
                    new StringBuilder("-").append(UtilidadesFecha.getFechaString(ipPaciente.getFechaNac(),FechasConstantes.FORMATO_FECHA)).toString() : "";
            
            liImpresora.imprimirLinea(new StringBuilder("INFORME SOLICITADO POR: ").append(ControlAplicacion.getUsuario()).toString());
            liImpresora.imprimirLinea(new StringBuilder("FECHA: ").append(UtilidadesFecha.getFechaString(UtilidadesFecha.getFecha(),FechasConstantes.FORMATO_FECHA_HORA)).toString());
            // A missing second surname prints as empty instead of the text "null" that
            // StringBuilder.append would add.
            String ap2 = ipPaciente.getApellido2() != null ? ipPaciente.getApellido2() : "";
            liImpresora.imprimirLinea(new StringBuilder("PACIENTE: ").
                append(ipPaciente.getNombre()).append(" ").
                append(ipPaciente.getApellido1()).append(" ").                        
                append(ap2).
                append(lsFechaNacimiento).toString());
            
            
            // Printing 10 below the current y position leaves a gap before separators and section
            // headings.
            liImpresora.imprimirLinea("-----------------------------------------------------------------------------------------------", Impresora.OFFSET_EJE_X, liImpresora.getEjeY() + 10);
            
            
            // Imprime las visitas
            ListModel list = getPanel().jlVisitasHistorico.getModel();
            // Visits come from the list model, so today's added visit is included, but only visits
            // with non-empty observations are printed.
            if (list != null && list.getSize() > 0) {
                liImpresora.imprimirLinea("VISITAS:", Impresora.OFFSET_EJE_X, liImpresora.getEjeY() + 10);
                
                VisitaPaciente lvpVisita;
                String lsObservaciones;
                
                for (int i = 0; i < list.getSize(); i++) {
                    lvpVisita = (VisitaPaciente)list.getElementAt(i);
                    
                    // Si tiene texto, se imprime:
                    lsObservaciones = lvpVisita.getObservaciones();
                    if(lsObservaciones != null && !lsObservaciones.equals("")) {
                        int longitud = lsObservaciones.length();

                        // Observations of 40 characters or more are cut into 40-character pieces,
                        // the first after the date and the rest indented. For 90 characters, j = 0
                        // prints 0-39, j = 40 prints 40-79, and j = 80, where 80 + 40 passes 90,
                        // prints the last 10 via substring(j).
                        if (longitud >= MAX_CAR_OBSERVACION) {
                            for (int j=0; j<longitud; j = j + MAX_CAR_OBSERVACION ) {
                                if (j==0) {
                                    lsLinea = new StringBuilder(String.valueOf(
                                          UtilidadesFecha.getFechaString(lvpVisita.getFechaVisita(),FechasConstantes.FORMATO_FECHA))).
                                           append("   ").
                                           append(lsObservaciones.substring(j, j + MAX_CAR_OBSERVACION)).toString();
                                }
                                else {
                                    // Keeps the final, shorter piece from reading past the end of
                                    // the text.
                                    if (j + MAX_CAR_OBSERVACION > longitud) {
                                        lsLinea = new StringBuilder("                     ").
                                                   append(lsObservaciones.substring(j)).toString();
                                        
                                    }
                                    else {
                                        lsLinea = new StringBuilder("                     ").
                                                   append(lsObservaciones.substring(j, j + MAX_CAR_OBSERVACION)).toString();                                   
                                    }
                                }
                                liImpresora.imprimirLinea(lsLinea);
                            }
                        } else {
                            lsLinea = new StringBuilder(String.valueOf( 
                                        UtilidadesFecha.getFechaString(lvpVisita.getFechaVisita(),FechasConstantes.FORMATO_FECHA))).append("   ").append(lvpVisita.getObservaciones()).toString();
                            liImpresora.imprimirLinea(lsLinea);
                        }
                    }
                }
            }
            
            // Imprime las técnicas aplicadas
            if ((iatpTecnicasPaciente != null) && (iatpTecnicasPaciente.length > 0)) {
                liImpresora.imprimirLinea("TÉCNICAS APLICADAS:", Impresora.OFFSET_EJE_X, liImpresora.getEjeY() + 10);
                
                TecnicaPaciente ltpTecnica = null;

                for(lii = 0; lii < iatpTecnicasPaciente.length; lii++) {
                    ltpTecnica = iatpTecnicasPaciente[lii];

                    liImpresora.imprimirLinea(
                         new StringBuilder(String.valueOf( 
                           UtilidadesFecha.getFechaString(ltpTecnica.getFecha(),FechasConstantes.FORMATO_FECHA))).
                            append("   ").
                            append(ltpTecnica.getNombre()).toString());
                    liImpresora.imprimirLinea(
                         new StringBuilder( 
                          "                     Núm veces usado: ").
                            append(ltpTecnica.getNumVecesUsado()).toString());
                    liImpresora.imprimirLinea(
                         new StringBuilder( 
                          "                     Tiempo aplicación: ").
                            append(ltpTecnica.getTiempoAplicacion()).toString());
                    
                    String lsObservaciones = ltpTecnica.getObservaciones() != null ? ltpTecnica.getObservaciones() : "";
                    int longitud = lsObservaciones.length();
                    // Porque no tiene por qué empezar exactamente al principio de la línea
                    if (longitud >= MAX_CAR_TECNICA - 4) {
                        // The first observation line holds 40 - 4 = 36 characters after "Obs:" and
                        // later lines hold 40. For 100 characters: 0-35, then j = 36 prints 36-75,
                        // then j = 76 prints 76-99.
                        int minimo = MAX_CAR_TECNICA - 4;
                        liImpresora.imprimirLinea(new StringBuilder("                Obs: ").
                                append(lsObservaciones.substring(0,minimo)).toString());
                        for (int j = minimo; j < longitud; j = j + MAX_CAR_TECNICA) {
                            if (j + MAX_CAR_TECNICA > longitud) {
                                lsLinea = new StringBuilder("                 ").
                                        append(lsObservaciones.substring(j)).toString();
                            }
                            else {
                                lsLinea = new StringBuilder("                  ").
                                        append(lsObservaciones.substring(j, j + MAX_CAR_TECNICA)).toString();                                   
                            }
                            liImpresora.imprimirLinea(lsLinea);
                        }
                    } else {
                        // Shorter observations, empty ones included, print on one "Obs:" line, so
                        // every technique gets one.
                        liImpresora.imprimirLinea(new StringBuilder("                     Obs: ").
                                append(lsObservaciones).toString());
                    }
                }
            }
            
            
            // Imprime los cuestionarios realizados
            if ((iacpCuestionariosPaciente != null) && (iacpCuestionariosPaciente.length > 0)) {
                // The summary lists only questionnaires kept by filtrarActivos, matching the cells
                // on screen.
                CuestionarioPaciente[] lacpCuestionariosFiltrados = 
                        WSLogica.filtrarActivos(iacpCuestionariosPaciente, false);
                if ((lacpCuestionariosFiltrados != null) && 
                    (lacpCuestionariosFiltrados.length > 0)) {
                    liImpresora.imprimirLinea("CUESTIONARIOS REALIZADOS (DravaTro):", Impresora.OFFSET_EJE_X, liImpresora.getEjeY() + 10);
                    
                    CuestionarioPaciente lcpCuestionario = null;
                    StringBuilder lsb = new StringBuilder();
                    for(lii = 0; lii < lacpCuestionariosFiltrados.length; lii++) {
                        lcpCuestionario = lacpCuestionariosFiltrados[lii];

                        lsb.append(new StringBuilder(String.valueOf(lcpCuestionario.getNombre())).
                                append(" (").
                                append(lcpCuestionario.getNumRealizados()).
                                append("); ").toString());
                        // Se imprimen 5 cuestionarios por línea:
                        if ((lii+1)%5 == 0) {
                            liImpresora.imprimirLinea(lsb.toString());
                            lsb = new StringBuilder();
                        }
                    }
                    // Flushes the last partial line: with 12 questionnaires, lines go out after
                    // the 5th and 10th, and this prints the remaining 2.
                    if ( lsb.length() > 0 ) 
                        liImpresora.imprimirLinea(lsb.toString());
                }
            }
            // Observaciones paciente
            if ((ipPaciente.getObservaciones() != null) &&
                liImpresora != null  &&
                !ipPaciente.getObservaciones().trim().equals("")) {
                liImpresora.imprimirLinea("OBSERVACIONES PACIENTE:", Impresora.OFFSET_EJE_X, liImpresora.getEjeY() + 10);
                    String lsObservaciones = ipPaciente.getObservaciones();
                    // Patient observations of 53 characters or more are cut into 53-character
                    // lines; 120 characters give 0-52, 53-105, then 106-119 once end (159) passes
                    // the length.
                    if (lsObservaciones.length() >= MAX_CAR_LINEA ) {
                        // Dividir en varias líneas
                        int longitud = lsObservaciones.length();
                        int j = 0;
                        int end = 0;
                        String linea = "";
                        for (j=0; j<longitud; j=j+MAX_CAR_LINEA ) {
                            end = j + MAX_CAR_LINEA;
                            linea = "";
                            if(end < longitud) {
                                linea = lsObservaciones.substring(j, j + MAX_CAR_LINEA);
                            } else {
                                linea = lsObservaciones.substring(j);
                            }
                            liImpresora.imprimirLinea(linea);
                        }
                    } else {
                        // Una línea
                        liImpresora.imprimirLinea(lsObservaciones);
                    }
            }
            
            // After all summary sections, each questionnaire kept by filtrarActivos gets its own
            // detailed printout.
            CuestionarioPaciente[] lacpCuestionariosFiltrados = 
                    WSLogica.filtrarActivos(iacpCuestionariosPaciente, false);
           
            // Se imprime el detalle de cada cuestionario
            if ((lacpCuestionariosFiltrados != null) && 
                        (lacpCuestionariosFiltrados.length > 0)) {
                for (CuestionarioPaciente cuestionario : lacpCuestionariosFiltrados ) {
                    Impresora.elegirImpresionCuestionario(cuestionario, ipPaciente, liImpresora, false);
                }
            }
            
            // Finaliza la impresión
            if( liImpresora != null ) { 
                // Closes the output begun by iniciarImpresion, after every section has been
                // printed.
                liImpresora.finalizarImpresion();
            }
        } else {
            // Error de impresión.
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                    MensajeDialog.TIPO_MENSAJE_ERROR, 
                    MensajesConstantes.DEBE_SELECCIONAR_UN_PACIENTE_LOGIN);
        }
    }

}
