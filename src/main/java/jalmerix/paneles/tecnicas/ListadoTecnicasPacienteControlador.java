/*
 * Lists the techniques applied to one patient in a read-only table and lets permitted profiles
 * add, edit or delete rows, then save all changes together. inicializa takes the patient from the
 * first argument, loads its techniques through TecnicasLogica and binds them to a
 * ModeloGeneralTabla. insertar, editar and borrar only change that model and raise the changes
 * flag. Each of them opens or confirms through a dialog first. guardar then reads the model's
 * inserted, modified and deleted sets and sends them in one call. imprimir prints the rows as they
 * stand in the table, including unsaved edits.
 */
package jalmerix.paneles.tecnicas;

import jalmerix.ControlAplicacion;
import jalmerix.constantes.EtiquetasConstantes;
import jalmerix.constantes.FechasConstantes;
import jalmerix.constantes.MensajesConstantes;
import jalmerix.datos.Paciente;
import jalmerix.datos.TecnicaPaciente;
import jalmerix.logicanegocio.TecnicasLogica;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.VentanaDialogoBase;
import jalmerix.paneles.elementosPaneles.ModeloGeneralTabla;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.Impresora;
import jalmerix.utilidades.LoggerInterno;
import jalmerix.utilidades.UtilidadesFecha;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;

public class ListadoTecnicasPacienteControlador extends ControladorBase implements MouseListener {

	/**
	 * Gets the java.util.logging logger for this class, which load and save failures are sent to
	 * through LoggerInterno.
	 */
	private static final Logger LOG = Logger.getLogger(ListadoTecnicasPacienteControlador.class.getName());

	/** Paciente del cual se listan las técnicas aplicadas */
	private Paciente ipPaciente;

	/**
	 * The panel becomes the view; getVista casts it back, so the panel passed must be a
	 * ListadoTecnicasPacientePanel.
	 */
	public ListadoTecnicasPacienteControlador(ListadoTecnicasPacientePanel apvVentana) {
		super(apvVentana);
	}

	public ListadoTecnicasPacientePanel getVista() {
		return (ListadoTecnicasPacientePanel) super.getPanel();
	}

	@Override
	public void inicializa(Object[] aoArgs) {

		// Only the first argument is read; with no arguments the patient field keeps its previous
		// value, which is null on first use.
		if ((aoArgs != null) && (aoArgs.length > 0)) {
			ipPaciente = (Paciente) aoArgs[0];
		}

		// Stays null when there is no patient or the load throws, so the table is still built,
		// just without loaded data.
		TecnicaPaciente[] lapTecnicas = null;
		if (ipPaciente != null) {

			TecnicasLogica ltlTecLogica = new TecnicasLogica();
			try {
				lapTecnicas = ltlTecLogica.listarTecnicasPaciente(ipPaciente.getNRegPaciente());

			} catch (Exception ex) {
				// The failure is logged and shown, but initialisation continues so the table and
				// listeners are still set up.
				LoggerInterno.log(LOG, Level.SEVERE, "Error al listar técnicas.", ex);

				MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
			}

		}

		// The header, visible property names and editable flags are matched by index, so all three
		// arrays must keep the same length and order.
		String[] laCabecera = { "Fecha", "Técnica aplicada", "Núm veces usado", "Tiempo aplicación", "Observaciones" };
		// A new boolean array is all false, so none of the five columns can be edited in the cell;
		// changes only come through the dialogs.
		boolean[] labEditable = new boolean[5];
		String[] lasCamposVisibles = { "FechaString", "Nombre", "NumVecesUsado", "TiempoAplicacion", "Observaciones" };
		ModeloGeneralTabla lmModelo = new ModeloGeneralTabla(laCabecera, lasCamposVisibles, lapTecnicas, labEditable);

		// Single selection keeps getSelectedRow pointing at the one row that editar and borrar act
		// on.
		getVista().jtTabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Column reordering is turned off, so view column indexes keep matching model indexes,
		// which the fixed widths set below depend on.
		getVista().jtTabla.getTableHeader().setReorderingAllowed(false);
		getVista().jtTabla.setShowVerticalLines(false);
		getVista().jtTabla.setModel(lmModelo);

		// asigna escuchadores
		getVista().jtTabla.addMouseListener(this);

		this.estableceAnchoColumnas();

	}

