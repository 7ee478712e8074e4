package com.torrolix.parser;

public class PostfixExpression extends SimpleNode {

	public PostfixExpression() {
		this(null);
	}
	
	/**
	 * Without an id the node takes JJTPOSTFIXEXPRESSION and is parsed through PostfixExpression.
	 */
	public PostfixExpression(JavaParser p) {
		this(p, JavaParserTreeConstants.JJTPOSTFIXEXPRESSION);
	}

	public PostfixExpression(JavaParser p, int id) {
		super(p, id);
	}
	
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException {
		return parser.PostfixExpression();
	}
	
}
