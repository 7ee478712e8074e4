/*
 * Field declaration node whose modifier queries check isInterfaceField before the keywords or the
 * ModifierNode answers; it parses through the FieldDeclaration production and reports a fixed
 * format.
 */
package com.torrolix.parser;

public class FieldList extends ModifierNode {
    
    /**
     * When set, this flag overrides the keywords: the field is always final and static, never
     * transient or volatile, and has access level PUBLIC.
     */
    public boolean isInterfaceField;
    
    public FieldList() {
        this(null);
    }

    public FieldList(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTFIELDLIST);
    }

    public FieldList(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    public boolean isTransient() {
        // Transient and volatile come only from a matching keyword child of this node, so a
        // missing keyword gives false.
        return isInterfaceField ? false : KeywordFilter.containsKeyword(this, JavaParserConstants.TRANSIENT);
    }
    
    public boolean isVolatile() {
        return isInterfaceField ? false : KeywordFilter.containsKeyword(this, JavaParserConstants.VOLATILE);
    }
    
    public boolean isFinal() {
        return isInterfaceField ? true : super.isFinal();
    }

    public boolean isStatic() {
        return isInterfaceField ? true : super.isStatic();
    }

    public int getAccessLevel() {
        // With the flag set, PUBLIC is returned even when the keywords name another access level.
        return isInterfaceField ? JavaParserConstants.PUBLIC : super.getAccessLevel();
    }
    
    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.FieldDeclaration();
    }

    public boolean isFixedFormat() {
        return true;
    }

}
