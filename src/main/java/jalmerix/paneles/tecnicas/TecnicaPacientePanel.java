/*
 * Builds the Swing form for editing one patient technique record: a date chooser, a combo box for
 * the applied technique, two text fields for times used and application minutes, and a scrolling
 * observations pane, with an edit button bar below them. The panel is laid out with GridBagLayout
 * in three stacked sections: the technique data box, the observations box, then the buttons. The
 * constructor must build the widgets before it attaches a TecnicaPacienteControlador to this panel
 * and before it sets up the button bar. The widget fields are protected, so subclasses can reach
 * them directly.
 */
package jalmerix.paneles.tecnicas;

import com.toedter.calendar.JDateChooser;

import jalmerix.constantes.FechasConstantes;
import jalmerix.datos.tipos.BotonesTipo;
import jalmerix.paneles.PanelBase;
import jalmerix.paneles.elementosPaneles.BotonesEdicionPanel;
import jalmerix.paneles.elementosPaneles.JTextFieldLimit;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

/**
 * Panel para la edicion de un/a TecnicaPaciente
 */
public class TecnicaPacientePanel extends PanelBase
{

	//Referencia al panel de botones:
	protected BotonesEdicionPanel botonesEdicionPanel1;
	/**
	 * The combo box below starts empty; nothing in this class adds items to it.
	 */
	protected JDateChooser 	jDateChooser1;
	protected JLabel 		jLabel1;
	protected JPanel 		jPanel1;
	protected JPanel 		jPanel2;
	protected JPanel 		jPanel3;
	protected JPanel 		jPanel5;
	protected JScrollPane 	jScrollPane2;
	protected JComboBox<String> jcbTecnicaAplicada;
	protected JLabel		jlFecha;
	protected JLabel		jlNumVecesUsado;
	protected JLabel		jlTecAplicada;
	protected JLabel 		jlTiempoAplic;
	protected JTextField 	jtfNumVecesUsado;
	protected JTextField 	jtfTiempoAplic;
	protected JTextPane 	jtpObservaciones;

	/** Creates new form TecnicaPacientePanel */
	public TecnicaPacientePanel() 
	{
		super();
		// Must run first: botonesEdicionPanel1 and every widget stay null until initComponents
		// creates them, so the controller and the inicializa call after it would otherwise see
		// null fields.
		initComponents();
		setControlador(new TecnicaPacienteControlador(this));
		// The button bar is given this panel and exactly two button types, accept and cancel.
		botonesEdicionPanel1.inicializa(this, new BotonesTipo[]{BotonesTipo.ACEPTAR, BotonesTipo.CANCELAR});
	} //constructor

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		// A fresh GridBagConstraints is created before each add, so settings such as insets or
		// weights never carry over from one cell to the next.
		GridBagConstraints gridBagConstraints;

		botonesEdicionPanel1 	= new BotonesEdicionPanel();
		jPanel2 				= new JPanel();
		jPanel3 				= new JPanel();
		jlFecha 				= new JLabel();
		jDateChooser1 			= new JDateChooser();
		jlTecAplicada 			= new JLabel();
		jcbTecnicaAplicada 		= new JComboBox<String>();
		jPanel5 				= new JPanel();
		jlNumVecesUsado 		= new JLabel();
		// Both numeric fields are built as JTextFieldLimit with 14 rather than a plain JTextField.
		jtfNumVecesUsado 		= new JTextFieldLimit(14);
		jlTiempoAplic 			= new JLabel();
		jtfTiempoAplic 			= new JTextFieldLimit(14);
		jLabel1 				= new JLabel();
		jPanel1 				= new JPanel();
		jScrollPane2 			= new JScrollPane();
		jtpObservaciones 		= new JTextPane();

		setLayout(new GridBagLayout());

