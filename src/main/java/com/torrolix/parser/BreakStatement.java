package com.torrolix.parser;

/**
 * The id defaults to JJTBREAKSTATEMENT. doParse rebuilds this kind of node with the matching parser
 * rule. It reports fixed format.
 */
public class BreakStatement extends SimpleNode 
{
    public BreakStatement() {
        this(null);
    }

    public BreakStatement(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTBREAKSTATEMENT);
    }

    public BreakStatement(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException
	{
		return parser.BreakStatement();
	}

	public boolean isFixedFormat() {
		return true;
	}
}
