package com.sy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * t.a (assets bys/, image bys/tp.png) and p.a (in t.pak, image pp.png) are one animation made for
 * the tests. Its image is red|blue|green over yellow. Rects: 0 = x0 y0 w16 h8 (red|blue), 1 = x16
 * y0 w8 (green), 2 = x0 y8 w8 (yellow). Frames: D0 = rect 0 at 0,0, rect 1 at 0,8, rect 2 at 8,8;
 * D1 = rect 0 mirrored, attack box 0,0,10,10; D2 = rect 0 turned 90 at 0,0 and turned 270 at 8,0.
 * Sequence B0 = 2, 100, 211 (D0 held 2, D1 held 0, D2 held 1); B1 = 100.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActTest {
	private static final int R = 0xff0000, B = 0xff, G = 0xff00, Y = 0xffff00, W = 0xffffff;

	@Before
	public void start() throws Exception {
		GameHarness.started();
	}

	/** Which frame each draw showed, told by its four 8x8 quarters; '!' where is_C_Finish. */
	private static String draws(Act act, int n) {
		Image screen = Image.createImage(16, 16);
		Graphics g = screen.getGraphics();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) {
			g.setColor(W);
			g.fillRect(0, 0, 16, 16);
			act.draw(g, 0, 0);
			String q = Integer.toHexString(screen.getBitmap().getPixel(4, 4)) + screen.getBitmap().getPixel(12, 4)
					+ screen.getBitmap().getPixel(4, 12) + screen.getBitmap().getPixel(12, 12);
			s.append(q.equals(quarters(R, B, G, Y)) ? "0" : q.equals(quarters(B, R, W, W)) ? "1"
					: q.equals(quarters(R, B, B, R)) ? "2" : "?");
			s.append(act.is_C_Finish() ? "!" : "");
		}
		return s.toString();
	}

	private static String quarters(int a, int b, int c, int d) {
		return Integer.toHexString(0xff000000 | a) + (0xff000000 | b) + (0xff000000 | c) + (0xff000000 | d);
	}

	@Test
	public void playsAnAnimationFromTheAssets() {
		Act act = new Act();
		act.init_Act("/t.a", 0);
		assertTrue(act.is_Loadfinish());
		// Each frame is held frameID % 10 + speed draws (one more at the very start).
		assertEquals("0001!2001!2", draws(act, 9));
		act.set_Speed(1);
		assertEquals("0001!22000", draws(act, 9));
	}

	@Test
	public void aStepPastTheLastFrameWrapsForTheFinishAndTheValue() {
		Act act = new Act();
		act.init_Act("/t.a", 0);
		assertEquals("0001!", draws(act, 4));
		assertEquals(2, act.get_C_Value());
		// This draw steps past the last frame: the value is frame 0's, which the next draw shows.
		assertEquals("2", draws(act, 1));
		assertEquals(0, act.get_C_Value());
		act.set_C(-1);
		assertEquals(0, act.get_C_Value());
		// B1 has one frame: each step comes back to it, so each step finishes.
		act.set_B(1);
		assertEquals("1!1!1!", draws(act, 3));
	}

	@Test
	public void cachesType1FromAPackUntilFreed() {
		Pak pak = new Pak("/t.pak");
		Act a = new Act(), b = new Act(), c = new Act(), d = new Act();
		// Type 0 is parsed anew each time; type 1 is kept and handed to every later load.
		c.init_Act("/p.a", pak);
		d.init_Act("/p.a", pak);
		a.init_Act("/p.a", pak, 1);
		b.init_Act("/p.a", pak, 1);
		assertTrue(b.is_Loadfinish() && d.is_Loadfinish());
		a.set_Image(0, Image.createImage(24, 16));
		c.set_Image(0, Image.createImage(24, 16));
		assertEquals("?", draws(b, 1));
		assertEquals("0", draws(d, 1));
		Act.free_Act();
		Act e = new Act();
		e.init_Act("/p.a", pak, 1);
		assertEquals("0", draws(e, 1));
	}

	@Test
	public void loadsMoreType1FilesAndImagesThanTheThirtyCacheSlots() {
		Act.free_Act();
		String names = "/aoe.a /bang.a /bomb.a /bomb_small.a /bossbullet0_0.a /bullet_0.a /bullet_1.a /hero0.a"
				+ " /hero1.a /item.a /item2.a /level.a /loading.a /player1.a /player2.a /shop.a /touxiang0.a";
		for (int i = 0; i < 10; i++) {
			names += " /s_" + i + ".a" + (i < 8 ? " /boss0_" + i + ".a" : "");
		}
		// 35 files with 35 different images: the ones past the tables are loaded, not cached.
		for (String name : names.split(" ")) {
			Act act = new Act();
			act.init_Act(name, 1);
			assertTrue(name, act.is_Loadfinish());
		}
		Act.free_Act();
	}

	@Test
	public void collidesItsAttackBoxWithTheOthersBodyBox() {
		Act attacker = new Act(), body = new Act(), missing = new Act();
		attacker.init_Act("/t.a", 0);
		body.init_Act("/t.a", 0);
		attacker.set_AB(0, 1);
		assertEquals("1!", draws(attacker, 1));
		body.meX = 10;
		assertTrue(attacker.is_Collided(body));
		assertFalse(body.is_Collided(attacker));
		body.meY = 11;
		assertFalse(attacker.is_Collided(body));

		missing.init_Act("/none.a", 0);
		assertFalse(missing.is_Loadfinish());
		assertFalse(attacker.is_Collided(missing));
	}
}
