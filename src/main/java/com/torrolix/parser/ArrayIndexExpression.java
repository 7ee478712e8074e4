package com.torrolix.parser;

/**
 * The id defaults to JJTARRAYINDEXEXPRESSION. doParse rebuilds this kind of node with the matching
 * parser rule. It reports fixed format.
 */
public class ArrayIndexExpression extends SimpleNode 
{
    public ArrayIndexExpression() {
        this(null);
    }

    public ArrayIndexExpression(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTARRAYINDEXEXPRESSION);
    }

    public ArrayIndexExpression(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException
	{
		return parser.ArrayIndexExpression();
	}

	public boolean isFixedFormat() {
		return true;
	}
}
