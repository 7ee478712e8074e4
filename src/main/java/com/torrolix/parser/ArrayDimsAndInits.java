package com.torrolix.parser;

/**
 * The id defaults to JJTARRAYDIMSANDINITS. doParse rebuilds this kind of node with the matching
 * parser rule.
 */
public class ArrayDimsAndInits extends SimpleNode 
{
    public ArrayDimsAndInits() {
        this(null);
    }

    public ArrayDimsAndInits(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTARRAYDIMSANDINITS);
    }

    public ArrayDimsAndInits(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException
	{
		return parser.ArrayDimsAndInits();
	}
}
