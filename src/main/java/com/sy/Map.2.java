/*
 * Loads a tile map from packed bytes, keeps its pixel scroll offset (mapX, mapY, which stay zero
 * or negative), and draws the visible tiles each frame. load_Map parses the stream and sizes the
 * visible cell counts. _ScreenTo sets a target offset that draw_Scrool approaches one step per
 * call through map_Move, which refuses steps past the map edges. paint draws tiles straight from
 * the tile image, or, when a CarmackMapBuffer exists, blits that wrap-around off-screen buffer,
 * which map_Move keeps in step through scroll. screen_Shake starts a vertical jitter that paint
 * applies before drawing.
 */
package com.sy;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Map {

	private String map_Name;
	private byte mapW_Num, mapH_Num;
	/**
	 * Offset of the map's top-left corner in window pixels; map_Move keeps it between (window size
	 * minus map size) and 0.
	 */
	public int mapX, mapY;
	public byte iconW, iconH;
	private byte mapLayer;
	private boolean isMove;
	private String[] scriFile;
	private short[] scriptX, scriptY, scriptW, scriptH;

	public int hero_x, hero_y;
	/**
	 * map1Data holds mapLayer layers of mapW_Num*mapH_Num cells, one layer after another, each
	 * entry a tile number plus one; observer holds one byte per cell whose ones digit is the
	 * layer-1 transform and tens digit the layer-2 transform.
	 */
	private byte[] map1Data, observer;
	private Image mapImg;
	private int objX, objY;
	/**
	 * Saved by _ScreenTo so that _backScreen can return to the offset held before the move.
	 */
	private int oldMapX, oldMapY;
	/**
	 * Pixels per scroll step, and also the grid that draw_Scrool rounds both offsets to when
	 * deciding whether a target is reached.
	 */
	private int speed_Map = 8;
	// 震屏参数
	private boolean screenShake = false;
	private int shakeTime;// 震屏时间，用于震屏方向的确定
	private int shakeOffset;// 震屏位移
	private int shakeMaxTime;// 震屏结束的时机
	private static final byte DIR_UP = 0;
	private static final byte DIR_DOWN = 1;
	private static final byte DIR_LEFT = 2;
	private static final byte DIR_RIGHT = 3;
	/**
	 * Cells that fit across the window plus one, e.g. 176/16+1 = 12.
	 */
	private byte showCellW, showCellH;
	/**
	 * X scrolls first; y scrolling starts only after scrollXDone is set.
	 */
	private boolean scrollXDone = false;
	private boolean scrollYDone = false;
	private CarmackMapBuffer bufferMap;
	private static Random rnd = new Random();
	private int gameW;
	private int gameH;

	/**
	 * 
	 * @param gameW
	 *            游戏窗口宽
	 * @param gameH
	 *            游戏窗口高
	 */
	public Map(int gameW, int gameH) {
		this.gameW = gameW;
		this.gameH = gameH;
	}

	/**
	 * Creates a buffer only when asked and none exists; every other call, including true with a
	 * buffer already present, drops it. It must run before load_Map for the buffer to be sized and
	 * painted there.
	 */
	private void set_BufferMap(boolean initMap) {
		if (initMap && bufferMap == null) {
			bufferMap = new CarmackMapBuffer();//缓冲地图
		} else {
			bufferMap = null;
		}
	}

	/**
	 * The read order below must match the stream layout exactly. Any exception is printed and
	 * stops parsing, but the code after the try block still runs.
	 */
	public void load_Map(String $_mapFile, Pak mapPak) {
		mapY = 0;
		mapX = 0;
		map1Data = null;
		// 加载地图数据；
		byte[] Data = mapPak.get_Byte($_mapFile);
		Image img = null;
		try {
			ByteArrayInputStream bout = new ByteArrayInputStream(Data);
			DataInputStream din = new DataInputStream(bout);
			// 初始化地图上的东西--------
			map_Name = din.readUTF();// 地图名。
			din.readByte();// 地图号
			String fileName = din.readUTF(); // 地图图片的文件名；
			// The stored name gets a leading slash and a .png suffix before the image lookup.
			fileName = "/" + fileName + ".png";
			img = mapPak.get_Image(fileName);

			mapW_Num = din.readByte();// 地图的宽格子。
			mapH_Num = din.readByte();// 地图的高格子。
			iconW = din.readByte();// 地图的格子宽。
			iconH = din.readByte();// 地图的格子高。
			mapLayer = din.readByte();// 地图层数。
			// E.g. 20 by 15 cells with 2 layers gives 600 tile bytes and 300 transform bytes.
			map1Data = new byte[mapW_Num * mapH_Num * mapLayer];// 地图的格子数
			observer = new byte[mapW_Num * mapH_Num];

			din.read(map1Data);
			din.read(observer);

			// 地图的传送点；
			byte num = din.readByte();// 传送点的个数；
			scriFile = new String[num];
			scriptX = new short[num];
			scriptY = new short[num];
			scriptW = new short[num];
			scriptH = new short[num];
			for (int i = 0; i < num; i++) {
				this.scriptX[i] = din.readShort();
				this.scriptY[i] = din.readShort();
				this.scriptW[i] = din.readShort();
				this.scriptH[i] = din.readShort();
				this.scriFile[i] = din.readUTF();
			}
			// 地图的npc；
			num = din.readByte();// npc的个数；
			for (int i = 0; i < num; i++) {
				int y = din.readByte();
				int x = din.readByte();
				int id = 0,id1 = -1;
				String str = din.readUTF().toLowerCase();
				int index = str.indexOf(",");
				if (index > 0) {
					id = Integer.parseInt(str.substring(0, index));
					id1 = Integer.parseInt(str.substring(index + 1,
							str.length()));
				}else{
					try{
						id = Integer.parseInt(str);
					}catch(NumberFormatException e){
						System.out.println("地图加的npc有问题----->>iD:"+str+"--位置【"+x+","+y+"】");
						e.printStackTrace();
					}
					id1 = get_Random(0, 4);
				}
			}

			din.readUTF();// 地图说明。
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Computed after the try block, so these run even when parsing stopped part way.
		this.showCellW = (byte) (this.gameW / iconW + 1);
		this.showCellH = (byte) (this.gameH / iconH + 1);
		this.mapImg = img;
		// The buffer is rebuilt only after the new image and data are set, because init sizes it
		// from the map and setMap paints it from map1Data.
		if (bufferMap != null) {
			this.bufferMap.init();
			this.bufferMap.setMap();
		}

	}

	/**
	 * 
	 * @param start
	 * @param end
	 * @return 是区间随机数
	 */
	private static int get_Random(int start, int end) {
		// Gives start up to end-1: for (0,4), abs(nextInt()%4) is 0 to 3. Returns 0 when end is 0
		// or the range is empty.
		return (end == 0 || (end - start) == 0) ? 0 : (Math.abs(rnd.nextInt()
				% (end - start)) + start);
	}

	/**
	 * 判断某像素点在地图上是否是阻挡
	 * 
	 * @param footX1
	 * @param footY1
	 * @param hero
	 * @return
	 * 
	 */
	public boolean is_Through(int footX1, int footY1, Act hero) {
		// 格子就是要判断的点所在的格子；
		if (footX1 >= 0 && footY1 >= 20 && footX1 < get_mapWidth() - hero.get_BodyW() / 2
				&& footY1 > this.get_mapHeight()) {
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

	protected void free_Memory() {
		map1Data = null;// 地图的格子数据。
		mapImg = null;// 地图图片。
		scriFile = null;// 地图的传送文件。
		scriptX = null;// 地图的传送文件。
		scriptY = null;// 地图的传送文件。
		scriptW = null;// 地图的传送文件。
		scriptH = null;// 地图的传送文件。

		System.gc();
	}

	/**
	 * 
	 * @param $way
	 * @param $step
	 * @return 地图是否已经滚动
	 */
	private boolean map_Move(int $way, int $step) {
		// Applies a step only if the whole step stays inside the limits, else leaves the offset
		// unchanged and returns false. Example: window 208 high, map 320 high, so mapY lies in
		// -112..0; from -104 a down step of 8 reaches -112, the next is refused. The buffer
		// scrolls by the opposite sign.
		boolean b = false;
		switch ($way) {
		case DIR_UP:
			if (this.mapY + $step <= 0) {// 地图的高与游戏窗口比较
				this.mapY += $step;
				b = true;
				if (bufferMap != null) {
					this.bufferMap.scroll(0, -$step);
				}

			}
			break;
		case DIR_DOWN:
			if (this.mapY - $step >= (this.gameH - get_mapHeight())) {// 地图的高与游戏窗口比较
				this.mapY -= $step;
				b = true;
				if (bufferMap != null) {
					this.bufferMap.scroll(0, $step);
				}

			}
			break;
		case DIR_LEFT:
			if (this.mapX + $step <= 0) {// 地图的宽于游戏窗口比较
				this.mapX += $step;
				b = true;
				if (bufferMap != null) {
					this.bufferMap.scroll(-$step, 0);
				}

			}
			break;
		case DIR_RIGHT:
			if (this.mapX - $step >= (this.gameW - get_mapWidth())) {
				this.mapX -= $step;
				b = true;
				if (bufferMap != null) {
					this.bufferMap.scroll($step, 0);
				}

			}
			break;
		}
		return b;
	}

	/**
	 * Targets the offset that centres cell (xNum, yNum), rounded toward zero to a multiple of 8,
	 * e.g. xNum 20, iconW 16, gameW 176 gives -320+88 = -232. The local objX hides the field,
	 * which is set through _moveScreen1.
	 */
	public void _ScreenTo(int xNum, int yNum, int speed) {
		this.oldMapX = this.mapX;
		this.oldMapY = this.mapY;

		int objX = -xNum * this.iconW + this.gameW / 2;
		int objy = -yNum * this.iconH + this.gameH / 2;
		speed = (speed < 8) ? 8 : speed;
		isMove = true;
		speed_Map = speed;
		_moveScreen1(objX / 8 * 8, objy / 8 * 8);
	}

	/**
	 * 返回原来的位置
	 */
	private void _backScreen() {
		// Clears the flag _ScreenTo set, then heads back to the offset saved there.
		isMove = false;
		_moveScreen1(oldMapX, oldMapY);
	}

	/**
	 * 
	 * @param $_desX
	 * @param $_desY
	 */
	private void _moveScreen1(int $_desX, int $_desY) {// 设定目标位置

		// Clearing both flags lets draw_Scrool resume moving toward the new target.
		this.objX = $_desX;
		this.objY = $_desY;
		scrollXDone = false;
		scrollYDone = false;

	}

	/**
	 * Moves one speed_Map step per call, x before y. A coordinate counts as reached when target
	 * and offset agree after integer division by speed_Map, e.g. speed 10 treats -25 and -20 both
	 * as -20. When map_Move refuses at an edge, the target snaps to the current offset so
	 * scrolling stops. From 0 to -232 at speed 8 x takes 29 calls.
	 */
	public void draw_Scrool() {

		if (objX / speed_Map * speed_Map == mapX / speed_Map * speed_Map)// 对齐x坐标
		{
			scrollXDone = true;
		}
		
		if (objX > mapX && !scrollXDone) {
			if (!map_Move(DIR_LEFT, speed_Map)) {
				objX = mapX;
				scrollXDone = true;
			}
		} else if (objX < mapX && !scrollXDone) {
			if (!this.map_Move(DIR_RIGHT, speed_Map)) {
				objX = mapX;
				scrollXDone = true;
			}
		}
		if (scrollXDone) {
			if (objY / speed_Map * speed_Map == mapY / speed_Map * speed_Map) {
				scrollYDone = true;
			}
			if (objY > mapY && !scrollYDone) {
				if (!map_Move(DIR_UP, speed_Map)) {
					objY = mapY;
					scrollYDone = true;
				}
			} else if (objY < mapY && !scrollYDone) {
				if (!map_Move(DIR_DOWN, speed_Map)) {
					objY = mapY;
					scrollYDone = true;
				}
			}
		}

		// 地图刷新结束

	}

	/**
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		// iconW is below 1 until a map has been loaded, so nothing is drawn before then.
		if (this.iconW >= 1) {

			// The shake alternates -offset and +offset each frame, so the net movement after every
			// pair of frames is zero (the clamp below would eat a step above 0).
			if (this.screenShake) {
				if (shakeTime % 2 == 0) {
					mapY -= shakeOffset;
				} else {
					mapY += shakeOffset;
				}
				shakeTime += 1;
				if (shakeTime > shakeMaxTime) {
					// The shake stops only on an even count, after an up step has undone the last
					// down step, so mapY ends where it started.
					if (shakeTime % 2 == 0) {
						shakeOffset = 0;
						screenShake = false;
						shakeTime = 0;
						shakeMaxTime = 0;
					}
				}
			}

			// The buffer is drawn at the origin, then again shifted vertically by ty, which is
			// +shakeOffset on even counts and -shakeOffset on odd ones while a shake runs.
			if (bufferMap != null) {
				this.bufferMap.darwMap(g, 0, 0);
				int ty = 0;
				if (screenShake) {
					if (shakeTime % 2 == 0) {
						ty += shakeOffset;
					} else {
						ty -= shakeOffset;
					}
				}

				bufferMap.darwMap(g, 0, -ty);
			} else {

				// Offsets above 0 are clamped so the absolute values below give the first visible
				// cell: mapX -40 with 16-pixel cells gives column 2, drawn at -8, partly
				// off-screen. One extra row beyond showCellH is drawn.
				if (mapX > 0) {
					mapX = 0;
				}
				if (mapY > 0) {
					mapY = 0;
				}
				int gX = Math.abs(mapX) / this.iconW;// 格子的X。
				int gY = Math.abs(mapY) / iconH;// 格子的Y;

				int mapWidth = this.mapImg.getWidth();
				for (int i = gY; i < showCellH + gY + 1; i++) {
					for (int j = gX; j < showCellW + gX; j++) {
						if (i < mapH_Num && j < mapW_Num && i >= 0 && j >= 0) {
							// get_Number takes column then row, while get_Observe takes row then
							// column. The source rectangle comes from tile number divided by tiles
							// per image row: a 128-wide image of 16-pixel tiles has 8 per row, so
							// tile 19 is cut from (48, 32).
							int tileId = this.get_Number(j, i, 1);
							byte transform = get_Observe(i, j, 1);
							Act.draw_Region(g, this.mapImg,
									iconW
											* ((tileId) % (mapWidth / iconW)),
									iconH
											* ((tileId) / (mapWidth / iconW)),
									iconW,
									iconH,
									transform, mapX + iconW * j,
									mapY + iconH * i);
							if (this.mapLayer == 2) {
								tileId = this.get_Number(j, i, 2);
								// Only tile numbers above 0 are drawn on layer 2, so stored values
								// 0 and 1 leave layer 1 showing.
								if (tileId > 0) {
									transform = get_Observe(i, j, 2);
									Act.draw_Region(
											g,
											this.mapImg,
											iconW
													* ((tileId) % (mapWidth / iconW)),
											iconH
													* ((tileId) / (mapWidth / iconW)),
											iconW, iconH, transform, mapX
													+ iconW * j,
											mapY + iconH * i);
								}
							}
						}
					}
				}
			}
			// Leaves the clip at the whole window and the colour red for whatever draws next.
			g.setClip(0, 0, gameW, gameH);
			g.setColor(0xff0000);

		}
		

	}

	/**
	 * Ignored while a shake is running; negative counts and offsets become 0.
	 */
	public void screen_Shake(int times, int off) {
		if (!screenShake) {
			if (off < 0) {
				off = 0;
			}
			if (times < 0) {
				times = 0;
			}
			shakeOffset = off;
			screenShake = true;
			shakeTime = 0;
			if (shakeMaxTime % 2 == 0) {
				shakeMaxTime = times;
			} else {
				shakeMaxTime = times + 1;
			}
		}
	}

	// 获得在层中的格子的横坐标
	private int get_MapX(int $j, int $i, int $ceng) {
		int tileIndex;
		tileIndex = get_Number($i, $j, $ceng);
		return (tileIndex % (mapImg.getWidth() / iconW)) * iconW;
	}

	// 获得在层中的格子的纵坐标
	private int get_MapY(int $j, int $i, int $ceng) {
		int tileIndex;
		tileIndex = get_Number($i, $j, $ceng);
		int offsetY = (tileIndex / (mapImg.getWidth() / iconW))
				* iconH;

		return offsetY;
	}

	/**
	 * Index is row*width + column, plus half the array for layer 2: 20 wide, cell (3,2), two
	 * layers of 300 gives 343. Stored values are taken by magnitude minus one, and any layer above
	 * mapLayer gives -1.
	 */
	private final int get_Number(int $dx, int $dy, int $cen) {
		if ($cen > mapLayer) {
			return -1;
		} else {

			return Math.abs(map1Data[$dy * mapW_Num + $dx
					+ ($cen - 1) * map1Data.length / 2]) - 1;
		}
	}

	// 获得图片的镜象翻转；
	private final byte get_Observe(int $dx, int $dy, int $cen) {
		// Arguments are row then column; a stored 23 gives transform 3 for layer 1 and 2 for layer
		// 2.
		if ($cen == 1) {
			return (byte) (observer[$dx * mapW_Num + $dy] % 10);
		} else {
			return (byte) (observer[$dx * mapW_Num + $dy] / 10);
		}

	}

	/**
	 * Pixel to layer-1 cell index: (40,35) with 16-pixel cells and width 20 gives 2 + 2*20 = 42.
	 */
	private int get_cell(int x, int y) {
		return x / iconW + (y / iconH) * mapW_Num;
	}

	private int get_CellID_Map(int $x, int $y) {
		return map1Data[get_cell($x, $y)] - 1;
	}

	/**
	 * An off-screen image a little larger than the window, used as a ring of tiles:
	 * mapOffx/mapOffy is the scroll position in map pixels, carx/cary the map pixel at the ring's
	 * held origin. It treats tiles as iconH by iconH squares.
	 */
	private class CarmackMapBuffer {
		private Image carBuffer;
		private Graphics carGp;
		private int mapOffx, mapOffy;
		private int carx, cary;
		private int bufW, bufH, bufWidth, bufHeight, buffSize;
		private int carTitleWidthNum, carTitleHeightNum;

		public CarmackMapBuffer() {
		}

		/**
		 * Window rounded up to whole tiles plus two tiles, capped at the map, then at least the
		 * window: gameW 176 with 16-pixel tiles gives 208 and 13 tile columns.
		 */
		public void init() {
			buffSize = iconH * 2;// 额外计算一行
			int temp = 0;
			while (temp < gameW)// 整理大小
			{
				temp += iconH;
			}
			bufWidth = temp + buffSize;
			if (bufWidth > get_mapWidth()) {
				bufWidth = get_mapWidth();
			}
			temp = 0;
			while (temp < gameH) {
				temp += iconH;
			}
			bufHeight = temp + buffSize;
			if (bufHeight > get_mapHeight()) {
				bufHeight = get_mapHeight();
			}
			carTitleWidthNum = bufWidth / iconH;
			carTitleHeightNum = bufHeight / iconH;
			if (bufWidth < gameW)// 最小显示区域
			{
				bufWidth = gameW;
			}
			if (bufHeight < gameH)// 最小显示区域
			{
				bufHeight = gameH;
			}

			carBuffer = Image.createImage(bufWidth, bufHeight);
			carGp = carBuffer.getGraphics();
		}

		public void setMap() {
			// bufW and bufH are the largest scroll offsets scroll2 allows.
			bufW = get_mapWidth() - gameW;// 实际宽高
			bufH = get_mapHeight() - gameH;
			initBuffer();// 初始化地图
		}

		/**
		 * Paints the top-left block of tiles at the buffer origin, passing row then column to
		 * get_MapX and get_Observe.
		 */
		private void initBuffer() {
			for (int i = 0; i < carTitleHeightNum; i++) {
				for (int j = 0; j < carTitleWidthNum; j++) {
					int cx = get_MapX(i, j, 1);
					int cy = get_MapY(i, j, 1);
					int flip = get_Observe(i, j, 1);
					
					int x = j * iconH, y = i * iconH;
					drawRegion(carGp, mapImg, cx, cy,
							iconH, iconH, flip, x, y);
					if (get_Number(j, i, 2) > 0) {
						cx = get_MapX(i, j, 2);
						cy = get_MapY(i, j, 2);
						flip = get_Observe(i, j, 2);
						x = j * iconH;
						y = i * iconH;
						drawRegion(carGp, mapImg, cx, cy,
								iconH, iconH, flip,
								x, y);
					}
				}
			}
		}

		/**
		 * Splits the ring at the wrap point into four pieces so the window sees a continuous view:
		 * bufWidth 208 and mapOffx 250 give a 166-pixel piece from buffer x 42, then 10 pixels
		 * from buffer x 0 placed after it. Pieces with no size are skipped by drawRegion.
		 */
		private void darwMap(Graphics g, int $x, int $y) {
			int tempx = mapOffx % bufWidth;
			int tempy = mapOffy % bufHeight;
			int rightWidth = bufWidth - tempx;
			int rightHeight = bufHeight - tempy;
			drawRegion(g, carBuffer, tempx,
					tempy, rightWidth, rightHeight, 0, $x, $y);
			drawRegion(g, carBuffer, 0, tempy,
					gameW - rightWidth, rightHeight, 0, $x
							+ rightWidth, $y);
			drawRegion(g, carBuffer, tempx, 0,
					rightWidth, gameH - rightHeight, 0, $x,
					$y + rightHeight);
			drawRegion(g, carBuffer, 0, 0, gameW
					- rightWidth, gameH - rightHeight, 0, $x + rightWidth, $y
					+ rightHeight);
		}

		/**
		 * Breaks a move into whole-tile steps then the remainder, so each updateBuffer call
		 * refreshes at most one column or row: -40 becomes two steps of -16 then -8, since Java's
		 * % keeps the sign.
		 */
		private void scroll(int $x, int $y) {
			int xnum = Math.abs($x / iconW);
			int ynum = Math.abs($y / iconH);
			int x1 = 1, y1 = 1;
			if ($x < 0) {
				x1 = -1;
			}
			if ($y < 0) {
				y1 = -1;
			}
			for (int n = 0; n < xnum; n++) {
				scroll2(x1 * iconW, 0);
			}
			for (int m = 0; m < ynum; m++) {
				scroll2(0, y1 * iconH);
			}
			scroll2($x % iconW, $y % iconH);
		}

		/**
		 * A move below zero is dropped; a move past the right or bottom limit only clamps that
		 * offset, and because of the else-if the other axis is left unchanged in that call.
		 */
		private void scroll2(int $x, int $y) {
			int i = $x + mapOffx, i1 = $y + mapOffy;
			if (i >= 0 && i1 >= 0) {
				if (i > bufW)// right
				{
					mapOffx = bufW;
				} else if (i1 > bufH)// bottom
				{
					mapOffy = bufH;
				} else {
					updateBuffer(i, i1);
				}

			}
		}

		/**
		 * When the offset passes carx+buffSize, the map column just past the ring's far edge is
		 * painted at the ring position of carx and carx advances one tile; when it drops below
		 * carx, carx steps back and that column is repainted. Rows work the same way with cary.
		 */
		private void updateBuffer(int $x, int $y) {
			mapOffx = $x;
			mapOffy = $y;
			if ($x > carx + buffSize) {
				int indexMapLastX = getIndexBuffLastX();
				if (indexMapLastX < mapW_Num) {
					copyBufferX(indexMapLastX, getIndexCarY(),
							getTitleHeight(), getBufferCarX(),
							getBufferCarY());
					carx += iconH;
				}
			}
			if ($x < carx) {
				carx -= iconH;
				copyBufferX(getIndexCarX(), getIndexCarY(),
						getTitleHeight(), getBufferCarX(),
						getBufferCarY());
			}
			if ($y > cary + buffSize) {
				int indexMapLastY = getIndexBuffLastY();
				if (indexMapLastY < mapH_Num) {
					copyBufferY(getIndexCarX(), indexMapLastY,
							getTitelWidth(), getBufferCarX(), getBufferCarY());
					cary += iconH;
				}
			}
			if ($y < cary) {
				cary -= iconH;
				copyBufferY(getIndexCarX(), getIndexCarY(),
						getTitelWidth(), getBufferCarX(), getBufferCarY());
			}

		}

		private void drawRegion(Graphics g, Image $img, int $xsrc, int $ysrc,
				int $width, int $height, int $transform, int $x_dest, int $y_dest) {
			// Empty regions are skipped, and sizes are capped at the window size.
			if ($width <= 0 || $height <= 0)
				return;
			Act
					.draw_Region(
							g,
							$img,
							$xsrc,
							$ysrc,
							(($width > gameW) ? gameW : $width),
							(($height > gameH) ? gameH : $height),
							$transform, $x_dest, $y_dest);
		}

		/**
		 * Paints one map column into the ring: the first $titleHeight rows go down from $desty to
		 * the buffer bottom, the rest wrap to the top. bufHeight 240, cary 48, 16-pixel tiles
		 * gives 12 rows from y 48, then 3 rows at y 0, 16 and 32.
		 */
		private void copyBufferX(int $indexMapx, int $indexMapy,
				int $titleHeight, int $destx, int $desty) {

			for (int j = 0; j < $titleHeight; j++) {
				int mapImagex = get_MapX($indexMapy + j, $indexMapx, 1);
				int mapImagey = get_MapY($indexMapy + j, $indexMapx, 1);
				int flip = get_Observe($indexMapy + j, $indexMapx, 1);
				int vy = iconH * j + $desty;
				drawRegion(carGp, mapImg, mapImagex,
						mapImagey, iconH, iconH, flip, $destx, vy);
				if (get_Number($indexMapx, $indexMapy + j, 2) > 0) {
					mapImagex = get_MapX($indexMapy + j, $indexMapx, 2);
					mapImagey = get_MapY($indexMapy + j, $indexMapx, 2);
					flip = get_Observe($indexMapy + j, $indexMapx, 2);
					vy = iconH * j + $desty;
					drawRegion(carGp, mapImg, mapImagex,
							mapImagey, iconH, iconH, flip,
							$destx, vy);
				}
			}
			for (int k = $titleHeight; k < carTitleHeightNum; k++) {
				int mapImagex = get_MapX($indexMapy + k, $indexMapx, 1);
				int mapImagey = get_MapY($indexMapy + k, $indexMapx, 1);
				int flip = get_Observe($indexMapy + k, $indexMapx, 1);
				int vy = (k - $titleHeight) * iconH;
				drawRegion(carGp, mapImg, mapImagex,
						mapImagey, iconH, iconH, flip, $destx, vy);
				if (get_Number($indexMapx, $indexMapy + k, 2) > 0) {
					mapImagex = get_MapX($indexMapy + k, $indexMapx, 2);
					mapImagey = get_MapY($indexMapy + k, $indexMapx, 2);
					flip = get_Observe($indexMapy + k, $indexMapx, 2);
					vy = (k - $titleHeight) * iconH;
					drawRegion(carGp, mapImg, mapImagex,
							mapImagey, iconH, iconH, flip,
							$destx, vy);
				}
			}

		}

		/**
		 * Same as copyBufferX for one map row, wrapping from the buffer's right edge back to x 0.
		 */
		private void copyBufferY(int $indexMapx, int $indexMapy,
				int $titleWidth, int $destx, int $desty) {
			for (int i = 0; i < $titleWidth; i++) {
				int mapImagex = get_MapX($indexMapy, $indexMapx + i,
						1);
				int mapImagey = get_MapY($indexMapy, $indexMapx + i,
						1);
				int flip = get_Observe($indexMapy, $indexMapx + i, 1);
				int vx = iconH * i + $destx;
				drawRegion(carGp, mapImg, mapImagex,
						mapImagey, iconH, iconH, flip, vx, $desty);
				if (get_Number($indexMapx + i, $indexMapy, 2) > 0) {
					mapImagex = get_MapX($indexMapy, $indexMapx + i,
							2);
					mapImagey = get_MapY($indexMapy, $indexMapx + i,
							2);
					flip = get_Observe($indexMapy, $indexMapx + i, 2);
					vx = iconH * i + $destx;
					drawRegion(carGp, mapImg, mapImagex,
							mapImagey, iconH, iconH, flip,
							vx, $desty);
				}
			}
			for (int k = $titleWidth; k < carTitleWidthNum; k++) {
				int mapImagex = get_MapX($indexMapy, $indexMapx + k,
						1);
				int mapImagey = get_MapY($indexMapy, $indexMapx + k,
						1);
				int flip = get_Observe($indexMapy, $indexMapx + k, 1);
				int vx = (k - $titleWidth) * iconH;
				drawRegion(carGp, mapImg, mapImagex,
						mapImagey, iconH, iconH, flip, vx, $desty);

				if (get_Number($indexMapx + k, $indexMapy, 2) > 0) {
					mapImagex = get_MapX($indexMapy, $indexMapx + k,
							2);
					mapImagey = get_MapY($indexMapy, $indexMapx + k,
							2);
					flip = get_Observe($indexMapy, $indexMapx + k, 2);
					vx = (k - $titleWidth) * iconH;
					drawRegion(carGp, mapImg, mapImagex,
							mapImagey, iconH, iconH, flip,
							vx, $desty);
				}
			}
		}

		/**
		 * Map tile column of the ring's held origin; getIndexCarY is the row.
		 */
		private int getIndexCarX() {
			return carx / iconH;
		}

		private int getIndexCarY() {
			return cary / iconH;
		}

		/**
		 * Where that origin sits inside the ring image.
		 */
		private int getBufferCarX() {
			return carx % bufWidth;
		}

		private int getBufferCarY() {
			return cary % bufHeight;
		}

		/**
		 * First map tile column beyond the held area, checked against mapW_Num before painting.
		 */
		private int getIndexBuffLastX() {
			return (carx + bufWidth) / iconH;
		}

		private int getIndexBuffLastY() {
			return (cary + bufHeight) / iconH;
		}

		private int getTitleHeight() {
			// Tile rows from the origin's ring position to the buffer bottom, before wrapping.
			return (bufHeight - cary % bufHeight) / iconH;
		}

		private int getTitelWidth() {
			return (bufWidth - carx % bufWidth) / iconH;
		}

		private void releaseRes() {
			// Resets every position to the map's top-left and repaints the buffer from there.
			mapOffx = 0;
			mapOffy = 0;
			carx = 0;
			cary = 0;
			initBuffer();
		}
	}
}
