/*
 * Loads a tile map from a packed archive and scrolls and draws it inside a gameW by gameH view.
 * load_Map parses one binary record (name, tileset image, grid size, tile size, layer count, tile
 * bytes, flip bytes, trigger zones, NPC entries) into the fields that paint and the tile lookups
 * read. mapX and mapY hold the pixel position of the map's top-left corner, kept at or below 0.
 * _ScreenTo sets a target, and draw_Scrool, called once per frame, steps toward it through
 * map_Move, X first and then Y. paint draws the visible tiles from the grid, or blits the
 * wrap-around offscreen image of a CarmackMapBuffer when one exists, which map_Move scrolls in
 * step.
 */
package com.sy;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Map {

	private String map_Name;

	// 地图
	private Image mapImg;
	/**
	 * Tile numbers stored layer by layer, each layer row-major and mapW_Num wide; get_Number
	 * subtracts one, so a stored 0 means no tile.
	 */
	private byte[] map1Data;
	/**
	 * One byte per cell: the ones digit is the layer-1 flip and the tens digit the layer-2 flip,
	 * as get_Observe splits them.
	 */
	private byte[] observer;
	private byte mapLayer;

	/**
	 * Parallel arrays of trigger zones: index i gives a rectangle (scriptX, scriptY, scriptW,
	 * scriptH) and its file name.
	 */
	private String[] scriFile;
	private short[] scriptX;
	private short[] scriptY;
	private short[] scriptW;
	private short[] scriptH;

	/**
	 * Tiles needed to cover the view plus one, set in load_Map after the tile size is known.
	 */
	private byte showCellW;
	private byte showCellH;

	private byte mapW_Num;
	private byte mapH_Num;
	// 滚屏目标坐标
	private int objX, objY;
	// 历史坐标
	private int oldMapX, oldMapY;
	// 滚屏速度
	private int speed_Map = 8;
	// 震屏
	private int shakeTime;
	private int shakeMaxTime;
	private boolean screenShake = false;
	private int shakeOffset;
	private CarmackMapBuffer bufferMap;

	/**
	 * Offsets of the map's top-left corner on screen, 0 or negative while the map is larger than
	 * the view.
	 */
	public int mapX, mapY;
	public byte iconW, iconH;

	public int hero_x, hero_y;

	private boolean scrollXDone = false;
	private boolean scrollYDone = false;
	private boolean isMove;

	private int gameW, gameH;

	public Map(int w, int h) {
		gameW = w;
		gameH = h;

	}

	/**
	 * Creates a buffer only when none exists; every other call, including true while a buffer
	 * already exists, drops the buffer.
	 */
	private void set_BufferMap(boolean isTrue) {

		if (isTrue && bufferMap == null) {
			bufferMap = new CarmackMapBuffer();
		} else
			bufferMap = null;
	}
	
	/**
	 * Any exception inside the parse is printed and leaves later fields unread, but the code after
	 * the catch still runs; an iconW or iconH of 0 then throws ArithmeticException outside the
	 * try.
	 */
	public void load_Map(String mapFile, Pak archive) {
		mapY = 0;
		mapX = 0;
		map1Data = null;
		// 载入文本数据
		byte[] Data = archive.get_Byte(mapFile);
		// Map的INFO
		Image img = null;
		try {

			ByteArrayInputStream bout = new ByteArrayInputStream(Data);

			DataInputStream din = new DataInputStream(bout);
			// 地图名称
			map_Name = din.readUTF();
			// 域版本
			din.readByte();
			// The image path is "/" plus the stored name plus ".png", so "town" becomes
			// "/town.png".
			String fileName = "/";

			// 地图PNG图名
			fileName = (fileName + din.readUTF()) + ".png";

			img = archive.get_Image(fileName);

			// 地图的宽高
			mapW_Num = din.readByte();
			mapH_Num = din.readByte();
			// 地图块的宽高
			iconW = din.readByte();
			iconH = din.readByte();

			// 地图层数
			mapLayer = din.readByte();
			// 地图数据总大小

			map1Data = new byte[mapW_Num * mapH_Num * mapLayer];
			// For a 20 by 15 grid with 2 layers this gives 600 tile bytes and 300 flip bytes.
			observer = new byte[mapW_Num * mapH_Num];

			din.read(map1Data);
			din.read(observer);

			// 获载入域坐标
			byte num = din.readByte();
			scriFile = new String[num];

			scriptX = new short[num];
			scriptY = new short[num];

			scriptW = new short[num];
			scriptH = new short[num];
			for (int i = 0; i < num; i++) {

				scriptX[i] = din.readShort();
				scriptY[i] = din.readShort();

				scriptW[i] = din.readShort();
				scriptH[i] = din.readShort();
				// mapZone文件名称
				scriFile[i] = din.readUTF();
			}
			num = din.readByte();
			String str;
			int iD = 0;
			int index;
			int dir;
			for (int i = 0; i < num; i++) {

				// Each NPC entry is a row byte, a column byte and an id string "id" or "id,dir":
				// "12,3" gives iD 12 and dir 3, "12" gives iD 12 and a random dir from 0 to 3.
				int y = din.readByte();
				int x = din.readByte();
				// str 为npc的iD
				str = din.readUTF().toLowerCase();
				index = str.indexOf(",");
				dir = 0;

				if (index > 0) {
					iD = Integer.parseInt(str.substring(0, index));
					dir = Integer.parseInt(str.substring(index + 1, str
							.length()));
				} else {
					// A non-numeric id without a comma is only printed; with a comma the
					// NumberFormatException reaches the outer catch and stops the parse.
					try {
						iD = Integer.parseInt(str);
					} catch (NumberFormatException e) {
						System.out.println("地图加的npc有问题----->>iD:" + str
								+ "--位置【" + x + "," + y + "】");
						e.printStackTrace();
					}
					dir = Map.get_Random(0, 4);
				}

			}
			fileName = din.readUTF();
			din.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// With gameW 240 and iconW 16 this gives 15 + 1 = 16 columns, the extra one covering a
		// partly scrolled tile.
		showCellW = (byte) (gameW / iconW + 1);
		showCellH = (byte) (gameH / iconH + 1);

		mapImg = img;

		// init must run before setMap, because setMap draws into the image and Graphics that init
		// creates.
		if (bufferMap != null) {
			bufferMap.init();
		}
		if (bufferMap != null) {
			bufferMap.setMap();
		}

	}

	private static Random rnd = new Random();

	/**
	 * Returns a value from start to end - 1, or 0 when end is 0 or the range is empty; for (0, 4)
	 * nextInt() % 4 lies in -3..3 and Math.abs maps it to 0..3.
	 */
	private static int get_Random(int start, int end) {
		
		if (end == 0 || end - start == 0)
			return 0;
		
		return Math.abs(rnd.nextInt() % (end - start)) + start;
	}

	private static final byte DIR_UP = 0;
	private static final byte DIR_DOWN = 1;
	private static final byte DIR_LEFT = 2;
	private static final byte DIR_RIGHT = 3;

	public boolean is_Through(int footX1, int footY1, Act act) {

		if (footX1 < 0 || footY1 < 20 || footX1 >= get_mapWidth() - act.get_BodyW() / 2 || footY1 > get_mapHeight()) {
			return false;
		}
		return false;
	}

	private int get_mapWidth() {
		return mapW_Num * iconW;
	}

	private int get_mapHeight() {
		return mapH_Num * iconH;
	}

	public String get_MapName() {
		return map_Name;
	}

	/**
	 * Drops the tile data, the image and the zones; observer and bufferMap stay set.
	 */
	protected void free_Memory() {
		map1Data = null;

		mapImg = null;

		scriFile = null;

		scriptX = null;
		scriptY = null;

		scriptW = null;
		scriptH = null;

		System.gc();
	}

	/**
	 * Moves only if the new offset stays within gameSize - mapSize to 0, otherwise returns false
	 * without moving, which draw_Scrool treats as reaching an edge; with gameW 240 and a 480-pixel
	 * map, mapX stays in -240..0. The buffer scrolls with the opposite sign because its offsets
	 * grow positive as mapX falls.
	 */
	private boolean map_Move(int way, int step) {
		switch (way) {
		case DIR_UP:
			if (mapY + step <= 0) {
				mapY += step;
				if (bufferMap != null) {
					bufferMap.scroll(0, -step);
				}
				return true;
			}
			break;
		case DIR_DOWN:
			if (mapY - step >= gameH - get_mapHeight()) {
				mapY -= step;
				if (bufferMap != null) {
					bufferMap.scroll(0, step);
				}
				return true;
			}
			break;
		case DIR_LEFT:
			if (mapX + step <= 0) {
				mapX += step;
				if (bufferMap != null) {
					bufferMap.scroll(-step, 0);
				}
				return true;
			}
			break;
		case DIR_RIGHT:
			if (mapX - step >= gameW - get_mapWidth()) {
				mapX -= step;
				if (bufferMap != null) {
					bufferMap.scroll(step, 0);
				}
				return true;
			}
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * Targets the offset that puts tile (xNum, yNum) at the view centre, rounded toward zero to a
	 * multiple of 8: xNum 21, iconW 16, gameW 180 gives -336 + 90 = -246, then -240. The locals
	 * shadow the objX/objY fields, which _moveScreen1 sets.
	 */
	public void _ScreenTo(int xNum, int yNum, int speed) {

		oldMapX = mapX;
		oldMapY = mapY;

		int objX = -xNum * iconW + gameW / 2;
		int objY = -yNum * iconH + gameH / 2;
		if (speed < 8)
			speed = 8;

		isMove = true;

		speed_Map = speed;
		_moveScreen1(objX / 8 * 8, objY / 8 * 8);
	}

	/*
	 * 还原
	 */
	private void _backScreen() {

		// Returns to the offsets saved by the last _ScreenTo.
		isMove = false;

		_moveScreen1(oldMapX, oldMapY);
	}

	/**
	 * Clearing both flags makes draw_Scrool start again with X.
	 */
	private void _moveScreen1(int x, int y) {
		objX = x;
		objY = y;
		scrollXDone = false;
		scrollYDone = false;
	}

	/**
	 * Moves one speed_Map step per call. An axis counts as done when target and current match
	 * after flooring both to the step size: with step 8, mapX -3 and objX -7 both give 0. Y moves
	 * only once X is done, and the flags stay set until _moveScreen1 clears them.
	 */
	public void draw_Scrool() {
		// 移动地图x
		if (objX / speed_Map * speed_Map == mapX / speed_Map * speed_Map)
			scrollXDone = true;

		// A target above mapX needs mapX raised, which DIR_LEFT does; a refused move snaps the
		// target to the current offset so scrolling stops.
		if ((objX > mapX) && !scrollXDone) {

			if (!map_Move(DIR_LEFT, speed_Map)) {
				objX = mapX;
				scrollXDone = true;
			}
		} else if ((objX < mapX) && !scrollXDone) {

			if (!map_Move(DIR_RIGHT, speed_Map)) {
				objX = mapX;
				scrollXDone = true;
			}
		}
		if (scrollXDone) {
			// 移动地图y
			if (objY / speed_Map * speed_Map == mapY / speed_Map * speed_Map)
				scrollYDone = true;

			// As for X, DIR_UP raises mapY and DIR_DOWN lowers it.
			if ((objY > mapY) && !scrollYDone) {

				if (!map_Move(DIR_UP, speed_Map)) {
					objY = mapY;
					scrollYDone = true;
				}
			} else if ((objY < mapY) && !scrollYDone) {

				if (!map_Move(DIR_DOWN, speed_Map)) {
					objY = mapY;
					scrollYDone = true;
				}
			}
		}

	}

	public void paint(Graphics g) {
		
		// iconW is 0 before any load, and the tile loop below divides by it.
		if (iconW < 1)
			return;
		//震屏
		if (screenShake) {
			// Even frames subtract the offset and odd frames add it back (the clamp below would eat
			// a step above 0). Stopping only on an even count leaves mapY where it started.
			if (shakeTime % 2 == 0) {
				mapY -= shakeOffset;
			} else {
				mapY += shakeOffset;
			}
			shakeTime++;

		
			
			// Ends only on an even count so the last frame has added the offset back: with
			// shakeMaxTime 3, frames 0..3 go -, +, -, + and shakeTime 4 stops it.
			if(shakeTime > shakeMaxTime) {
				if (shakeTime % 2 == 0) {
					shakeOffset = 0;
					screenShake = false;
					shakeTime = 0;
					shakeMaxTime = 0;
				}
			}

		}

		// The buffer is drawn at the origin and again shifted up or down by the shake offset, the
		// direction taken from the parity of shakeTime.
		if (bufferMap != null) {
			bufferMap.darwMap(g, 0, 0);
			int ty = 0;
			if(screenShake) {
				if(shakeTime % 2 == 0) {
					ty = ty + shakeOffset;
				}else
					ty = ty - shakeOffset;
			}
			bufferMap.darwMap(g, 0, -ty);
		} else {

			// Positive offsets are clamped so Math.abs below gives the first visible tile.
			if(mapX > 0) 
				mapX = 0;
			if(mapY > 0) 
				mapY = 0;
			
			
			
			// First visible column and row: mapX -40 with iconW 16 gives column 2.
			int gX = Math.abs(mapX) / iconW;
			
			int gY = Math.abs(mapY) / iconH;

			byte flip = 0;

			int mapWidth = mapImg.getWidth();

			// One extra row beyond showCellH covers a row cut off at the bottom when mapY is not
			// tile-aligned.
			for (int i = gY; i < gY + showCellH + 1; i++) {
				for (int j = gX; j < gX + showCellW; j++) {
					if (i >= mapH_Num || j >= mapW_Num || i < 0 || j < 0)
						continue;

					// The tile index maps to a cell of the tileset: a 128-wide image with iconW 16
					// has 8 tiles per row, so tile 19 starts at x 48 and y 2 * iconH.
					int tile = get_Number(j, i, 1);

					flip = get_Observe(i, j, 1);

					Act.draw_Region(g, mapImg, tile
							% (mapWidth / iconW) * iconW, tile
							/ (mapWidth / iconW) * iconH, iconW, iconH, flip, j
							* iconW + mapX, i * iconH + mapY);

					// On layer 2 both empty cells (-1) and tile index 0 are skipped, so layer 1
					// shows through.
					if (mapLayer == 2) {
						tile = get_Number(j, i, 2);
						if (tile > 0) {

							flip = get_Observe(i, j, 2);
							Act.draw_Region(g, mapImg, tile
									% (mapWidth / iconW) * iconW, tile
									/ (mapWidth / iconW) * iconH, iconW, iconH,
									flip, j * iconW + mapX,
									i * iconH + mapY);
						}
					}
				}
			}
		}
		// Leaves the clip covering the whole game area for whatever draws next.
		g.setClip(0, 0, gameW, gameH);

		g.setColor(0xFF0000);
	}

	/**
	 * Ignored while a shake runs; negative values become 0. The parity test reads the previous
	 * limit, which is 0 whenever this line is reached, so time is stored unchanged and paint's
	 * even-count check ends the shake.
	 */
	public void screen_Shake(int time, int off) {
		if (screenShake) {
			return;
		}
		if (off < 0) {
			off = 0;
		}
		if (time < 0) {
			time = 0;
		}
		shakeOffset = off;
		screenShake = true;
		shakeTime = 0;
		if (shakeMaxTime % 2 == 0)
			shakeMaxTime = time;
		else
			shakeMaxTime = time + 1;
	}

	/*
	 * 图片区域左上角X坐标
	 */
	private int get_MapX(int j, int i, int layer) {

		// j is the row and i the column, passed to get_Number as column then row.
		int tileNum = get_Number(i, j, layer);

		return tileNum % (mapImg.getWidth() / iconW) * iconW;
	}

	/*
	 * 图片区域左上角Y坐标
	 */
	private int get_MapY(int j, int i, int layer) {

		int tileNum = get_Number(i, j, layer);

		return tileNum / (mapImg.getWidth() / iconW) * iconH;
	}

	/**
	 * Layer cen starts at (cen - 1) * length / 2, which splits the data into two halves; in a
	 * 20-wide, 2-layer, 600-byte map, layer 2 cell (3, 1) is index 20 + 3 + 300 = 323. A layer
	 * above mapLayer returns -1.
	 */
	private final int get_Number(int dx, int dy, int cen) {
		if (cen > mapLayer) {

			return -1;
		}

		return Math
				.abs(map1Data[mapW_Num * dy + dx + (cen - 1) * map1Data.length
						/ 2]) - 1;
	}

	/**
	 * dy is the row and dx the column. For example, 23 gives layer 1 flip 3 and layer 2 flip 2.
	 */
	private final byte get_Observe(int dy, int dx, int cen) {

		if (cen == 1)
			return (byte) (observer[mapW_Num * dy + dx] % 10);
		else
			return (byte) (observer[mapW_Num * dy + dx] / 10);
	}

	/**
	 * Pixel to cell index: (40, 33) with 16-pixel tiles and mapW_Num 20 gives 2 + 2 * 20 = 42.
	 */
	private int get_cell(int x, int y) {
		return x / iconW + y / iconH * mapW_Num;
	}

	// 根据像素坐标取得图块代码
	private int get_CellID_Map(int x, int y) {
		// Reads layer 1 only, without the Math.abs that get_Number applies.
		return map1Data[get_cell(x, y)] - 1;
	}

	/**
	 * Ring buffer of prerendered tiles a little larger than the view. mapOffx/mapOffy are the
	 * scroll in pixels; carx/cary track the pixel edge of the filled tiles. When the offset passes
	 * a margin, one new column or row is drawn into the slot given by position modulo buffer size,
	 * and darwMap unwraps the image in four pieces. iconH serves as both tile width and height, so
	 * tiles are taken as square.
	 */
	private class CarmackMapBuffer {
		private int bufWidth;
		private int bufHeight;
		private int carTitleWidthNum;
		private int carTitleHeightNum;
		private int buffSize;

		private Image carBuffer;
		private Graphics carGp;

		private int bufW;
		private int bufH;
		private int mapOffx;
		private int mapOffy;
		private int carx;
		private int cary;

		public void init() {

			// Width is gameW rounded up to whole tiles plus two tiles, capped at the map width,
			// then raised to at least gameW: gameW 240 and iconH 16 give 272 pixels and 17 tiles.
			buffSize = iconH * 2;
			int temp = 0;
			for (; temp < gameW; temp += iconH) {
			}
			bufWidth = buffSize + temp;

			if (bufWidth > get_mapWidth()) {

				bufWidth = get_mapWidth();
			}

			temp = 0;
			for (; temp < gameH; temp += iconH) {
			}
			bufHeight = buffSize + temp;
			if (bufHeight > get_mapHeight()) {

				bufHeight = get_mapHeight();
			}
			// 图块片大小的缓存地图宽高
			carTitleWidthNum = bufWidth / iconH;
			carTitleHeightNum = bufHeight / iconH;

			if (bufWidth < gameW) {
				bufWidth = gameW;
			}
			if (bufHeight < gameH) {
				bufHeight = gameH;
			}

			carBuffer = Image.createImage(bufWidth, bufHeight);
			carGp = carBuffer.getGraphics();
		}

		public void setMap() {
			// Largest scroll offsets, at which the map's far edge meets the view edge.
			bufW = get_mapWidth() - gameW;
			bufH = get_mapHeight() - gameH;

			initBuffer();
		}

		private void initBuffer() {

			int cx;
			int cy;
			int x;
			int y;
			byte flip = 0;

			// 初始化缓存图

			for (int i = 0; i < carTitleHeightNum; i++) {
				for (int j = 0; j < carTitleWidthNum; j++) {
					cx = get_MapX(i, j, 1);
					cy = get_MapY(i, j, 1);

					flip = get_Observe(i, j, 1);

					x = j * iconH;
					y = i * iconH;

					drawRegion(carGp, mapImg, cx, cy, iconH, iconH, flip, x, y);

					if (get_Number(j, i, 2) > 0) {

						cx = get_MapX(i, j, 2);

						cy = get_MapY(i, j, 2);

						// 获得图块的翻转状态

						flip = get_Observe(i, j, 2);
						// 要在地图显示的区域X坐标

						x = j * iconH;

						y = i * iconH;
						// 开始绘画地图
						drawRegion(carGp, mapImg, cx, cy, iconH, iconH, flip, x, y);
					}

				}

			}

		}

		/*
		 * 在屏幕需要绘制出的左上角坐标（X，Y）
		 */
		private void darwMap(Graphics g, int x, int y) {
			// tempx and tempy are the wrap point; the four draws place the buffer's right and
			// bottom parts first. With bufWidth 272 and mapOffx 300, tempx is 28 and rightWidth
			// 244, so the second piece is -4 wide and drawRegion skips it.
			int tempx = mapOffx % bufWidth;
			int tempy = mapOffy % bufHeight;
			int rightWidth = bufWidth - tempx;
			int rightHeight = bufHeight - tempy;
			drawRegion(g, carBuffer, tempx, tempy, rightWidth, rightHeight, 0,
					x, y);
			drawRegion(g, carBuffer, 0, tempy, gameW - rightWidth, rightHeight,
					0, x + rightWidth, y);
			drawRegion(g, carBuffer, tempx, 0, rightWidth, gameH - rightHeight,
					0, x, y + rightHeight);
			drawRegion(g, carBuffer, 0, 0, gameW - rightWidth, gameH
					- rightHeight, 0, x + rightWidth, y + rightHeight);
		}

		/**
		 * Splits a move into whole-tile steps plus a remainder because updateBuffer adds at most
		 * one column and one row per call; x 20 with iconW 16 becomes a step of 16, then 4.
		 */
		private void scroll(int x, int y) {
			int xnum = Math.abs(x / iconW);
			int ynum = Math.abs(y / iconH);
			int x1 = 1;
			int y1 = 1;
			if (x < 0) {
				x1 = -1;
			}
			if (y < 0) {
				y1 = -1;
			}
			for (int n = 0; n < xnum; n++) {
				scroll2(iconW * x1, 0);
			}
			for (int m = 0; m < ynum; m++) {
				scroll2(0, iconH * y1);
			}
			scroll2(x % iconW, y % iconH);
		}

		/**
		 * A move leaving a negative offset is ignored; one past the maximum clamps that axis and
		 * returns without redrawing.
		 */
		private void scroll2(int x, int y) {
			x += mapOffx;
			y += mapOffy;
			if (x >= 0 && y >= 0) {
				if (x > bufW) {
					mapOffx = bufW;
					return;
				} else if (y > bufH) {
					mapOffy = bufH;
					return;
				}

				updateBuffer(x, y);
			}

		}

		/**
		 * Stores the new offset, then redraws at most one column and one row of the ring.
		 */
		private void updateBuffer(int x, int y) {

			mapOffx = x;
			mapOffy = y;
			int indexMapLastX;
			// Past the right margin, draws the map column just beyond the buffer's far edge into
			// the ring slot carx % bufWidth, then advances carx one tile.
			if (x > carx + buffSize) {
				indexMapLastX = getIndexBuffLastX();
				if (indexMapLastX < mapW_Num) {
					copyBufferX(indexMapLastX, getIndexCarY(),
							getTitleHeight(), getBufferCarX(),
							getBufferCarY());
					carx += iconH;

				}

			}
			// Moving back, steps carx back first and redraws that column in its slot.
			if (x < carx) {
				carx -= iconH;
				copyBufferX(getIndexCarX(), getIndexCarY(), getTitleHeight(),
						getBufferCarX(), getBufferCarY());
			}
			int indexMapLastY;
			if (y > cary + buffSize) {
				indexMapLastY = getIndexBuffLastY();
				if (indexMapLastY < mapH_Num) {
					copyBufferY(getIndexCarX(), indexMapLastY, getTitelWidth(),
							getBufferCarX(), getBufferCarY());
					cary += iconH;
				}

			}
			if (y < cary) {
				cary -= iconH;
				copyBufferY(getIndexCarX(), getIndexCarY(), getTitelWidth(),
						getBufferCarX(), getBufferCarY());
			}

		}

		private void drawRegion(Graphics g, Image img, int xSrc, int ySrc,
				int width, int height, int transform, int destX, int destY) {
			// Empty pieces from darwMap's split are skipped, and sizes are clamped to the view.
			if (width <= 0 || height <= 0) {
				return;
			}
			if (width > gameW) {
				width = gameW;
			}
			if (height > gameH) {
				height = gameH;
			}

			Act.draw_Region(g, img, xSrc, ySrc, width, height, transform,
					destX, destY);
		}

		/**
		 * Draws one map column into buffer column destX: the first loop fills from destY down to
		 * the buffer's bottom, the second wraps the remaining rows to the top. With 17 buffer rows
		 * and titleHeight 5, rows 0..4 go at the bottom and rows 5..16 start at y 0.
		 */
		private void copyBufferX(int indexMapX, int indexMapY,
				int titleHeight, int destX, int destY) {
			int cx, cy;
			byte flip = 0;
			int vy;

			for (int j = 0; j < titleHeight; j++) {
				cx = get_MapX(indexMapY + j, indexMapX, 1);
				cy = get_MapY(indexMapY + j, indexMapX, 1);

				flip = get_Observe(indexMapY + j, indexMapX, 1);

				vy = j * iconH + destY;

				drawRegion(carGp, mapImg, cx, cy, iconH, iconH, flip, destX,
						vy);

				if (get_Number(indexMapX, indexMapY + j, 2) > 0) {

					cx = get_MapX(indexMapY + j, indexMapX, 2);

					cy = get_MapY(indexMapY + j, indexMapX, 2);

					// 获得图块的翻转状态

					flip = get_Observe(indexMapY + j, indexMapX, 2);
					vy = j * iconH + destY;
					// 开始绘画地图
					drawRegion(carGp, mapImg, cx, cy, iconH, iconH, flip, destX,
							vy);
				}

			}

			for (int k = titleHeight; k < carTitleHeightNum; k++) {
				cx = get_MapX(indexMapY + k, indexMapX, 1);
				cy = get_MapY(indexMapY + k, indexMapX, 1);

				flip = get_Observe(indexMapY + k, indexMapX, 1);

				vy = (k - titleHeight) * iconH;

				drawRegion(carGp, mapImg, cx, cy, iconH, iconH, flip, destX, vy);
				if (get_Number(indexMapX, indexMapY + k, 2) > 0) {

					cx = get_MapX(indexMapY + k, indexMapX, 2);

					cy = get_MapY(indexMapY + k, indexMapX, 2);

					// 获得图块的翻转状态

					flip = get_Observe(indexMapY + k, indexMapX, 2);
					vy = (k - titleHeight) * iconH;
					// 开始绘画地图
					drawRegion(carGp, mapImg, cx, cy, iconH, iconH, flip, destX,
							vy);
				}
			}

		}

		/**
		 * Draws one map row into buffer row destY, wrapping at the buffer's right edge as
		 * copyBufferX wraps at the bottom.
		 */
		private void copyBufferY(int indexMapX, int indexMapY, int titleWidth,
				int destX, int destY) {
			int cx, cy;
			byte flip = 0;

			int vx;
			for (int i = 0; i < titleWidth; i++) {
				cx = get_MapX(indexMapY, indexMapX + i, 1);
				cy = get_MapY(indexMapY, indexMapX + i, 1);

				flip = get_Observe(indexMapY, indexMapX + i, 1);

				vx = i * iconH + destX;
				// 开始绘画地图
				drawRegion(carGp, mapImg, cx, cy, iconH, iconH, flip, vx, destY);

				if (get_Number(indexMapX + i, indexMapY, 2) > 0) {

					cx = get_MapX(indexMapY, indexMapX + i, 2);

					cy = get_MapY(indexMapY, indexMapX + i, 2);

					// 获得图块的翻转状态

					flip = get_Observe(indexMapY, indexMapX + i, 2);
					// 要在地图显示的区域X坐标
					vx = i * iconH + destX;
					// 开始绘画地图
					drawRegion(carGp, mapImg, cx, cy, iconH, iconH, flip, vx,
							destY);
				}

			}
			for (int k = titleWidth; k < carTitleWidthNum; k++) {
				cx = get_MapX(indexMapY, indexMapX + k, 1);
				cy = get_MapY(indexMapY, indexMapX + k, 1);

				flip = get_Observe(indexMapY, indexMapX + k, 1);

				vx = (k - titleWidth) * iconH;
				// 开始绘画地图
				drawRegion(carGp, mapImg, cx, cy, iconH, iconH, flip, vx, destY);

				if (get_Number(indexMapX + k, indexMapY, 2) > 0) {

					cx = get_MapX(indexMapY, indexMapX + k, 2);

					cy = get_MapY(indexMapY, indexMapX + k, 2);

					// 获得图块的翻转状态

					flip = get_Observe(indexMapY, indexMapX + k, 2);
					// 要在地图显示的区域X坐标
					vx = (k - titleWidth) * iconH;
					// 开始绘画地图
					drawRegion(carGp, mapImg, cx, cy, iconH, iconH, flip, vx,
							destY);
				}

			}
		}

		/**
		 * Map tile index of the ring's edge, while getBufferCarX/Y give the pixel slot inside the
		 * buffer.
		 */
		private int getIndexCarX() {
			return carx / iconH;
		}

		private int getIndexCarY() {
			return cary / iconH;
		}

		private int getBufferCarX() {
			return carx % bufWidth;
		}

		private int getBufferCarY() {
			return cary % bufHeight;
		}

		private int getIndexBuffLastX() {
			return (carx + bufWidth) / iconH;
		}

		private int getIndexBuffLastY() {
			return (cary + bufHeight) / iconH;
		}

		/**
		 * Rows from the wrap slot to the buffer's bottom: bufHeight 272, cary 320 gives (272 - 48)
		 * / 16 = 14.
		 */
		private int getTitleHeight() {
			return (bufHeight - cary % bufHeight) / iconH;
		}

		private int getTitelWidth() {
			return (bufWidth - carx % bufWidth) / iconH;
		}

		private void releaseRes() {
			// Resets the ring to the map origin and redraws it whole.
			mapOffx = 0;
			mapOffy = 0;
			carx = 0;
			cary = 0;
			initBuffer();
		}

	}
}
