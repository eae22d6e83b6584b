/*
 * Parses a binary animation file into groups of actions, where each action is a list of packed
 * frame codes. It also builds frames made of rectangles cut from images, each with an optional
 * attack box and a body box. Bytes come from the byte cache, a Pak or a resource under /bys, and
 * images are found the same way. With load type 1 the raw bytes, images and parsed arrays go into
 * static caches that later instances share by name. After init_Act, set_A, set_B and set_C pick
 * what plays, draw is called once per tick to show and advance the frame, and is_Collided compares
 * frames placed at meX and meY; free_Act empties the static caches.
 */
package com.sy;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.URL;

/**
 * 此类为action管理器，管理构成动画的所有元素，确保动画的绘制与切换
 * <br>缓存已加载的资源，以实现资源的订阅与被引用
 */
public class Act {
    /**
     * 精灵的类型， 0为硬盘读取的精灵，1为内存缓存的精灵
     */
    private static byte resType;
    /**
     * （整个游戏中）最大精灵缓存ID数量</br>
     * 即：所有的动画同时加载缓存
     * 并且所有使用同一个精灵id的精灵可以订阅该缓存数据
     */
	private static final byte spriteMax = 30;
    /**
     * 精灵队列的最大精灵ID数
     */
	private static byte ImgMax;
    /**
     * 精灵队列的最大动画ID数
     */
	private static byte actMax;

	/**
	 * Prefix put before every file and image name read as a resource rather than from a Pak; FTP
	 * image loads skip it.
	 */
	private static final String carTonPath = "/bys";

	/**
	 * Only printed in diagnostic output; nothing in this class assigns it.
	 */
	private static int idCard1;

	/**
	 * Per-instance copy of isLoadOk taken at the end of each load; set_B does nothing while it is
	 * false, and is_Loadfinish returns it.
	 */
	private boolean ok_load = true;

	private static int actClass;
	/**
	 * Parsed ActData keyed by file name. Only type 1 loads add to it, and a hit lets load_Act
	 * reuse the stored arrays without parsing; free_Act clears it.
	 */
	static Hashtable actDataManager = new Hashtable();

	/**
	 * Handed out as id_Memory and raised by every load_Act call, cache hits included; free_Act
	 * restarts it at 1.
	 */
	private static int npcMax = 0;

	/********************* Resource ******************************/
	private static String[] ImgName = new String[spriteMax];
	/**
	 * Images cached by load_Img, parallel to ImgName; only the first ImgMax slots are filled.
	 */
	private static Image[] imges = new Image[spriteMax];

	/**
	 * Raw file bytes cached by load_Data, parallel to actName; lookups skip null slots.
	 */
	private static byte[][] acts = new byte[spriteMax][];
	private static String[] actName = new String[spriteMax];

	/**
	 * Result flag of the load in progress: load_Act sets it true and error sets it false. Because
	 * it is static, init_Img also sees whatever the last load left in it.
	 */
	private static boolean isLoadOk;
	/**
	 * Only appears in the message draw_RectPic prints when drawing fails; not assigned here.
	 */
	public int id_Xls;
	/**
	 * Value of npcMax when this instance's last load began.
	 */
	public int id_Memory;

	/********************** type *******************************/
	public int type_A = 0;
	public int type_B = 0;

	private static int classType;
	public int layer;

	/************************** Img *****************************/
	private Image[] img_act;

	/************************* Act_Group ****************************/
	private Act_A[] actGroup;

	/************************** Frame ****************************/
	private Act_D[] fraData;

	/*************************** rect_Body **************************/
	private Act_Body[][] rects;

	/**
	 * Group chosen by set_A; set_B indexes into it, so a group must be set before set_B runs.
	 */
	private Act_A cur_A;
	/**
	 * Action chosen by set_B, whose frame codes draw reads; while it is null draw shows nothing
	 * but still counts down the shake timers.
	 */
	private Act_B cur_B;
	/**
	 * Frame drawn last by draw_D, or frame 0 right after a load; collision, body size and
	 * is_CanAttack read it.
	 */
	private Act_D cur_D;

	/*************************** index *******************************/
	private byte index_B = 0;
	private int index_A;
	/**
	 * Position in cur_B.frameID. draw may leave it one past the end after a step; the next draw,
	 * get_C_Index or get_C_Value treats such a value as 0.
	 */
	private int index_C;
	/**
	 * When false, draw still shows the current frame but neither the timer nor the frame index
	 * moves.
	 */
	private boolean isUpDate = true;

