/*
 * Holds the name and signature pool entries of a class member and answers name and static-flag
 * queries.
 */
package com.torrolix.classfile;

public abstract class MemberInfo extends TypeInfo{

    ConstantPoolInfo  name;     //Pointer into constant pool
    ConstantPoolInfo  signature;

    public String getName(){
        return name.toString();
    }

    public boolean isStatic(){
        return hasAccessFlag(ACC_STATIC, accessFlags);
    }

}
