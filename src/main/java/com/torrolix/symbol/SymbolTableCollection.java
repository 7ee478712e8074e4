/*
 * Keeps two independent records of names: a reference count per name and a plain set of defined
 * names. Each addRef raises a name's count and each removeRef lowers it, deleting the name once
 * its count reaches zero. So containsRef and getNumRefs see only names with outstanding
 * references, and getNumRefs counts distinct names, not total references. Definitions carry no
 * count, so one removeDef undoes any number of setDef calls for the same name. The Name overloads
 * work on the qualified name and optionally the unqualified one.
 */
package com.torrolix.symbol;

import com.torrolix.parser.Name;
import com.torrolix.util.Utilities;

import java.util.HashMap;
import java.util.HashSet;

public class SymbolTableCollection {

    public SymbolTableCollection() {
    }


    public void addRef(Name name) {
        addRef(name, false);
    }
    public void addRef(Name name, boolean addUnQualifiedName) {
        addRef(name.getName());
        if (addUnQualifiedName) {
            addRef(name.getUnqualifiedName());
        }
    }

    /**
     * Counts the full name, then each shorter name returned by Utilities.getPackageName, until
     * that is empty. The tests expect three entries for a three-part package.
     */
    public void addRefs(Name name) {
        String qname = name.getName();

        while (!Utilities.isEmpty(qname)) {
            addRef(qname);
            qname = Utilities.getPackageName(qname);
        }
    }

    /**
     * A new name starts at the shared ONE; later calls store a fresh Integer one higher.
     */
    public void addRef(String name) {
        Object o = getRefs().get(name);
        if (o == null) {
            getRefs().put(name, ONE);
        }
        else {
            Integer in = (Integer)o;
            incrementRefCount(name, in, 1);
        }
        arrayUpToDate = false;
    }


    public void removeRef(Name name) {
        removeRef(name, false);
    }
    /**
     * Returns true when at least one of the attempted removals found its name.
     */
    public boolean removeRef(Name name, boolean removeUnQualifiedName) {
        boolean result = removeRef(name.getName());
        if (removeUnQualifiedName) {
            boolean unqualifiedFound = removeRef(name.getUnqualifiedName());
            if (!result && !unqualifiedFound) {
                return false;
            }
            result = true;
        }
        return result;
    }

    public void removeRefs(Name name) {
        String qname = name.getName();

        while (!Utilities.isEmpty(qname)) {
            removeRef(qname);
            qname = Utilities.getPackageName(qname);
        }
    }

    /**
     * An unknown name is left alone and returns false; a count falling from 1 to 0 removes the key
     * entirely.
     */
    private boolean removeRef(String name) {
        Object o = getRefs().get(name);
        if (o == null) {
            return false;
        }
        Integer in = (Integer)o;
        int ref = incrementRefCount(name, in, -1);

        if (ref == 0) {
            getRefs().remove(name);
        }
        arrayUpToDate = false;
        return true;
    }


    private int incrementRefCount(String name, Integer in, int amount) {
        int ref = in.intValue();
        ref += amount;
        getRefs().put(name, new Integer(ref));
        return ref;
    }


    public boolean containsRef(String name) {
        return getRefs().containsKey(name);
    }


    public int getNumRefs() {
        return getRefs().size();
    }


    public String toString() {
        return new StringBuffer()
            .append("defs: ").append(getDefs().toString())
            .append(", refs: ").append(getRefs().toString()).toString();
    }


    private HashMap getRefs() {
        if(refs == null) {
            refs = new HashMap();
        }
        return refs;
    }

    private HashSet getDefs() {
        if (defs == null) {
            defs = new HashSet();
        }
        return defs;
    }

    public boolean isDefined(String name) {
        return getDefs().contains(name);
    }

    public void setDef(String name) {
        setDef(name, false);
    }
    /**
     * With setUnqualified, the short form from Utilities.getClassName is also defined, so the test
     * sees both "D" and the package-qualified name.
     */
    public void setDef(String name, boolean setUnqualified) {
        doSetDef(name);
        if (setUnqualified) {
            String unqual = Utilities.getClassName(name);
            doSetDef(unqual);
        }
    }

    private void doSetDef(String name) {
        getDefs().add(name);
    }


    public void removeDef(String name) {
        removeDef(name, false);
    }
    /**
     * Because defs is a set, removing the unqualified form clears it even if another qualified
     * name had set the same short form.
     */
    public void removeDef(String name, boolean removeUnqualified) {
        doRemoveDef(name);
        if (removeUnqualified) {
            String unqual = Utilities.getClassName(name);
            doRemoveDef(unqual);
        }
    }

    private void doRemoveDef(String name) {
        getDefs().remove(name);
    }


    // Instance variables ======================================================

    private static final Integer ONE = new Integer(1);
    private HashMap refs;
    private boolean arrayUpToDate;
    private String[] array;
    private HashSet defs;

}
