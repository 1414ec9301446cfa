package jalmerix.paneles.graficos;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.CatalogosPropertiesConstantes;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.dao.PacientesDao;
import jalmerix.datos.CuestionarioPaciente;
import jalmerix.datos.Paciente;
import jalmerix.datos.excepciones.NoConexionExcepcion;
import jalmerix.logicanegocio.PacientesLogica;
import jalmerix.logicanegocio.WSLogica;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.VentanaDialogoBase;
import jalmerix.paneles.cuestionarios.CeldaCuestionarioPanel;
import jalmerix.paneles.cuestionarios.GraficosCuestionariosPanel;
import jalmerix.paneles.paciente.BuscadorPacientePanel;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.LoggerInterno;
import jalmerix.utilidades.UtilidadDAO;
import jalmerix.utilidades.UtilidadesDesplegable;
import jalmerix.utilidades.UtilidadesFecha;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Controlador de la clase visual GraficosPanel.
 */
public class GraficosControlador extends ControladorBase implements MouseListener
{
  private static final Logger LOG = Logger.getLogger(GraficosControlador.class.getName());
  
  /**
   * This is an instance field, not a constant, and every check against the chart limit reads it.
   */
  int MAX_CUESTIONARIOS_GRAFICO = 8; //máximo de cuestionarios mostrados a la vez en el gráfico circular

  //Datos de la persona
  private Paciente ipPaciente;
  
  private CuestionarioPaciente[] iacpCuestionarios;  

  /**
   * Constructor.
   *
   * @param apbPanel
   */
  public GraficosControlador(GraficosPanel apbPanel)
  {
    super(apbPanel);
  }

  /**
   *
   * Con este m&eacute;todo podr&aacute;s ir haci&eacute;ndo un "Cast" al panel
   * concreto.
   *
   * @return
   */
  @Override
  public GraficosPanel getPanel()
  {
    return (GraficosPanel) super.getPanel();
  }

  public void mouseExited(MouseEvent arg0)
  {
  }

  public void mousePressed(MouseEvent arg0)
  {
  }

  public void mouseReleased(MouseEvent arg0)
  {
  }

  /**
   * A&ntilde;ade los eventos a los distintos elementos del panel.
   *
   * @param aoArgs
   */
  @Override
  public void inicializa( final Object[] aoArgs )
  {
    // Ponemos los valores de los desplegables.
    getPanel().jcbEstadoCivil.setModel(
        new DefaultComboBoxModel<>( UtilidadesDesplegable.getCatalogoProp( CatalogosPropertiesConstantes.ESTADO_CIVIL, true ) ) );

    String lsPerfil = ControlAplicacion.getPerfil();

    // A "Usuario" profile loads its own questionnaires at start and may not change patient, so
    // keeping the patient is forced on.
    if( lsPerfil.trim().equalsIgnoreCase( "Usuario" ) )
    {
      this.cargarCuestionariosWS();
      this.mostrarDatos();
      getPanel().jcbMantenerPaciente.setSelected(true);
      getPanel().jcbMantenerPaciente.setEnabled(false);
      getPanel().jbBuscar.setEnabled(false);
      getPanel().jbTodos.setEnabled(false);
    }
    getPanel().jpTodosCuestionariosRealizados.addMouseListener(this);
    getPanel().jpCuestionariosIndividualesRealizados.addMouseListener(this);
  }

  /**
   * Muestra los datos del paciente actual.
   */
  public void mostrarDatos()
  {    
    // With no patient, the login of the current application user is shown.
    getPanel().jtfLoginDravatro.setText( ipPaciente!=null?ipPaciente.getLoginDravatro(): ControlAplicacion.getUsuario() );
    getPanel().jpPersona.setBorder(
        BorderFactory.createTitledBorder( null, "Paciente", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(
            "Tahoma", Font.BOLD | Font.ITALIC, 11 ) ) );
    
    if( ipPaciente != null )
    {
      // Calculamos la edad.
      int lshEdad = UtilidadesFecha.getEdad( ipPaciente.getFechaNac() );
      getPanel().jtfEdad.setText( lshEdad+"" );
      
      // Asignamos los datos de la persona.
      UtilidadesDesplegable.setCodigoSeleccionado( getPanel().jcbEstadoCivil, ipPaciente.getEstadoCivil() );
      getPanel().jtfApellido1.setText( ipPaciente.getApellido1() );
      getPanel().jtfApellido2.setText( ipPaciente.getApellido2() );
      getPanel().jtfNombre.setText( ipPaciente.getNombre() );      
      getPanel().jtpObservacionesPaciente.setText( ipPaciente.getObservaciones() );
    }
  }

