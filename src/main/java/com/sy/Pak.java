/*
 * Loads a whole resource pack into memory when constructed. ini_Data reads a 4-byte big-endian
 * header and then a body one tenth that size, and splits the body into parallel name and data
 * arrays. get_Index turns a slash-prefixed name into an index into those arrays, and get_Byte,
 * get_Image, get_String and is_have all use it. get_String also decodes the bytes with toUTF. If
 * the pack cannot be read, fileName stays null, and any lookup by a non-null name prints a message
 * and returns -1.
 */
package com.sy;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.URL;

public class Pak {

	private String Pak_Name;
	private String[] fileName;
	private byte[][] pakData;

	public Pak(String PackName) {

		ini_Data(PackName);
	}

	public String get_PakName( )
	{
		return Pak_Name;
	}
	private boolean ini_Data(String PakName) {
		boolean ok = true;
		Pak_Name = PakName;

		try {

			InputStream inS = URL.getResourceAsStream(PakName);

			byte header[] = new byte[4];

			new DataInputStream(inS).readFully(header);

			// Bytes are masked with 0xff before shifting, so a byte with its high bit set does not
			// sign-extend into the higher bytes.
			int totalSze = (header[0] & 0xff) << 24 | (header[1] & 0xff) << 16
					| (header[2] & 0xff) << 8 | header[3] & 0xff;

			// Integer division: a header of 1000 reads a 100-byte body, and 1005 also reads 100.
			byte body[] = new byte[totalSze / 10];

			new DataInputStream(inS).readFully(body);

			inS.close();
			ByteArrayInputStream bodyStream = new ByteArrayInputStream(body);

			DataInputStream din = new DataInputStream(bodyStream);

			// readUTF takes a two-byte length and then modified UTF-8, and readInt takes four
			// big-endian bytes, so each entry must be name, size, data in that order.
			int fileNum = din.readInt();
			pakData = new byte[fileNum][];
			fileName = new String[fileNum];

			for (int i = 0; i < fileNum; i++) {
				fileName[i] = din.readUTF();

				int dataLength = din.readInt();
				pakData[i] = new byte[dataLength];

				din.readFully(pakData[i]);

			}
			din.close();
			System.gc();
		} catch (Exception e) {
			// The constructor discards this flag, so a failed load is only visible through the
			// lookups.
			ok = false;
		}
		return ok;
	}

	public Image get_Image(String ImageName) {
		Image img = null;

		int index = get_Index(ImageName);
		if (index == -1)
			img = null;
		else
			try {
				// createImage throws IllegalArgumentException on undecodable data; the catch
				// leaves img null.
				img = Image.createImage(pakData[index], 0,
						pakData[index].length);

			} catch (Exception e) {
				e.printStackTrace();
			}

		return img;
	}

	public String get_String(String FileName) {
		String s = null;
		try {
			// For an unknown name bytes is null, so bytes.length throws, and the catch returns
			// null.
			byte[] bytes = get_Byte(FileName);
			s = toUTF(bytes, 0, bytes.length);
		} catch (Exception e) {

		}
		return s;
	}

	public byte[] get_Byte(String FileName) {

		int index = get_Index(FileName);


		return (index >= 0 && index < pakData.length) ? pakData[index] : null;
	}

	public boolean is_have(String fileName)
	{
		if(get_Index(fileName)>-1)
			return true;
		else return false;
	}
	private int get_Index(String FileName) {
		int i;
		if (FileName == null)
			i = -1;
		else
		if(fileName!=null)
		{
			for ( i= 0; i < fileName.length; i++) {
				// The caller's name needs a leading slash: a stored "ui/bg.png" matches only
				// "/ui/bg.png". If a name appears twice, the first entry wins.
				if (("/" + fileName[i]).equals(FileName)) {
					return i;
				}
			}
		}
		else
		{
			System.out.println("o(︶︿︶)o------>>" + Pak_Name+":名字有问题");
			return -1 ;
		}
		
		return -1;
	}

	private static String toUTF(byte[] serverData, int off, int len) {
		// Every char takes at least one byte, so len chars is already enough room.
		char[] infoStr = new char[len * 2];
		int i = 0;
		int charCount = 0;
		while (i < len) {
			char ch ;
			try {
				// A set 0x80 bit marks a multi-byte lead, and 0x20 picks three bytes over two. For
				// example, C3 A9 gives (0x03<<6)+0x29 = 0xE9.
				if ((serverData[i + off] & 0x80) != 0) {
					if ((serverData[i + off] & 0x20) != 0) {
						ch = (char) ((serverData[i + off] & 0xF) << 12);
						ch += (char) ((serverData[i + 1 + off] & 0x3F) << 6);
						ch += (char) (serverData[i + 2 + off] & 0x3F);
						i += 3;
					} else {
						ch = (char) ((serverData[i + off] & 0x1F) << 6);
						ch += (char) (serverData[i + 1 + off] & 0x3F);
						i += 2;
					}
				} else {
					ch = (char) (serverData[i + off]);
					i++;
				}
				infoStr[charCount++] = ch;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The result starts at index 1, so the first char is dropped. With nothing decoded the
		// length is -1, the constructor throws, and get_String returns null.
		return new String(infoStr, 1, charCount - 1);
	}
}
