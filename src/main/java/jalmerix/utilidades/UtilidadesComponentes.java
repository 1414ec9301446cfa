package jalmerix.utilidades;

import jalmerix.paneles.elementosPaneles.DocumentSizeFilter;

import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.StyledDocument;

public class UtilidadesComponentes {
    
    /**
     * Método para establecer un número máximo de caracteres a un Text
     * @param ajtpTextPane
     * @param aiMaxCaracteres 
     */
    public static void estableceMaxCaracteres(JTextPane ajtpTextPane, int aiMaxCaracteres){
        StyledDocument styledDoc = ajtpTextPane.getStyledDocument();
        // A DocumentFilter can only be set on an AbstractDocument. With any other document the
        // limit is not applied.
        if (styledDoc instanceof AbstractDocument) {
            AbstractDocument doc = (AbstractDocument)styledDoc;
            doc.setDocumentFilter(new DocumentSizeFilter(aiMaxCaracteres));
        }     
    }
}
