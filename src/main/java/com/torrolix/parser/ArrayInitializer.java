package com.torrolix.parser;

/**
 * The id defaults to JJTARRAYINITIALIZER. doParse rebuilds this kind of node with the matching
 * parser rule. It reports fixed format.
 */
public class ArrayInitializer extends SimpleNode 
{
    public ArrayInitializer() {
        this(null);
    }

    public ArrayInitializer(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTARRAYINITIALIZER);
    }

    public ArrayInitializer(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException
	{
		return parser.ArrayInitializer();
	}

	public boolean isFixedFormat() {
		return true;
	}
}
