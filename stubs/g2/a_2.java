// Stand-in for the zip library's zip file (obfuscated name g2.a_2); the reading is handed on to zip4j.
package g2;

import java.io.File;
import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import o2.g_2;
import o2.l;

public class a_2 {
    public final ZipFile zipFile;
    public l c_4;

    public a_2(File file) {
        zipFile = new ZipFile(file);
    }

    // Reads the central directory into the zip model
    public void e() throws k2.a_2 {
        try {
            l model = new l();
            model.c = new l.CentralDirectory();
            model.c.a = new ArrayList<>();
            for (FileHeader header : zipFile.getFileHeaders()) {
                model.c.a.add(new g_2(header));
            }
            model.d = new l.EndOfCentralDirectory();
            model.d.f = model.c.a.size();
            c_4 = model;
        } catch (ZipException e) {
            throw new k2.a_2(e.getMessage());
        }
    }

    public m2.k_2 c(g_2 header) throws k2.a_2 {
        if (header == null) {
            throw new k2.a_2("FileHeader is null, cannot get InputStream");
        }
        try {
            return new m2.k_2(zipFile.getInputStream(header.header));
        } catch (Exception e) {
            throw new k2.a_2(e.getMessage());
        }
    }
}
