package com.torrolix.parser;

public class PrimaryExpression extends SimpleNode {

	public PrimaryExpression() {
		this(null);
	}
	
	/**
	 * Without an id the node takes JJTPRIMARYEXPRESSION and is parsed through PrimaryExpression.
	 */
	public PrimaryExpression(JavaParser p) {
		this(p, JavaParserTreeConstants.JJTPRIMARYEXPRESSION);
	}

	public PrimaryExpression(JavaParser p, int id) {
		super(p, id);
	}
	
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException {
		return parser.PrimaryExpression();
	}
	
}
