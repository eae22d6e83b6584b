/*
 * Loads the table "tab" from t.pak through XlsData and reads each typed column by row and column.
 * It also checks what the getters return for a column of the wrong type and for a row past the
 * last one.
 */
package com.sy;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The table "tab" in t.pak: column 0 byte, 1 string, 2 short, 3 int, 4 string; rows
 * (7, "a0", -2, 70000, "b0") and (-5, "a1", 511, -123456, "中文").
 */
@RunWith(MidpRunner.class)
public class XlsDataTest {
	private XlsData tab;

	@Before
	public void load() throws Exception {
		GameHarness.started();
		tab = new XlsData("/tab", new Pak("/t.pak"));
	}

	@Test
	public void readsEachTypedColumnByRowAndColumn() {
		assertEquals(2, tab.totalRow);
		assertEquals(7, tab.get_Byte(0, 0));
		assertEquals(-5, tab.get_Byte(1, 0));
		assertEquals(-2, tab.get_Short(0, 2));
		assertEquals(511, tab.get_Short(1, 2));
		assertEquals(70000, tab.get_Int(0, 3));
		assertEquals(-123456, tab.get_Int(1, 3));
		assertEquals("a1", tab.get_Str(1, 1));
		assertEquals("中文", tab.get_Str(1, 4));
	}

	@Test
	public void stringColumnsAndRowsPastTheEnd() {
		assertEquals("a0", tab.get_Str(0, 1));
		assertEquals("b0", tab.get_Str(0, 4));
		// A string asked of the short column gives back a fixed message naming row 0 and column 2
		// instead of the number's digits.
		assertEquals("0行2列(非String类型吧！)", tab.get_Str(0, 2));
		// Row 2 is one past totalRow, and every getter answers with an empty value or 0 rather
		// than failing.
		assertEquals("", tab.get_Str(2, 1));
		assertEquals(0, tab.get_Byte(2, 0));
		assertEquals(0, tab.get_Short(2, 2));
		assertEquals(0, tab.get_Int(2, 3));
	}
}
