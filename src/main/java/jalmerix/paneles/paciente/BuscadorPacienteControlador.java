package jalmerix.paneles.paciente;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.dao.PacientesDao;
import jalmerix.datos.Paciente;
import jalmerix.datos.excepciones.NoConexionExcepcion;
import jalmerix.logicanegocio.PacientesLogica;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.elementosPaneles.ModeloGeneralTabla;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.LoggerInterno;
import jalmerix.utilidades.UtilidadDAO;
import jalmerix.utilidades.UtilidadesWS;
import jalmerix.ws.WsGuillermo;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;

import ws.dravatro.ObtenerpersonasGrupoResponse;

public class BuscadorPacienteControlador extends ControladorBase implements MouseListener, KeyListener {
	/** 
	 * Objeto para logs 
	 */
	private static final Logger LOG = Logger.getLogger(BuscadorPacienteControlador.class.getName());
	
	/**
	 * Cabecera del JTable 
	 */
	String[] iasCabecera = null;
	
	/**
	 * Atributos que se visualizarán en el JTable 
	 */
	String[] iasCamposVisibles = null;
	
	/**
	 * Indica qué columnas son editables 
	 */
	boolean[] iabEditable = null;
	
	/**
	 * Array con los pacientes que cumplen el filtro introducido. Esta array es la que se usa para llenar el JTable
	 */
	private Paciente[] iapPacientesEncontrados;

	
	public BuscadorPacienteControlador(BuscadorPacientePanel amdPanel) {
		super(amdPanel);
	}

	@Override
	public void inicializa(Object[] aoArgs) {
		// The header, field names and editable flags are parallel arrays and must keep the same
		// length and order.
		iasCabecera = new String[]{"Nombre", "1er Apellido", "2º Apellido", "DNI", "Nº Reg."};
		iabEditable = new boolean[]{false, false, false, false, false};      
		iasCamposVisibles = new String[]{"Nombre", "Apellido1", "Apellido2", "DNI", "NRegPaciente"};

		ModeloGeneralTabla lmModelo = new ModeloGeneralTabla(iasCabecera, iasCamposVisibles, null, iabEditable);

		getPanel().jtPacientes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getPanel().jtPacientes.getTableHeader().setReorderingAllowed(false);
		getPanel().jtPacientes.setShowVerticalLines(false);

		getPanel().jtPacientes.setModel(lmModelo);
		estableceAnchoColumnas();

		getPanel().jtPacientes.addMouseListener(this);	
		getPanel().jtfNumRegistroPersona.addKeyListener(this);

		//Se autorellena el panel con valores anteriores
		buscarPaciente();

		setCambios(true);
	}

	public void estableceAnchoColumnas() {
		int numColumnas = getPanel().jtPacientes.getColumnModel().getColumnCount();
		if (numColumnas > 0) {
			// This needs at least five columns, as set up in inicializa: DNI at index 3 is fixed
			// at 80 px and Nº Reg. at index 4 prefers 40 px. It is called after every setModel
			// because the columns, and their widths, are rebuilt from the new model.
			getPanel().jtPacientes.getColumnModel().getColumn(3).setPreferredWidth(80);
			getPanel().jtPacientes.getColumnModel().getColumn(3).setMaxWidth(80);
			getPanel().jtPacientes.getColumnModel().getColumn(4).setPreferredWidth(40);
		}
	}
	
	@Override
	public void guardar() {
		// Intencionadamente vacio
	}

	/**
	 * Sobreescritura del getPanel de la clase padre para definir de que tipo vamos a devolver el panel
	 */
	@Override
	public BuscadorPacientePanel getPanel() {
		// The cast holds because the constructor only accepts a BuscadorPacientePanel.
		return (BuscadorPacientePanel) super.getPanel();
	}

