package com.torrolix.parser;

public class InterfaceDeclaration extends TypeDeclaration
{
    public InterfaceDeclaration() { this(null); }

    public InterfaceDeclaration(JavaParser p) { this(p, JavaParserTreeConstants.JJTINTERFACEDECLARATION); }

    public InterfaceDeclaration(JavaParser p, int id) { super(p, id); }

    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    protected SimpleNode doParse(JavaParser parser) throws ParseException
    {
        return parser.InterfaceDeclaration();
    }

    /** Register this node as an interface in the symbol-tables. */

    protected void addedTo(SimpleNode node)
    {
        // Registers this node among the interface definitions of its scope. removedFrom undoes
        // this on the same table.
        addDef(getScopeSymbolTable().getInterfaceDefs());
    }

    /** Unregister this node as an interface from the symbol-tables. */

    protected void removedFrom(SimpleNode node)
    {
        removeDef(getScopeSymbolTable().getInterfaceDefs());
    }

}
