/*
 * Lays out one questionnaire session in a bordered GridBagLayout column: a header of caption/value
 * label pairs for date, language and time, then jpOrden, then jpItems. The value labels and both
 * lower panels start empty and are public so other code can fill them.
 */
package jalmerix.paneles.cuestionarios;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel de una realización de un cuestionario: cabecera (fecha, idioma, tiempo) y sus items
 */
public class CuestionarioIndividualPanel extends JPanel {

    public JLabel jlFecha;
    public JLabel jlFechaValor;
    public JLabel jlIdioma;
    public JLabel jlIdiomaValor;
    public JLabel jlTiempo;
    public JLabel jlTiempoValor;
    public JPanel jpCabecera;
    public JPanel jpItems;
    public JPanel jpOrden;

    public CuestionarioIndividualPanel() {
        initComponents();
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        jpCabecera = new JPanel();
        jlFecha = new JLabel("Fecha:");
        jlFechaValor = new JLabel();
        jlIdioma = new JLabel("Idioma:");
        jlIdiomaValor = new JLabel();
        jlTiempo = new JLabel("Tiempo:");
        jlTiempoValor = new JLabel();
        jpOrden = new JPanel();
        jpItems = new JPanel();

        setBorder(BorderFactory.createEtchedBorder());
        setLayout(new GridBagLayout());

        jpCabecera.setLayout(new GridBagLayout());
        // Captions and values alternate in this array, so its order decides the header layout.
        JLabel[] lajlCabecera = {jlFecha, jlFechaValor, jlIdioma, jlIdiomaValor, jlTiempo, jlTiempoValor};
        for (int liCont = 0; liCont < lajlCabecera.length; liCont++) {
            gridBagConstraints = new GridBagConstraints();
            // Even indices go to column 0 and odd ones to column 1, one pair per row. For example,
            // index 3, jlIdiomaValor, lands at column 1, row 1.
            gridBagConstraints.gridx = liCont % 2;
            gridBagConstraints.gridy = liCont / 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            // Two pixels on each side keep each caption apart from its value.
            gridBagConstraints.insets = new Insets(0, 2, 0, 2);
            jpCabecera.add(lajlCabecera[liCont], gridBagConstraints);
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Keeps the header at the top-left instead of centring it.
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(jpCabecera, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        add(jpOrden, gridBagConstraints);

        jpItems.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // jpItems uses its own GridBagLayout and is stretched to the panel's full width, unlike
        // the header and jpOrden.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(jpItems, gridBagConstraints);
    }
}