	/************************** ObjectInfo ****************************/
	private byte act_Time = 0;
	/**
	 * Extra ticks added to every frame's hold time; larger values slow the action.
	 */
	private int playSpeed = 0;
	private int screenLength = 40;
	/**
	 * Index as it stood when the latest draw began. It differs from index_C only after that draw
	 * stepped the frame or after set_C moved it.
	 */
	private int tempFrame = 0;
	private boolean islastFrame = false;

	/************************** Num ******************************/
	public int meX;
	/**
	 * Together with meX, the world position added to attack and body boxes in is_Collided and to
	 * rectangle offsets in get_DE_xy; draw takes its own mx and my instead.
	 */
	public int meY;
	public int hp;

	/*************************** Rotate flip **************************/
	private static final short UI_RATATE_90 = 90;
	private static final short UI_RATATE_180 = 180;
	private static final short UI_RATATE_270 = 270;
	private static final short UI_FLIP_HORIZONTAL = 8192;
	private static final short UI_FLIP_VERTICAL = 16384;

	/**
	 * Same numbers as the MIDP Sprite transform codes that drawRegion accepts. draw_Region only
	 * tests the range: codes 4 to 7, the ones with a quarter turn, swap width and height for the
	 * clip.
	 */
	private static final byte TRANS_NONE = 0, TRANS_MIRROR = 2, TRANS_ROT90 = 5, TRANS_ROT180 = 3, TRANS_ROT270 = 6, TRANS_MIRROR_ROT180 = 1,
			TRANS_MIRROR_ROT270 = 4, TRANS_MIRROR_ROT90 = 7;

    /**
     * 是否绘制攻击框与身体框
     */
	private static boolean isShowBody = false;
	/**
	 * When true, draw_Region still sets and resets the clip but draws nothing.
	 */
	private static boolean nokiaAPI = false;
	/**
	 * Draws left in the horizontal shake. Each draw lowers it by one down to 0, and an odd value
	 * shifts the frame right by shakeValue_X.
	 */
	private int shakeTime_X;
	/**
	 * The vertical count works the same way, but an odd value subtracts shakeValue_Y from y, so
	 * positive values move the frame up.
	 */
	private int shakeTime_Y;
	private int shakeValue_X;
	private int shakeValue_Y;
    /**
     * 是否打印资源状态信息
     */
	private static boolean isPrint = false;

	/***
	 * 切换绘制方式
	 * 
	 * @param istrue
	 *            参数为：true 时draw_Region不调用drawRegion绘制图片
	 */
	public static void set_NokiaAPI(boolean istrue) {
		nokiaAPI = istrue;
	}

	/***
	 * 按名称加载位图(Image)
	 * 
	 * @param image
	 *            ：图片名称
	 * @param pak
	 *            ：图片资源所在的资源包
	 */
	public final void init_Img(String[] image, Pak pak) {
		// The array length fixes how many images a later load_Act of this instance expects; a file
		// that declares another count marks that load failed.
		img_act = new Image[image.length];
		for (int i = 0; i < img_act.length; i++) {
			img_act[i] = load_Img(image[i], pak, false);
		}
		// load_Img above used whatever resType the previous load left, so these images are cached
		// only if it was 1.
		resType = 0;
		// isLoadOk is not reset here, so a failure left by an earlier load also marks this
		// instance not loaded.
		ok_load = isLoadOk;
	}

    /**
     * Read on every updating draw, so a new value applies from the next draw on.
     */
    public void set_Speed(int time) {
        this.playSpeed = time;
    }

    public static void set_ShowBody() {
        isShowBody = true;
    }

    public void set_uptate(boolean is) {
        this.isUpDate = is;
    }

    public void set_UpDate(boolean is) {
        this.isUpDate = is;
    }

	/**
	 * 开启资源加载信息打印
	 */
	public static void set_Print() {
		isPrint = true;
	}

    /**
     * The frame is offset by value on each draw where the remaining count is odd, and frames do
     * not step until both counts reach 0. With time 4 and value 3, the frame is shifted on the
     * second and fourth draws.
     */
    public void set_ShackX(int time, int value) {
        this.shakeTime_X = time;
        this.shakeValue_X = value;
    }

