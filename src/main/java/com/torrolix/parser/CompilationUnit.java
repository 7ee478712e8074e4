/*
 * Root parse-tree node that tracks a file's package and imports in two lazily created symbol-table
 * collections, one for on-demand imports and one for single-type imports. setPackage/removePackage
 * and addImport/removeImport come in pairs: each add registers a name reference and the matching
 * remove withdraws it, so the calls must balance. The package name goes into the on-demand
 * collection and into the packages of the global symbol table, which is also this scope node's
 * symbol table.
 */
package com.torrolix.parser;

import com.torrolix.symbol.SymbolTable;
import com.torrolix.symbol.SymbolTableCollection;

public class CompilationUnit extends SimpleNode {
    
    private static final String JAVA_LANG = "java.lang";
    private PackageDeclaration packageDecl;
    private SymbolTableCollection importsOnDemand;
    private SymbolTableCollection singleTypeImports;
    
    public CompilationUnit() {
        this(null);
    }

    public CompilationUnit(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTCOMPILATIONUNIT);
    }

    public CompilationUnit(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.CompilationUnit();
    }
    
    protected void setPackage(PackageDeclaration p) {
        packageDecl = p;
        Name name = p.getNameNode();
        getImportsOnDemand().addRef(name);
        // Add package tracking for fully qualified names:
        getSymbolTable().getPackages().addRefs(p.getNameNode());
    }
    
    protected void removePackage(PackageDeclaration p) {
        packageDecl = null;
        Name name = p.getNameNode();
        // Removes by the name of the declaration passed in, not the stored one, so pass the same
        // declaration that was given to setPackage.
        getImportsOnDemand().removeRef(name);
        // Remove package tracking for fully qualified names:
        getSymbolTable().getPackages().removeRefs(p.getNameNode());
    }
    
    protected void addImport(ImportDeclaration i) {
        SymbolTableCollection imports = getImportsCollection(i);
        Name name = i.getNameNode();
        // The flag is true exactly when the single-type collection was chosen; removeImport passes
        // the same flag, so the two must stay in step.
        imports.addRef(name, !i.isOnDemand());
    }
    
    protected void removeImport(ImportDeclaration i) {
        SymbolTableCollection imports = getImportsCollection(i);
        Name name = i.getNameNode();
        imports.removeRef(name, !i.isOnDemand());
    }
    
    private SymbolTableCollection getImportsCollection(ImportDeclaration i) {
        SymbolTableCollection imports;
        if (i.isOnDemand()) {
            imports = getImportsOnDemand();
        } else {
            imports = getSingleTypeImports();
        }
        return imports;
    }
    
    public SymbolTableCollection getImportsOnDemand() {
        if (importsOnDemand == null) {
            importsOnDemand = new SymbolTableCollection();
            // Make sure java.lang is included.
            importsOnDemand.addRef(JAVA_LANG);
        }
        return importsOnDemand;
    }
    public SymbolTableCollection getSingleTypeImports() {
        if (singleTypeImports == null) {
            singleTypeImports = new SymbolTableCollection();
        }
        return singleTypeImports;
    }
    
    public PackageDeclaration getPackage() {
        return packageDecl;
    }
    
    public SymbolTable getSymbolTable() {
        return getGlobalSymbolTable();
    }
    
    public boolean isScopeNode() {
        return true;
    }

}
