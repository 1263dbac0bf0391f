/*
 * Stand-in for the charm-video module's image CDN, which can't be had. The module's assets
 * (meili_tab1/2/3_data.json) name every image under http://localhost:8765/meili/. This server, on
 * the JDK's com.sun.net.httpserver, answers each such name with a plain placeholder made on the fly:
 * a PNG for a .png name, a GIF for a .gif name, one solid square each, its colour taken from the name
 * (so two names give two different images). The drama covers of the DPSdk stand-in's catalogue
 * (dramas.json) are named under the same address, at /drama/; they are answered the same way. Other
 * paths are 404.
 *
 * startForApp() starts it on a free loopback port and sets the setting meili.imageHost to its base
 * URL; redirectGlide(context) makes Glide fetch the assets' http://localhost:8765/ URLs from there
 * (the app loads every one of these images through Glide).
 */
package com.quaronia.stubserver;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class ImageHostServer {

    /** The address the module's assets name. */
    public static final String ASSET_HOST = "http://localhost:8765/";
    /** The setting that points that address at the stand-in. */
    public static final String SETTING = "meili.imageHost";
    private static final int SIZE = 96;

    private static ImageHostServer forApp;
    private static Glide redirected;

    private HttpServer server;

    /** Starts on 127.0.0.1 at the given port (0 = any free port); returns the base URL with its trailing slash. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return baseUrl();
    }

    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts a server on a free loopback port and points the setting meili.imageHost at it. */
    public static synchronized ImageHostServer startForApp() throws IOException {
        if (forApp == null) {
            forApp = new ImageHostServer();
            System.setProperty(SETTING, forApp.start(0));
        }
        return forApp;
    }

    /** Sends Glide's loads of ASSET_HOST URLs to the host the setting names (once per Glide instance). */
    public static synchronized void redirectGlide(Context context) {
        Glide glide = Glide.get(context);
        if (glide != redirected) {
            glide.getRegistry().prepend(String.class, InputStream.class, new RedirectFactory());
            redirected = glide;
        }
    }

    /** The placeholder of a name: a solid square in the name's colour, as PNG or GIF; null for other names. */
    static byte[] placeholder(String name) throws IOException {
        String format = name.endsWith(".png") ? "png" : name.endsWith(".gif") ? "gif" : null;
        if (format == null) return null;
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 256f, 0.6f, 0.9f);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = path.startsWith("/meili/") || path.startsWith("/drama/") ? placeholder(path) : null;
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/gif");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class RedirectFactory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory factory) {
            return new RedirectLoader(factory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }

    private static final class RedirectLoader implements ModelLoader<String, InputStream> {
        private final ModelLoader<GlideUrl, InputStream> urls;

        RedirectLoader(ModelLoader<GlideUrl, InputStream> urls) {
            this.urls = urls;
        }

        @Override
        public LoadData<InputStream> buildLoadData(String model, int width, int height, Options options) {
            String host = System.getProperty(SETTING);
            return urls.buildLoadData(new GlideUrl(host + model.substring(ASSET_HOST.length())), width, height, options);
        }

        @Override
        public boolean handles(String model) {
            return model.startsWith(ASSET_HOST) && System.getProperty(SETTING) != null;
        }
    }
}