    public void set_ShackY(int time, int value) {
        this.shakeTime_Y = time;
        this.shakeValue_Y = value;
    }

    /**
     * True between the draw that steps index_C and the next draw, if the frame just drawn has an
     * attack box. So each showing of an attack frame reports once, not on every tick; a set_C to a
     * different index also makes it true.
     */
    public boolean is_CanAttack() {
		return this.cur_D.isAttack && this.tempFrame != this.index_C;
	}

    public boolean is_C_Finish() {
        return this.islastFrame;
	}

    public boolean is_Update() {
        return this.isUpDate;
	}

    /**
     * 绘制开始
     */
    public final void draw(Graphics g, int mx, int my) {
        // Records the index before this draw may step it, for is_CanAttack.
        if (this.tempFrame != this.index_C) {
            this.tempFrame = this.index_C;
        }
        if (this.cur_B != null) {
            int xx = 0;
            int yy = 0;
            // An index left one past the end by the last step, or a negative one from set_C, goes
            // back to the first frame.
            if (this.index_C > this.cur_B.frameID.length - 1 || this.index_C < 0) {
                this.index_C = 0;
            }
            if ((shakeTime_X % 2) == 1) {
                xx = this.shakeValue_X;
            }
            if ((shakeTime_Y % 2) == 1) {
                yy = this.shakeValue_Y;
            }
            // A frame code is the frame data id times 100 plus the hold in the last digit, so code
            // 1203 draws fraData[12].
            draw_D(g, this.cur_B.frameID[this.index_C] / 100, mx + xx, my - yy);
            if (this.isUpDate) {
                this.islastFrame = false;
                // The frame steps once act_Time reaches hold plus playSpeed. With code 1203 and
                // speed 0, the counter runs 1, 2, 3 after a step, so the frame shows on three
                // draws; while any shake is running, no step happens.
                if (this.act_Time >= this.cur_B.frameID[this.index_C] % 10 + this.playSpeed
                        && this.shakeTime_X == 0 && this.shakeTime_Y == 0) {
                    this.act_Time = 0;
                    this.index_C++;
                    // islastFrame becomes true only on the call that steps onto the final index,
                    // and the next updating draw clears it again. The index is taken as draw wraps
                    // it, so a one-frame action finishes on each step.
                    if (this.index_C % this.cur_B.frameID.length == this.cur_B.frameID.length - 1) {
                        this.islastFrame = true;
                    }
                }
                this.act_Time++;
            }
        }
        // Counted down on every call, even when nothing is drawn, and held at 0.
        shakeTime_X--;
        shakeTime_Y--;
        if (shakeTime_X < 0) {
            shakeTime_X = 0;
        }
        if (shakeTime_Y < 0) {
            shakeTime_Y = 0;
        }
        // Opens the clip to a large area so later painting with this Graphics is not cut to the
        // last region.
        g.setClip(0, 0, 2000, 2000);
    }

	/**
	 * Sets cur_D to the drawn frame, so collision checks use what was last drawn; id is a frame
	 * data index, not a position in the action.
	 */
	public final void draw_D(Graphics g, int id, int mx, int my) {
		this.cur_D = this.fraData[id];
		if (this.cur_D != null) {
			// Rectangles are drawn in stored order, so later ones paint over earlier ones; each
			// sits at its offset from mx and my.
			for (short i = 0; i < this.cur_D.rectNum; i++) {
				draw_RectPic(g, this.cur_D.PngID[i], this.cur_D.rectID[i],
                        this.cur_D.observer[i], mx + this.cur_D.rectX[i], my + this.cur_D.rectY[i]);
			}
			if (isShowBody)
                this.cur_D.paint(g, mx, my);
		}
		g.setClip(0, 0, 2000, 2000);
	}

    private void draw_RectPic(Graphics g, int pngID, int rectID, int ober, int x, int y) {
        // pngID picks both the image and its row of source rectangles, and rectID picks the
        // rectangle in that row. An index outside rects fails here, outside the try, and is not
        // caught.
        Act_Body rct = this.rects[pngID][rectID];
        try {
            if (this.img_act[pngID] != null) {
                draw_Region(g, this.img_act[pngID], rct.x, rct.y, rct.width, rct.height, ober, x, y);
            }
        } catch (Exception ex) {
            System.out.println("=" + this.id_Xls + "--" + ex);
        }
    }

	public void paint(Graphics g) {
	}

