/*
 * Central coordinator of the application. It keeps session-wide state in static fields (user,
 * profile, group users, selected patient, professional) and the main window in a single instance.
 * Each action wraps a panel in a VentanaDialogoBase owned by the main window and shows it.
 * Insertion actions then read the panel controller's returned data, save it through the business
 * logic class, and dispose the dialog. The help action copies a bundled PDF to the temp directory
 * and opens it with the desktop's default application.
 */
package jalmerix;

import jalmerix.constantes.EtiquetasConstantes;
import jalmerix.datos.Paciente;
import jalmerix.datos.Profesional;
import jalmerix.logicanegocio.PacientesLogica;
import jalmerix.logicanegocio.ProfesionalesLogica;
import jalmerix.paneles.VentanaDialogoBase;
import jalmerix.paneles.ayuda.AcercaDePanel;
import jalmerix.paneles.mantenimiento.MantenimientoDatosPacientePanel;
import jalmerix.paneles.mantenimiento.MantenimientoDatosProfesionalPanel;
import jalmerix.paneles.mantenimiento.MantenimientoListadoPacientesPanel;
import jalmerix.paneles.mantenimiento.MantenimientoListadoProfesionalesPanel;
import jalmerix.paneles.mantenimiento.MantenimientoListadoTecnicasPanel;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.paneles.ventanaPrincipal.PrincipalVentana;
import jalmerix.recursos.documentos.Ayuda;
import jalmerix.utilidades.LoggerInterno;

import java.awt.Desktop;
import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Clase controladora de la aplicación
 */
public class ControlAplicacion {
    
    /**
     * Used to log failures when saving patients or professionals and when opening the help PDF.
     */
    private static final Logger LOG = Logger.getLogger(ControlAplicacion.class.getName());
    /**
     * Set only by the private constructor, so after the first get() every call returns the same
     * object.
     */
    private static ControlAplicacion icaControlAplicacion;
    private PrincipalVentana ivVentanaPrincipal;
    private static Profesional ipProfesional;
    /**
     * Plain holders filled by other code through the setters; nothing in this class reads them.
     */
    private static String usuario, perfil;
    /**
     * Stored by reference, so the getter returns the same list object the setter received.
     */
    private static List<String> usuarios_grupo;
    /**
     * Currently selected patient, static so any part of the application reads the same value.
     */
    private static Paciente paciente;
    
    public static void setPaciente(Paciente pac) {
        paciente = pac;
    }
    
    public static Paciente getPaciente() {
        return paciente;
    }
    
    public static void setUsuario(String user) {
        usuario = user;
    }
    
    public static String getUsuario() {
    	return usuario;
    }

    public static void setPerfil(String profile) {
        perfil = profile;
    }
    
    public static String getPerfil() {
    	return perfil;
    }
    
    public static void setUsuariosGrupo(List<String> lista) {
        usuarios_grupo = lista;
    }
    
    public static List<String> getUsuariosGrupo() {
    	return usuarios_grupo;
    }
    
    /**
     * Constructor
     */
    private ControlAplicacion() {
        // Registering here is what makes get() return this instance later, because get() itself
        // never assigns the field.
        icaControlAplicacion = this;
    }
    
    /**
     * Devuelve el control de la aplicación
     * 
     * @return el control de la aplicación
     */
    public static ControlAplicacion get() {
        // First call: the field is null, the constructor runs and stores itself; every later call
        // takes the else branch.
        if (icaControlAplicacion == null) {
            return new ControlAplicacion();
        } else {
            return icaControlAplicacion;
        }
    }
    
    /**
     * Devuelve la ventana principal de la aplicación
     * 
     * @return la ventana principal de la aplicación
     */
    public PrincipalVentana getVentanaPrincipal() {
        // Null until setVentanaPrincipal is called; Main sets it before anything is shown, and
        // every dialog here uses it as owner.
        return ivVentanaPrincipal;
    }
    
    public void setVentanaPrincipal(PrincipalVentana avVentanaPrincipal) {
        ivVentanaPrincipal = avVentanaPrincipal;
    }
    
    public void mantenimientoListadoPacientes() {
        // Listing dialogs read nothing back; once setVisible returns the dialog is simply
        // disposed.
        MantenimientoListadoPacientesPanel lmpPanel = new MantenimientoListadoPacientesPanel();
        VentanaDialogoBase lVentana = new VentanaDialogoBase(getVentanaPrincipal(), VentanaDialogoBase.TAMANYO_EXTENDIDO, "Listado de Pacientes", lmpPanel, null);
        lVentana.setVisible(true);
        lVentana.dispose();
    }
    
    public void insertarPaciente() {
        MantenimientoDatosPacientePanel lmpPanel = new MantenimientoDatosPacientePanel();
        VentanaDialogoBase lVentana = new VentanaDialogoBase(getVentanaPrincipal(), VentanaDialogoBase.TAMANYO_850, "Nuevo Paciente", lmpPanel, null);
        lVentana.setVisible(true);
        // Null or empty means the panel returned nothing to save, so nothing is saved; otherwise
        // element 0 is taken as the new Paciente.
        Object[] laoDatos = lmpPanel.getControlador().getDatosDevueltos();
        if (laoDatos!= null && laoDatos.length > 0) {
            Paciente lapPaciente = (Paciente)laoDatos[0];
            PacientesLogica lplPacLogica = new PacientesLogica();
            try{                
                // The new patient goes in as the only element of the first array. Errors are
                // logged and shown in a close-button error dialog instead of propagating, so
                // dispose below still runs.
                lplPacLogica.cambiosPacientes(new Paciente[]{lapPaciente}, null, null);
            }
            catch(Exception ex){
                LoggerInterno.log(LOG, Level.SEVERE, "Error guardando pacientes.", ex);
                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
            }
        }
        lVentana.dispose();
    }
    
