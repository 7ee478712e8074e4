package com.torrolix.parser;

/**
 * The id defaults to JJTBLOCK. doParse rebuilds this kind of node with the parser's Block rule. It
 * reports fixed format.
 */
public class Block extends SimpleNode 
{
    public Block() {
        this(null);
    }

    public Block(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTBLOCK);
    }

    public Block(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException
	{
		return parser.Block();
	}

	public boolean isFixedFormat() {
		return true;
	}
}
