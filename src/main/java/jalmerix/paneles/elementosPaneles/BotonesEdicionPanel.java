package jalmerix.paneles.elementosPaneles;

import jalmerix.datos.tipos.BotonesTipo;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.PanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel con los botones de edición de un panel (Aceptar, Cancelar, Insertar...).
 * Cada botón llama al método del mismo nombre del controlador del panel.
 */
public class BotonesEdicionPanel extends JPanel {

    /** Panel al que pertenecen los botones */
    private PanelBase ipPanel;

    public BotonesEdicionPanel() {
        setLayout(new GridBagLayout());
    }

    /**
     * Crea un botón por cada tipo indicado
     * @param apPanel panel cuyo controlador atiende los botones
     * @param aaBotones botones que se muestran
     */
    public void inicializa(PanelBase apPanel, BotonesTipo[] aaBotones) {
        // removeAll lets inicializa run again: the new buttons replace the old ones instead of
        // being added after them.
        ipPanel = apPanel;
        removeAll();
        for (final BotonesTipo lbtTipo : aaBotones) {
            JButton ljbBoton = new JButton(getTexto(lbtTipo));
            // Each listener keeps its own type, so every button calls pulsaBoton with the type it
            // was created for.
            ljbBoton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    pulsaBoton(lbtTipo);
                }
            });
            // No gridx is set, so buttons sit left to right in the order of aaBotones, with 5
            // pixels around each.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            add(ljbBoton, gridBagConstraints);
        }
        revalidate();
    }

    /**
     * Texto del botón de cada tipo
     */
    private String getTexto(BotonesTipo abtTipo) {
        switch (abtTipo) {
            case ACEPTAR: return "Aceptar";
            case CANCELAR: return "Cancelar";
            case CERRAR: return "Cerrar";
            case INSERTAR: return "Insertar";
            case EDITAR: return "Editar";
            case BORRAR: return "Borrar";
            case IMPRIMIR: return "Imprimir";
            // A type with no label of its own shows its constant name.
            default: return abtTipo.name();
        }
    }

    /**
     * Acción de cada botón sobre el controlador del panel
     */
    private void pulsaBoton(BotonesTipo abtTipo) {
        // The controller is read on every click, so it is whichever one the panel holds at that
        // moment.
        ControladorBase lcControlador = ipPanel.getControlador();
        switch (abtTipo) {
            case ACEPTAR:
                // When validar fails nothing is saved and the panel stays open.
                if (lcControlador.validar()) {
                    lcControlador.guardar();
                    lcControlador.cerrar();
                }
                break;
            case INSERTAR:
                lcControlador.insertar();
                break;
            case EDITAR:
                lcControlador.editar();
                break;
            case BORRAR:
                lcControlador.borrar();
                break;
            case IMPRIMIR:
                lcControlador.imprimir();
                break;
            default:
                //Cancelar y Cerrar cierran sin guardar
                lcControlador.cerrar();
        }
    }
}
