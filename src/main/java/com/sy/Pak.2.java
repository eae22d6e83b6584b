/*
 * Loads a packed resource from the classpath once, in the constructor, and then serves its entries
 * by name. ini_Data reads a big-endian header, then a block of name, size and data records, which
 * it keeps in two parallel arrays under the same index. get_Image, get_String, get_Byte and
 * is_have all find an entry through get_Index, then decode or return its bytes.
 */
package com.sy;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class Pak {
	private String Pak_Name;
	private String[] fileName;
	private byte[][] pakData;
	public Pak(String PackName){
		ini_Data(PackName);
	}
	public String get_PakName(){
		return this.Pak_Name;
	}
	//初始化数据
	private boolean ini_Data(String PakName){
		// The name is stored before anything is read, so get_Index can still print it in its error
		// message if loading fails.
		this.Pak_Name=PakName;
	    try{
	      InputStream inS = "".getClass().getResourceAsStream(PakName);
	      byte[] b1 = new byte[4];
	      new DataInputStream(inS).readFully(b1);
	      // Joins the four header bytes big-endian, so for example 00 00 01 F4 gives 500.
	      int totalSze = (b1[0] & 0xff) << 24
	       | (b1[1] & 0xff) << 16
	       | (b1[2] & 0xff) << 8
	       | (b1[3] & 0xff);
	      byte[] bb = new byte[(int)(totalSze/10)];
	      new DataInputStream(inS).readFully(bb);
	      inS.close();
	      ByteArrayInputStream bin = new ByteArrayInputStream(bb);       
	      DataInputStream din = new DataInputStream(bin);
	      // The block holds a count, then for each entry a readUTF name, a readInt size and that
	      // many bytes. Entry i's name and data share index i.
	      int fileNum = din.readInt();           //文件数量
	      
	      pakData = new byte[fileNum][];         //数据存在类对象中
	      fileName = new String[fileNum];
	      for(int i=0;i<fileNum;i++){
	       fileName[i] = din.readUTF();         //文件名
	       int a = din.readInt();               //文件大小
	       pakData[i] = new byte[a];
	       din.readFully(pakData[i]);           //文件数据
	      }
	      din.close();
	      System.gc();
	      return true; 
	    }catch(Exception e){
	    	return false;
	    }
 }
 
 
	//读出图片----------------------------------------------------
	 public Image get_Image(String ImageName){  
	    Image img = null;
	    int index = get_Index(ImageName);
	    if(index==-1){
	    	return null;
	    } 
	    try {
	    	img = Image.createImage(pakData[index], 0,
	    	pakData[index].length);
	    	} 
	    	catch (Exception e) {
	    	e.printStackTrace();
	    	}
	    	return img;
	   }
	//读出图片结束-----------------------------------------------
	 
	//读出文件String字符串
	public String get_String(String FileName){
		String ss2 = null;
		try {
			byte[] s = this.get_Byte(FileName);
			ss2 = toUTF(s, 0, s.length);
		} catch (Exception ex) {
		    return null;
		}
		return ss2;
	}
	//读出文件byte
	public byte[] get_Byte(String FileName){
		int index = get_Index(FileName);
		if(index>=0&&index<pakData.length){
		   	return pakData[index];
		}else{
			return null;
		}	
	}
	//配置里查找指定文件
	public boolean is_have(String fileName){
		if(this.get_Index(fileName)>-1){
			return true;
		}
		return false;
	}
	/**
	 * Scans in order and returns the first match. Stored names carry no leading slash, so a caller
	 * must pass "/a.png" to find the entry "a.png". A null name, or a pack whose names were never
	 * read, gives -1.
	 */
	private  int get_Index(String FileName){
	if(FileName==null){
		return -1;
	}
    if(this.fileName==null){       //配置文件没有读入
    	System.out.println("o(︶︿︶)o------>>"+this.Pak_Name+":名字有问题");
		return -1;
	}
	int index = -1;
	for(int i=0;i<fileName.length;i++){
		if( (("/"+fileName[i])).equals(FileName)){
		   index=i;
		   break;	
		}
	  }
	return index;
	}
	//转换
    private static String toUTF(byte[] serverData,int off,int len) {
	 // The lead byte picks the width. With bit 0x80 clear it is one byte; with 0x80 and 0x20 set
	 // it is three bytes; with 0x80 alone it is two. Each following byte adds its low six bits.
	 char[] infoStr = new char[len*2];
	 int i=0;
	 int charCount=0;
	 char ch1;
	 while(i<len){
	 try {
	 if((serverData[i+off]&0x80)!=0){   
	 if((serverData[i+off]&0x20)!=0){      
	 ch1=(char)((serverData[i+off]&0x0f)<<12);
	 ch1+=(char)((serverData[i+1+off]&0x3f)<<6);
	 ch1+=(serverData[i+2+off]&0x3f);
	 i+=3;
	 } else{//2    	
	 ch1=(char)((serverData[i+off]&0x1f)<<6);
	 ch1+=(serverData[i+1+off]&0x3f);
	 i+=2;
	 }
	 } else {//1    	
	 ch1=(char)((serverData[i+off]));
	 i+=1;
	 }
	 infoStr[charCount++] = ch1;
	 } catch (Exception ex) {
	 ex.printStackTrace();
	 }
	  }
	  // The first decoded character is left out, so decoded characters X, a, b give "ab".
	  return new String(infoStr,1,charCount-1);
  	 }
}
