package jalmerix.paneles.tecnicas;

import jalmerix.datos.TecnicaPaciente;
import jalmerix.paneles.PanelBase;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Panel resumen de un/a TecnicaPaciente. 
 * Es la vista resumida de TecnicaPaciente
 */
public class TecnicaPacienteResumenPanel extends PanelBase
{
	private TecnicaPaciente itpTecnicaPaciente;
	public JLabel jlNumVecesUsado;
	public JLabel jlTecnica;
	public JLabel jlTiempoAplicacion;

	/** Creates new form TecnicaPacienteResumenPanel */
	public TecnicaPacienteResumenPanel(TecnicaPaciente atpTecnica) 
	{
		super();
		initComponents();
		// Must follow initComponents because it writes to the labels created there. With null, the
		// placeholder texts stay visible and getTecnicaPaciente returns null.
		estableceTecnicaPaciente(atpTecnica);
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	} //constructor

	//Establece en este panel los datos del objeto TecnicaPaciente:
	public void estableceTecnicaPaciente(TecnicaPaciente atpTecnica) 
	{
		String lsNombre, lsNumVeces, lsTiempoAplicacion;

		//Si no se especifica TecnicaPaciente, no hacer nada:
		if (atpTecnica != null)
		{
			itpTecnicaPaciente = atpTecnica;

			lsNombre = atpTecnica.getNombre()!= null ? atpTecnica.getNombre() : "";
			jlTecnica.setText(lsNombre);

			// Null fields show as empty text. For example, 3 uses and a null time give "Nº veces:
			// 3, " and "T. aplicación:  (min)".
			lsNumVeces = atpTecnica.getNumVecesUsado()!= null ? atpTecnica.getNumVecesUsado().toString() : "";
			// The trailing ", " joins this label with the time label beside it so they read as one
			// line.
			jlNumVecesUsado.setText("Nº veces: " + lsNumVeces + ", ");

			lsTiempoAplicacion = atpTecnica.getTiempoAplicacion()!= null ? atpTecnica.getTiempoAplicacion().toString() : "";
			jlTiempoAplicacion.setText("T. aplicación: " + lsTiempoAplicacion + " (min)");
		} //if (atpTecnica != null)
	} //public void estableceTecnicaPaciente(...)

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		GridBagConstraints gridBagConstraints;

		jlTecnica 				= new JLabel();
		jlNumVecesUsado 		= new JLabel();
		jlTiempoAplicacion 		= new JLabel();

		setBorder(BorderFactory.createEtchedBorder());
		setLayout(new GridBagLayout());

		// Style 1 is Font.BOLD.
		jlTecnica.setFont(new Font("Tahoma", 1, 11)); 
		// This and the other sample texts are replaced as soon as a non-null TecnicaPaciente is
		// set.
		jlTecnica.setText("Hipnosis");
		gridBagConstraints = new GridBagConstraints();
		// With no gridx/gridy, this first label lands at row 0. Spanning 2 columns puts it above
		// both labels on row 1.
		gridBagConstraints.gridwidth 	= 2;
		gridBagConstraints.anchor 		= GridBagConstraints.WEST;
		add(jlTecnica, gridBagConstraints);

		jlNumVecesUsado.setText("NºVec. Usado 5 ");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		add(jlNumVecesUsado, gridBagConstraints);

		jlTiempoAplicacion.setText("Tiempo Apli: 60 min");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0,5,0,0);  
		add(jlTiempoAplicacion, gridBagConstraints);

	}

	/**
	 * @return the tecnicaPaciente
	 */
	public TecnicaPaciente getTecnicaPaciente() 
	{
		return itpTecnicaPaciente;
	}

	/**
	 * @param atpTecnicaPaciente the tecnicaPaciente to set
	 */
	public void setTecnicaPaciente(TecnicaPaciente atpTecnicaPaciente) 
	{
		// With null, the reference is cleared, but estableceTecnicaPaciente then leaves the labels
		// showing the previous texts.
		this.itpTecnicaPaciente = atpTecnicaPaciente;
		estableceTecnicaPaciente(atpTecnicaPaciente);
	}

}