	/**
	 * 检查动画是否全部加载成功
	 * 
	 * @return true 加载成功 ,false 加载失败
	 */
	public boolean is_Loadfinish() {
		return this.ok_load;
	}

	/***
	 * 设置当前播放的A组动画
	 * 
	 * @param aId
	 *            ：A组id
	 */
	public void set_A(int aId) {
		// Without loaded groups the call is ignored; otherwise aId is clamped to 0..count-1, so 7
		// with three groups selects group 2.
		if (this.actGroup != null) {
			if (aId > (this.actGroup.length - 1))
                aId = this.actGroup.length - 1;
        } else {
            return;
        }
        index_A = aId < 0 ? 0 : aId;
        cur_A = this.actGroup[index_A];
        // The current action index is kept and clamped to the new group, so switching groups stays
        // on the same action number when that number exists.
        set_B(this.index_B);
    }

    /***
     * 设置当前播放的B组动画
     * 
     * @param bId
     *            ：B组id
     */
    public void set_B(int bId) {
        // Ignored after a failed load; otherwise cur_A must already be set.
        if (this.ok_load) {
            if (bId > (this.cur_A.actData.length - 1))
                bId = this.cur_A.actData.length - 1;
            this.index_B = (byte) (bId < 0 ? 0 : bId);
            // index_C and act_Time are left unchanged; draw wraps an index that lies beyond the
            // new action back to 0.
            this.cur_B = this.cur_A.actData[index_B];
        }
    }

	/**
	 * 设置C组当前帧
	 * 
	 * @param cId
	 *            :帧索引
	 */
	public void set_C(int cId) {
		// Only the upper bound is checked; a negative index is kept and draw treats it as 0.
		this.index_C = cId;
		if (index_C > this.cur_B.frameID.length - 1) {
			this.index_C = 0;
		}
	}

	/**
	 * 设置A，B组动画
	 * 
	 * @param aId
	 *            A组id
	 * @param bId
	 *            B组id
	 */
	public void set_AB(int aId, int bId) {
		// set_A reselects the old action index first, and set_B then replaces it.
		set_A(aId);
		set_B(bId);
	}

	/***
	 * 替换指定位图
	 * 
	 * @param id
	 *            :位图的id
	 * @param img
	 *            :新位图
	 */
	public void set_Image(int id, Image img) {
		// Arrays taken from the cache are shared, so this changes the image for every instance
		// that reuses the same cached file.
		this.img_act[id] = img;
	}

	/**
	 * 替代Graphics对象的drawRegion，绘制前先设置剪裁区域
	 */
	public static void draw_Region(Graphics g, Image img, int x_old, int y_old, int width,
			int height, int type, int x_obj, int y_obj) {
		// The region is drawn only when the image exists and the region lies inside it.
		// Otherwise nothing is drawn and the clip is left unchanged.
		if (img != null && (x_old + width <= img.getWidth())
				&& (y_old + height <= img.getHeight()) && (x_old >= 0) && (y_old >= 0)) {
		    // 旋转90或270度时宽高互换
		    if (type < 4) {
                g.setClip(x_obj, y_obj, width, height);
                g.clipRect(x_obj, y_obj, width, height);
            } else {
                g.setClip(x_obj, y_obj, height, width);
                g.clipRect(x_obj, y_obj, height, width);
            }
            if (!nokiaAPI) {
                // Anchor 0 puts the region's top-left corner at x_obj, y_obj.
                g.drawRegion(img, x_old, y_old, width, height, type, x_obj, y_obj, 0);
            }
            g.setClip(0, 0, 2000, 2000);
        }
    }

	/***
	 * 两个动画的当前帧的碰撞：本帧攻击框与另一动画当前帧的身体框相交
	 * 
	 * @param obj
	 *            另一个动画
	 * @return true 当前俩帧发生碰撞
	 */
	public boolean is_Collided(Act obj) {
		boolean hit = false;
		// The test runs one way only: this instance's attack box against obj's body box, and obj's
		// attack box is ignored.
		if (obj != null && obj.cur_D != null && this.cur_D != null && this.cur_D.isAttack) {
			int x1 = this.meX + this.cur_D.atkRect.x;
            int y1 = this.meY + this.cur_D.atkRect.y;
            int w1 = this.cur_D.atkRect.width;
            int h1 = this.cur_D.atkRect.height;
            int x2 = obj.meX + obj.cur_D.bodyRect.x;
            int y2 = obj.meY + obj.cur_D.bodyRect.y;
            int w2 = obj.cur_D.bodyRect.width;
            int h2 = obj.cur_D.bodyRect.height;
            // Edges are inclusive, so touching boxes count: an attack box at x 10 with width 5
            // spans 10..15 and hits a body that starts at x 15.
            if ((((y2 + h2 >= y1) && (y2 <= y1 + h1)) && ((x2 + w2 >= x1) && (x2 <= x1 + w1)))) {
                hit = true;
            }
        }
        return hit;
	}

