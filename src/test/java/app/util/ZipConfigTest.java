/*
 * Writes a real zip with one slash and one backslash entry name, reads it through ReadableZipFile,
 * and checks AppUtils's lookups: the normalized search matches either separator and returns the
 * header with its stored name, while findFileHeader ignores case. It also checks that a null
 * model, an empty name and a null header each throw ZipException.
 */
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

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zip.ReadableZipFile;

public class ZipConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsEntriesUnderEitherSlashAndReadsThem() throws Exception {
        File zip = folder.newFile("config.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("conf/servers.json"));
            out.write("{\"servers\":[]}".getBytes(StandardCharsets.UTF_8));
            // java.util.zip stores the name as given, so the backslash stays in the entry name.
            out.putNextEntry(new ZipEntry("win\\networks.json"));
            out.write("[]".getBytes(StandardCharsets.UTF_8));
        }
        ReadableZipFile zipFile = new ReadableZipFile(zip);
        zipFile.readZipInfo();
        ZipModel model = zipFile.zipModel;

        // Asking with a backslash finds the entry stored with a slash, and the stored name is what
        // comes back.
        assertEquals("conf/servers.json", AppUtils.findFileHeaderNormalized(model, "conf\\servers.json").getFileName());
        assertEquals("win\\networks.json", AppUtils.findFileHeaderNormalized(model, "win/networks.json").getFileName());
        // An all upper-case name still finds the entry, so this lookup compares without regard to
        // case.
        FileHeader header = AppUtils.findFileHeader(model, "CONF/SERVERS.JSON");
        assertNotNull(header);
        try (InputStream in = zipFile.getInputStream(header)) {
            assertEquals("{\"servers\":[]}", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        assertThrows(ZipException.class, () -> AppUtils.findFileHeader(null, "conf/servers.json"));
        assertThrows(ZipException.class, () -> AppUtils.findFileHeader(model, ""));
        assertThrows(ZipException.class, () -> zipFile.getInputStream(null));
    }
}
