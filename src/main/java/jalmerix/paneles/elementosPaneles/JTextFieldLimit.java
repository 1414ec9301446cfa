package jalmerix.paneles.elementosPaneles;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

/**
 * Campo de texto que admite como máximo el número de caracteres indicado
 */
public class JTextFieldLimit extends JTextField {

    /**
     * The default JTextField document is a PlainDocument, which makes the AbstractDocument cast
     * hold.
     */
    public JTextFieldLimit(int aiLimite) {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentSizeFilter(aiLimite));
    }
}
