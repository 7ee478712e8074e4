package com.torrolix.textarea;

import java.awt.Color;
import java.awt.Graphics;
import java.text.CharacterIterator;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.undo.CompoundEdit;

/**
 * A Swing Document that can also draw its own text with syntax colouring. It adds compound edits
 * and character access to Document.
 */
public interface SyntaxDocument extends Document, SyntaxHighlighter {


    /**
     * Single line-break and whitespace characters. CRLF below is the two-character sequence
     * "\r\n".
     */
    public static final char CR_CHAR =   '\r';
    public static final char LF_CHAR =  '\n';
    public static final char TAB_CHAR =   '\t';
    public static final char SPACE_CHAR =  ' ';


    public static final String CR =  String.valueOf(CR_CHAR);
    public static final String LF =  String.valueOf(LF_CHAR);
    public static final String CRLF =  CR + LF;
    public static final String TAB =  String.valueOf(TAB_CHAR);

    /**
     * Begins a new compound edit with the given name.
     */
    public CompoundEdit beginCompoundEdit(String name);

    /**
     * Begins the given compound edit.
     */
    public void beginCompoundEdit(CompoundEdit compoundEdit);
    /**
     * Closes the compound edit begun by either beginCompoundEdit overload, so each begin must be
     * paired with one call here.
     */
    public void endCompoundEdit();

    public void fireChangedUpdate(DocumentEvent e);

    /**
     * One form returns a new iterator, the other fills the given one. Both throw
     * BadLocationException when the range falls outside the document.
     */
    public CharacterIterator getChars(int offset, int length) throws BadLocationException;
    public void getChars(int offset, int length, CharacterIterator charIterator) throws BadLocationException;

    /**
     *  Draws a chunk of text from the buffer, laying it out according
     *  to the syntax definition.
     *
     * @param rangeStart the start position of the buffer chunk to draw
     * @param rangeEnd the end position
     * @param painter the painter
     * @param x the X co-ordinate
     * @param y the Y co-ordinate
     * @param gfx the graphics context
     * @param foregroundColor the default foreground colour to use
     */
    public int drawText(int rangeStart, int rangeEnd,
                        Painter painter, int x, int y,
                        Graphics gfx, Color foregroundColor);

    public void initDrawRange(int startLineNo, int lastLineNo);

    /** The line break that the document uses, which typed and pasted breaks take. */
    public String getNewLineText();
}
