/*
 * Reads one attribute as a pool entry for its name plus its raw body, and writes it back the same
 * way by looking the name up in the pool again; only an Exceptions attribute also has its body
 * decoded into pool entries.
 */
package com.torrolix.classfile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An attribute kept as its raw bytes; only an "Exceptions" attribute is decoded.
 */
public class AttributeInfo{

    ConstantPoolInfo name;
    byte[] data;
    ConstantPoolInfo[] exceps;      //Only for "Exceptions"

    public boolean read(DataInputStream di, ConstantPoolInfo[] pool) throws IOException{
        name = pool[di.readUnsignedShort()];
        if(name==null) return false;
        // The body is kept whole whatever its kind, so write() reproduces the attribute byte for
        // byte.
        data = new byte[di.readInt()];
        di.readFully(data);
        if("Exceptions".equals(name.strValue)){
            // The body is decoded from a second stream over data, so the outer stream is already
            // past the attribute: a two-byte count, then that many two-byte pool indexes.
            DataInputStream ed = new DataInputStream(new java.io.ByteArrayInputStream(data));
            exceps = new ConstantPoolInfo[ed.readUnsignedShort()];
            for(int i=0;i<exceps.length;i++) exceps[i] = pool[ed.readUnsignedShort()];
        }
        return true;
    }

    public void write(DataOutputStream dos, ConstantPoolInfo[] pool) throws IOException, Exception{
        // indexOf() throws unless name is the very same entry object in the given pool, so this
        // must be the pool that read() used.
        dos.writeShort(ConstantPoolInfo.indexOf(name,pool));
        dos.writeInt(data.length);
        dos.write(data);
    }
}
