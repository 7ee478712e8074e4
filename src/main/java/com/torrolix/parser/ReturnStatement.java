package com.torrolix.parser;

public class ReturnStatement extends SimpleNode {

	public ReturnStatement() {
		this(null);
	}
	
	/**
	 * Without an id the node takes JJTRETURNSTATEMENT. It is reported as fixed format.
	 */
	public ReturnStatement(JavaParser p) {
		this(p, JavaParserTreeConstants.JJTRETURNSTATEMENT);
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
