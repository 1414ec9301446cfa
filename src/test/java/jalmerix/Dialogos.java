package jalmerix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Ayuda de las pruebas para los diálogos modales: espera a que se abra el siguiente,
 * lee sus textos y pulsa sus botones desde otro hilo.
 */
public class Dialogos {

    /** Acción de una prueba sobre un diálogo abierto */
    public interface Accion {
        void con(JDialog ad) throws Exception;
    }

    /**
     * Weak keys let closed dialogs drop out. The map is synchronized because espera runs on pool
     * threads.
     */
    private static final Map<Window, Boolean> VISTOS = Collections.synchronizedMap(new WeakHashMap<Window, Boolean>());
    /** Primer fallo de una acción sobre un diálogo: la prueba lo comprueba al terminar */
    private static volatile Throwable ithError;

    /**
     * Reads and clears the stored failure, so each failure is reported once and the next test
     * starts clean.
     */
    public static void compruebaErrores() {
        Throwable lth = ithError;
        ithError = null;
        if (lth != null) {
            throw new AssertionError("Fallo en un diálogo: " + lth, lth);
        }
    }

    /**
     * Each responde or alAbrir gets its own thread, so a nested alAbrir inside an action can wait
     * while the outer action is still running.
     */
    private static final ExecutorService HILOS = Executors.newCachedThreadPool();

    /** Espera el siguiente diálogo modal visible que aún no se ha tratado */
    public static JDialog espera() throws InterruptedException {
        // Gives up after 20 seconds so a dialog that never opens fails the test instead of hanging
        // it.
        long llLimite = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < llLimite) {
            for (Window lw : Window.getWindows()) {
                // VISTOS.put returns null only the first time, so each dialog is returned once
                // even if it stays open.
                if (lw instanceof JDialog && lw.isShowing() && ((JDialog) lw).isModal() && VISTOS.put(lw, true) == null) {
                    // Gives the newly shown dialog 300 ms before the caller searches its
                    // components.
                    Thread.sleep(300);
                    return (JDialog) lw;
                }
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("No se ha abierto ningún diálogo");
    }

    /** Cierra los diálogos que una prueba haya dejado abiertos */
    public static void cierraAbiertos() {
        for (final Window lw : Window.getWindows()) {
            if (lw instanceof JDialog && lw.isShowing()) {
                // Marked as seen so a later espera never returns a dialog that is being hidden.
                VISTOS.put(lw, true);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        lw.setVisible(false);
                    }
                });
            }
        }
    }

    /** Textos de las etiquetas visibles del contenedor */
    public static String textos(Container ac) {
        StringBuilder lsb = new StringBuilder();
        for (Component lc : ac.getComponents()) {
            // Visibility is checked only on each label itself, so labels inside a hidden panel are
            // still included.
            if (lc.isVisible() && lc instanceof JLabel && ((JLabel) lc).getText() != null) {
                lsb.append(((JLabel) lc).getText()).append(' ');
            } else if (lc instanceof Container) {
                lsb.append(textos((Container) lc));
            }
        }
        return lsb.toString();
    }

    /** Busca el primer componente visible del tipo con el texto indicado (null: cualquiera) */
    public static <T extends Component> T busca(Container ac, Class<T> aTipo, String asTexto) {
        for (Component lc : ac.getComponents()) {
            // Depth-first: a matching component is returned before its children are searched.
            if (lc.isVisible() && aTipo.isInstance(lc) && (asTexto == null || asTexto.equals(texto(lc)))) {
                return aTipo.cast(lc);
            }
            if (lc instanceof Container) {
                T lt = busca((Container) lc, aTipo, asTexto);
                if (lt != null) {
                    return lt;
                }
            }
        }
        return null;
    }

    /** Todos los componentes visibles del tipo indicado */
    public static <T extends Component> List<T> todos(Container ac, Class<T> aTipo) {
        List<T> ll = new ArrayList<>();
        for (Component lc : ac.getComponents()) {
            // Children of a matching component are not collected, while busca still descends into
            // non-matching ones.
            if (lc.isVisible() && aTipo.isInstance(lc)) {
                ll.add(aTipo.cast(lc));
            } else if (lc instanceof Container) {
                ll.addAll(todos((Container) lc, aTipo));
            }
        }
        return ll;
    }

    private static String texto(Component ac) {
        // Only buttons and text components have a text, so other types match only when asTexto is
        // null.
        return ac instanceof AbstractButton ? ((AbstractButton) ac).getText()
                : ac instanceof JTextComponent ? ((JTextComponent) ac).getText() : null;
    }

    /** Pulsa (sin esperar) el botón del diálogo con el texto indicado */
    public static void pulsa(Container ac, String asBoton) {
        final AbstractButton lb = busca(ac, AbstractButton.class, asBoton);
        if (lb == null) {
            throw new IllegalStateException("No existe el botón " + asBoton + " en: " + textos(ac));
        }
        // invokeLater returns at once, so the caller is not blocked when the click opens a modal
        // dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                lb.doClick();
            }
        });
    }

    /** En otro hilo: espera el siguiente diálogo, devuelve sus textos y pulsa el botón indicado */
    public static Future<String> responde(final String asBoton) {
        return HILOS.submit(new Callable<String>() {
            public String call() throws Exception {
                JDialog ld = espera();
                // The texts are read before pressing, while the dialog is still showing.
                String ls = textos(ld.getContentPane());
                pulsa(ld, asBoton);
                return ls;
            }
        });
    }

    /** En otro hilo: espera el siguiente diálogo y actúa sobre él */
    public static Future<?> alAbrir(final Accion aAccion) {
        return HILOS.submit(new Callable<Object>() {
            public Object call() throws Exception {
                final JDialog ld = espera();
                try {
                    aAccion.con(ld);
                } catch (Throwable th) {
                    // Only the first failure is kept; later ones from other dialogs are dropped.
                    ithError = ithError != null ? ithError : th;
                    //Se cierra el diálogo para que la prueba falle en lugar de quedarse esperando
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ld.setVisible(false);
                        }
                    });
                    // Rethrown so that Future.get on this action also reports the failure.
                    throw th;
                }
                return null;
            }
        });
    }
}
