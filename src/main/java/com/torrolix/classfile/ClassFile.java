/*
 * Parses a class file stream in the order the format fixes: magic number, version, constant pool,
 * access flags, this and super class, interfaces, fields, methods and class attributes. The pool
 * is read in two passes, first every entry with raw indexes and then resolve() on each, so
 * everything read after it and display() see linked entries. display() prints a source-like
 * declaration with one line per field and method from their toString(), and the getters expose
 * names and members; all of them need a read() that returned true first. With debug set, the
 * version and each pool entry are printed while reading.
 */
package com.torrolix.classfile;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import com.torrolix.util.Utilities;

/**
 * A class file as the JVM specification lays it out, read from a stream.
 */
public class ClassFile extends TypeInfo{

    public static final int MAGIC = 0xCAFEBABE;

    public boolean debug = false;

    private ConstantPoolInfo[] pool;
    private ConstantPoolInfo thisClass;
    private ConstantPoolInfo superClass;
    private ConstantPoolInfo[] interfaces;
    private FieldInfo[] fields;
    private MethodInfo[] methods;

    /**
     * Returns false for a null stream, a bad magic number or an entry that fails to read.
     */
    public boolean read(InputStream in) throws IOException{
        if(in==null) return false;
        DataInputStream di = new DataInputStream(in);
        // Any other first four bytes stop the read before anything is stored.
        if(di.readInt()!=MAGIC) return false;
        int minor = di.readUnsignedShort();
        int major = di.readUnsignedShort();
        if(debug) System.out.println("Version " + major + "." + minor);
        // The count in the file is one more than the number of entries and index 0 is never used,
        // so slot 0 stays null and a reference of 0 looks up null.
        pool = new ConstantPoolInfo[di.readUnsignedShort()];
        for(int i=1;i<pool.length;i++){
            pool[i] = new ConstantPoolInfo();
            if(!pool[i].read(di)) return false;
            // A Long or Double fills two slots, so the loop skips the next one and leaves it null.
            // Example: a count of 5 with a Long at 2 reads entries 1, 2 and 4.
            if(pool[i].isWide()) i++;
        }
        // Resolving waits for the whole pool, since an entry may name a later one; slot 0 and the
        // null slots after wide entries are skipped.
        for(int i=1;i<pool.length;i++){
            if(pool[i]!=null) pool[i].resolve(pool);
        }
        if(debug){
            for(int i=1;i<pool.length;i++) System.out.println(i + ": " + pool[i]);
        }
        accessFlags = di.readShort();
        // These index Class entries directly; a super index of 0 gives the null slot 0, which
        // getSuperClassName() reports as null.
        thisClass = pool[di.readUnsignedShort()];
        superClass = pool[di.readUnsignedShort()];
        interfaces = new ConstantPoolInfo[di.readUnsignedShort()];
        for(int i=0;i<interfaces.length;i++) interfaces[i] = pool[di.readUnsignedShort()];
        fields = new FieldInfo[di.readUnsignedShort()];
        for(int i=0;i<fields.length;i++){
            fields[i] = new FieldInfo();
            if(!fields[i].read(di,pool)) return false;
        }
        methods = new MethodInfo[di.readUnsignedShort()];
        for(int i=0;i<methods.length;i++){
            methods[i] = new MethodInfo();
            if(!methods[i].read(di,pool)) return false;
        }
        attributes = new AttributeInfo[di.readUnsignedShort()];
        for(int i=0;i<attributes.length;i++){
            attributes[i] = new AttributeInfo();
            if(!attributes[i].read(di,pool)) return false;
        }
        return true;
    }

    public void display(PrintStream out){
        if(getPackageName().length()>0) out.println("package " + getPackageName() + ";");
        StringBuffer x = new StringBuffer();
        // Every class file sets ACC_SUPER, the same bit that TypeInfo reads as synchronized.
        short flags = accessFlags;
        // accessString() reads the field, so the bit is cleared only around that call; the
        // restored flags are what hasAccessFlag() tests below.
        accessFlags &= ~ACC_SYNCHRONIZED;
        x.append(accessString());
        accessFlags = flags;
        boolean isInterface = hasAccessFlag(ACC_INTERFACE, accessFlags);
        x.append(isInterface? "interface ": "class ");
        x.append(unqualified(getClassName()));
        // An interface's super class is not printed; its super interfaces follow "extends" in the
        // loop below instead.
        if(superClass!=null && !isInterface) x.append(" extends ").append(getSuperClassName());
        for(int i=0;i<interfaces.length;i++){
            if(i==0) x.append(isInterface? " extends ": " implements ");
            else x.append(", ");
            x.append(getInterfaceName(i));
        }
        out.println(x.append(" {"));
        for(int i=0;i<fields.length;i++) out.println("    " + fields[i]);
        for(int i=0;i<methods.length;i++) out.println("    " + methods[i]);
        out.println("}");
    }

    public String getClassName(){
        // thisClass is a Class entry; after resolve() its arg1 is the Utf8 entry holding the name.
        return printClassName(thisClass.arg1.strValue);
    }

    public String getPackageName(){
        return Utilities.getPackageName(getClassName());
    }

    /**
     * Null when the class has no super class (java.lang.Object, module-info).
     */
    public String getSuperClassName(){
        return superClass==null? null: printClassName(superClass.arg1.strValue);
    }

    public String getInterfaceName(int i){
        return printClassName(interfaces[i].arg1.strValue);
    }

    public FieldInfo getField(int i){
        return fields[i];
    }

    public MethodInfo getMethod(int i){
        return methods[i];
    }
}
