package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsEntriesUnderEitherSlashAndReadsThem() throws Exception {
        File zip = folder.newFile("config.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("conf/servers.json"));
            out.write("{\"servers\":[]}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("win\\networks.json"));
            out.write("[]".getBytes(StandardCharsets.UTF_8));
        }
        g2.a_2 zipFile = new g2.a_2(zip);
        zipFile.e();
        o2.l model = zipFile.c_4;

        assertEquals("conf/servers.json", AppUtils.findFileHeaderNormalized(model, "conf\\servers.json").k);
        assertEquals("win\\networks.json", AppUtils.findFileHeaderNormalized(model, "win/networks.json").k);
        o2.g_2 header = AppUtils.findFileHeader(model, "CONF/SERVERS.JSON");
        assertNotNull(header);
        try (InputStream in = zipFile.c(header)) {
            assertEquals("{\"servers\":[]}", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        assertThrows(k2.a_2.class, () -> AppUtils.findFileHeader(null, "conf/servers.json"));
        assertThrows(k2.a_2.class, () -> AppUtils.findFileHeader(model, ""));
        assertThrows(k2.a_2.class, () -> zipFile.c(null));
    }
}
