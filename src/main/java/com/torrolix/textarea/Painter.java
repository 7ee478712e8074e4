package com.torrolix.textarea;

import java.awt.Graphics;

import javax.swing.text.Segment;

/**
 * Renders the text chunks that the drawText methods of SyntaxDocument and SyntaxHighlighter pass
 * to it.
 */
public interface Painter {

    /**
     *  Draws the specified text starting at <code>x</code>, <code>y</code>,
     *  replacing tabulators with spaces.
     *
     * @param str   the text to draw
     * @param x   the x coordinate
     * @param y   the y coordinate
     * @param g    the graphics context
     */
    public int drawTabbedText(Segment str, int x, int y, Graphics g);

}
