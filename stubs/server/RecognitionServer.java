// Stand-in for the photo recognition service (an outside service this project can't have). It cannot
// recognise objects: it answers the app's POST (form field "image", base64) with the picture's main colours,
// each with its share of the picture as score: {"result":[{"keyword":"蓝色","score":0.52},...]};
// {"result":[]} when the image can't be read. Run: java stubs/server/RecognitionServer.java [port]
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import javax.imageio.ImageIO;

public class RecognitionServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/recognize", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = colours(form).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("recognition stand-in on http://127.0.0.1:" + port + "/recognize");
    }

    static String colours(String form) {
        BufferedImage image = null;
        for (String field : form.split("&")) {
            if (field.startsWith("image=")) {
                try {
                    byte[] bytes = Base64.getMimeDecoder().decode(URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8));
                    image = ImageIO.read(new ByteArrayInputStream(bytes));
                } catch (Exception e) {
                    image = null;
                }
            }
        }
        if (image == null) {
            return "{\"result\":[]}";
        }
        Map<String, Integer> counts = new TreeMap<>();
        int step = Math.max(1, (int) Math.sqrt((double) image.getWidth() * image.getHeight() / 10000));
        int total = 0;
        for (int y = 0; y < image.getHeight(); y += step) {
            for (int x = 0; x < image.getWidth(); x += step) {
                counts.merge(name(new Color(image.getRGB(x, y))), 1, Integer::sum);
                total++;
            }
        }
        StringBuilder json = new StringBuilder("{\"result\":[");
        int n = total;
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(3).forEach(e ->
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                        .append(String.format("{\"keyword\":\"%s\",\"score\":%.3f}", e.getKey(), (double) e.getValue() / n)));
        return json.append("]}").toString();
    }

    static String name(Color c) {
        float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
        if (hsb[2] < 0.2f) return "黑色";
        if (hsb[1] < 0.15f) return hsb[2] > 0.85f ? "白色" : "灰色";
        String[] hues = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "红色"};
        float[] bounds = {15, 45, 70, 160, 200, 260, 330, 360};
        float h = hsb[0] * 360;
        for (int i = 0; ; i++) {
            if (h < bounds[i] || i == 7) return hues[i];
        }
    }
}
