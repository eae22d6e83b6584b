/*
 * Opens a resource stream by name through String.class's getResourceAsStream.
 */
package com.sy;

import java.io.InputStream;

public class URL {
	public static InputStream getResourceAsStream(String fileName) {
		return "o".getClass().getResourceAsStream(fileName);
	}
}
