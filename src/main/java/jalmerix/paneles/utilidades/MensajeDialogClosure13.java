package jalmerix.paneles.utilidades;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MensajeDialogClosure13 implements Runnable {

    @Override
    public void run() {
        final MensajeDialog dialog = new MensajeDialog(new javax.swing.JFrame(), true);
        //Al intentar cerrar el diálogo se vuelve a mostrar
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dialog.setVisible(true);
            }
        });

        dialog.setVisible(true);
    }
}
