/*
 * STAND-IN for the remote version server, which is not part of this repository: it answers each
 * application's latest version from a properties file, one line per application,
 * "name=major.minor.patch[,UPGRADE_ACTION]". No file or no line: no version known.
 */
package stubs;

import com.fenrelia.version.RemoteVersionService;
import com.fenrelia.version.Version;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Properties;

public class FileVersionService implements RemoteVersionService {

	private File file;

	public void setFile(File file) {
		this.file = file;
	}

	public Version getVersion(String applicationName) throws RemoteException {
		if (!file.exists())
			return null;
		Properties versions = new Properties();
		try {
			InputStream in = new FileInputStream(file);
			try {
				versions.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RemoteException("Cannot read " + file, e);
		}
		String line = versions.getProperty(applicationName);
		if (line == null)
			return null;
		String[] parts = line.trim().split(",");
		String[] numbers = parts[0].split("\\.");
		Version version = new Version();
		version.setApplicationName(applicationName);
		version.setMajorRelease(Integer.valueOf(numbers[0]));
		version.setMinorRelease(Integer.valueOf(numbers[1]));
		version.setPatchRelease(Integer.valueOf(numbers[2]));
		if (parts.length > 1)
			version.setUpgradeAction(parts[1].trim());
		return version;
	}
}
