package com.torrolix.parser;

public class SynchronizedStatement extends SimpleNode {
    public SynchronizedStatement() {
        this(null);
    }
    public SynchronizedStatement(JavaParser p) {
        // Default node type id is JJTSYNCHRONIZEDSTATEMENT; the no-argument form leaves the parser
        // null until setParser is called.
        this(p, JavaParserTreeConstants.JJTSYNCHRONIZEDSTATEMENT);
    }
    public SynchronizedStatement(JavaParser p, int id) {
        super(p, id);
    }

    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.SynchronizedStatement();
    }

    public boolean isFixedFormat() {
        return true;
    }

}
