package com.torrolix.parser;

public class ShiftExpression extends SimpleNode {

	public ShiftExpression() {
		this(null);
	}
	
	/**
	 * Without an id the node takes JJTSHIFTEXPRESSION and is parsed through ShiftExpression.
	 */
	public ShiftExpression(JavaParser p) {
		this(p, JavaParserTreeConstants.JJTSHIFTEXPRESSION);
	}

	public ShiftExpression(JavaParser p, int id) {
		super(p, id);
	}
	
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException {
		return parser.ShiftExpression();
	}
	
}
