/*
 * Parses one table entry taken from a Pak into a block of fixed-width numbers plus a list of
 * strings split at '^'. The header gives the column count, the row count, each column's byte
 * width, a per-column position table and the columns that hold strings. Rows are stored back to
 * back, each DataLength bytes long. get_Byte, get_Short and get_Int locate a value through
 * get_Length and decode it big-endian, while get_Str reads from strContent by row and
 * string-column position.
 */
package com.sy;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

//--------xls数据类-----------------
public class XlsData {
	private String fileName;
    public short totalRow;
	private byte[] xlsdata; //有数据的字段全部是大端
	/**
	 * Row stride in bytes: the sum of all column widths, so widths 1, 2, 4 give 7. It is kept in a
	 * byte.
	 */
	private byte DataLength;
	private byte totalLine;
	private byte strLine;   //字符串列数
	private byte[] dataType;
	private byte[] num1;
	private byte[] num2;
	private String[] strContent; //所有字符串内容,分隔字符为'^'
	
	public XlsData(String name,Pak m){
		try{
			this.fileName=name;
			byte[] dat = m.get_Byte(fileName);
			ByteArrayInputStream ss = new ByteArrayInputStream(dat);
			DataInputStream in = new DataInputStream(ss);
			totalLine = in.readByte();
			totalRow = in.readShort();  
			dataType = new byte[totalLine];
			in.read(dataType, 0, totalLine);  //各列数据类型
			strLine = in.readByte();//字符串数量

			num1 = new byte[totalLine];
			in.read(num1, 0, totalLine);
			num2 = new byte[strLine];
			in.read(num2, 0, strLine);  //字符串所在的列

			// ---数据解析-//////////////////////////////////////////////
			for (int i = 0; i < dataType.length; i++) {
				DataLength += dataType[i];
			}
			// Row r starts at r*DataLength in this block.
			xlsdata = new byte[DataLength * totalRow];
			in.read(xlsdata, 0, DataLength * totalRow);

			String ss2 = in.readUTF();  //字符串
			strContent = get_ScriptStr(ss2, '^');  //此处分隔字符串^
			in.close();
			ss.close();
			in = null;
			ss = null;
		}catch(IOException e){
			System.out.println("数据有问题:"+name);
			e.printStackTrace();
		}
	}
	//--Data
	public String get_Str(int row,int line){    //字符串
		if(row>(this.totalRow-1)){
			System.out.println(fileName+"没有"+row+"行");
			return "";
		}
		if(line<(strLine+num1.length)){
			for(int i=0;i<strLine;i++){
				if(this.num2[i]==line){
					// Strings are kept row by row, strLine per row. With num2 {3,5} and strLine 2,
					// row 2 column 5 reads strContent[1+2*2], which is strContent[5].
					return strContent[i+row*strLine];
				}
			}
		}
		return row+"行"+line+"列(非String类型吧！)";
		}
	public byte get_Byte(int row,int line){           //字节
		int datenum = get_Length(row, line, 1);
		if(row>(this.totalRow-1)) return 0;
		return this.xlsdata[datenum];
	}
	 public short get_Short(int row,int line){        //short
		int datenum = get_Length(row, line, 2);
		if(row>(this.totalRow-1)) return 0;
		byte a = this.xlsdata[datenum];
		byte b = this.xlsdata[datenum+1];
		// For example a=0x01 and b=0xFF give 511. Masking b stops its sign bit from spreading into
		// the high byte.
		short c = (short)(( a << 8 ) | ( b & 0xff ));
		return c;
	 }
	public int get_Int(int row,int line){
		int datenum = get_Length(row, line, 4);
		if(row>(this.totalRow-1)) return 0;
		byte a1 = this.xlsdata[datenum];
		byte b2 = this.xlsdata[datenum+1];
		byte c = this.xlsdata[datenum+2];
		byte d = this.xlsdata[datenum+3];
		return ( 0xff &a1) << 24 |  (0xff & b2) << 16 | (0xff &c) << 8 | 0xff & d;
	}
        private int get_Length(int row, int line,int type) { //输入检查--一条有数据的记录
    	String[] dType  = new String[]{"Byte","Short","Int"};
    	if(row>(this.totalRow-1)){
    		System.out.println(this.fileName+"没有"+row+"行");
    		return 0;
    	}
    	byte a = 0;
    	for(int i=0;i<line;i++){  //定位
    		if(num1[i]==line){
    		    if(this.dataType[i]  ==  type&&i<=totalLine){//           (类型)
    			  break;
    		    }else{
    			// type/2 turns the widths 1, 2, 4 into indexes 0, 1, 2 of dType for the message.
    			System.out.println(this.fileName+"::"+row+"行"+line+"列,数据类型不是-"+dType[type/2]+"-！！");
    			return 0;
    		    }
    		}else {
    			a += this.dataType[i];         //大小
    		}
    	}                                     //占用的大小               当前位置前
    	int datenum = a +row*this.DataLength;
    	return datenum; 
    }
	/**
	 * Each piece ends at a separator, and text after the last separator is not kept, so "a^b^"
	 * gives {"a","b"}.
	 */
	private static String[] get_ScriptStr(String s,char obj) {
		int begin=0;
		int end=0;
		Vector vS=new Vector();
		for(int i=0;i<s.length();i++){
			i=s.indexOf(obj,i);
			if(s.charAt(i) == (obj)){  //结束
				end = i;
				String st = s.substring(begin, end);
				vS.addElement(st);
				begin = i;               //位置后推
				if(s.charAt(i) == (obj)){//跳过分隔符
					begin++;
				}
			}
		}
		String[] strs = new String[vS.size()];
		    for(int i=0;i<vS.size();i++){
			strs[i] = (String)vS.elementAt(i);
		}
		return strs;
	}
	}