	/***
	 * 碰撞区域的宽度
	 * 
	 * @return
	 */
	public int get_BodyW() {
		// Returns 0 before any frame is set.
		return this.cur_D != null ? this.cur_D.bodyRect.width : 0;
    }

    public int get_BodyH() {
        return this.cur_D.bodyRect.height;
	}

	/***
	 * 取A组动画个数
	 * 
	 * @return
	 */
	public int get_A_Num() {
		return this.actGroup.length;
	}

	/***
	 * 取当前A组动画id
	 * 
	 * @return
	 */
	public int get_A_Index() {
		return this.index_A;
	}

	/***
	 * 当前A组内B组动画个数
	 * 
	 * @return
	 */
	public int get_B_Num() {
		// Returns 0 before any group is set.
		return this.cur_A != null ? this.cur_A.actData.length : 0;
	}

	/***
	 * 取当前B组动画id
	 * 
	 * @return
	 */
	public int get_B_Index() {
		return this.index_B;
	}

	/***
	 * 指定动画类型当前B组动画总帧数
	 * 
	 * @return
	 */
	public int get_C_Num() {
		return this.cur_B != null ? this.cur_B.frameID.length : 0;
	}

	/***
	 * 取当前帧索引
	 * 
	 * @return
	 */
	public int get_C_Index() {
		// The wrap to 0 here also changes the index that draw will use.
		if ((this.index_C) > (this.cur_B.frameID.length - 1)) {
			this.index_C = 0;
		}
		return this.index_C;
	}

	/***
	 * 取当前帧对应的帧数据id
	 * 
	 * @return
	 */
	public int get_C_Value() {
		// An index past the end or below 0 reads frame 0, the frame the next draw shows.
		int c = this.index_C > this.cur_B.frameID.length - 1 || this.index_C < 0 ? 0 : this.index_C;
		return this.cur_B.frameID[c] / 100;
	}

	/***
	 * 取指定帧中指定矩形的坐标
	 * 
	 * @param dId
	 *            ：帧id
	 * @param eId
	 *            ：矩形索引
	 * @return {x, y}
	 */
	public int[] get_DE_xy(int dId, int eId) {
		Act_D frame = this.fraData[dId];
		// dId is a frame data id, as get_C_Value returns; the sums are cut to short, so values
		// outside -32768..32767 wrap.
		return new int[] { (short) (frame.rectX[eId] + this.meX), (short) (frame.rectY[eId] + this.meY) };
	}

    /**
     * Type 1 caches the file, its images and its parsed data for reuse; other types load without
     * adding to the caches.
     */
    public void init_Act(String fileName, Pak pak) {
        load_Act(fileName, pak, 0, false);
    }

    public void init_Act(String fileName, Pak pak, int type) {
        load_Act(fileName, pak, type, false);
    }

	/**
	 * Without a Pak, the file and its images come only from resources.
	 */
	public void init_Act(String fileName) {
		load_Act(fileName, null, 0, false);
	}

	public void init_Act(String fileName, int type) {
		load_Act(fileName, null, type, false);
	}

    /**
     * Takes the cached arrays by reference, so instances loaded from one file share them; it also
     * overwrites the static resType and actClass.
     */
    private void CopyActData(ActData data) {
        resType = data.resType;
        actClass = data.actClass;
        img_act = data.img_act;
        rects = data.rects;
        actGroup = data.actGroup;
        fraData = data.fraData;
    }

    private ActData GetActData(String obj) {
        ActData data = null;
        if (actDataManager.containsKey(obj)) {
            data = (ActData) actDataManager.get(obj);
        }
        return data;
    }

    /**
     * Null data is not stored.
     */
    private void Add(String file, ActData data)
    {
        if (data != null) {
            actDataManager.put(file, data);
        }
    }

