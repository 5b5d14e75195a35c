/*
 * Builds a ranking reply in JSON, compresses it with zlib, and encodes it as Base64 in
 * 76-character lines. It then escapes the line breaks as backslash-n and wraps the result in
 * quotes. APIUtil.decodeBase64AndUnzip must return the original text from that reply, and
 * StringUtils.unzipToString must inflate the raw compressed bytes to the same text.
 */
package kr.co.garriro.rightnowlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.DeflaterOutputStream;

import kr.co.garriro.rightnowlocker.util.APIUtil;
import kr.co.garriro.rightnowlocker.util.StringUtils;

import org.junit.Test;

public class ReplyDecodingTest {

    @Test
    public void aQuotedBase64ReplyOfZlibDecodesToItsJson() throws Exception {
        StringBuilder json = new StringBuilder("{\"rank_seq\":\"7\"");
        for (int i = 1; i <= 10; i++) {
            json.append(",\"rank").append(i).append("\":{\"keyword\":\"키워드 ").append(i * 7919).append("\"}");
        }
        json.append('}');
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
        String base64 = Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(zipped.toByteArray());
        String reply = "\"" + base64.replace("\n", "\\n") + "\"";
        // Guards the setup: the reply must span more than one Base64 line, so the handling of
        // escaped newlines is really exercised.
        assertTrue(reply.contains("\\n"));

        assertEquals(json.toString(), APIUtil.decodeBase64AndUnzip(reply));
        assertEquals(json.toString(), StringUtils.unzipToString(zipped.toByteArray()));
    }
}
