/*
 * Drives the professional list window by loading the professionals of the current user group into
 * a single-selection table on ModeloGeneralTabla, and by handling insert, edit, delete and save.
 * Insert and edit open the MantenimientoDatosProfesionalPanel form in a VentanaDialogoBase and
 * copy the returned Profesional into the model. Delete removes the selected row after a yes/no
 * prompt. All three actions set the pending-changes flag. guardar sends the model's inserted,
 * modified and deleted sets to ProfesionalesLogica. After a successful save it also reinitialises
 * the agenda panel, if the main window already has one. Double-clicking a row runs editar.
 */
package jalmerix.paneles.mantenimiento;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.EtiquetasConstantes;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.datos.Profesional;
import jalmerix.datos.excepciones.ForeignKeyExcepcion;
import jalmerix.logicanegocio.ProfesionalesLogica;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.VentanaDialogoBase;
import jalmerix.paneles.elementosPaneles.ModeloGeneralTabla;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.LoggerInterno;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;

public class MantenimientoListadoProfesionalesControlador extends ControladorBase implements MouseListener{
    
    private static final Logger LOG = Logger.getLogger(MantenimientoListadoProfesionalesControlador.class.getName());
    
    public MantenimientoListadoProfesionalesControlador(MantenimientoListadoProfesionalesPanel apvVentana) {
        super(apvVentana);
    }
    
    public MantenimientoListadoProfesionalesPanel getVista(){
        // The cast holds because the constructor only takes a
        // MantenimientoListadoProfesionalesPanel as its view.
        return (MantenimientoListadoProfesionalesPanel)super.getPanel();
    }

    @Override
    public void inicializa(Object[] aoArgs) {
        
        //Listar profesionales
        ProfesionalesLogica lplProfLogica = new ProfesionalesLogica();
        // Left null when the lookup throws, after the error is logged and shown; the model below
        // is then built with that null.
        Profesional[] lapProfesionales=null;
        try {
            List<String> usuarios = ControlAplicacion.getUsuariosGrupo();
            lapProfesionales = lplProfLogica.listarProfesionales(false,usuarios);
        } catch (Exception ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error al listar profesionales.", ex);
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                    MensajeDialog.TIPO_MENSAJE_ERROR, 
                    ex.getMessage());
        }  
        
