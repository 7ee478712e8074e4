/*
 * Reads and writes one method entry of a class file and renders it as a Java-like declaration.
 * read fills the access flags, the name and signature pool entries and the attributes. write emits
 * them back, looking up each entry's pool index. Return and parameter types are parsed from the
 * signature string on first request and cached. Thrown exceptions are taken from the attributes,
 * so toString and the getters need read to have run first.
 */
package com.torrolix.classfile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MethodInfo extends MemberInfo{

    //Populated on request
    private String returnType;      //Type string
    private ArrayList parms;                //Parameter type strings
    /**
     * Set only from an attribute that carries exception entries; if several do, the last one read
     * wins.
     */
    private ConstantPoolInfo[]  exceps;     //array of pointers into constant pool

    public boolean  read(DataInputStream di, ConstantPoolInfo[] pool) throws IOException{
        accessFlags = di.readShort();
        name = pool[di.readShort()];
        signature = pool[di.readShort()];
        int count = di.readShort();
        if(count!=0){
            attributes = new AttributeInfo[count];
            for(int i=0;i<count;i++){
                attributes[i] = new AttributeInfo();
                // A failed attribute read stops at once and leaves the method partly filled.
                if(!attributes[i].read(di,pool)) return false;
                ConstantPoolInfo[] attrExceps = attributes[i].exceps;
                if(attrExceps != null)exceps = attrExceps;
            }
            return true;
        }
        return true;
    }

    public void write(DataOutputStream dos, ConstantPoolInfo[] pool) throws IOException, Exception{
        dos.writeShort(accessFlags);
        dos.writeShort(ConstantPoolInfo.indexOf(name,pool));
        dos.writeShort(ConstantPoolInfo.indexOf(signature,pool));
        if (attributes != null){
            dos.writeShort(attributes.length);
            for(int i=0;i<attributes.length;i++) attributes[i].write(dos,pool);
        }else{
            dos.writeShort(0);
        }
    }

    public String toString(){
        StringBuffer x = new StringBuffer();
        String returnSig = getReturnType();
        x.append(accessString());
        x.append(returnSig);
        x.append(' ');
        x.append(getName());
        x.append('(');
        boolean first = true;
        int count = getNumParameters();
        for(int i=0;i<count;i++){
            if(!first) x.append(", ");
            x.append(getParameterType(i));
            first = false;
        }
        x.append(')');
        // " throws " goes before the first exception and ", " before each later one, e.g. " throws
        // java.lang.RuntimeException, java.lang.ClassCastException".
        if(exceps!=null){
            first = true;
            count = getNumExceptions();
            for(int i=0;i<count;i++){
                if(first) x.append(" throws ");
                else x.append(", ");
                x.append(getExceptionType(i));
                first = false;
            }
        }
        x.append(';');
        return x.toString();
    }



    /**
     * Drops the first type from a descriptor list by skipping array brackets, then for 'L'
     * skipping to the ';', then stepping one more character. For "[Ljava/lang/String;I", ndx goes
     * 0 to 1 on '[', runs to the ';' at 18, becomes 19, and the result is "I". For "IJ" the result
     * is "J".
     */
    public static String nextSig(String sig){
        int ndx;
        for(ndx=0;sig.charAt(ndx)=='[';ndx++) ; //Arrays
        if(sig.charAt(ndx) == 'L') for(;sig.charAt(ndx)!=';';ndx++) ;   //Classes - skip to ;
        ndx++;
        return sig.substring(ndx);
    }


    public boolean isConstructor(){
        return getName().equals("<init>");
    }

    public boolean isSynchronized(){
        return hasAccessFlag(ACC_SYNCHRONIZED, accessFlags);
    }

    public boolean isNative(){
        return hasAccessFlag(ACC_NATIVE, accessFlags);
    }

    public boolean isAbstract(){
        return hasAccessFlag(ACC_ABSTRACT, accessFlags);
    }

    public String getReturnType(){
        if(returnType==null){
            String s = signature.strValue;
            // The return descriptor is everything after ')', so "(Ljava/lang/String;I)V" gives
            // "void".
            returnType =  typeString(s.substring(s.indexOf(')') + 1));
        }
        return returnType;
    }

    public int getNumParameters(){
        initParms();
        return parms.size();
    }

    public String getParameterType(int index){
        initParms();
        return (String)parms.get(index);
    }
    
    private void initParms(){
        // Built once and cached; later calls reuse the list.
        if(parms!=null) return;
        parms = new ArrayList();
        String s = signature.strValue;
        String paramSig = s.substring(s.indexOf('(') + 1, s.indexOf(')'));
        // "()" gives an empty paramSig and no parameters.
        if(paramSig.length()<=0 || paramSig.charAt(0)=='V') return;
        // Each pass renders the leading type, then nextSig removes it. "Ljava/lang/String;I"
        // yields "java.lang.String", then "int".
        for(;paramSig.length()>0;paramSig = nextSig(paramSig)){
            parms.add(typeString(paramSig));
        }
    }
    
    
    public int getNumExceptions(){
        return exceps!=null? exceps.length: 0;
    }

    public String getExceptionType(int index){
        // The exception entry points through arg1 to a name string with '/' separators, which
        // printClassName turns into dots.
        return printClassName(exceps[index].arg1.strValue);
    }


}
