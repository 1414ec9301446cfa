/*
 * Controller behind the patient data form: it loads a Paciente into the form's fields, reports
 * whether the user edited anything, validates passport and login before saving, and builds a
 * Paciente from the fields to hand back to the caller. inicializa must run first, because it sets
 * ipPaciente, fills the combo catalogs and then calls mostrarDatos. validar fills nombreDravatro
 * and the two surname fields, which guardar reads afterwards, so validar is expected to return
 * true before guardar runs. ipPaciente is shared by all methods: null means a new patient, and
 * obtenerPacientePanel writes the form values into that same object.
 */
package jalmerix.paneles.mantenimiento;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.CatalogosPropertiesConstantes;
import jalmerix.constantes.FechasConstantes;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.dao.PacientesDao;
import jalmerix.datos.Paciente;
import jalmerix.datos.excepciones.NoConexionExcepcion;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.UtilidadDAO;
import jalmerix.utilidades.UtilidadesDesplegable;
import jalmerix.utilidades.UtilidadesFecha;
import jalmerix.utilidades.UtilidadesWS;
import jalmerix.ws.WsGuillermo;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;

import ws.dravatro.ObtenerpersonasGrupoResponse;

/**
 * Also acts as its own KeyListener. inicializa registers it on the two phone fields so that
 * keyTyped can filter what is typed there.
 */
public class MantenimientoDatosPacienteControlador extends ControladorBase implements KeyListener{
	
	/**
	 * Patient being edited, or null for a new one; getCambios compares against it and
	 * obtenerPacientePanel overwrites its fields.
	 */
	private Paciente ipPaciente;
	/**
	 * Name parts read from the web-service user list in validar. They stay null unless a new or
	 * changed login matched a listed user, and guardar only uses them to fill blank name fields.
	 */
	private String nombreDravatro, apellido1Dravatro, apellido2Dravatro;
	
	public MantenimientoDatosPacienteControlador (MantenimientoDatosPacientePanel amdPanel){
		super(amdPanel);
	}

	/**
	 * The first argument, if present, is the patient to edit; null or empty arguments mean a new
	 * patient. A non-Paciente first argument fails the cast with ClassCastException.
	 */
	public void inicializa(Object [] aoArgs){
		
		if (aoArgs != null && aoArgs.length > 0)
			ipPaciente = (Paciente) aoArgs[0];
		
		// The combos are filled before mostrarDatos runs, because
		// UtilidadesDesplegable.setCodigoSeleccionado picks among their entries.
		getPanel().mantenimientoDatosPersonalesPanel1.jcbSexo.setModel(new DefaultComboBoxModel(UtilidadesDesplegable.getCatalogoProp(CatalogosPropertiesConstantes.SEXO, true)));
		getPanel().mantenimientoDatosPersonalesPanel1.jcbEstadoCivil.setModel(new DefaultComboBoxModel(UtilidadesDesplegable.getCatalogoProp(CatalogosPropertiesConstantes.ESTADO_CIVIL, true)));
		
		// Without these registrations keyTyped never sees the phone fields and any character could
		// be typed into them.
		getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono.addKeyListener(this);
		getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil.addKeyListener(this);
		
		mostrarDatos();
	}

