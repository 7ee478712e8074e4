/*
 * Reads one field entry into the members MemberInfo provides (flags, name and descriptor entries,
 * attributes) and prints it as a Java declaration.
 */
package com.torrolix.classfile;

import java.io.DataInputStream;
import java.io.IOException;

public class FieldInfo extends MemberInfo{

    /**
     * Same layout as a method: flags, name, descriptor, attributes.
     */
    public boolean read(DataInputStream di, ConstantPoolInfo[] pool) throws IOException{
        accessFlags = di.readShort();
        name = pool[di.readUnsignedShort()];
        // The descriptor's Utf8 entry; toString() passes its text to typeString().
        signature = pool[di.readUnsignedShort()];
        attributes = new AttributeInfo[di.readUnsignedShort()];
        for(int i=0;i<attributes.length;i++){
            attributes[i] = new AttributeInfo();
            // A failed attribute fails the field, and ClassFile then stops reading.
            if(!attributes[i].read(di,pool)) return false;
        }
        return true;
    }

    /**
     * For example "public static java.lang.String[][] dummy1;".
     */
    public String toString(){
        return accessString() + typeString(signature.strValue, getName()) + ";";
    }
}
