package jalmerix.paneles.cuestionarios;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.datos.CuestionarioPaciente;
import jalmerix.datos.Paciente;
import jalmerix.logicanegocio.CuestionariosPacienteLogica;
import jalmerix.logicanegocio.WSLogica;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.Impresora;
import jalmerix.utilidades.LoggerInterno;
import jalmerix.utilidades.UtilidadesDesplegable;
import jalmerix.utilidades.UtilidadesFecha;
import jalmerix.utilidades.UtilidadesWS;
import jalmerix.ws.WsGuillermo;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import ws.dravatro.DameDatosCuestionarioResponse;

/**
 * Controller of the completed-questionnaires panel: fills the questionnaire combo, draws the
 * selected questionnaire's results and keeps its observations and evaluation text. It listens to
 * the combo for selection changes and to both text panes for typing.
 */
public class CuestionariosRealizadosControlador extends ControladorBase implements ItemListener, KeyListener {
	private static final Logger LOG = Logger.getLogger(CuestionariosRealizadosControlador.class.getName());

	// array con la lista de las etiquetas de las cabeceras
	String iasCabecera[] = null;
	// array con la lista de campos visibles
	String iasCamposVisibles[] = null;
	// array que indica si el campo es editable o no
	boolean iabEditable[] = null;

	private Paciente ipPaciente;
	private CuestionarioPaciente icpCuestionarioPacienteBBDD; // cuestionario con observaciones almacenado en la BBDD
	private String isCuestionarioSeleccionado;

	public CuestionariosRealizadosControlador(CuestionariosRealizadosPanel amdPanel) {
		super(amdPanel);
	}

	@Override
	public void inicializa(Object aoArgs[]) {
		// aoArgs[0] is the patient, aoArgs[1] an optional preloaded questionnaire array, aoArgs[2]
		// an optional code to select. Any of them may be missing or null.
		if ((aoArgs != null) && (aoArgs.length > 0)) {
			this.ipPaciente = (Paciente) aoArgs[0];
		}
		// carga los cuestionarios
		CuestionarioPaciente lacpCuestionarios[] = null;
		// si se ha informado el array con los cuestionarios se utiliza directamente, si
		// no se cargan desde el WS
		if ((aoArgs != null) && (aoArgs.length > 1) && (aoArgs[1] != null)) {
			lacpCuestionarios = (CuestionarioPaciente[]) aoArgs[1];
		} else {
			// Without a preloaded array the patient must be set, because its login is read here.
			lacpCuestionarios = WSLogica.cargaCuestionariosWS(this.ipPaciente.getLoginDravatro());
		}
		// Filtra los activos
		lacpCuestionarios = WSLogica.filtrarActivos(lacpCuestionarios, true);
		// carga el combo de cuestionarios
		this.getPanel().jcbCuestionariosRealizados.setModel(new DefaultComboBoxModel<>(lacpCuestionarios));
		// Establece los listener del panel
		this.getPanel().jtpObservacionesCuestionarios.addKeyListener(this);
		this.getPanel().jtpEvaluacionCuestionarios.addKeyListener(this);

		// Comprueba el perfil
		String lsPerfil = ControlAplicacion.getPerfil();

		// Cuestionario seleccionado
		String lsCuestionario = null;
		if ((aoArgs != null) && (aoArgs.length > 2) && (aoArgs[2] != null)) {
			lsCuestionario = (String) aoArgs[2];
			// establece el cuestionario seleccionado en la primera carga
			UtilidadesDesplegable.setCodigoSeleccionado(this.getPanel().jcbCuestionariosRealizados, lsCuestionario);
			// Results load only with a patient or under the "Usuario" profile, compared trimmed
			// and ignoring case. When no patient is set, getPerfil must not return null.
			if ((this.ipPaciente != null) || lsPerfil.trim().equalsIgnoreCase("Usuario")) {
				// si hay paciente se cargan los datos del cuestionario desde el WS
				String lsLogin = (this.ipPaciente != null) ? this.ipPaciente.getLoginDravatro()
						: ControlAplicacion.getUsuario();
				this.cargaYConstruyeCuestionarioWS(lsLogin, lsCuestionario);
				this.isCuestionarioSeleccionado = lsCuestionario;
			}
		}
		// inicia el listener del combobox
		this.getPanel().jcbCuestionariosRealizados.addItemListener(this);
	}

	@Override
	public boolean validar() {
		return true;
	}

