/*
 * Edits the technique catalogue directly in a table. inicializa loads every technique into a
 * ModeloGeneralTabla, and insertar, editar and borrar change rows through that model, which tracks
 * inserted, modified and deleted rows. validar checks the whole table before guardar sends the
 * three sets to TecnicasLogica in one call and clears the cached technique catalogue. All row
 * access goes through getModelo, so it assumes that jtTabla still holds the model set in
 * inicializa.
 */
package jalmerix.paneles.mantenimiento;

import static jalmerix.constantes.MensajesConstantes.CODIGO_NO_PUEDE_ESTAR_REPETIDO;
import static jalmerix.constantes.MensajesConstantes.DEBE_ESPECIFICAR_CODIGO;
import static jalmerix.constantes.MensajesConstantes.DEBE_ESPECIFICAR_NOMBRE;
import static jalmerix.constantes.MensajesConstantes.DEBE_SELECCIONAR_UNA_FILA;
import static jalmerix.constantes.MensajesConstantes.NOMBRE_NO_PUEDE_ESTAR_REPETIDO;
import static jalmerix.constantes.MensajesConstantes.SEGURO_BORRAR_REGISTRO;

import jalmerix.constantes.CatalogosBBDDConstantes;
import jalmerix.datos.Tecnica;
import jalmerix.logicanegocio.TecnicasLogica;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.elementosPaneles.ModeloGeneralTabla;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.CacheCatalogos;
import jalmerix.utilidades.LoggerInterno;

import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;

/**
 * Controlador del catálogo de técnicas. Las técnicas se editan en la propia tabla;
 * el código sólo se puede escribir en las filas nuevas, ya que es la clave.
 */
public class MantenimientoListadoTecnicasControlador extends ControladorBase {

    private static final Logger LOG = Logger.getLogger(MantenimientoListadoTecnicasControlador.class.getName());

    public MantenimientoListadoTecnicasControlador(MantenimientoListadoTecnicasPanel apvVentana) {
        super(apvVentana);
    }

    public MantenimientoListadoTecnicasPanel getVista() {
        return (MantenimientoListadoTecnicasPanel) super.getPanel();
    }

    private ModeloGeneralTabla getModelo() {
        return (ModeloGeneralTabla) getVista().jtTabla.getModel();
    }

    @Override
    public void inicializa(Object[] aoArgs) {
        //Listar todas las técnicas, activas o no
        Tecnica[] latTecnicas = null;
        try {
            // If listing fails, the error is logged and shown, and the table is still built with
            // latTecnicas left null.
            latTecnicas = new TecnicasLogica().listarTecnicas(false);
        } catch (Exception ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error al listar técnicas.", ex);
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
        }

        String[] laCabecera = {"Código", "Nombre", "Descripción", "Activo"};
        // All four columns are flagged editable, but the isCellEditable override below narrows
        // column 0.
        boolean[] labEditable = {true, true, true, true};
        String[] lasCamposVisibles = {"Codigo", "Nombre", "Descripcion", "Activo"};
        ModeloGeneralTabla lmModelo = new ModeloGeneralTabla(laCabecera, lasCamposVisibles, latTecnicas, labEditable) {
            @Override
            public boolean isCellEditable(int aiFila, int aiColumna) {
                //El código sólo es editable en las técnicas nuevas
                return aiColumna != 0 || getInsertados().contains(getValueAt(aiFila));
            }
        };
        getVista().jtTabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // insertar and editar call editCellAt with view column indexes 0 and 1, and getColumn(3)
        // below is also a view index. Blocking reordering keeps these indexes pointing at Código,
        // Nombre and Activo.
        getVista().jtTabla.getTableHeader().setReorderingAllowed(false);
        getVista().jtTabla.setShowVerticalLines(false);
        getVista().jtTabla.setModel(lmModelo);
        // The Activo column is capped at 100 pixels wide.
        getVista().jtTabla.getColumnModel().getColumn(3).setMaxWidth(100);
    }

