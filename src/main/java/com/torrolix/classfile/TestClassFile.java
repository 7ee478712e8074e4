/*
 * Tests the class-file reader against this class's own compiled file and against a class compiled
 * on the fly. The static fields, the dummy methods, the superclass and the Cloneable interface
 * give the parsed file known members to compare against reflection and against the display text.
 * testNumericConstants builds pool entries by hand with DataOutputStream.
 * testDisplayDefaultPackage needs a system Java compiler at run time.
 */
package com.torrolix.classfile;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.tools.ToolProvider;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestClassFile extends TestCase implements Cloneable{

    /**
     * Expected as class-file field 0, public, shown in the display as "java.lang.String[][]".
     */
    public static String[][] dummy1;

    /**
     * Expected as class-file field 1 with protected access.
     */
    protected static String dummy2;

    public static final String DUMMY="ABC";

    private Class thisClass;
    
    public TestClassFile(String name) {
        super(name);
    }

    public static Test suite(){
        TestSuite suite = new TestSuite("com.torrolix.classfile tests");
        suite.addTest(new TestClassFile("testReadClassFile"));
        suite.addTest(new TestClassFile("testDisplay"));
        suite.addTest(new TestClassFile("testNumericConstants"));
        suite.addTest(new TestClassFile("testDisplayDefaultPackage"));
        return suite;
    }

    /**
     * Caches the reflected class that each test compares the parsed file against.
     */
    protected void setUp(){
        thisClass = getClass();
    }

    public void testReadClassFile() throws IOException{

        // Reads this class's own compiled file from the class path.
        BufferedInputStream is = new BufferedInputStream(getClass().getResourceAsStream("TestClassFile.class"));
        ClassFile cf = new ClassFile();
        boolean read = cf.read(is);
        is.close();
        Assert.assertTrue(read);
        String className = thisClass.getName();
        int dotLoc = className.lastIndexOf('.');
        String packageName = className.substring(0, dotLoc);
        String cfClassName = cf.getClassName();
        Assert.assertEquals(packageName, cf.getPackageName());
        Assert.assertEquals(className, cfClassName);
        Assert.assertEquals(TypeInfo.ACC_PUBLIC, cf.getAccessLevel());
        String superName = thisClass.getSuperclass().getName();
        Assert.assertEquals(superName, cf.getSuperClassName());
        // Cloneable is the only declared interface, so index 0 on both sides must name it.
        String intrfName = thisClass.getInterfaces()[0].getName();
        String cfIntrfName = cf.getInterfaceName(0);
        Assert.assertEquals(intrfName, cfIntrfName);
        String fieldName = thisClass.getFields()[0].getName();
        FieldInfo field = cf.getField(0);
        String cfFieldName = field.getName();
        Assert.assertEquals(fieldName, cfFieldName);
        Assert.assertEquals(TypeInfo.ACC_PUBLIC, field.getAccessLevel());
        field = cf.getField(1);
        Assert.assertEquals(TypeInfo.ACC_PROTECTED, field.getAccessLevel());

        // The single declared constructor is expected as method 0 of the class file, with its one
        // String parameter.
        Constructor constr = thisClass.getDeclaredConstructors()[0];
        String constrName = constr.getName();
        MethodInfo method = cf.getMethod(0);
        String cfMethodName = method.getName();
        // Reflection names a constructor after its class, so this compares it with the parsed
        // class name.
        Assert.assertEquals(constrName, cfClassName);
        Assert.assertTrue(method.isConstructor());
        Assert.assertEquals(TypeInfo.ACC_PUBLIC, method.getAccessLevel());
        Assert.assertEquals(constr.getParameterTypes()[0].getName(), method.getParameterType(0));

        Method meth = getMethod("dummy1");
        String methodName = meth.getName();
        // The fixed indices assume methods appear in source order: constructor 0, suite 1, setUp
        // 2, testReadClassFile 3, dummy1 4, dummy2 5.
        method = cf.getMethod(4);
        cfMethodName = method.getName();
        Assert.assertEquals(methodName, cfMethodName);
        Assert.assertEquals(TypeInfo.ACC_PUBLIC, method.getAccessLevel());
        Assert.assertTrue(method.isStatic());
        // Class.getName gives "java.lang.String", the same dotted form that typeString produces.
        Assert.assertEquals((meth.getReturnType()).getName(), method.getReturnType());
        Assert.assertEquals(0, method.getNumParameters());
        Assert.assertEquals(0, method.getNumExceptions());

        meth = getMethod("dummy2");
        methodName = meth.getName();
        method = cf.getMethod(5);
        cfMethodName = method.getName();
        Assert.assertEquals(methodName, cfMethodName);
        Assert.assertEquals(TypeInfo.ACC_PROTECTED, method.getAccessLevel());
        Assert.assertTrue(! method.isStatic());
        Assert.assertEquals((meth.getReturnType()).getName(), method.getReturnType());
        // dummy2 takes (String, int) and declares two exceptions, which are checked in declared
        // order.
        Assert.assertEquals(2, method.getNumParameters());
        Assert.assertEquals(2, method.getNumExceptions());
        Assert.assertEquals((meth.getExceptionTypes()[0]).getName(), method.getExceptionType(0));
        Assert.assertEquals((meth.getExceptionTypes()[1]).getName(), method.getExceptionType(1));

    }

    public static String dummy1(){
        return null;
    }

    protected void dummy2(String a,int b) throws RuntimeException, ClassCastException{
    }

    /**
     * Linear scan of the declared methods. It returns the first match by name, or null when none
     * matches.
     */
    private Method getMethod(String name){
        Method methods[] = thisClass.getDeclaredMethods();
        for(int i=0;i<methods.length;i++){
            Method method = methods[i];
            if(method.getName().equals(name)){
                return method;
            }
        }
        return null;

    }

    /**
     * The class line shows no "synchronized" for the ACC_SUPER bit that every class file sets.
     */
    public void testDisplay() throws IOException{
        ClassFile cf = new ClassFile();
        Assert.assertTrue(cf.read(getClass().getResourceAsStream("TestClassFile.class")));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        cf.display(new PrintStream(bytes));
        String[] lines = bytes.toString().split("\n");
        Assert.assertEquals("package com.torrolix.classfile;", lines[0]);
        Assert.assertEquals("public class TestClassFile extends junit.framework.TestCase"
            + " implements java.lang.Cloneable {", lines[1]);
        // trim drops the indentation that display puts before member lines.
        Assert.assertEquals("public static java.lang.String[][] dummy1;", lines[2].trim());
        // The method line lies inside the class body, so its position must be past 0.
        Assert.assertTrue(bytes.toString().indexOf("protected void dummy2(java.lang.String, int)"
            + " throws java.lang.RuntimeException, java.lang.ClassCastException;") > 0);
        Assert.assertEquals("}", lines[lines.length - 1]);
    }

    /**
     * A numeric pool entry shows its value, not its tag.
     */
    public void testNumericConstants() throws IOException{
        // The four entries are written back to back with big-endian payloads (4, 4, 8 and 8
        // bytes). The successive reads share one stream, so each must consume exactly its own
        // bytes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(ConstantPoolInfo.CONSTANT_Integer);
        out.writeInt(42);
        out.writeByte(ConstantPoolInfo.CONSTANT_Float);
        out.writeFloat(1.5f);
        out.writeByte(ConstantPoolInfo.CONSTANT_Long);
        out.writeLong(-7);
        out.writeByte(ConstantPoolInfo.CONSTANT_Double);
        out.writeDouble(0.25);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        String[] values = {"42", "1.5", "-7", "0.25"};
        for(int i=0;i<values.length;i++){
            ConstantPoolInfo info = new ConstantPoolInfo();
            Assert.assertTrue(info.read(in));
            // toString must give the decimal value, e.g. 1.5f as "1.5" and the long -7 as "-7".
            Assert.assertEquals(values[i], info.toString());
        }
    }

    /**
     * A class in the default package has no package line.
     */
    public void testDisplayDefaultPackage() throws IOException{
        // Creating a temp file and then deleting it reserves a unique name, which is reused as a
        // directory.
        File dir = File.createTempFile("dumpclass", "");
        dir.delete();
        dir.mkdir();
        File source = new File(dir, "K.java");
        FileWriter writer = new FileWriter(source);
        writer.write("class K {}");
        writer.close();
        // The null arguments send compiler output to the standard streams, and 0 means success.
        // With no -d option, K.class lands beside K.java.
        int status = ToolProvider.getSystemJavaCompiler().run(null, null, null, source.getPath());
        Assert.assertEquals(0, status);
        ClassFile cf = new ClassFile();
        Assert.assertTrue(cf.read(new FileInputStream(new File(dir, "K.class"))));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        cf.display(new PrintStream(bytes));
        // K has no package and no access flags, so the output begins with the bare class line and
        // the implicit superclass java.lang.Object.
        Assert.assertTrue(bytes.toString().startsWith("class K extends java.lang.Object {"));
    }
}