	/**
	 * Fixes the width of the first four columns (80, 250, 100, 100). Observaciones has no maximum,
	 * so it takes the remaining width.
	 */
	public void estableceAnchoColumnas() {

		int li = 0;

		// The check only rules out an empty model; the code below still expects at least four
		// columns, as built in inicializa.
		li = getVista().jtTabla.getColumnModel().getColumnCount();
		if (li > 0) {
			getVista().jtTabla.getColumnModel().getColumn(0).setPreferredWidth(80);
			getVista().jtTabla.getColumnModel().getColumn(0).setMaxWidth(80);
			getVista().jtTabla.getColumnModel().getColumn(1).setPreferredWidth(250);
			getVista().jtTabla.getColumnModel().getColumn(1).setMaxWidth(250);
			getVista().jtTabla.getColumnModel().getColumn(2).setPreferredWidth(100);
			getVista().jtTabla.getColumnModel().getColumn(2).setMaxWidth(100);
			getVista().jtTabla.getColumnModel().getColumn(3).setPreferredWidth(100);
			getVista().jtTabla.getColumnModel().getColumn(3).setMaxWidth(100);
		}
	}

	@Override
	public void guardar() {

		// The model tracks inserted, modified and deleted rows in separate sets; they are read
		// here only at save time.
		HashSet<TecnicaPaciente> lhsPacInsertados = ((ModeloGeneralTabla) getVista().jtTabla.getModel()).getInsertados();
		HashSet<TecnicaPaciente> lhsPacModificados = ((ModeloGeneralTabla) getVista().jtTabla.getModel()).getModificados();
		HashSet<TecnicaPaciente> lhsPacBorrados = ((ModeloGeneralTabla) getVista().jtTabla.getModel()).getBorrados();

		// Grupos traducidos a arrays
		TecnicaPaciente[] latTecnicasInsertados = lhsPacInsertados.toArray(new TecnicaPaciente[lhsPacInsertados.size()]);
		TecnicaPaciente[] latTecnicasModificados = lhsPacModificados.toArray(new TecnicaPaciente[lhsPacModificados.size()]);
		TecnicaPaciente[] latTecnicasBorrados = lhsPacBorrados.toArray(new TecnicaPaciente[lhsPacBorrados.size()]);

		// si hay cambios que guardar
		if ((latTecnicasInsertados.length > 0) || (latTecnicasModificados.length > 0) || (latTecnicasBorrados.length > 0)) {

			TecnicasLogica ltlTecLogica = new TecnicasLogica();
			try {
				// The logic layer takes the groups in the order inserted, deleted, modified, which
				// differs from the order they are built in above.
				ltlTecLogica.cambiosTecnicasPaciente(latTecnicasInsertados, latTecnicasBorrados, latTecnicasModificados);

				// si se han guardado cambios se devuelve true para que el panel que
				// recoja los datos pueda actualizarse
				this.setDatosDevueltos(new Object[]{true});

			} catch (Exception ex) {
				// On failure no returned data is set, so the calling panel does not see a
				// successful save.
				LoggerInterno.log(LOG, Level.SEVERE, "Error guardando Tecnicas aplicadas al paciente.", ex);

				MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
			}
		}

	}

