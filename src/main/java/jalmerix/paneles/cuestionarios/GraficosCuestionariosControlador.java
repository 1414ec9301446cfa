package jalmerix.paneles.cuestionarios;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.FechasConstantes;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.datos.CuestionarioPaciente;
import jalmerix.datos.Paciente;
import jalmerix.logicanegocio.CuestionariosPacienteLogica;
import jalmerix.logicanegocio.WSLogica;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.PanelBase;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.Impresora;
import jalmerix.utilidades.LoggerInterno;
import jalmerix.utilidades.UtilidadesDesplegable;
import jalmerix.utilidades.UtilidadesFecha;
import jalmerix.utilidades.UtilidadesWS;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public class GraficosCuestionariosControlador extends ControladorBase implements
	ItemListener, KeyListener {	

	// Controlador de logger.
	private static final Logger LOG = Logger.getLogger(CuestionariosRealizadosControlador.class.getName());
	
    /**
     * Lista donde se almacenan los textos correspondientes a las columnas de la tabla.
     */
    String[] iasCabecera = null;

    /**
     * Lista donde se almacenan los textos de las propiedades correspondientes a las columnas de la tabla.
     * Nos sirve para obtener la información del objeto correspondiente.
     */
    String[] iasCamposVisibles = null;
    
    /**
     * Indica si las columnas de la tabla son editables (en caso de que sea edición en tabla).
     */
    boolean[] iabEditable = null;

    
    /**
     * Paciente sobre el que se cargarán los datos.
     */
    private Paciente ipPaciente;
    
    /**
     * Cuestionario del paciente, si tiene, que contiene las respuestas al cuestionario.
     */
    private CuestionarioPaciente iacpCuestionarioPaciente;

    /**
     * Cuestionario seleccionado.
     */
    private String isCuestionarioSeleccionado;
    
    
    /**
     * Constructor.
     * @param apbPanel panel controlado.
     */
    public GraficosCuestionariosControlador(PanelBase apbPanel) {
	super(apbPanel);
    }

    /**
     * Obtiene el panel que está controlando
     * @return panel controlado
     */
    @Override
    public GraficosCuestionariosPanel getPanel() {
	return (GraficosCuestionariosPanel)super.getPanel();
    }

    /**
     * Helper para el KeyListener, sin uso.
     * @param arg0 datos del evento.
     */
    public void keyPressed(KeyEvent arg0) {
    }

    /**
     * Helper para el KeyListener, sin uso.
     * @param arg0 datos del evento.
     */
    public void keyReleased(KeyEvent arg0) {
    }

    /**
     * Helper para el KeyListener cada vez que se pulsa una tecla activa el flag de cambios.
     * @param e datos del evento.
     */
    public void keyTyped(KeyEvent e) {
    	// Only typing in the two text panes marks unsaved changes.
    	if (e.getSource() == getPanel().jtpObservacionesCuestionarios || 
    		e.getSource() == getPanel().jtpEvaluacionCuestionarios) {
    		setCambios(true);
    	}
    }
    
	
	
	/**
	 * Helper para el ItemListener.
	 * @param e datos del evento.
	 */
	public void itemStateChanged(ItemEvent e) {
    	// Si se deselecciona el cuestionario y hay cambios, se muestra mensaje de confirmación.
		if (e.getStateChange() == ItemEvent.DESELECTED && 
				e.getSource() == getPanel().jcbCuestionariosRealizados) {
			// Swing fires DESELECTED for the old item before SELECTED for the new one, so a save
			// here still uses the previous questionnaire's name and record. Answering No or Cancel
			// does not stop the switch.
			if (getCambios()) {	
				int liReturn = MensajeDialog.muestraMensaje(MensajeDialog.BOTON_SI_NO_CANCELAR, MensajeDialog.TIPO_MENSAJE_PREGUNTA, MensajesConstantes.GUARDAR_CAMBIOS);
		    	if (liReturn == MensajeDialog.OPCION_SI_ACEPTAR) {
		    		if (validar()) {
		    			guardar();
		    		}
		    	}
			} 
		} else if (e.getStateChange() == ItemEvent.SELECTED && 
				e.getSource() == getPanel().jcbCuestionariosRealizados) {
			String lsCuestionario = UtilidadesDesplegable.getCodigoSeleccionado(getPanel().jcbCuestionariosRealizados);
	    	isCuestionarioSeleccionado = lsCuestionario;
	    	cargarCuestionarioSeleccionado(lsCuestionario);
		}		
	}	
	
 
	
	public void cargarCuestionarioSeleccionado(String asCuestionario) {
		getPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// Cleared first, otherwise each selection would stack another chart below the previous
		// one.
		getPanel().jpCuestionariossp.removeAll();

		cargaYConstruyeCuestionariosWS(asCuestionario);
	
		getPanel().updateUI();
		
		getPanel().setCursor(Cursor.getDefaultCursor());
		
	}
	
	
	/**
	 * Obtiene los datos y construye el combo y el gráfico del cuestionario seleccionado.
	 * @param aoArgs  Objecto[] 0: registro del paciente, 1: los cuestionarios del paciente, 2: cuestionario seleccionado
	 */
	public void inicializa(Object[] aoArgs) {
		// Arguments are positional and each may be missing. Without index 0 no patient is set.
		if ((aoArgs != null) && (aoArgs.length>0)) {
			ipPaciente = (Paciente)aoArgs[0];
		}
		
		CuestionarioPaciente[] lacpCuestionarios = null;
		if ((aoArgs != null) && (aoArgs.length>1) && aoArgs[1] != null) {
			lacpCuestionarios = (CuestionarioPaciente[])aoArgs[1];
		}
		
		// Sólo los cuestionarios activos.
		lacpCuestionarios = WSLogica.filtrarActivos(lacpCuestionarios, true);
		getPanel().jcbCuestionariosRealizados.setModel(new DefaultComboBoxModel(lacpCuestionarios));
		getPanel().jtpObservacionesCuestionarios.addKeyListener(this);
		getPanel().jtpEvaluacionCuestionarios.addKeyListener(this);
		
		String lsCuestionario = null;
		if ((aoArgs != null) && (aoArgs.length>2) && aoArgs[2] != null) {
			lsCuestionario = (String)aoArgs[2];
			UtilidadesDesplegable.setCodigoSeleccionado(getPanel().jcbCuestionariosRealizados, lsCuestionario);
			cargaYConstruyeCuestionariosWS(lsCuestionario);
			isCuestionarioSeleccionado = lsCuestionario;
		}
		// Added last so the model change and the initial selection above do not fire
		// itemStateChanged and load the chart twice.
		getPanel().jcbCuestionariosRealizados.addItemListener(this);					
	}
	
	
	
	public void cargaYConstruyeCuestionariosWS(String lsCuestionario) {
		isCuestionarioSeleccionado = lsCuestionario;
			
		// Without a patient, the logged-in user's own answers are charted, and observations and
		// evaluation are neither loaded nor cleared.
		String login = ipPaciente!=null?ipPaciente.getLoginDravatro():ControlAplicacion.getUsuario();

		//Obtiene el panel con el grafico
		JPanel panel = obtenerPanelGrafico(login, lsCuestionario);

		getPanel().jpCuestionariossp.add(panel);
		
		if (ipPaciente != null) {
			// Both loads fetch the same record. The evaluation load runs last, and its result is
			// the one guardar later edits.
			cargaObservacionesBBDD(lsCuestionario, ipPaciente.getNRegPaciente());
			cargaEvaluacionBBDD(lsCuestionario, ipPaciente.getNRegPaciente());
		}
	}
	

	/**
	 * Each non-date property becomes a chart category and each date a bar series. Only the first
	 * five answers of each key are used, and keys are read in map order.
	 */
	public static JPanel obtenerPanelGrafico(String login, String lsCuestionario) {
		int MAX_CUESTIONARIOS = 5; // Los 5 primeros cuestionarios de cada una de las escalas
		
		LinkedHashMap<String, List<String>> cuestionarios = WSLogica.obtenerRespuestas(login, lsCuestionario);
        
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		    
	    Set<String> claves = cuestionarios.keySet();
	    
	    List<String> fechas = new ArrayList<String>();
	    
	    // Obteniendo fechas
	    for (String clave : claves) {
	    	// Dates must be gathered before values, because the second loop labels the value at
	    	// index i with fechas.get(i). Keys whose first five letters are FECHA, in any case,
	    	// are date columns. If there are several such keys, their dates are appended in key
	    	// order.
	    	if (UtilidadesWS.esValido(clave) && 
	    			(clave.length() >= 5 && (clave.substring(0,5)).equalsIgnoreCase("FECHA"))) {
		    	List<String> resultados = cuestionarios.get(clave);
		    	
		    	int end = Math.min(MAX_CUESTIONARIOS, resultados.size());
		    	
		    	for(int i = 0;i < end;i++) {
		    		if (resultados.get(i).length() >= 11) {
		    			// Keeps the first ten characters, a newline and the rest from index 11.
		    			// The character at index 10 is dropped so the label wraps onto two lines.
		    			// Values shorter than 11 characters are skipped because substring(11)
		    			// would throw. A value of exactly 11 characters gives an empty second
		    			// line.
		    			fechas.add(resultados.get(i).substring(0,10) + "\n" + resultados.get(i).substring(11));
		    		}
		    	}
	    	}
	    }
	    
	    // Recorriendo resultados por propiedad...
	    for (String clave : claves) {
	    	if (UtilidadesWS.esValido(clave) && 
	    			(clave.length() < 5 || !(clave.substring(0,5)).equalsIgnoreCase("FECHA"))) {
		    	List<String> resultados = cuestionarios.get(clave);		    	
		    	
		    	int end = Math.min(MAX_CUESTIONARIOS, resultados.size());
		    	
		    	for(int i = 0;i < end;i++) {
		    		String resultado = resultados.get(i);
		    		double valor = 0;
		    		
		    		// Estableciendo resultados para propiedad...
		    		try {
		    			// A non-numeric answer, or one with no date at index i, throws here and is
		    			// left out of the chart. Adding the same date and property twice keeps the
		    			// last value.
		    			valor = Double.parseDouble(resultado);
		    			dataset.addValue(valor, fechas.get(i), clave);
		    		} catch (Exception ex) {
		    			// Si el resultado no es válido, no se dibuja...
		    		}
		    	}
	    	}
	    }
		    
	    JFreeChart grafico_barras=ChartFactory.createBarChart(lsCuestionario,"Resultados","Valores", dataset,
	    		PlotOrientation.VERTICAL, true, true, true);

	    ChartPanel panel = new ChartPanel(grafico_barras);
	    
	    return panel; 
	}
	
	
	public void jbImprimirGrafico() {
		//Se obtiene el panel con el gráfico.
		JPanel panelgraf = getPanel().jpCuestionariossp;
		int width = panelgraf.getWidth();
		int height = panelgraf.getHeight();
		// The panel must already be laid out. A width of 20 or less, or a height of 0, makes the
		// BufferedImage constructor throw IllegalArgumentException. The 20 pixels are cut from the
		// right edge of the capture.
		BufferedImage image = new BufferedImage(width-20, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		panelgraf.paint(g);
		g.dispose();
		
		int MAX_CAR_LINEA = 53;
		Impresora liImpresora = new Impresora("Gráficos "+isCuestionarioSeleccionado);
        liImpresora.iniciarImpresion();
    	liImpresora.imprimirLinea("INFORME SOLICITADO POR: " + ControlAplicacion.getUsuario());
        liImpresora.imprimirLinea("FECHA: " +
        		UtilidadesFecha.getFechaString(UtilidadesFecha.getFecha(), FechasConstantes.FORMATO_FECHA_HORA));
        
        if (ipPaciente != null) { //Sin paciente (perfil Usuario) no se imprimen sus datos
        String lsFechaNacimiento = "";
    	if (ipPaciente.getFechaNac() != null) {
    		lsFechaNacimiento = "-" + UtilidadesFecha.getFechaString(ipPaciente.getFechaNac(), FechasConstantes.FORMATO_FECHA);
    	}
        
        String ap2 = (ipPaciente.getApellido2() != null) ? ipPaciente.getApellido2() : "";
        
    	liImpresora.imprimirLinea("PACIENTE: " + ipPaciente.getNombre() + " " + ipPaciente.getApellido1() + " " 
    			+ ap2 + lsFechaNacimiento);
        }
    	liImpresora.imprimirLinea("GRÁFICO CUESTIONARIO: " + isCuestionarioSeleccionado);
    	
    	CuestionariosPacienteLogica lcpCuestLogica = new CuestionariosPacienteLogica();
    	
    	String evaluacion = null;
    	String observaciones = null;
    	
		try {
			
			// Any failure here leaves evaluation and observations null, so the report prints
			// without those sections.
			CuestionarioPaciente cuest = lcpCuestLogica.obtenerCuestionarioPaciente(isCuestionarioSeleccionado, ipPaciente.getNRegPaciente());
			
			if (cuest != null) {
				evaluacion = cuest.getEvaluacion();
				observaciones = cuest.getObservaciones();
			}
		} catch (Exception ex) {
		}
		
		
		if ( evaluacion != null && !evaluacion.trim().equals("")) {
    		liImpresora.imprimirLinea("EVALUACIÓN/DIAGNÓSTICO:", Impresora.OFFSET_EJE_X, liImpresora.getEjeY()+10);
    		
    		// Text is cut into 53-character pieces regardless of word boundaries: 120 characters
    		// print as 53, 53 and 14. Text of exactly 53 characters still goes through the loop as
    		// a single piece.
    		if (evaluacion.length() >= MAX_CAR_LINEA) {
				int longitud = evaluacion.length();
				
				for (int i = 0; i < longitud; i += MAX_CAR_LINEA) {
					int end = i + MAX_CAR_LINEA;		
					String linea = "";
					if (end < longitud) {
						linea = evaluacion.substring(i, i+MAX_CAR_LINEA);
					} else {
						linea = evaluacion.substring(i);
					}
					
					System.out.println("IMPRIME LA LINEA " + linea);
					
					liImpresora.imprimirLinea(linea);
				}
			} else {
				liImpresora.imprimirLinea(evaluacion);
			}	
    	}
		
		
		if ( observaciones != null && !observaciones.trim().equals("")) {
    		liImpresora.imprimirLinea("OBSERVACIONES CUESTIONARIO:", Impresora.OFFSET_EJE_X, liImpresora.getEjeY()+10);
    		
    		if (observaciones.length() >= MAX_CAR_LINEA) {
				int longitud = observaciones.length();
				
				for (int i = 0; i < longitud; i += MAX_CAR_LINEA) {
					int end = i + MAX_CAR_LINEA;		
					String linea = "";
					if (end < longitud) {
						linea = observaciones.substring(i, i+MAX_CAR_LINEA);
					} else {
						linea = observaciones.substring(i);
					}
					
					liImpresora.imprimirLinea(linea);
				}
			} else {
				liImpresora.imprimirLinea(observaciones);
			}	
    	}
    	
    	
    	liImpresora.imprimirLinea("");
        
        Impresora.imprimirImagen(image);
    	liImpresora.finalizarImpresion();
	}
	
	
	/**
	 * Cargar y muestra las observaciones de un cuestionario de la base de datos actual, si existiesen.
	 * @param asCuestionario nombre del cuestionario.
	 * @param aiNRegPaciente identificador del paciente.
	 */
	public void cargaObservacionesBBDD(String asCuestionario, Integer aiNRegPaciente) {
		CuestionariosPacienteLogica lcpCuestLogica = new CuestionariosPacienteLogica();
		try {

			iacpCuestionarioPaciente = lcpCuestLogica.obtenerCuestionarioPaciente(asCuestionario, aiNRegPaciente);
			// A null result clears the pane so text from the previous questionnaire does not
			// linger.
			if (iacpCuestionarioPaciente != null) {
				getPanel().jtpObservacionesCuestionarios.setText(iacpCuestionarioPaciente.getObservaciones());
			} else {
				getPanel().jtpObservacionesCuestionarios.setText("");
			}
		} 
		catch (Exception ex) {
			// On error the pane keeps whatever text it had before.
			LoggerInterno.log(LOG, Level.SEVERE, "Error cargando observaciones cuestionario.", ex);
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
		}  
	}
	

	public void cargaEvaluacionBBDD(String asCuestionario, Integer aiNRegPaciente) {
		CuestionariosPacienteLogica lcpCuestLogica = new CuestionariosPacienteLogica();
		try {

			iacpCuestionarioPaciente = lcpCuestLogica.obtenerCuestionarioPaciente(asCuestionario, aiNRegPaciente);
			if (iacpCuestionarioPaciente != null) {
				getPanel().jtpEvaluacionCuestionarios.setText(iacpCuestionarioPaciente.getEvaluacion());
			} else {
				getPanel().jtpEvaluacionCuestionarios.setText("");
			}
		} 
		catch (Exception ex) {
			LoggerInterno.log(LOG, Level.SEVERE, "Error cargando evaluación cuestionario.", ex);
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
		}  
	}
	
	
	/**
   	 * Retorna true si el nombre de la propiedad es clave o false si no lo es.
   	 * Una clave es una propiedad que no debe mostrarse por considerarse innecesaria para la aplicación.
   	 * @param asClave nombre de la clave a comprobar.
   	 * @return dada una clave determina si debe mostrarse o no.
   	 */
    private boolean esTagClave(String asClave) {
    	// The name is upper-cased before the lookup, so TAGS_CLAVES must hold upper-case names.
    	if (UtilidadesWS.TAGS_CLAVES.contains(asClave.toUpperCase())) {
    		return true;
    	}
    	return false;
    }
	
    
	
	/**
	 * Valida los datos del formulario antes de guardar.
	 * @return SI es válido el formulario o NO.
	 */
	public boolean validar() {	
		// Always accepts, so guardar runs whenever the user answers Yes.
		return true;
	}
	
	
	/**
	 * Guarda los datos del formulario de cuestionarios del paciente.
	 */
	public void guardar() {
		CuestionariosPacienteLogica lcpCuestionariosLogica = new CuestionariosPacienteLogica();
		try {
			
			// A null record means none exists yet for this patient and questionnaire, so a new one
			// is inserted under the selected name. Otherwise the loaded record is updated.
			if (iacpCuestionarioPaciente == null) {
				CuestionarioPaciente lcpCuestionario = new CuestionarioPaciente();
				lcpCuestionario.setFecha(UtilidadesFecha.getFecha());
				lcpCuestionario.setNRegPaciente(ipPaciente.getNRegPaciente());
				// Without a current professional the record stores a null professional number.
				lcpCuestionario.setNRegProfesional(ControlAplicacion.getProfesional()!=null?ControlAplicacion.getProfesional().getNRegProfesional():null);
				lcpCuestionario.setObservaciones(getPanel().jtpObservacionesCuestionarios.getText());
				lcpCuestionario.setEvaluacion(getPanel().jtpEvaluacionCuestionarios.getText());
				lcpCuestionario.setNombre(isCuestionarioSeleccionado);
		    	
				lcpCuestionariosLogica.insertarCuestionarioPaciente(lcpCuestionario);
			} else {
				iacpCuestionarioPaciente.setObservaciones(getPanel().jtpObservacionesCuestionarios.getText());
				iacpCuestionarioPaciente.setEvaluacion(getPanel().jtpEvaluacionCuestionarios.getText());
				iacpCuestionarioPaciente.setNRegProfesional(ControlAplicacion.getProfesional()!=null?ControlAplicacion.getProfesional().getNRegProfesional():null);
				iacpCuestionarioPaciente.setFecha(UtilidadesFecha.getFecha());
				
		    	lcpCuestionariosLogica.actualizarObservacionesCuestionarioPaciente(iacpCuestionarioPaciente);
		    	lcpCuestionariosLogica.actualizarEvaluacionCuestionarioPaciente(iacpCuestionarioPaciente);
				iacpCuestionarioPaciente = null;
			}
			// Reached only if the insert or update did not throw, so a failed save keeps the
			// unsaved-changes flag set.
			setCambios(false);
		} catch (Exception ex) {
			LoggerInterno.log(LOG, Level.SEVERE, "Error guardando pacientes.", ex);
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
		}
	}
	
	
}