    private void load_Act(String fileName, Pak pak, int type, boolean isFtp) {

        // Reset first, so that any error during this load, including an image failure in load_Img,
        // clears it.
        Act.isLoadOk = true;
        id_Memory = npcMax;
        npcMax++;
        resType = (byte) type;
        // Null means the byte cache, the Pak and the resource all failed, which is reported
        // through error.
        byte[] carTData = Act.load_Data(fileName, pak);
        if (carTData != null) {
            try {
                // 已缓存的动画直接引用
                if (actDataManager.containsKey(fileName)) {
                    ActData data = GetActData(fileName);
                    if (data != null) {
                        CopyActData(data);
                        this.ok_load = isLoadOk;
                        // A cache hit ends here with group 0 and frame 0 selected, skipping the
                        // parse.
                        set_A(0);
                        this.cur_D = this.fraData[0];
                        return;
                    }
                }

				resType = (byte) type;
				actClass = type_A;
                ByteArrayInputStream in = new ByteArrayInputStream(carTData);
                DataInputStream din = new DataInputStream(in);
                // Read order: image count and names, then groups of actions with frame codes, then
                // source rectangles per image, then frames.
                short ImageNum = din.readShort();
                if (this.img_act == null) {
                    this.img_act = new Image[ImageNum];
                }
                if (ImageNum != this.img_act.length) {
                    isLoadOk = false;
                }
                for (int i = 0; i < ImageNum; i++) {
                    String png = din.readUTF();
                    // Slots already filled by init_Img or by an earlier load of this instance are
                    // not reloaded.
                    if (this.img_act[i] == null) {
                        this.img_act[i] = load_Img("/" + png, pak, isFtp);
                    }
                }

                short ss = din.readShort();
                this.actGroup = new Act_A[ss];
                for (int i = 0; i < ss; i++) {
                    short actNum = din.readShort();
                    this.actGroup[i] = new Act_A();
                    this.actGroup[i].id_atg = i;
                    this.actGroup[i].actData = new Act_B[actNum];
                    for (int m = 0; m < actNum; m++) {
                        // The action's frame count, followed by that many packed frame codes.
                        int fn = din.readShort();
                        this.actGroup[i].actData[m] = new Act_B(fn);
                        Act_B ad = this.actGroup[i].actData[m];
                        ad.id_at = m;
                        for (int n = 0; n < ad.frameID.length; n++) {
                            ad.frameID[n] = din.readShort();
                        }
                    }
                }

                short[] rectNum = new short[ImageNum];
                this.rects = new Act_Body[ImageNum][];
                for (int i = 0; i < ImageNum; i++) {
                    rectNum[i] = din.readShort();
                    this.rects[i] = new Act_Body[rectNum[i]];
                    for (int j = 0; j < rectNum[i]; j++) {
                        this.rects[i][j] = new Act_Body();
                        // x, y and width are packed in decimal thousands, so 45012003 gives x 3, y
                        // 12 and width 45; height is stored on its own.
                        int all = din.readInt();
                        this.rects[i][j].x = (short) (all % 1000);
                        this.rects[i][j].y = (short) (all / 1000 % 1000);
                        this.rects[i][j].width = (short) (all / 1000000);
                        this.rects[i][j].height = din.readShort();
                    }
                }
                // The frame data ids in the codes (code / 100) index this array.
                short frameNum = din.readShort();
                this.fraData = new Act_D[frameNum];
                for (int i = 0; i < frameNum; i++) {
                    int rn = din.readShort();
                    this.fraData[i] = new Act_D(rn);
                    Act_D fd = this.fraData[i];
                    for (int j = 0; j < fd.rectNum; j++) {
                        fd.rectX[j] = din.readShort();
                        fd.rectY[j] = din.readShort();
                        // Transform code passed to drawRegion for this rectangle.
                        fd.observer[j] = din.readByte();
                        fd.rectID[j] = din.readShort();
                        // Selects the image and its rectangle row in rects.
                        fd.PngID[j] = din.readShort();
                    }
                    // The attack box follows only when this flag is true; otherwise atkRect stays
                    // null.
                    fd.isAttack = din.readBoolean();
                    if (fd.isAttack) {
                        fd.atkRect = new Act_Body();
                        fd.atkRect.x = din.readShort();
                        fd.atkRect.y = din.readShort();
                        fd.atkRect.width = din.readShort();
                        fd.atkRect.height = din.readShort();
                    }
                    // Each frame stores a body box, read unconditionally.
                    fd.bodyRect.x = din.readShort();
                    fd.bodyRect.y = din.readShort();
                    fd.bodyRect.width = din.readShort();
                    fd.bodyRect.height = din.readShort();
                }
                din.close();
                in.close();

				ActData data = new ActData();
				data.resType = resType;
				data.actClass = actClass;
				data.img_act = this.img_act;
				data.rects = this.rects;
				data.actGroup = this.actGroup;
				data.fraData = this.fraData;
				// Only type 1 loads enter the parsed cache, so other types are parsed again on
				// every load.
				if (type == 1) {
					Add(fileName, data);
				}
            } catch (Exception ex) {
                // Any read error, such as a file that ends early, marks the load failed.
                error("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4fa5\u7877\u62f7");
            }
        } else {
            error(fileName + "\u951f\u63ed\u8be7\u62f7\u951f\u65a4\u62f7\u951f\u4fa5\u7877\u62f7");
        }
        // On failure no group is selected, so cur_A, cur_B and cur_D keep their earlier values or
        // stay null.
        this.ok_load = isLoadOk;
        if (isLoadOk) {
            set_A(0);
            // Sets cur_D so collision and body queries work before the first draw.
            this.cur_D = this.fraData[0];
        }
    }

