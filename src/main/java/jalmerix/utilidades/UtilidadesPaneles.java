package jalmerix.utilidades;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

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
}
