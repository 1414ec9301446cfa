/*
 * Keeps a Swing document at or below a fixed character count by sending every insertion through
 * one length check and silently dropping any edit that would go over it.
 */
package jalmerix.paneles.elementosPaneles;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Filtro que no deja que un documento supere un número máximo de caracteres
 */
public class DocumentSizeFilter extends DocumentFilter {

    private int iiMaxCaracteres;

    public DocumentSizeFilter(int aiMaxCaracteres) {
        iiMaxCaracteres = aiMaxCaracteres;
    }

    @Override
    public void insertString(FilterBypass afb, int aiOffset, String asTexto, AttributeSet aas) throws BadLocationException {
        // An insertion is a replace of zero characters, so both paths share the same check.
        replace(afb, aiOffset, 0, asTexto, aas);
    }

    @Override
    public void replace(FilterBypass afb, int aiOffset, int aiLongitud, String asTexto, AttributeSet aas) throws BadLocationException {
        // The length after the edit is the current length minus the replaced span plus the new
        // text, where null text counts as zero. With a limit of 5, a length of 4, and 1 character
        // replaced by "ab", the result is 5, so the edit passes.
        int liLongitudNueva = afb.getDocument().getLength() - aiLongitud + (asTexto == null ? 0 : asTexto.length());
        if (liLongitudNueva <= iiMaxCaracteres) {
            super.replace(afb, aiOffset, aiLongitud, asTexto, aas);
        }
    }
}