        //Columnas que serán visibles
        String[] laCabecera = {"Nombre",
                                "1er Apellido",
                                "2º Apellido",
                                "Activo"};
        //Columnas editables
        boolean[] labEditable = {false,false,false,true};//Solo el check de activo es editable
        //Columnas visibles de la clase
        String[] lasCamposVisibles = {"Nombre",
                                        "Apellido1",
                                        "Apellido2",
                                        "Activo"};
        //Model de la tabla
        ModeloGeneralTabla lmModelo = new ModeloGeneralTabla(laCabecera, lasCamposVisibles, lapProfesionales, labEditable);
        //Para que sólo pueda seleccionar una fila
        getVista().jtTabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //No se puede reordenar
        getVista().jtTabla.getTableHeader().setReorderingAllowed(false);
        //Eliminamos las líneas verticales
        getVista().jtTabla.setShowVerticalLines(false);
        //El model
        getVista().jtTabla.setModel(lmModelo);
        //Si se dobleclick, se edita
        getVista().jtTabla.addMouseListener(this);
        //Establecemos el ancho de las columnas
        estableceAnchoColumnas();
    }
    
    public void estableceAnchoColumnas(){
        int li;
        
        li = getVista().jtTabla.getColumnModel().getColumnCount();
        // This only guards against an empty column model. Index 3 is Activo in the four-column
        // layout from inicializa, whose header, field-name and editable arrays are matched by
        // position and must change together with this index.
        if(li>0){
            getVista().jtTabla.getColumnModel().getColumn(3).setMaxWidth(100);
            getVista().jtTabla.getColumnModel().getColumn(3).setPreferredWidth(100);
        }
    }
    
    @Override
    public void guardar() {
        
        // The three change sets tracked by the model are the only input to the save.
        HashSet lhsPacInsertados = ((ModeloGeneralTabla) getVista().jtTabla.getModel()).getInsertados();
        HashSet lhsPacModificados = ((ModeloGeneralTabla) getVista().jtTabla.getModel()).getModificados();
        HashSet lhsPacBorrados = ((ModeloGeneralTabla) getVista().jtTabla.getModel()).getBorrados();
        
        // A typed toArray throws ArrayStoreException if any element is not a Profesional, and an
        // empty set gives an empty array.
        Profesional[] lapProfesionalesInsertados = (Profesional[])lhsPacInsertados.toArray(new Profesional[lhsPacInsertados.size()]);
        Profesional[] lapProfesionalesModificados = (Profesional[])lhsPacModificados.toArray(new Profesional[lhsPacModificados.size()]);
        Profesional[] lapProfesionalesBorrados = (Profesional[])lhsPacBorrados.toArray(new Profesional[lhsPacBorrados.size()]);
        // With all three arrays empty there is no call to the logic layer, and the agenda is not
        // reinitialised either.
        if(lapProfesionalesInsertados.length>0 || lapProfesionalesModificados.length>0 || lapProfesionalesBorrados.length>0){
            ProfesionalesLogica lplPacLogica = new ProfesionalesLogica();
            try {
                // The arguments go in the order inserted, deleted, modified. The agenda refresh
                // after this call runs only if the call returns without an exception, and only
                // when the main window's controller already holds an agenda panel. Its controller
                // is reinitialised with null arguments.
                lplPacLogica.cambiosProfesionales(lapProfesionalesInsertados, lapProfesionalesBorrados, lapProfesionalesModificados);
                
                //Actualizamos la agenda, si ya se ha abierto
                if (ControlAplicacion.get().getVentanaPrincipal().getControlador().getAgendaPanel() != null) {
                    (ControlAplicacion.get().getVentanaPrincipal().getControlador().getAgendaPanel().getControlador()).inicializa(null);
                }
            } catch(ForeignKeyExcepcion fke){
                // This handler must stay ahead of the generic one. Foreign-key failures get a
                // fixed message instead of the exception text.
                LoggerInterno.log(LOG, Level.SEVERE, "Error guardando profesionales.", fke);
                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                        MensajeDialog.TIPO_MENSAJE_ERROR, 
                        MensajesConstantes.NO_SE_PUEDE_BORRAR_PROFESIONAL_TIENE_OTROS_DATOS_REGISTRADOS_DESACTIVELO);
            } catch (Exception ex) {
                // Any other exception is caught here and its message is shown, including one
                // thrown while the agenda reinitialises.
                LoggerInterno.log(LOG, Level.SEVERE, "Error guardando profesionales.", ex);
                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
            }
        }
    }
    
    @Override
    public void editar() {
        int liFila;
        
        // getSelectedRow returns -1 when no row is selected, which leads to the warning branch.
        liFila=getVista().jtTabla.getSelectedRow();
        if(liFila!=-1){
            
            // The whole record behind the row is passed to the form as its single argument.
            Object loRegistro = ((ModeloGeneralTabla)getVista().jtTabla.getModel()).getValueAt(liFila);

            MantenimientoDatosProfesionalPanel lmpPanel = new MantenimientoDatosProfesionalPanel();

            // The cast requires the list panel to be hosted in a JDialog. The edit title is the
            // literal "Profesional", while insertar takes its title from EtiquetasConstantes.
            VentanaDialogoBase lVentana = new VentanaDialogoBase((JDialog)getVista().getTopLevelAncestor(), 
                                                                    VentanaDialogoBase.TAMANYO_850, 
                                                                    "Profesional", 
                                                                    lmpPanel, 
                                                                    new Object[]{loRegistro});
            lVentana.setVisible(true);

            // This is read right after setVisible, so it depends on the dialog blocking until
            // closed. Null or empty data leaves the row unchanged.
            Object[] laoDatos = ((MantenimientoDatosProfesionalPanel)lmpPanel).getControlador().getDatosDevueltos();

            if(laoDatos!=null && laoDatos.length>0){
                Profesional lapProfesional = (Profesional)laoDatos[0];
                ((ModeloGeneralTabla)getVista().jtTabla.getModel()).setValueAt(lapProfesional, liFila);
                // Only the table and the change flag are updated here; persistence waits for
                // guardar.
                setCambios(true);
            }

            // The dialog is disposed only after its returned data has been read.
            lVentana.dispose();
        }else{
           MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                   MensajeDialog.TIPO_MENSAJE_ATENCION, 
                   MensajesConstantes.DEBE_SELECCIONAR_UNA_FILA);
        }   
    }
    
    @Override
    public void insertar() {
        MantenimientoDatosProfesionalPanel lmpPanel = new MantenimientoDatosProfesionalPanel();

        // Null arguments open the form without an existing professional loaded.
        VentanaDialogoBase lVentana = new VentanaDialogoBase((JDialog)getVista().getTopLevelAncestor(), 
                                                                VentanaDialogoBase.TAMANYO_850, 
                                                                EtiquetasConstantes.NUEVO_PROFESIONAL, 
                                                                lmpPanel, 
                                                                null);
        lVentana.setVisible(true);

        Object[] laoDatos = ((MantenimientoDatosProfesionalPanel)lmpPanel).getControlador().getDatosDevueltos();

        if(laoDatos!=null && laoDatos.length>0){
            Profesional lapProfesional = (Profesional)laoDatos[0];
            ((ModeloGeneralTabla)getVista().jtTabla.getModel()).insertarFila(lapProfesional);
            setCambios(true);
        }

        lVentana.dispose();
    }
    
    @Override
    public void borrar() {
        int liFila, liReturn;
        
        liFila=getVista().jtTabla.getSelectedRow();
        // This tests for a non-negative index while editar tests for -1; both reject an empty
        // selection.
        if(liFila>=0){
            liReturn = MensajeDialog.muestraMensaje(MensajeDialog.BOTON_SI_NO, 
                                        MensajeDialog.TIPO_MENSAJE_PREGUNTA, 
                                        MensajesConstantes.SEGURO_BORRAR_REGISTRO);
            // Any answer other than OPCION_SI_ACEPTAR leaves the row and the change flag as they
            // were.
            if(liReturn==MensajeDialog.OPCION_SI_ACEPTAR){
                ((ModeloGeneralTabla)getVista().jtTabla.getModel()).borrarFila(liFila);
                // Nothing is removed from storage here; guardar handles persistence.
                setCambios(true);
            }
        }else{
           MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                   MensajeDialog.TIPO_MENSAJE_ATENCION, 
                   MensajesConstantes.DEBE_SELECCIONAR_UNA_FILA);
        } 
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The source check limits editing to double clicks on the table; single clicks just
        // select.
        if(e.getClickCount() == 2 && e.getSource()==getVista().jtTabla){
           editar();
        }
    }

    /**
     * The remaining MouseListener methods are empty because only clicks matter.
     */
    @Override
    public void mousePressed(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {}

    @Override
    public void mouseExited(MouseEvent e) {}
}
