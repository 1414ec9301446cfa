/*
 * Shows one questionnaire as a bordered cell with its name in bold, a "Realizados: n" count
 * beneath it and a hand cursor. It keeps the CuestionarioPaciente it was built from so callers can
 * get it back.
 */
package jalmerix.paneles.cuestionarios;

import jalmerix.datos.CuestionarioPaciente;
import jalmerix.paneles.PanelBase;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Panel resumen de un cuestionario realizado: nombre y veces realizado.
 * Es la vista resumida de CuestionarioPaciente
 */
public class CeldaCuestionarioPanel extends PanelBase {

    private CuestionarioPaciente icpCuestionario;
    public JLabel jlCuestionario;
    public JLabel jlNumRealizados;

    public CeldaCuestionarioPanel(CuestionarioPaciente acpCuestionario) {
        // A null count is shown as 0, giving "Realizados: 0", and checking first avoids unboxing
        // null. A null questionnaire throws here.
        this(acpCuestionario, acpCuestionario.getNumRealizados() != null ? acpCuestionario.getNumRealizados() : 0);
    }

    /**
     * @param acpCuestionario cuestionario
     * @param aiNumRealizados veces que se ha realizado
     */
    public CeldaCuestionarioPanel(CuestionarioPaciente acpCuestionario, int aiNumRealizados) {
        super();
        icpCuestionario = acpCuestionario;
        // The labels are created by initComponents, so it has to run before they are given text.
        initComponents();
        jlCuestionario.setText(acpCuestionario.getNombre());
        jlNumRealizados.setText("Realizados: " + aiNumRealizados);
        setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        jlCuestionario = new JLabel();
        jlNumRealizados = new JLabel();

        setBorder(BorderFactory.createEtchedBorder());
        setLayout(new GridBagLayout());

        // Style 1 is Font.BOLD.
        jlCuestionario.setFont(new Font("Tahoma", 1, 11));
        gridBagConstraints = new GridBagConstraints();
        // The name is left-aligned, while the count below keeps the default centre anchor.
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(jlCuestionario, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        add(jlNumRealizados, gridBagConstraints);
    }

    public CuestionarioPaciente getCuestionarioPaciente() {
        return icpCuestionario;
    }
}