    public void mantenimientoListadoProfesionales() {
        MantenimientoListadoProfesionalesPanel lmpPanel = new MantenimientoListadoProfesionalesPanel();
        VentanaDialogoBase lVentana = new VentanaDialogoBase(getVentanaPrincipal(), VentanaDialogoBase.TAMANYO_EXTENDIDO, EtiquetasConstantes.LISTADO_PROFESIONALES, lmpPanel, null);
        lVentana.setVisible(true);
        lVentana.dispose();
    }
    
    public void insertarProfesional() {
        MantenimientoDatosProfesionalPanel lmpPanel = new MantenimientoDatosProfesionalPanel();
        VentanaDialogoBase lVentana = new VentanaDialogoBase(getVentanaPrincipal(), VentanaDialogoBase.TAMANYO_850, EtiquetasConstantes.NUEVO_PROFESIONAL, lmpPanel, null);
        lVentana.setVisible(true);
        Object[] laoDatos = lmpPanel.getControlador().getDatosDevueltos();
        if (laoDatos!= null && laoDatos.length > 0){
            Profesional lapProfesional = (Profesional)laoDatos[0];
            ProfesionalesLogica lplProfLogica = new ProfesionalesLogica();
            try{                
                lplProfLogica.cambiosProfesionales(new Profesional[]{lapProfesional}, null, null);
                // Inside the try, the agenda refresh happens only after the save succeeded; the
                // null check skips it when no agenda panel exists yet.
                if (getVentanaPrincipal().getControlador().getAgendaPanel() != null) { //Se refresca la agenda si ya se ha abierto
                    getVentanaPrincipal().getControlador().getAgendaPanel().getControlador().inicializa(null);
                }
            }
            catch(Exception ex){
                LoggerInterno.log(LOG, Level.SEVERE, "Error guardando profesionales.", ex);
                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
            }
        }
        lVentana.dispose();
    }
    
    public void mantenimientoListadoTecnicas() {
        MantenimientoListadoTecnicasPanel lmpPanel = new MantenimientoListadoTecnicasPanel();
        VentanaDialogoBase lVentana = new VentanaDialogoBase(getVentanaPrincipal(), VentanaDialogoBase.TAMANYO_EXTENDIDO, EtiquetasConstantes.LISTADO_TECNICAS, lmpPanel, null);
        lVentana.setVisible(true);
        lVentana.dispose();
    }
    
    public void insertarCita() {
        // Requires the agenda panel to exist already: the call goes through it with no null check.
        getVentanaPrincipal().getControlador().getAgendaPanel().getControlador().insertar();
    }
    
    public void acercaDe() {
        AcercaDePanel lmpPanel = new AcercaDePanel();
        // Fixed 600x520 size instead of one of the VentanaDialogoBase size constants.
        VentanaDialogoBase lVentana = new VentanaDialogoBase(getVentanaPrincipal(), new Dimension(600, 520), "Acerca de", lmpPanel, null);
        lVentana.setVisible(true);
        System.out.println("acercaDe despues de visible");
        lVentana.dispose();
        System.out.println("acercaDe dispose");
    }
    
    /**
     * Static, so the professional is shared by every caller regardless of instance.
     */
    public static Profesional getProfesional() {
        return ipProfesional;
    }
    
    public static void setProfesional(Profesional apProfesional) {
        ipProfesional = apProfesional;
    }
    
    /**
     * Copia el PDF de ayuda al directorio temporal y lo abre
     */
    public void ayuda(){
        try{
        	
            // Loaded from the classpath through the Ayuda class, so the PDF must be packaged under
            // that resource path.
            InputStream li=Ayuda.class.getResourceAsStream("/jalmerix/recursos/documentos/ayuda.pdf");
            // Fixed file name in the system temp directory; each call overwrites the copy left by
            // the previous one.
            String lsRutaFicheroTemporal = System.getProperty("java.io.tmpdir") + "/" + "ayuda.pdf";
            OutputStream losStreamSalida= new FileOutputStream(lsRutaFicheroTemporal);
            
            InputStream lisBuf = null;
            OutputStream losBuf = null;
            try {
                lisBuf = new BufferedInputStream(li);
                losBuf = new BufferedOutputStream(losStreamSalida);
                int liDataBuf;
                // Copies byte by byte through the buffers; read() returns -1 at end of stream,
                // which ends the loop.
                while ((liDataBuf = lisBuf.read()) >= 0) {
                    losBuf.write(liDataBuf);
                }
            } catch (java.io.IOException ex) {
                throw ex;
            } finally {
                // Both streams are closed in finally; closing the buffered output flushes the
                // remaining bytes, so the file is complete before it is opened.
                if (lisBuf != null) {
                    lisBuf.close();
                }
                if (losBuf != null) {
                    losBuf.close();
                }
            }
            File lfdest = new File(lsRutaFicheroTemporal); 
            // Opens the copied file with the platform's default viewer for PDF files.
            Desktop.getDesktop().open(lfdest);
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, null, ex);
        } catch (Throwable th) {
            LOG.log(Level.SEVERE, null, th);
        }
    }
}