	/**
	 * A new patient always counts as changed. Otherwise each field is compared trimmed and
	 * case-insensitive, returning true at the first difference; e.g. stored "Soto" against the
	 * text " soto " counts as unchanged.
	 */
	public boolean getCambios(){
		
		if (ipPaciente == null)
			return true;
		
		// Login, DNI, first surname and name have no null guard, because equalsIgnoreCase(null) is
		// false; a null stored value therefore counts as a change even when the field is empty.
		String login_app = getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.getText();
		if (!login_app.trim().equalsIgnoreCase(ipPaciente.getLoginDravatro()))
			return true;
		
		boolean activo = getPanel().mantenimientoDatosPersonalesPanel1.jcbxActivo.isSelected();
		// Unboxing getActivo() requires a non-null stored value, or a NullPointerException is
		// thrown.
		if (activo != ipPaciente.getActivo().booleanValue())
			return true;
		
		String dni = getPanel().mantenimientoDatosPersonalesPanel1.jtfDNI.getText();
		if (!dni.trim().equalsIgnoreCase(ipPaciente.getDNI()))
			return true;
		
		String pasaporte = getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.getText();
		// For nullable fields, a null stored value matches only a field that is empty after
		// trimming.
		if (ipPaciente.getPasaporte() == null){
			if (!pasaporte.trim().equals(""))
				return true;
		} else {
			if (!pasaporte.trim().equalsIgnoreCase(ipPaciente.getPasaporte()))
				return true;
		}
		
		String apellido1 = getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.getText();
		if (!apellido1.trim().equalsIgnoreCase(ipPaciente.getApellido1()))
			return true;
		
		String apellido2 = getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido2.getText();
		if (ipPaciente.getApellido2() == null){
			if (!apellido2.trim().equals(""))
				return true;
		} else {
			if (!apellido2.trim().equalsIgnoreCase(ipPaciente.getApellido2()))
				return true;
		}
		
		String nombre = getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.getText();
		if (!nombre.trim().equalsIgnoreCase(ipPaciente.getNombre()))
			return true;
		
		// The combo's selected index is compared with the stored code, so they match only when a
		// code equals its position in the catalog; e.g. stored code 2 matches index 2. A null code
		// matches index 0.
		int sexo = getPanel().mantenimientoDatosPersonalesPanel1.jcbSexo.getSelectedIndex();
		if (ipPaciente.getSexo() == null){
			if (sexo != 0)
				return true;
		} else {
			if (sexo != ipPaciente.getSexo().shortValue())
				return true;
		}
		
		// Date.equals compares exact milliseconds, so the same day with a different time of day
		// counts as a change.
		Date fechaNac = getPanel().mantenimientoDatosPersonalesPanel1.jDateChooser1.getDate();
		if (ipPaciente.getFechaNac() == null){
			if (fechaNac != null)
				return true;
		} else {
			if (fechaNac == null || !fechaNac.equals(ipPaciente.getFechaNac()))
				return true;
		}
		
		int estCivil = getPanel().mantenimientoDatosPersonalesPanel1.jcbEstadoCivil.getSelectedIndex();
		if (ipPaciente.getEstadoCivil() == null){
			if (estCivil != 0)
				return true;
		} else {
			if (estCivil != ipPaciente.getEstadoCivil().shortValue())
				return true;
		}
		
		String nacionalidad = getPanel().mantenimientoDatosPersonalesPanel1.jtfNacionalidad.getText();
		if (ipPaciente.getNacionalidad()== null){
			if (!nacionalidad.trim().equals(""))
				return true;
		} else {
			if (!nacionalidad.trim().equalsIgnoreCase(ipPaciente.getNacionalidad()))
				return true;
		}
		
		String tlf = getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono.getText();
		if (ipPaciente.getTelFijo() == null){
			if (!tlf.trim().equals(""))
				return true;
		} else {
			if (!tlf.trim().equalsIgnoreCase(ipPaciente.getTelFijo()))
				return true;
		}
		
		String movil = getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil.getText();
		if (ipPaciente.getTelMovil() == null){
			if (!movil.trim().equals(""))
				return true;
		} else {
			if (!movil.trim().equalsIgnoreCase(ipPaciente.getTelMovil()))
				return true;
		}
		
		String email = getPanel().mantenimientoDatosPersonalesPanel1.jtfEmail.getText();
		if (ipPaciente.getEMail() == null){
			if (!email.trim().equals(""))
				return true;
		} else {
			if (!email.trim().equalsIgnoreCase(ipPaciente.getEMail()))
				return true;
		}
		
		String direccion = getPanel().mantenimientoDatosPersonalesPanel1.jtfDireccion.getText();
		if (ipPaciente.getDirDireccion() == null){
			if (!direccion.trim().equals(""))
				return true;
		} else {
			if (!direccion.trim().equalsIgnoreCase(ipPaciente.getDirDireccion()))
				return true;
		}
		
		String municipio = getPanel().mantenimientoDatosPersonalesPanel1.jtfMunicipio.getText();
		if (ipPaciente.getDirMunicipio() == null){
			if (!municipio.trim().equals(""))
				return true;
		} else {
			if (!municipio.trim().equalsIgnoreCase(ipPaciente.getDirMunicipio()))
				return true;
		}
		
		String cp = getPanel().mantenimientoDatosPersonalesPanel1.jtfCodPostal.getText();
		if (ipPaciente.getDirCP() == null){
			if (!cp.trim().equals(""))
				return true;
		} else {
			if (!cp.trim().equalsIgnoreCase(ipPaciente.getDirCP()))
				return true;
		}
		
		String provincia = getPanel().mantenimientoDatosPersonalesPanel1.jtfProvincia.getText();
		if (ipPaciente.getDirProvincia() == null){
			if (!provincia.trim().equals(""))
				return true;
		} else {
			if (!provincia.trim().equalsIgnoreCase(ipPaciente.getDirProvincia()))
				return true;
		}
		
		// Observations come from the outer panel's text pane, not from the personal data subpanel.
		String observaciones = getPanel().jtpObservaciones.getText();
		if (ipPaciente.getObservaciones() == null){
			if (!observaciones.trim().equals(""))
				return true;
		} else {
			if (!observaciones.trim().equalsIgnoreCase(ipPaciente.getObservaciones()))
				return true;
		}
		
		
		return false;
	}
	
