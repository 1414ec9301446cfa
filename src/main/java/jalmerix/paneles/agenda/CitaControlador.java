/*
 * Drives a Swing panel that shows and edits one appointment (Cita) and its patient. inicializa
 * takes the appointment from the first argument, loads the duration-type and state combos, makes
 * this object the key listener of the duration field and copies the appointment into the fields
 * through mostrarDatos and mostrarPaciente. getCambios compares the fields with the held
 * appointment, validar checks group permission, date and time, and a same-patient clash against
 * every appointment returned by CitasDao, and guardar rebuilds the appointment from the fields and
 * hands it back as returned data. getCambios and validar both first set or clear the
 * application-wide active patient according to the "keep patient" checkbox. buscarPaciente swaps
 * the appointment's patient for one chosen in a search dialog and marks the panel as changed.
 */
package jalmerix.paneles.agenda;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.CatalogosPropertiesConstantes;
import jalmerix.constantes.FechasConstantes;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.dao.CitasDao;
import jalmerix.datos.Cita;
import jalmerix.datos.Paciente;
import jalmerix.datos.excepciones.NoConexionExcepcion;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.VentanaDialogoBase;
import jalmerix.paneles.paciente.BuscadorPacientePanel;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.UtilidadDAO;
import jalmerix.utilidades.UtilidadesDesplegable;
import jalmerix.utilidades.UtilidadesFecha;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;

/**
 * Controlador del panel de informacion de una cita del buscador de citas
 */
public class CitaControlador extends ControladorBase implements KeyListener
{
    /**
     * LOG
     */
    private static final Logger LOG = Logger.getLogger(CitaControlador.class.getName());

    /**
     * Cita que muestra el panel
     */
    private Cita icCita;

    /**
     * Paciente que muestra el panel
     */
    private Paciente ipPaciente = ControlAplicacion.getPaciente();




    /**
     * Constructor
     * @param amdPanel
     */
    public CitaControlador( CitaPanel amdPanel )
    {
        // The panel is stored by the base class; getPanel casts it back to CitaPanel.
        super( amdPanel );
    }

    /**
     * Inicializar el controlador pasandole los argumentos de entrada
     * 
     * @see jalmerix.paneles.Controlador#inicializa(java.lang.Object[])
     */
    @Override
    public void inicializa( Object[] aoArgs )
    {
        // With null or empty arguments icCita stays null and ipPaciente keeps the active
        // application patient read at construction, so mostrarDatos leaves the fields empty.
        if ( aoArgs != null && aoArgs.length > 0 )
        {
            icCita = (Cita) aoArgs[0];
            // From here on ipPaciente is the patient the appointment had on entry, which
            // getCambios uses as the baseline even after buscarPaciente replaces the appointment's
            // patient.
            ipPaciente = icCita.getPaciente();
        }

        // Modelos
        getPanel().jcbTipoDuracion.setModel( new DefaultComboBoxModel<>(
                UtilidadesDesplegable.getCatalogoProp( CatalogosPropertiesConstantes.TIPO_DURACION_HORA_MINUTO, true ) ) );
        // The combo models are set before mostrarDatos so that setCodigoSeleccionado can find the
        // stored codes among their items.
        getPanel().jcbEstado.setModel( new DefaultComboBoxModel<>(
                UtilidadesDesplegable.getCatalogoProp( CatalogosPropertiesConstantes.ESTADOS_CITA, true ) ) );

        // Listeners
        getPanel().jtfDuracion.addKeyListener( this );

        // Runs after the listener is attached; setText does not fire key events, so loading a
        // duration is not filtered by keyTyped.
        mostrarDatos();
    }

