/*
 * Command-line tool that parses the class file named by the first argument, with debug on, and
 * prints its declaration listing. It waits for a key press after printing or after a failed parse.
 */
package com.torrolix.classfile;

import java.io.FileInputStream;
import java.io.IOException;

public class dumpclass{
    public static void main(String[] args){
        ClassFile cf = new ClassFile();
        cf.debug = true;

        FileInputStream fis;
        try{
            fis = new FileInputStream(args[0]);
        }catch(IOException e){
            System.err.println(e.getMessage());
            fis = null;
        }
        try{
            if(!cf.read(fis)){
                System.out.println("Couldn't load "+args[0]+", press a key.");
                System.in.read();
                throw new Exception("File not parsed.");
            }
            cf.display(System.out);
            System.in.read();
        }catch(Exception e){
            System.err.println(e);
            // Any failure, including an unparsed file, is printed and ends the process with status
            // 1.
            System.exit(1);
        }
    }
}
