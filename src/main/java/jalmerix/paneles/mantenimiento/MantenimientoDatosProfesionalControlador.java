/*
 * Drives a Swing form that creates or edits one professional record. inicializa takes an optional
 * existing Profesional, hides the marital-status and nationality controls, loads the combo
 * catalogues and copies the record into the form. getCambios compares the form with the held
 * record to detect edits. validar checks that login and passport are unique against every
 * professional in the database and, when the login is new or has changed, asks the web service for
 * the user's group and person data, caching the name parts in three fields. guardar builds the
 * record from the form, fills blank name fields from the values the latest validar call left, and
 * hands the record back through setDatosDevueltos.
 */
package jalmerix.paneles.mantenimiento;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.CatalogosPropertiesConstantes;
import jalmerix.constantes.FechasConstantes;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.dao.ProfesionalesDao;
import jalmerix.datos.Profesional;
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

import javax.swing.DefaultComboBoxModel;

import ws.dravatro.ObtenerpersonasGrupoResponse;

/**
 * As a KeyListener it is registered only on the two phone fields, so keyTyped is the one handler
 * that matters. The other two handlers are empty.
 */
public class MantenimientoDatosProfesionalControlador extends ControladorBase implements KeyListener{
    /**
     * Record being edited, or null while creating a new one. obtenerProfesionalPanel writes into
     * this same instance, so an object passed in through inicializa is modified in place.
     */
    private Profesional ipProfesional;
    /**
     * Name parts taken from the remote user list during validar. They are reset to null at the
     * start of each validar call and stay null unless a matching user row is found, so guardar
     * only sees values from the most recent validation.
     */
    private String nombreDravatro,apellido1Dravatro,apellido2Dravatro;
    public MantenimientoDatosProfesionalControlador(MantenimientoDatosProfesionalPanel amdPanel) {
        super(amdPanel);
    }
    @Override
    public void inicializa(Object[] aoArgs) {
        // With no arguments the field keeps its current value, which is null on a fresh
        // controller, and the form opens in creation mode.
        if(aoArgs != null && aoArgs.length > 0){
            ipProfesional = (Profesional)aoArgs[0];
        }
        // These four controls are hidden. Neither getCambios nor obtenerProfesionalPanel reads
        // marital status or nationality, so they never reach the record.
        getPanel().mantenimientoDatosPersonalesPanel1.jlEstadoCivil.setVisible(false);
        getPanel().mantenimientoDatosPersonalesPanel1.jlNacionalidad.setVisible(false);
        getPanel().mantenimientoDatosPersonalesPanel1.jcbEstadoCivil.setVisible(false);
        getPanel().mantenimientoDatosPersonalesPanel1.jtfNacionalidad.setVisible(false);
        
        // The sex combo is filled before mostrarDatos runs, so setCodigoSeleccionado can find the
        // stored code among the loaded items.
        getPanel().mantenimientoDatosPersonalesPanel1.jcbSexo.setModel(new DefaultComboBoxModel(UtilidadesDesplegable.getCatalogoProp(CatalogosPropertiesConstantes.SEXO,true)));
        getPanel().mantenimientoDatosPersonalesPanel1.jcbEstadoCivil.setModel(new DefaultComboBoxModel(UtilidadesDesplegable.getCatalogoProp(CatalogosPropertiesConstantes.ESTADO_CIVIL,true)));
        
        // Both phone fields route typed characters through keyTyped, which accepts only digits.
        getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono.addKeyListener(this);
        getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil.addKeyListener(this);
        
        // Runs last, after the models and listeners are in place, so the loaded values land in
        // fully configured controls.
        mostrarDatos();
    }
    @Override
     public boolean getCambios() {  
        // A new professional always counts as changed, even if no field was touched.
        if ((ipProfesional == null))
            return true;
            
        // Text comparisons trim the form value and ignore case, so " ANA " against a stored "ana"
        // counts as unchanged. Login, first surname and name are compared directly with the stored
        // value, and a null stored value compares as different from any text.
        String login_app = getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.getText();
        if (!login_app.trim().equalsIgnoreCase(ipProfesional.getLoginDravatro())) {            
            return true;
        }
        
        boolean activo = getPanel().mantenimientoDatosPersonalesPanel1.jcbxActivo.isSelected();
        // The stored Boolean is unboxed, so the comparison needs getActivo to be non-null.
        if (activo != ipProfesional.getActivo().booleanValue()) {            
            return true;
        }
        
        String dni = getPanel().mantenimientoDatosPersonalesPanel1.jtfDNI.getText();
        // A null stored DNI is treated as an empty string, so a blank field matches it.
        if (!dni.trim().equalsIgnoreCase(ipProfesional.getDNI() != null ? ipProfesional.getDNI() : "")) {            
            return true;
        }
        
        String pasaporte = getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.getText();
        // Optional fields follow one pattern from here on: a null stored value matches only a
        // blank field, and otherwise a trimmed, case-insensitive match is required.
        if (ipProfesional.getPasaporte() == null) {            
            if (!pasaporte.trim().equals(""))
                return true;
        } else if (!pasaporte.trim().equalsIgnoreCase(ipProfesional.getPasaporte())) {            
            return true;
        }
        String apellido1 = getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.getText();
        if (!apellido1.trim().equalsIgnoreCase(ipProfesional.getApellido1())) {            
            return true;
        }
        String apellido2 = getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido2.getText();
        if (ipProfesional.getApellido2() == null) {            
            if (!apellido2.trim().equals(""))
                return true;
        } else if (!apellido2.trim().equalsIgnoreCase(ipProfesional.getApellido2())) {            
            return true;
        }
        String nombre = getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.getText();
        if (!nombre.trim().equalsIgnoreCase(ipProfesional.getNombre())) {            
            return true;
        }
        // The selected index is compared with the stored short code. When no sex is stored, only
        // index 0 counts as unchanged.
        int sexo = getPanel().mantenimientoDatosPersonalesPanel1.jcbSexo.getSelectedIndex();
        if (ipProfesional.getSexo() == null) {            
            if (sexo != 0)
                return true;
        } else if (sexo != ipProfesional.getSexo().shortValue()) {            
            return true;
        }
        // Date.equals compares exact milliseconds, so the same day with a different time of day
        // counts as a change.
        Date fechaNac = getPanel().mantenimientoDatosPersonalesPanel1.jDateChooser1.getDate();
        if (ipProfesional.getFechaNac() == null) {            
            if (fechaNac != null)
                return true;
        } else if (fechaNac == null || !fechaNac.equals(ipProfesional.getFechaNac())) {            
            return true;
        }
        String tlf = getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono.getText();
        if (ipProfesional.getTelFijo() == null){
            if (!tlf.trim().equals(""))
                return true;            
        }else if (!tlf.trim().equalsIgnoreCase(ipProfesional.getTelFijo())) {            
            return true;
        }
        String movil = getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil.getText();
        if (ipProfesional.getTelMovil() == null){
            if (!movil.trim().equals(""))
                return true;            
        }else if (!movil.trim().equalsIgnoreCase(ipProfesional.getTelMovil())) {            
            return true;
        }
        String email = getPanel().mantenimientoDatosPersonalesPanel1.jtfEmail.getText();
        if (ipProfesional.getEMail() == null){
            if (!email.trim().equals(""))
                return true;            
        }else if (!email.trim().equalsIgnoreCase(ipProfesional.getEMail())) {            
            return true;
        }
        String direccion = getPanel().mantenimientoDatosPersonalesPanel1.jtfDireccion.getText();
        if (ipProfesional.getDirDireccion() == null){
            if (!direccion.trim().equals(""))
                return true;            
        }else if (!direccion.trim().equalsIgnoreCase(ipProfesional.getDirDireccion())) {            
            return true;
        }
        String municipio = getPanel().mantenimientoDatosPersonalesPanel1.jtfMunicipio.getText();
        if (ipProfesional.getDirMunicipio() == null){
            if (!municipio.trim().equals(""))
                return true;            
        }else if (!municipio.trim().equalsIgnoreCase(ipProfesional.getDirMunicipio())) {            
            return true;
        }
        String cp = getPanel().mantenimientoDatosPersonalesPanel1.jtfCodPostal.getText();
        if (ipProfesional.getDirCP() == null){
            if (!cp.trim().equals(""))
                return true;            
        }else if (!cp.trim().equalsIgnoreCase(ipProfesional.getDirCP())) {            
            return true;
        }
        String provincia = getPanel().mantenimientoDatosPersonalesPanel1.jtfProvincia.getText();
        if (ipProfesional.getDirProvincia() == null){
            if (!provincia.trim().equals(""))
                return true;            
        }else if (!provincia.trim().equalsIgnoreCase(ipProfesional.getDirProvincia())) {            
            return true;
        }
        // Observations come from the outer panel's text pane, not from the personal-data subpanel.
        String observaciones = getPanel().jtpObservaciones.getText();
        if (ipProfesional.getObservaciones() == null){
            if (!observaciones.trim().equals(""))
                return true;            
        }else if (!observaciones.trim().equalsIgnoreCase(ipProfesional.getObservaciones())) {            
            return true;
        }
        // Reached only when every checked field matches the held record.
        return false;
    }
    