		botonesEdicionPanel1.setPreferredSize(new Dimension(800,40));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// The other top-level cells sit in rows 1 and 2. GridBagLayout gives empty rows no height,
		// so row 9 simply places the buttons last, directly under the observations box.
		gridBagConstraints.gridy = 9; 
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.insets = new Insets(10,0,5,0); 
		add(botonesEdicionPanel1, gridBagConstraints);
		jPanel2.setBorder(BorderFactory.createTitledBorder("Datos Técnica"));
		jPanel2.setLayout(new GridBagLayout());

		jPanel3.setLayout(new GridBagLayout());

		jlFecha.setText("Fecha");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor 	= GridBagConstraints.NORTHWEST;
		jPanel3.add(jlFecha, gridBagConstraints);

		// The date text uses the application-wide format from FechasConstantes.
		jDateChooser1.setDateFormatString(FechasConstantes.FORMATO_FECHA);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor 	= GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0,10,0,0); 
		jPanel3.add(jDateChooser1, gridBagConstraints);

		jlTecAplicada.setText("Técnica aplicada");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor 	= GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10,0,0,0); 
		jPanel3.add(jlTecAplicada, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill 	= GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor 	= GridBagConstraints.WEST;
		// Column 1 is the only column in jPanel3 with a weight, so it takes all spare width and
		// the combo, with fill HORIZONTAL, stretches across it.
		gridBagConstraints.weightx 	= 0.1;
		gridBagConstraints.insets = new Insets(10,10,0,0); 
		jPanel3.add(jcbTecnicaAplicada, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10,10,0,10); 
		jPanel2.add(jPanel3, gridBagConstraints);

		jPanel5.setLayout(new GridBagLayout());

		jlNumVecesUsado.setText("Núm veces usado");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Row 5 is the only row used in jPanel5, so it is effectively that panel's first row.
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor 	= GridBagConstraints.WEST;
		jPanel5.add(jlNumVecesUsado, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		// ipadx adds 100 pixels to the field's minimum width, since a new text field has no
		// columns set and would otherwise be very narrow.
		gridBagConstraints.ipadx = 100;
		gridBagConstraints.anchor 	= GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0,5,0,0); 
		jPanel5.add(jtfNumVecesUsado, gridBagConstraints);

		jlTiempoAplic.setText("Tiempo aplicación");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor 	= GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0,15,0,0); 
		jPanel5.add(jlTiempoAplic, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.ipadx = 100;
		gridBagConstraints.anchor 	= GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0,5,0,0); 
		jPanel5.add(jtfTiempoAplic, gridBagConstraints);

		jLabel1.setText("(minutos)");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor 	= GridBagConstraints.WEST;
		// This is the only weighted column in the row, so it absorbs the spare width. Because the
		// label is anchored WEST, the earlier labels and fields stay packed to the left.
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.insets = new Insets(0,5,0,0); 
		jPanel5.add(jLabel1, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Row 4 places the numeric fields below jPanel3, which sits in row 2 of jPanel2.
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(10,10,10,10); 
		jPanel2.add(jPanel5, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// ipady adds 20 pixels of height to the data box. Its weighty is 0, so it never takes
		// extra vertical space.
		gridBagConstraints.ipady = 20;
		gridBagConstraints.weightx = 1.0;
		add(jPanel2, gridBagConstraints);

		jPanel1.setBorder(BorderFactory.createTitledBorder("Observaciones"));
		// Giving the observations box the same minimum, preferred and maximum size pins it at 800
		// by 200, the same width as the button bar's preferred size.
		jPanel1.setMaximumSize(new Dimension(800,200));
		jPanel1.setMinimumSize(new Dimension(800,200));
		jPanel1.setPreferredSize(new Dimension(800,200));
		jPanel1.setLayout(new GridBagLayout());

		// The text pane is wrapped in the scroll pane so long observations scroll inside the fixed
		// 200-pixel-high box instead of growing it.
		jScrollPane2.setViewportView(jtpObservaciones);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel1.add(jScrollPane2, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		// This is the only top-level cell with a nonzero weighty. Any extra vertical space
		// therefore goes to the observations row, whatever the exact value.
		gridBagConstraints.weighty = 0.3;
		add(jPanel1, gridBagConstraints);

	}

}
