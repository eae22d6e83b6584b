package com.sy;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The map "m" in t.pak: 6x5 tiles of 8 px from "tile" (0 red, 1 green, 2 blue, 3 white with a
 * black top-left corner), layer 1 tile (x + y) % 3 except: (1,0) tile 3 mirrored; (0,1) red with
 * tile 3 turned 180 on layer 2; (5,4) tile 3. It has a zone and two entries. The view is 24x16.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {
	private static final int R = 0xff0000, B = 0xff, K = 0, W = 0xffffff;
	private Map map;
	private Image screen;
	private Graphics g;

	@Before
	public void load() throws Exception {
		GameHarness.started();
		map = new Map(24, 16);
		map.load_Map("/m", new Pak("/t.pak"));
		screen = Image.createImage(24, 16);
		g = screen.getGraphics();
	}

	private int pixel(int x, int y) {
		return screen.getBitmap().getPixel(x, y) & 0xffffff;
	}

	@Test
	public void paintsTheVisibleTilesAndScrollsToATarget() {
		map.paint(g);
		assertEquals(R, pixel(2, 2));
		assertEquals(B, pixel(18, 2));
		assertEquals(B, pixel(12, 12));
		// Flips: the ones digit turns layer 1, the tens digit layer 2.
		assertEquals(K, pixel(14, 2));
		assertEquals(W, pixel(10, 2));
		assertEquals(K, pixel(6, 14));
		assertEquals(W, pixel(2, 10));

		// Toward the last tile: one step of 8 a call, x first, up to the map's edges.
		map._ScreenTo(5, 4, 8);
		StringBuilder steps = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			map.draw_Scrool();
			steps.append(map.mapX).append(',').append(map.mapY).append(' ');
		}
		assertEquals("-8,0 -16,0 -24,0 -24,-8 -24,-16 -24,-24 -24,-24 ", steps.toString());
		map.paint(g);
		assertEquals(K, pixel(17, 9));
		assertEquals(W, pixel(21, 9));
	}

	@Test
	public void shakesAndComesBackToWhereItWas() {
		map.screen_Shake(2, 4);
		StringBuilder ys = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			map.paint(g);
			ys.append(map.mapY).append(' ');
			if (i == 0) {
				assertEquals(W, pixel(2, 5));
			}
		}
		assertEquals("-4 0 -4 0 0 ", ys.toString());
		assertEquals(R, pixel(2, 5));
	}
}
