package jalmerix.utilidades;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Clase que proporciona métodos para ser usados sobre los paneles
 */
public class UtilidadesPaneles {

    /**
     * Método general que centra la ventana solicitada con respecto a estar
     * respecto a la que se le pasa
     *
     * @param avHija
     * @param avPadre
     */
    public static void centraVentanaRespectoAOtra(JDialog avHija, JFrame avPadre) {
        avHija.setLocationRelativeTo(avPadre);
    }

    public static void centraVentanaRespectoAOtra(JDialog avHija, JDialog avPadre) {
        avHija.setLocationRelativeTo(avPadre);
    }

    /**
     * Covers any other owner window. The JFrame and JDialog overloads are chosen when the
     * argument's static type matches.
     */
    public static void centraVentanaRespectoAOtra(JDialog avHija, Window avPadre) {
        avHija.setLocationRelativeTo(avPadre);
    }

    /**
     * Método que centra la ventana en el escritorio
     *
     * @param avVentana
     */
    public static void centraVentanaEnEscritorio(JFrame avVentana) {
        //Centra la ventana en el escritorio
        avVentana.setLocationRelativeTo(null);
    }

    /**
     * Añade a un panel con GridBagLayout una etiqueta y su campo, en la columna y fila indicadas
     *
     * @param ajpPanel
     * @param acEtiqueta
     * @param acCampo
     * @param aiColumna
     * @param aiFila
     */
    public static void anyadeCampo(JPanel ajpPanel, Component acEtiqueta, Component acCampo, int aiColumna, int aiFila) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = aiColumna;
        gridBagConstraints.gridy = aiFila;
        // The label keeps its natural size and sits on the left. Only the field stretches.
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 10, 2, 5);
        ajpPanel.add(acEtiqueta, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // Each pair takes two columns. For example, a label at column 0 puts its field at column
        // 1, so the next pair starts at column 2.
        gridBagConstraints.gridx = aiColumna + 1;
        gridBagConstraints.gridy = aiFila;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // weightx 1.0 gives the field column all the extra width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        ajpPanel.add(acCampo, gridBagConstraints);
    }
}
