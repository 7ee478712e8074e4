package com.torrolix.textarea;

import java.awt.Color;
import java.awt.Graphics;

/**
 * The two drawText overloads differ only in their last parameter, a boolean hscroll flag or a
 * Color. The argument's type decides which one is called.
 */
public interface SyntaxHighlighter {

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
     * @param hscroll horizontal scroll flag
     */
    public int drawText(int rangeStart, int rangeEnd,
                        com.torrolix.textarea.Painter painter, int x, int y,
                        Graphics gfx, boolean hscroll);

    /**
     * Same signature as SyntaxDocument's drawText, so a single implementation satisfies both
     * interfaces.
     */
    public int drawText(int rangeStart, int rangeEnd,
                        Painter painter, int x, int y,
                        Graphics gfx, Color foregroundColor);

}
