/*
 * Base for class-file items that carry access flags and attributes. Its helpers turn flags into
 * access levels and modifier text, and turn descriptors into Java type names. Descriptors use one
 * '[' per array dimension, a one-letter code for primitives, and 'L', a name with '/' separators,
 * and ';' for classes.
 */
package com.torrolix.classfile;

public abstract class TypeInfo{

    /**
     * The flag word kept as a signed short; hasAccessFlag tests one bit at a time.
     */
    short   accessFlags;
    AttributeInfo attributes[];

    // Access flags
    public static final int ACC_PUBLIC = 1;
    public static final int ACC_PRIVATE = 2;
    public static final int ACC_PROTECTED = 4;
    public static final int ACC_STATIC = 8;
    public static final int ACC_FINAL = 16;
    /**
     * The same bit means ACC_SUPER on a class, which is why class display does not use
     * accessString.
     */
    public static final int ACC_SYNCHRONIZED = 32;
    public static final int ACC_THREADSAFE = 64;
    public static final int ACC_TRANSIENT = 128;
    public static final int ACC_NATIVE = 256;
    public static final int ACC_INTERFACE = 512;
    public static final int ACC_ABSTRACT = 1024;

    //Will denote default (package) access
    public static final int ACC_DEFAULT = 0;

    /**
     * Tested in the order public, protected, private; with none set, the result is ACC_DEFAULT
     * (0).
     */
    public int getAccessLevel(){
        if (hasAccessFlag(ACC_PUBLIC, accessFlags)) return TypeInfo.ACC_PUBLIC;
        if (hasAccessFlag(ACC_PROTECTED, accessFlags)) return TypeInfo.ACC_PROTECTED;
        if (hasAccessFlag(ACC_PRIVATE, accessFlags)) return TypeInfo.ACC_PRIVATE;
        return TypeInfo.ACC_DEFAULT;
    }

    public boolean isFinal(){
        return hasAccessFlag(ACC_FINAL, accessFlags);
    }

    public static boolean hasAccessFlag(int flag,short  flags){
        if ((flag & flags) != 0) return true;
        return false;
    }

    public static String typeString(String typeString, String varName){
        return new StringBuffer(typeString(typeString)).append(' ').append(varName).toString();
    }

    /**
     * Counts leading '[' as dimensions, maps the element code, then appends one "[]" per
     * dimension. "[[Ljava/lang/String;" gives dims 2 and "java.lang.String[][]". An unknown code
     * adds no name.
     */
    public static String typeString(String typeString){
        int dims = 0,ndx=0;
        StringBuffer x = new StringBuffer();
        for(;typeString.charAt(ndx)=='[';ndx++,dims++);
        switch(typeString.charAt(ndx)){
            case 'B': x.append("byte"); break;
            case 'C': x.append("char"); break;
            case 'D': x.append("double"); break;
            case 'F': x.append("float"); break;
            case 'I': x.append("int"); break;
            case 'J': x.append("long"); break;
            case 'L':   //Classname
                // Stops at the first ';' in the whole string, so "Ljava/lang/String;I" yields only
                // "java.lang.String".
                for(int i=ndx+1;i<typeString.indexOf(';');i++){
                    if(typeString.charAt(i)!='/') x.append(typeString.charAt(i));
                    else x.append('.');
                }
                break;
            case 'S': x.append("short"); break;
            case 'V': x.append("void"); break;
            case 'Z': x.append("boolean"); break;
        }
        for(;dims > 0;dims--){
            x.append("[]");
        }

        return x.toString();
    }

    /**
     * Each set flag adds its word plus a trailing space, so callers can append the type straight
     * after it. ACC_INTERFACE and ACC_THREADSAFE add nothing.
     */
    public  String accessString(){
        StringBuffer x = new StringBuffer();
        if(hasAccessFlag(ACC_PUBLIC, accessFlags)) x.append("public ");
        if(hasAccessFlag(ACC_PRIVATE, accessFlags)) x.append("private ");
        if(hasAccessFlag(ACC_PROTECTED, accessFlags)) x.append("protected ");
        if(hasAccessFlag(ACC_STATIC, accessFlags)) x.append("static ");
        if(hasAccessFlag(ACC_FINAL, accessFlags)) x.append("final ");
        if(hasAccessFlag(ACC_SYNCHRONIZED, accessFlags)) x.append("synchronized ");
        if(hasAccessFlag(ACC_TRANSIENT, accessFlags)) x.append("transient ");
        if(hasAccessFlag(ACC_NATIVE, accessFlags)) x.append("native ");
        if(hasAccessFlag(ACC_ABSTRACT, accessFlags)) x.append("abstract ");
        return x.toString();
    }

    /**
     * Keeps the text after the last dot, so "java.lang.String" gives "String"; a name without a
     * dot is returned as it is.
     */
    public static String unqualified(String className){
        String unqualifiedClassName = className;
        int dotLoc = unqualifiedClassName.lastIndexOf('.');
        if(dotLoc>-1) unqualifiedClassName = unqualifiedClassName.substring(dotLoc+1);
        return unqualifiedClassName;
    }

    /**
     * What these classes call "classnames" (from the constant pool) are not necessarily so.
     * They may look like classnames in that they will contain slashes, but there is this additional
     * requirement that the name NOT start with a '[' (array). If it does, it certainly cannot be
     * printed as is.
     */
    public static String printClassName(String s){
        if(s.charAt(0)=='['){   //Array name
            // An array name is already a descriptor, so "[Ljava/lang/Object;" becomes
            // "java.lang.Object[]".
            return typeString(s);
        }
        StringBuffer x = new StringBuffer();
        // A plain name only swaps separators, so "java/lang/String" becomes "java.lang.String".
        for(int j=0;j<s.length();j++){
            if(s.charAt(j)=='/') x.append('.');
            else x.append(s.charAt(j));
        }
        return x.toString();
    }


}
