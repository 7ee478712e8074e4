package com.torrolix.parser;

/**
 * The id defaults to JJTARGUMENTLIST. The parser rule here is named Arguments, not ArgumentList.
 */
public class ArgumentList extends SimpleNode 
{
    public ArgumentList() {
        this(null);
    }

    public ArgumentList(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTARGUMENTLIST);
    }

    public ArgumentList(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException
	{
		return parser.Arguments();
	}

	public boolean isFixedFormat() {
		return true;
	}
}