    @Override
    public boolean validar() {
        // Clearing the cached names first means a failed check, or the local-only path, leaves
        // nothing stale for guardar to copy.
        nombreDravatro=null;
        apellido1Dravatro=null;
        apellido2Dravatro=null;
        getPanel().mantenimientoDatosPersonalesPanel1.jtfDNI.getText().trim();
        String pasaporte = getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.getText().trim();
        String login_dravatro = getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.getText().trim();
        // A null list means no group restriction. Both membership checks below let any login
        // through in that case.
        List<String> usuarios_grupo = ControlAplicacion.getUsuariosGrupo();   
        Connection conn = null;
        Profesional[] profesionales = null;
         try{
            // Every professional is loaded once and reused for both uniqueness checks. On a
            // connection or SQL failure the error dialog is shown and validation stops before any
            // other check runs.
            conn = UtilidadDAO.getConexion();
            ProfesionalesDao profDao = new ProfesionalesDao(conn);
            profesionales = profDao.listarProfesionales(false);
        } catch (NoConexionExcepcion | SQLException e) {
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.NO_HAY_CONEXION_A_LA_BBDD);
            return false;
        }   
        // The login is required. It is already trimmed, so a value of only spaces counts as empty.
        if (login_dravatro == null || login_dravatro.trim().equals("")){             
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.DEBE_ESPECIFICAR_LOGIN);
            getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.requestFocus();   
            return false;
        } else {
            //Comprobar si ya existe otro profesional con este login
            boolean repe = false;
            // A new record clashes with any existing login. When editing, the record's own
            // registration number is skipped. For example, editing record 12 with login "jlopez"
            // is rejected if record 15 holds "JLopez ".
            if (ipProfesional == null){
                for (Profesional prof : profesionales){
                    if (prof.getLoginDravatro().trim().equalsIgnoreCase(login_dravatro))
                        repe = true;
                }
            }else{
                int n_reg = ipProfesional.getNRegProfesional();
                for (Profesional prof : profesionales){
                    if (n_reg != prof.getNRegProfesional() && prof.getLoginDravatro().trim().equalsIgnoreCase(login_dravatro))
                        repe = true;
                }
            }
            if (repe){
                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.LOGIN_REPETIDO);
                getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.requestFocus();   
                return false;
            }
                // Passport uniqueness is checked only when a passport was typed. Records without a
                // passport are skipped in both loops.
                if (pasaporte != null && !pasaporte.equals("")){
                     //Comprobar si existe otro profesional con ese pasaporte
                      boolean repe1 = false;
                      if (ipProfesional == null){                          
                         for (Profesional prof : profesionales){
                             if (prof.getPasaporte() != null && prof.getPasaporte().trim().equalsIgnoreCase(pasaporte))
                                 repe1 = true;
                         }     
                      }else{
                         int n_reg = ipProfesional.getNRegProfesional();
                         for (Profesional prof : profesionales){
                             if (n_reg != prof.getNRegProfesional() && prof.getPasaporte() != null && prof.getPasaporte().trim().equalsIgnoreCase(pasaporte))
                                 repe1 = true;
                         }
                      }
                      if (repe1){
                          MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.PASAPORTE_REPETIDO);
                          getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.requestFocus();  
                          return false;
                      }
                 }
            //Si el login no ha cambiado, no se consulta la plataforma Dravatro; solo se validan los datos locales.
            if (ipProfesional != null && ipProfesional.getLoginDravatro().equalsIgnoreCase(login_dravatro)){
                 //Comprobar que el usuario está entre los usuarios del grupo
                 if (usuarios_grupo == null || usuarios_grupo.contains(login_dravatro)){
                           
                 }else{
                     // This is the unchanged-login path, where a group list exists and does not
                     // contain the login. It is rejected with an error dialog, and focus is not
                     // moved to the login field.
                     MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.LOGIN_NO_PERMITIDO);
                     return false;
                 }  
                 // Surname and name are required only here. On the remote path they may stay blank
                 // because guardar fills them from the web-service data.
                 if (getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.getText() == null || getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.getText().trim().equals("")){
                    MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.DEBE_ESPECIFICAR_PRIMER_APELLIDO);
                    getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.requestFocus();
                    return false;
                 } else {
                    if (getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.getText() == null || getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.getText().trim().equals("")){
                       MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.DEBE_ESPECIFICAR_NOMBRE);
                       getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.requestFocus();
                       return false;
                    }
                 }
                 // The unchanged-login path returns without any web-service call. The cached name
                 // fields therefore stay null, and guardar keeps whatever the form holds.
                 return true;
            }
            
            ControlAplicacion.getPerfil();
            //Obtener del WS el grupo del usuario; si no tiene grupo no existe en la plataforma Dravatro.
            String grupo = WsGuillermo.obtenerGrupo(login_dravatro);
            if (grupo != null && !grupo.equals("")){
                
                 // The same group-list rule as the local path applies: a null list allows any
                 // login, otherwise the login must be in it.
                 if (usuarios_grupo == null || usuarios_grupo.contains(login_dravatro)){
                      //Obtener nombre y apellidos del usuario en la plataforma Dravatro
                      ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult ldRespuesta = WsGuillermo.obtenerpersonasGrupo(grupo);
                      ArrayList lLista = (ArrayList) ldRespuesta.getAny();
                      LinkedHashMap[] llhmUsuarios = UtilidadesWS.procesaWS(lLista);
                      // Every row is scanned without stopping early. If several rows match the
                      // login, the last one decides the cached names.
                      for (LinkedHashMap<String,String> usuario_Hash : llhmUsuarios) {
                          // The key loop only locates the USUARIO entry. The login match is
                          // trimmed and case-insensitive, like the local uniqueness checks.
                          for (String key : usuario_Hash.keySet()){
                              if (key.equals("USUARIO")){
                                  if (usuario_Hash.get(key).trim().equalsIgnoreCase(login_dravatro)){
                                      System.out.println("ENCONTRADO");
                                      System.out.println(usuario_Hash);
                                      
                                      nombreDravatro = usuario_Hash.get("NOMBRE").trim();          
                                      System.out.println("el nombre es "+nombreDravatro);
                                      String apellidos = usuario_Hash.get("APELLIDOS").trim();
                                      // The surnames are split at the first space. For example,
                                      // "García López Pérez" gives apellido1 "García" and
                                      // apellido2 "López Pérez". A single word fills only
                                      // apellido1, and apellido2 stays null from the reset at the
                                      // start.
                                      int esp = apellidos.indexOf(" ");
                                      if (esp != -1){
                                          apellido1Dravatro = apellidos.substring(0, esp);
                                          apellido2Dravatro = apellidos.substring(esp + 1);
                                          
                                      }else{
                                          apellido1Dravatro = apellidos;
                                      }
                                  }
                              }
                          }
                      }
                    }else{
                    // The login exists remotely but is outside the allowed group list. It is
                    // rejected and focus returns to the login field.
                    MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.LOGIN_NO_PERMITIDO);
                    getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.requestFocus();
                    return false;
                }                  
            }else {
                 MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.LOGIN_NO_EXISTE);
                 getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.requestFocus();
                 return false;
             } 
             // Validation succeeds once the group exists and the login is allowed, even if no row
             // matched. In that case the cached names remain null.
             return true;
        }       
    }
    
    @Override
    public void guardar() {
        // Rebuilds the held record from the form, creating it if needed. The blank-name checks
        // below therefore see the values just typed.
        ipProfesional = obtenerProfesionalPanel();
        // Remote values only fill fields left blank. A typed name always wins. For example, a
        // blank name with a remote NOMBRE of "Ana" saves "Ana", while a typed "Anabel" is kept.
        if (nombreDravatro != null && (ipProfesional.getNombre() == null || ipProfesional.getNombre().trim().equals("")))
            ipProfesional.setNombre(nombreDravatro);
        if (apellido1Dravatro != null && (ipProfesional.getApellido1() == null || ipProfesional.getApellido1().trim().equals("")))
            ipProfesional.setApellido1(apellido1Dravatro);
        if (apellido2Dravatro != null && (ipProfesional.getApellido2() == null || ipProfesional.getApellido2().trim().equals("")))
            ipProfesional.setApellido2(apellido2Dravatro);
        // The caller receives the saved record as the single element of the returned array.
        setDatosDevueltos(new Object[]{ipProfesional});
    }
    /**
     * The cast holds because the constructor passes a MantenimientoDatosProfesionalPanel to the
     * base class.
     */
    @Override
    public MantenimientoDatosProfesionalPanel getPanel() {
        return (MantenimientoDatosProfesionalPanel)super.getPanel();
    }
    public void mostrarDatos(){
        // With no record, only the Activo box is set, so new professionals start as active.
        if (ipProfesional != null){
            // The registration number is shown only when present, because toString on a null value
            // would fail.
            if (ipProfesional.getNRegProfesional() != null)
                getPanel().mantenimientoDatosPersonalesPanel1.jtfNumRegistro.setText(ipProfesional.getNRegProfesional().toString());
            getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.setText(ipProfesional.getLoginDravatro());
            // The stored Boolean is unboxed to drive the checkbox.
            getPanel().mantenimientoDatosPersonalesPanel1.jcbxActivo.setSelected(ipProfesional.getActivo());
            // The registration date is shown as text formatted as date and time.
            getPanel().mantenimientoDatosPersonalesPanel1.jtfFechaRegistro.setText(UtilidadesFecha.getFechaString(ipProfesional.getFechaReg(),FechasConstantes.FORMATO_FECHA_HORA));
        
            getPanel().mantenimientoDatosPersonalesPanel1.jtfDNI.setText(ipProfesional.getDNI());
            getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.setText(ipProfesional.getPasaporte());
            getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.setText(ipProfesional.getApellido1());
            getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido2.setText(ipProfesional.getApellido2());
            getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.setText(ipProfesional.getNombre());
            getPanel().mantenimientoDatosPersonalesPanel1.jDateChooser1.setDate(ipProfesional.getFechaNac());
            // The sex combo is selected by stored code rather than by index, through
            // UtilidadesDesplegable.
            UtilidadesDesplegable.setCodigoSeleccionado(getPanel().mantenimientoDatosPersonalesPanel1.jcbSexo, ipProfesional.getSexo());
            // The phone fields are written only when a value is stored. Otherwise they keep their
            // current content.
            if (ipProfesional.getTelFijo() != null)
                getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono.setText(ipProfesional.getTelFijo());
            if (ipProfesional.getTelMovil() != null)
                getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil.setText(ipProfesional.getTelMovil());
            getPanel().mantenimientoDatosPersonalesPanel1.jtfEmail.setText(ipProfesional.getEMail());
            getPanel().mantenimientoDatosPersonalesPanel1.jtfDireccion.setText(ipProfesional.getDirDireccion());
            getPanel().mantenimientoDatosPersonalesPanel1.jtfMunicipio.setText(ipProfesional.getDirMunicipio());
            getPanel().mantenimientoDatosPersonalesPanel1.jtfCodPostal.setText(ipProfesional.getDirCP());
            getPanel().mantenimientoDatosPersonalesPanel1.jtfProvincia.setText(ipProfesional.getDirProvincia());
            getPanel().jtpObservaciones.setText(ipProfesional.getObservaciones());
        }else{
            getPanel().mantenimientoDatosPersonalesPanel1.jcbxActivo.setSelected(true);
        }
    }
    public Profesional obtenerProfesionalPanel(){
    
        // Creates a record only when none is held. Otherwise it overwrites the existing instance
        // field by field.
        if (ipProfesional == null)
            ipProfesional = new Profesional();
        
        ipProfesional.setActivo(getPanel().mantenimientoDatosPersonalesPanel1.jcbxActivo.isSelected());
               
        // Text fields follow one rule: blank after trimming becomes null, and anything else is
        // stored untrimmed. For example, "  ana " is saved with its spaces, while "   " is saved
        // as null.
        if (getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.getText().trim().equals("")){
            ipProfesional.setLoginDravatro(getPanel().mantenimientoDatosPersonalesPanel1.jtfLoginDravatro.getText());
        }else {
            ipProfesional.setLoginDravatro(null);
        }
        
        if (getPanel().mantenimientoDatosPersonalesPanel1.jtfDNI.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfDNI.getText().trim().equals("")){
            ipProfesional.setDNI(getPanel().mantenimientoDatosPersonalesPanel1.jtfDNI.getText());
        }else {
            ipProfesional.setDNI(null);
        }
         if (getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.getText().trim().equals("")){
            ipProfesional.setPasaporte(getPanel().mantenimientoDatosPersonalesPanel1.jtfPasaporte.getText());
        }else {
            ipProfesional.setPasaporte(null);
        }
        if (getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.getText().trim().equals("")){
            ipProfesional.setApellido1(getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido1.getText());
        }else {
            ipProfesional.setApellido1(null);
        }
         if (getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido2.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido2.getText().trim().equals("")){
            ipProfesional.setApellido2(getPanel().mantenimientoDatosPersonalesPanel1.jtfApellido2.getText());
        }else {
            ipProfesional.setApellido2(null);
        }
        if (getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.getText().trim().equals("")){
            ipProfesional.setNombre(getPanel().mantenimientoDatosPersonalesPanel1.jtfNombre.getText());
        }else {
            ipProfesional.setNombre(null);
        }
        // The chooser's date, including its time part, is copied as is, or null when no date is
        // picked.
        if (getPanel().mantenimientoDatosPersonalesPanel1.jDateChooser1.getDate() != null){
            ipProfesional.setFechaNac(getPanel().mantenimientoDatosPersonalesPanel1.jDateChooser1.getDate());
        }else {
            ipProfesional.setFechaNac(null);
        }
        // The code "-1" marks no selection and maps to null. Any other code is parsed with
        // Short.valueOf, so catalogue codes must fit in a short.
        String lsCodSexo = UtilidadesDesplegable.getCodigoSeleccionado(getPanel().mantenimientoDatosPersonalesPanel1.jcbSexo);
        if (lsCodSexo != null && !lsCodSexo.equals("-1")){
            ipProfesional.setSexo(Short.valueOf(lsCodSexo));
        }else {
            ipProfesional.setSexo(null);
        }

        if (getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono.getText().trim().equals("")){
            ipProfesional.setTelFijo(getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono.getText());
        }else {
            ipProfesional.setTelFijo(null);
        }
        if (getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil.getText().trim().equals("")){
            ipProfesional.setTelMovil(getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil.getText());
        }else {
            ipProfesional.setTelMovil(null);
        }
        if (getPanel().mantenimientoDatosPersonalesPanel1.jtfEmail.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfEmail.getText().trim().equals("")){
            ipProfesional.setEMail(getPanel().mantenimientoDatosPersonalesPanel1.jtfEmail.getText());
        }else {
            ipProfesional.setEMail(null);
        }
        if (getPanel().mantenimientoDatosPersonalesPanel1.jtfDireccion.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfDireccion.getText().trim().equals("")){
            ipProfesional.setDirDireccion(getPanel().mantenimientoDatosPersonalesPanel1.jtfDireccion.getText());
        }else {
            ipProfesional.setDirDireccion(null);
        }
        if (getPanel().mantenimientoDatosPersonalesPanel1.jtfMunicipio.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfMunicipio.getText().trim().equals("")){
            ipProfesional.setDirMunicipio(getPanel().mantenimientoDatosPersonalesPanel1.jtfMunicipio.getText());
        }else {
            ipProfesional.setDirMunicipio(null);
        }
        if (getPanel().mantenimientoDatosPersonalesPanel1.jtfCodPostal.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfCodPostal.getText().trim().equals("")){
            ipProfesional.setDirCP(getPanel().mantenimientoDatosPersonalesPanel1.jtfCodPostal.getText());
        }else {
            ipProfesional.setDirCP(null);
        }
        if (getPanel().mantenimientoDatosPersonalesPanel1.jtfProvincia.getText() != null && !getPanel().mantenimientoDatosPersonalesPanel1.jtfProvincia.getText().trim().equals("")){
            ipProfesional.setDirProvincia(getPanel().mantenimientoDatosPersonalesPanel1.jtfProvincia.getText());
        }else {
            ipProfesional.setDirProvincia(null);
        }
        // Observations use the same blank-to-null rule as the personal-data fields.
        if (getPanel().jtpObservaciones.getText() != null && !getPanel().jtpObservaciones.getText().trim().equals("")){
            ipProfesional.setObservaciones(getPanel().jtpObservaciones.getText());
        }else {
            ipProfesional.setObservaciones(null);
        }
        return ipProfesional;
    }

    @Override
    public void keyTyped(KeyEvent e){
       // Only digits are accepted in the phone fields. For example, '5' passes, while '+' or '-'
       // triggers a beep and is consumed so it never reaches the text.
       if (e.getSource() == getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefono || e.getSource() == getPanel().mantenimientoDatosPersonalesPanel1.jtfTelefonoMovil){
           if (!Character.isDigit(e.getKeyChar())){
               Toolkit.getDefaultToolkit().beep();
               e.consume();
           }

       }
    }

    /**
     * No action is needed on key press. Filtering happens only in keyTyped.
     */
    @Override
    public void keyPressed(KeyEvent e){}

    /**
     * No action is needed on key release either.
     */
    @Override
    public void keyReleased(KeyEvent e){}
    
}
