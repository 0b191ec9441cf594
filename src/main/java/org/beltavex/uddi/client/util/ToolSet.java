/*
 * Static helpers for windows and files: centre a component on screen, copy a file or folder tree,
 * pack a file or folder into a zip or jar, delete a tree and make a directory. Zip and jar share
 * one naming scheme: the source's parent path plus separator is cut from each file path to form
 * the entry name, so entries start with the source's own name, and backslashes become forward
 * slashes. Most methods catch exceptions and print them to standard output instead of throwing;
 * copy, zip and jar report success as a boolean.
 */
package org.beltavex.uddi.client.util;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * <p>Title: ACT UDDI Java Client</p>
 */
public class ToolSet
{

  /**将源组件显示在屏幕中间
   * @param source java.awt.Component
   */
  public static void SetCenter(java.awt.Component source)
  {
    // Size is clamped to the screen so the offsets never go negative; a 380x180 dialog on a
    // 1024x768 screen lands at (322, 294).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension sourceSize=source.getSize();
    if (sourceSize.height > screenSize.height)
    {
        sourceSize.height= screenSize.height;
    }
    if (sourceSize.width > screenSize.width)
    {
        sourceSize.width = screenSize.width;
    }
    source.setLocation((screenSize.width - sourceSize.width) / 2, (screenSize.height - sourceSize.height) / 2);
  }
  public static boolean copy(String from, String to)
  {
    File fromFile = new File(from);
    File toFile = new File(to);
    FileInputStream fis = null;
    FileOutputStream fos = null;
    try
    {
      // The target is overwritten; data moves in 4 KB chunks until read returns -1.
      fis = new FileInputStream(fromFile);
      fos = new FileOutputStream(toFile);
      byte[] buf = new byte[4096];
      int bytesRead;
      while ((bytesRead = fis.read(buf)) != -1)
        fos.write(buf, 0, bytesRead);
      fos.flush();
      fos.close();
      fis.close();
      return true;
    }
    catch (Exception e)
    {
      // On any failure whichever streams were opened are closed, close errors are ignored and
      // false is returned.
      System.out.println("[ToolSet:copy]"+e.toString());
      try
      {
        if (fis != null) fis.close();
        if (fos != null) fos.close();
      }
      catch (IOException ex)
      {
      }
      return false;
    }
  }
  public static void copyFolder(String fromFolder, String toFolder)
  {
    try
    {
      File fromFile = new File(fromFolder);
      // Backslashes are turned into slashes first so lastIndexOf("/") finds the last segment on
      // either separator style; C:\a\data gives "data", so the copy goes to toFolder/data.
      String rootParent = ToolSet.replaceEscapeChar(fromFile.getAbsolutePath());
      rootParent = rootParent.substring(rootParent.lastIndexOf("/") + 1, rootParent.length());
      // mkdir creates only the last level, so toFolder itself must already exist.
      ToolSet.makeDirectory(toFolder + "/" + rootParent);
      File[] files = fromFile.listFiles();
      // If fromFolder is not a directory, listFiles yields null and the resulting exception is
      // caught and printed.
      for (int i = 0; i < files.length; i++)
      {
        File file=files[i];
        if (file.isDirectory())
          ToolSet.copyFolder(file.getAbsolutePath(), toFolder+"/"+rootParent);
        else
          ToolSet.copy(file.getAbsolutePath(), (toFolder+"/"+rootParent+"/"+file.getName()));
      }
    }
    catch (Exception ex)
    {
      System.out.println("[ToolSet:copyFolder]"+ex.toString());
    }
  }

