package com.torrolix.parser;

/**
 * Parse-tree node for an initializer block. It is given id JJTINITIALIZER when no id is passed.
 */
public class Initializer extends SimpleNode
{
    public Initializer() { this(null); }

    public Initializer(JavaParser p) { this(p, JavaParserTreeConstants.JJTINITIALIZER); }

    public Initializer(JavaParser p, int id) { super(p, id); }

    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    protected SimpleNode doParse(JavaParser parser) throws ParseException
    {
        return parser.Initializer();
    }

    public boolean isFixedFormat()
    {
        return true;
    }    
}
