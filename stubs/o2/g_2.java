// Stand-in for the zip library's file header (obfuscated name o2.g_2); k is the entry's name.
package o2;

import net.lingala.zip4j.model.FileHeader;

public class g_2 {
    public final FileHeader header;
    public String k;

    public g_2(FileHeader header) {
        this.header = header;
        this.k = header.getFileName();
    }
}
