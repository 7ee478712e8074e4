package com.torrolix.parser;

public class ReturnStatement extends SimpleNode {

	public ReturnStatement() {
		this(null);
	}
	
	/**
	 * Without an id the node takes 63. It is reported as fixed format.
	 */
	public ReturnStatement(JavaParser p) {
		this(p, 63);
	}

	public ReturnStatement(JavaParser p, int id) {
		super(p, id);
	}
	
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException {
		return parser.ReturnStatement();
	}

	public boolean isFixedFormat() {
		return true;
	}
}