  @Override
  public void guardar()
  {
    // The patient stays in the application context only when the box is checked; otherwise the
    // context is cleared.
    boolean mantener = getPanel().jcbMantenerPaciente.isSelected();
    if( mantener )
    {
      ControlAplicacion.setPaciente( ipPaciente );
    }
    else
    {
      ControlAplicacion.setPaciente( null );
    }
    
    //Si se han cambiado las observaciones se guardan          
    if( getPanel().jtpObservacionesPaciente.getText()!=null && ipPaciente!=null &&
        !getPanel().jtpObservacionesPaciente.getText().equals( ipPaciente.getObservaciones()) )
    {
      // The patient object takes the new text before the update is called, so it keeps that text
      // even when the update throws.
      ipPaciente.setObservaciones( getPanel().jtpObservacionesPaciente.getText() );
      PacientesLogica lpLogica = new PacientesLogica();
      try
      {
        lpLogica.actualizarObservaciones( ipPaciente );
      }
      catch( Exception ex )
      {
        LoggerInterno.log(LOG, Level.SEVERE, "Error guardando paciente.", ex);
        MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
      }
    }
  }

  @Override
  public boolean getCambios()
  {
    return super.getCambios();
  }

  /**
   * Asigna el paciente.
   *
   * @param apPaciente
   */
  public void setPaciente( Paciente apPaciente )
  {
    this.ipPaciente = apPaciente;
  }

  /**
   * Devuelve el paciente.
   * @return el paciente
   */
  public Paciente getPaciente()
  {
    return this.ipPaciente;
  }

  /**
   * Abre la ventana para poder buscar un paciente.
   */
  public void buscarPaciente()
  {
    // Creamos el buscador de pacientes.
    BuscadorPacientePanel lmpPanel = new BuscadorPacientePanel();

    // Creamos la ventana visual de dialogo.
    VentanaDialogoBase lVentana = new VentanaDialogoBase(
        ControlAplicacion.get().getVentanaPrincipal(),
        VentanaDialogoBase.TAMANYO_850, "Paciente", lmpPanel, null );

    // Indicamos que se muestre.
    lVentana.setVisible( true );

    // Obtenemos los datos devueltos.
    Object[] laoDatos = lmpPanel.getControlador().getDatosDevueltos();

    // Si tenemos datos.
    if( laoDatos != null && laoDatos.length>0 )
    {
      // Obtenemos el paciente seleccionado.
      Paciente lapPaciente = (Paciente) laoDatos[0];
      
      // Cargamos el paciente.
      this.cargarPaciente( lapPaciente );
    }

    // Destruimos la ventana visual.
    lVentana.dispose();
  }
  
  /**
   * A partir del nombre de usuario de paciente se conecta con el WS y
   * descarga a una lista de CuestionariosPaciente todos los cuestionarios
   * realizados por paciente que tiene el usuario.
   * 
   */
  public void cargarCuestionariosWS()
  {
    //Se limpia a null las variables de la instancia y los paneles que los mostraban.
    this.iacpCuestionarios =null;
    // Cleared before loading, so on an error, or with no questionnaires, no cells from the
    // previous patient remain.
    getPanel().jpCuestionariosIndividualesRealizados.removeAll();
    getPanel().jpCuestionariosIndividualesRealizados.validate();
    getPanel().jpCuestionariosIndividualesRealizados.repaint();
    getPanel().jpCuestionariosIndividualesRealizados.updateUI();
    
    getPanel().jpTodosCuestionariosRealizados.removeAll();
    getPanel().jpTodosCuestionariosRealizados.validate();
    getPanel().jpTodosCuestionariosRealizados.updateUI();
    
    
    // Si tenemos paciente operamos con el.
    boolean individuales = (this.ipPaciente!=null);
    boolean error = false;
    
    Connection lConexion = null;
    Paciente[] lapPacientes = null;

    try
    {
      lConexion = UtilidadDAO.getConexion();
      PacientesDao lpDao = new PacientesDao( lConexion );
      lapPacientes = lpDao.listarPacientes();
    }
    catch( NoConexionExcepcion | SQLException ex1 )
    {
      MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.NO_HAY_CONEXION_A_LA_BBDD);
      error = true;
      // An empty array lets the loops below run zero times; error skips all drawing.
      lapPacientes = new Paciente[0];
    }
    
