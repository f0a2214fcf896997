// Stand-in for the operator's backend: the attachment route attachApp/qryAttachInfo?id=… (GET → the attachment's image bytes).
// A picture a customer uploaded (addAcctHeadImage) is answered as it was kept. The operator's art is not here: each of the operator's picture attachments (img.*.attachId in the settings) is answered
// with a one-colour placeholder PNG made in code, its colour chosen by the id so that pictures side by side differ; an unknown id gets 404.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class AttachApp {

	/** 占位图尺寸与颜色（按附件编号轮换） */
	static final int WIDTH = 720;
	static final int HEIGHT = 300;
	static final Color[] COLORS = {new Color(0x90CAF9), new Color(0xA5D6A7), new Color(0xFFCC80), new Color(0xCE93D8),
			new Color(0x80DEEA), new Color(0xEF9A9A), new Color(0xB0BEC5)};

	static void addTo(StandInBackend backend) {
		backend.image("attachApp/qryAttachInfo", AttachApp::qryAttachInfo);
	}

	/** 附件：?id={附件编号}（其后可带 "&&文件名"，忽略）→ 客户上传的原图，或运营方图片的 PNG；未知编号 → null（404） */
	static byte[] qryAttachInfo(Call call) {
		byte[] upload = call.store.upload(call.str("id"));
		if (upload != null) {
			return upload;
		}
		if (!call.store.hasAttachment(call.str("id"))) {
			return null;
		}
		return placeholder(COLORS[Math.floorMod(call.str("id").hashCode(), COLORS.length)]);
	}

	static byte[] placeholder(Color color) {
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}
}
