package com.sy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class AGame extends Canvas implements Runnable {
   
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_LARGE);
	
	
	public static int HeroFireIndex;
	public static int fireStrength;
    public static int playerCount;
    
    public static int HeroTotalBlood;

    public int HeroGold = 0;                                  //携带金币
    
    //英雄的武器强化
    public int weaponCount;
    //英雄的刺青强化
    public int skiletCount;
    //英雄的装甲强化
    public int defenseCount;
    //英雄的血包强化
    public int bloodCount;
    
    //英雄所能打的关卡
   public int levelthrough = 0;
   
   public int strength=10;
   public int aoeStrength=50;
 public int bangStrength=100;
 public  static int defense=0;
    private static final int [] ChatColor;
    
    public static Image[] rect;
    public static int gameW;			// 屏幕宽度
	public static int gameH;			// 屏幕高度
	private static Random r;
  
   public boolean CanUsePlayer2;
   
   public boolean isActive = false;
   
   public int[] proNum;

    public static void draw_Num0(Graphics g, Image img, int nums, int x, int y, int total) {
		int num = Math.abs(nums);
		if(img == null)
			return;

		int offX = 0;
		String Str = String.valueOf(num);
		int ftW = img.getWidth() / total;
		
		int i;
		for (i = 0; i < Str.length(); i++) {
			// The hash of a one-character string equals its char code, so '0' gives 48. '*' (42)
			// is moved to 58, the slot after '9', so it uses frame 10.
			int asc = (int)Str.substring(i, i + 1).hashCode();
			int x1 = i * ftW + x;
			int y1 = y;
			if (asc == 42) {
				asc = 58;
			}
			
			asc -= 48;
			g.setClip(x1 - offX, y1, ftW, img.getHeight());
			// Shifting the strip left by asc frames shows only that frame inside the clip. For
			// "35" with ftW 8, the digit 3 is drawn at x - 24.
			g.drawImage(img, x1 - asc * ftW - offX, y1, 0);
		}

		g.setClip(0, 0, gameW, gameH);
    }
    
    public static String[] get_Strings(String str, int width) 
	{ 
	   return AGame.get_String3(str, width, '\n'); 
	}
    
    public static String[] get_String3(String str, int width, char j)
     {
     	String[] strs;
     	int begin=0,now_width=0,now_dn=0;
     	int i;
     	Vector vS=new Vector();
     	
         // Appending the separator makes the loop flush the last piece. A width of 0 splits only
         // on the separator.
         String s=str+j;
         for(i=0;i<s.length();i++)
         {
         	if(width!=0)
         		now_width+=font.charWidth(s.charAt(i));
         	// When the width overflows, the overflowing character starts the next line. A
         	// separator is dropped from the output.
         	if((s.charAt(i)==j)||(now_width>width))
         	{
         		vS.addElement(new String(s.substring(begin,i)));
         		begin=i;
         		if(s.charAt(i)==j)
         			begin++;
         		now_width=0;now_dn++;
         	}
         }
         
         strs=new String[vS.size()];
         for(i=0;i<vS.size();i++)
         	strs[i]=(String)vS.elementAt(i);
         	
         return strs;
     } 
    
    //把设备按键码转换为游戏使用的按键码
    public int transKey(int n)
	{
		int key = n;
		switch (n)
   	 	{
   	 		case 0:
   	 		case 23:
   	 		case 66:
   	  		{
   	  			key = 5;
   	  			break;
   	  		}
   	 		case 4:
   	 		case 7:
   	  		{
   	  			key = 7;
   	  			break;
   	  		}
   	 		case 8:
   	  		{
   	  			key = 49;
   	  			break;
   	  		}
   	 		case 9:
   	  		{
   	  			key = 50;
   	  			break;
   	  		}
   	 		case 10:
   	  		{
   	  			key = 51;
   	  			break;
   	  		}
   	 		case 11:
   	  		{
   	  			key = 52;
   	  			break;
   	  		}
   	 		case 12:
   	  		{
   	  			key = 53;
   	  			break;
   	  		}
   			case 19:
   			{
   				key = 1;
   	 			break;
    	 	}
   			case 20:
   			{
   				key = 2;
   	 			break;
    	 	}
   			case 21:
   			{
   				key = 3;
   	 			break;
    	 	}
   			case 22:
   			{
   				key = 4;
	 			break;
   	 		}
   			// Codes not listed are returned unchanged.
   			default:
   				break;
   	 	}
		return key;
	}

    //文字带边框的显示方式
  	public void drawColorString(Graphics g, String s, int startX, int startY, int anchor, int color1, int color2) {
  		// The outline is eight copies in color1 offset by one pixel. The text is then drawn on top
  		// in color2, so this order must stay.
  		g.setColor(color1);
  		g.drawString(s, startX - 1, startY, anchor);
  		g.drawString(s, startX + 1, startY, anchor);
  		g.drawString(s, startX, startY - 1, anchor);
  		g.drawString(s, startX, startY + 1, anchor);
  		g.drawString(s, startX - 1, startY - 1, anchor);
  		g.drawString(s, startX + 1, startY - 1, anchor);
  		g.drawString(s, startX - 1, startY + 1, anchor);
  		g.drawString(s, startX + 1, startY + 1, anchor);
  		g.setColor(color2);
  		g.drawString(s, startX, startY, anchor);
  	}
    
  
    public static void drawImageRect(Graphics g, int rx, int ry, int rw, int rh){
		
		
		// Nine-slice frame from rect[0..8], with rect[4] tiled as the fill and the others as edges
		// and corners. The fill clip is inset 5 pixels so the tiles stay inside the border.
		g.setClip(rx + 5, ry + 5, rw - 10, rh - 10);
		int tw = rect[0].getWidth(), th = rect[0].getHeight(), i, j;
		for(i = 0; i < rw / tw + 1; i ++){
			for(j = 0; j < rh / th + 1; j ++)
				g.drawImage(rect[4], rect[0].getWidth() * i + rx, rect[0].getHeight() * j + ry, Graphics.TOP | Graphics.LEFT);
		}
		
		g.setClip(rx - 3, ry, rw - 4, rh);
		for(i = 0; i < rw / tw + 1; i ++){
			g.drawImage(rect[1], tw * i + rx + 4, ry, 0);
			g.drawImage(rect[7], tw * i + rx + 4, ry + rh - tw, 0);
		}
		
		g.setClip(rx, ry + 3, rw, rh - 6);
		for(i = 0; i < rh / tw + 1; i ++){
			g.drawImage(rect[3], rx, tw * i + ry, 0);
			g.drawImage(rect[5], rx + rw - tw, tw * i + ry, 0);
		}
		
		// Corners are drawn last with the full clip so they sit on top of the edge tiles.
		g.setClip(0, 0, gameW, gameH);
		g.drawImage(rect[0], rx, ry, 0);
		g.drawImage(rect[2], rx + rw - tw, ry, 0);
		g.drawImage(rect[6], rx, ry + rh - tw, 0);
		g.drawImage(rect[8], rx + rw - tw, ry + rh - tw, 0);
		g.setClip(0, 0, gameW, gameH);
		
	}
   
  
  public static Image[] loadTiles(Image image, int fw, int fh) {
    Image[] frames;
    // A null image gives null frames, not an empty array.
    if (image == null) {
      frames = null;
    } else {
      // Frames are cut row-major and partial tiles at the edges are dropped. For a 64x32 image
      // with 16x16 tiles, this gives 8 frames, and frame 5 starts at (16,16).
      int xCount = image.getWidth() / fw;
      int yCount = image.getHeight() / fh;
      int frameCount = xCount * yCount;
      frames = new Image[frameCount];
      for (int i = 0; i < frameCount; i++) {
        // 创建单个图片
        frames[i] = Image.createImage(image, (i % xCount) * fw, (i / xCount) * fh, 
                                      fw, fh, 0);
      }
    }
    return frames;
  }
  
  public static Image GetImage(String file) {
     Image img = null;
     try {
       img = Image.createImage(file);
       } catch (IOException ex) {
         ex.printStackTrace();
         System.out.println("加载----->> " + file + " <<--------"+"失败");
       }
	return img;
	
  }


	public static int get_Random (int m, int n) {
		if(r == null)	r = new Random();
		// The shift keeps the value non-negative before the modulo, so the result lies in [m, n].
		// For example, (2, 5) gives 2 to 5.
		return ((r.nextInt() >>> 1) % (n - m + 1)) + m;
	}
  private void jbInit() throws Exception {
  }
	
  public static String[] splitStr(String[] str, int w){
		Vector tAbout = new Vector();
		int k;
				
		for(k = 0; k < str.length; k ++){
			// Lines that already fit within w are kept whole.
			if(font.stringWidth(str[k]) > w){
				String tt[] = getStrArr(str[k], w, font);
				int j;
				for(j = 0; j < tt.length; j ++)
					tAbout.addElement(tt[j]);
			}
			else
				tAbout.addElement(str[k]);
		}
				
		String[] info1 = new String[tAbout.size()];
		tAbout.copyInto(info1);
		return info1;
	}
	
	public static String[] getStrArr(String strMsg, int width, Font fnt)
	{
		if (strMsg == null)
		{
			return null;
		}

		Vector temp = new Vector();
		int iLen = strMsg.length();
		int iLineWidth = 0;
		int iBegin = 0;
		int iEnd = 0;

		// An '@' followed by a digit is a colour code and adds no width. Any other character adds
		// its font width.
		while (iEnd < iLen)
		{
			// 取出字符
			int chCol = -1;
			if ((strMsg.charAt(iEnd) == '@') && (iEnd + 1 < iLen))
			{
				chCol = getValidTrans(strMsg.charAt(iEnd + 1));
			}

			int iEnd0 = iEnd;
			if (chCol >= 0 && chCol <= 9)
			{
				iEnd += 2;
			}
			else if (chCol != -1)
			{
				iLineWidth += 14;
				iEnd += 2;
			}
			else
			{
				iLineWidth += fnt.charWidth(strMsg.charAt(iEnd));

				// 增加一个字符
				iEnd++;
			}

			// On overflow the line ends before the current character, and iEnd steps back so that
			// character is measured again on the new line.
			if (iLineWidth > width)
			{
				iLineWidth = 0;
				temp.addElement(strMsg.substring(iBegin, iEnd0));
				iBegin = iEnd0;
				iEnd = iEnd0;
			}
		}

		// The remainder is added only when it fits within the width.
		if (iLineWidth <= width)
		{
			temp.addElement(strMsg.substring(iBegin));
		}

		String[] arry = new String[temp.size()];
		temp.copyInto(arry);

		return arry;
	}
	
	/**
	 * 返回转义字符对应的数字
	 *
	 * @param chFace
	 *            需要转义的字符
	 * @return chFace对应的数字，如果不是数字字符，则返回-1
	 */
	static int getValidTrans(char chFace)
	{
		int ch = (int)chFace;
		// Only '0' to '9' map to 0 to 9. Every other character gives -1.
		if ((ch >= (int)'0') && (chFace <= (int)'9'))
		{
			return chFace - '0';
		}

		return -1;
	}
	
	public static int drawMultString(Graphics g, int mainColor, String str,
			int x, int y)
	{

		int len = str.length();
		int indexFace = str.indexOf('@');

		// A string with no '@', or only a trailing '@', is drawn in one call in the current
		// colour.
		if ((indexFace == -1) || (indexFace == len - 1))
		{
			g.drawString(str, x, y, 0);

			return 0;
		}

		int chColor;
		int begin = 0;
		int end = indexFace;
		int lastColor = 0;
		int facePos = getValidTrans(str.charAt(end + 1));

		if (facePos == -1)
		{
			end += 2;
		}
		else
		{
			if (indexFace != 0)
			{
				begin = 0;
				int slen = end;
				g.drawSubstring(str, begin, slen, x, y, 0);
				x += font.substringWidth(str, begin, slen);
			}

			begin = end + 2;

			chColor = facePos;

			// Colour 0 from getColor means "use mainColor". Any other value is also remembered as
			// the return value.
			if (chColor < 10)
			{
				int cl = getColor(chColor);

				if (cl == 0)
				{
					g.setColor(mainColor);
				}
				else
				{
					g.setColor(cl);
					lastColor = cl;
				}
			}

			end = begin;
		}

		while (begin < len && end <= len && end != -1)
		{
			end = str.indexOf('@', end);

			// 处理表情标记以及颜色
			if ((end != -1) && (end >= begin) && (end < len - 1))
			{
				facePos = getValidTrans(str.charAt(end + 1));

				// An '@' not followed by a digit is skipped over and later drawn as literal text.
				if (facePos == -1)
				{
					end++;

					continue;
				}

				if (begin < end)
				{
					int slen = end - begin;
					g.drawSubstring(str, begin, slen, x, y, 0);
					x += font.substringWidth(str, begin, slen);
				}

				begin = end + 2;

				end++;

				chColor = facePos;

				if (chColor < 10)
				{
					int cl = getColor(chColor);

					if (cl == 0)
					{
						g.setColor(mainColor);
					}
					else
					{
						g.setColor(cl);
						lastColor = cl;
					}
				}
			}
			else
			{
				// 没有其它标记，直接打印剩余字符串
				end = -1;

				g.drawSubstring(str, begin, len - begin, x, y, 0);
			}
		}

		// Returns the last explicit colour set, or 0 if only mainColor was used.
		return lastColor;
	}
	
	

	
	/**
	 * 返回转义字符对应的颜色
	 *
	 * @param chColor
	 *            转义字符
	 * @return 转义字符对应的颜色，如果没有定义，则返回ChatColor[0]
	 */
	private static int getColor(int chColor)
	{
		if ((chColor >= 0) && (chColor <= 9))
		{
			return ChatColor[chColor];
		}

		return ChatColor[0];
	}

    
