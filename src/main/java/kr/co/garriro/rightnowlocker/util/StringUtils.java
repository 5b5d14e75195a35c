package kr.co.garriro.rightnowlocker.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

public class StringUtils {

	/**
	 * @return null 또는 빈 문자열이면 true
	 */
	public static boolean isEmpty(String text){
		return text == null || text.length() == 0;
	}
	
	/**
	 * @return null 이거나 빈 문자열이면 false
	 */
	public static boolean isNotEmpty(String text){
		return !isEmpty(text);
	}
	

	
	/**
	 * 바이트 배열을 압축 풀어 문자열로 반환한다.
	 * @param bytes 이미 deflate(zlib)로 압축된 바이트 배열
	 * @return 압축을 풀어 얻어진 문자열. UTF-8 디코딩 OK
	 * @throws IOException
	 */
	public static String unzipToString(byte[] bytes) 
	  throws IOException {
		ByteArrayInputStream bais = null;
		InflaterInputStream iis = null;
		ByteArrayOutputStream baos = null;
		
		// Closing in finally releases the streams even when inflating fails on malformed input.
		try{
			bais = new ByteArrayInputStream(bytes);
			iis = new InflaterInputStream(bais);
			// The 4 KB initial size only presizes the buffer; longer output still grows it.
			baos = new ByteArrayOutputStream(4*1024);
			APIUtil.copy(iis, baos);
			// Output is decoded as UTF-8 regardless of the platform default charset.
			return baos.toString("UTF-8");
		}finally{
			APIUtil.close(baos);
			APIUtil.close(iis);
			APIUtil.close(bais);
		}
	}
}
