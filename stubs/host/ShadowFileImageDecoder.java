// Part of the stand-in phone (Robolectric host): Robolectric's image decoder has no SDK 35 decoder for an opened file, which
// ImageView.setImageURI uses for a file:// picture (the app's cached pictures); this one decodes the file's bytes as the others do.
package host;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

@Implements(value = ImageDecoder.class, minSdk = 28)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

	@Implementation(minSdk = 31)
	protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) throws IOException {
		byte[] bytes = new FileInputStream(fd).readAllBytes();// the fd stays open: the decoder's AssetFileDescriptor closes it
		return ImageDecoder_nCreateByteArray(bytes, 0, bytes.length, src);
	}
}
