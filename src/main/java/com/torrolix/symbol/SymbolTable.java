/*
 * Groups four name collections (packages, interface definitions, class definitions and all type
 * definitions). Each is created empty on the first call to its getter and then reused by every
 * later call.
 */
package com.torrolix.symbol;

public class SymbolTable {

    public SymbolTable() {
    }

    public SymbolTableCollection getPackages() {
        if (packages == null) {
            packages = new SymbolTableCollection();
        }
        return packages;
    }

    public SymbolTableCollection getInterfaceDefs() {
        if (interfaceDefs == null) {
            interfaceDefs = new SymbolTableCollection();
        }
        return interfaceDefs;
    }


    public SymbolTableCollection getClassDefs() {
        if (classDefs == null) {
            classDefs = new SymbolTableCollection();
        }
        return classDefs;
    }


    public SymbolTableCollection getTypeDefs() {
        if (typeDefs == null) {
            typeDefs = new SymbolTableCollection();
        }
        return typeDefs;
    }


    /**
     * Only this table's links are dropped. A caller still holding an earlier collection keeps its
     * contents, while the next getter call creates a new empty one.
     */
    public void erase() {
        packages = null;
        interfaceDefs = null;
        classDefs = null;
        typeDefs = null;
    }

    // Instance variables ======================================================

    private SymbolTableCollection packages;
    private SymbolTableCollection interfaceDefs;
    private SymbolTableCollection classDefs;
    private SymbolTableCollection typeDefs;

}