  /**
   * 把fileOrFolderPathToBeZip下的所有文件zip到outputFilename
   * @param fileOrFolderPathToBeZip String
   * @param outputFilename String
   * @return boolean
   */
  public static boolean zip(String fileOrFolderPathToBeZip, String outputFilename)
  {
    try
    {
      File source=new File(fileOrFolderPathToBeZip);
      String rootPath=source.getParent();
      FileOutputStream fos = new FileOutputStream(outputFilename);
      ZipOutputStream zos = new ZipOutputStream(fos);
      // For source /tmp/out/docs the prefix is "/tmp/out/", so file /tmp/out/docs/a.txt becomes
      // entry "docs/a.txt"; a bare name with no parent gives an empty prefix.
      String ParentPath=rootPath==null ? "" : rootPath+File.separator;
      // addToZip catches its own IOExceptions, so a file that fails is skipped and zip still
      // returns true.
      ToolSet.addToZip(zos, fileOrFolderPathToBeZip, ParentPath);
      zos.flush();
      zos.close();
      fos.close();
      return true;
    }
    catch (Exception ex)
    {
      System.out.println("[ToolSet:zip]"+ex.toString());
      return false;
    }
  }
  private static void addToZip(ZipOutputStream zos, String fileOrFolderPathToBeZip,String ParentPath)
  {
    try
    {
      File fd = new File(fileOrFolderPathToBeZip);
      // Paths that exist as neither a file nor a directory are passed over silently.
      if (fd.exists() && fd.isFile())
      {
        FileInputStream fis = new FileInputStream(fd);
        BufferedInputStream bis = new BufferedInputStream(fis);
        String path=fd.getPath();
        // Cutting by prefix length works because every path here is built from the source path by
        // the recursion, so each one starts with ParentPath.
        String entrypath=path.substring(ParentPath.length(),path.length());
        entrypath=ToolSet.replaceEscapeChar(entrypath);
        ZipEntry fileEntry = new ZipEntry(entrypath);
        zos.putNextEntry(fileEntry);
        byte[] data = new byte[1024];
        int byteCount;
        while ((byteCount = bis.read(data, 0, 1024)) > -1)
          zos.write(data, 0, byteCount);
        bis.close();
      }
      else if (fd.exists() && fd.isDirectory())
      {
        File[] fileList = fd.listFiles();
        int len = fileList.length;
        for (int i=0;i<len;i++)
          addToZip(zos, fileList[i].getPath(),ParentPath);
      }
    }
    catch (IOException ex)
    {
      System.out.println("[ToolSet:addToZip]"+ex.toString());
    }
  }

  /**
   * Same naming and recursion as zip, but writes a JarOutputStream with no manifest and prints
   * each entry name.
   */
  public static boolean jar(String fileOrFolderPathToBeZip, String outputFilename)
  {
    try
    {
      File source=new File(fileOrFolderPathToBeZip);
      String rootPath=source.getParent();
      FileOutputStream fos = new FileOutputStream(outputFilename);
      JarOutputStream jos = new JarOutputStream(fos);
      String ParentPath=rootPath==null ? "" : rootPath+File.separator;
      ToolSet.addToJar(jos, fileOrFolderPathToBeZip, ParentPath);
      jos.flush();
      jos.close();
      return true;
    }
    catch (Exception ex)
    {
      System.out.println("[ToolSet:jar]"+ex.toString());
      return false;
    }
  }

  /**
   * 把路径中的反斜杠全部替换为/
   * @param x String
   * @return String
   */
  public static String replaceEscapeChar(String x)
  {
    // Replaces the first backslash and recurses on the result: "a\b\c" becomes "a/b\c" and then
    // "a/b/c", one call per backslash.
    int index=x.indexOf("\\");
    if(index!=-1)
    {
      String front=x.substring(0,index);
      String end=x.substring(index+1,x.length());
      x=front+"/"+end;
      x=ToolSet.replaceEscapeChar(x);
      return x;
    }
    else
      return x;
  }
  private static void addToJar(JarOutputStream jos,String fileOrFolderPathToBeZip,String ParentPath)
  {
    try
    {
      File fd = new File(fileOrFolderPathToBeZip);
      if (fd.exists() && fd.isFile())
      {
        FileInputStream fis = new FileInputStream(fd);
        BufferedInputStream bis = new BufferedInputStream(fis);
        String path=fd.getPath();
        String entrypath=path.substring(ParentPath.length(),path.length());
        entrypath=ToolSet.replaceEscapeChar(entrypath);
        JarEntry fileEntry = new JarEntry(entrypath);
        System.out.println("[Add to Jar]--"+fileEntry.getName());
        jos.putNextEntry(fileEntry);
        byte[] data = new byte[1024];
        int byteCount;
        while ((byteCount = bis.read(data, 0, 1024)) > -1)
          jos.write(data, 0, byteCount);
        bis.close();
      }
      else if (fd.exists() && fd.isDirectory())
      {
        File[] fileList = fd.listFiles();
        int len = fileList.length;
        for (int i=0;i<len;i++)
          addToJar(jos, fileList[i].getPath(),ParentPath);
      }
    }
    catch (Exception e)
    {
      System.out.println("[ToolSet:addtoJar]"+e.toString());
    }
  }

  public static void clearDirectory(String Directory)
  {
    try
    {
      File delfile = new File(Directory);
      if(delfile.exists())
      {
        if(delfile.isDirectory())
        {
          File[] files=delfile.listFiles();
          for(int i=0,l=files.length;i<l;i++)
          {
            // Children are deleted first because File.delete does not remove a directory that
            // still has entries.
            clearDirectory(files[i].getAbsolutePath());
          }
          delfile.delete();
        }
        else
        {
          delfile.delete();
        }
      }
    }
    catch (Exception e)
    {
      System.out.println("[ToolSet:ClearDirectory]"+e.toString());
    }
  }
  public static void makeDirectory(String Directory)
  {
    File dir = new File(Directory);
    // Creates only the last path level; the boolean result is ignored, so an existing directory or
    // missing parent passes silently.
    dir.mkdir();
  }

}
