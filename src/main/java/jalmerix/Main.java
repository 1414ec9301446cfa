/*
 * Starts the application. It builds the main window, registers it in ControlAplicacion, switches
 * Swing to the system look and feel and refreshes the already built components. It then queues
 * work on the event thread that shows the window, displays the login message and switches to the
 * OTROS environment.
 */
package jalmerix;

import static jalmerix.constantes.MensajesConstantes.LOGIN_USUARIO;
import static jalmerix.constantes.PrincipalConstantes.OTROS;

import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.paneles.ventanaPrincipal.PrincipalVentana;
import jalmerix.utilidades.LoggerInterno;

import java.awt.EventQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Clase que contiene el main de la aplicación
 */
public class Main {

    private static final Logger LOG = Logger.getLogger(Main.class.getName());

    /**
     * Muestra la ventana principal y cambia al entorno inicial
     *
     * @param args
     */
    public static void main(String[] args) {

        // Built before the look and feel is changed, which is why updateComponentTreeUI is needed
        // afterwards.
        final PrincipalVentana lvVentana = new PrincipalVentana();
        // Registering the window first lets every later dialog use it as owner through
        // getVentanaPrincipal.
        ControlAplicacion lcaControl = ControlAplicacion.get();
        lcaControl.setVentanaPrincipal(lvVentana);

        //Para que el Swing tenga el aspecto del S.O.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error al establecer look and feel", ex);
        } catch (InstantiationException ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error al establecer look and feel", ex);
        } catch (IllegalAccessException ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error al establecer look and feel", ex);
        } catch (UnsupportedLookAndFeelException ex) {
            LoggerInterno.log(LOG, Level.SEVERE, "Error al establecer look and feel", ex);
        }
        // Reapplies the new look and feel to components created earlier; if any of the catches
        // above ran, the default look stays.
        SwingUtilities.updateComponentTreeUI(lvVentana);

        //Más tarde se ejecuta todo lo que cuelga de la ventana principal       
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                lvVentana.setVisible(true);
                // The login message is shown after the window becomes visible and before the
                // initial environment switch.
                MensajeDialog.muestraMensaje(MensajeDialog.BOTON_ENTRAR, MensajeDialog.TIPO_MENSAJE_LOGIN, LOGIN_USUARIO);
                lvVentana.getControlador().cambiaEntorno(OTROS);
            }
        });
    }
}
