// Stand-in for the operator's backend: the file route download/* that serves the newest app release (the file behind versionUrl).
// The operator's APK is not here: the release file is a zip archive (as an APK is) made in code, holding the release's
// version number and description (release.properties).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Download {

	/** 登记最新版本的安装包：设置中的 versionUrl 为相对本服务地址（…/rest/）的路径 */
	static void addTo(StandInBackend backend) {
		backend.image(backend.getStore().release.versionUrl, Download::release);
	}

	/** 安装包：GET → zip 字节，内含 release.properties（versionNo、versionDesc） */
	static byte[] release(Call call) {
		Store.Release release = call.store.release;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("release.properties"));
			zip.write(("versionNo=" + release.versionNo + "\nversionDesc=" + release.versionDesc + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}
}