//存储游戏进度的数据
    public void SavaData()
     {
             try
              {
                     RecordStore rd = RecordStore.openRecordStore("wj", true);
                     ByteArrayOutputStream bas=new ByteArrayOutputStream();
                     DataOutputStream dos=new DataOutputStream(bas);
                     // The write order below is the save format, and ReadData relies on it. proNum
                     // is written with its current length, while ReadData always reads five ints.
                     dos.writeInt(HeroTotalBlood);
                   
                     dos.writeInt(strength);
                     dos.writeInt(aoeStrength);
                     dos.writeInt(bangStrength);
                     dos.writeInt(defense);
                     
                     dos.writeInt(weaponCount);
                     dos.writeInt(skiletCount);
                     dos.writeInt(defenseCount);
                     dos.writeInt(bloodCount);
                     dos.writeInt(levelthrough);
                     dos.writeInt(HeroGold);
                     dos.writeBoolean(CanUsePlayer2);
                     dos.writeInt(HeroFireIndex);
                     dos.writeInt(fireStrength);
                     dos.writeBoolean(isActive);
    				 for(int i = 0; i < proNum.length; i++)
    			     {
    			      dos.writeInt(proNum[i]);
    			     }
                     // Only record 1 is ever used. Later saves overwrite it instead of adding
                     // records.
                     if (rd.getNumRecords() != 0)
                             rd.setRecord(1, bas.toByteArray(), 0, bas.toByteArray().length);
                     else
                             rd.addRecord(bas.toByteArray(), 0, bas.toByteArray().length);
                     dos.close(); bas.close();
                     rd.closeRecordStore();
             }
             catch (Exception e)
             {
             }
     }

    
    public void ReadData()
     {
             try
             {
                     RecordStore rd = RecordStore.openRecordStore("wj", false);
                     if (rd.getNumRecords() != 0)
                     {
                             // Fields are read in exactly the order SavaData writes them. Adding,
                             // removing or reordering a field in one method without the other
                             // shifts every later value.
                             ByteArrayInputStream bas=new ByteArrayInputStream(rd.getRecord(1));
                             DataInputStream dis=new DataInputStream(bas);
                             HeroTotalBlood = dis.readInt();
                        
                             strength = dis.readInt();
                             aoeStrength = dis.readInt();
                             bangStrength = dis.readInt();
                             defense = dis.readInt();
                             weaponCount = dis.readInt();
                             skiletCount = dis.readInt();
                             defenseCount = dis.readInt();
                             bloodCount = dis.readInt();
                             levelthrough = dis.readInt();
                             HeroGold = dis.readInt(); 
                             CanUsePlayer2 = dis.readBoolean();
                             HeroFireIndex = dis.readInt();
                             fireStrength = dis.readInt();
                             isActive = dis.readBoolean();
                             proNum = new int[5];
    						 for(int i = 0; i < proNum.length; i++)
    						 {
    							 proNum[i] = dis.readInt();
    						 }
                             dis.close(); 
                             bas.close();
                             rd.closeRecordStore();
                     }

                     else {
                    	 InitData();
                     }
             }
             catch (Exception e)
             {
            	 // A missing store makes openRecordStore with false throw, and a short record
            	 // throws when read. Both land here, so defaults are restored and written back as
            	 // a new record.
            	 InitData();
             	 SavaData();

             }
     }
    
    public void InitData()
    {
    	 HeroTotalBlood = 750;
         
         strength = 100;
         aoeStrength = 50;
         bangStrength = 100;
         defense = 100;
         weaponCount = 0;
         skiletCount = 0;
         defenseCount = 0;
         bloodCount = 0;
         levelthrough = 0;
         HeroGold = 0;
         CanUsePlayer2 = false;
         // The starting fire values depend on playerCount: 0 gives 1/1, anything else gives 2/3.
         if(playerCount == 0)
         {
        	 HeroFireIndex = 1;
        	 fireStrength = 1;
         }
         else
         {
        	 HeroFireIndex = 2;
        	 fireStrength = 3;
         }
         proNum = new int[5];
	     for(int i = 0; i < proNum.length; i++)
	     {
	    	 proNum[i] = 2;
	     }
    }
    
public  void AddMoney(int pay)
{
    // Every change is saved to the record store at once.
    HeroGold+=pay;
    SavaData();
}
}
