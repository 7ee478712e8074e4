package com.torrolix.parser;

public class Parameter extends SimpleNode {

	public Parameter() {
		this(null);
	}
	
	/**
	 * Without an id the node takes JJTPARAMETER and is parsed through FormalParameter.
	 */
	public Parameter(JavaParser p) {
		this(p, JavaParserTreeConstants.JJTPARAMETER);
	}

	public Parameter(JavaParser p, int id) {
		super(p, id);
	}
	
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException {
		return parser.FormalParameter();
	}

}