    /**
     * Images for this load come from the resource root rather than /bys; the animation file itself
     * still goes through the normal lookup.
     */
    public void init_FTPAct(String fileName, int type) {
        load_Act(fileName, null, type, true);
    }

    private static Image load_Img(String imgName, Pak pak, boolean isFtp) {
        Image img = null;
        // Linear search over the cached names; a hit returns the shared image without loading
        // anything.
        for (int i = 0; i < Act.ImgMax; i++) {
            if (imgName.compareTo(Act.ImgName[i]) == 0) {
                img = Act.imges[i];
                return img;
            }
        }
        // The name is written into the next slot even when resType is not 1. The count is not
        // raised in that case, so the next load overwrites it. A full table takes no more names.
        if (Act.ImgMax < spriteMax) {
            ImgName[Act.ImgMax] = imgName;
        }
        if (isPrint) {
            System.out.println("----idCard1:" + idCard1 + "--------");
            System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u56fe\u7247\u951f\u4fa5\u7877\u62f7===" + imgName);
        }
        // The Pak is tried first, and a null result falls back to resource loading.
        if (pak != null) {
            img = pak.get_Image(imgName);
        }
        if (img == null) {
            try {
                if (isFtp) {
                    // imgName already starts with "/", so this loads the same name from the
                    // resource root instead of under /bys.
                    img = Image.createImage("/" + imgName.substring(1));
                } else {
                    img = Image.createImage(Act.carTonPath + imgName);
                }
            } catch (Exception ex) {
                error(carTonPath + imgName + ":\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7(\u56fe\u7247)");
            }
        }
        if (resType == 1 && Act.ImgMax < spriteMax) {
            // The cache arrays hold spriteMax entries and are never enlarged. Once they are full,
            // images are still loaded but no longer cached.
            Act.imges[Act.ImgMax] = img;
            Act.ImgMax++;
        }
        return img;
    }

    public static void free_Act() {
        // New empty tables replace the old ones, while Acts already loaded keep their own array
        // references and can still draw.
        ImgName = null;
        imges = null;
        acts = null;
        System.gc();

        ImgName = new String[spriteMax];
        imges = new Image[spriteMax];
        acts = new byte[spriteMax][];

        // Counts restart, so the next loads fill the caches from slot 0; actName keeps its old
        // names, but load_Data skips any name whose byte slot is null.
        ImgMax = 0;
        actMax = 0;
        npcMax = 1;

        actDataManager.clear();
    }