    /**
     * Comprueba que todas las técnicas tengan código y nombre, sin repetir
     */
    @Override
    public boolean validar() {
        if (getVista().jtTabla.isEditing()) {
            // Stopping an active edit commits the value being typed, so the checks below see it.
            getVista().jtTabla.getCellEditor().stopCellEditing();
        }
        // Codes and names are compared trimmed and in upper case, so " ab" and "AB" count as the
        // same value.
        HashSet<String> lhsCodigos = new HashSet<>();
        HashSet<String> lhsNombres = new HashSet<>();
        for (int liFila = 0; liFila < getModelo().getRowCount(); liFila++) {
            Tecnica ltTecnica = (Tecnica) getModelo().getValueAt(liFila);
            String lsMensaje = null;
            // Each row is checked for a code, then a name, then a unique code, then a unique name.
            // Because of the else-if chain, a row with a repeated code never adds its name to the
            // name set. An empty table passes.
            if (ltTecnica.getCodigo() == null || ltTecnica.getCodigo().trim().equals("")) {
                lsMensaje = DEBE_ESPECIFICAR_CODIGO;
            } else if (ltTecnica.getNombre() == null || ltTecnica.getNombre().trim().equals("")) {
                lsMensaje = DEBE_ESPECIFICAR_NOMBRE;
            } else if (!lhsCodigos.add(ltTecnica.getCodigo().trim().toUpperCase())) {
                lsMensaje = CODIGO_NO_PUEDE_ESTAR_REPETIDO;
            } else if (!lhsNombres.add(ltTecnica.getNombre().trim().toUpperCase())) {
                lsMensaje = NOMBRE_NO_PUEDE_ESTAR_REPETIDO;
            }
            if (lsMensaje != null) {
                // Only the first failing row is selected and reported before the method returns
                // false.
                getVista().jtTabla.setRowSelectionInterval(liFila, liFila);
                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, lsMensaje);
                return false;
            }
        }
        return true;
    }

    @Override
    public void guardar() {
        HashSet lhsInsertados = getModelo().getInsertados();
        HashSet lhsModificados = getModelo().getModificados();
        HashSet lhsBorrados = getModelo().getBorrados();

        // The sets are copied into Tecnica arrays of exactly their size. An empty set yields an
        // empty array.
        Tecnica[] latInsertados = (Tecnica[]) lhsInsertados.toArray(new Tecnica[lhsInsertados.size()]);
        Tecnica[] latModificados = (Tecnica[]) lhsModificados.toArray(new Tecnica[lhsModificados.size()]);
        Tecnica[] latBorrados = (Tecnica[]) lhsBorrados.toArray(new Tecnica[lhsBorrados.size()]);
        // When nothing was inserted, modified or deleted, the backend is not called and the cache
        // is left as it is.
        if (latInsertados.length > 0 || latModificados.length > 0 || latBorrados.length > 0) {
            try {
                // The argument order is inserted, deleted, then modified, which differs from the
                // order of the getters above.
                new TecnicasLogica().cambiosTecnicas(latInsertados, latBorrados, latModificados);
                //El desplegable de técnicas de los pacientes debe ver los cambios
                CacheCatalogos.limpiarCatalogo(CatalogosBBDDConstantes.TECNICAS);
            } catch (Exception ex) {
                LoggerInterno.log(LOG, Level.SEVERE, "Error guardando técnicas.", ex);
                // A failure is logged and reported but not rethrown, so the caller cannot tell
                // that the save failed.
                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR,
                        "No se han podido guardar las técnicas. Si alguna está aplicada a un paciente, desactívela en su lugar.");
            }
        }
    }

    @Override
    public void insertar() {
        Tecnica ltTecnica = new Tecnica();
        // A new technique starts with an empty code and name, so validar rejects it until both are
        // filled in.
        ltTecnica.setCodigo("");
        ltTecnica.setNombre("");
        ltTecnica.setActivo(true);
        getModelo().insertarFila(ltTecnica);
        // The model appends the row at the end, so its index is the row count minus one. The row
        // is then selected and its code cell opened for editing, which isCellEditable allows
        // because the row is in the inserted set.
        int liFila = getModelo().getRowCount() - 1;
        getVista().jtTabla.setRowSelectionInterval(liFila, liFila);
        getVista().jtTabla.editCellAt(liFila, 0);
        setCambios(true);
    }

    @Override
    public void editar() {
        int liFila = getVista().jtTabla.getSelectedRow();
        if (liFila != -1) {
            // Editing starts at the name in column 1, because the code of an existing row cannot
            // be edited.
            getVista().jtTabla.editCellAt(liFila, 1);
            // Focus moves to the table so that typing goes into the opened cell.
            getVista().jtTabla.requestFocus();
        } else {
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, DEBE_SELECCIONAR_UNA_FILA);
        }
    }

    @Override
    public void borrar() {
        int liFila = getVista().jtTabla.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected, which leads to the warning instead.
        if (liFila >= 0) {
            // The row is removed only when the user answers yes to the confirmation.
            if (MensajeDialog.muestraMensaje(MensajeDialog.BOTON_SI_NO, MensajeDialog.TIPO_MENSAJE_PREGUNTA, SEGURO_BORRAR_REGISTRO) == MensajeDialog.OPCION_SI_ACEPTAR) {
                getModelo().borrarFila(liFila);
                setCambios(true);
            }
        } else {
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, DEBE_SELECCIONAR_UNA_FILA);
        }
    }
}
