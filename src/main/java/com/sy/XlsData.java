/*
 * Parses a binary table fetched by name from a Pak and serves typed cell lookups. The header gives
 * the column count, the row count, each column's byte width, the string-column count and two lists
 * of column numbers. The fixed-width numeric bytes follow row by row, then one UTF string whose
 * '^'-separated pieces are the string cells. get_Byte, get_Short and get_Int find a cell's byte
 * offset through get_Length, while get_Str indexes the split strings.
 */
package com.sy;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class XlsData
{
	private String fileName;
	private byte [] xlsdata;
	private byte totalLine;
	public short totalRow;
	private byte [] dataType;
	private String []strContent;
	private byte []num1;//每一列的列号
	private byte []num2;//字符串列的列号
	private byte strLine;
	private byte DataLength;
	
	public XlsData(String name,Pak pak)
	{
		try
		{
			fileName=name;
			byte[] dat;
			dat=pak.get_Byte(fileName);
			ByteArrayInputStream byteStream = new ByteArrayInputStream(dat);
			DataInputStream in = new DataInputStream(byteStream);	
			totalLine=in.readByte();
			totalRow=in.readShort();
			dataType=new byte[totalLine];
			in.read(dataType, 0, totalLine);
			strLine=in.readByte();
			num1=new byte[totalLine];
			in.read(num1, 0, totalLine);
			num2=new byte[strLine];
			in.read(num2,0,strLine);
			// DataLength is the byte width of one row: column widths 1, 2 and 4 give 7, so a
			// 10-row table reads 70 numeric bytes.
			for(int i=0;i<dataType.length;i++)
			{
				DataLength+=dataType[i];
			}
			xlsdata=new byte [DataLength*totalRow];
			in.read(xlsdata, 0, DataLength*totalRow);
			strContent=get_ScriptStr(in.readUTF(), '^');
			in.close();
			byteStream.close();
		}
		catch (IOException ex)
		{
			System.out.println("数据有问题:"+name);
			ex.printStackTrace();
			
		}
	}
	/**
	 * Returns "" for a row past the end, and a fallback message when line matches no string column
	 * number in num2.
	 */
	public String get_Str(int row,int line)
	{
		if(row>totalRow-1)
		{
			System.out.println(fileName+"没有"+row+"行");
			return "";
		}
		else
		{
			if(line<strLine+num1.length)
			{
				for(int i=0;i<strLine;i++)
				{
					if(num2[i]==line)
					{
						// String cells are stored row by row, strLine per row: with 3 string
						// columns, row 2's second one is strContent[3*2+1], which is
						// strContent[7].
						return  strContent[strLine*row+i];
					}
				}
			}
			return row+"行"+line+"列(非String类型吧！)";
		}
	}
	public byte get_Byte(int row,int line)
	{
		int datenum=get_Length(row,line,1);
		if(row>totalRow-1) return 0;
		return  xlsdata[datenum];
	}
	public short get_Short(int row,int line)
	{
		int datenum=get_Length(row,line,2);
		if(row>totalRow-1) return 0;
		byte high=xlsdata[datenum];
		byte low=xlsdata[datenum+1];
		// Big-endian: the high byte keeps its sign and the low byte is masked, so bytes 0x01,0xFF
		// give 511.
		return (short)((high<<8)|(low&0xff));
	}
	public int get_Int(int row,int line)
	{
		int datenum=get_Length(row,line,4);
		if(row>totalRow-1) return 0;
		byte byte0=xlsdata[datenum];
		byte byte1=xlsdata[datenum+1];
		byte byte2=xlsdata[datenum+2];
		byte byte3=xlsdata[datenum+3];
		// Big-endian four-byte value, each byte masked so that only the top byte sets the sign.
		return ((byte0& 0xFF) << 24) | ((byte1& 0xFF) << 16)| ((byte2& 0xFF) << 8) | (byte3& 0xFF);
	}
	/**
	 * Adds the widths of columns before index line, stopping at a column whose number in num1
	 * equals line, then adds the row start. With widths 1 and 2 before it, row 3 of a 7-byte row
	 * gives 3+21=24. A width that differs from type yields offset 0.
	 */
	private int get_Length(int row,int line,int type)
	{
		String[] dType={"Byte","Short","Int"};
		if(row>totalRow-1)
		{
			System.out.println(fileName+"没有"+row+"行");
			return 0;
		}
		else
		{
			byte leng=0;
			for(int i=0;i<line;i++)
			{
				if(num1[i]!=line)
				{
					leng+=dataType[i];
				}
				else 
				{
					if(dataType[i]!=type||i>totalLine)
					{
						// type/2 maps the widths 1, 2 and 4 to dType indexes 0, 1 and 2.
						System.out.println(fileName+"::"+row+"行"+line+"列,数据类型不是-"+dType[type/2]+"-！！");
						return 0;
					}
					else break;
				}
			}
			return leng+DataLength*row;
		}
	}
	/**
	 * Collects the text between separators; a string ending with the separator, such as "a^b^",
	 * yields {"a","b"}.
	 */
	private static String[] get_ScriptStr(String s,char separator)
	{
		int begin=0;
		Vector vS = new Vector();
		for(int i=0;i<s.length();i++)
	    {
	    	i=s.indexOf(separator,i);
	    	if(s.charAt(i)==separator)
	    	{
	    		String st=s.substring(begin,i);
	    		vS.addElement(st);
	    		begin=i;
	    		if(s.charAt(i)==separator)
	    		{
	    			begin++;
	    		}
	    	}
	    }  
		// 将集合转换为字符串数组
        String[] strs = new String[vS.size()];
        for (int i = 0; i < vS.size(); i++) {
            String nextItem = (String) vS.elementAt(i);
            strs[i] = nextItem;
        }
        return strs;
	}
}