	@Override
	public void guardar() {
		// Inserta Observaciones a la BBDD
		CuestionariosPacienteLogica lcpCuestionariosLogica = new CuestionariosPacienteLogica();
		try {
			// With no database record loaded, a new one is inserted. Otherwise the loaded one is
			// updated.
			if (this.icpCuestionarioPacienteBBDD == null) {
				// crear el objeto
				CuestionarioPaciente lcpCuestionario = new CuestionarioPaciente();
				lcpCuestionario.setFecha(UtilidadesFecha.getFecha());
				// Inserting requires a patient, because its record number is read here.
				lcpCuestionario.setNRegPaciente(this.ipPaciente.getNRegPaciente());
				lcpCuestionario.setNRegProfesional(
						(ControlAplicacion.getProfesional() != null) ? ControlAplicacion.getProfesional().getNRegProfesional()
								: null);
				lcpCuestionario.setObservaciones(this.getPanel().jtpObservacionesCuestionarios.getText());
				lcpCuestionario.setEvaluacion(this.getPanel().jtpEvaluacionCuestionarios.getText());
				// The record is keyed by the questionnaire still in isCuestionarioSeleccionado.
				// When saving from a combo deselection, that is the questionnaire being left, not
				// the new one.
				lcpCuestionario.setNombre(this.isCuestionarioSeleccionado);
				lcpCuestionariosLogica.insertarCuestionarioPaciente(lcpCuestionario);
			} else {
				// actualizar el objeto Observaciones
				this.icpCuestionarioPacienteBBDD
						.setObservaciones(this.getPanel().jtpObservacionesCuestionarios.getText());
				this.icpCuestionarioPacienteBBDD.setEvaluacion(this.getPanel().jtpEvaluacionCuestionarios.getText());
				this.icpCuestionarioPacienteBBDD.setNRegProfesional(
						(ControlAplicacion.getProfesional() != null) ? ControlAplicacion.getProfesional().getNRegProfesional()
								: null);
				this.icpCuestionarioPacienteBBDD.setFecha(UtilidadesFecha.getFecha());
				lcpCuestionariosLogica.actualizarObservacionesCuestionarioPaciente(this.icpCuestionarioPacienteBBDD);
				// Observations and evaluation are written with two separate calls on the same
				// record.
				lcpCuestionariosLogica.actualizarEvaluacionCuestionarioPaciente(this.icpCuestionarioPacienteBBDD);
				// Clearing the reference means a later save without reloading goes through the
				// insert branch.
				this.icpCuestionarioPacienteBBDD = null;
			}
			// The change flag is cleared only when saving succeeds. After an exception it stays
			// set, so leaving the questionnaire asks again.
			this.setCambios(false);
		} catch (Exception lEx) {
			// muestra el mensaje de error
			LoggerInterno.log(LOG, Level.SEVERE, "Error guardando pacientes.", lEx);
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, lEx.getMessage());
		}
	}

	@Override
	public CuestionariosRealizadosPanel getPanel() {
		return (CuestionariosRealizadosPanel) super.getPanel();
	}

	/**
	 * Carga el cuestionario del WS y lo construye en pantalla
	 * 
	 * @param asLoginDravatro
	 * @param asCuestionario
	 */
	public void cargaYConstruyeCuestionarioWS(String asLoginDravatro, String asCuestionario) {
		// Comprueba el perfil
		String lsPerfil = ControlAplicacion.getPerfil();
		// si hay algún parámetro nulo o vacío no hay carga
		if (((this.ipPaciente != null) || lsPerfil.trim().equalsIgnoreCase("Usuario")) && (asCuestionario != null)
				&& !asCuestionario.trim().equals("") && (asLoginDravatro != null) && !asLoginDravatro.trim().equals("")) {
			// carga del WS
			DameDatosCuestionarioResponse.DameDatosCuestionarioResult ldRespuesta =
				WsGuillermo.dameDatosCuestionario(asLoginDravatro, asCuestionario);
			// recogemos la lista de LinkedHashMap con los datos de los cuestionarios en
			// formato lista
			ArrayList lLista = (ArrayList) ldRespuesta.getAny();
			// recogemos la lista de LinkedHashMap de cada cuestionario cargados desde el WS
			System.out.println("----------------------->>>>>>");
			LinkedHashMap[] llhmCuestionarios = UtilidadesWS.procesaWS(lLista);
			System.out.println("-----------------------<<<<<<");
			// Procesa los datos y los envía al panel para que los construya
			if (llhmCuestionarios != null) {
				// POMS, matched ignoring case, uses its own layout: a single column per result,
				// with no separate question column.
				if (!asCuestionario.equalsIgnoreCase("POMS")) {
					LinkedHashMap<String, String> lhMap;
					// Cuestionario preguntas
					CuestionarioIndividualPanel lcipPanelPreguntas;
					JTextField[] lajPreguntas;
					// Cuestionario items
					CuestionarioIndividualPanel lcipPanelItems;
					JTextField[] lajtItems;
					// Datos
					String lsClave = null;
					String lsValor = null;
					String lsTiempo = null;
					String lsIdioma = null;
					// Layout of the scroll panel: column 0 holds the question names, taken from
					// the first result only. Result n goes in column n + 1, so rows line up only
					// while every result yields the same valid keys in the same order.
					for (int liContCuest = 0; liContCuest < llhmCuestionarios.length; liContCuest++) {
						// establece los datos del LinkedHashMap
						lhMap = llhmCuestionarios[liContCuest];
						lcipPanelPreguntas = new CuestionarioIndividualPanel();
						// Both arrays are sized by the full map, so this is an upper bound. Keys
						// rejected by esValido leave trailing null slots.
						lajPreguntas = new JTextField[lhMap.size()];
						lcipPanelPreguntas.jlFechaValor.setText("");
						lcipPanelPreguntas.jlIdiomaValor.setText("");
						lcipPanelPreguntas.jlTiempoValor.setText("");
						// A missing TIEMPO or IDIOMA shows as a blank, for example "T:  seg".
						lsTiempo = (lhMap.get("TIEMPO") != null) ? lhMap.get("TIEMPO") : " ";
						lsIdioma = (lhMap.get("IDIOMA") != null) ? lhMap.get("IDIOMA") : " ";
						lcipPanelItems = new CuestionarioIndividualPanel();
						lcipPanelItems.jlFechaValor.setText(lhMap.get("FECHA"));
						lcipPanelItems.jlTiempoValor.setText("T:" + lsTiempo + " seg");
						lcipPanelItems.jlIdiomaValor.setText("Id: " + lsIdioma);
						lcipPanelItems.jlFecha.setText("");
						lcipPanelItems.jlIdioma.setText("");
						lcipPanelItems.jlTiempo.setText("");
						lcipPanelPreguntas.jpOrden.setVisible(false);
						lcipPanelItems.jpOrden.setVisible(false);
						lajtItems = new JTextField[lhMap.size()];
						// recoge los valores
						int liContItem = 0;
						// obtención de la colección de claves del MAP
						Set lsEntrySet = lhMap.entrySet();
						Iterator liter = lsEntrySet.iterator();
						// recorremos el LinkedHashMap para obtener sus componentes
						while (liter.hasNext()) {
							// recogemos cada entrada en un objeto Map.Entry
							Map.Entry lEntrada = (Map.Entry) liter.next();
							// recogemos la clave
							lsClave = (String) lEntrada.getKey();
							// recogemos el valor
							lsValor = (String) lEntrada.getValue();
							// comprueba que la clave sea válida
							boolean representar = UtilidadesWS.esValido(lsClave);
							if (representar) {
								// Question fields are created only for the first result. Later
								// results add just their value fields.
								if (liContCuest == 0) {
									lajPreguntas[liContItem] = new JTextField();
									lajPreguntas[liContItem].setText(lsClave);
									lajPreguntas[liContItem].setBackground(this.getPanel().getBackground());

									GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
									gridBagConstraints.gridx = 0;
									gridBagConstraints.gridy = liContItem;
									gridBagConstraints.ipadx = 5;
									gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
									gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
									gridBagConstraints.weightx = 1.0;
									gridBagConstraints.insets = new Insets(1, 2, 0, 2);
									lcipPanelPreguntas.jpItems.add(lajPreguntas[liContItem], gridBagConstraints);
								}

								// Crear TextField items
								lajtItems[liContItem] = new JTextField();
								lajtItems[liContItem].setText(lsValor);
								lajtItems[liContItem].setHorizontalAlignment(SwingConstants.RIGHT);

								GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
								gridBagConstraints.gridx = 0;
								gridBagConstraints.gridy = liContItem;
								gridBagConstraints.ipadx = 50;
								gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
								gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
								gridBagConstraints.weightx = 1.0;
								gridBagConstraints.weighty = 0.1;
								gridBagConstraints.insets = new Insets(1, 2, 0, 2);
								lcipPanelItems.jpItems.add(lajtItems[liContItem], gridBagConstraints);
								// The counter advances only on displayed keys, so grid rows stay
								// contiguous when keys are skipped.
								liContItem++;
							}
						}
						// Añade el panel de preguntas solo con el primer cuestionario
						if (liContCuest == 0) {
							GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
							gridBagConstraints.gridx = liContCuest;
							gridBagConstraints.gridy = 0;
							gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
							gridBagConstraints.insets = new Insets(10, 2, 10, 1);
							this.getPanel().jpCuestionariossp.add(lcipPanelPreguntas, gridBagConstraints);
						}
						// Añade los elementos items del cuestionario a la vista del cuestionario cargado
						GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
						gridBagConstraints.gridx = liContCuest + 1;
						gridBagConstraints.gridy = 0;
						gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
						gridBagConstraints.insets = new Insets(10, 0, 10, 0);
						this.getPanel().jpCuestionariossp.add(lcipPanelItems, gridBagConstraints);
					}
				} else {
					ConstruyeCuestionarioPOMS(llhmCuestionarios);
				}
			}
			// añade un JLabel vacío para que se alineen a la izquierda los paneles de las
			// tablas
			GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			// This filler label goes after every added panel. With a question panel and three
			// results there are 4 components, so it lands at gridx 5. Its weightx takes the spare
			// width, which keeps the tables on the left. It is added even when nothing was built.
			gridBagConstraints.gridx = this.getPanel().jpCuestionariossp.getComponentCount() + 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints.weightx = 0.1;
			gridBagConstraints.insets = new Insets(10, 10, 10, 0);
			// añade un label al panel scroll
			this.getPanel().jpCuestionariossp.add(new JLabel(""), gridBagConstraints);
			// carga el cuestionario con observaciones y evaluación
			if (this.ipPaciente != null) {
				// Both loads run the same database lookup. The second one reassigns
				// icpCuestionarioPacienteBBDD with its own result.
				this.cargaObservacionesBBDD(asCuestionario, this.ipPaciente.getNRegPaciente());
				this.cargaEvaluacionBBDD(asCuestionario, this.ipPaciente.getNRegPaciente());
			}
		}
	}

	/*
	 * Construye cuestionario POMS y lo manda al panel
	 */
	public void ConstruyeCuestionarioPOMS(LinkedHashMap<String, String>[] alhmCuestionarios) {
		if (alhmCuestionarios != null) {
			LinkedHashMap<String, String> lhMap;
			// Cuestionario items
			CuestionarioIndividualPanel lcipPanelItems;
			JPanel[] lajtItems;
			// Datos
			String lsClave = null;
			String lsValor = null;
			String lsTiempo = null;
			String lsIdioma = null;
			// Every result becomes its own column at gridx n + 1. Column 0 is left empty here,
			// because each row panel carries both the question label and the value.
			for (int liContCuest = 0; liContCuest < alhmCuestionarios.length; liContCuest++) {
				// establece los datos del LinkedHashMap
				lhMap = alhmCuestionarios[liContCuest];
				lsTiempo = (lhMap.get("TIEMPO") != null) ? lhMap.get("TIEMPO") : " ";
				lsIdioma = (lhMap.get("IDIOMA") != null) ? lhMap.get("IDIOMA") : " ";
				lcipPanelItems = new CuestionarioIndividualPanel();
				lcipPanelItems.jlFechaValor.setText(lhMap.get("FECHA"));
				lcipPanelItems.jlTiempoValor.setText("T:" + lsTiempo + " seg");
				lcipPanelItems.jlIdiomaValor.setText("Id: " + lsIdioma);
				lcipPanelItems.jlFecha.setText("");
				lcipPanelItems.jlIdioma.setText("");
				lcipPanelItems.jlTiempo.setText("");
				lcipPanelItems.jpOrden.setVisible(false);
				lajtItems = new JPanel[lhMap.size()];
				// recoge los valores
				int liContItem = 0;
				// obtención de la colección de claves del MAP
				Set lsEntrySet = lhMap.entrySet();
				Iterator liter = lsEntrySet.iterator();
				// recorremos el LinkedHashMap para obtener sus componentes
				while (liter.hasNext()) {
					// recogemos cada entrada en un objeto Map.Entry
					Map.Entry lEntrada = (Map.Entry) liter.next();
					// recogemos la clave
					lsClave = (String) lEntrada.getKey();
					// recogemos el valor
					lsValor = (String) lEntrada.getValue();
					// comprueba que la clave no sea un tag clave
					boolean representar = !esTagClave(lsClave);
					if (representar) {
						// Crear panel items
						lajtItems[liContItem] = new JPanel();
						lajtItems[liContItem].setLayout(new GridBagLayout());

						JLabel jlCuestion = new JLabel();
						JLabel jlValor = new JLabel();
						jlCuestion.setHorizontalAlignment(SwingConstants.LEFT);
						jlCuestion.setText(lsClave);
						jlCuestion.setFocusable(false);
						GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
						gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
						gridBagConstraints1.weightx = 1.0;
						lajtItems[liContItem].add(jlCuestion, gridBagConstraints1);

						jlValor.setHorizontalAlignment(SwingConstants.RIGHT);
						jlValor.setText(lsValor);
						lajtItems[liContItem].add(jlValor, new java.awt.GridBagConstraints());

						GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
						gridBagConstraints.gridx = 0;
						gridBagConstraints.gridy = liContItem;
						gridBagConstraints.ipadx = 5;
						gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
						gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
						gridBagConstraints.weightx = 1.0;
						gridBagConstraints.weighty = 0.1;
						gridBagConstraints.insets = new Insets(1, 2, 0, 2);
						lcipPanelItems.jpItems.add(lajtItems[liContItem], gridBagConstraints);
						liContItem++;
					}
				}
				// Añade los elementos items del cuestionario a la vista del cuestionario cargado
				GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = liContCuest + 1;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
				gridBagConstraints.insets = new Insets(10, 2, 10, 0);
				this.getPanel().jpCuestionariossp.add(lcipPanelItems, gridBagConstraints);
			}
		}
	}

	/**
	 * Comprueba si es un Tag Clave
	 * 
	 * @param asClave
	 * @return
	 */
	private boolean esTagClave(String asClave) {
		// The key must be non-null. It is upper-cased before the lookup.
		if (UtilidadesWS.TAGS_CLAVES.contains(asClave.toUpperCase())) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * Imprime el cuestionario
	 */
	public void imprimirCuestionario() {
		// The list is reloaded from the web service with filtrarActivos(..., false), while
		// inicializa passes true. The patient must be set.
		CuestionarioPaciente[] cuestionarios = WSLogica.cargaCuestionariosWS(this.ipPaciente.getLoginDravatro());
		// filtrar para que sólo sean los que estan activos
		CuestionarioPaciente[] filtrados = WSLogica.filtrarActivos(cuestionarios, false);
		CuestionarioPaciente cuestionario = null;
		for (CuestionarioPaciente cu : filtrados) {
			// Names are compared ignoring case. If several entries match, the last one wins.
			if (cu.getNombre().equalsIgnoreCase(isCuestionarioSeleccionado)) {
				cuestionario = cu;
			}
		}
		// No match, including the case where nothing has been selected yet, shows an error and
		// prints nothing.
		if (cuestionario == null) {
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.CUESTIONARIO_OBLIGATORIO);
			return;
		}
		// Genera y carga el objeto Impresora
		Impresora lImpresora = new Impresora("Cuestionario_"+ cuestionario.getNombre()+ "_Paciente_" + this.ipPaciente.getApellido1()
				+ this.ipPaciente.getApellido2() + this.ipPaciente.getNombre() + "_"
				+ UtilidadesFecha.getFechaString(UtilidadesFecha.getFecha(), "yyyyMMdd"));
		// Manda a imprimir
		Impresora.elegirImpresionCuestionario(cuestionario, ipPaciente, lImpresora, true);
		// Printing is finished right after the choice, within the same call.
		lImpresora.finalizarImpresion();
	}

	/**
	 * Carga los datos de las observaciones de la BBDD
	 * 
	 * @param asNombreCuestionario
	 * @param aiNRegPaciente
	 */
	public void cargaObservacionesBBDD(String asNombreCuestionario, Integer aiNRegPaciente) {
		CuestionariosPacienteLogica lcpCuestLogica = new CuestionariosPacienteLogica();
		try {
			// obtiene el cuestionario de BBDD para cargar las observaciones del paciente
			this.icpCuestionarioPacienteBBDD = lcpCuestLogica.obtenerCuestionarioPaciente(asNombreCuestionario,
					aiNRegPaciente);
			// establece el valor de las observaciones
			if (this.icpCuestionarioPacienteBBDD != null) {
				this.getPanel().jtpObservacionesCuestionarios
						.setText(this.icpCuestionarioPacienteBBDD.getObservaciones());
			} else {
				this.getPanel().jtpObservacionesCuestionarios.setText("");
			}
		} catch (Exception lEx) {
			// muestra el mensaje de error
			LoggerInterno.log(LOG, Level.SEVERE, "Error cargando observaciones cuestionario.", lEx);
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, lEx.getMessage());
		}
	}

	/**
	 * Carga los datos de la evaluación de la bbdd
	 * 
	 * @param asNombreCuestionario
	 * @param aiNRegPaciente
	 */
	public void cargaEvaluacionBBDD(String asNombreCuestionario, Integer aiNRegPaciente) {
		CuestionariosPacienteLogica lcpCuestLogica = new CuestionariosPacienteLogica();
		try {
			this.icpCuestionarioPacienteBBDD = lcpCuestLogica.obtenerCuestionarioPaciente(asNombreCuestionario,
					aiNRegPaciente);
			// establece el valor de la evaluación
			if (this.icpCuestionarioPacienteBBDD != null) {
				this.getPanel().jtpEvaluacionCuestionarios.setText(this.icpCuestionarioPacienteBBDD.getEvaluacion());
			} else {
				this.getPanel().jtpEvaluacionCuestionarios.setText("");
			}
		} catch (Exception lEx) {
			LoggerInterno.log(LOG, Level.SEVERE, "Error cargando evaluación cuestionario.", lEx);
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, lEx.getMessage());
		}
	}

	/**
	 * Carga el cuestionario seleccionado y lo construye
	 * 
	 * @param asCuestionario
	 */
	public void cargarCuestionarioSeleccionado(String asCuestionario) {
		// Cambia el cursor
		this.getPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Elimina el contenido del panel
		this.getPanel().jpCuestionariossp.removeAll();
		// Obtiene el login del paciente o del usuario
		String lsLogin = (ipPaciente != null) ? this.ipPaciente.getLoginDravatro() : ControlAplicacion.getUsuario();
		// carga el cuestionario desde el WS
		this.cargaYConstruyeCuestionarioWS(lsLogin, asCuestionario);
		// Actualiza el panel
		this.getPanel().updateUI();
		this.getPanel().setCursor(Cursor.getDefaultCursor());
	}

	// listener del combo de cuestionarios cargados
	@Override
	public void itemStateChanged(ItemEvent e) {
		// al deseleccionar se guardan los datos
		if ((e.getStateChange() == ItemEvent.DESELECTED) && (e.getSource() == this.getPanel().jcbCuestionariosRealizados)) {
			// Comprueba si ha habido cambios
			if (this.getCambios()) {
				// Elección de confirmación
				int liReturn = MensajeDialog.muestraMensaje(MensajeDialog.BOTON_SI_NO_CANCELAR, MensajeDialog.TIPO_MENSAJE_PREGUNTA,
						MensajesConstantes.GUARDAR_CAMBIOS);
				// Only "yes" saves. "No" and "cancel" neither save nor stop the switch, and the
				// change flag is not cleared.
				if ((liReturn == MensajeDialog.OPCION_SI_ACEPTAR) && this.validar()) {
					this.guardar();
				}
			}
		} else if ((e.getStateChange() == ItemEvent.SELECTED)
				&& (e.getSource() == this.getPanel().jcbCuestionariosRealizados)) {
			String lsCuestionario = UtilidadesDesplegable.getCodigoSeleccionado(this.getPanel().jcbCuestionariosRealizados);
			// This must be updated before the reload, so that later saves and prints target the
			// new questionnaire.
			this.isCuestionarioSeleccionado = lsCuestionario;
			// elimina de la vista los cuestionarios ya pintados y carga el seleccionado
			this.cargarCuestionarioSeleccionado(lsCuestionario);
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// Any typed character in either pane marks the data as changed, which is what triggers the
		// save prompt on switching.
		if ((e.getSource() == this.getPanel().jtpObservacionesCuestionarios)
				|| (e.getSource() == this.getPanel().jtpEvaluacionCuestionarios)) {
			// establecemos los cambios
			this.setCambios(true);
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}
}