    private static byte[] load_Data(String fileName, Pak pak) {
        byte[] bs;
        try {
            // Every slot is scanned, and the null check means a name only matches when bytes are
            // stored for it.
            for (int i = 0; i < acts.length; i++) {
                if (acts[i] != null && fileName.compareTo(actName[i]) == 0) {
                    return acts[i];
                }
            }
            bs = null;
            if (pak != null) {
                bs = pak.get_Byte(fileName);
            }
            if (bs == null) {
                // Resource fallback when there is no Pak or the Pak gives null.
                bs = load_FileAct(Act.carTonPath + fileName);
            }
            if (bs != null) {
                // load_Act sets resType to this load's type before this call. A full table caches
                // no more files.
                if (resType == 1 && actMax < spriteMax) {
                    Act.acts[actMax] = bs;
                    Act.actName[actMax] = fileName;
                    actMax++;
                }
                // Once the table is full, this notice prints on every later load that fetches new
                // bytes.
                if (actMax >= spriteMax) {
                    System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7d53uFFFD30");
                }
                return bs;
            }
        } catch (Exception e) {
            // Failures are printed and returned as null rather than reported through error;
            // load_Act then flags the load.
            System.out.println(fileName + "--\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从资源文件加载动画数据
     */
    private static byte[] load_FileAct(String fileName) {
        byte[] bs;
        try {
            if (isPrint) {
                System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4fa5\u7877\u62f7:--->>" + fileName);
            }
            InputStream in = URL.getResourceAsStream(fileName);
            int num;
            // available() is taken as the file length.
            num = in.available();
            bs = new byte[num];
            // available()不可靠时逐字节统计长度后重新打开
            if (num < 5) {
                while (in.read() != -1) {
                    num++;
                }
                bs = new byte[num];
                // The counting pass used up the stream, so it is closed and the same path is
                // opened again through String's class.
                in.close();
                in = "o".getClass().getResourceAsStream(fileName);
            }
            // One read may return less than asked, so readFully reads until the buffer is full.
            new DataInputStream(in).readFully(bs);
            in.close();
        } catch (Exception ex) {
            // Any failure returns null and marks the load failed.
            error(fileName + "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7(act)");
            bs = null;
        }
        return bs;
    }

    /**
     * Prints only after set_Print, but in every case clears isLoadOk so the current load reports
     * failure.
     */
    private static void error(String message) {
        if (isPrint) {
            System.out.println(idCard1 + " " + message + "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
        }
        isLoadOk = false;
    }

    /**
     * Parsed arrays of one file as stored in actDataManager; instances that hit the cache share
     * these arrays.
     */
    class ActData {
        public int actClass;
        public byte resType;
        public Image[] img_act;
        public Act_Body[][] rects;
        public Act_A[] actGroup;
        public Act_D[] fraData;
    }

    /**
     * One group: id_atg is its index in actGroup, and actData holds its actions.
     */
    class Act_A {
        public int id_atg;
        public Act_B[] actData;
    }

    /**
     * One action: frameID holds the packed frame codes in play order.
     */
    class Act_B {
        public int id_at;
        public short[] frameID;

        public Act_B(int fn) {
            this.frameID = new short[fn];
        }
    }

    /**
     * 矩形区域，可在画布上绘制指定颜色的边框
     */
    class Act_Body {
        /**
         * For frame boxes, offsets from the draw or world position; for source rectangles, the
         * pixel position in the image.
         */
        public short x;
        public short y;
        public short width;
        public short height;

        /**
         * Draws the outline at x, y shifted by hx, hy; drawRect covers width + 1 by height + 1
         * pixels.
         */
        public void paint(Graphics g, int hx, int hy, int rectColor) {
            g.setColor(rectColor);
            g.drawRect(x + hx, y + hy, width, height);

        }
    }

    /**
     * 动画帧数据：图块与碰撞框
     */
    class Act_D {
        /**
         * Length of the parallel arrays rectX, rectY, rectID, observer and PngID.
         */
        public int rectNum;
        public short[] rectX;
        public short[] rectY;
        public short[] rectID;
        public byte[] observer;
        public short[] PngID;
        public boolean isAttack;
        public Act_Body bodyRect;
        /**
         * Null unless isAttack; paint and is_Collided read it only when isAttack is true.
         */
        public Act_Body atkRect;

        public Act_D(int rn) {
            this.rectNum = rn;
            this.rectX = new short[rn];
            this.rectY = new short[rn];
            this.observer = new byte[rn];
            this.rectID = new short[rn];
            this.PngID = new short[rn];
            this.isAttack = false;
            this.bodyRect = new Act_Body();
        }

        /**
         * Called from draw_D after set_ShowBody: the attack box in red, the body box in yellow.
         */
        public void paint(Graphics g, int hx, int hy) {
            if (this.isAttack) {
                atkRect.paint(g, hx, hy, 0xff0000);
            }
            bodyRect.paint(g, hx, hy, 0xffff00);
        }

    }
}
