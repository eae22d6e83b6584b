import com.sy.Act;

/*
 * 子弹类
 */
public class Bullet extends Act {
	/**
	 * Boss code treats any slot with state 0 as free and reuses it.
	 */
	public int state = 0;	//0表示没有在屏幕中 1表示在屏幕中
	public int x;
	public int y;
	public boolean fire8;
}
