package com.galdarix.haiqu.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The account endpoints of the server stand-in answer from what earlier calls stored. */
public class ServerStandInTest {

    private ServerStandIn server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = new ServerStandIn();
        base = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The password as BaseActivity.base64Pwd sends it: a digit n, n digits, the Base64 of the text. */
    private static String sent(String password) {
        return "312" + "3" + Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject post(String endpoint, String... params) throws Exception {
        StringBuilder url = new StringBuilder(base + endpoint);
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("imei", "device-1");
        return new JsonParser().parse(read(c)).getAsJsonObject();
    }

    private static String read(HttpURLConnection c) throws Exception {
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private String register(String phone, String password) throws Exception {
        assertEquals(0, post("userInfo.do?action=getVCode&vCodeType=registration", "msisdn", phone).get("status").getAsInt());
        JsonObject reply = post("userInfo.do?action=msisdnRegister", "unvObjid", "1001", "stuNum", "S01",
                "msisdn", phone, "password", sent(password), "vCode", server.lastSmsCode(phone));
        assertEquals(reply.toString(), 0, reply.get("status").getAsInt());
        return reply.getAsJsonObject("obj").get("openId").getAsString();
    }

    @Test
    public void registerNeedsTheSmsCodeThenLoginAnswersFromTheAccount() throws Exception {
        post("userInfo.do?action=getVCode&vCodeType=registration", "msisdn", "13800000001");
        JsonObject wrong = post("userInfo.do?action=msisdnRegister", "unvObjid", "1001", "stuNum", "S01",
                "msisdn", "13800000001", "password", sent("secret"), "vCode", "x");
        assertEquals(1, wrong.get("status").getAsInt());

        String openId = register("13800000002", "secret");
        JsonObject again = post("userInfo.do?action=getVCode&vCodeType=registration", "msisdn", "13800000002");
        assertEquals(1, again.get("status").getAsInt());

        JsonObject login = post("userInfo.do?action=login&loginType=password", "msisdn", "13800000002", "password", sent("secret"));
        assertEquals(0, login.get("status").getAsInt());
        assertEquals(openId, login.getAsJsonObject("obj").get("openId").getAsString());
        assertEquals("东湖大学", login.getAsJsonObject("obj").get("univ").getAsString());
        assertEquals(13800000002L, login.getAsJsonObject("obj").get("msisdn").getAsLong());

        JsonObject bad = post("userInfo.do?action=login&loginType=password", "msisdn", "13800000002", "password", sent("nope"));
        assertEquals(1, bad.get("status").getAsInt());
        JsonObject unknown = post("userInfo.do?action=login&loginType=password", "msisdn", "13900000000", "password", sent("secret"));
        assertEquals(1, unknown.get("status").getAsInt());
    }

    @Test
    public void loginCheckAsksForAnSmsCodeOnANewDevice() throws Exception {
        register("13800000003", "pw");
        assertEquals("password", post("userInfo.do?action=checkApp", "msisdn", "13800000003")
                .getAsJsonObject("obj").get("loginType").getAsString());
        assertEquals("passwordYzm", post("userInfo.do?action=checkApp", "msisdn", "13800000003", "imei", "device-2")
                .getAsJsonObject("obj").get("loginType").getAsString());
        assertEquals("unregistered", post("userInfo.do?action=checkApp", "msisdn", "13700000000")
                .getAsJsonObject("obj").get("loginType").getAsString());

        post("userInfo.do?action=getVCode&vCodeType=login", "msisdn", "13800000003");
        String code = server.lastSmsCode("13800000003");
        JsonObject login = post("userInfo.do?action=login&loginType=yzm", "msisdn", "13800000003", "password", sent("pw"),
                "vCode", code, "imei", "device-2");
        assertEquals(0, login.get("status").getAsInt());
        assertEquals("password", post("userInfo.do?action=checkApp", "msisdn", "13800000003", "imei", "device-2")
                .getAsJsonObject("obj").get("loginType").getAsString());
        JsonObject reused = post("userInfo.do?action=login&loginType=yzm", "msisdn", "13800000003", "password", sent("pw"),
                "vCode", code, "imei", "device-3");
        assertEquals(1, reused.get("status").getAsInt());
    }

    @Test
    public void profileNeedsAKnownOpenIdAndKeepsWhatWasSaved() throws Exception {
        assertEquals(9001, post("userInfo.do?action=findUserInfo", "openId", "nobody").get("status").getAsInt());
        assertEquals(9001, post("userInfo.do?action=updateBaseUserInfo", "openId", "nobody").get("status").getAsInt());

        String openId = register("13800000004", "pw");
        JsonObject room = post("dict.do?action=unvArea", "unv", "1001").getAsJsonArray("list").get(0).getAsJsonObject()
                .getAsJsonArray("list").get(1).getAsJsonObject().getAsJsonArray("list").get(2).getAsJsonObject();
        assertEquals("203", room.get("pickerViewText").getAsString());
        post("userInfo.do?action=updateBaseUserInfo", "openId", openId, "nickName", "小明",
                "roomId", room.get("pickerViewCode").getAsString(), "headPic", "");
        JsonObject info = post("userInfo.do?action=findUserInfo", "openId", openId).getAsJsonObject("obj");
        assertEquals("小明", info.get("nickName").getAsString());
        assertEquals("203", info.get("roomName").getAsString());
        assertEquals("S01", info.get("sNo").getAsString());

        post("userInfo.do?action=getVCode&vCodeType=getback", "msisdn", "13800000004");
        assertEquals(0, post("updateUserPassword.do?action=getbackPassword", "mobile", "13800000004",
                "new_password", sent("new"), "sms_answer", server.lastSmsCode("13800000004")).get("status").getAsInt());
        assertEquals(0, post("userInfo.do?action=login&loginType=password", "msisdn", "13800000004", "password", sent("new"))
                .get("status").getAsInt());
    }

    @Test
    public void uploadedPicturesAreServedBack() throws Exception {
        String openId = register("13800000005", "pw");
        String boundary = "b0undary";
        byte[] picture = {1, 2, 3, 4};
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"images\"; filename=\"a.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(picture);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(base + "uploadPhoto.do?action=uploadFiles&openId=" + openId).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toByteArray());
        }
        JsonObject reply = new JsonParser().parse(read(c)).getAsJsonObject();
        assertEquals(0, reply.get("status").getAsInt());
        String url = reply.getAsJsonArray("list").get(0).getAsString();
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, get.getResponseCode());
        assertNotNull(server.file(url));
        assertEquals(4, server.file(url).bytes.length);
    }
}
