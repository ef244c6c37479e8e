package com.dorlanix.pack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {

    // GET da url; devolve o corpo como texto, ou texto vazio em qualquer falha
    public String readHttp(String url) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setConnectTimeout(5000);
            http.setReadTimeout(20000);
            InputStream is = http.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[8192];
            int nRead;
            while ((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            is.close();
            return buffer.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // completa s com c a esquerda ate n caracteres
    public static String LPad(String s, int n, char c) {
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < n; i++) {
            sb.append(c);
        }
        return sb.append(s).toString();
    }
}
