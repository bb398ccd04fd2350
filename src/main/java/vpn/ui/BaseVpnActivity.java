package vpn.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;
import app.vpn.support.VpnProtector;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.util.Zip4jUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import zip.ReadableZipFile;

/**
 * Abstract base class for VPN activities providing common functionality
 * for configuration loading, server lists and version comparison
 */
public abstract class BaseVpnActivity extends AppCompatActivity {
    
    /**
     * Load and parse the VPN configuration from the zipped config file,
     * or from the built-in default when that file is missing
     */
    public JSONObject loadConfigFile() {
        File configFile = new File(getFilesDir(), AppUtils.decryptString("", ""));
        try {
            if (configFile.exists()) {
                ReadableZipFile zipFile = new ReadableZipFile(configFile);
	            String fileName = AppUtils.decryptString("", "");
                if (!Zip4jUtil.isStringNotNullAndNotEmpty(fileName)) {
                    throw new ZipException("input file name is emtpy or null, cannot get FileHeader");
                }
                zipFile.readZipInfo();
                ZipModel zipModel = zipFile.zipModel;
                // The entry's header is only looked up once the central directory has been read
                ZipInputStream entryStream = zipFile.getInputStream(zipModel != null && zipModel.getCentralDirectory() != null ? AppUtils.findFileHeader(zipModel, fileName) : null);
                StringBuilder sb = new StringBuilder();
                try {
                    BufferedReader br = new BufferedReader((new InputStreamReader(entryStream)));
                    char[] buffer = new char[1024];
                    while (true) {
                        int n = br.read(buffer, 0, buffer.length);
                        if (n <= 0) {
                            break;
                        }
                        sb.append(buffer, 0, n);
                    }
                    br.close();
                } catch (Exception ignored) {
                }
                return new JSONObject(VpnProtector.decrypt(sb.toString()));
            } else {
                return new JSONObject(VpnProtector.decrypt(AppUtils.decryptString("", "")));
            }
        } catch (Exception ignored) {
        }
        return null;
    }
    
    /**
     * Load and parse server list from configuration
     */
    public JSONArray loadServerList() {
        try {
            JSONObject jsonObject = loadConfigFile();
            return jsonObject.getJSONArray(AppUtils.decryptString("", ""));
        } catch (Exception ignored) {
        }
        return null;
    }
    
    /**
     * Show toast message
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Check if version is newer than current
     */
    public boolean isVersionNewer(String newVersion, String currentVersion) {
        String[] newParts = newVersion.split(AppUtils.decryptString("", ""));
        String[] currentParts = currentVersion.split(AppUtils.decryptString("", ""));
        int i;
        for (i = 0; i < newParts.length && i < currentParts.length && newParts[i]
                .equals(currentParts[i]); i++)
            ;
        if (i < newParts.length && i < currentParts.length) {
            int diff = Integer.valueOf(newParts[i]).compareTo(
                    Integer.valueOf(currentParts[i]));
            return Integer.signum(diff) > 0;
        }
        int diff = newParts.length - currentParts.length;
        return Integer.signum(diff) > 0;
    }
}
