package com.pelrorix.engine.android;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM for the .enc files; the key is derived from the application id. A file is the 12-byte
 * IV followed by the sealed text, so a damaged file fails to open.
 */
public class Crypto
{
	/**
	 * GCM's usual 12-byte IV. encrypt writes it at the front of the file and decrypt reads it from
	 * the same place, so both must use this one length.
	 */
	private static final int IV_LENGTH = 12;
	private final SecretKeySpec key;

	public Crypto()
	{
		try {
			// SHA-256 gives 32 bytes, so this is an AES-256 key. Every install with the same
			// application id gets the same key.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(BuildConfig.APPLICATION_ID.getBytes(StandardCharsets.UTF_8));
			key = new SecretKeySpec(digest, "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] encrypt(String text) throws GeneralSecurityException
	{
		byte[] iv = new byte[IV_LENGTH];
		// A fresh random IV for each call, so the same text seals to different bytes every time.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
		byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		// copyOf zero-fills up to the full length and the sealed part then goes after the IV. For
		// example, 5 bytes of text give 21 sealed bytes (5 plus the 16-byte tag), so the file is
		// 33 bytes.
		byte[] data = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
		System.arraycopy(sealed, 0, data, IV_LENGTH, sealed.length);
		return data;
	}

	public String decrypt(byte[] data) throws GeneralSecurityException
	{
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
		// doFinal checks the tag, so a file with any byte changed throws instead of returning
		// text.
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
	}
}