	/**
	 * Returns false after showing a message and focusing the offending field. Checks run in this
	 * order: passport uniqueness, login present, login uniqueness, then either required name and
	 * surname (login unchanged) or a web-service lookup of the login (new or changed).
	 */
	public boolean validar(){
		
		nombreDravatro = null;
		apellido1Dravatro = null; 
		apellido2Dravatro = null;
		
		String apellido1 = getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.getText();
		String nombre = getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.getText();
		
		String pasaporte = getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.getText().trim();
		String login = getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.getText().trim();
		
		// A null list disables the allowed-login check further down.
		List<String> usuarios_grupo = ControlAplicacion.getUsuariosGrupo();
		
		/*
		Compruebo que no esté repetido guardando en nuevo
		Si editando compruebo que no coincida con otro usuario
		*/
		Connection conn = null;
		Paciente[] pacientes = null;
		
		try {
			
			// All patients are loaded once, and both duplicate checks reuse the list. Any
			// connection or SQL failure shows the no-connection message and stops validation.
			conn = UtilidadDAO.getConexion();
			PacientesDao pacDao = new PacientesDao(conn);
			pacientes = pacDao.listarPacientes();
			
		} catch (NoConexionExcepcion | SQLException e) {

			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.NO_HAY_CONEXION_A_LA_BBDD);
			return false;
		}
		
			
		/*
		Compruebo si pasaporte está repetido
		*/
		if (pasaporte != null && !pasaporte.trim().equals("")){
			
			boolean repe = false;
		
			// For a new patient any match is a duplicate. When editing, the patient's own record
			// is skipped by NRegPaciente, so keeping one's own passport is not flagged.
			if(ipPaciente == null){
				
				for (Paciente pac: pacientes){
		
					// The match is trimmed and case-insensitive. The loop goes on after a hit,
					// which does not change the result.
					if (pac.getPasaporte() != null && pac.getPasaporte().trim().equalsIgnoreCase(pasaporte))
						repe = true;
					
				}
				
			} else {
				
				int n_reg = ipPaciente.getNRegPaciente();
			
				for (Paciente pac: pacientes){
					
					if (n_reg != pac.getNRegPaciente().intValue()){
						
						if (pac.getPasaporte() != null && pac.getPasaporte().trim().equalsIgnoreCase(pasaporte))
							repe = true;
						
					}
					
				}
				
			}
			
			if (repe){
						
				MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.PASAPORTE_REPETIDO);
				getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.requestFocus();
				return false;
				
			}
			
		}
		
		/*
		Compruebo que el login debe estar presente y no repetido
		Este login debe estar en la plataforma Dravatro, 
		para ello busco su grupo en la plataforma Dravatro
		
		usuarios_grupo es la lista con los login que se pueden insertar
		
		*/
		if (login != null && !login.trim().equals("")){
			
			/*
			Compruebo que el login no esté repetido
			*/
			nombreDravatro = null;
			apellido1Dravatro = null;
			apellido2Dravatro = null;
			
			// Login uniqueness follows the same rule as the passport: every record counts for a
			// new patient, and every record except its own counts when editing.
			boolean repe = false;
		
			if(ipPaciente == null){
				System.out.println("entra aquí");
				for (Paciente pac: pacientes){
		
					if ((pac.getLoginDravatro() != null) && pac.getLoginDravatro().trim().equalsIgnoreCase(login))
						repe = true;
					
				}
				
			} else {
				
				int n_reg = ipPaciente.getNRegPaciente();
			
				for (Paciente pac: pacientes){
					
					if (n_reg != pac.getNRegPaciente().intValue()){
						
						if ((pac.getLoginDravatro() != null) && (pac.getLoginDravatro().trim().equalsIgnoreCase(login)))
							repe = true;
						
					}
					
				}
				
			}
			
			if (repe){
			
				MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.LOGIN_REPETIDO);
				getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.requestFocus();
				return false;
			}
			
			/*
			login no repetido
			Si no ha cambiado, compruebo el resto de campos
			*/
			if (ipPaciente != null && login.equalsIgnoreCase(ipPaciente.getLoginDravatro())){
				
				// Only when the login is unchanged are first surname and name required here. For a
				// new or changed login they may come from the web service and be filled in by
				// guardar. The typed login was trimmed, so a stored login with extra spaces counts
				// as changed.
				if (apellido1 == null || apellido1.trim().equals("")){
					
					MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.DEBE_ESPECIFICAR_PRIMER_APELLIDO);
					getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.requestFocus();
					return false;
				}
				
				
				if (nombre == null || nombre.trim().equals("")){
					
					MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.DEBE_ESPECIFICAR_NOMBRE);
					getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.requestFocus();
					return false;
				}
				
			} else {
				
				ControlAplicacion.getPerfil();
				// A null or empty group means the login is unknown to the web service, which leads
				// to the LOGIN_NO_EXISTE message below.
				String grupo = WsGuillermo.obtenerGrupo(login);
				
				if (grupo != null && !grupo.equals("")){
				
					// A login that has a group must also appear in the application's allowed user
					// list.
					if (usuarios_grupo != null && !usuarios_grupo.contains(login)){
						
						MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.LOGIN_NO_PERMITIDO);
						getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.requestFocus();
						return false;
					}
					
					/*
					Busco los datos del usuario en Dravatro
					con ObtenerpersonasGrupo
					*/
					ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult ldRespuesta = WsGuillermo.obtenerpersonasGrupo(grupo);
					
					// The response payload is turned into one map per entry, and each map is read
					// by the keys USUARIO, NOMBRE and APELLIDOS.
					ArrayList lLista = (ArrayList) ldRespuesta.getAny();
					
					LinkedHashMap[] llhmUsuarios = UtilidadesWS.procesaWS(lLista); 
					
					for (LinkedHashMap<String, String> usuario_Hash: llhmUsuarios){ 
						
					     Set<String> keys = usuario_Hash.keySet();
					 
					     // Only the USUARIO key matters, compared trimmed and case-insensitive
					     // with the login. If several entries match, the last one read wins.
					     for(String key: keys){
					    	 
					   	  if (key.equals("USUARIO") && usuario_Hash.get(key).trim().equalsIgnoreCase(login)){
					    		 
						    	nombreDravatro = usuario_Hash.get("NOMBRE").trim();
						    	String apellidos = usuario_Hash.get("APELLIDOS").trim();
						    	// Surnames are split at the first space: "Ruiz de la Vega" gives
						    	// apellido1 "Ruiz" and apellido2 "de la Vega"; a single word
						    	// leaves apellido2Dravatro null.
						    	int esp = apellidos.indexOf(" ");
						    	if (esp != -1){
						    		apellido1Dravatro = apellidos.substring(0, esp);
						    		apellido2Dravatro = apellidos.substring(esp + 1);
						    	} else
						    		apellido1Dravatro = apellidos;
						    	
					    	  }
					   	    	
					      }
					   
					}
					
				}  else {
					
					MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.LOGIN_NO_EXISTE);
					getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.requestFocus();
					return false;
				}
				
			}
			
		} else {
			// A blank login always fails, for new and edited patients alike.
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.DEBE_ESPECIFICAR_LOGIN);
			getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.requestFocus();
			return false;
		}
		
		
		// Passing does not guarantee the name parts were found; they stay null when no listed
		// entry matched the login.
		return true;
	}
	
	/**
	 * Form values replace ipPaciente's data first, so a blank field is null before the web-service
	 * values are considered. These values fill only blank name fields and never overwrite typed
	 * ones.
	 */
	public void guardar(){
		
		ipPaciente = obtenerPacientePanel();
		
		/*
		Si validar obtuvo datos de Dravatro, los uso
		solo cuando no están en el paciente
		*/
		
		if (nombreDravatro != null)
			if (ipPaciente.getNombre() == null || ipPaciente.getNombre().trim().equals(""))
					ipPaciente.setNombre(nombreDravatro);
		
		// apellido2Dravatro is null when the web-service surnames had no space, so the second
		// surname then stays as typed.
		if (apellido1Dravatro != null)
			if (ipPaciente.getApellido1() == null || ipPaciente.getApellido1().trim().equals(""))
					ipPaciente.setApellido1(apellido1Dravatro);
		
		if (apellido2Dravatro != null)
			if (ipPaciente.getApellido2() == null || ipPaciente.getApellido2().trim().equals(""))
					ipPaciente.setApellido2(apellido2Dravatro);
		
		// The caller receives the patient as the single element of the returned data array.
		setDatosDevueltos(new Object[]{ipPaciente});
	}
	

	/**
	 * Narrows the base panel to this form's panel type, which the constructor guarantees.
	 */
	public MantenimientoDatosPacientePanel getPanel() {
		return (MantenimientoDatosPacientePanel) super.getPanel();
	}
	
	/**
	 * A new patient only gets Activo checked by default; every other field keeps its initial
	 * content.
	 */
	public void mostrarDatos(){
		
		if (ipPaciente != null){
			
			if (ipPaciente.getNRegPaciente() != null)
				getPanel().mantenimientoDatosPersonalesPanel1.jtfNumRegistro.setText(ipPaciente.getNRegPaciente().toString());
			
			// Registration date and time are shown as text using the shared date-time format.
			getPanel().mantenimientoDatosPersonalesPanel1.jtfFechaRegistro.setText(UtilidadesFecha.getFechaString(ipPaciente.getFechaReg(),FechasConstantes.FORMATO_FECHA_HORA));
			
			getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.setText(ipPaciente.getLoginDravatro());
			
			getPanel().mantenimientoDatosPersonalesPanel1.jcbxActivo.setSelected(ipPaciente.getActivo());
			
			getPanel().mantenimientoDatosPersonalesPanel1.jtfDNI.setText(ipPaciente.getDNI());
			
			getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.setText(ipPaciente.getPasaporte());
			
			getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.setText(ipPaciente.getApellido1());
			
			getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido2.setText(ipPaciente.getApellido2());
			
			getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.setText(ipPaciente.getNombre());
			
			getPanel().mantenimientoDatosPersonalesPanel1.jDateChooser1.setDate(ipPaciente.getFechaNac());
			
			// Combos are selected by stored code rather than by index, unlike the index comparison
			// in getCambios.
			UtilidadesDesplegable.setCodigoSeleccionado(getPanel().mantenimientoDatosPersonalesPanel1.jcbSexo, ipPaciente.getSexo());
			
			getPanel().mantenimientoDatosPersonalesPanel1.jtfNacionalidad.setText(ipPaciente.getNacionalidad());
			
			UtilidadesDesplegable.setCodigoSeleccionado(getPanel().mantenimientoDatosPersonalesPanel1.jcbEstadoCivil, ipPaciente.getEstadoCivil());
			
			// The phone fields are only written when a value exists; the other fields are set
			// directly from the getters.
			if (ipPaciente.getTelFijo() != null)
				getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono.setText(ipPaciente.getTelFijo());
			
			if (ipPaciente.getTelMovil() != null)
				getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil.setText(ipPaciente.getTelMovil());
			
			getPanel().mantenimientoDatosPersonalesPanel1.jtfEmail.setText(ipPaciente.getEMail());
			
			getPanel().mantenimientoDatosPersonalesPanel1.jtfDireccion.setText(ipPaciente.getDirDireccion());
			
			getPanel().mantenimientoDatosPersonalesPanel1.jtfMunicipio.setText(ipPaciente.getDirMunicipio());
			
			getPanel().mantenimientoDatosPersonalesPanel1.jtfCodPostal.setText(ipPaciente.getDirCP());
			
			getPanel().mantenimientoDatosPersonalesPanel1.jtfProvincia.setText(ipPaciente.getDirProvincia());
			
			getPanel().jtpObservaciones.setText(ipPaciente.getObservaciones());
			
		} else 
			getPanel().mantenimientoDatosPersonalesPanel1.jcbxActivo.setSelected(true);
	}
	
	/**
	 * Writes into ipPaciente, creating it when null, so the edited patient object itself is
	 * changed. Blank text becomes null, while non-blank text is stored untrimmed: " 600 " stays "
	 * 600 ".
	 */
	public Paciente obtenerPacientePanel(){
		
		if (ipPaciente == null)
			ipPaciente = new Paciente();
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.getText().trim().equals(""))
			ipPaciente.setLoginDravatro(getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.getText());
		else
			ipPaciente.setLoginDravatro(null);
		
		ipPaciente.setActivo(getPanel().mantenimientoDatosPersonalesPanel1.jcbxActivo.isSelected());
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfDNI.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfDNI.getText().trim().equals(""))
			ipPaciente.setDNI(getPanel().mantenimientoDatosPersonalesPanel1.jtfDNI.getText());
		else
			ipPaciente.setDNI(null);
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.getText().trim().equals(""))
			ipPaciente.setPasaporte(getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.getText());
		else
			ipPaciente.setPasaporte(null);
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.getText().trim().equals(""))
			ipPaciente.setApellido1(getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.getText());
		else
			ipPaciente.setApellido1(null);
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido2.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido2.getText().trim().equals(""))
			ipPaciente.setApellido2(getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido2.getText());
		else
			ipPaciente.setApellido2(null);
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.getText().trim().equals(""))
			ipPaciente.setNombre(getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.getText());
		else
			ipPaciente.setNombre(null);
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jDateChooser1.getDate() != null)
			ipPaciente.setFechaNac(getPanel().mantenimientoDatosPersonalesPanel1.jDateChooser1.getDate());
		else
			ipPaciente.setFechaNac(null);
		
		String lsCodSexo = UtilidadesDesplegable.getCodigoSeleccionado(getPanel().mantenimientoDatosPersonalesPanel1.jcbSexo);
		
		// Code "-1" or no code means nothing selected and stores null. A non-numeric code would
		// make Short.valueOf throw NumberFormatException.
		if (lsCodSexo != null && !lsCodSexo.equals("-1"))
			ipPaciente.setSexo(Short.valueOf(lsCodSexo));
		else
			ipPaciente.setSexo(null);
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfNacionalidad.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfNacionalidad.getText().trim().equals(""))
			ipPaciente.setNacionalidad(getPanel().mantenimientoDatosPersonalesPanel1.jtfNacionalidad.getText());
		else
			ipPaciente.setNacionalidad(null);
		
		String lsCodEstCivil = UtilidadesDesplegable.getCodigoSeleccionado(getPanel().mantenimientoDatosPersonalesPanel1.jcbEstadoCivil);
		
		if (lsCodEstCivil != null && !lsCodEstCivil.equals("-1"))
			ipPaciente.setEstadoCivil(Short.valueOf(lsCodEstCivil));
		else
			ipPaciente.setEstadoCivil(null);
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono.getText().trim().equals(""))
			ipPaciente.setTelFijo(getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono.getText());
		else
			ipPaciente.setTelFijo(null);
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil.getText().trim().equals(""))
			ipPaciente.setTelMovil(getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil.getText());
		else
			ipPaciente.setTelMovil(null);
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfEmail.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfEmail.getText().trim().equals(""))
			ipPaciente.setEMail(getPanel().mantenimientoDatosPersonalesPanel1.jtfEmail.getText());
		else
			ipPaciente.setEMail(null);
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfDireccion.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfDireccion.getText().trim().equals(""))
			ipPaciente.setDirDireccion(getPanel().mantenimientoDatosPersonalesPanel1.jtfDireccion.getText());
		else
			ipPaciente.setDirDireccion(null);
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfMunicipio.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfMunicipio.getText().trim().equals(""))
			ipPaciente.setDirMunicipio(getPanel().mantenimientoDatosPersonalesPanel1.jtfMunicipio.getText());
		else
			ipPaciente.setDirMunicipio(null);
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfCodPostal.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfCodPostal.getText().trim().equals(""))
			ipPaciente.setDirCP(getPanel().mantenimientoDatosPersonalesPanel1.jtfCodPostal.getText());
		else
			ipPaciente.setDirCP(null);
		
		if (getPanel().mantenimientoDatosPersonalesPanel1.jtfProvincia.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfProvincia.getText().trim().equals(""))
			ipPaciente.setDirProvincia(getPanel().mantenimientoDatosPersonalesPanel1.jtfProvincia.getText());
		else
			ipPaciente.setDirProvincia(null);
		
		if (getPanel().jtpObservaciones.getText() != null && !getPanel().jtpObservaciones.getText().trim().equals(""))
			ipPaciente.setObservaciones(getPanel().jtpObservaciones.getText());
		else
			ipPaciente.setObservaciones(null);
		
		return ipPaciente;
		
	}

	/**
	 * Left empty because KeyListener requires it; filtering happens in keyTyped, which carries the
	 * typed character.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
	}

	/**
	 * Consuming the event in keyTyped stops the character from being inserted. Any non-digit,
	 * including '+' and spaces, is refused with a beep, while other sources pass through
	 * untouched.
	 */
	@Override
	public void keyTyped(KeyEvent e) {
		
		// Los campos de teléfono solo admiten dígitos
		if (e.getSource() == getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono ||  e.getSource() == getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil){
		
            char c = e.getKeyChar();
            if (!(Character.isDigit(c))){
                Toolkit.getDefaultToolkit().beep();
                e.consume();
            }
        
		}

		
	}

}
