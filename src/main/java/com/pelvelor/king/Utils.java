/*
 * Fetches a URL's whole body as UTF-8 text; delimiting on \A reads it as one token, and an empty
 * body gives an empty string.
 */
package com.pelvelor.king;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

public class Utils{
	public static String getURLContent(String url) throws IOException{
		try(Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")){
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
	}
}
