// Stand-in shop server: the endpoints the data part's code calls (file downloads, ...; the data part adds the rest here).
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class DataHandler {
    private DataHandler() {
    }

    static void register() {
        ShopServer.route("/download/*", DataHandler::download);
    }

    /** A file the app downloads (the update package the version check names): a small zip naming the file asked for. */
    static Object download(ShopRequest req) throws IOException {
        String name = req.path().substring(req.path().lastIndexOf('/') + 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("stand-in download of " + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        req.contentType(name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
        return out.toByteArray();
    }
}
