// Stand-in for the zip file with a readable model: zip4j's ZipFile reads its model in a private readZipInfo()
// into a private zipModel; this reads the same model with zip4j's own HeaderReader and keeps it public.
package zip;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.headers.HeaderReader;
import net.lingala.zip4j.model.Zip4jConfig;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.util.InternalZipConstants;

public class ReadableZipFile extends ZipFile {
    public ZipModel zipModel;

    public ReadableZipFile(File file) {
        super(file);
    }

    public void readZipInfo() throws ZipException {
        try (RandomAccessFile file = new RandomAccessFile(getFile(), "r")) {
            zipModel = new HeaderReader().readAllHeaders(file, new Zip4jConfig(null, InternalZipConstants.BUFF_SIZE, true));
        } catch (ZipException e) {
            throw e;
        } catch (IOException e) {
            throw new ZipException(e);
        }
    }
}
