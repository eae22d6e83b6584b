/*
 * Loads a binary animation file (image names, groups of frame sequences, source rectangles, and
 * frames with attack and body boxes) and plays it back one step per draw call. Playback goes
 * through three levels: set_A picks a group, set_B picks a sequence in it, and index_C walks that
 * sequence's entries. Each entry holds a frame index in its hundreds and a delay in its ones
 * digit, so 1203 means frame 12 with delay 3. Parsed data, image bytes and act bytes sit in static
 * tables shared by every instance until free_Act resets them. A load (init_Act or init_FTPAct)
 * must run before set_A, draw or the collision and size getters.
 */
package com.sy;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Act
{

	/**
	 * Parsed data keyed by file path, filled only by loads of type 1 and emptied by free_Act.
	 */
	static Hashtable actDataManager = new Hashtable();

	class ActData {
		public byte resType;
		public int actClass;
		public Image[] img_act;
		public Act_Body[][] rects;
		public Act_A[] actGroup;
		public Act_D[] fraData;
	}

	/**
	 * Copies references, so instances loaded from one path share the same arrays, and set_Image on
	 * one writes into the others too; resType and actClass are static, so they change for every
	 * instance.
	 */
	private void CopyActData(ActData data) {
		resType = data.resType;
		actClass = data.actClass;
		img_act = data.img_act;
		rects = data.rects;
		actGroup = data.actGroup;
		fraData = data.fraData;
	}

	/**
	 * Returns null when the path was never stored.
	 */
	private ActData GetActData(String name) {
		ActData data = null;
		if (actDataManager.containsKey(name)) {
			data = (ActData) actDataManager.get(name);
		}
		return data;
	}

	/**
	 * Null data is ignored, so a failed parse leaves no entry.
	 */
	private void Add(String file, ActData data) {
		if (data != null)
			actDataManager.put(file, data);
	}

	/** 平台*参数*值* */
	// ///////////////////////////////////////////////////////////////////////////////////
	private static final byte TRANS_NONE = 0;
	/**
	 * These values match the MIDP Sprite transform codes that drawRegion takes; codes 4 to 7 turn
	 * the region a quarter turn, which draw_Region handles by swapping width and height.
	 */
	private static final byte TRANS_ROT90 = 5;
	private static final byte TRANS_ROT180 = 3;
	private static final byte TRANS_ROT270 = 6;
	private static final byte TRANS_MIRROR = 2;
	private static final byte TRANS_MIRROR_ROT90 = 7;
	private static final byte TRANS_MIRROR_ROT180 = 1;
	private static final byte TRANS_MIRROR_ROT270 = 4;
	// /////////////////////////////////////////////////////////////////////////////////
	// 平台默认值
	private static final byte spriteMax = 30;
	private static final short UI_RATATE_90 = 90;
	private static final short UI_RATATE_180 = 180;
	private static final short UI_RATATE_270 = 270;
	private static final short UI_FLIP_HORIZONTAL = 8192;
	private static final short UI_FLIP_VERTICAL = 16384;
	// ///////////////////////////////////////////////////////////////////////////////////
	private static byte ImgMax;// 当前图片个数
	/**
	 * Number of filled slots in acts and actName, the raw act byte cache.
	 */
	private static byte actMax;
	/**
	 * Each load takes this value as its id_Memory and then increments it; free_Act restarts the
	 * count at 1, not 0.
	 */
	private static int npcMax = 0;// 当前act个数
	private static String[] ImgName = new String[spriteMax]; // 图片名
	private static Image[] imges = new Image[spriteMax]; // 图片
	private static byte[][] acts = new byte[spriteMax][];
	private static String[] actName = new String[spriteMax];

	public int id_Xls;
	/**
	 * Set by load_Act from npcMax.
	 */
	public int id_Memory;

	/** 属性 **/
	private static final String carTonPath = "/bys";
	/**
	 * When set, draw_D also outlines every frame's attack and body boxes, for all instances.
	 */
	private static boolean isShowBody = false;
	private static boolean isPrint = false;
	/**
	 * When true, draw_Region sets its clip but skips drawRegion, so no image piece is drawn.
	 */
	private static boolean nokiaAPI = false;
	/**
	 * Copied from is_ok at the end of a load; set_B does nothing while it is false.
	 */
	private boolean ok_load = true;
	private static int actClass;
	/** AB帧* */
	private Act_A cur_A; // 当前的A
	private Act_B cur_B; // 当前的B
	private Act_D cur_D; // 上次的D
	private static int idCard1 = 0;
	/**
	 * Shared by all instances: load_Act sets it true, error sets it false, and the load copies it
	 * into ok_load.
	 */
	private static boolean is_ok;
	private static int classType = 0;
	private int index_A;
	/**
	 * Kept when set_A switches groups, so the new group starts on the same sequence number,
	 * clamped to its length.
	 */
	private byte index_B = 0;
	private int index_C;
	/**
	 * Draws counted since the last frame step; reset to 0 on each step.
	 */
	private byte act_Time = 0;
	/**
	 * Extra draws added to every frame's own delay.
	 */
	private int playSpeed = 0;
	private int screenLength = 40;
	/**
	 * Holds index_C as it was at the start of the last draw, so a difference afterwards means that
	 * draw stepped the frame.
	 */
	private int tempFrame = 0;
	/** 坐标值* */
	public int meX;
	public int meY;
	public int type_A = 0;
	public int type_B = 0;
	public int layer;
	private boolean islastFrame = false;
	private static byte resType;
	private boolean isUpDate = true;
	/**
	 * Shake counters count down once per draw; the offset is applied only on odd counts, so the
	 * image jumps back and forth.
	 */
	private int shakeTime_X;
	private int shakeTime_Y;
	private int shakeValue_X;
	private int shakeValue_Y;
	/** 数据类* */
	private Image[] img_act;
	/**
	 * Source rectangles per image: rects[image][rect].
	 */
	private Act_Body[][] rects;
	/**
	 * Groups (A) of sequences (B); each sequence lists frame entries (C).
	 */
	private Act_A[] actGroup;
	/**
	 * Frames (D), indexed by the hundreds of an entry.
	 */
	private Act_D[] fraData;
	public int hp;

	/**
	 * Preloads images before init_Act; load_Act then only fills empty slots and fails if the file
	 * lists a different count. resType 0 keeps these images out of the shared cache, and ok_load
	 * takes is_ok as left by earlier loads or by failed image loads here.
	 */
	public final void init_Img(String[] image, PakArchive z) {
		img_act = new Image[image.length];
		for (int i = 0; i < img_act.length; i++) {
			img_act[i] = load_Img(image[i], z, false);
		}
		resType = 0;
		ok_load = is_ok;
	}

	public static void set_NokiaAPI(boolean istrue) {
		nokiaAPI = istrue;
	}

	public void set_Speed(int time) {
		playSpeed = time;
	}

	public static void set_ShowBody() {
		isShowBody = true;
	}

	public void set_uptate(boolean is) {
		isUpDate = is;
	}

	public void set_UpDate(boolean is) {
		isUpDate = is;
	}

	public static void set_Print() {
		isPrint = true;
	}

	/**
	 * 震屏
	 * 
	 * @param time
	 *            持续时间
	 * @param deep
	 *            幅度
	 */
	public void set_ShackX(int time, int deep) {
		// Time counts draw calls; while either counter is above zero the frame does not advance.
		shakeTime_X = time;
		shakeValue_X = deep;
	}

	public void set_ShackY(int time, int deep) {
		shakeTime_Y = time;
		shakeValue_Y = deep;
	}

	public boolean is_CanAttack() {
		// True only while the shown frame attacks and the last draw moved onto it, so draws that
		// stay on the same attack frame report false.
		return (cur_D.isAttack && tempFrame != index_C);
	}

	public boolean is_C_Finish() {
		// True from the draw that steps onto a sequence's last entry until the next updating draw.
		return islastFrame;
	}

	public boolean is_Update() {
		return isUpDate;
	}

	/**
	 * 绘制当前
	 * 
	 * @param g
	 *            画布
	 * @param mapX
	 *            横坐标
	 * @param mapY
	 *            纵坐标
	 */
	public final void draw(Graphics g, int mapX, int mapY) {
		// Recording index_C before any step lets is_CanAttack see whether this draw advanced.
		if (tempFrame != index_C)// 上一帧和当前帧不一样
			tempFrame = index_C;
		if (cur_B != null) {

			int xx = 0;
			int yy = 0;
			// After the last entry index_C runs one past the end; resetting it here makes every
			// sequence loop.
			if (index_C > cur_B.frameID.length - 1 || index_C < 0) {
				index_C = 0;
			}
			// Shake time 4 puts the offset on the 2nd and 4th of the next four draws (counts 3 and
			// 1).
			if (shakeTime_X % 2 == 1) // 震屏
				xx = shakeValue_X;
			if (shakeTime_Y % 2 == 1)
				yy = shakeValue_Y;

			// Vertical shake is subtracted, so a positive depth moves the image up.
			draw_D(g, cur_B.frameID[index_C] / 100, mapX + xx, mapY - yy);
			if (isUpDate) {
				islastFrame = false;

				// With entry 1203 and playSpeed 1, this paints frame 12 and steps once act_Time
				// has reached 4; while isUpDate is false the frame is still painted but never
				// steps.
				if (act_Time >= cur_B.frameID[index_C] % 10 + playSpeed
						&& shakeTime_X == 0 && shakeTime_Y == 0) {
					act_Time = 0;
					index_C++;
					// This is set when the last frame becomes current. It is cleared on the next
					// update. The index is taken as draw wraps it, so one frame finishes each step.
					if (index_C % cur_B.frameID.length == cur_B.frameID.length - 1) {
						islastFrame = true;
					}

				}
				act_Time++;
			}

		}

		// Counters drop even without a sequence and stop at 0.
		shakeTime_X--;
		shakeTime_Y--;

		if (shakeTime_X < 0)
			shakeTime_X = 0;
		if (shakeTime_Y < 0)
			shakeTime_Y = 0;
		// Restores a wide clip so later painting is not cut to the last piece.
		g.setClip(0, 0, 2000, 2000);
	}

	public void paint(Graphics g) {

	}

	/** 绘制D* */
	public final void draw_D(Graphics g, int id, int mapX, int mapY) {
		// Paints the frame's pieces in stored order, so later pieces cover earlier ones; setting
		// cur_D here makes collision and body size follow the last frame drawn.
		cur_D = fraData[id];
		if (cur_D != null) {
			for (short i = 0; i < cur_D.rectNum; i++) {
				draw_RectPic(g, cur_D.PngID[i], cur_D.rectID[i], cur_D.observer[i],
						mapX + cur_D.rectX[i], mapY + cur_D.rectY[i]);
			}
			if (isShowBody) {
				cur_D.paint(g, mapX, mapY);
			}
		}
		g.setClip(0, 0, 2000, 2000);
	}

	/** 绘制E* */
	private void draw_RectPic(Graphics g, int pngID, int rectID, int ober,
			int x, int y) {
		// Only exceptions from the image drawing are caught; those are printed with id_Xls and
		// that piece is skipped.
		Act_Body rct = rects[pngID][rectID];
		try {
			if (img_act[pngID] != null) {

				draw_Region(g, img_act[pngID], rct.x, rct.y, rct.width,
						rct.height, ober, x, y);
			}
		} catch (Exception ex) {
			System.out.println("="+id_Xls+"--" + ex);
		}
	}

	// 是否加载完毕
	public boolean is_Loadfinish() {
		return ok_load;
	}

	/** 设置A帧* */
	public void set_A(int index) {
		// Clamps into range, for example 7 with five groups becomes 4, then reapplies index_B to
		// the new group.
		if (actGroup == null) {
			return;
		}
		if (index > actGroup.length - 1) {
			index = actGroup.length - 1;
		}
		if (index < 0) {
			index = 0;
		}
		index_A = index;
		cur_A = actGroup[index_A];
		set_B(index_B);
	}

	/** 设置B帧* */
	public void set_B(int index) {
		if (!ok_load) {
			return;
		}
		// Clamped the same way as set_A; the result is stored as a byte.
		if (index > cur_A.actData.length - 1) {
			index = cur_A.actData.length - 1;
		}
		if (index < 0) {
			index = 0;
		}
		index_B = (byte) index;
		cur_B = cur_A.actData[index_B];
	}

	/** 设置C帧* */
	public void set_C(int index) {
		// Only the upper bound is checked; a negative index is kept until the next draw resets it
		// to 0.
		index_C = index;
		if (index_C > cur_B.frameID.length - 1)// 超过范围
			index_C = 0;
	}

	/** 设置AB帧* */
	public void set_AB(int aIndex, int bIndex) {
		set_A(aIndex);
		set_B(bIndex);
	}

	public void set_Image(int id, Image img) {
		img_act[id] = img;
	}

	/** 静态方法* */
	public static void draw_Region(Graphics g, Image img, int x_old, int y_old,
			int w, int h, int type, int x_obj, int y_obj) {
		// Skips pieces whose source box leaves the image, for example x_old 90 and w 20 on a
		// 100-wide image.
		if (img == null || x_old + w > img.getWidth()
				|| y_old + h > img.getHeight() || x_old < 0 || y_old < 0)
			return;
		if (type < 4) {
			g.setClip(x_obj, y_obj, w, h);
			g.clipRect(x_obj, y_obj, w, h);
		} else// 旋转90度
		{
			g.setClip(x_obj, y_obj, h, w);
			g.clipRect(x_obj, y_obj, h, w);
		}
		if (!Act.nokiaAPI) {
			// Anchor 0 is treated by MIDP as top-left.
			g.drawRegion(img, x_old, y_old, w, h, type, x_obj, y_obj, 0);
		}
		g.setClip(0, 0, 2000, 2000);
	}

	/** 判断两个act的碰撞* */
	public boolean is_Collided(Act obj) {
		// Tests only this act's attack box against the other's body box, both moved by their own
		// meX and meY; touching edges count, so attack x 10 with width 20 hits a body starting at
		// x 30.
		if (obj == null || obj.cur_D == null || cur_D == null
				|| !cur_D.isAttack) {
			return false;
		}
		int x0 = meX + cur_D.atkRect.x;
		int y0 = meY + cur_D.atkRect.y;
		int w0 = cur_D.atkRect.width;
		int h0 = cur_D.atkRect.height;
		int x1 = obj.meX + obj.cur_D.bodyRect.x;
		int y1 = obj.meY + obj.cur_D.bodyRect.y;
		int w1 = obj.cur_D.bodyRect.width;
		int h1 = obj.cur_D.bodyRect.height;

		if ((y1 + h1 >= y0 && y1 <= y0 + h0)
				&& (x1 + w1 >= x0 && x1 <= x0 + w0)) {
			return true;
		}
		return false;
	}

	public int get_BodyW() {
		// Returns 0 before any frame is set.
		if (cur_D != null)
			return cur_D.bodyRect.width;
		return 0;
	}

	public int get_BodyH() {
		return cur_D.bodyRect.height;
	}

	public int get_A_Num() {
		return actGroup.length;
	}

	public int get_A_Index() {
		return index_A;
	}

	public int get_B_Num() {
		if (cur_A != null)
			return cur_A.actData.length;
		return 0;
	}

	public int get_B_Index() {
		return index_B;
	}

	public int get_C_Num() {
		if (cur_B != null)
			return cur_B.frameID.length;
		return 0;
	}

	public int get_C_Index() {
		// Resets an index past the end to 0, as the next draw would.
		if (index_C > cur_B.frameID.length - 1)
			index_C = 0;
		return index_C;
	}

	public int get_C_Value() {
		// Past the end or below 0 reads frame 0, as the next draw does.
		int c = (index_C > cur_B.frameID.length - 1 || index_C < 0) ? 0 : index_C;
		return cur_B.frameID[c] / 100;
	}

	/**
	 * Returns the position of piece e of frame d, shifted by meX and meY and cast to short: rectX
	 * 10 with meX 100 gives 110.
	 */
	public int[] get_DE_xy(int d, int e) {
		Act_D Frame = fraData[d];
		int rct[] = new int[2];
		rct[0] = (short) (Frame.rectX[e] + meX);
		rct[1] = (short) (Frame.rectY[e] + meY);
		return rct;
	}

	/**
	 * The overloads differ only in archive and type; type defaults to 0, and only type 1 results
	 * are shared.
	 */
	public void init_Act(String path, PakArchive z) {
		load_Act(path, z, 0, false);
	}

	public void init_Act(String path, PakArchive z, int type) {
		load_Act(path, z, type, false);
	}

	public void init_Act(String path) {
		load_Act(path, null, 0, false);
	}

	public void init_Act(String path, int type) {
		load_Act(path, null, type, false);
	}

	/**
	 * Setting resType first matters because load_Data and load_Img only cache while it is 1.
	 */
	private void load_Act(String path, PakArchive z, int type, boolean isFTP) {
		is_ok = true;
		id_Memory = npcMax;
		npcMax++;
		resType = (byte) type;
		byte[] carTData = load_Data(path, z);
		if (carTData != null) {
			try {
				// A path already parsed with type 1 reuses the shared arrays and skips parsing.
				if (actDataManager.containsKey(path)) {
					ActData data = GetActData(path);
					if (data != null) {
						CopyActData(data);
						ok_load = is_ok;
						set_A(0);
						cur_D = fraData[0];
						return;
					}
				}

				resType = (byte) type;
				actClass = type_A;
				ByteArrayInputStream in = new ByteArrayInputStream(carTData);
				DataInputStream din = new DataInputStream(in);
				int i;
				// Fields follow in big-endian order: image names, groups of sequences, source
				// rectangles per image, then frames.
				short ImageNum = din.readShort();
				if (img_act == null)
					img_act = new Image[ImageNum];
				if (ImageNum != img_act.length) {
					is_ok = false;
				}
				for (i = 0; i < ImageNum; i++) {
					String png = din.readUTF();
					if (img_act[i] == null)// 如果图片没有填进去
						img_act[i] = load_Img("/" + png, z, isFTP);
				}
				short ss = din.readShort();
				actGroup = new Act_A[ss];
				for (i = 0; i < ss; i++) {
					short actNum = din.readShort();
					actGroup[i] = new Act_A();
					actGroup[i].id_atg = i;
					actGroup[i].actData = new Act_B[actNum];
					for (int m = 0; m < actNum; m++) {
						int fn = din.readShort();
						actGroup[i].actData[m] = new Act_B(fn);
						Act_B ad = actGroup[i].actData[m];
						ad.id_at = m;// id
						for (int n = 0; n < ad.frameID.length; n++) {
							ad.frameID[n] = din.readShort();
						}
					}
				}
				short rectNum[] = new short[ImageNum];
				rects = new Act_Body[ImageNum][];
				for (i = 0; i < ImageNum; i++) {
					rectNum[i] = din.readShort();
					rects[i] = new Act_Body[rectNum[i]];
					for (int j = 0; j < rectNum[i]; j++) {
						rects[i][j] = new Act_Body();
						// One int packs x, y and width in base 1000: 45012003 gives x 3, y 12 and
						// width 45, so x and y each stay below 1000.
						int all = din.readInt();
						rects[i][j].x = (short) (all % 1000);
						rects[i][j].y = (short) ((all / 1000) % 1000);
						rects[i][j].width = (short) (all / (1000 * 1000));
						rects[i][j].height = din.readShort();
					}
				}
				short frameNum = din.readShort();
				fraData = new Act_D[frameNum];

				for (i = 0; i < frameNum; i++) {

					int rn = din.readShort();
					fraData[i] = new Act_D(rn);

					Act_D fd = fraData[i];

					for (int j = 0; j < fd.rectNum; j++) {

						fd.rectX[j] = din.readShort();
						fd.rectY[j] = din.readShort();
						// Transform code for the piece, passed straight to drawRegion.
						fd.observer[j] = din.readByte();
						fd.rectID[j] = din.readShort();
						fd.PngID[j] = din.readShort();
					}
					fd.isAttack = din.readBoolean();
					// The attack box is present only when this flag is set.
					if (fd.isAttack) {
						fd.atkRect = new Act_Body();
						fd.atkRect.x = din.readShort();
						fd.atkRect.y = din.readShort();
						fd.atkRect.width = din.readShort();
						fd.atkRect.height = din.readShort();
					}
					fd.bodyRect.x = din.readShort();
					fd.bodyRect.y = din.readShort();
					fd.bodyRect.width = din.readShort();
					fd.bodyRect.height = din.readShort();
				}
				// ////////////////
				din.close();
				in.close();
				ActData data = new ActData();
				data.resType = resType;
				data.actClass = actClass;
				data.img_act = img_act;
				data.rects = rects;
				data.actGroup = actGroup;
				data.fraData = fraData;
				// Only type 1 results go into the shared table for later loads of this path.
				if (type == 1)
					Add(path, data);
			} catch (Exception e) {
				// Any read error clears is_ok through error, so ok_load is false and no group is
				// selected.
				error("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4fa5\u7877\u62f7");
			}
		} else {
			error(path + "\u951f\u63ed\u8be7\u62f7\u951f\u65a4\u62f7\u951f\u4fa5\u7877\u62f7");
		}
		ok_load = is_ok;

		// Selecting group 0 and frame 0 sets cur_B and cur_D before the first draw.
		if (is_ok) {
			set_A(0);
			cur_D = fraData[0];
		}

	}

	/**
	 * Same as init_Act with no archive, but images load from the resource root rather than under
	 * the cartoon folder.
	 */
	public void init_FTPAct(String path, int type) {
		load_Act(path, null, type, true);
	}

	// 装载图片
	private static Image load_Img(String path, PakArchive z, boolean isFTP) {

		// Looks first in the names cached so far; then tries the archive, then a resource file.
		for (int i = 0; i < ImgMax; i++) {
			{
				if (path.compareTo(ImgName[i]) == 0) {
					return imges[i];
				}
			}
		}

		// The name is written even when resType is not 1. The next image overwrites it because
		// ImgMax does not grow. A full table takes no more names.
		if (ImgMax < spriteMax)
			ImgName[ImgMax] = path;

		// ////////////////////
		if (isPrint) {
			System.out.println("----idCard1:" + idCard1 + "--------");
			System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u56fe\u7247\u951f\u4fa5\u7877\u62f7===" + path);
		}
		// //////////////////
		Image img = null;
		if (z != null) {
			img = z.get_Image(path);
		}

		if (img == null) {
			// 自己加载
			try {

				if (isFTP) {
					String imgName = path.substring(1);
					img = Image.createImage("/" + imgName);
				} else
					img = Image.createImage(carTonPath + path);

			} catch (Exception ex) {
				// A failed image is left null; draw_RectPic skips null images.
				error(carTonPath + path + ":\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7(\u56fe\u7247)");
			}
		}

		// 缓存资源
		if (resType == 1 && ImgMax < spriteMax) {
			imges[ImgMax] = img;
			ImgMax++;

		}

		return img;
	}

	// 清空缓存
	public static void free_Act() {
		// Instances keep the arrays they already hold; only the static tables and the shared data
		// table are reset.
		ImgName = null;
		imges = null;
		acts = null;

		System.gc();

		ImgName = new String[spriteMax]; // 图片名
		imges = new Image[spriteMax]; // 图片
		acts = new byte[spriteMax][];

		ImgMax = 0;
		actMax = 0;
		npcMax = 1;

		actDataManager.clear();

	}

	private static byte[] load_Data(String path, PakArchive z) {
		try {

			// Cached bytes are found by exact path; otherwise the archive, then the resource under
			// the cartoon folder.
			for (int i = 0; i < acts.length; i++) {
				if (acts[i] != null) {
					if (path.compareTo(actName[i]) == 0) {
						return acts[i];
					}
				}
			}

			byte[] actData = null;
			if (z != null)
				actData = z.get_Byte(path);

			if (actData == null) {
				actData = load_FileAct(carTonPath + path);
			}

			if (actData != null) {
				// Bytes are cached only for this load's resource type 1, while the table has room.
				// The warning fires once 30 files are held, which is the table size.
				if (resType == 1 && actMax < spriteMax) {
					acts[actMax] = actData;
					actName[actMax] = path;
					actMax++;
				}
				if (actMax >= spriteMax)
					System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7d53uFFFD30");
				return actData;
			} else
				return null;
		} catch (Exception e) {
			// Any failure is printed and returns null, which load_Act treats as a missing file.
			System.out.println(path + "--\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			e.printStackTrace();
			return null;
		}
	}

	private static byte[] load_FileAct(String path) {
		try {
			// /////////////////////////////
			if (isPrint) {
				System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4fa5\u7877\u62f7:--->>" + path);
			}
			// //////////////////////////////
			InputStream in = "o".getClass().getResourceAsStream(path);
			// available may report too little, so under 5 bytes the stream is read to its end to
			// count the bytes, then reopened and read in full.
			int num = in.available();
			byte[] b = new byte[num];
			if (num < 5) {
				while (in.read() != -1) {
					num++;
				}
				b = new byte[num];
				in.close();
				in = null;
				in = "o".getClass().getResourceAsStream(path);
			}
			new DataInputStream(in).readFully(b);
			in.close();
			return b;
		} catch (Exception e) {
			// A missing resource also ends here: the error is recorded and null is returned.
			error(path + "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7(act)");
		}
		return null;
	}

	/** 内部类D* */
	class Act_D {

		public short[] rectX;
		public short[] rectY;
		public byte[] observer;
		public short[] rectID;
		public short[] PngID;
		public int rectNum;
		public boolean isAttack;
		public Act_Body atkRect;
		public Act_Body bodyRect;

		public Act_D(int rn) {
			rectNum = rn;
			rectX = new short[rn];
			rectY = new short[rn];
			observer = new byte[rn];
			rectID = new short[rn];
			PngID = new short[rn];
			isAttack = false;
			bodyRect = new Act_Body();
		}

		public void paint(Graphics g, int mapX, int mapY) {
			// Red outlines the attack box, yellow the body box.
			if (isAttack)
				atkRect.paint(g, mapX, mapY, 0x00ff0000);
			bodyRect.paint(g, mapX, mapY, 0x00ffff00);
		}
	}

	/**
	 * Offsets and size relative to the position they are drawn at.
	 */
	class Act_Body {
		public short x;
		public short y;
		public short width;
		public short height;

		public void paint(Graphics g, int mapX, int mapY, int color) {
			g.setColor(color);
			g.drawRect(mapX + x, mapY + y, width, height);
		}
	}

	class Act_A {

		public Act_B[] actData;

		// 帧动画
		public int id_atg;// 当前的A帧id

	}

	/**
	 * Each entry: hundreds give the frame index, the ones digit the delay in draws.
	 */
	class Act_B {
		public short[] frameID;
		public int id_at;

		public Act_B(int fn) {
			frameID = new short[fn];
		}
	}

	/**
	 * Prints only when isPrint is set but always clears is_ok, so any failure during a load marks
	 * it failed.
	 */
	private static void error(String aa) {
		if (isPrint) {
			System.out.println(idCard1 + " " + aa + "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		is_ok = false;
	}

}
