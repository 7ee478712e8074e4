/*
 * ClassFile reads each slot with read() and then calls resolve() on all of them; the tag decides
 * which of strValue, value, arg1 and arg2 carry meaning for an entry. indexOf() maps an entry back
 * to its slot when writing, and toString() prints an entry with the entries it references nested
 * inside.
 */
package com.torrolix.classfile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One constant pool entry. References are read as raw indexes and turned into entries by
 * resolve(), once the whole pool is read, since they may point forward.
 */
public class ConstantPoolInfo{

    public static final int CONSTANT_Utf8 = 1;
    public static final int CONSTANT_Integer = 3;
    public static final int CONSTANT_Float = 4;
    public static final int CONSTANT_Long = 5;
    public static final int CONSTANT_Double = 6;
    public static final int CONSTANT_Class = 7;
    public static final int CONSTANT_String = 8;
    public static final int CONSTANT_Fieldref = 9;
    public static final int CONSTANT_Methodref = 10;
    public static final int CONSTANT_InterfaceMethodref = 11;
    public static final int CONSTANT_NameAndType = 12;
    public static final int CONSTANT_MethodHandle = 15;
    public static final int CONSTANT_MethodType = 16;
    public static final int CONSTANT_Dynamic = 17;
    public static final int CONSTANT_InvokeDynamic = 18;
    public static final int CONSTANT_Module = 19;
    public static final int CONSTANT_Package = 20;

    /**
     * One of the CONSTANT_ values above; read() returns false for any other.
     */
    int tag;
    String strValue;
    /**
     * Integer and Float keep their four raw bytes sign-extended, Long and Double their eight; for
     * MethodHandle it holds the reference kind, for Dynamic and InvokeDynamic the bootstrap method
     * index.
     */
    long value;
    /**
     * For a one-reference kind, the referenced entry; for Dynamic and InvokeDynamic, the entry
     * their second index names. arg2 is only set for the two-reference kinds.
     */
    ConstantPoolInfo arg1;
    ConstantPoolInfo arg2;
    /**
     * Raw pool indexes from read(); 0 means none, since no valid reference is 0.
     */
    private int index1;
    private int index2;

    /**
     * Returns false for an unknown tag.
     */
    public boolean read(DataInputStream di) throws IOException{
        tag = di.readUnsignedByte();
        switch(tag){
            // readUTF() reads a two-byte length followed by modified UTF-8, the layout of a Utf8
            // entry.
            case CONSTANT_Utf8: strValue = di.readUTF(); break;
            case CONSTANT_Integer:
            // Float is kept as its bits, not converted; toString() turns them into a number.
            case CONSTANT_Float: value = di.readInt(); break;
            case CONSTANT_Long:
            case CONSTANT_Double: value = di.readLong(); break;
            case CONSTANT_Class:
            case CONSTANT_String:
            case CONSTANT_MethodType:
            case CONSTANT_Module:
            case CONSTANT_Package: index1 = di.readUnsignedShort(); break;
            case CONSTANT_Fieldref:
            case CONSTANT_Methodref:
            case CONSTANT_InterfaceMethodref:
            case CONSTANT_NameAndType:
                index1 = di.readUnsignedShort();
                index2 = di.readUnsignedShort();
                break;
            case CONSTANT_MethodHandle:
                value = di.readUnsignedByte();
                index1 = di.readUnsignedShort();
                break;
            case CONSTANT_Dynamic:
            case CONSTANT_InvokeDynamic:
                // The first index points into the BootstrapMethods attribute, not the pool.
                value = di.readUnsignedShort();
                index2 = di.readUnsignedShort();
                break;
            default: return false;
        }
        return true;
    }

    /**
     * Long and Double take two pool slots.
     */
    public boolean isWide(){
        return tag==CONSTANT_Long || tag==CONSTANT_Double;
    }

    public void resolve(ConstantPoolInfo[] pool){
        if(index1!=0) arg1 = pool[index1];
        if(index2!=0){
            // value holds the bootstrap index for these two, so their one pool reference is stored
            // as arg1 and arg2 stays null.
            if(tag==CONSTANT_Dynamic || tag==CONSTANT_InvokeDynamic) arg1 = pool[index2];
            else arg2 = pool[index2];
        }
    }

    /**
     * Searches by identity from 1, since entry 0 is unused.
     */
    public static int indexOf(ConstantPoolInfo item, ConstantPoolInfo[] pool) throws Exception{
        // Compares with ==, so an equal-looking entry from another pool is not found; null slots
        // never match a real entry.
        for(int i=1;i<pool.length;i++){
            if(pool[i]==item) return i;
        }
        throw new Exception("Item not in pool");
    }

    /**
     * Numbers show their value; the bits of a Float or Double are read back as the number.
     */
    public String toString(){
        switch(tag){
            case CONSTANT_Utf8: return strValue;
            case CONSTANT_Integer:
            case CONSTANT_Long: return String.valueOf(value);
            // The int cast takes back the low four bytes, undoing the sign extension from read().
            case CONSTANT_Float: return String.valueOf(Float.intBitsToFloat((int)value));
            case CONSTANT_Double: return String.valueOf(Double.longBitsToDouble(value));
        }
        // Other tags print "#" and the tag, then each reference in turn: a Class entry naming
        // java/lang/Object prints "#7 java/lang/Object", and a Methodref using it starts "#10 #7
        // java/lang/Object".
        StringBuffer x = new StringBuffer("#").append(tag);
        if(arg1!=null) x.append(' ').append(arg1);
        if(arg2!=null) x.append(' ').append(arg2);
        return x.toString();
    }
}
