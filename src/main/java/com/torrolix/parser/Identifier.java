/*
 * Represents an identifier as a piece of parsed text whose content is its stored name string.
 * Instances are shared through a map supplied by the caller and keyed by name, so
 * getIdentifier(Map, String) returns the same object for a name already in that map. The private
 * constructor means instances are only created inside this class. Length, characters and appended
 * text all come directly from the name.
 */
package com.torrolix.parser;

import com.torrolix.util.Buffer;

import java.util.Map;

public class Identifier extends ParsedText
{
    private Identifier(String name)
    {
        this.name = name;
    }

    /** {@inheritDoc} */
    public void appendTo(Buffer b, int startLoc, int len)
    {
        // startLoc and len are relative to the name; for example, name "count" with startLoc 1 and
        // len 3 appends "oun".
        b.append(name.substring(startLoc, startLoc + len));
    }

    /** {@inheritDoc} */
    public void dumpTo(Buffer b)
    {
        b
            .append("identifier: ");
        appendTo(b);
    }

    /**
     * Get the name of this identifier.
     */

    public String getName()
    {
        return name;
    }

    public int getLength()
    {
        return name.length();
    }

    public Object accept(ContentPieceVisitor visitor, Object data)
        throws Exception
    {
        return visitor.visit(this, data);
    }

    /**
     * A name seen before returns the cached object; only a new name creates and stores one.
     */
    public static Identifier getIdentifier(Map identifierCache, String name)
    {
        Identifier i = (Identifier)identifierCache.get(name);
        if (i == null) {
            i = new Identifier(name);
            identifierCache.put(name, i);
        }
        return i;
    }

    public String toString()
    {
        return name;
    }

    public char getCharAt(int startIndex)
    {
        return name.charAt(startIndex);
    }

    public boolean equalsText(ParsedText t)
    {
        if (t instanceof Identifier)
            return equalsText((Identifier)t);
        else
            return false;
    }

    public boolean equalsText(Identifier i)
    {
        /* Distinct identifiers are equal only if their names match. */
        if (this != i && (i == null || ! name.equals(i.name)))
            return false;
        return true;
    }

    /**
     * Returns null when the piece's parsed text is not an Identifier.
     */
    public static Identifier getIdentifier(ContentPiece p)
    {
        ParsedText text = ParsedText.getParsedText(p);
        if (! (text instanceof Identifier))
            return null;
        return (Identifier)text;
    }

    private String name;

}
