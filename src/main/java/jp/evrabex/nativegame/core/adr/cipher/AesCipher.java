/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, passing ciphertext around
 * as Base64 text. The constructor builds one cipher for each direction from the same key bytes.
 * encrypt and decrypt then reuse those ciphers, locking on the instance because a Cipher carries
 * state between calls.
 */
package jp.evrabex.nativegame.core.adr.cipher;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.evrabex.nativegame.core.adr.util.codec.base64.Base64Util;

/**
 * NGコアアダプタ AES暗号クラス
 */
public final class AesCipher {
	/** 暗号オブジェクト（暗号化用） */
	private Cipher encryptCipher;
	
	/** 暗号オブジェクト（復号化用） */
	private Cipher decryptCipher;
	
	/**
	 * NGコアアダプタ AES暗号クラス コンストラクタ
	 * @param secretKey  合い言葉
	 */
	public AesCipher(String secretKey) {
		try {
			// The key bytes also serve as the IV, so they must be exactly 16 bytes long: a
			// 16-character ASCII key works, while a 32-character key is accepted as a key but
			// rejected as an IV, and init fails.
			byte[] raw = secretKey.getBytes();
			SecretKeySpec key = new SecretKeySpec(raw, "AES");
			IvParameterSpec iv = new IvParameterSpec(raw);
			
			this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			this.encryptCipher.init(Cipher.ENCRYPT_MODE, key, iv);
			
			this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			this.decryptCipher.init(Cipher.DECRYPT_MODE, key, iv);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
		
	/**
	 * データを暗号化します
	 * @param data  暗号化したいデータ
	 * @return  暗号化した文字列を返します
	 */
	public final synchronized String encrypt(String data) {
		try {
			byte[] encrypted = this.encryptCipher.doFinal(data.getBytes());
			return Base64Util.encode(encrypted);
		} catch (Exception e) {
			// Any failure leaves through rethrow as an undeclared InterruptedException that
			// carries only the original message.
			throw rethrow(new InterruptedException(e.getMessage()));
		}
    }
	
	/**
	 * データを復号化します
	 * @param data  復号化したいデータ
	 * @return  復号化した文字列を返します
	 */
	public final synchronized String decrypt(String data) {
		try {
			byte[] original = Base64Util.decode(data);
			byte[] plain = this.decryptCipher.doFinal(original);
			return new String(plain);
		} catch (Exception e) {
			throw rethrow(new InterruptedException(e.getMessage()));
		}
	}
	
	/**
	 * 検査例外を宣言せずにそのまま送出します
	 * @param thrown  送出する例外
	 * @return  戻りません（呼び出し側で throw するための型です）
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
