package com.torrolix.parser;

public class PrimitiveType extends SimpleNode {

	public PrimitiveType() {
		this(null);
	}
	
	/**
	 * Without an id the node takes JJTPRIMITIVETYPE. It is reported as fixed format.
	 */
	public PrimitiveType(JavaParser p) {
		this(p, JavaParserTreeConstants.JJTPRIMITIVETYPE);
	}

	public PrimitiveType(JavaParser p, int id) {
		super(p, id);
	}
	
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException {
		return parser.PrimitiveType();
	}

	public boolean isFixedFormat() {
		return true;
	}
}
