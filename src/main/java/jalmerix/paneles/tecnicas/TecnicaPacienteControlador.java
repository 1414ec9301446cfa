/*
 * Backs the dialog that creates or edits a single TecnicaPaciente. inicializa takes an existing
 * record, or null, as the first argument and the patient as the second. It fills the technique
 * combo from the database catalogue and shows any existing values. Typing and combo changes raise
 * the changes flag. guardar builds the record from the fields with obtenerTecnicaDePanel and
 * returns it as the first returned datum, which the list controller reads once the dialog closes.
 */
package jalmerix.paneles.tecnicas;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.CatalogosBBDDConstantes;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.datos.Paciente;
import jalmerix.datos.Tecnica;
import jalmerix.datos.TecnicaPaciente;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.UtilidadesDesplegable;

import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultComboBoxModel;

public class TecnicaPacienteControlador extends ControladorBase implements KeyListener, ItemListener {
    
    /**
     * Record being edited; it is null while creating until obtenerTecnicaDePanel builds it.
     */
    private TecnicaPaciente itpTecPaciente;
    private Paciente ipPaciente;
    
    public TecnicaPacienteControlador(TecnicaPacientePanel amdPanel) {
        super(amdPanel);
    }
    
    @Override
    public void inicializa(Object[] aoArgs) {
        
        // A null first argument, sent by the list's insertar, leaves the record null, which marks
        // a new record.
        if ((aoArgs != null) && (aoArgs.length > 0)) {
            itpTecPaciente = (TecnicaPaciente) aoArgs[0];
        }
        if ((aoArgs != null) && (aoArgs.length > 1)) {
            ipPaciente = (Paciente) aoArgs[1];
        }
        
        // Cargar el combo
        this.getPanel().jcbTecnicaAplicada.setModel(new DefaultComboBoxModel(UtilidadesDesplegable.getCatalogoBBDD(CatalogosBBDDConstantes.TECNICAS, false)));
        
        // Listeners are registered before mostrarDatos runs, so any item event raised while the
        // stored code is selected also marks changes.
        this.getPanel().jtfNumVecesUsado.addKeyListener(this);
        this.getPanel().jtfTiempoAplic.addKeyListener(this);
        this.getPanel().jDateChooser1.addKeyListener(this);
        this.getPanel().jtpObservaciones.addKeyListener(this);
        this.getPanel().jcbTecnicaAplicada.addItemListener(this);
        
        mostrarDatos();
    }
    
    @Override
    public boolean validar() {
        // No field checks are made here; invalid numbers only surface as exceptions in
        // obtenerTecnicaDePanel.
        return true;
    }
    
    @Override
    public void guardar() {
        String perfil = ControlAplicacion.getPerfil();
        // The profile must be non-null here, because trim is called on it with no null check.
        if (!perfil.trim().equalsIgnoreCase("Usuario")) {
            // A new record needs the current professional's registration number, so saving stops
            // without returned data when there is none.
            if (ControlAplicacion.getProfesional() == null) {  //si no hay usuario/profesional en vivo
                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, "Una técnica está ligada a una cita.");
                return;
            } else {
                itpTecPaciente = obtenerTecnicaDePanel();
                // The list controller reads this array after the dialog closes; leaving it unset
                // means nothing is applied there.
                this.setDatosDevueltos(new Object[]{itpTecPaciente});
            }
        } else {
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.NECESITA_PERMISO);
        }
    }
    
    @Override
    public TecnicaPacientePanel getPanel() {
        return (TecnicaPacientePanel) super.getPanel();
    }
    
    public void mostrarDatos() {
        // Nothing is shown for a new record, so the fields keep whatever defaults the panel has.
        if (itpTecPaciente != null) {
            
            UtilidadesDesplegable.setCodigoSeleccionado(this.getPanel().jcbTecnicaAplicada, itpTecPaciente.getCodigo());
            this.getPanel().jDateChooser1.setDate(itpTecPaciente.getFecha());
            this.getPanel().jtfNumVecesUsado.setText((itpTecPaciente.getNumVecesUsado() != null) ? itpTecPaciente.getNumVecesUsado().toString() : "");
            this.getPanel().jtfTiempoAplic.setText((itpTecPaciente.getTiempoAplicacion() != null) ? itpTecPaciente.getTiempoAplicacion().toString() : "");
            this.getPanel().jtpObservaciones.setText(itpTecPaciente.getObservaciones());
            
        }
    }
    
    public TecnicaPaciente obtenerTecnicaDePanel() {
        // A new record gets the patient and professional numbers only once; an existing record is
        // changed in place and keeps its owner fields.
        if (itpTecPaciente == null) {
            itpTecPaciente = new TecnicaPaciente();
            itpTecPaciente.setNRegPaciente(ipPaciente.getNRegPaciente());
            itpTecPaciente.setNRegProfesional(ControlAplicacion.getProfesional().getNRegProfesional());
        }
        
        Tecnica ltTecnica = (Tecnica) UtilidadesDesplegable.getObjetoSeleccionado(this.getPanel().jcbTecnicaAplicada);
        if (ltTecnica != null) {
            itpTecPaciente.setCodigo(ltTecnica.getCodigo());
            itpTecPaciente.setNombre(ltTecnica.getNombre());
        } else {
            itpTecPaciente.setCodigo(null);
            itpTecPaciente.setNombre(null);
        }
        
        if (this.getPanel().jDateChooser1.getDate() != null) {
            itpTecPaciente.setFecha(this.getPanel().jDateChooser1.getDate());
        } else {
            itpTecPaciente.setFecha(null);
        }
        
        // The empty check trims the text, but Short.valueOf parses it untrimmed. Values above
        // 32767 throw NumberFormatException.
        if ((this.getPanel().jtfNumVecesUsado.getText() != null) && (!this.getPanel().jtfNumVecesUsado.getText().trim().equals(""))) {
            itpTecPaciente.setNumVecesUsado(Short.valueOf(this.getPanel().jtfNumVecesUsado.getText()));
        } else {
            itpTecPaciente.setNumVecesUsado(null);
        }
        
        if ((this.getPanel().jtfTiempoAplic.getText() != null) && (!this.getPanel().jtfTiempoAplic.getText().trim().equals(""))) {
            itpTecPaciente.setTiempoAplicacion(Short.valueOf(this.getPanel().jtfTiempoAplic.getText()));
        } else {
            itpTecPaciente.setTiempoAplicacion(null);
        }
        
        // Text made only of blanks is stored as null, like an empty field.
        if ((this.getPanel().jtpObservaciones.getText() != null) && (!this.getPanel().jtpObservaciones.getText().trim().equals(""))) {
            itpTecPaciente.setObservaciones(this.getPanel().jtpObservaciones.getText());
        } else {
            itpTecPaciente.setObservaciones(null);
        }
        
        return itpTecPaciente;
    }
    
    @Override
    public void keyTyped(KeyEvent e) {
        
        // Every typed key marks changes, including ones rejected just below.
        this.setCambios(true);
        
        // Consuming a non-digit in these two fields stops it being inserted, so Short.valueOf
        // normally receives digits only, and the beep tells the user why.
        if ((e.getSource() == this.getPanel().jtfNumVecesUsado) || (e.getSource() == this.getPanel().jtfTiempoAplic)) {  //en campos numéricos solo se admiten dígitos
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
    
    @Override
    public void itemStateChanged(ItemEvent e) {
        // Any selection change in the combo counts as a change, even when it only reselects an
        // item.
        this.setCambios(true);
    }
    
}
