/*
 * Static helpers for the app's HTTP GET calls: get reads a URL fully into a trimmed UTF-8 string,
 * and the req methods build endpoint paths on two base addresses. Full data endpoints return a
 * body that decodeBase64AndUnzip strips, Base64-decodes and inflates, while sequence checks and
 * device registration return the raw text.
 */
package kr.co.garriro.rightnowlocker.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.InflaterInputStream;

public class APIUtil {
	private static final String BASE_URL = "http://api.service.example:5455";
	private static final String GCM_URL = "http://api.service.example:1205";

	public static String get(String url) throws IOException {
		InputStream is = null;
		try {
			is = new URL(url).openStream();
			return toString(is);
		} finally {
			close(is);
		}
	}

	/**
	 * Closes quietly: a null stream or a close failure is ignored, so finally blocks never throw
	 * from here.
	 */
	public static void close(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	public static void close(OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Copies in 4096-byte chunks until read returns -1; neither stream is closed.
	 */
	public static void copy(InputStream is, OutputStream os) throws IOException {
		final byte[] buf = new byte[4096];
		int len;
		for (;;) {
			len = is.read(buf);
			if (len == -1) {
				break;
			}
			os.write(buf, 0, len);
		}
	}

	public static String toString(InputStream is) throws IOException {
		ByteArrayOutputStream baos = null;
		try {
			int size = 4096;
			try {
				// available() only sizes the starting buffer, which grows as needed; 4096 is kept
				// if the call throws.
				size = is.available();
			} catch (IOException e) {
			}
			baos = new ByteArrayOutputStream(size);
			copy(is, baos);
			return baos.toString("UTF-8").trim();
		} finally {
			close(baos);
		}
	}

	public static String unzipToString(byte[] encoded) throws IOException {
		ByteArrayInputStream bais = null;
		InflaterInputStream iis = null;
		ByteArrayOutputStream baos = null;
		try {
			bais = new ByteArrayInputStream(encoded);
			// InflaterInputStream expects zlib-deflated data, not gzip.
			iis = new InflaterInputStream(bais);
			baos = new ByteArrayOutputStream(4096);
			copy(iis, baos);
			return baos.toString("UTF-8");
		} finally {
			close(baos);
			close(iis);
			close(bais);
		}
	}

	public static String decodeBase64AndUnzip(String response) throws IOException {
		// Drops the first and last characters and turns each literal backslash-n pair into a
		// newline before decoding; a response shorter than two characters throws.
		byte[] zipped = Base64.decode(response.substring(1, response.length() - 1).replace("\\n", "\n"), Base64.DEFAULT);
		return unzipToString(zipped);
	}

	public static String reqNewsSeqCheck(String seq) throws IOException {
		return get(BASE_URL + "/rightnow_nv_check/" + seq);
	}

	public static String reqNews() throws IOException {
		return decodeBase64AndUnzip(get(BASE_URL + "/naver_zip"));
	}

	public static String reqEvent() throws IOException {
		return decodeBase64AndUnzip(get(BASE_URL + "/event"));
	}

	public static String reqSnsSeqCheck(String seq) throws IOException {
		return get(BASE_URL + "/rightnow_fb_check/" + seq);
	}

	public static String reqSns() throws IOException {
		return decodeBase64AndUnzip(get(BASE_URL + "/facebook_zip"));
	}

	public static String reqVideoSeqCheck(String seq) throws IOException {
		return get(BASE_URL + "/rightnow_yb_check/" + seq);
	}

	public static String reqVideo() throws IOException {
		return decodeBase64AndUnzip(get(BASE_URL + "/youtube_zip"));
	}

	public static String registerDevice(String regId) throws IOException {
		return get(GCM_URL + "/register_device/" + regId);
	}

	public static String reqVersionCheck() throws IOException {
		String response = get(GCM_URL + "/check_version/");
		// Drops the first and last character, as for zipped responses, but without decoding.
		response = response.substring(1, response.length() - 1);
		return response;
	}
}