    /**
     * Compara si se han realizado cambios en los datos de la cita mostrado en el panel
     * 
     * @see jalmerix.paneles.ControladorBase#getCambios()
     */
    @Override
    public boolean getCambios()
    {
        // This update of the active application patient happens before every comparison, so it
        // takes effect even when the method returns early.
        boolean mantener = getPanel().jcbMantenerPaciente.isSelected();
        Paciente pac = icCita != null ? icCita.getPaciente() : null;
        if ( mantener )
        {
            ControlAplicacion.setPaciente( pac );
        }
        else
        {
            ControlAplicacion.setPaciente( null );
        }

        // Si la Cita es nueva se indica que se ha cambiado la cita
        if ( icCita == null )
        {
            // An appointment that was never loaded counts as changed.
            return true;
        }

        if ( ipPaciente == null )
        {
            return true;
        }

        // Paciente
        int numRegPac = Integer.parseInt( getPanel().jtfNumRegistroPersona.getText() );
        // The registration field must hold an integer, since parseInt throws on blank or
        // non-numeric text; a patient picked with buscarPaciente shows a different number here and
        // counts as a change.
        if ( numRegPac != ipPaciente.getNRegPaciente().intValue() )
        {
            return true;
        }

        // Fecha y hora
        Date horaCita = getPanel().jdFechaCitaHora.getDate();
        // A missing time, or a day that comparaFechas reports as different from the stored date,
        // counts as a change.
        if ( horaCita == null || !UtilidadesFecha.comparaFechas( getPanel().jdFechaCita.getDate(), icCita.getFecha() ) )
        {
            return true;
        }

        // Hora
        int horaDate = horaCita.getHours();
        String hora;
        if ( horaDate < 10 )
        {
            hora = "0" + String.valueOf( horaCita.getHours() );
        }
        else
        {
            hora = String.valueOf( horaCita.getHours() );
        }

        // Minutos
        int minutosDate = horaCita.getMinutes();
        String minutos;
        if ( minutosDate < 10 )
        {
            minutos = "0" + String.valueOf( horaCita.getMinutes() );
        }
        else
        {
            minutos = String.valueOf( horaCita.getMinutes() );
        }
        String horaString = hora + ":" + minutos;
        System.out.println( "Hora guardada " + icCita.getHoraString() );
        System.out.println( "Hora escrita " + horaString );

        // The comparison ignores case, which makes no difference for digits and a colon.
        if ( !horaString.equalsIgnoreCase( icCita.getHoraString() ) )
        {
            return true;
        }

        // Motivo
        String motivo = getPanel().jtfMotivoCita.getText();
        // A null stored motive equals a blank field; otherwise the trimmed field text is compared
        // ignoring case, so " revision " matches a stored "Revision".
        if ( icCita.getMotivo() == null )
        {
            if ( !motivo.trim().equals( "" ) )
            {
                return true;
            }
        }
        else if ( !motivo.trim().equalsIgnoreCase( icCita.getMotivo() ) )
        {
            return true;
        }

        // Observaciones
        String observaciones = getPanel().jtpObservaciones.getText();
        // Same rule as the motive: null stored text equals a blank field, otherwise trimmed and
        // case-insensitive.
        if ( icCita.getObservaciones() == null )
        {
            if ( !observaciones.trim().equals( "" ) )
            {
                return true;
            }
        }
        else if ( !observaciones.trim().equalsIgnoreCase( icCita.getObservaciones() ) )
        {
            return true;
        }

        // The selected index minus one is compared with the stored state, a null state counting as
        // -1, so index 0 matches a null state and index n matches state n-1.
        int estado = getPanel().jcbEstado.getSelectedIndex() - 1;
        if ( estado != ( icCita.getEstado() != null ? icCita.getEstado().shortValue() : -1 ) )
        {
            return true;
        }



        return false;
    }

