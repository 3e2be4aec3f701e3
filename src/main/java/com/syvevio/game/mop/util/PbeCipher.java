package com.syvevio.game.mop.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-based codec (PBEWithMD5AndDES) for saved values and encrypted assets. Encrypted text is
 * Base64 and always carries padding, so it never parses as a hex number.
 */
public class PbeCipher {
	private static final String ALGORITHM = "PBEWithMD5AndDES";
	private static final byte[] SALT = { 0x4d, 0x4f, 0x50, 0x2d, 0x67, 0x6d, 0x6f, 0x70 };
	private final char[] password;

	public PbeCipher() {
		this("mop-assets-default".toCharArray());
	}

	public PbeCipher(char[] password) {
		this.password = password;
	}

	public String encrypt(String text) throws Exception {
		return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
	}

	// Line breaks in the text (as in an asset file) are skipped.
	public String decrypt(String text) throws Exception {
		return new String(run(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	private byte[] run(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new PBEKeySpec(password)),
				new PBEParameterSpec(SALT, 1000));
		return cipher.doFinal(data);
	}
}
