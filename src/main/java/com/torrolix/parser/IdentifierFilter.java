package com.torrolix.parser;

public class IdentifierFilter extends ContentPieceFilter
{
    /**
     * Accepts any piece whose parsed text is an Identifier.
     */
    public boolean accept(ContentPiece p)
    {
        Identifier i = Identifier.getIdentifier(p);
        if (i != null)
            return true;
        return false;
    }

    /** Find one identifier child in the parse tree. */

    public static Identifier findIdentifier(SimpleNode n)
    {
        IdentifierFilter identifierFilter = getIdentifierFilter();
        ContentPiece p = ContentPieceFilter.findChild(n, identifierFilter);
        return Identifier.getIdentifier(p);
    }

    /** Get the shared filter instance, which holds no state. */

    protected static IdentifierFilter getIdentifierFilter()
    {
        // The instance is created lazily. A second one made by concurrent first calls costs only
        // an object, since the filter holds no state.
        if (identifierFilter == null)
            identifierFilter = new IdentifierFilter();
        return identifierFilter;
    }

    private static IdentifierFilter identifierFilter = null;

}