    /**
     * Validar si se deja los datos apra guardar correctamente en base de datos
     * 
     * @see jalmerix.paneles.ControladorBase#validar()
     */
    @Override
    public boolean validar()
    {
        // The time is formatted before the null checks below; horastr is only used once both date
        // and time have been confirmed present.
        Date fecha = getPanel().jdFechaCita.getDate();
        Date hora = getPanel().jdFechaCitaHora.getDate();
        String horastr = UtilidadesFecha.getFechaString( hora, FechasConstantes.FORMATO_HORA_MIN );

        // Se obtiene el paciente seleccionado.
        Paciente pac = icCita != null ? icCita.getPaciente() : null;
        // Same active-patient update as in getCambios, done before any validation can return.
        if ( getPanel().jcbMantenerPaciente.isSelected() )
        {
            ControlAplicacion.setPaciente( pac );
        }
        else
        {
            ControlAplicacion.setPaciente( null );
        }

        // Se comprueba si los usuarios pertenecen al mismo grupo,
        // si no pertenecen no se puede realizar la cita.
        List<String> usuarios_grupo = ControlAplicacion.getUsuariosGrupo();
        // The patient's login must match one of the group's users, ignoring case; the loop keeps
        // going after a match, which does not change the result.
        boolean pertenece = false;
        if ( usuarios_grupo != null && pac != null )
        {
            for ( String usuario : usuarios_grupo )
            {
                if ( usuario.equalsIgnoreCase( pac.getLoginDravatro() ) )
                {
                    pertenece = true;
                }
            }
        }

        // The permission check only applies when both the user list and the patient exist; if
        // either is null it is skipped.
        if ( !pertenece && usuarios_grupo != null && pac != null )
        {
            MensajeDialog.muestraMensaje( MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR,
                    MensajesConstantes.NECESITA_PERMISO );
            return false;
        }

        /*
         * Se comprueban las siguientes condiciones.
         * - Si se ha seleccionado paciente válido.
         * - Que la fecha de la cita sea correcta.
         * - Que la cita a la fecha indicada al paciente no tenga ninguna
         * cita concertada
         */

        if ( icCita != null && pac != null )
        {
            // Comprueba si la fecha indicada es correcta
            if ( fecha == null )
            {
                // A missing date is reported and focus moves to the date field before rejecting.
                MensajeDialog.muestraMensaje( MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION,
                        MensajesConstantes.DEBE_ESPECIFICAR_FECHA_CORRECTA );
                getPanel().jdFechaCita.requestFocus();
                return false;
            }

            // Comprueba si la hora indicada es correcta
            if ( hora == null )
            {
                // A missing time is reported the same way, with focus on the time field.
                MensajeDialog.muestraMensaje( MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION,
                        MensajesConstantes.DEBE_ESPECIFICAR_HORA_CITA );
                getPanel().jdFechaCitaHora.requestFocus();
                return false;
            }

            // Only day, month and year are taken from the date picker; the time of day is compared
            // separately as "HH:mm" text.
            Calendar cal = Calendar.getInstance();
            cal.setTime( fecha );
            int dia = cal.get( Calendar.DATE );
            int mes = cal.get( Calendar.MONTH );
            int anho = cal.get( Calendar.YEAR );

            // Every appointment is loaded and filtered in memory; any connection or SQL failure
            // shows the no-connection message and rejects the save.
            Connection conn = null;
            Cita[] citas = null;
            try
            {
                conn = UtilidadDAO.getConexion();
                CitasDao citaDao = new CitasDao( conn );
                citas = citaDao.listarCitas();
            }
            catch ( NoConexionExcepcion | SQLException e )
            {
                MensajeDialog.muestraMensaje( MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR,
                        MensajesConstantes.NO_HAY_CONEXION_A_LA_BBDD );
                return false;
            }

            int n_reg, n_reg_pac;
            // Actualizar cita. Se comprueban las citas existentes a esa hora.
            if ( icCita.getNReg() != null )
            {
                // Editing an existing appointment: it is skipped by its own number, so keeping its
                // own date and time is not a clash.
                n_reg = icCita.getNReg();
                n_reg_pac = icCita.getNRegPaciente();
                for ( Cita cita : citas )
                {
                    // The calendar is reused for each stored appointment; the chosen day, month
                    // and year were already copied into ints above.
                    cal.setTime( cita.getFecha() );
                    int diac = cal.get( Calendar.DATE );
                    int mesc = cal.get( Calendar.MONTH );
                    int anhoc = cal.get( Calendar.YEAR );

                    if ( n_reg != cita.getNReg() )
                    {
                        // A clash needs the same day, the same "HH:mm" text and the same patient,
                        // e.g. another appointment of this patient on that day at "10:30" when
                        // "10:30" is entered; other patients at the same time are allowed.
                        if ( anho == anhoc && mes == mesc && dia == diac )
                        {
                            if ( horastr.equalsIgnoreCase( cita.getHoraString() ) )
                            {
                                if ( n_reg_pac == cita.getNRegPaciente() )
                                {
                                    MensajeDialog.muestraMensaje( MensajeDialog.BOTON_CERRAR,
                                            MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.PACIENTE_HORA_OCUPADA );
                                    getPanel().jdFechaCitaHora.requestFocus();
                                    getPanel().jdFechaCita.requestFocus();
                                    getPanel().jbBuscar.requestFocus();
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
            // Cita nueva, se comprueba que el paciente no tenga ninguna cita concertada
            // a esa fecha
            else
            {
                // A new appointment has no number yet, so no entry is excluded and any appointment
                // of this patient at the same day and time rejects it.
                int n_reg1 = pac.getNRegPaciente();
                for ( Cita cita : citas )
                {
                    cal.setTime( cita.getFecha() );
                    int diac = cal.get( Calendar.DATE );
                    int mesc = cal.get( Calendar.MONTH );
                    int anhoc = cal.get( Calendar.YEAR );

                    if ( anho == anhoc && mes == mesc && dia == diac )
                    {
                        if ( horastr.equalsIgnoreCase( cita.getHoraString() ) )
                        {
                            if ( n_reg1 == cita.getNRegPaciente() )
                            {
                                MensajeDialog.muestraMensaje( MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION,
                                        MensajesConstantes.PACIENTE_HORA_OCUPADA );
                                getPanel().jdFechaCitaHora.requestFocus();
                                getPanel().jdFechaCita.requestFocus();
                                getPanel().jbBuscar.requestFocus();
                                return false;
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Reached when there is no appointment or it has no patient, which happens when no
            // patient was loaded or chosen.
            MensajeDialog.muestraMensaje( MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION,
                    MensajesConstantes.DEBE_SELECCIONAR_UN_PACIENTE_PARA_CITA );
            getPanel().jbBuscar.requestFocus();
            return false;
        }

        // Every check passed.
        return true;
    }

    /**
     * Se guarda la cita
     * 
     * @see jalmerix.paneles.ControladorBase#guardar()
     */
    @Override
    public void guardar()
    {
        // The rebuilt appointment replaces icCita and is returned as a one-element array for the
        // caller to read through getDatosDevueltos.
        icCita = obtenerCitaPanel();

        // Se devuelven los datos
        setDatosDevueltos( new Object[] {icCita} );
    }

    /**
     * Devuelve el panel casteado
     * 
     * @see jalmerix.paneles.Controlador#getPanel()
     */
    @Override
    public CitaPanel getPanel()
    {
        return (CitaPanel) super.getPanel();
    }

    /**
     * Muestra los datos de la cita en el panel
     */
    public void mostrarDatos()
    {
        // Nothing is shown when no appointment was given.
        if ( icCita != null )
        {
            // Cita
            getPanel().jtfNumRegistro.setText( icCita.getNReg() != null ? icCita.getNReg().toString() : "" );
            // The registration date is shown as read-only text formatted as date and time.
            getPanel().jtfFechaRegistro
                    .setText( UtilidadesFecha.getFechaString( icCita.getFechaRegistro(), FechasConstantes.FORMATO_FECHA_HORA ) );

            // Paciente
            mostrarPaciente();

            // The same stored date-time feeds both pickers; obtenerCitaPanel later takes the day
            // from one and the hour and minute from the other.
            getPanel().jdFechaCita.setDate( icCita.getFecha() );
            getPanel().jdFechaCitaHora.setDate( icCita.getFecha() );
            getPanel().jtfDuracion.setText( icCita.getDuracion() != null ? icCita.getDuracion().toString() : "" );
            // The combos are selected by code, not by position.
            UtilidadesDesplegable.setCodigoSeleccionado( getPanel().jcbTipoDuracion, icCita.getTipoDuracion() );
            getPanel().jtfMotivoCita.setText( icCita.getMotivo() );
            getPanel().jtpObservaciones.setText( icCita.getObservaciones() );
            UtilidadesDesplegable.setCodigoSeleccionado( getPanel().jcbEstado, icCita.getEstado() );
        }
    }

    /**
     * Muestra el paciente de la cita o, si no tiene, el paciente activo de la aplicacion
     */
    public void mostrarPaciente()
    {
        // The active application patient is only a fallback; callers reach this method with icCita
        // already set.
        Paciente pac = ControlAplicacion.getPaciente();

        // The appointment's own patient takes precedence over the active one.
        if ( icCita.getPaciente() != null )
        {
            getPanel().jtfNumRegistroPersona
                    .setText( icCita.getNRegPaciente() != null ? icCita.getNRegPaciente().toString() : "" );
            getPanel().jtfDNI.setText( icCita.getPaciente().getDNI() );
            getPanel().jtfPasaporte.setText( icCita.getPaciente().getPasaporte() );
            getPanel().jtfApellido1.setText( icCita.getPaciente().getApellido1() );
            getPanel().jtfApellido2.setText( icCita.getPaciente().getApellido2() );
            getPanel().jtfNombre.setText( icCita.getPaciente().getNombre() );
            getPanel().jcbMantenerPaciente.setEnabled( true );
        }
        else if ( pac != null )
        {
            // With no patient on the appointment, the active patient is attached to it, so the
            // appointment object itself changes, and the keep checkbox is ticked.
            icCita.setPaciente( pac );
            icCita.setNRegPaciente( pac.getNRegPaciente() );
            getPanel().jtfNumRegistroPersona.setText( String.valueOf( pac.getNRegPaciente() ) );
            getPanel().jtfDNI.setText( pac.getDNI() != null ? pac.getDNI() : "" );
            getPanel().jtfPasaporte.setText( pac.getPasaporte() != null ? pac.getPasaporte() : "" );
            getPanel().jtfApellido1.setText( pac.getApellido1() );
            getPanel().jtfApellido2.setText( pac.getApellido2() );
            getPanel().jtfNombre.setText( pac.getNombre() );
            getPanel().jcbMantenerPaciente.setEnabled( true );
            getPanel().jcbMantenerPaciente.setSelected( true );
        }
    }

    /**
     * Obtiene la cita mostrada en el panel
     * 
     * @return cita
     */
    public Cita obtenerCitaPanel()
    {
        // A panel opened without an appointment gets a fresh one here.
        if ( icCita == null )
        {
            icCita = new Cita();
        }

        // The date is updated only when both pickers hold a value, otherwise the previous date is
        // kept; e.g. a day with time 09:05 in the time picker yields "09" and "05" and
        // setHoraMinuto sets that day to 09:05.
        if ( getPanel().jdFechaCita.getDate() != null && getPanel().jdFechaCitaHora.getDate() != null )
        {
            Date ldFechaHoraCita = getPanel().jdFechaCita.getDate();
            String lsHora = UtilidadesFecha.getFechaString( getPanel().jdFechaCitaHora.getDate(), "HH" );
            String lsMinuto = UtilidadesFecha.getFechaString( getPanel().jdFechaCitaHora.getDate(), "mm" );

            ldFechaHoraCita = UtilidadesFecha.setHoraMinuto( ldFechaHoraCita, Integer.valueOf( lsHora ),
                    Integer.valueOf( lsMinuto ) );

            icCita.setFecha( ldFechaHoraCita );
        }

        // keyTyped only admits digits, but Short.valueOf still throws for values above 32767, e.g.
        // "40000".
        if ( getPanel().jtfDuracion.getText() != null && !getPanel().jtfDuracion.getText().trim().equals( "" ) )
        {
            icCita.setDuracion( Short.valueOf( getPanel().jtfDuracion.getText() ) );
        }
        else
        {
            icCita.setDuracion( null );
        }

        String lsTipoDuracion = UtilidadesDesplegable.getCodigoSeleccionado( getPanel().jcbTipoDuracion );
        // The code "-1" is treated as no selection and stored as null.
        if ( lsTipoDuracion != null && !lsTipoDuracion.equals( "-1" ) )
        {
            icCita.setTipoDuracion( lsTipoDuracion );
        }
        else
        {
            icCita.setTipoDuracion( null );
        }

        // Blank or whitespace-only text is stored as null, otherwise the text is kept untrimmed.
        if ( getPanel().jtfMotivoCita.getText() != null && !getPanel().jtfMotivoCita.getText().trim().equals( "" ) )
        {
            icCita.setMotivo( getPanel().jtfMotivoCita.getText() );
        }
        else
        {
            icCita.setMotivo( null );
        }

        if ( getPanel().jtpObservaciones.getText() != null && !getPanel().jtpObservaciones.getText().trim().equals( "" ) )
        {
            icCita.setObservaciones( getPanel().jtpObservaciones.getText() );
        }
        else
        {
            icCita.setObservaciones( null );
        }

        // The selected state code is parsed as a short, with "-1" meaning no state.
        String lsEstado = UtilidadesDesplegable.getCodigoSeleccionado( getPanel().jcbEstado );
        if ( lsEstado != null && !lsEstado.equals( "-1" ) )
        {
            icCita.setEstado( Short.valueOf( lsEstado ) );
        }
        else
        {
            icCita.setEstado( null );
        }

        return icCita;
    }

    /**
     * Buscar/seleccionar un paciente con el buscador de pacientes
     */
    public void buscarPaciente()
    {
        BuscadorPacientePanel lmpPanel = new BuscadorPacientePanel();
        // The owner cast requires this panel to sit inside a JDialog; the returned data is read
        // once setVisible returns.
        VentanaDialogoBase lVentana = new VentanaDialogoBase( (JDialog) getPanel().getTopLevelAncestor(),
                VentanaDialogoBase.TAMANYO_850, "Paciente", lmpPanel, null );
        lVentana.setVisible( true );
        Object[] laoDatos = lmpPanel.getControlador().getDatosDevueltos();

        // No returned data leaves the appointment and fields untouched.
        if ( laoDatos != null && laoDatos.length > 0 )
        {
            // Se actualizan los datos con los valores del paciente seleccionado
            // en el buscador
            Paciente lapPaciente = (Paciente) laoDatos[0];
            if ( icCita == null )
            {
                icCita = new Cita();
            }

            // Both the patient object and its registration number are copied, since the clash
            // checks in validar compare the number.
            icCita.setPaciente( lapPaciente );
            icCita.setNRegPaciente( lapPaciente.getNRegPaciente() );

            // Se muestran los datos
            mostrarPaciente();
            // Marks the panel dirty so the base class sees the new patient as a change.
            setCambios( true );
        }

        // Se liberan los recursos
        lVentana.dispose();
    }

    /**
     * Se comprueba que solo se pueda escribir numeros en el apartado de Duracion.
     * 
     * @param e
     */
    @Override
    public void keyTyped( KeyEvent e )
    {
        // Any typed character that is not a digit is rejected with a beep, and consuming the event
        // keeps it out of the field.
        if ( ( e.getSource() == getPanel().jtfDuracion || e.getSource() == getPanel().jtfDuracion )
                && !Character.isDigit( e.getKeyChar() ) )
        {
            Toolkit.getDefaultToolkit().beep();
            e.consume();
        }
    }

    /**
     * Required by KeyListener; only typed characters are filtered.
     */
    @Override
    public void keyPressed( KeyEvent e )
    {

    }

    /**
     * Required by KeyListener; nothing happens on release.
     */
    @Override
    public void keyReleased( KeyEvent e )
    {

    }

}
