// Stand-in for the zip file with a readable model: zip4j's ZipFile reads its model in a private readZipInfo()
// into a private zipModel. This puts the headers that ZipFile read (getFileHeaders) into a public model's
// central directory, so that getInputStream reuses the same read.
package zip;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipModel;

public class ReadableZipFile extends ZipFile {
    public ZipModel zipModel;

    public ReadableZipFile(File file) {
        super(file);
    }

    public void readZipInfo() throws ZipException {
        ZipModel model = new ZipModel();
        // Only the file headers carry over; zip4j's own read also fills the end record, zip64 and
        // split data.
        model.getCentralDirectory().setFileHeaders(getFileHeaders());
        zipModel = model;
    }
}
