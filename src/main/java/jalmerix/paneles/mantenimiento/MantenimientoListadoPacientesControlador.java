/*
 * Drives the patient list window by loading the patients of the current user group into a
 * single-selection table backed by ModeloGeneralTabla, and by handling the insert, edit, delete
 * and save actions. Insert and edit open a MantenimientoDatosPacientePanel in a VentanaDialogoBase
 * and copy the Paciente it returns into the table model. Delete removes the selected row after a
 * yes/no prompt. Each of these three actions sets the pending-changes flag. Nothing reaches
 * PacientesLogica until guardar, which sends the model's inserted, modified and deleted sets in a
 * single call. A double click on a row takes the same path as editar.
 */
package jalmerix.paneles.mantenimiento;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.datos.Paciente;
import jalmerix.datos.excepciones.ForeignKeyExcepcion;
import jalmerix.logicanegocio.PacientesLogica;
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

/**
 * Controlador de la ventana de listado de pacientes
 */
public class MantenimientoListadoPacientesControlador extends ControladorBase implements MouseListener{
    
    private static final Logger LOG = Logger.getLogger(MantenimientoListadoPacientesControlador.class.getName());
    
    /**
     * Constructor
     * @param apvVentana - Vista de este controlador
     */
    public MantenimientoListadoPacientesControlador(MantenimientoListadoPacientesPanel apvVentana) {
        super(apvVentana);
    }
    
    /**
     * Obtiene la vista de este controlador
     * @return vista
     */
    public MantenimientoListadoPacientesPanel getVista(){
        // The cast holds because the constructor only accepts a MantenimientoListadoPacientesPanel
        // as its view.
        return (MantenimientoListadoPacientesPanel)super.getPanel();
    }

    /**
     * Inicializar paneles
     * @param aoArgs Argumentos
     */
    @Override
    public void inicializa(Object[] aoArgs) {
        
        //Listar pacientes
        PacientesLogica lplPacLogica = new PacientesLogica();
        // Stays null if the group lookup or the listing throws, and the table model below is then
        // built from that null.
        Paciente[] laPacientes=null;
        try {
            //Obtengo la lista de los usuarios del grupo
            List<String> usuarios = ControlAplicacion.getUsuariosGrupo();
            //Obtengo los pacientes de estos usuarios
            laPacientes = lplPacLogica.listarPacientes(usuarios);
        } catch (Exception ex) {
            // The failure is logged and shown, not rethrown, so the table is still configured
            // after the error dialog.
            LoggerInterno.log(LOG, Level.SEVERE, "Error al listar pacientes.", ex);
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                    MensajeDialog.TIPO_MENSAJE_ERROR, 
                    ex.getMessage());
        }  
        
        //Columnas que serán visibles de la tabla
        String[] laCabecera = {"Nº Reg", 
                                "Nombre",
                                "1er Apellido",
                                "2º Apellido",
                                "Activo"};
        //Columnas editables de la tabla
        boolean[] labEditable = {false,false,false,false,true};//Solo el check de activo es editable
        //Columnas visibles de la clase
        String[] lasCamposVisibles = {"NRegPaciente", 
                                    "Nombre",
                                    "Apellido1",
                                    "Apellido2",
                                    "Activo"};
        //Creamos el model de la tabla
        ModeloGeneralTabla lmModelo = new ModeloGeneralTabla(laCabecera, lasCamposVisibles, laPacientes, labEditable);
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
    
    /**
     * Establecemos el ancho de las columnas
     */
    public void estableceAnchoColumnas(){
        int li;
        
        li = getVista().jtTabla.getColumnModel().getColumnCount();
        // Only checks that the model has columns. The fixed indices below assume the five-column
        // layout built in inicializa.
        if(li>0){
            // Index 0 is Nº Reg and index 4 is Activo. The header, field-name and editable arrays
            // in inicializa are matched by position, so adding or reordering a column means
            // updating all three arrays and these indices.
            getVista().jtTabla.getColumnModel().getColumn(0).setPreferredWidth(100);
            getVista().jtTabla.getColumnModel().getColumn(0).setMaxWidth(100);
            getVista().jtTabla.getColumnModel().getColumn(4).setMaxWidth(100);
            getVista().jtTabla.getColumnModel().getColumn(4).setPreferredWidth(100);
        }
    }
    