	/**
	 * Busca el paciente por el login de Dravatro introducido en el panel de Buscador de Pacientes.
	 * Si la persona del grupo no existe aún como paciente, se da de alta.
	 */
	public void buscarPacienteDravatro() {
		String login = getPanel().jtfLoginDravatro.getText();
		ArrayList<Paciente> pacientes = new ArrayList<Paciente>();
		String grupo = WsGuillermo.obtenerGrupo(login);
		boolean buscar = false;
		//Se pueden buscar usuarios de cualquier grupo solo si es administrador
	
		if(!(grupo == null || grupo.trim().equals(""))){
			//GRUPOS	
			String perfil = ControlAplicacion.getPerfil();
			// Administrators may search any group. Any other profile only reaches the search when
			// the login's group equals the current user's group, compared case-insensitively.
			if(perfil.equalsIgnoreCase("Administrador")){
				buscar = true;
			}else{
			    String grupoMio = WsGuillermo.obtenerGrupo(ControlAplicacion.getUsuario());		
				if(grupo.equalsIgnoreCase(grupoMio)){
					buscar = true;
				}else{
					buscar = false;
					MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_INFO, MensajesConstantes.NO_SE_HA_ENCONTRADO_PACIENTES_CON_EL_CRITERIO_DE_BUSQUEDA);
					limpiarDatos();
				}
			}
			if(buscar){//Ejecutar solo si se ha buscado bien arriba
				ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult ldRespuesta = WsGuillermo.obtenerpersonasGrupo(grupo);
	
				//Siempre recibimos un arraylist como resultado
				// (1) Pasamos por todas las personas del grupo para localizar a la que tiene el login especificado
				ArrayList lLista = (ArrayList) ldRespuesta.getAny();
	
				LinkedHashMap[] llhmUsuarios = UtilidadesWS.procesaWS(lLista);
	
				//Se supone que habrá unicamente un usuario que tenga dicho login
				for (LinkedHashMap<String, String> usuario_Hash : llhmUsuarios) {
					for (String key : usuario_Hash.keySet()) {
						// Only the USUARIO entry is compared, trimmed and case-insensitive,
						// against the typed login. The patient list below is loaded once per
						// matching entry of the group.
						if (key.equals("USUARIO") && usuario_Hash.get(key).trim().equalsIgnoreCase(login)) {
							Connection con = null;
							Paciente[] pacientesBd = null;
							try {
								con = UtilidadDAO.getConexion();
								PacientesDao pacDao = new PacientesDao(con);
								pacientesBd = pacDao.listarPacientes();
							   
								boolean succes = false;
								
								for (Paciente pacienteBd : pacientesBd) {
									//Existe este usuario
									if(pacienteBd.getLoginDravatro() != null && pacienteBd.getLoginDravatro().trim().equalsIgnoreCase(login.trim())){
										pacientes.add(pacienteBd);
										succes = true;
									}
								}
								//Añadir pacientes con todos sus atributos
								if(!succes){
									String nombre = usuario_Hash.get("NOMBRE").trim();
									String apellidos = usuario_Hash.get("APELLIDOS").trim();
									Paciente pac = new Paciente();
									
									pac.setLoginDravatro(login);
									pac.setNombre(nombre);
									//Tengo que separar
									int esp = apellidos.indexOf(" ");
									if(esp != -1){
										pac.setApellido1(apellidos.substring(0, esp));
										pac.setApellido2(apellidos.substring(esp + 1));
									}else{
										pac.setApellido1(apellidos);
									}
									pac.setActivo(true);
									// The register number only exists once the row is inserted. It
									// is then copied into the patient and written back with a
									// second update.
									int reg = pacDao.insertarPaciente(pac);
									pac.setNRegPaciente(reg);
									pacDao.actualizarPaciente(pac);
									pacientes.add(pac);
								}
								// This is the only place the result array is replaced. If no group
								// member has the login, the table below is rebuilt with whatever
								// the previous search left.
								iapPacientesEncontrados = new Paciente[pacientes.size()];
								iapPacientesEncontrados = pacientes.toArray(iapPacientesEncontrados);
							} catch (NoConexionExcepcion | SQLException e) {
								MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.NO_HAY_CONEXION_A_LA_BBDD);
							}
						}
					}
				}
			}
		}else{
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_INFO, MensajesConstantes.NO_SE_HA_ENCONTRADO_PACIENTES_CON_EL_CRITERIO_DE_BUSQUEDA);
		}

		ModeloGeneralTabla lmModelo = new ModeloGeneralTabla(iasCabecera, iasCamposVisibles, iapPacientesEncontrados, iabEditable);

		//Actualiza la tabla
		getPanel().jtPacientes.setModel(lmModelo);
		estableceAnchoColumnas();
	}
	
	/**
	 * Busca el paciente según los datos introdiucidos en el panel de Buscador de Pacientes que se deberán introducir
	 * cada vez que se abra 
	 */
	public void buscarPaciente() {
		List<String> login_usuarios = ControlAplicacion.getUsuariosGrupo(); 
		
		// Creamos el Paciente que sirve para buscar en la BD
		Paciente lpPacienteAuxBusq = new Paciente();

		//Hay que comprobar que el número de registro sea numérico
		if (getPanel().jtfNumRegistroPersona.getText() != null && !getPanel().jtfNumRegistroPersona.getText().trim().equals("")) {
			try {
				// The text is passed untrimmed. Pasted text or an out-of-int value such as
				// "99999999999" makes Integer.valueOf throw. The search then stops without
				// touching the table.
				lpPacienteAuxBusq.setNRegPaciente(Integer.valueOf(getPanel().jtfNumRegistroPersona.getText()));
			} catch (NumberFormatException numberFormatException) {
				MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.DEBE_INDICAR_NUMERO_VALIDO);
				getPanel().jtfNumRegistroPersona.requestFocus();
				return;
			}
		} else {
			// Each blank field is stored as null rather than an empty string.
			lpPacienteAuxBusq.setNRegPaciente(null);
		}
		if (getPanel().jtfDNI.getText() != null && !getPanel().jtfDNI.getText().trim().equals("")) {
			lpPacienteAuxBusq.setDNI(getPanel().jtfDNI.getText());
		} else {
			lpPacienteAuxBusq.setDNI(null);
		}
		if (getPanel().jtfPasaporte.getText() != null && !getPanel().jtfPasaporte.getText().trim().equals("")) {
			lpPacienteAuxBusq.setPasaporte(getPanel().jtfPasaporte.getText());
		} else {
			lpPacienteAuxBusq.setPasaporte(null);
		}
		if (getPanel().jtfApellido1.getText() != null && !getPanel().jtfApellido1.getText().trim().equals("")) {
			lpPacienteAuxBusq.setApellido1(getPanel().jtfApellido1.getText());
		} else {
			lpPacienteAuxBusq.setApellido1(null);
		}
		if (getPanel().jtfApellido2.getText() != null && !getPanel().jtfApellido2.getText().trim().equals("")) {
			lpPacienteAuxBusq.setApellido2(getPanel().jtfApellido2.getText());
		} else {
			lpPacienteAuxBusq.setApellido2(null);
		}
		if (getPanel().jtfNombre.getText() != null && !getPanel().jtfNombre.getText().trim().equals("")) {
			lpPacienteAuxBusq.setNombre(getPanel().jtfNombre.getText());
		} else {
			lpPacienteAuxBusq.setNombre(null);
		}

		PacientesLogica lplPacLogica = new PacientesLogica();
		try {
			// If this throws, the error is logged and shown, and the table keeps the previous
			// results.
			iapPacientesEncontrados = lplPacLogica.obtenerPacientes(lpPacienteAuxBusq, true, login_usuarios);
			// An empty result still rebuilds the table, so it ends up empty.
			if(iapPacientesEncontrados == null || iapPacientesEncontrados.length == 0) {
				MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_INFO, MensajesConstantes.NO_SE_HA_ENCONTRADO_PACIENTES_CON_EL_CRITERIO_DE_BUSQUEDA);
			}
			
		} catch (Exception ex) {
        	LoggerInterno.log(LOG, Level.SEVERE, "Error al buscar pacientes", ex);
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
		}

		ModeloGeneralTabla lmModelo = new ModeloGeneralTabla(iasCabecera, iasCamposVisibles, iapPacientesEncontrados, iabEditable);

		//Actualiza la tabla
		getPanel().jtPacientes.setModel(lmModelo);
		estableceAnchoColumnas();
	}

	public void seleccionar() {
		int liFila = getPanel().jtPacientes.getSelectedRow();

		if (liFila != -1) {
			// The model returns the whole Paciente for the row, not a cell value.
			Paciente lpPacienteSeleccionado = (Paciente) ((ModeloGeneralTabla)getPanel().jtPacientes.getModel()).getValueAt(liFila);

			// Indica los valores que se van a devolver al panel de donde se ha llamado a BuscadorPaciente 
			setDatosDevueltos(new Paciente[]{lpPacienteSeleccionado});
			cerrar();       
		} else {
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.DEBE_SELECCIONAR_UNA_FILA);
		}
	}

	public void limpiarDatos() {
		getPanel().jtfApellido1.setText("");
		getPanel().jtfApellido2.setText("");
		getPanel().jtfNombre.setText("");

		getPanel().jtfDNI.setText("");
		getPanel().jtfPasaporte.setText("");
		getPanel().jtfNumRegistroPersona.setText("");
		getPanel().jtfLoginDravatro.setText("");

		// The results are dropped along with the fields, so the next table rebuild starts empty.
		iapPacientesEncontrados = null;
		ModeloGeneralTabla lmModelo = new ModeloGeneralTabla(iasCabecera, iasCamposVisibles, iapPacientesEncontrados, iabEditable);
		//Limpia la tabla
		getPanel().jtPacientes.setModel(lmModelo);
		estableceAnchoColumnas();
	}
	
	/** MOUSE **/
	@Override
	public void mouseClicked(MouseEvent e) {
		// Only a double click on the results table selects a patient.
		if (e.getClickCount() == 2) {
			if (e.getSource() == getPanel().jtPacientes) {
				seleccionar();
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
	
	/** KEY  **/

	@Override
	public void keyTyped(KeyEvent e) {
		//Controla que solo se puedan introducir números en el campo de Número de Registro
		if (e.getSource() == getPanel().jtfNumRegistroPersona || e.getSource() == getPanel().jtfNumRegistroPersona) {
			// Non-digit characters are consumed here so they never reach the field. Text pasted
			// into the field does not pass through this check.
			if (!Character.isDigit(e.getKeyChar())) {
				Toolkit.getDefaultToolkit().beep();
				e.consume();
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}


}
