package com.torrolix.parser;

import com.torrolix.util.Utilities;

public class ImportDeclaration extends SimpleNode
{
    public ImportDeclaration() { this(null); }

    public ImportDeclaration(JavaParser p) { this(p, JavaParserTreeConstants.JJTIMPORTDECLARATION); }

    public ImportDeclaration(JavaParser p, int id) { super(p, id); }

    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    protected SimpleNode doParse(JavaParser parser) throws ParseException
    {
        return parser.ImportDeclaration();
    }

    public boolean isFixedFormat()
    {
        return true;
    }

    /**
     * Keeps the compilation unit's import list in step with the tree. getCompilationUnit casts the
     * parent, so the parent must be a CompilationUnit.
     */
    protected void addedTo(SimpleNode node)
    {
        getCompilationUnit().addImport(this);
    }

    protected void removedFrom(SimpleNode node)
    {
        // This must mirror addedTo so the same declaration is removed again.
        getCompilationUnit().removeImport(this);
    }

    /** Get the Name node in this import declaration. */

    public Name getNameNode()
    {
        // The cast fails if the node found is not a Name.
        return (Name)NodeFilter.findNode(this, JavaParserTreeConstants.JJTNAME);
    }

    /**
     * Get the name of the imported class or package as a string.
     */

    public String getName()
    {
        return getNameNode().getName();
    }

    /**
     * Get the package portion of the imported name. For an on-demand import this is the whole name.
     */

    public String getPackageName()
    {
        String importName = getNameNode().getName();
        // An on-demand import names a package already, so it is used whole.
        return isOnDemand() ? importName : Utilities.getPackageName(importName);
    }

    /**
     * Check if this is an on-demand import.
     */

    public boolean isOnDemand()
    {
        return KeywordFilter.containsKeyword(this, JavaParserConstants.STAR);
    }

    /** Get the enclosing compilation unit of this node. */

    public CompilationUnit getCompilationUnit()
    {
        return (CompilationUnit)getParentNode();
    }

}