    /**
     * Guarda los datos
     */
    @Override
    public void guardar() {
        
        // The model keeps inserted, modified and removed records in three separate sets, and these
        // sets are the only input to the save.
        HashSet lhsPacInsertados = ((ModeloGeneralTabla) getVista().jtTabla.getModel()).getInsertados();
        HashSet lhsPacModificados = ((ModeloGeneralTabla) getVista().jtTabla.getModel()).getModificados();
        HashSet lhsPacBorrados = ((ModeloGeneralTabla) getVista().jtTabla.getModel()).getBorrados();
        
        // A typed toArray throws ArrayStoreException if any element is not a Paciente, and an
        // empty set gives an empty array.
        Paciente[] lapPacientesInsertados = (Paciente[])lhsPacInsertados.toArray(new Paciente[lhsPacInsertados.size()]);
        Paciente[] lapPacientesModificados = (Paciente[])lhsPacModificados.toArray(new Paciente[lhsPacModificados.size()]);
        Paciente[] lapPacientesBorrados = (Paciente[])lhsPacBorrados.toArray(new Paciente[lhsPacBorrados.size()]);
        // When all three arrays are empty the logic layer is never called.
        if(lapPacientesInsertados.length>0 || lapPacientesModificados.length>0 || lapPacientesBorrados.length>0){
            PacientesLogica lplPacLogica = new PacientesLogica();
            try {
                // The arguments go in the order inserted, deleted, modified, which is not the
                // order the arrays are built above.
                lplPacLogica.cambiosPacientes(lapPacientesInsertados, lapPacientesBorrados, lapPacientesModificados);
            } catch(ForeignKeyExcepcion fke){
                // This handler must stay ahead of the generic Exception one. A foreign-key failure
                // shows a fixed message instead of the exception text.
                LoggerInterno.log(LOG, Level.SEVERE, "Error guardando pacientes.", fke);
                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                        MensajeDialog.TIPO_MENSAJE_ERROR, 
                        MensajesConstantes.NO_SE_PUEDE_BORRAR_PACIENTE_TIENE_OTROS_DATOS_REGISTRADOS_DESACTIVELO);
            }catch (Exception ex) {
                // Any other failure shows the exception's own message after logging it.
                LoggerInterno.log(LOG, Level.SEVERE, "Error guardando pacientes.", ex);
                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                        MensajeDialog.TIPO_MENSAJE_ERROR, 
                        ex.getMessage());
            }
        }
    }
    
    /**
     * Edita el registro seleccionado
     */
    @Override
    public void editar() {
        int liFila;
        
        // getSelectedRow returns -1 when nothing is selected, which leads to the warning branch.
        liFila=getVista().jtTabla.getSelectedRow();
        if(liFila!=-1){
            
            // The whole record object of the row is fetched, not a single cell, and it is passed
            // to the form as its only argument.
            Object loRegistro = ((ModeloGeneralTabla)getVista().jtTabla.getModel()).getValueAt(liFila);

            MantenimientoDatosPacientePanel lmpPanel = new MantenimientoDatosPacientePanel();

            // The cast requires the list panel to sit inside a JDialog, because any other
            // top-level container throws ClassCastException here.
            VentanaDialogoBase lVentana = new VentanaDialogoBase((JDialog)getVista().getTopLevelAncestor(), 
                                                                    VentanaDialogoBase.TAMANYO_850, 
                                                                    "Paciente", 
                                                                    lmpPanel, 
                                                                    new Object[]{loRegistro});
            lVentana.setVisible(true);

            // This is read right after setVisible, so it depends on the dialog blocking until it
            // is closed. Null or empty data leaves the table as it was.
            Object[] laoDatos = ((MantenimientoDatosPacientePanel)lmpPanel).getControlador().getDatosDevueltos();

            if(laoDatos!=null && laoDatos.length>0){
                Paciente lapPaciente = (Paciente)laoDatos[0];
                ((ModeloGeneralTabla)getVista().jtTabla.getModel()).setValueAt(lapPaciente, liFila);
                // Replacing the row and flagging changes only updates what is on screen; storage
                // is written later by guardar.
                setCambios(true);
            }

            // The dialog is disposed only after its panel's controller has handed back the data.
            lVentana.dispose();
        }else{
           MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                   MensajeDialog.TIPO_MENSAJE_ATENCION, 
                   MensajesConstantes.DEBE_SELECCIONAR_UNA_FILA);
        }   
    }
    
    /**
     * Inserta un nuevo registro
     */
    @Override
    public void insertar() {
        MantenimientoDatosPacientePanel lmpPanel = new MantenimientoDatosPacientePanel();

        // Passing null instead of a record array opens the form with no existing patient loaded.
        VentanaDialogoBase lVentana = new VentanaDialogoBase((JDialog)getVista().getTopLevelAncestor(), 
                                                                VentanaDialogoBase.TAMANYO_850, 
                                                                "Paciente", 
                                                                lmpPanel, 
                                                                null);
        lVentana.setVisible(true);

        Object[] laoDatos = ((MantenimientoDatosPacientePanel)lmpPanel).getControlador().getDatosDevueltos();

        if(laoDatos!=null && laoDatos.length>0){
            Paciente lapPaciente = (Paciente)laoDatos[0];
            ((ModeloGeneralTabla)getVista().jtTabla.getModel()).insertarFila(lapPaciente);
            setCambios(true);
        }

        lVentana.dispose();
    }
    
    /**
     * Borra el registro seleccionado
     */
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
            // Any answer other than OPCION_SI_ACEPTAR leaves the row in place and the change flag
            // untouched.
            if(liReturn==MensajeDialog.OPCION_SI_ACEPTAR){
                ((ModeloGeneralTabla)getVista().jtTabla.getModel()).borrarFila(liFila);
                setCambios(true);
            }
        }else{
           MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, 
                   MensajeDialog.TIPO_MENSAJE_ATENCION, 
                   MensajesConstantes.DEBE_SELECCIONAR_UNA_FILA);
        } 
    }

    /**
     * Si dan doble click en una fila, editamos
     * @param e 
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        // The source check limits editing to double clicks on the table itself. Single clicks only
        // change the selection as usual.
        if(e.getClickCount() == 2 && e.getSource()==getVista().jtTabla){
           editar();
        }
    }

    /**
     * The remaining MouseListener methods are empty, since only clicks are handled.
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