	@Override
	public void editar() {

		// getSelectedRow returns -1 when nothing is selected.
		int liFila = getVista().jtTabla.getSelectedRow();
		if (liFila != -1) {

			// A null profile or the profile "Usuario" (trimmed, case ignored) is refused; insertar
			// and borrar repeat the same check.
			String perfil = ControlAplicacion.getPerfil();
			if ((perfil == null || perfil.trim().equalsIgnoreCase("Usuario"))) {
				MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.NECESITA_PERMISO);
				return;
			}

			Object loRegistro = ((ModeloGeneralTabla) getVista().jtTabla.getModel()).getValueAt(liFila);

			TecnicaPacientePanel lmpPanel = new TecnicaPacientePanel();
			// The top-level ancestor is cast to JDialog, so this list must itself be shown inside
			// a JDialog. The selected row object is passed as the only argument, which tells the
			// edit dialog to load it.
			VentanaDialogoBase lVentana = new VentanaDialogoBase((JDialog) this.getVista().getTopLevelAncestor(), VentanaDialogoBase.TAMANYO_PEQUENYO, "Técnica Paciente", lmpPanel, new Object[]{loRegistro});
			lVentana.setVisible(true);

			// se recoge lo editado
			Object[] laoDatos = lmpPanel.getControlador().getDatosDevueltos();
			if (laoDatos != null && laoDatos.length > 0) {
				TecnicaPaciente ltTecnica = (TecnicaPaciente) laoDatos[0];
				((ModeloGeneralTabla) getVista().jtTabla.getModel()).setValueAt(ltTecnica, liFila);

				// aviso de cambios
				this.setCambios(true);
			}

			// The dialog is disposed whatever the result, so its window resources are released
			// after each edit.
			lVentana.dispose();

		} else {
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.DEBE_SELECCIONAR_UNA_FILA);
		}
	}

	@Override
	public void insertar() {

		String perfil = ControlAplicacion.getPerfil();
		if ((perfil == null || perfil.trim().equalsIgnoreCase("Usuario"))) {
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.NECESITA_PERMISO);
			return;
		}

		// A null first argument tells TecnicaPacienteControlador to create a new record. The
		// patient goes second so that record gets this patient's registration number.
		Object[] laoArgumentos = new Object[2];
		laoArgumentos[0] = null;
		laoArgumentos[1] = ipPaciente;

		TecnicaPacientePanel lmpPanel = new TecnicaPacientePanel();
		VentanaDialogoBase lVentana = new VentanaDialogoBase((JDialog) this.getVista().getTopLevelAncestor(), VentanaDialogoBase.TAMANYO_PEQUENYO, EtiquetasConstantes.NUEVO_TECNICA_PACIENTE, lmpPanel, laoArgumentos);
		lVentana.setVisible(true);

		// se recoge lo editado
		Object[] laoDatos = lmpPanel.getControlador().getDatosDevueltos();
		if (laoDatos != null && laoDatos.length > 0) {
			TecnicaPaciente ltTecnica = (TecnicaPaciente) laoDatos[0];
			((ModeloGeneralTabla) getVista().jtTabla.getModel()).insertarFila(ltTecnica);

			// aviso de cambios
			this.setCambios(true);
		}

		lVentana.dispose();

	}

	@Override
	public void borrar() {

		int liFila = getVista().jtTabla.getSelectedRow();
		if (liFila >= 0) {

			String perfil = ControlAplicacion.getPerfil();
			if (perfil == null || perfil.trim().equalsIgnoreCase("Usuario")) {
				MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, MensajesConstantes.NECESITA_PERMISO);
				return;
			}
			
			// The row is removed only if the user answers yes; any other answer leaves the table
			// unchanged.
			int liReturn = MensajeDialog.muestraMensaje(MensajeDialog.BOTON_SI_NO, MensajeDialog.TIPO_MENSAJE_PREGUNTA, MensajesConstantes.SEGURO_BORRAR_REGISTRO);
			if (liReturn == MensajeDialog.OPCION_SI_ACEPTAR) {
				((ModeloGeneralTabla) getVista().jtTabla.getModel()).borrarFila(liFila);

				// aviso de cambios
				this.setCambios(true);
			}

		} else {
			MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ATENCION, MensajesConstantes.DEBE_SELECCIONAR_UNA_FILA);
		}

	}

	@Override
	public void imprimir() {

		if (ipPaciente == null) {
			return;
		}

		// The print name joins the surnames and first name with no separators, followed by today's
		// date as yyyyMMdd.
		Impresora liImpresora = new Impresora("ListadoTecnicasPacientes_" + ipPaciente.getApellido1() + ipPaciente.getApellido2() + ipPaciente.getNombre() + "_" + UtilidadesFecha.getFechaString(UtilidadesFecha.getFecha(), "yyyyMMdd"));
		liImpresora.iniciarImpresion();

		liImpresora.imprimirLinea("FECHA: " + UtilidadesFecha.getFechaString(UtilidadesFecha.getFecha(), FechasConstantes.FORMATO_FECHA_HORA));
		liImpresora.imprimirLinea("PACIENTE: " + ipPaciente.getNombre() + " " + ipPaciente.getApellido1() + " " + ipPaciente.getApellido2());

		// Each section line is printed 10 units below the current vertical position, which leaves
		// a gap before it.
		liImpresora.imprimirLinea("-----------------------------------------------------------------------------------------------", Impresora.OFFSET_EJE_X, liImpresora.getEjeY() + 10);

		TecnicaPaciente ltpTecnica = null;
		// The loop works from the table's current rows, so added, edited and deleted rows show
		// here even before guardar.
		int liNumFilas = getVista().jtTabla.getRowCount();
		liImpresora.imprimirLinea("TÉCNICAS APLICADAS:", Impresora.OFFSET_EJE_X, liImpresora.getEjeY() + 10);

		for (int li = 0; li < liNumFilas; li++) {
			ltpTecnica = (TecnicaPaciente) ((ModeloGeneralTabla) getVista().jtTabla.getModel()).getValueAt(li);

			liImpresora.imprimirLinea(UtilidadesFecha.getFechaString(ltpTecnica.getFecha(), FechasConstantes.FORMATO_FECHA) + "   " + ltpTecnica.getNombre() + "; Núm veces usado: " + ltpTecnica.getNumVecesUsado() + "; Tiempo aplicación: " + ltpTecnica.getTiempoAplicacion() + "; Obs: " + ltpTecnica.getObservaciones());

		}

		liImpresora.finalizarImpresion();

	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Double-clicking reuses editar; the first click of the pair has already selected the row
		// that editar reads.
		if ((e.getClickCount() == 2) && (e.getSource() == getVista().jtTabla)) {
			editar();
		}
	}

	/**
	 * The other MouseListener methods are required by the interface but do nothing here.
	 */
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
}