    String perfil = ControlAplicacion.getPerfil();
    String usuario = ControlAplicacion.getUsuario();
    List<String> lista_usuariosGrupo = ControlAplicacion.getUsuariosGrupo();
    
    // A "Usuario" profile always works in individual mode. The patient becomes the one whose login
    // matches the user, compared trimmed and case-insensitively. With several matches the last one
    // wins, and with none ipPaciente keeps its earlier value.
    if( perfil.trim().equalsIgnoreCase( "Usuario" ) )
    {
      individuales = true; //si es perfil "Usuario" operara en modo individual
      for( Paciente pac : lapPacientes )
      {
        if( pac.getLoginDravatro()!=null && pac.getLoginDravatro().trim().equalsIgnoreCase( usuario ) )
          this.ipPaciente = pac;
      }
    }
    
    try
    {
      if( individuales ) //si hay paciente se cargan sus cuestionarios
      {
        // Used only to flag an empty login. The questionnaires are still requested, but nothing is
        // drawn when error is set.
        String lsLoginDravatro = (this.ipPaciente==null)? usuario : this.ipPaciente.getLoginDravatro();       
        if( lsLoginDravatro==null || lsLoginDravatro.trim().equals( "" ) )
          error = true;
        if( this.ipPaciente!=null )
          iacpCuestionarios = WSLogica.cargaCuestionariosWS( ipPaciente.getLoginDravatro() );
        else
          iacpCuestionarios = WSLogica.cargaCuestionariosWS( usuario );
      }
      else //si no hay paciente se cargan todos, paciente por paciente, con llamadas al WS
      {
        // In global mode a database failure skips every web service call.
        if( !error )
        {
          ArrayList<CuestionarioPaciente> aux = new ArrayList<>();
          for( Paciente pac : lapPacientes )
          {
            // An "Administrador" profile loads every patient. Other profiles load only patients
            // whose login is in the group list, compared exactly with contains.
            if( perfil.trim().equalsIgnoreCase( "Administrador" ) ) 
            {
              aux.addAll( Arrays.asList( WSLogica.cargaCuestionariosWS( pac.getLoginDravatro() ) ) );
            }
            else
            {
              if( lista_usuariosGrupo.contains( pac.getLoginDravatro() ) )
              {
                aux.addAll( Arrays.asList( WSLogica.cargaCuestionariosWS( pac.getLoginDravatro() ) ) );
              }
            }
          }
          int numAux = aux.size();
          iacpCuestionarios = new CuestionarioPaciente[numAux];
          aux.toArray( iacpCuestionarios );
        } 
      }      

      //El bucle general se ejecuta sólo si todo ha ido bien
      if( !error )
      {
        // Only active questionnaires are counted and drawn. The full array stays in
        // iacpCuestionarios for the click handlers.
        CuestionarioPaciente[] lacpCuestionariosFiltrados = WSLogica.filtrarActivos( iacpCuestionarios, false ); //filtrar "false" --> no se seleccionan los cuestionarios desactivados
        
     
        //En modo global se mostrará sólo el primer cuestionario de cada categoría
        CeldaCuestionarioPanel lccpPanel = null;
        if( lacpCuestionariosFiltrados!=null && lacpCuestionariosFiltrados.length>0 )
        {
          // Individual mode puts the count for each name, so a repeated name keeps the last count.
          // Global mode adds the counts up: two patients who did "X" 3 and 2 times give 5.
          Map<String,Integer> cuestionarios_pie = new HashMap<String,Integer>(); //el entero indica veces realizadas en caso de uso global
          List<CuestionarioPaciente> cuestionarios_globales = new ArrayList<CuestionarioPaciente>();
          for( int li=0; li<lacpCuestionariosFiltrados.length; li++ )
          {            
            CuestionarioPaciente cuestpac = lacpCuestionariosFiltrados[li];
            String nombre = cuestpac.getNombre().trim();
            int n_veces = cuestpac.getNumRealizados();
            
            if( individuales )
            {
              cuestionarios_pie.put(nombre, n_veces);
              lccpPanel = new CeldaCuestionarioPanel( cuestpac );
              lccpPanel.addMouseListener( this );

              GridBagConstraints gridBagConstraints = new GridBagConstraints();
              
              //3 columnas, para que no se pise el panel con el anterior
              gridBagConstraints.gridx = Math.floorMod(li, 3); //0,1,2 / 0,1,2 / ...
              gridBagConstraints.gridy = Math.floorDiv(li, 3); //0,0,0 / 1,1,1 / ...
              
              System.out.println( "li: "+li+", ("+gridBagConstraints.gridx+", "+gridBagConstraints.gridy+") --> "+lacpCuestionariosFiltrados[li].getNombre() );
              gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
              gridBagConstraints.insets = new Insets( 10, 2, 5, 1 );       
              

              // Añadimos el panel.
              getPanel().jpCuestionariosIndividualesRealizados.add( lccpPanel, gridBagConstraints );
              
            }
            else
            {
              System.out.println( "cuestionario global ----" );
                
              // Only the first questionnaire seen for each name goes into cuestionarios_globales,
              // so global mode draws one cell per name.
              if( cuestionarios_pie.containsKey( nombre ) )
                n_veces += cuestionarios_pie.get(nombre); //si ya existe, se obtiene y sumara
              else
                cuestionarios_globales.add(cuestpac); //si no existe se añade un objeto
              
              cuestionarios_pie.put(nombre, n_veces);
              
            }
            
          }//for
        
          if( !individuales )
          {
          //Ahora generamos el panel/celda gracias a la lista auxiliar 'cuestionarios_globales'
          //esa lista tiene sólo el primer objeto de cada cuestionario; el total de realizaciones está en 'cuestionarios_pie'
            
          for( int li=0; li<cuestionarios_globales.size(); li++ )
          {
            CuestionarioPaciente cuestpac = cuestionarios_globales.get(li);
            // The total comes from the map, not from the stored object, whose own count is that of
            // a single patient.
            int num_veces = cuestionarios_pie.get( cuestpac.getNombre().trim() ); //de este modo se coge el valor total de clave
            
            lccpPanel = new CeldaCuestionarioPanel( cuestpac, num_veces );
            lccpPanel.addMouseListener( this );

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            
            gridBagConstraints.gridx = Math.floorMod(li, 3);
            gridBagConstraints.gridy = Math.floorDiv(li, 3);
            
            System.out.println( "li: "+li+", ("+gridBagConstraints.gridx+", "+gridBagConstraints.gridy+") --> "+lacpCuestionariosFiltrados[li].getNombre() );
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets( 10, 2, 5, 1 );

            // Añadimos el panel.
            getPanel().jpCuestionariosIndividualesRealizados.add( lccpPanel, gridBagConstraints );            
          }
          }
          
          //Se dibuja el gráfico circular con los anchos proporcionales a "cuestionarios_pie",
          //gracias a ChartFactory, partiendo de los datos de "piegrafico"
          
          int cuestionarios_mostrados = 0;
          
          final DefaultPieDataset piegrafico = new DefaultPieDataset();         
              
          Set<String> nombres = cuestionarios_pie.keySet();
          
          //El List "nombres2" construido solo para poder ordenarlo
          List<String> nombres2 = new ArrayList<String>(); //los nombres de los cuestionarios, sin repetir 
          nombres2.addAll(nombres);
          // Sorted so the checkboxes appear in alphabetical order, and the first 8 names are the
          // ones preselected in the chart.
          Collections.sort(nombres2);
          
          //Se limpia de checkbox y se volverán a poner
          getPanel().jpElegirCuestionarios.removeAll();
          
          int li=0;
          for( final String nombre : nombres2 )
          {           
            JCheckBox check = new JCheckBox( );
            check.setText(nombre);
            
            //Selecciona de manera individual los cuestionarios que se mostrarán en el diagrama
            if( cuestionarios_mostrados < MAX_CUESTIONARIOS_GRAFICO )
            {                       
              check.setSelected( true );
              piegrafico.setValue( nombre+" ["+cuestionarios_pie.get( nombre )+"]", cuestionarios_pie.get( nombre ) );
              cuestionarios_mostrados++;
            }
            
            //Evento de cambiar seleccion
            check.addActionListener( new ActionListener()
            {              
              public void actionPerformed( ActionEvent evt )
              {
                // The count is read from the map when the box is clicked. It matches the number
                // baked into the slice key, so the removal finds the key.
                int veces = cuestionarios_pie.get( nombre );
                cambiarCuestionario( nombre, veces, piegrafico, check );
                // Runs after cambiarCuestionario. It takes out the slice whenever the box ends up
                // unchecked, including when the limit of MAX_CUESTIONARIOS_GRAFICO forced it off.
                if( !check.isSelected() )
                  piegrafico.remove( nombre+" ["+cuestionarios_pie.get(nombre)+"]" );
              }
            });
            
            check.setBackground( new Color( 232, 255, 255 ) ); //celeste muy claro
            
            //Los check se colocan en 4 columnas
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            
            // Four columns. For example, the 5th name (li = 4) goes to column 0, row 1.
            gridBagConstraints.gridx = Math.floorMod(li, 4); //4 columnas
            gridBagConstraints.gridy = Math.floorDiv(li, 4);
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 0.1;
            gridBagConstraints.weighty = 0.1;
            gridBagConstraints.insets = new Insets( 10, 2, 5, 1 );

            // Añadimos el check.
            getPanel().jpElegirCuestionarios.add( check, gridBagConstraints );            
            
            li++;
          }
          
          final JFreeChart grafico_circular = ChartFactory.createPieChart( 
              "Cuestionarios Realizados",
              piegrafico,
              false, // legend?
              true, // tooltips?
              false // URLs?
              );
          
          final ChartPanel panel = new ChartPanel( grafico_circular );
          
          // Creamos los parámetros.
          GridBagConstraints gridBagConstraints = new GridBagConstraints();
              
              
          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx = 0;
          // Row 4 of the shared panel.
          gridBagConstraints.gridy = 4;
          gridBagConstraints.fill = GridBagConstraints.BOTH;
          gridBagConstraints.weightx = 0.50;
          gridBagConstraints.weighty = 0.50;
          
          
          getPanel().jpTodosCuestionariosRealizados.add( panel, gridBagConstraints ); 
        }
        else
        {
          JLabel ljlEtiqueta = new JLabel("Sin cuestionarios realizados");
          GridBagConstraints gridBagConstraints = new GridBagConstraints();
          
          gridBagConstraints.gridx = 0;
          gridBagConstraints.gridy = 0;
          
          GridBagConstraints gridBagConstraintsGlobal = new GridBagConstraints();

          gridBagConstraintsGlobal.gridx = 0;
          gridBagConstraintsGlobal.gridy = 0;          
              
          // Añadimos la etiqueta.
          getPanel().jpCuestionariosIndividualesRealizados.add( ljlEtiqueta, gridBagConstraints );
          getPanel().jpTodosCuestionariosRealizados.add( new JLabel("Sin cuestionarios realizados"), gridBagConstraintsGlobal );
          getPanel().jpElegirCuestionarios.removeAll();
        }
        
        getPanel().jpCuestionariosIndividualesRealizados.validate();
        getPanel().jpCuestionariosIndividualesRealizados.repaint();
        getPanel().jpCuestionariosIndividualesRealizados.updateUI();
        
        getPanel().jpTodosCuestionariosRealizados.validate();
        getPanel().jpTodosCuestionariosRealizados.repaint();
        getPanel().jpTodosCuestionariosRealizados.updateUI();
        
        getPanel().jpElegirCuestionarios.validate();
        getPanel().jpElegirCuestionarios.repaint();
        getPanel().jpElegirCuestionarios.updateUI();
        
      }

    }//try
    catch( Throwable th )
    {
      LoggerInterno.log(LOG, Level.SEVERE, "Error creando paneles de cuestionarios realizados del WS.", th);
      MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, th.getMessage());
    }
  }
  
  /**
   * Añade o quita el cuestionario del gráfico circular según el estado del check.
   * No se permite superar 'MAX_CUESTIONARIOS_GRAFICO' cuestionarios ni quitar el último.
   * 
   * El jpElegirCuestionarios se manipula en cargarCuestionariosWS, pero no en esta acción
   */
  private void cambiarCuestionario( final String nombre, int veces, final DefaultPieDataset piegrafico, final JCheckBox check )
  {
    // Counted before any change, so with 8 slices a ninth is refused. With 1 slice, unchecking it
    // is refused.
    int tam = piegrafico.getKeys().size(); //indica cuantos cuestionarios hay en el gráfico
    boolean selected = check.isSelected();
    if( selected )
    {      
      if( tam < MAX_CUESTIONARIOS_GRAFICO ) //si activa un cuestionario más
      {        
        piegrafico.setValue( nombre+" ["+veces+"]", veces );
      }
      else //si activa uno más pero ya está el máximo activo
      {
        MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.NO_SE_PUEDEN_ADD_CUESTIONARIOS);
        check.setSelected(false);
      }
    }
    else
    {
      // Keeps at least one slice so the chart is never empty.
      if( tam > 1 ) //si desactiva uno pero hay más activos
      {                    
        piegrafico.remove( nombre+" ["+veces+"]" );
      }
      else //si desactiva el último seleccionado
      {
        MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.NO_SE_PUEDE_QUITAR_ULTIMO_CUESTIONARIO);
        check.setSelected(true);
      }
    }
    // This runs on every path, so an unchecked box gets its slice back here and the action
    // listener removes it right after this method returns. Keep that order: if the listener
    // removed first, this line would put the slice back. Unchecking the last slice forces the box
    // back on, so the listener leaves that slice in place.
    piegrafico.setValue( nombre+" ["+veces+"]", veces ); //en cualquier caso
  }
  
  /**
   * Carga los datos del paciente y sus cuestionarios.
   * 
   * @param apPaciente paciente del que cargar datos.
   */
  private void cargarPaciente( Paciente apPaciente )
  {
    try
    {
      // Guardamos el paciente.
      this.ipPaciente= apPaciente;

      // Si el paciente no tiene login de dravatro...
      if( this.ipPaciente.getLoginDravatro()==null )
      {
        // Indicamos aviso al usuario.
        MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.PACIENTE_SIN_USUARIO_DRAVATRO_REGISTRADO);
      }
      
      // Mostramos la información del paciente.
      this.mostrarDatos();
      
      //Ahora se cargan los CuestionarioPaciente.
      this.cargarCuestionariosWS();

    }
    catch( Throwable ex )
    {
      LoggerInterno.log(LOG, Level.SEVERE, "Error cargando datos del paciente.", ex);
      MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
    }
  }
  
  /**
   * Muestra una ventana con los gráficos de los cuestionarios realizados.
   * 
   * Si no hay cuestionarios, o no hay paciente y el perfil no es "Usuario", se avisa y no se abre.
   * 
   * @param ipPaciente el paciente
   * @param acpCuestionariosPaciente el listado de cuestionarios del paciente, si no es individual es todos
   * @param nombreCuestionario se pasa cuando se abre la ventana individual
   */
  public void abrirGraficosCuestionarios( Paciente ipPaciente, CuestionarioPaciente[] acpCuestionariosPaciente, String nombreCuestionario )    
  {
    String perfil = ControlAplicacion.getPerfil();
    boolean no_error = true;

    // An empty list blocks the window. Without a patient, only the "Usuario" profile may open it.
    if( acpCuestionariosPaciente==null || acpCuestionariosPaciente.length==0 )
    {
      no_error = false;
      MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.CUESTIONARIO_OBLIGATORIO);
    }
    
    if( no_error && 
        ipPaciente==null && !perfil.trim().equalsIgnoreCase( "Usuario" ) )
    {
      no_error = false;
      MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.DEBE_SELECCIONAR_UN_PACIENTE);
    }
    

    if( no_error )
    {           
      Object[] laoArgumentos = new Object[3];
      // The window receives the fields, not the parameters. The array passed in is only checked
      // for emptiness, and the parameter ipPaciente hides the field of the same name.
      laoArgumentos[0] = this.ipPaciente;
      laoArgumentos[1] = this.iacpCuestionarios;
      laoArgumentos[2] = nombreCuestionario;
      
      // Creamos el panel de gráficos de cuestionarios.
      GraficosCuestionariosPanel lmpPanel = new GraficosCuestionariosPanel();
      
      // Creamos la ventana visual de dialogo.
      VentanaDialogoBase lVentana = new VentanaDialogoBase(
          ControlAplicacion.get().getVentanaPrincipal(),
          VentanaDialogoBase.TAMANYO_EXTENDIDO, "Cuestionarios Gráficos Paciente", lmpPanel, laoArgumentos );

      // Indicamos que se muestre.
      lVentana.setVisible( true );

      // Destruimos la ventana visual.
      lVentana.dispose();
    }
  }

  /**
   * Doble clic en los paneles de cuestionarios abre los gráficos de todos ellos;
   * clic simple en una celda abre los gráficos de los cuestionarios con ese nombre.
   */
  public void mouseClicked( MouseEvent e )
  {
    Object loObject = e.getSource();
    
    //Doble clic sobre los paneles de cuestionarios realizados
    if( e.getClickCount()==2 && (loObject.equals( getPanel().jpCuestionariosIndividualesRealizados ) || loObject.equals( getPanel().jpTodosCuestionariosRealizados )) )
    {
      this.abrirGraficosCuestionarios(ipPaciente, this.iacpCuestionarios, null);
    }
    //Con clic simple se mostrará el panel en pantalla con todos los cuestionarios del mismo tipo
    else if( e.getClickCount()==1 && loObject instanceof CeldaCuestionarioPanel )
    {
      String nombre = ((CeldaCuestionarioPanel)loObject).getCuestionarioPaciente().getNombre().trim();
      //búsqueda y filtrado
      ArrayList<CuestionarioPaciente> aux = new ArrayList<>();
      for( CuestionarioPaciente cuestpac : this.iacpCuestionarios )
      {
        // Filtered by trimmed name, ignoring case, over all loaded questionnaires, including
        // inactive ones.
        if( cuestpac.getNombre().trim().equalsIgnoreCase(nombre) )
          aux.add( cuestpac );
      }
      int numAux = aux.size();
      CuestionarioPaciente[] iacpCuestionariosLimitados = new CuestionarioPaciente[numAux];
      aux.toArray( iacpCuestionariosLimitados );

      this.abrirGraficosCuestionarios(ipPaciente, iacpCuestionariosLimitados, nombre);
      return;
    }
  }

  public void mouseEntered(MouseEvent arg0)
  {
  }
  
  /**
   * The red border marks that no patient is loaded. ipPaciente and iacpCuestionarios are left
   * untouched.
   */
  public void limpiarPaneles()
  {
    getPanel().jtfLoginDravatro.setText("");
    getPanel().jtfEdad.setText("");

    // Limpiamos los datos de la persona.
    UtilidadesDesplegable.setCodigoSeleccionado( getPanel().jcbEstadoCivil, "-1" );
    getPanel().jtfApellido1.setText("");
    getPanel().jtfApellido2.setText("");
    getPanel().jtfNombre.setText("");

    //observaciones del paciente
    getPanel().jtpObservacionesPaciente.setText("");
    getPanel().jpPersona.setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createLineBorder(Color.red),
        "Paciente",TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, 
        new Font("Tahoma", Font.BOLD | Font.ITALIC, 11),Color.red));

    getPanel().jcbMantenerPaciente.setSelected( false );
    getPanel().jpCuestionariosIndividualesRealizados.removeAll();
    getPanel().jpTodosCuestionariosRealizados.removeAll();
    getPanel().jpElegirCuestionarios.removeAll();
  }
  
}
